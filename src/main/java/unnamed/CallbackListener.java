package unnamed;

/** Hears the latest price of the stock a profit-analysis detail view shows (price and buy-1 prices). */
public interface CallbackListener {
    /**
     * The price and the buy-1 prices come together in one call.
     */
    void notifyUpdateXianJia(String[] price, String[] buy1Prices);
}
