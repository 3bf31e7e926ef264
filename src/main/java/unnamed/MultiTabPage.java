package unnamed;

/** A page made of tabs; refreshing it also refreshes its tab host (RequestLatestManager.refreshPage). */
public interface MultiTabPage extends Page {
    TabHost getTabHost();

    /** The page's tab bar and the tab shown. */
    interface TabHost {
        /**
         * Called along with the page's own refresh.
         */
        void refresh();
    }
}
