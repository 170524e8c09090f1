/*
 * A Runnable that fetches the current InterImage agent from PolyManager and shows it only if it is
 * ready.
 */
package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * Shows the current InterImage agent when it is ready.
 */
public class InterImageShowTask implements Runnable {
    private final PolyManager manager;

    public InterImageShowTask(PolyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdAgent adAgent = manager.getCurrentAgent(EnumUtil.AdType.InterImage);
        if (adAgent == null) {
            LogUtil.e("InterImage AdAgent is null");
            return;
        }
        // A not-ready agent is only logged; nothing here retries, so the task has to be run again
        // later.
        if (adAgent.isReady()) adAgent.showAd();
        else LogUtil.d("InterImage AdAgent is not ready");
    }
}
