package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Receives the type of a stock once {@link StockTypePresenter} has it. */
public interface StockTypeReceiver {
    /**
     * stockType is "" when the reply carried no type. stockInfo is the stock that was asked for.
     */
    void onStockTypeReceive(String stockType, EQBasicStockInfo stockInfo);
}
