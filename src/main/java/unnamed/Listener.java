package unnamed;

/** Told when a source starts and stops. */
public interface Listener {
    /**
     * Both calls pass the source whose state changed.
     */
    void onStart(DualSource source);

    void onStop(DualSource source);
}
