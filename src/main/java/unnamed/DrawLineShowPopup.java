package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Shows the synced drawn lines of the landscape curve page. Not known: the original pop-up's layout
 * and the line-list request (its protocol isn't in the code), so this is a plain dialog.
 */
public class DrawLineShowPopup {
    private final LandFunctionHost host;
    private AlertDialog dialog;

    public DrawLineShowPopup(LandFunctionHost host) {
        this.host = host;
    }

    public void show() {
        // Only a host that is a View supplies a Context; for any other host nothing is shown.
        Context context = host instanceof View ? ((View) host).getContext() : null;
        if (context == null) {
            return;
        }
        // Built once and reused, so later shows keep the first context.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setMessage("画线").setPositiveButton("关闭", null).create();
        }
        // Showing an open dialog again does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** The line-list request: its frame, page and text aren't in the code, so nothing is sent. */
    public void requestLines() {
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
