package unnamed;

/** A UI manager with bottom tabs, each holding its own stack of pages. */
public interface TabUiManager {
    /** Shows the tab; fromGoBack tells that a back step leads there. */
    void switchTab(int tabIndex, boolean fromGoBack);

    /** The tab shown now, -1 before any. */
    int getCurrentTab();

    /** The same as getCurrentTab (MiddlewareProxy asks under this name). */
    default int getSelectedTabIndex() {
        // Only delegates, so an override of getCurrentTab changes this too.
        return getCurrentTab();
    }

    /** Frame id of the page on top of the tab's stack, -1 when the stack is empty. */
    int getTopStackFrameId(int tabIndex);

    /** The page at the bottom of the tab's stack, or the default page when the tab has none yet. */
    Page getBottomStack(int tabIndex, int defaultPageId);
}
