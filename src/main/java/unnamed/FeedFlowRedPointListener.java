package unnamed;

/** Shows or removes the red point on a feed-flow tab, by the tab's page id. */
public interface FeedFlowRedPointListener {
    /**
     * tabId is the tab's PageInfo id, as used by FeedFlowDataManager.getItemById.
     */
    void notifyShowRedPoint(int tabId);

    void notifyRemoveRedPoint(int tabId);
}
