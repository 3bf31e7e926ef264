package unnamed;

/** Hears the back and close buttons of a page laid over another (the photo edit save page). */
public interface BackLayoutCallback {
    /**
     * onBack and onClose are separate events, so an implementation must handle both.
     */
    void onBack();

    void onClose();
}
