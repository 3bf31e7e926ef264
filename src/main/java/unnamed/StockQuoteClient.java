package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

/** The quotes of a stock list, asked for once per {@link #request()}: the {@link HangQingDataService} under the names FeedZiXuanLayout uses. */
public interface StockQuoteClient {
    interface OnDataListener extends HangQingDataService.OnDataReceivedListener {
    }

    void addListener(OnDataListener listener);

    void removeListener(OnDataListener listener);

    void setStocks(List<EQBasicStockInfo> stocks);

    void request();

    /** An answer came: nothing more is waited for. */
    void finishRequest();

    void stopRequest();

    EQBasicStockInfo getStockInfo(String stockCode);
}
