package unnamed;

/**
 * Lets the single-audio player act only when it can stream: with network, and on a mobile network
 * with the user's consent, asked once per player (through PlayActionChecker, the radio's check).
 * A restore, which the user did not ask for, asks nothing: it goes on only where a play would
 * without a question.
 */
public class NetworkPlayChecker {
    private final PlayActionChecker checker = new PlayActionChecker();

    public boolean isMobilePlayAllowed() {
        return checker.isMobileNetworkAllowed();
    }

    /** The request code is carried by the caller's callbacks; the check is the same for each. */
    public void checkBeforePlay(int requestCode, final NetworkCheck.Callback callback) {
        // With no callback there is nobody to tell, so no check runs and no consent question is
        // asked.
        if (callback == null) {
            return;
        }
        // A rejection reaches the caller as onDenied.
        checker.checkRequest(new PlayActionChecker.Callback() {
            @Override
            public void onAllowed() {
                callback.onAllowed();
            }

            @Override
            public void onRejected() {
                callback.onDenied();
            }
        });
    }

    public void checkBeforeRestore(NetworkCheck.Callback callback) {
        if (callback == null) {
            return;
        }
        // On Wi-Fi no mobile consent is needed; offline always denies, even with consent given.
        if (NetworkStatus.isConnected() && (NetworkStatus.isWifi() || isMobilePlayAllowed())) {
            callback.onAllowed();
        } else {
            callback.onDenied();
        }
    }
}
