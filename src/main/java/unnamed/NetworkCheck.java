package unnamed;

/** The answer of a network check before the audio player acts. */
public final class NetworkCheck {
    private NetworkCheck() {
    }

    /** Told whether the action may go on. */
    public interface Callback {
        void onAllowed();

        void onDenied();
    }
}
