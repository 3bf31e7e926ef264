package unnamed;

import android.content.Context;

/** Told how a fingerprint check ended; FingerprintCheckCallback is its callback form. */
public interface FingerprintCheckListener {
    /**
     * This is the only abstract method, so a lambda can serve as the listener; the other methods
     * default to doing nothing.
     */
    void onFingerprintCheckSuccess(FingerprintResult result);

    /**
     * canRetry tells the listener whether another attempt may follow this failure.
     */
    default void onFingerprintCheckFailed(FingerprintResult result, boolean canRetry) { }

    default void onFingerprintDismiss() { }

    default void onFingerprintCheckError(Context context, int errorCode, CharSequence errString) { }
}
