package unnamed;

/** A list page with tabs; refreshing it also refreshes its tab host (RequestLatestManager.refreshPage). */
public interface ListPage extends Page {
    /**
     * The tabs of this page, refreshed along with it.
     */
    MultiTabPage.TabHost getTabHost();
}
