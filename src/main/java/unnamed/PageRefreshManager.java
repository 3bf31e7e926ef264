/*
 * One shared instance passes a refresh on to the given page's own refresh method, and ignores a
 * null page.
 */
package unnamed;

/** Reloads a refreshable page's data. */
public final class PageRefreshManager {
    private static final PageRefreshManager INSTANCE = new PageRefreshManager();

    public static PageRefreshManager getInstance() { return INSTANCE; }

    public void refresh(RefreshablePage page) {
        if (page != null) {
            page.refresh();
        }
    }
}
