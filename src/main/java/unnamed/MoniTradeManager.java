package unnamed;

import android.content.Context;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens simulated trading (page 2697) for a stock: the caller sets the trade type ("1" buy) and
 * the stock, then goes to the trade, optionally with the simulated account to use.
 */
public class MoniTradeManager {
    public static final int FRAME_MONI_TRADE = 2697;
    private static MoniTradeManager instance;
    private String tradeType;
    private EQBasicStockInfo stock;
    private BindListener account;

    /**
     * One shared manager for the process; the context is not kept, so which caller passes it does
     * not matter.
     */
    public static synchronized MoniTradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new MoniTradeManager();
        }
        return instance;
    }

    public void setTradeStock(String tradeType, String stockName, String stockCode, String marketId) {
        this.tradeType = tradeType;
        this.stock = new EQBasicStockInfo(stockName, stockCode, marketId);
    }

    /**
     * Without a stock set by setTradeStock the page opens with no stock parameter; a stock once
     * set stays for every later call.
     */
    public void gotoTrade() {
        ActionRequest action = new ActionRequest(1, FRAME_MONI_TRADE);
        if (stock != null) {
            action.addParam(new EQGotoParam(1, stock));
        }
        MiddlewareProxy.executorAction(action);
    }

    public void gotoTrade(BindListener account, Context context) {
        this.account = account;
        gotoTrade();
    }
}
