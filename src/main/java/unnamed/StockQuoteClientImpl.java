package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

/** {@link StockQuoteClient} over {@link HangQingDataServiceImpl}: one quote request per call, no polling. */
public class StockQuoteClientImpl extends HangQingDataServiceImpl implements StockQuoteClient {
    public StockQuoteClientImpl(OnDataListener listener) {
        super(listener);
    }

    @Override
    public void addListener(OnDataListener listener) { addDataListener(listener); }

    @Override
    public void removeListener(OnDataListener listener) { removeDataListener(listener); }

    @Override
    public void setStocks(List<EQBasicStockInfo> stocks) { setStockInfos(stocks); }

    @Override
    public void finishRequest() { stop(); }

    @Override
    public void stopRequest() { stop(); }
}
