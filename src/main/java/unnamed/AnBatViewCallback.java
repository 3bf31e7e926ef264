package unnamed;

/** The host of the recommendation bars: opens the expanded bar and re-lays out around them. */
public interface AnBatViewCallback {
    /** index 1 = hot stocks, 2 = news; simple = from the collapsed bar. */
    void showAnBatView(int index, boolean simple);

    /**
     * Asks the host to recompute the margins of its views around the bars.
     */
    void updateParentViewMargin();
}
