package unnamed;

/** The quotes ZiXuanZXPage shows beside its news: a {@link StockQuoteClient} it can also release. */
public interface HqDataProvider extends StockQuoteClient {
    interface OnDataReceivedListener extends StockQuoteClient.OnDataListener {
    }

    /**
     * The implementation does nothing here but call stop().
     */
    void release();
}
