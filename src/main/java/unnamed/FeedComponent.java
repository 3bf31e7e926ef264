package unnamed;

/** A tab page of the first page's feed flow: the pager drives it through the page lifecycle. */
public interface FeedComponent extends PageLifecycle {
}
