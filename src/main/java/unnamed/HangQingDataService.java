package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

/** Keeps the quotes of a list of stocks fresh and tells listeners when new quotes arrive. */
public interface HangQingDataService {
    interface OnDataReceivedListener {
        void onDataReceived();
    }

    void addDataListener(OnDataReceivedListener listener);

    void removeDataListener(OnDataReceivedListener listener);

    /**
     * These stocks are the ones polled for quotes and the ones looked up by getStockInfo.
     */
    void setStockInfos(List<EQBasicStockInfo> stockInfos);

    EQBasicStockInfo getStockInfo(String stockCode);

    /**
     * start begins the quote updates, pause and resume hold them, and stop ends them.
     */
    void start();

    void pause();

    void resume();

    void stop();
}
