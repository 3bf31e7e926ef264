/*
 * Reads the logged-in user's properties from the private "sp_user_info" preferences on every call;
 * nothing here writes them. The core getters (id, name, sid, account, mobile, temp) go through
 * sync, which copies the stored values into the shared UserInfo.INSTANCE. When sync finds that the
 * name or sid differs from what that object held, it notifies the registered listeners and drops
 * the cached avatar. Getters that read a key directly never notify anyone, so a change is only
 * heard the next time a syncing getter runs. Many public methods are plain aliases of a few
 * underlying reads. The avatar bitmap is decoded lazily and cached until the name changes or
 * requestAvatar clears it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The app's logged-in user: the properties that the login stores in the "sp_user_info"
 * preferences (user id and name, sid, phone, permission flags, avatar file ...), shown through
 * the shared {@link UserInfo#INSTANCE}. Listeners hear when the name or the sid changes.
 * The permission strings hold one character per right, '1' for granted.
 */
public class UserManager {
    /**
     * All five fields refer to one object, so the listener list and the avatar cache are shared
     * whichever name a caller uses.
     */
    public static final UserManager INSTANCE = new UserManager();
    public static final UserManager instance = INSTANCE;
    public static final UserManager a = INSTANCE;
    public static final UserManager current = INSTANCE;
    public static final UserManager userInfo = INSTANCE;

    /**
     * Renaming the file or a key makes the getters read a different entry, which returns null
     * until something stores it.
     */
    static final String SP_NAME = "sp_user_info";
    static final String KEY_USER_ID = "userid";
    static final String KEY_USER_NAME = "username";
    static final String KEY_SID = "sid";
    static final String KEY_GROUP = "usergroup";
    private static final String KEY_TEMP = "temp";

    /**
     * Guarded by this object's lock, since add, remove and sync are all synchronized.
     */
    private final List<UserChangeListener> listeners = new ArrayList<>();
    /**
     * The cached decoded avatar. Null means it has not been decoded yet or the decode failed, and
     * in both cases the next getAvatarBitmap tries again.
     */
    private Bitmap avatar;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up anew on each call, so the HexinApplication instance must exist before any getter
     * runs.
     */
    private static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never stored, so every getter built on this can return null.
     */
    private String get(String key) {
        return prefs().getString(key, null);
    }

    /**
     * True for "1" or for "true" in any letter case; a missing key (null) and any other text give
     * false.
     */
    private boolean flag(String key) {
        return "1".equals(get(key)) || "true".equalsIgnoreCase(get(key));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so a
     * missing key also yields def; e.g. number("gid", 0) gives 12 for a stored "12", and 0 for
     * "abc" or no entry.
     */
    private int number(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Copies the stored user into {@link UserInfo#INSTANCE} and tells the listeners of a changed name or sid. */
    private synchronized UserInfo sync() {
        // Writes into the shared UserInfo object rather than a new one, so every holder of
        // UserInfo.INSTANCE sees the update; the old name and sid are saved first so the change
        // can be detected.
        UserInfo u = UserInfo.INSTANCE;
        String oldName = u.userName;
        String oldSid = u.sid;
        u.userId = get(KEY_USER_ID);
        u.userName = get(KEY_USER_NAME);
        u.sid = get(KEY_SID);
        u.account = get("account");
        u.mobile = get("mobile");
        u.userGroup = get(KEY_GROUP);
        u.temp = flag(KEY_TEMP);
        // Listeners are called from a copy, so one that removes itself during the callback (same
        // thread, reentrant lock) does not break the loop with a ConcurrentModificationException.
        // The callbacks run while this lock is held.
        List<UserChangeListener> copy = new ArrayList<>(listeners);
        if (!TextUtils.equals(oldName, u.userName)) {
            // The cached bitmap belongs to the previous name; clearing it makes the next
            // getAvatarBitmap decode the file now stored under "avatar".
            avatar = null;
            for (UserChangeListener l : copy) {
                l.onNameChanged(oldName, u.userName);
            }
        }
        if (!TextUtils.equals(oldSid, u.sid)) {
            for (UserChangeListener l : copy) {
                l.onSidChanged(oldSid, u.sid);
            }
        }
        return u;
    }

    /**
     * Null and duplicates are ignored, so a listener registered twice is still called only once
     * per change.
     */
    public synchronized void addUserChangeListener(UserChangeListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Removing a listener that was never added changes nothing.
     */
    public synchronized void removeUserChangeListener(UserChangeListener l) {
        listeners.remove(l);
    }

    // ---- who ----

    public String getUserId() { return sync().userId; }
    /**
     * Gives an empty string in place of null, for callers that concatenate or compare the value.
     */
    public String getUserIdNonNull() { String s = getUserId(); return s == null ? "" : s; }
    public String getUserName() { return sync().userName; }
    public String getUserNameNonNull() { String s = getUserName(); return s == null ? "" : s; }
    public String getUsername() { return getUserName(); }
    public String getLoginName() { return getUserName(); }
    public String getAccountName() { return getUserName(); }
    public String getAccount() { return sync().account; }
    public String getUserAccount() { return getAccount(); }
    /**
     * Falls back to the synced user name when no "nickname" is stored, so this call can also fire
     * listener callbacks.
     */
    public String getNickName() { String n = get("nickname"); return n != null ? n : getUserName(); }
    public String queryNickName() { return getNickName(); }
    /** How the user logged in ("0" phone, "1" account ...). */
    public String getLoginType() { return get("logintype"); }
    public String getThirdUserName() { return get("thirdusername"); }
    /**
     * A missing or non-numeric value gives 0.
     */
    public int getThirdUserType() { return number("thirdusertype", 0); }
    public String getOwnerId() { return get("ownerid"); }
    public String getCtrlId() { return get("ctrlid"); }
    public String getEmail() { return get("email"); }
    public String getMoniUrl() { return get("moniurl"); }

    public String getMobile() { return sync().mobile; }
    public String getPhoneNumber() { return getMobile(); }
    public String getBindPhone() { return getMobile(); }
    public String getAccountPhone() { return getMobile(); }
    public String getBackupPhone() { return get("backupphone"); }
    public String getBackupMobile() { return getBackupPhone(); }
    /**
     * Runs sync through getMobile and can therefore notify listeners; an empty stored mobile
     * counts as no phone.
     */
    public boolean hasPhone() { return !TextUtils.isEmpty(getMobile()); }
    public String getCountryCode() { return get("countrycode"); }
    public String getSelectedCountryCode() { return getCountryCode(); }

    /**
     * Every sid read goes through sync, which is what lets listeners hear a sid change.
     */
    public String getSid() { return sync().sid; }
    public String getSessionId() { return getSid(); }

    // ---- rights and state ----

    /** The permission flags. */
    public String getPermission() { return get("permission"); }
    public String getPermissionFlags() { return getPermission(); }
    /**
     * Returns the permission string; the package-private overload below with a key argument reads
     * any stored key instead.
     */
    public String getUserInfo() { return getPermission(); }
    /** A stored property of the user. */
    String getUserInfo(String key) { return get(key); }
    public String getFunctionFlags() { return get("function"); }
    public String getVipLevel() { return getSid(); }
    public String getUserType() { return get("usertype"); }
    /**
     * A missing or non-numeric value gives 0.
     */
    public int getGid() { return number("gid", 0); }
    /** The technical indicator (1 WR, 2 KDJ, 3 RSI, 4 MACD) that the user has, -1 for none. */
    public int t() { return number("tech", -1); }
    public String getOnline() { return get("online"); }
    public String getOnlineTime() { return get("onlinetime"); }
    public String getGcxOpenStatus() { return get("gcxopen"); }
    public String getOpenAccountStatus() { return get("openaccount"); }

    /**
     * The result is whatever UserInfo.isLoggedIn decides on the freshly synced values. The aliases
     * below route here, and the guest variants negate it.
     */
    public boolean isLoggedIn() { return sync().isLoggedIn(); }
    public boolean isLogin() { return isLoggedIn(); }
    public boolean isUserValid() { return isLoggedIn(); }
    /**
     * Syncs twice and needs both a logged-in state and a non-empty sid.
     */
    public boolean isSessionValid() { return isLoggedIn() && !TextUtils.isEmpty(getSid()); }
    public boolean isReady() { return isLoggedIn(); }
    public boolean isWtLogin() { return isLoggedIn(); }
    public boolean isGuest() { return !isLoggedIn(); }
    public boolean isGuestUser() { return isGuest(); }
    public boolean isAnonymousUser() { return isGuest(); }
    public boolean isNotLoggedIn() { return isGuest(); }
    public boolean isLoginInvalid() { return isGuest(); }
    public boolean needLogin() { return isGuest(); }
    public boolean requiresLogin() { return isGuest(); }
    public boolean isLoginRequired() { return isGuest(); }
    public boolean j() { return isGuest(); }
    public boolean isTemp() { return sync().temp; }
    public boolean isTempUser() { return isTemp(); }
    public boolean isTemporary() { return isTemp(); }
    public boolean isTemporaryUser() { return isTemp(); }
    public boolean isTemporaryAccount() { return isTemp(); }
    /**
     * Follows the flag rules: only "1" or "true" count as set.
     */
    public boolean isL2() { return flag("l2"); }
    public boolean isRealtimeEnabled() { return isL2(); }
    public boolean isBlocked() { return flag("blocked"); }
    public boolean isLoginBlocked() { return isBlocked(); }
    public boolean isInputDisabled() { return isBlocked(); }
    public boolean isRestricted() { return isBlocked(); }
    public boolean isInteractionBlocked() { return isBlocked(); }

    /** Whole days since the user's first login (stored in milliseconds), 0 when unknown. */
    public static int getDaysAfterFirstLogin() {
        long first = 0;
        // Read directly rather than through sync, so this static method never notifies listeners.
        String raw = INSTANCE.get("firstlogin");
        if (raw != null) {
            try {
                first = Long.parseLong(raw);
            } catch (NumberFormatException e) {
                first = 0;
            }
        }
        // Integer division by the 86,400,000 milliseconds of a day drops the remainder, so a first
        // login 47 hours ago gives 1. Missing, unparsable, zero or negative stored values all give
        // 0.
        return first <= 0 ? 0 : (int) ((System.currentTimeMillis() - first) / 86400000L);
    }
    public boolean isBusy() { return flag("busy"); }

    // ---- avatar ----

    /** The avatar decoded from the stored file, null when there is none. */
    public synchronized Bitmap getAvatarBitmap() {
        // Decodes only on a cache miss. BitmapFactory.decodeFile returns null for a missing or
        // undecodable file, which leaves the cache empty so the next call retries.
        if (avatar == null) {
            String path = get("avatar");
            avatar = path == null ? null : BitmapFactory.decodeFile(path);
        }
        return avatar;
    }

    public Bitmap getAvatar() { return getAvatarBitmap(); }
    public Bitmap getCachedAvatar() { return getAvatarBitmap(); }
    public Bitmap getCachedHeadBitmap() { return getAvatarBitmap(); }
    public Bitmap getUserAvatar() { return getAvatarBitmap(); }

    /** Emits the avatar once it is decoded (nothing when there is none). */
    public Observable<Bitmap> loadHeadBitmap() {
        // fromCallable defers the decode until subscription and, with no scheduler set here, runs
        // it on the subscribing thread.
        return Observable.fromCallable(() -> {
            Bitmap b = getAvatarBitmap();
            if (b == null) {
                // Raised only so that onErrorResumeNext below can turn the no-avatar case, and any
                // decode failure, into a stream that completes with no item.
                throw new IllegalStateException("no avatar");
            }
            return b;
        }).onErrorResumeNext(Observable.empty());
    }

    public Observable<Bitmap> getAvatarObservable() { return loadHeadBitmap(); }
    public Observable<Bitmap> getThirdUserAvatar() { return loadHeadBitmap(); }

    /** Decodes the avatar again (the stored file may have changed) and emits it. */
    public static Observable<Bitmap> requestAvatar() {
        // Locks INSTANCE, the same monitor as the synchronized instance methods, so the reset
        // cannot interleave with a decode in getAvatarBitmap.
        synchronized (INSTANCE) {
            INSTANCE.avatar = null;
        }
        // The new decode happens when the returned Observable is subscribed, not here; if another
        // caller fills the cache first, that fresh bitmap is the one emitted.
        return INSTANCE.loadHeadBitmap();
    }
}
