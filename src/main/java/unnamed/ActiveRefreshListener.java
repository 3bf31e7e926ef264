package unnamed;

/** A feed tab told by {@link ImageCacheHelper} to refresh at the top or load more: the {@link FeedFlowRefreshListener} FeedZiXuanLayout names. */
public interface ActiveRefreshListener extends FeedFlowRefreshListener {
}
