package unnamed;

/** The new condition order page: what its sub pages call, and its state. */
public interface OrderPageCallback extends NewOrderPageListener {
    /** The status of the order being changed (empty for a new one). */
    String getStatus();

    int getCurFrameid();

    /**
     * Sub pages allow or forbid going on to the place page.
     */
    void setCanGoPlacePage(boolean isCan);
}
