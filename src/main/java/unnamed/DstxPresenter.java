package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Loads a stock's big-event notices for the strip and remembers when the user closed it. */
public interface DstxPresenter {
    void requestData(EQBasicStockInfo stockInfo);

    /**
     * onShow and onClose act on the stock last passed to requestData.
     */
    void onShow();

    void onClose();

    void removeNetWorkClient();

    void resetVoiceAssistantSwitchData();
}
