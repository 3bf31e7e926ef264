package unnamed;

/** A tab's scroll listener that can load more rows when the page reaches its bottom. */
public interface MoreDataListener {
    /**
     * False tells the scroll listener the page has no more rows to load at its bottom.
     */
    boolean isHasMoreData();
}
