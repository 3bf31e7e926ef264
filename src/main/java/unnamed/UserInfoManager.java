package unnamed;

import android.content.Context;
import android.util.SparseArray;

/**
 * The users of the trade markets, by market type (e.g. 119 the HK connect account), and the
 * listeners of the app user's changes (forwarded to {@link UserManager}).
 */
public class UserInfoManager {
    public static final UserInfoManager INSTANCE = new UserInfoManager();
    /** Set when the personal center must reload the user's data the next time it shows. */
    public static boolean isPersonCenterNeedRefresh;
    private static final SparseArray<UserInfo> USERS = new SparseArray<>();

    private final Object owner;
    private final Context context;

    private UserInfoManager() {
        this(null, null);
    }

    /** A manager for one page: it reads the users with that page's Context. */
    public UserInfoManager(Object owner, Context context) {
        this.owner = owner;
        this.context = context;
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
