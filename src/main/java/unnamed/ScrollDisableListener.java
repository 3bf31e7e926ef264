package unnamed;

/** The outer scroller that a nested view asks to stop (or resume) scrolling while it handles the touch. */
public interface ScrollDisableListener {
    void onDisableScrollViewScrollListener(boolean disable);
}
