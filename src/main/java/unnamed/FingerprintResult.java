package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the fingerprint check dialog: this host has no fingerprint sensor, so the dialog
 * only says so and the check never succeeds (the listener is never told of a success).
 */
public class FingerprintResult {
    private final Context context;
    private AlertDialog dialog;
    /**
     * The dialog is cancelable unless setDialogCancelable(false) is called before showDialog.
     */
    private boolean cancelable = true;
    private FingerprintCheckListener listener;
    private String cbasPrefix;

    public FingerprintResult(Context context) {
        this.context = context;
    }

    public void setListener(FingerprintCheckListener listener) {
        this.listener = listener;
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCbasPrefix(String prefix) {
        this.cbasPrefix = prefix;
    }

    public void showDialog() {
        // Each call builds a new dialog, and the field keeps only the latest one.
        dialog = new AlertDialog.Builder(context)
                .setMessage("指纹识别不可用")
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .create();
        dialog.show();
    }

    public boolean isDialogShowing() {
        // This is false before showDialog and after the dialog is dismissed.
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        // The reference stays after dismiss, and isDialogShowing then reports false.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
