package unnamed;

import android.app.Activity;

import com.evmelin.third.models.ThirdUserInfo;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.plugininterface.BullTHSUserInterface;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsThirdEvents;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** The host app's account login for the plugin's pages: its user interface (put on the object bridge by the host). */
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
