package unnamed;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

/** Opens a stock's time-sharing (fenshi) page, recording where the jump came from. */
public final class StockJumpUtil {
    /**
     * Frame id of the fenshi page. The jump statistics record the same id.
     */
    private static final int FENSHI_FRAME = 2205;

    private StockJumpUtil() {
    }

    /** With saveHistory, the stock is also added to the recently viewed stocks. */
    public static void openFenshi(EQBasicStockInfo stockInfo, String source, boolean saveHistory) {
        // An invalid stock does nothing at all: no statistics, no jump and no history.
        if (!HexinUtils.isStockInfoValidate(stockInfo)) {
            return;
        }
        // A null source skips only the statistics; the jump still happens.
        if (source != null) {
            StatisticsUtil.saveJumpCbas(source, FENSHI_FRAME, null, true, stockInfo.mStockCode);
        }
        ActionRequest action = ActionFactory.create(FENSHI_FRAME, stockInfo.mMarket);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.setUsedForAll();
        action.setGotoParam(param);
        MiddlewareProxy.executorAction(action);
        // History is written after the jump is started.
        if (saveHistory) {
            MiddlewareProxy.updateStockInfoToDb(stockInfo);
        }
    }
}
