package unnamed;

/** Told when the self-selected stock list has been synchronised. */
public interface SelfStockChangeListener {
    /**
     * The only required callback; selfStockChange has an empty default.
     */
    void syncSelfStockSuccess();

    /** Told when a stock was added to or removed from the list. */
    default void selfStockChange(boolean added, String stockCode) {
    }
}
