package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Keeps one stock's real-time quote coming to a HangqingCallback until unsubscribed. */
public interface HangqingManager {
    /**
     * Starts the quote for this stock; unsubscribe() stops it.
     */
    void subscribe(EQBasicStockInfo stockInfo);

    void unsubscribe();
}
