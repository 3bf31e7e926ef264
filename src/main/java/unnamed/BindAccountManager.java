package unnamed;

import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * The protect (six-digit) password and the bindings, as the binding and fingerprint login views use
 * them. Rule 1: the same settings as AccountManager3 (verify, fail count, lock, unbind, save, bindings),
 * so every member hands on to it; only the fingerprint-verified flag of this login is kept here.
 * updateBindingPassword's job is not shown beyond its name: it keeps the verified password as the
 * current one, as setCurrentPassword does.
 */
public final class BindAccountManager {
    private static final BindAccountManager INSTANCE = new BindAccountManager();
    /**
     * Held in this singleton's memory only; it is not handed to AccountManager3.
     */
    private boolean fingerprintVerified;

    public static BindAccountManager getInstance() { return INSTANCE; }

    private static AccountManager3 store() { return AccountManager3.getInstance(); }

    public boolean checkProtectPassword(String userId, String password) {
        return store().verifyProtectPassword(userId, password);
    }

    public int increaseErrorCount(String userId) { return store().increaseFailCount(userId); }

    public void clearErrorCount(String userId) { store().resetFailCount(userId); }

    /** Resets the fail count of the current user (the account on the page changed). */
    public void resetFailCount() { store().resetFailCount(MiddlewareProxy.getUserId()); }

    public void setCurrentPassword(String password) { store().saveProtectPassword(password); }

    /**
     * Stores as setCurrentPassword does; only the password reaches the store.
     */
    public void updateBindingPassword(String userId, String password) { store().saveProtectPassword(password); }

    public void disableProtectPassword(String userId) { store().lockProtectPassword(userId); }

    public void unbind(String userId, boolean clearAll) { store().unbindProtectPassword(userId, clearAll); }

    public BindingWTInfo getBindingInfo(String userId, AccountInfo account) {
        return store().getBindingInfo(userId, account);
    }

    /** The account is bound with the six-digit password (its binding holds the encrypted password). */
    public boolean isBindQuick(AccountInfo account) {
        // The binding is looked up for the signed-in user, whoever the account belongs to.
        BindingWTInfo info = getBindingInfo(MiddlewareProxy.getUserId(), account);
        // A missing binding, a null password or an empty array all count as not bound.
        return info != null && info.encryptedPwd != null && info.encryptedPwd.length > 0;
    }

    /**
     * Set by the fingerprint login and kept until set again; nothing here clears it.
     */
    public void setFingerprintVerified(boolean verified) { fingerprintVerified = verified; }

    public boolean isFingerprintVerified() { return fingerprintVerified; }
}
