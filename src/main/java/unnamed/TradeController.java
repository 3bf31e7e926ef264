package unnamed;

import android.content.Context;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the flash (quick) order controllers that the order views drive (FlashOrderBaseView.tradeController):
 * it keeps the view, the stock, the context, the order and loading type, the account, the action parameter and
 * the extras the views hand in, and closes the panel through FlashOrderManager. The views call one step under
 * several names (setStockInfo/initStockInfo, handleAction/handleRequest/performAction/requestData/requestTrade,
 * close/exit/closeFlashOrder, release/onRemove); here each is one method. What the base itself sends for an action,
 * a price change or an order is not known: those are hooks the subclasses (FlashOrderController, the snatching
 * controllers, the GGT and RZRQ presenters) fill; the base only records the values.
 */
public class TradeController {
    protected final FlashOrderView view;
    protected Context context;
    protected EQBasicStockInfo stockInfo;
    protected int orderType;
    protected int loadingType;
    protected AccountInfo account;
    protected ActionParam actionParam;
    protected int tradeTypeIndex;
    protected String price;
    protected boolean attached;
    protected boolean released;
    protected final Map<Integer, Map<String, Object>> extras = new HashMap<>();

    public TradeController(FlashOrderView view) {
        this.view = view;
    }

    /** The stock to trade, the order type (1 buy, 2 sell), how it was loaded and the account. */
    public void setStockInfo(EQBasicStockInfo stockInfo, Context context, int orderType, int loadingType, AccountInfo account) {
        this.stockInfo = stockInfo;
        this.context = context;
        this.orderType = orderType;
        this.loadingType = loadingType;
        this.account = account;
        released = false;
        refresh();
    }

    public void initStockInfo(EQBasicStockInfo stockInfo, Context context, int orderType, int loadingType, AccountInfo account) {
        setStockInfo(stockInfo, context, orderType, loadingType, account);
    }

    public void setupAccount(EQBasicStockInfo stockInfo, Context context, int orderType, int loadingType, AccountInfo account) {
        setStockInfo(stockInfo, context, orderType, loadingType, account);
    }

    public void setOrderType(Context context, int orderType) {
        this.context = context;
        this.orderType = orderType;
        refresh();
    }

    public void setTradeTypeIndex(int index) { tradeTypeIndex = index; }

    public void setActionParam(ActionParam actionParam) { this.actionParam = actionParam; }

    public ActionParam getActionParam() { return actionParam; }

    public EQBasicStockInfo getStockInfo() { return stockInfo; }

    public AccountInfo getAccount() { return account; }

    public int getOrderType() { return orderType; }

    /** The support type of the shown stock (FlashOrderManager.TYPE_*), -1 without a stock. */
    public int getCurrentSupportType() {
        return stockInfo == null ? FlashOrderManager.TYPE_NONE : FlashOrderManager.getInstance().getSupportType(stockInfo);
    }

    /** Asks for the view's data again; the base has no request of its own. */
    public void refresh() {
    }

    /** An action of the view (1: switch account, extras "direction" backward/forward; 2: open quick trade). */
    public void handleAction(int action, Map<String, Object> params) {
        if (params != null) {
            putExtras(action, params);
        }
    }

    public void handleRequest(int action, Map<String, Object> params) { handleAction(action, params); }

    public void performAction(int action, Map<String, Object> params) { handleAction(action, params); }

    public void requestData(int action, Map<String, Object> params) { handleAction(action, params); }

    public void requestTrade(int action, Map<String, Object> params) { handleAction(action, params); }

    /** Values of one kind the view hands in, kept for the next request. */
    public void putExtras(int key, Map<String, Object> values) {
        if (values == null) {
            extras.remove(key);
        } else {
            extras.put(key, new HashMap<>(values));
        }
    }

    public Map<String, Object> getExtras(int key) { return extras.get(key); }

    public void onPriceChanged(String price) { this.price = price; }

    /** A number button (kind: 3..7 the position fractions, 12/13 minus/plus) on the given number. */
    public void adjustNumber(String number, int kind) {
    }

    public void onConfirmViewShown() {
    }

    public void onConfirmShown() { onConfirmViewShown(); }

    /** The confirm view's order button: sends the order of the given type. */
    public void submitOrder(int orderType) {
    }

    public void resubmitOrder() { submitOrder(orderType); }

    public void onAttached() { attached = true; }

    public void onDetached() { attached = false; }

    /** Closes the flash order panel. */
    public void close(boolean animate) {
        FlashOrderManager.getInstance().f(animate);
    }

    public void exit(boolean animate) { close(animate); }

    public void closeFlashOrder(boolean animate) { close(animate); }

    public void handleClose(boolean animate) { close(animate); }

    /** Drops what the controller holds; a released controller is set up again by setStockInfo. */
    public void release() {
        released = true;
        attached = false;
        extras.clear();
        context = null;
    }

    public void onRemove() { release(); }

    public boolean isReleased() { return released; }
}
