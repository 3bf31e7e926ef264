package unnamed;

/** Told that the feed tab with the id refreshes at the top or loads more at the bottom. */
public interface FeedFlowRefreshListener {
    /**
     * tabId is the feed tab's PageInfo id.
     */
    void activeUpRefresh(int tabId);

    void activeBottomRefresh(int tabId);
}
