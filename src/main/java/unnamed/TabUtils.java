package unnamed;

/** Whether the content of the selected detail-page tab is on screen (decides how a tab switch scrolls). */
public final class TabUtils {
    /**
     * One flag for all tabs, not one per tab, and not synchronized.
     */
    private static boolean tabContentShown;

    private TabUtils() {
    }

    public static void setTabContentShown(boolean shown) {
        tabContentShown = shown;
    }

    public static boolean isTabContentShown(TabInfo tabInfo) {
        // A null tab never counts as shown; any other tab gets the one shared flag.
        return tabInfo != null && tabContentShown;
    }
}
