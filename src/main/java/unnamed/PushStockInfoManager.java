package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks named by deal pushes (code, name, contract number), kept while the holdings page
 * marks them; on only when the "push_stock_mark" function is on (1).
 */
public final class PushStockInfoManager {
    private static final PushStockInfoManager INSTANCE = new PushStockInfoManager();
    /**
     * Each entry is {code, name, contractNo} in that order. Entries are only ever added,
     * duplicates included.
     */
    private final List<String[]> stocks = new ArrayList<>();

    public static PushStockInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        FunctionManager manager = com.evtanix.middleware.MiddlewareProxy.getFunctionManager();
        // A missing function manager counts as off. The default 0 also makes an unset function
        // off.
        return manager != null && manager.getFunctionValue("push_stock_mark", 0) == 1;
    }

    /**
     * Records the stock without looking at isEnabled.
     */
    public synchronized void addStockInfo(String stockCode, String stockName, String contractNo) {
        stocks.add(new String[]{stockCode, stockName, contractNo});
    }
}
