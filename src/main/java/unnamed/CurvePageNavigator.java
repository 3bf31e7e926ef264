package unnamed;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens the portrait stock page (frame 2205, as ActionsHelper does) for the stock left on the
 * landscape curve page. Not known: which portrait tab each curve rid maps to, so the page opens on
 * its default tab.
 */
public final class CurvePageNavigator {
    private static final int STOCK_PAGE_FRAME = 2205;

    private CurvePageNavigator() {
    }

    public static void gotoCurvePage(int curveRid, EQBasicStockInfo stock) {
        // With no stock code there is nothing to open, so no action is executed.
        if (stock == null || stock.mStockCode == null) {
            return;
        }
        // The stock's market goes with the request, so the page opens on that market.
        ActionRequest request = new StockActionRequest(1, STOCK_PAGE_FRAME, (byte) 1, stock.mMarket);
        request.addParam(new EQGotoParam(1, stock));
        MiddlewareProxy.executorAction(request);
    }
}
