package unnamed;

/** Told when a view's real-time data must be requested again (a popup was opened or a page refreshed). */
public interface RealDataRefreshListener {
    /**
     * Called after a popup opens or a page refreshes, to request again.
     */
    void refresh();
}
