package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A web page of the personal center as its event handler reaches it: closing the page or its window,
 * sending the user to log in, the outcome of an authorisation, and the cancel of its progress dialog.
 */
public interface DialogCancelListener extends DialogInterface.OnCancelListener {
    /**
     * Implementers also get onCancel from DialogInterface.OnCancelListener, for the progress
     * dialog.
     */
    void close(boolean needLogin, String objParam);

    void closeWindow();

    void gotoLogin(Activity activity, String objParam, boolean goNative);

    void onAuthSuccess();

    void gotoNoLogin();
}
