package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Asks the account (sign-in) server to text a verify code to the account's phone. Stand-in: that
 * service is not part of this project, so every send is refused (onSendResult(false, message) on
 * the main thread).
 */
public class VerifyCodeSender {
    public interface OnSendListener {
        void onSendResult(boolean success, String message);
    }

    private OnSendListener listener;

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void request() {
        // Copied so that a later setOnSendListener does not change who gets this result. Without a
        // listener the request is dropped.
        final OnSendListener l = listener;
        if (l != null) {
            // Posted rather than called, so the listener always runs on the main thread and after
            // request returns.
            new Handler(Looper.getMainLooper()).post(() -> l.onSendResult(false, PhoneVerifyClient.UNAVAILABLE));
        }
    }
}
