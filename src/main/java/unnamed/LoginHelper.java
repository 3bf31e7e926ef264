package unnamed;

import android.app.Activity;

import com.evmelin.third.models.ThirdUserInfo;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.plugininterface.BullTHSUserInterface;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsThirdEvents;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The host app's account login for the plugin's pages: its user interface (put on the object bridge by the host).
 * {@link #getInstance()} is the trade binding login (fingerprint / protect password views): the account and context
 * it logs in for, and the listener that hears the login and its errors.
 */
public final class LoginHelper {
    private LoginHelper() {
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * A Weibo token (third-party type 3) becomes the sign-in's user info (its uid as the open id), kept in
         * ThirdLoginConfig; the login page then hears the third-party success (926) and signs in with it.
         * A token with no uid fails as an invalid one does in WbLogin. The Weibo profile (nickname, avatar)
         * would need Weibo's server, so it stays empty.
         */
        public void handleAuthToken(Oauth2AccessToken token, LoginCallback callback) {
            if (token == null || token.getUid() == null || token.getUid().isEmpty()) {
                if (callback != null) {
                    LoginCallback.DefaultImpls.onFailure$default(callback, 1, 0, 0, null, 12, null);
                }
                return;
            }
            ThirdUserInfo info = new ThirdUserInfo();
            info.loginType = 3;
            info.openId = token.getUid();
            ThirdLoginConfig.setThirdUserInfo(info);
            BusAnno.get().by(EventsDefineAsThirdEvents.class).thirdLoginEvent().post(new ThirdPayload.ThirdResult(926, ""));
        }
    }

    private static final LoginHelper INSTANCE = new LoginHelper();
    private android.content.Context loginContext;
    private AccountInfo loginAccount;
    private LoginStateListener stateListener;

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** The account the next binding login is for, and the context it runs in. */
    public void setLoginContext(android.content.Context context, AccountInfo account) {
        loginContext = context;
        loginAccount = account;
    }

    public void init(android.content.Context context, AccountInfo account) {
        setLoginContext(context, account);
    }

    /** The account's binding was removed (it logs in by password now): the pending binding login is dropped. */
    public void notifyUnbind() {
        loginContext = null;
        loginAccount = null;
        stateListener = null;
    }

    public void setLoginStateListener(LoginStateListener listener) {
        stateListener = listener;
    }

    /**
     * Logs the account in with its kept binding (AccountBindingHelper.bindLogin); false when no password is kept.
     * What the four numbers mean is not shown by the callers; they are not used.
     */
    public boolean loginByBindingInfo(com.evtanix.android.weituo.weituologin.BindingWTInfo info, int a, int b, int c, int d) {
        return info != null && AccountBindingHelper.bindLogin(loginAccount, stateListener);
    }

    /**
     * Opens the login dialog on the binding login of the account set by init: page 1 the fingerprint login
     * (component 8), otherwise the protect-password login (component 2). The three numbers before the page
     * are not shown by the callers; they are not used.
     */
    public void showBindingLogin(com.evtanix.android.weituo.weituologin.BindingWTInfo info, int a, int b, int c, int defaultPage) {
        if (info != null && loginAccount != null) {
            LoginManager.getInstance().showLoginDialog(loginContext, defaultPage == 1 ? 8 : 2, loginAccount, false);
        }
    }

    /** A binding login failed before it was sent (code 1 wrong protect password, 2 disabled): the listener hears it. */
    public void notifyLoginError(String message, int code) {
        if (stateListener != null) {
            stateListener.onError(String.valueOf(code), message, null);
        }
    }

    public static BullTHSUserInterface getUserInterface(Activity activity) {
        Object o = ObjectBridge.getInstance().getObject(BullTHSUserInterface.BULLTHS_ACTIONKEY);
        return o instanceof BullTHSUserInterface ? (BullTHSUserInterface) o : null;
    }

    /** After a login the page is loaded again, now with the user's cookie. */
    public static void onLoginSuccess(Activity activity) {
        BullTHSUserInterface user = getUserInterface(activity);
        if (user != null) {
            user.loadCookie();
        }
        activity.recreate();
    }

    /** Opens the modify-trade-password page (frame 2613, as the trade first page does) for the account, which becomes current. */
    public static void gotoModifyPassword(AccountInfo account) {
        LoginManager2.executeAction(new ActionRequest(1, 2613), account);
    }
}
