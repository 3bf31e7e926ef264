package unnamed;

/** Told when a flash order view is done (its order was placed), so the container can react. */
public interface FlashOrderAddListener {
    /**
     * Called with no data; the container decides what follows.
     */
    void onQuit();
}
