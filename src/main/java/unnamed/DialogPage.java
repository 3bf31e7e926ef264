package unnamed;

import android.app.Dialog;

/** A page shown as a dialog. */
public interface DialogPage {
    /**
     * The dialog this page is shown in.
     */
    Dialog getDialog();
}
