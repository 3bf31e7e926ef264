package unnamed;

import android.app.Activity;

import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.plugininterface.BullTHSUserInterface;

/** The host app's account login for the plugin's pages: its user interface (put on the object bridge by the host). */
public final class LoginHelper {
    private LoginHelper() {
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
