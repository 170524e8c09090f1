/*
 * When the dynamic interaction fires, sets the host's dynamic click listener on the host's view
 * and then performs a click, so that listener handles it.
 */
package ybad;

import core.ad.dynamic.render.view.interact.DynamicInteract;

public class ClickTrigger implements DynamicInteract.TriggerCallback {
    public final ClickHost host;

    public ClickTrigger(ClickHost host) {
        this.host = host;
    }

    @Override
    public void onTrigger() {
        ClickHost.getView(host).setOnClickListener(ClickHost.getClickable(host).getDynamicClickListener());
        ClickHost.getView(host).performClick();
    }
}
