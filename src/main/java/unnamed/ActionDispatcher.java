/*
 * Provides a shared dispatcher for account and risk-evaluation requests. Every method returns null
 * or false and ignores its arguments, so callers always take the "risk check not supported,
 * nothing to wait for" path. The nested interfaces give callers a shape for listeners and
 * callbacks.
 */
package unnamed;

import android.content.Context;

/** Members whose job the callers do not show keep neutral values. */
public class ActionDispatcher {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final ActionDispatcher sInstance = new ActionDispatcher();
    public static ActionDispatcher getInstance() { return sInstance; }
    /**
     * Both risk checks return false, so any caller branch that starts a risk evaluation is not
     * taken.
     */
    public boolean isRiskSupported() { return false; }
    public boolean interceptModifyPassword(AccountInfo p0) { return false; }
    public Object dispatch(AccountInfo p0) { return null; }
    public boolean isRiskTestEnabled() { return false; }
    /**
     * Every action gives null, whatever its params.
     */
    public Object dispatch(Action2 p0) { return null; }
    public Object requestRiskInfo(AccountInfo p0) { return null; }
    public String getUnfinishedTitle(Context p0, AccountInfo p1) { return null; }
    public Object release() { return null; }
    public Object openRiskEvaluation() { return null; }
    public String b(AccountInfo p0) { return null; }
    public Object request(AccountInfo p0) { return null; }
    public String getRiskTip(Context p0, AccountInfo p1) { return null; }
    public Object startRiskTest() { return null; }
    public Object handleAccount(AccountInfo p0) { return null; }
    public String getClientId(AccountInfo p0) { return null; }
    public Object updateRiskInfo(String p0, String p1, String p2) { return null; }
    /**
     * Neither method stores the listener or callback, so onRiskStateChanged and onResult are never
     * called from this class.
     */
    public Object registerRiskListener(AccountInfo p0, Object p1) { return null; }
    public Object addCallback(AccountInfo p0, Object p1) { return null; }
    /** Told when the account's risk-evaluation state changed (init: the first state after registering). */
    public interface RiskListener {
        void onRiskStateChanged(boolean init);
    }
    /** Told when a request for the account's data ended (addCallback). */
    public interface CallBack {
        void onResult(boolean isSuccess);
    }
}
