package unnamed;

/** A loaded page of the headline feed: a {@link NewsResult}; refresh when it is the first page. */
public class FeedData extends NewsResult {
    /**
     * This is true for the first page, the one a top refresh loads.
     */
    public boolean isRefresh() {
        return firstPage;
    }
}
