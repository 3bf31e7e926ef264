/*
 * Holds the state of one quick-order panel and turns the view's button presses into values it
 * writes back into the view. A view first calls setStockInfo or one of its aliases, which records
 * the stock, context, order type, loading type and account, clears the released flag and calls
 * refresh. Later calls read and change the price and number and push the results back through
 * FlashOrderView. Every alias leads to one of a few real steps, so overriding handleAction,
 * submitOrder, refresh or close changes all of that step's aliases at once. release empties the
 * extras and drops the context, and a new setStockInfo makes the controller usable again.
 */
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
    /**
     * Fixed at construction and may be null. Every write to the view below checks for null first,
     * so a controller without a view still keeps its price and number.
     */
    protected final FlashOrderView view;
    protected Context context;
    protected EQBasicStockInfo stockInfo;
    protected int orderType;
    protected int loadingType;
    protected AccountInfo account;
    protected ActionParam actionParam;
    protected int tradeTypeIndex;
    protected String price;
    protected String number;
    protected boolean keyboardShown;
    protected boolean attached;
    protected boolean released;
    /**
     * Extras per action key, each a private copy of the map that was handed in. Cleared on
     * release.
     */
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
        // Clearing released here is what lets a controller set up again after release report
        // isReleased as false. refresh runs last so it sees all five new values.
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
        // Changes only the context and order type. The stock, account and loading type stay as the
        // last setStockInfo left them, and refresh runs again.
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
        // Without a stock this returns TYPE_NONE and does not ask the manager. Otherwise the
        // manager's singleton decides from the stock.
        return stockInfo == null ? FlashOrderManager.TYPE_NONE : FlashOrderManager.getInstance().getSupportType(stockInfo);
    }

    /** Asks for the view's data again; the base has no request of its own. */
    public void refresh() {
    }

    /** An action of the view (1: switch account, extras "direction" backward/forward; 2: open quick trade). */
    public void handleAction(int action, Map<String, Object> params) {
        // A null params map leaves any extras stored earlier for this action in place. A non-null
        // one replaces them, because putExtras overwrites by key. All four request aliases below
        // end here.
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
        // Null removes the key. Otherwise the map is copied, so later changes the caller makes to
        // its own map do not reach the stored extras.
        if (values == null) {
            extras.remove(key);
        } else {
            extras.put(key, new HashMap<>(values));
        }
    }

    public Map<String, Object> getExtras(int key) { return extras.get(key); }

    public void onPriceChanged(String price) { this.price = price; }

    /** A price and an amount the order button accepts: both numbers above 0. */
    public boolean isInputValid(String price, String number) {
        // Both texts are trimmed and parsed as doubles, and null, non-numeric, zero or negative
        // text makes the pair invalid. For example ("10.5", "100") passes and ("10.5", "0") fails.
        return positive(price) && positive(number);
    }

    public void onInputChanged(String price, String number) {
        this.price = price;
        this.number = number;
    }

    /** The price plus (direction 1) or minus (2) one step (0: one cent), not below 0, shown in the view. */
    public void adjustPrice(String price, int direction, double step) {
        // A step of 0 or below falls back to 0.01.
        if (step <= 0) {
            step = 0.01;
        }
        java.math.BigDecimal value;
        try {
            // A null or blank price counts as 0. Text that BigDecimal cannot parse ends the method
            // and leaves the price and the view unchanged.
            value = new java.math.BigDecimal(price == null || price.trim().isEmpty() ? "0" : price.trim());
        } catch (NumberFormatException e) {
            return;
        }
        java.math.BigDecimal s = java.math.BigDecimal.valueOf(step);
        // Any direction other than 1 subtracts.
        value = direction == 1 ? value.add(s) : value.subtract(s);
        if (value.signum() < 0) {
            value = java.math.BigDecimal.ZERO;
        }
        // The shown scale is at least 2 decimals, and more when the step has more. Price 10.00 up
        // by step 0.01 gives "10.01". With step 0.005 the scale is 3 and the result is "10.005". A
        // price of 0.005 down by 0.01 falls below zero and gives "0.00".
        int scale = Math.max(s.stripTrailingZeros().scale(), 2);
        fillPrice(value.setScale(scale, java.math.RoundingMode.HALF_UP).toPlainString());
    }

    /** Puts the price (e.g. the limit-up or limit-down one) into the view. */
    public void fillPrice(String price) {
        // The stored price changes even when there is no view. The false flag is passed to the
        // view as it is.
        this.price = price;
        if (view != null) {
            view.setFlashOrderPrice(price, false);
        }
    }

    public void onKeyboardShow(Context context) { keyboardShown = true; }

    public void onKeyboardHide(Context context) { keyboardShown = false; }

    private static boolean positive(String text) {
        try {
            return text != null && Double.parseDouble(text.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A number button on the given number, with the default lot of 100 (see changeNumber). */
    public void adjustNumber(String number, int kind) {
        // A step of 0 makes changeNumber use a lot of 100.
        changeNumber(number, kind, 0);
    }

    public void changeNumber(String number, int kind) {
        changeNumber(number, kind, 0);
    }

    /**
     * The amount given here is the maximum that the share kinds of changeNumber divide, with the
     * default lot.
     */
    public void changeNumberByGranaryType(String maxNumber, int kind) {
        changeNumber(maxNumber, kind, 0);
    }

    /**
     * A number button: kinds 3..7 take all, 1/2, 1/3, 2/3 or 1/4 of the given (maximum) amount, rounded down to
     * whole lots (3 keeps the whole amount); 8 and 12 add one lot, 9 and 13 take one off (not below 0). The lot
     * is the step, 100 when it is 0. The result goes into the view.
     */
    public void changeNumber(String number, int kind, double step) {
        // Steps below 1, including 0, mean 100. Larger steps are cut to whole numbers, so 150.7
        // gives a lot of 150.
        long lot = step >= 1 ? (long) step : 100;
        long n;
        try {
            // The amount text is cut to whole units, so "1050.9" becomes 1050. Null or blank
            // counts as 0, and text that is not a number returns with nothing changed.
            n = number == null || number.trim().isEmpty() ? 0 : (long) Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return;
        }
        long result;
        switch (kind) {
            case 3: result = n; break;
            // Division comes before rounding down to lots. With n = 1050 and a lot of 100: kind 4
            // gives 525, then 500. Kind 5 gives 350, then 300. Kind 6 gives 2100/3 = 700. Kind 7
            // gives 262, then 200. Kind 3 keeps 1050 without rounding.
            case 4: result = n / 2 / lot * lot; break;
            case 5: result = n / 3 / lot * lot; break;
            case 6: result = n * 2 / 3 / lot * lot; break;
            case 7: result = n / 4 / lot * lot; break;
            case 8:
            case 12: result = n + lot; break;
            case 9:
            case 13: result = Math.max(0, n - lot); break;
            // Any other kind leaves the stored number and the view as they are.
            default: return;
        }
        this.number = String.valueOf(result);
        if (view != null) {
            view.setFlashOrderNumber(this.number, false);
        }
    }

    public void changePrice(String price, int direction, double step) {
        adjustPrice(price, direction, step);
    }

    public void onConfirmViewShown() {
    }

    public void onConfirmShown() { onConfirmViewShown(); }

    /** The confirm view's order button: sends the order of the given type. */
    public void submitOrder(int orderType) {
    }

    /**
     * Uses the order type stored by the last setStockInfo or setOrderType call, or by the
     * four-argument submitOrder.
     */
    public void resubmitOrder() { submitOrder(orderType); }

    public void confirmOrder(int orderType) { submitOrder(orderType); }

    public void requestOrder(String stockCode, String price, String number, int orderType) {
        submitOrder(stockCode, price, number, orderType);
    }

    public boolean isOrderEnabled(String price, String number) { return isInputValid(price, number); }

    public int getSupportType() { return getCurrentSupportType(); }

    /** The amount that can be sold, from its text (whole units; 0 when it is not a number). */
    public long parseCouldSale(String text) {
        // Decimals are cut off, so "1200.8" gives 1200. Null, blank and non-numeric text all give
        // 0.
        try {
            return text == null ? 0 : (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The order button of a view: the stock code, price, amount and order type; the subclass sends it. */
    public void submitOrder(String stockCode, String price, String number, int orderType) {
        // The base records only the price and the order type. The stock code and number are not
        // kept here.
        this.price = price;
        this.orderType = orderType;
    }

    public void onAttached() { attached = true; }

    public void onDetached() { attached = false; }

    /** Closes the flash order panel. */
    public void close(boolean animate) {
        // Every close alias ends here, and the panel is closed through the manager's singleton,
        // not through the view.
        FlashOrderManager.getInstance().closePanel(animate);
    }

    public void exit(boolean animate) { close(animate); }

    public void closeFlashOrder(boolean animate) { close(animate); }

    public void handleClose(boolean animate) { close(animate); }

    /** Drops what the controller holds; a released controller is set up again by setStockInfo. */
    public void release() {
        // The view, stock, account, price and number stay. Only the extras, the context and the
        // attached flag are dropped.
        released = true;
        attached = false;
        extras.clear();
        context = null;
    }

    public void onRemove() { release(); }

    public boolean isReleased() { return released; }

    // The names the Shanghai/Shenzhen and HK order views call these steps by.
    public void placeOrder(String stockCode, String price, String number, int orderType) { submitOrder(stockCode, price, number, orderType); }

    public void confirmTrade(int orderType) { submitOrder(orderType); }

    public boolean canPlaceOrder(String price, String number) { return isInputValid(price, number); }

    public void dismiss(boolean animate) { close(animate); }

    public void handleOperation(int action, Map<String, Object> params) { handleAction(action, params); }

    public void handleNumberAction(String number, int kind) { changeNumber(number, kind); }

    public void onBuyPriceChanged(String price) { onPriceChanged(price); }

    public void applyLimitPrice(String price) { fillPrice(price); }

    public void onKeyboardShown(Context context) { onKeyboardShow(context); }

    public void onKeyboardHidden(Context context) { onKeyboardHide(context); }

    /** A position share: that part of the given (could-trade) amount, in whole lots of 100, goes into the view. */
    public void applyCangwei(String maxNumber, CangweiItem item) {
        // A missing item, or a denominator of 0 or less, leaves the number unchanged.
        if (item == null || item.getDenominator() <= 0) {
            return;
        }
        long n;
        try {
            n = maxNumber == null || maxNumber.trim().isEmpty() ? 0 : (long) Double.parseDouble(maxNumber.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Multiplication comes first, then division and rounding down to 100. For example, a
        // maximum of 2350 with 1/3 gives 2350/3 = 783, then 700.
        number = String.valueOf(n * item.getNumerator() / item.getDenominator() / 100 * 100);
        if (view != null) {
            view.setFlashOrderNumber(number, false);
        }
    }
}
