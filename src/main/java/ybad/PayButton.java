package ybad;

import android.view.View;
import android.widget.ImageView;

/** The floating pay button: an image docked at the screen's edge. */
public class PayButton {
    public enum PayButtonDock {
        edge
    }

    private final ImageView view;
    private final PayButtonDock dockState = PayButtonDock.edge;

    public PayButton(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    public PayButtonDock getDockState() {
        return dockState;
    }

    /** Shows or hides the button as the flag says. */
    public void updateStatus(PayButton button, boolean show) {
        button.getView().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
