package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Requests a stock's after-hours fixed-price deal status for a frame and tells its listener. */
public interface DealController {
    /** Hears the status data. */
    interface DealListener {
        /**
         * DealControllerImpl calls this on the main thread, once for each reply.
         */
        void notifyDataArrived(StockStatusData.StatusInfo statusInfo);
    }

    void request(EQBasicStockInfo stockInfo, int frameId);

    void pauseRequest();

    void release();
}
