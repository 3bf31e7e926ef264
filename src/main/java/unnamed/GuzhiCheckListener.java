package unnamed;

/** Told when the user picks an index of the valuation tab (position from 1). */
public interface GuzhiCheckListener {
    /**
     * Position 1 is the first index; a zero-based list needs position minus one.
     */
    void onZhiShuCheck(StockCheckInfo info, int position);
}
