package unnamed;

/** The quote source FeedYaoWenLayout gives its adapter: a {@link NewsEventHandler}. */
public interface StockInfoSource extends NewsEventHandler {
}
