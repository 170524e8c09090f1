package ybad;

import android.view.View;

/**
 * A view and the object giving its dynamic click listener, for ClickTrigger.
 */
public class ClickHost {
    public interface Clickable {
        View.OnClickListener getDynamicClickListener();
    }

    private final View view;
    private final Clickable clickable;

    public ClickHost(View view, Clickable clickable) {
        this.view = view;
        this.clickable = clickable;
    }

    public static View getView(ClickHost host) {
        return host.view;
    }

    public static Clickable getClickable(ClickHost host) {
        return host.clickable;
    }
}
