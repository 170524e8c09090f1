/*
 * A Runnable that fetches the current InterVideo agent from PolyManager and shows it only if it is
 * ready.
 */
package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * Shows the current InterVideo agent when it is ready.
 */
public class InterVideoShowTask implements Runnable {
    private final PolyManager manager;

    public InterVideoShowTask(PolyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdAgent adAgent = manager.getCurrentAgent(EnumUtil.AdType.InterVideo);
        if (adAgent == null) {
            LogUtil.e("InterVideo AdAgent is null");
            return;
        }
        // A not-ready agent is only logged; nothing here retries, so the task has to be run again
        // later.
        if (adAgent.isReady()) adAgent.showAd();
        else LogUtil.d("InterVideo AdAgent is not ready");
    }
}
