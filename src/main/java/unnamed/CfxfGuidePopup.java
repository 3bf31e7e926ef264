package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The one-time guide over the curve page that points to the chip-distribution (cfxf) indicator: a
 * dimmed full-screen layer; a tap on it tells the callback to close it.
 */
public class CfxfGuidePopup extends PopupWindow {
    /** Told when the user taps the guide away. */
    public interface Callback {
        void onClose();
    }

    private Callback callback;

    public CfxfGuidePopup(Context context) {
        super(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Black at alpha 0x99 (153 of 255, about 60%), so the page stays visible under the guide.
        getContentView().setBackgroundColor(0x99000000);
        // The tap only reaches the callback; with no callback set the tap does nothing and the
        // popup stays open.
        getContentView().setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
