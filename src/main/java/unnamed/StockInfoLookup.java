package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;

/** Finds the quote of a stock that a headline mentions. */
public interface StockInfoLookup {
    /**
     * Takes the bare code as the headline names it; no market is passed.
     */
    YidongStockInfo getStockInfo(String code);
}
