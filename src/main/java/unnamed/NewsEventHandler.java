package unnamed;

/** What FeedYaoWenAdapter hands its rows to look up the quotes of their stocks: a {@link StockInfoProvider}. */
public interface NewsEventHandler extends StockInfoProvider {
}
