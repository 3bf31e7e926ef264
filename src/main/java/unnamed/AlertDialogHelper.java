package unnamed;

import android.app.Dialog;
import android.content.Context;

/** Shows and closes simple alerts. */
public final class AlertDialogHelper {
    private AlertDialogHelper() {
    }

    /**
     * Null-tolerant: a dialog that is closed or was never shown is left alone, so calling this
     * twice does no harm.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A dialog with a title, a message and an OK button that closes it. */
    public static Dialog showAlert(Context context, String title, String message) {
        // The button text is the platform's own OK string, so it follows the device language.
        Dialog dialog = DialogFactory.createDialog(context, title, message, context.getString(android.R.string.ok));
        dialog.show();
        return dialog;
    }

    /**
     * Same dialog as showAlert.
     */
    public static Dialog show(Context context, String title, String message) { return showAlert(context, title, message); }

    public static Dialog showTipDialog(Context context, String title, String message) { return showAlert(context, title, message); }
}
