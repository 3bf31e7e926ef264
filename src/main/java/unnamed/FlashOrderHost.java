package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The flash-order container: a cancel list that picks an order's stock asks it to show the buy (1) or sell (2) form. */
public interface FlashOrderHost {
    /**
     * actionId 1 opens the buy form, 2 the sell form.
     */
    void setBuyOrSellView(EQBasicStockInfo info, int actionId);
}
