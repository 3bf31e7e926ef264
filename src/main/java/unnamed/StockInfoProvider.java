package unnamed;

/** The quotes of the stocks a headline row shows: the {@link StockInfoLookup} the investment-topic rows are given. */
public interface StockInfoProvider extends StockInfoLookup {
}
