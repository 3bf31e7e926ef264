package unnamed;

/**
 * A row of the headline feed (FeedYaoWenAdapter). viewType: 0 to 3 article rows with a picture on the right
 * (the default, 2, is also the adapter's type for a missing row), 4 special topic, 5 fixed news, 6 investment topic.
 * key: the row's read-state and statistics key.
 */
public class HeadlineNewsItem implements FeedItem {
    /**
     * An item that never sets a type gets 2, the same type the adapter uses for a missing row.
     */
    public int viewType = 2;
    public String key;

    public int getViewType() {
        return viewType;
    }

    public String getKey() {
        return key;
    }
}
