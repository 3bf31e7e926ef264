package unnamed;

import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.tordabex.VoiceAssistantView;

/**
 * The app's web session: the payment a web page started (Alipay, UnionPay, Weixin pay url, pending
 * until its result comes back) and the user's sid, which a web page may have renewed. The voice
 * assistant's session belongs to the assistant SDK (see the {@link VoiceManager} stand-in), which
 * never opens one here.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private String payUrl;
    private boolean payPending;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** A web page started a payment at url; its result is pending. */
    public synchronized void recordPayUrl(String url) {
        payUrl = url;
        payPending = true;
    }

    public synchronized String getPayUrl() {
        return payUrl;
    }

    public synchronized void setPayPending(boolean pending) {
        payPending = pending;
        if (!pending) {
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

    // ---- the voice assistant's session (SDK not present) ----

    public boolean isActive() {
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
        return getVoiceAssistantView();
    }
}
