/*
 * Starts the login activity with one "key_login_type" extra taken from the page param, defaulting
 * to 4 when no param is given; a context that is not an activity gets a new task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtanix.thslogin.ui.LoginActivity;

/** Opens the user login page (LoginActivity). */
public final class LoginRouter {
    public static final LoginRouter INSTANCE = new LoginRouter();

    private LoginRouter() {
    }

    public void open(Context context, LoginPageParam param) {
        // With no context nothing starts and no error is raised.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // A null param gives 4, the same as a fresh LoginPageParam's loginType.
        intent.putExtra("key_login_type", param == null ? 4 : param.loginType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
