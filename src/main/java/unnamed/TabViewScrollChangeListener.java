package unnamed;

/** Told of each scroll of the stock page's outer scroller. */
public interface TabViewScrollChangeListener {
    /**
     * The new position (x, y) comes first, then the previous one.
     */
    void onScrollChanged(int x, int y, int oldX, int oldY);
}
