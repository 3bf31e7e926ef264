package unnamed;

/** Told the current price text whenever the headline receives it. */
public interface XjDataListener {
    /**
     * Called on every receipt, even when the price text is the same as before.
     */
    void onXjDataChanged(String price);
}
