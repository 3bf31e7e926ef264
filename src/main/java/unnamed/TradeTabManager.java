package unnamed;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens a simulated-trading tab: the simulated trade frame ({@value MoniTradeManager#FRAME_MONI_TRADE})
 * with the tab's type as its goto parameter, as the account page does for games (10001 index
 * futures, 10002 commodity futures).
 */
public final class TradeTabManager {
    private static final TradeTabManager INSTANCE = new TradeTabManager();

    public static TradeTabManager getInstance() {
        return INSTANCE;
    }

    public void openTab(String type) {
        Action2 action = new ActionRequest(1, MoniTradeManager.FRAME_MONI_TRADE);
        // The tab type (e.g. "10001" index futures, "10002" commodity futures) becomes the frame's
        // goto parameter with id 0.
        action.addParam(new EQGotoParam(0, type));
        MiddlewareProxy.executorAction(action);
    }
}
