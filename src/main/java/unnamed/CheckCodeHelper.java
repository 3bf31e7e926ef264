package unnamed;

import android.content.Context;

/** Sends a check-code request of the phone login page and names the listener of its answer. */
public final class CheckCodeHelper {
    private CheckCodeHelper() {
    }

    /** A request; true when it went out. */
    public interface Request {
        boolean send();
    }

    /** The answer of a check-code request: errorCode 0 means the code was sent. */
    public interface Listener {
        void onResult(int action, int errorCode, String phone, String countryCode, String sessionId);
    }

    public static boolean request(Context context, Request request) {
        // False without sending when context or request is null; otherwise send's result.
        return context != null && request != null && request.send();
    }
}
