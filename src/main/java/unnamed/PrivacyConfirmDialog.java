package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;

/**
 * Asks the user to agree to the user agreement before a login that the agreement box has not
 * allowed yet. Agreeing ticks the box (when one is given) and goes on with the login.
 */
public class PrivacyConfirmDialog {
    private final Context context;
    private CheckBox agreeCheckBox;

    public PrivacyConfirmDialog(Context context) {
        this.context = context;
    }

    public void setAgreeCheckBox(CheckBox agreeCheckBox) {
        this.agreeCheckBox = agreeCheckBox;
    }

    /** Shows the dialog; {@code type} 0 is the login page's. {@code listener} hears the agreement. */
    public void show(int type, final OnConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.customer_agreement)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    // The box is ticked before the listener runs, so the listener already finds it
                    // checked. Without a box, confirming still calls the listener.
                    if (agreeCheckBox != null) {
                        agreeCheckBox.setChecked(true);
                    }
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .show();
    }
}
