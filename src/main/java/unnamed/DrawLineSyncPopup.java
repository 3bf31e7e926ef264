package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Tells the user that the drawn lines are not synced with the account (landscape curve page).
 * Not known: the original pop-up's layout and its sync action (the protocol isn't in the code), so
 * this is a plain dialog with a close button.
 */
public class DrawLineSyncPopup {
    private final LandFunctionHost host;
    private AlertDialog dialog;

    public DrawLineSyncPopup(LandFunctionHost host) {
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
            dialog = new AlertDialog.Builder(context).setMessage("画线未同步").setPositiveButton("关闭", null).create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // A dialog that was never built or isn't showing is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
