package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The controller of the Shanghai/Shenzhen and HK flash order views: the base's steps, the price step
 * taken from a quoted price, and the ask for the available money. The flash order's own requests are not
 * shown, so it sends those of the trade pages for the same order (Transaction): the stock's form (reqctrl
 * 4491/4514 with 2102: latest price and the day's limits) on buy frame 2682 or sell frame 2604, the order
 * (2102 code, 2127 price, 36615/36621 amount), and its confirmation (reqctrl 2001). The server's
 * confirmation text (3016) slides in the view's confirm step (10); the answer to the confirmed order goes
 * to the view's result (showAlertDialog with the answer's id).
 */
public class FlashOrderController extends TradeController {
    /**
     * Registered under an instance id so the answers find this controller; release removes it.
     */
    private final DataReceiver client = new DataReceiver() {
        @Override
        public void receive(DataStruct data) {
            // onAnswer touches the view, so it runs on the UI thread whatever thread the answer
            // arrives on.
            UiThreadHelper.runOnUiThread(() -> onAnswer(data));
        }

        @Override
        public void request() {
            // A call for fresh data asks for the stock's form again.
            refresh();
        }
    };
    /** The order waiting for its confirmation: code, price, amount. */
    private String[] pendingOrder;

    public FlashOrderController(FlashOrderView view) {
        super(view);
    }

    /** One unit of the price's last decimal (e.g. "10.23" gives 0.01, "1.234" 0.001); 0.01 for a price without one. */
    public static double getPriceStep(String price) {
        try {
            // Scale counts the digits after the point, trailing zeros too: "10.230" gives 0.001;
            // null or non-numbers fall to 0.01.
            int scale = new BigDecimal(price.trim()).scale();
            return scale > 0 ? BigDecimal.ONE.movePointLeft(scale).doubleValue() : 0.01;
        } catch (RuntimeException e) {
            return 0.01;
        }
    }

    public void requestAvailableMoney() {
        // Sends the same stock-form request as refresh.
        refresh();
    }

    private boolean isBuy() {
        // Anything but ORDER_SELL, -1 included, counts as a buy.
        return orderType != FlashOrderManager.ORDER_SELL;
    }

    private void send(int page, String text) {
        MiddlewareProxy.request(isBuy() ? 2682 : 2604, page, InstanceRegistry.getInstanceId(client), text);
    }

    /** The stock's form: its latest price and limits fill the view. */
    @Override
    public void refresh() {
        if (stockInfo != null && !released) {
            // 1804/4491 on a buy, 1805/4514 on a sell.
            send(isBuy() ? 1804 : 1805, new ParamBuilder().append("reqtype=262144").append("reqctrl=" + (isBuy() ? "4491" : "4514"))
                    .put("2102", stockInfo.mStockCode).put("2218", "1").toString());
        }
    }

    @Override
    public void submitOrder(String stockCode, String price, String number, int orderType) {
        // The base's steps run first; the side is read after them.
        super.submitOrder(stockCode, price, number, orderType);
        boolean buy = isBuy();
        // Kept until a final answer clears it, so the confirm step can send it again with reqctrl
        // 2001.
        pendingOrder = new String[]{stockCode, price, number};
        send(buy ? 1804 : 1805, order(buy ? "4507" : "4530"));
    }

    private String order(String reqctrl) {
        // Reads pendingOrder, so it must be set before this runs.
        return new ParamBuilder().append("reqctrl=" + reqctrl).put("2102", pendingOrder[0]).put("2127", pendingOrder[1])
                .put(isBuy() ? "36615" : "36621", pendingOrder[2]).toString();
    }

    /** The confirm step's order button: the order waiting for it, confirmed. */
    @Override
    public void submitOrder(int orderType) {
        // With no waiting order (none placed, or a final answer cleared it) the button sends
        // nothing.
        if (pendingOrder != null) {
            send(isBuy() ? 1820 : 1821, order("2001"));
        }
    }

    private void onAnswer(DataStruct data) {
        // Answers that land after release or without a view are dropped.
        if (view == null || released) {
            return;
        }
        if (data instanceof CtrlStruct) {
            CtrlStruct form = (CtrlStruct) data;
            Map<String, String> values = new HashMap<>();
            // Each field keeps only its last line; a missing field is left out of the map.
            put(values, "price", form.getCtrlContent(2127));
            put(values, "zhangting", form.getCtrlContent(36616));
            put(values, "dieting", form.getCtrlContent(36617));
            if (account != null) {
                values.put("qsnameaccount", account.getAccount());
            }
            view.setViewData(values);
        } else if (data instanceof ErrorMessage || data instanceof TradeTipResponse) {
            ErrorMessage m = data instanceof ErrorMessage ? (ErrorMessage) data : null;
            // Both answer kinds carry id, title and content; they are read from whichever arrived.
            int id = m != null ? m.getId() : ((TradeTipResponse) data).getId();
            String title = m != null ? m.getTitle() : ((TradeTipResponse) data).getTitle();
            String content = m != null ? m.getContent() : ((TradeTipResponse) data).getContent();
            // The order stays pending, so the confirm step can send it.
            if (id == 3016) {
                view.showConfirmDialog(title, content, null, null, 10);
            } else {
                // Any other id ends the order: a later confirm press sends nothing.
                pendingOrder = null;
                view.showAlertDialog(content, id);
            }
        }
    }

    /** A field's value: the text after its label line ("涨停\n11.00" gives "11.00"). */
    private static void put(Map<String, String> values, String key, String field) {
        if (field != null) {
            // An empty field gives "", and a one-line field keeps its only line.
            String[] lines = field.split("\n");
            values.put(key, lines[lines.length - 1].trim());
        }
    }

    @Override
    public void release() {
        super.release();
        // After this, late answers no longer reach the controller.
        InstanceRegistry.remove(client);
    }
}
