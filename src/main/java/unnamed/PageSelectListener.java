package unnamed;

/** Told which page became selected. */
public interface PageSelectListener {
    /**
     * The argument is a position in the pager, not one of the page ids that PageScroller takes.
     */
    void onPageSelected(int pageIndex);
}
