package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * The account-login dialog MammonSync opens (LoginManager.showDialog) when the user is not logged in.
 * Not known: its layout and login form; here it is a plain Dialog on the given activity with no content of its own.
 */
public class LoginDialog extends Dialog {
    public LoginDialog(Activity activity) {
        super(activity);
    }

    public static final class Factory {
        private Factory() {
        }

        /** A login dialog for the activity, or null when there is none. */
        public static LoginDialog create(Activity activity) {
            return activity == null ? null : new LoginDialog(activity);
        }
    }
}
