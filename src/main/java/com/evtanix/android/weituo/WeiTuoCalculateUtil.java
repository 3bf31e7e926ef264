package com.evtanix.android.weituo;

import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarketUtils;

/**
 * Helpers of the trade screens over position lists. Which codes the trade server treats as special
 * (no profit colouring) or as restricted (not bought from the order page's search) is not shown in
 * the code: both use the app's one rule for special codes, MarketUtils.isSpecialStockCode.
 */
public final class WeiTuoCalculateUtil {
    private WeiTuoCalculateUtil() {
    }

    public static boolean isSpecialStock(String stockCode) {
        return MarketUtils.isSpecialStockCode(stockCode);
    }

    public static boolean isRestrictedStock(String stockCode) {
        return MarketUtils.isSpecialStockCode(stockCode);
    }

    /** The positions held under this shareholder account, in list order. */
    public static List<StockListModel> getStocksByAccount(String accountId, List<StockListModel> stocks) {
        List<StockListModel> result = new ArrayList<>();
        if (accountId == null || stocks == null) return result;
        for (StockListModel model : stocks) {
            if (model != null && accountId.equals(model.shareHolderAccount)) result.add(model);
        }
        return result;
    }
}
