package unnamed;

/** Data ids of an index's price row: price, change, change %, turnover, code, name. */
public final class QuoteDataIds {
    public static final int[] DP_PRICE = {10, 264648, 34818, 19, 4, 55};
    /** The same ids, as the self-stock tab names them. */
    public static final int[] INDEX_PRICE_IDS = DP_PRICE;

    private QuoteDataIds() {
    }
}
