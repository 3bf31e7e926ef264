package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** Toasts and a plain message dialog for the account-opening pages. */
public final class UiUtils {
    private UiUtils() {
    }

    public static void showToast(Context context, String text) {
        ToastUtil.showToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        // The text is looked up with the given context's resources.
        ToastUtil.showToast(context, context.getString(resId));
    }

    /** A message with an OK button. */
    public static void showDialog(Context context, String message) {
        // Needs a context that can show a window, such as an activity; OK just closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
