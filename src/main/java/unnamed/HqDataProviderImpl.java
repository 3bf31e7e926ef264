/*
 * Ties the HqDataProvider contract to StockQuoteClientImpl's quote handling; release() just calls
 * the inherited stop().
 */
package unnamed;

/** {@link HqDataProvider} over {@link StockQuoteClientImpl}. */
public class HqDataProviderImpl extends StockQuoteClientImpl implements HqDataProvider {
    public HqDataProviderImpl(HqDataProvider.OnDataReceivedListener listener) {
        super(listener);
    }

    @Override
    public void release() { stop(); }
}
