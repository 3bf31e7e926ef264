package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Fetches the user's session id for a page. The code names no server request for it, so it reads
 * the sid that the login stored with {@link UserManager} and reports it on the main thread.
 */
public class SessionIdClient {
    private SessionIdListener listener;

    public interface SessionIdListener {
        void sessionIdLoad(String sessionId);
    }

    public void setListener(SessionIdListener listener) {
        this.listener = listener;
    }

    public void request() {
        // The sid is always delivered later, from the main looper, even when request() is called
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Read when the post runs, so a listener set or cleared after request() decides who is
            // told.
            SessionIdListener l = listener;
            if (l != null) {
                l.sessionIdLoad(UserManager.INSTANCE.getSessionId());
            }
        });
    }
}
