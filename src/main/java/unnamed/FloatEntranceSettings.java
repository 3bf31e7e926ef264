package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Whether the user closed the floating call-auction entrance (kept in the preferences), and the dialog
 * shown when it is closed. Not known: the dialog's original wording and layout; it shows a plain message.
 */
public final class FloatEntranceSettings {
    private static final String SP_NAME = "_sp_dp_bid";
    private static final String KEY_CLOSED = "sp_key_float_entrance_closed";

    private FloatEntranceSettings() {
    }

    public static boolean isClosed() {
        // False when nothing was ever stored, so the entrance counts as open until
        // setClosed(true).
        return SharedPrefsHelper.getBoolean(SP_NAME, KEY_CLOSED, false);
    }

    public static void setClosed(boolean closed) {
        SharedPrefsHelper.putBoolean(SP_NAME, KEY_CLOSED, closed);
    }

    /**
     * The dialog is shown at once and returned so the caller can dismiss it; a tap outside also
     * closes it.
     */
    public static CommonDialog showCloseDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        TextView message = new TextView(context);
        // 16 dp in pixels, e.g. 48 px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        message.setGravity(Gravity.CENTER);
        message.setText("竞价入口已关闭");
        dialog.setContentView(message);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
