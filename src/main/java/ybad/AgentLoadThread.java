package ybad;

import com.yb.adsdk.polyutils.EnumUtil;

/**
 * Starts the loads of one ad type: getCurrentAgent loads the agents that are not ready.
 */
public class AgentLoadThread implements Runnable {
    private final PolyManager manager;
    private final EnumUtil.AdType adType;

    public AgentLoadThread(PolyManager manager, EnumUtil.AdType adType) {
        this.manager = manager;
        this.adType = adType;
    }

    @Override
    public void run() {
        manager.getCurrentAgent(adType);
    }
}
