package unnamed;

/** Told by a page scroller when the shown page changes or is locked. */
public interface ViewChangeListener {
    void onViewChange(int position);

    void onNotifyTabbarShouldChange(int position);

    /**
     * Called with true when paging gets locked and with false when it is freed again.
     */
    void onViewLocked(boolean locked);
}
