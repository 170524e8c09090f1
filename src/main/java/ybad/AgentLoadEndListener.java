package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * When an agent's load ends, asks the manager to load the next agent of that type.
 */
public class AgentLoadEndListener implements AdAgent.OnLoadEndListener {
    private final PolyManager manager;
    private final AdUnitProp adUnitProp;

    public AgentLoadEndListener(PolyManager manager, AdUnitProp adUnitProp) {
        this.manager = manager;
        this.adUnitProp = adUnitProp;
    }

    @Override
    public void onLoadEnd() {
        manager.loadNextAsync(adUnitProp.index, adUnitProp.adType);
    }
}
