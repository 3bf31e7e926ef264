package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/** Asks the user to log in before an action that needs an account; confirming opens the login screen. The source says which action asked. */
public class LoginPromptDialog {
    private final Context context;
    private final int source;

    public LoginPromptDialog(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    /**
     * AlertDialog needs a context that can show windows, normally an Activity. Cancel only closes
     * the dialog.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_login_title)
                .setMessage(R.string.dialog_login_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> MiddlewareProxy.gotoLoginActivity())
                .show();
    }
}
