package unnamed;

import android.content.Context;

import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.plat.kaihu.model.ThsAccount;
import com.tordabex.VoiceAssistantView;

/**
 * The app's web session: the payment a web page started (Alipay, UnionPay, Weixin pay url, pending
 * until its result comes back) and the user's sid, which a web page may have renewed. The voice
 * assistant's session belongs to the assistant SDK (see the {@link VoiceManager} stand-in), which
 * never opens one here. The account-opening pages' user session is the kaihu account ({@link ThsAccount}, with
 * its token) kept in {@link RecordSettings}; pages that need it before it is there wait as listeners. How the
 * account-opening login hands it over is not shown: it goes through {@link #setUserInfo}.
 */
public class SessionManager {
    /**
     * One instance holds both the payment state and the waiting listeners for the whole process.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    private String payUrl;
    private boolean payPending;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** A web page started a payment at url; its result is pending. */
    public synchronized void recordPayUrl(String url) {
        payUrl = url;
        // Recording a url always marks the payment pending; only setPayPending(false) clears both.
        payPending = true;
    }

    public synchronized String getPayUrl() {
        return payUrl;
    }

    public synchronized void setPayPending(boolean pending) {
        payPending = pending;
        if (!pending) {
            // Ending the pending state drops the url too, so getPayUrl returns null once the
            // result is in.
            payUrl = null;
        }
    }

    public synchronized boolean isPayPending() {
        return payPending;
    }

    /** A web page renewed the sid: re-reading the stored user tells the sid listeners. */
    public void refreshSid() {
        UserManager.getInstance().getSid();
    }

    /** A web page closed its session: a pending payment of it is dropped. */
    public void reset() {
        setPayPending(false);
    }

    // ---- the account-opening user session ----

    /** Told once when the account-opening user session arrives. */
    public interface SessionListener {
        void onReceived(ThsAccount userInfo);
    }

    /**
     * Guarded by its own monitor, not by the instance lock that the payment and view methods use.
     */
    private final java.util.List<SessionListener> listeners = new java.util.ArrayList<>();

    /** The account-opening user (with its token), or null before it has arrived. */
    public ThsAccount getUserInfo() {
        return RecordSettings.getInstance().getAccount();
    }

    /** Tells the listener when the user session arrives (at once if it is there). */
    public void register(Context context, SessionListener listener) {
        ThsAccount user = getUserInfo();
        // An account already there is handed over at once on the caller's thread, and the listener
        // is not stored.
        if (user != null) {
            listener.onReceived(user);
            return;
        }
        synchronized (listeners) {
            // Registering the same listener twice keeps one entry, so it is told only once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(SessionListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The user session arrived: it is kept and the waiting listeners are told, once each. */
    public void setUserInfo(ThsAccount user) {
        RecordSettings.getInstance().setAccount(user);
        // A null account clears the stored one but wakes no listener; they go on waiting.
        if (user == null) {
            return;
        }
        java.util.List<SessionListener> waiting;
        synchronized (listeners) {
            // Copied and cleared under the lock, then told outside it, so a callback may register
            // or unregister without deadlock and each is told once.
            waiting = new java.util.ArrayList<>(listeners);
            listeners.clear();
        }
        for (SessionListener l : waiting) {
            l.onReceived(user);
        }
    }

    // ---- the voice assistant's session (SDK not present) ----

    public boolean isActive() {
        // Always false: no voice assistant session is ever open here.
        return false;
    }

    private VoiceAssistantView voiceAssistantView;

    /** The voice assistant page attached to a window now, or null. */
    public synchronized VoiceAssistantView getVoiceAssistantView() {
        return voiceAssistantView;
    }

    public synchronized void setVoiceAssistantView(VoiceAssistantView view) {
        voiceAssistantView = view;
    }

    /** The assistant's web view that events go to: the attached assistant page. */
    public VASdkView getSdkView() {
        // Returns the attached assistant page itself, taken as a VASdkView; null when none is
        // attached.
        return getVoiceAssistantView();
    }
}
