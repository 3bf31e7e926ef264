package unnamed;

/** The new condition order page as its sub pages call it. */
public interface NewOrderPageListener {
    /** Gives focus back; with isReset the input is cleared too. */
    void reSetFocus(boolean isReset);

    /** Shows sub page {@code page} (0 = the settings page). */
    void gotoPage(int page);

    /** The order being built. */
    TradeRequest getUploadData();

    /**
     * Whether the page may move on to the place page.
     */
    boolean canGoPlacePage();
}
