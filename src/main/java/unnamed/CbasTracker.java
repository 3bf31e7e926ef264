/*
 * Gathers the login listeners and a completion callback, and passes one finished login on to all
 * of them. Listeners come in three ways: setLoginListener fills the main slot, setListener fills a
 * second slot, and addLoginListener/addListener append to a list that only grows. onLoginFinished
 * copies the two slots and the list into one snapshot. It calls onLoginSuccess on each entry that
 * is a LoginListener, then tells the callback. showLogin puts a listener in the main slot, then
 * hands the stored parameters to login. Callers share a single instance through getInstance or
 * INSTANCE.
 */
package unnamed;

import android.content.Context;
import unnamed.StatParam;

/**
 * The trade login component's hub: it keeps the login parameters and listeners and tells them when a
 * login is finished. Statistics members and the members whose job is not known from the callers keep
 * neutral values.
 */
public class CbasTracker {
    /**
     * Created while the class initializes, before INSTANCE below. INSTANCE copies this field, so
     * it must stay above INSTANCE in the file, or INSTANCE would be null.
     */
    private static final CbasTracker sInstance = new CbasTracker();
    private CbasParams mParams;
    private LoginCallback mLoginCallback;
    /**
     * Appended to by addLoginListener and never cleared. Nothing removes duplicates, so a listener
     * added twice hears each login twice.
     */
    private final java.util.List<Object> mAddedListeners = new java.util.ArrayList<>();
    private boolean mJumpToCountryCode;
    /**
     * showLogin uses this only when mLoginParam is null.
     */
    private CbasParams mLoginParams;
    private CbasParams mLoginParam;
    private boolean mPendingReset;
    private boolean mLoginReady;
    private String mPrefix;
    /**
     * Typed Object, so any value is accepted. onLoginFinished calls only a LoginListener, and
     * getThsLoginListener returns only a ThsLoginListener.
     */
    private Object mLoginListener;
    private String mCbasPrefix;
    private Object mListener;
    public static CbasTracker getInstance() { return sInstance; }
    public Object getLoginListener() { return mLoginListener; }
    /**
     * Clears only the main slot: mListener and the added listeners keep hearing later logins.
     */
    public void removeLoginListener() { mLoginListener = null; }
    public void resetLogin() {}
    public Object sendCbas(String p0) { return null; }
    public Object startLogin(CbasParams p0) { return null; }
    public Object sendClick(String p0, String p1) { return null; }
    public void reportAction(int p0, String p1, boolean p2) {}
    public void setParams(CbasParams p0) { mParams = p0; }
    public Object hideLoginComponent() { return null; }
    public Object dismissLoginDialog() { return null; }
    public void setLoginCallback(LoginCallback p0) { mLoginCallback = p0; }
    public Object sendClickCbas(String p0, String p1) { return null; }
    public Object h() { return null; }
    public boolean isLoginDialogAllowed() { return false; }
    public Object track(CbasParams p0) { return null; }
    public Object gotoLoginPage(Context p0, int p1, AccountInfo p2, boolean p3) { return null; }
    public Object sendCbas(String p0, int p1) { return null; }
    public Object showLoginComponentAfterFingerprint(int p0, AccountInfo p1, boolean p2, boolean p3) { return null; }
    public Object hideKeyboard() { return null; }
    public void setJumpToCountryCode(boolean p0) { mJumpToCountryCode = p0; }
    /** The listener set by setLoginListener when it waits for a platform (THS) login, else null. */
    public ThsLoginListener getThsLoginListener() {
        // instanceof is false for null, so this also returns null when no listener is set.
        return mLoginListener instanceof ThsLoginListener ? (ThsLoginListener) mLoginListener : null;
    }
    public void setLoginParams(CbasParams p0) { mLoginParams = p0; }
    public Object login(CbasParams p0) { return null; }
    public void reportActionWithParam(int p0, String p1, boolean p2, Object p3, StatParam p4) {}
    public void reportPageShow(String p0, boolean p1) {}
    public Object m() { return null; }
    public void setLoginParam(CbasParams p0) { mLoginParam = p0; }
    public boolean hasPendingReset() { return false; }
    public void setPendingReset(boolean p0) { mPendingReset = p0; }
    public boolean isLoginReady() { return mLoginReady; }
    public void setLoginReady(boolean p0) { mLoginReady = p0; }
    public Object onPageHidden() { return null; }
    public Object clearState() { return null; }
    public boolean isDialogShowing() { return false; }
    /**
     * Goes through addLoginListener, so a null argument is dropped here too.
     */
    public Object addListener(Object p0) { return addLoginListener(p0); }
    public Object requestLogin(boolean p0) { return null; }
    public Object reset() { return null; }
    public String c() { return null; }
    public Object sendCbasClick(String p0) { return null; }
    /** The account's place in the account list (-1 when it is not there). */
    public int getAccountIndex(AccountInfo p0) { return AccountListManager.getInstance().getAccountList().indexOf(p0); }
    public Object switchAccount(int p0, AccountInfo p1, boolean p2) { return null; }
    public Object sendCbasWithPage(String p0, int p1) { return null; }
    public Object switchLoginType(int p0, AccountInfo p1, boolean p2) { return null; }
    public int getLoginType(AccountInfo p0) { return 0; }
    public Object showLoginComponent(int p0, AccountInfo p1, boolean p2) { return null; }
    public Object showLoginComponentByParams(CbasParams p0) { return null; }
    public Object refreshLoginComponent() { return null; }
    public Object switchLoginComponent(int p0, AccountInfo p1, boolean p2) { return null; }
    public Object prepareQuery() { return null; }
    /** A statistics object name: the page's prefix, the component's prefix, then the event (as sendClickCbas). */
    public String buildCbasObj(String p0, String p1) { return StatisticsUtil.getCbasPrefix() + (p0 == null ? "" : p0) + "." + p1; }
    public Object showLoginComponent(CbasParams p0) { return null; }
    public Object notifyVerifyFailed() { return null; }
    public Object switchComponent(int p0, AccountInfo p1, boolean p2) { return null; }
    public Object sendClickWithFrame(String p0, String p1, int p2) { return null; }
    public Object unregister() { return null; }
    public Object register(Object p0) { return null; }
    public Object updateLoginParams(CbasParams p0) { return null; }
    public Object startLogin(String p0) { return null; }
    public void setPrefix(String p0) { mPrefix = p0; }
    public Object sendParams(CbasParams p0) { return null; }
    public Object sendLoginPrefix(String p0) { return null; }
    public Object open(String p0) { return null; }
    /**
     * Replaces the main slot; it does not add to mAddedListeners.
     */
    public void setLoginListener(Object p0) { mLoginListener = p0; }
    public void setCbasPrefix(String p0) { mCbasPrefix = p0; }
    public Object showLogin(String p0) { return null; }
    public boolean needReLogin() { return false; }
    public void setListener(Object p0) { mListener = p0; }
    /** Adds a listener that hears every later login; it is never removed. */
    public Object addLoginListener(Object p0) {
        // The null check means the list never holds null.
        if (p0 != null) {
            mAddedListeners.add(p0);
        }
        return null;
    }

    /** Sets the login listener, then starts the login with the parameters set before. */
    public Object showLogin(LoginListener p0) {
        setLoginListener(p0);
        // For example, if both setters were called, the value from setLoginParam wins. If neither
        // was called, login gets null.
        return login(mLoginParam != null ? mLoginParam : mLoginParams);
    }

    /**
     * A trade login went through: every login listener hears onLoginSuccess(response, requestAfterLogin,
     * request), then the login callback hears onLoginComplete.
     */
    public void onLoginFinished(DataStruct response, boolean requestAfterLogin, ResponseData request) {
        // Works from a copy, so a listener that adds listeners during its callback cannot change
        // the loop being run. A listener added that way first hears the next login.
        java.util.List<Object> targets = new java.util.ArrayList<>();
        // The slots may be null or hold a non-LoginListener; instanceof skips both. The order is:
        // main slot, then mListener, then the added listeners in the order they were added. An
        // object held in two places is called twice.
        targets.add(mLoginListener);
        targets.add(mListener);
        targets.addAll(mAddedListeners);
        for (Object target : targets) {
            if (target instanceof LoginListener) {
                ((LoginListener) target).onLoginSuccess(response, requestAfterLogin, request);
            }
        }
        // The callback runs after every listener, and it runs even when no listener was notified.
        if (mLoginCallback != null) {
            mLoginCallback.onLoginComplete();
        }
    }
    /**
     * The same object as sInstance, not a second tracker.
     */
    public static final CbasTracker INSTANCE = sInstance;
    /** Hears the login component's results. */
    public interface LoginListener {
        /**
         * All three have empty defaults, so an implementer overrides only the events it needs.
         */
        default void onLoginSuccess(DataStruct response, boolean requestAfterLogin, ResponseData request) {}
        default void onAddAccount(boolean added) {}
        default void onSelectedLoginedAccount() {}
    }
    /** Hears a platform (THS) login that went through. */
    public interface ThsLoginListener {
        void onThsLoginSuccess();
    }
    /** Told once a login that was started for it is complete. */
    public interface LoginCallback {
        void onLoginComplete();
    }
}
