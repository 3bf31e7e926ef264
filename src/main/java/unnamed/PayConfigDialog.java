package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for the payment dialog of a paid indicator (SMS or url purchase). Payment is a billing
 * service that is not rebuilt here: the dialog only says that buying is not available, and
 * nothing is ever paid.
 */
public class PayConfigDialog extends DialogFragment {
    private final HashMap<Integer, Object> payParams;

    public PayConfigDialog() {
        // The framework re-creates a fragment through its public no-argument constructor; this one
        // starts with an empty parameter map.
        this(new HashMap<Integer, Object>());
    }

    public PayConfigDialog(HashMap<Integer, Object> payParams) {
        this.payParams = payParams;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fixed message and an OK button with no listener, so OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity()).setMessage("暂不支持在此购买").setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
