package unnamed;

/** Told when a web view scrolls (new and old scroll positions). */
public interface WebScrollListener {
    /**
     * l and t are the new horizontal and vertical scroll positions, oldl and oldt the previous
     * ones.
     */
    void onScroll(int l, int t, int oldl, int oldt);
}
