package unnamed;

import android.app.Dialog;

/** The waiting dialog shown while a request is outstanding. */
public class AMConnectionManager {
    private Dialog waitingDialog;

    public synchronized void setWaitingDialog(Dialog dialog) {
        // Replaces any earlier dialog without cancelling it.
        waitingDialog = dialog;
    }

    /**
     * Both methods lock the instance, so a set cannot slip in between the isShowing check and
     * cancel.
     */
    public synchronized void cancelWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.cancel();
        }
        // Cleared even when the dialog was not showing, so a second cancel does nothing until a
        // new dialog is set.
        waitingDialog = null;
    }
}
