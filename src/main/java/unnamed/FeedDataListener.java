package unnamed;

/** A feed tab page that refreshes on the feed's requests (ImageCacheHelper) and names its statistics prefix. */
public interface FeedDataListener extends FeedFlowRefreshListener {
    /**
     * This is the prefix for this page's statistics, the kind FeedPresenterImpl.setCbasPrefix
     * takes.
     */
    String getCbasPrefix();
}
