package unnamed;

/** A list that pages in more rows when the outer scroller reaches its bottom. */
public interface FundTrendDataHandler extends MoreDataListener {
    /**
     * hasMore tells whether more rows can still be paged in.
     */
    void dissmissZJFeedBackForMoreData(boolean hasMore);
}
