package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The hub of the account-binding steps of the trade login: the pages that wait for a bind register
 * here (register, setListener, addListener, registerBindListener), the bind-phone view sets itself as
 * the result listener, and continueLogin hands the bound account to every waiting page
 * (onBindSuccess). The bind-phone and verify-code requests go to a server that no code in the tree
 * names, so they only keep what was asked (the result listener hears nothing until one is wired).
 */
public class ComponentManager {
    private static final ComponentManager sInstance = new ComponentManager();
    /**
     * Components, listeners, mListener and mBindListener are four separate slots, and
     * continueLogin tells all of them.
     */
    private final List<Object> mComponents = new ArrayList<>();
    private final List<Object> mListeners = new ArrayList<>();
    private Object mListener;
    private Object mBindListener;
    private ResultListener mResultListener;
    private String[] mBindRequest;
    private String[] mVerifyCodeRequest;

    public static ComponentManager getInstance() { return sInstance; }

    /** A page told when an account has been bound. */
    public interface Listener { default void onBindSuccess(AccountInfo account) {} }
    public interface ComponentListener extends Listener {}
    public interface BindSuccessListener extends Listener {}
    public interface BindListener extends Listener {}
    /** The bind-phone view: the replies of its two requests. */
    public interface ResultListener {
        default void handleBindPhoneResult(String error, String msg, Vector<HashMap<String, String>> results) {}
        default void handleGainVerifyCodeResult(String error, String msg) {}
    }

    /**
     * Nulls and duplicates are ignored. The argument is returned unchanged.
     */
    public synchronized Object register(Object component) { if (component != null && !mComponents.contains(component)) mComponents.add(component); return component; }
    public synchronized Object unregisterAll() { mComponents.clear(); return null; }
    public synchronized void setListener(Object l) { mListener = l; }
    public synchronized Object clearListener() { Object l = mListener; mListener = null; return l; }
    public synchronized Object addListener(Object l) { if (l != null && !mListeners.contains(l)) mListeners.add(l); return l; }
    /**
     * This clears every listener, because no argument names a single one.
     */
    public synchronized Object removeListener() { mListeners.clear(); return null; }
    public synchronized Object registerBindListener(Object l) { mBindListener = l; return l; }
    public synchronized Object unregisterBindListener() { Object l = mBindListener; mBindListener = null; return l; }
    /**
     * Passing something that is not a ResultListener clears the slot instead of keeping it.
     */
    public synchronized void setResultListener(Object l) { mResultListener = l instanceof ResultListener ? (ResultListener) l : null; }
    public synchronized Object removeResultListener() { Object l = mResultListener; mResultListener = null; return l; }

    /** Hands the bound account to every page that waits for it; the login then goes on there. */
    public Object continueLogin(AccountInfo account) {
        List<Object> targets;
        synchronized (this) {
            // Targets are copied under the lock and called outside it, so onBindSuccess may
            // register or unregister without a ConcurrentModificationException.
            targets = new ArrayList<>(mComponents);
            targets.addAll(mListeners);
            if (mListener != null) targets.add(mListener);
            if (mBindListener != null) targets.add(mBindListener);
        }
        // Only Listener entries are told. An object held in two slots is told twice.
        for (Object t : targets) if (t instanceof Listener) ((Listener) t).onBindSuccess(account);
        return account;
    }

    /** Keeps the bind-phone request (mobile, verify code, country code). */
    public synchronized Object requestBindPhone(String mobile, String code, String countryCode) { mBindRequest = new String[] {mobile, code, countryCode}; return null; }
    /** Keeps the verify-code request (user, mobile, country code). */
    public synchronized Object requestVerifyCode(String userId, String mobile, String countryCode) { mVerifyCodeRequest = new String[] {userId, mobile, countryCode}; return null; }
    public synchronized Object clearBindState() { mBindRequest = null; return null; }
    public synchronized Object clearVerifyCodeState() { mVerifyCodeRequest = null; return null; }
    /**
     * Java monitors are reentrant, so the two synchronized clears can run inside this synchronized
     * method.
     */
    public synchronized Object clear() { clearBindState(); clearVerifyCodeState(); return null; }
}
