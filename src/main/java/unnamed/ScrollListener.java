package unnamed;

/** Told of the scroll position: the page and its offset. */
public interface ScrollListener {
    void onScrolled(int pageIndex, float offset);
}
