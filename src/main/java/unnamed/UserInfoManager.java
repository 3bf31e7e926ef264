package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * The users of the trade markets, by market type (e.g. 119 the HK connect account), and the
 * listeners of the app user's changes (forwarded to {@link UserManager}).
 */
public class UserInfoManager implements JsEventHandler {
    public static final UserInfoManager INSTANCE = new UserInfoManager();
    /** Set when the personal center must reload the user's data the next time it shows. */
    public static boolean isPersonCenterNeedRefresh;
    private static final SparseArray<UserInfo> USERS = new SparseArray<>();

    private final Object owner;
    private final Context context;
    private boolean released;

    private UserInfoManager() {
        this(null, null);
    }

    /** A manager for one page: it reads the users with that page's Context. */
    public UserInfoManager(Object owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * The personal center page's web events: "changeUser" opens the login (as the browser does) and the page
     * reloads the user's data when it shows again. The other events are left to HxURLIntent (false).
     */
    @Override
    public boolean handleEvent(String eventType, String[] params, Context context) {
        if (released || eventType == null || !eventType.contains(HxURLIntent.WEBVIEW_ACTION_CHANGE_USER)) {
            return false;
        }
        isPersonCenterNeedRefresh = true;
        MiddlewareProxy.gotoLoginActivity();
        return true;
    }

    /** Starts the WeChat sign-in, as the login page's WeChat button does. */
    @Override
    public void startWeChatAuth() {
        if (!released) {
            AccountManager5.INSTANCE.loginWeixin(context, true);
        }
    }

    /** The page is gone: later events are not handled. */
    @Override
    public void release() {
        released = true;
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The user of the market type, null when none is logged in there. */
    public static UserInfo getUserInfo(int type) {
        synchronized (USERS) {
            return USERS.get(type);
        }
    }

    /** The app user's group, e.g. "10001" for the index-futures users. */
    public String getUserGroup() {
        return UserManager.INSTANCE.getUserInfo(UserManager.KEY_GROUP);
    }

    public void addUserChangeListener(UserChangeListener listener) {
        UserManager.INSTANCE.addUserChangeListener(listener);
    }

    public void removeUserChangeListener(UserChangeListener listener) {
        UserManager.INSTANCE.removeUserChangeListener(listener);
    }
}
