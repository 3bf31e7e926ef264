package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Fingerprint sign-in of the login views, over the sensor stand-in FingerprintManager2: this host has
 * no sensor, so checkAvailable says no and authenticate reports the hardware as unavailable. What the
 * two flags of checkAvailable choose is not shown by the callers.
 */
public final class FingerprintAuthHelper {
    /**
     * Created eagerly; it holds no state of its own.
     */
    private static final FingerprintAuthHelper INSTANCE = new FingerprintAuthHelper();

    public static FingerprintAuthHelper getInstance() { return INSTANCE; }

    /** Whether a fingerprint can be asked for now; the callback hears the tip dialog's answer. */
    public boolean checkAvailable(Context context, boolean showTip, boolean isBinding, FingerprintCallback callback) {
        // The answer rests only on the sensor state: no tip is shown and the callback is not
        // called here.
        return FingerprintManager2.getInstance().isFingerprintAvailable();
    }

    @SuppressWarnings("deprecation")
    public void authenticate(Context context, FingerprintManager.AuthenticationCallback callback) {
        // A null callback hears nothing. The error arrives synchronously, before authenticate
        // returns, with a null message.
        if (callback != null && !FingerprintManager2.getInstance().isFingerprintAvailable()) {
            callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, null);
        }
    }

    /** Stops a running request; none runs without a sensor. */
    public void cancelAuthentication() {
    }

    /** Refreshes the fingerprint login after a password login; nothing is stored without a sensor. */
    public void refreshFingerprintLogin() {
    }
}
