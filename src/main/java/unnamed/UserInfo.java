package unnamed;

import android.os.SystemClock;

/**
 * A user's data: the app's own logged-in user (the shared instance, kept by {@link UserManager}),
 * a user found by the user search (rtype, url), or a trade user of one market
 * ({@link UserInfoManager#getUserInfo(int)}).
 */
public class UserInfo {
    /** The app's logged-in user. */
    public static final UserInfo INSTANCE = new UserInfo();
    public static final UserInfo current = INSTANCE;
    public static final UserInfo instance = INSTANCE;
    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClick;

    public String rtype;
    public String url;
    String userId;
    String userName;
    String account;
    String mobile;
    String sid;
    String userGroup;
    boolean temp;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getAccount() { return account; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }

    public boolean isLoggedIn() { return userId != null && !userId.isEmpty() && !temp; }
    public boolean isLogin() { return isLoggedIn(); }
    public boolean isGuest() { return !isLoggedIn(); }

    /** Whether this call follows the last one by less than half a second (a repeated tap). */
    public synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < FAST_CLICK_MILLIS;
        lastClick = now;
        return fast;
    }
}
