package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Checks a phone's verify code with the account (sign-in) server. Stand-in: that sign-in service is
 * not part of this project and its request is not in the code, so every check is refused: the
 * listener hears onVerifyResult(false, message, null) on the main thread. It never succeeds.
 */
public class PhoneVerifyClient {
    /** The answer of a check; on success, decrypted is what the server sent back. */
    public interface OnVerifyListener {
        void onVerifyResult(boolean success, String message, String decrypted);
    }

    static final String UNAVAILABLE = "\u9a8c\u8bc1\u670d\u52a1\u4e0d\u53ef\u7528"; // "verify service unavailable"
    private final String phoneNumber;
    private OnVerifyListener listener;

    public PhoneVerifyClient(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    public void verify(String code) {
        // The listener is read once, so a later setOnVerifyListener does not change who hears this
        // check.
        final OnVerifyListener l = listener;
        // With no listener nothing is posted and the check goes unanswered.
        if (l != null) {
            // Posted rather than called, so the answer always arrives on the main thread and after
            // verify returns, even when verify runs there.
            new Handler(Looper.getMainLooper()).post(() -> l.onVerifyResult(false, UNAVAILABLE, null));
        }
    }
}
