package unnamed;

/** Told when a view scrolls: the new and the old scroll positions. */
public interface ScrollChangedListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
