package unnamed;

/** Told that a page failed to load. */
public interface PageErrorListener {
    /**
     * pageIndex is the position of the page that failed.
     */
    void onPageError(int pageIndex, Throwable error);
}
