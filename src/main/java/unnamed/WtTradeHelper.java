package unnamed;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens the trade page for a stock. Uses the frame/page ActionsHelper.gotoStockTrade opens (2746/2796).
 * Not known: what purposeType (buy/sell/...) and windowFlag select in the original; they are kept and
 * read back with getLastPurposeType/getLastWindowFlag, not sent.
 */
public final class WtTradeHelper {
    /**
     * -1 and 0 until the first openTrade.
     */
    private static int lastPurposeType = -1;
    private static int lastWindowFlag;

    private WtTradeHelper() {
    }

    public static void openTrade(int purposeType, final EQBasicStockInfo stockInfo, int windowFlag) {
        // Stored before posting, so the getters already return them while the page is still
        // opening.
        lastPurposeType = purposeType;
        lastWindowFlag = windowFlag;
        // The action runs later on the main thread. stockInfo is captured by reference, so changes
        // made before then show in the request.
        MainThreadHandler.post(new Runnable() {
            public void run() {
                SubActionRequest request = new SubActionRequest(1, 2746, 2796);
                request.setFlag(true);
                request.addParam(new EQGotoParam(1, stockInfo));
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    public static int getLastPurposeType() {
        return lastPurposeType;
    }

    public static int getLastWindowFlag() {
        return lastWindowFlag;
    }
}
