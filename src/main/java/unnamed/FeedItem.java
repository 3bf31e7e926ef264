package unnamed;

/** A row of the headline feed as FeedYaoWenLayout handles it; the rows are {@link HeadlineNewsItem}s. */
public interface FeedItem {
}
