package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the login activity (com.evtanix.thslogin.ui.LoginActivity) on one of its graphs: its "param"
 * extra picks the graph (directPhone, directAccount, directStartCountryCode...), "start_checkcode" with
 * "checkcode_type" the check-code / bind-mobile graphs, no param the default login.
 */
public class LoginNavigator {
    /**
     * The activity is named by string rather than by class, so this class builds without a
     * compile-time reference to it.
     */
    private static final String LOGIN_ACTIVITY = "com.evtanix.thslogin.ui.LoginActivity";
    /**
     * This shared navigator has no activity of its own, so it starts from the given context or
     * else from ContextHolder's context.
     */
    public static final LoginNavigator instance = new LoginNavigator(null);
    public static final LoginNavigator INSTANCE = instance;

    private final Activity activity;

    /** @param activity the activity to start from; null: the current one */
    public LoginNavigator(Activity activity) {
        this.activity = activity;
    }

    public void gotoLogin() {
        start(activity, null, -1);
    }

    public void gotoLogin(Activity from) {
        start(from, null, -1);
    }

    /** Login on the graph the param names (the web page's choice). */
    public void gotoLogin(Activity from, String param, boolean goNative) {
        start(from, param, -1);
    }

    public void navigate(Context context) {
        start(context, null, -1);
    }

    /** The check-code graph of the given type (0: bind the mobile number). */
    public void navigate(Context context, int checkCodeType) {
        // A check-code type of 0 is valid, so only a negative type leaves out the checkcode_type
        // extra.
        start(context, "start_checkcode", checkCodeType);
    }

    public void gotoBindMobile(Activity from) {
        navigate(from, 0);
    }

    public void goToBindPhone(Context context, int checkCodeType) {
        navigate(context, checkCodeType);
    }

    public void gotoBindPhone(Context context, int checkCodeType) {
        navigate(context, checkCodeType);
    }

    /** A new user registers through the phone login. */
    public void gotoRegister(Activity from) {
        start(from, "directPhone", -1);
    }

    public void startPage(Context context, String param) {
        start(context, param, -1);
    }

    private void start(Context context, String param, int checkCodeType) {
        if (context == null) {
            // A null context falls back first to the constructor's activity, then to
            // ContextHolder's context.
            context = activity != null ? activity : ContextHolder.getContext();
        }
        if (context == null) {
            // With no context at all, nothing is started and no error is raised.
            return;
        }
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (param != null) {
            intent.putExtra("param", param);
        }
        if (checkCodeType >= 0) {
            intent.putExtra("checkcode_type", checkCodeType);
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
