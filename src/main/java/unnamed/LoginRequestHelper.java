package unnamed;

import android.content.Context;

/**
 * The answer form of the user-login requests (check code, user name, password) and the guard
 * that sends such a request only when the network is connected.
 */
public final class LoginRequestHelper {
    /** resultCode 0 is success; message is the server's text, data and extra its payload. */
    public interface ResultCallback {
        void onResult(int requestType, int resultCode, String message, Object data, Object extra);
    }

    /** Sends a request; returns whether it was sent. */
    public interface Request {
        boolean send();
    }

    private LoginRequestHelper() {
    }

    /** Sends the request when the network is connected; returns whether it was sent. */
    public static boolean requestIfAllowed(Context context, Request request) {
        // A null context or request, or no network, returns false without calling send.
        if (context == null || request == null || !NetworkUtils.isNetworkConnected(context)) return false;
        return request.send();
    }
}
