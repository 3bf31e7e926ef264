package unnamed;

/** Told how many result rows are selected, to update the bottom bar. */
public interface BottomUpdateListener {
    /**
     * The whole current count is passed, so zero means no row is selected.
     */
    void noticeUpdateBottom(int selectedCount);
}
