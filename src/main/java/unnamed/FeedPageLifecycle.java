package unnamed;

/** A feed page told by {@link ImageCacheHelper} to refresh (FeedYaoWenLayout registers itself). */
public interface FeedPageLifecycle extends FeedFlowRefreshListener {
}
