package unnamed;

/** Told when the user changes the page by swiping (not by a jump). */
public interface PageChangeByScrollListener {
    /**
     * position is the new page's index in the pager.
     */
    void onPageChangeByScroll(int position);
}
