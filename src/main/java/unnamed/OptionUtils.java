package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the simulated options pages: finding contracts and positions, order checks, and the small long/short, call/put and buy/sell badges. */
public final class OptionUtils {
    public static final int ICON_BUY = 1, ICON_SELL = 2;
    /**
     * Red marks buy, long and call; blue marks sell, short and put.
     */
    private static final int RED = Color.rgb(0xE9, 0x30, 0x30), BLUE = Color.rgb(0x32, 0x7B, 0xE6);

    private OptionUtils() {
    }

    /** The entry of the list with the same code as the selected contract, or null. */
    public static EQBasicStockInfo findTypeStock(List<EQBasicStockInfo> stocks, EQBasicStockInfo selected) {
        if (stocks == null || selected == null) return null;
        for (EQBasicStockInfo s : stocks) {
            // Matched by code only: the first match wins and null entries are skipped.
            if (s != null && TextUtils.equals(s.mStockCode, selected.mStockCode)) return s;
        }
        return null;
    }

    /** The contract of the list that a position holds, or null. */
    public static EQBasicStockInfo findStockInfo(List<EQBasicStockInfo> stocks, ChiCangListModel position) {
        if (stocks == null || position == null) return null;
        for (EQBasicStockInfo s : stocks) {
            if (s != null && TextUtils.equals(s.mStockCode, position.getStockCode())) return s;
        }
        return null;
    }

    /** The positions in this contract. */
    public static List<ChiCangListModel> filterPositions(List<ChiCangListModel> positions, String code) {
        List<ChiCangListModel> result = new ArrayList<>();
        // An empty code gives no positions, rather than matching positions that have no code.
        if (positions == null || TextUtils.isEmpty(code)) return result;
        for (ChiCangListModel p : positions) {
            if (p != null && TextUtils.equals(code, p.getStockCode())) result.add(p);
        }
        return result;
    }

    /** The order summary in the server's confirmation. */
    public static WeituoOrderInfo toOrderInfo(ErrorMessage message) {
        return WeituoOrderInfo.parse(message);
    }

    /** The price typed in, or, when the field is empty (a quoted-price order such as mrpc or mcpc), the latest price of the order book. */
    public static String getOrderPriceCode(String priceCode, EditText input, StockWDMMView book, Context context) {
        // The text is trimmed, so a field of spaces counts as empty and the book price is used.
        String typed = input == null ? null : input.getText().toString().trim();
        if (!TextUtils.isEmpty(typed)) return typed;
        // Null when no price is typed and there is no book.
        return book == null ? null : book.getZuiXinJia();
    }

    /** A price on the contract's tick and a whole, positive quantity; tells the user otherwise. */
    public static boolean checkOrderParams(String price, String volume, Context context, double priceTick) {
        return FuturesUtil.validateOrder(price, volume, context, priceTick);
    }

    /** A price on the contract's tick; tells the user otherwise. */
    public static boolean checkPriceStep(String price, Context context, double priceTick) {
        return FuturesUtil.validatePrice(price, context, priceTick);
    }

    private static void badge(TextView view, String text, int color, boolean small) {
        if (view == null) return;
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        // Text size is 10sp for small badges and 12sp otherwise.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 10 : 12);
    }

    /** "多" in red for a long position, "空" in blue for a short one. */
    public static void setDuoKongIcon(Context context, TextView view, boolean duo, boolean small) {
        badge(view, duo ? "多" : "空", duo ? RED : BLUE, small);
    }

    /** "购" in red for a call, "沽" in blue for a put, read from the contract name, sized by the two dimensions. */
    public static void setOptionIcon(Context context, TextView view, String stockName, boolean small, int sizeRes, int textSizeRes) {
        if (view == null) return;
        // Any name without "沽" counts as a call, a null name included.
        boolean put = stockName != null && stockName.contains("沽");
        badge(view, put ? "沽" : "购", put ? BLUE : RED, small);
        // These pixel sizes from the dimensions replace the sp size that badge set.
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        view.setWidth(size);
        view.setHeight(size);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeRes));
    }

    /** The buy/sell text of an order row, red for a buy and blue for a sell. */
    public static void setBuySaleText(Context context, TextView view, String buySale, boolean bigger) {
        if (view == null) return;
        view.setText(buySale);
        // Any text without "买", null included, shows blue as a sell.
        view.setTextColor(buySale != null && buySale.contains("买") ? RED : BLUE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, bigger ? 16 : 14);
    }

    /** The badge kind of an order type: buy or sell. */
    public static int getIconRes(String orderType) {
        // "多" counts as a buy too, so long orders get the buy badge; null gives the sell badge.
        return orderType != null && (orderType.contains("买") || orderType.contains("多")) ? ICON_BUY : ICON_SELL;
    }

    public static void applyOrderIcon(Context context, TextView view, int kind, boolean small) {
        // Any kind other than ICON_BUY draws the sell badge.
        badge(view, kind == ICON_BUY ? "买" : "卖", kind == ICON_BUY ? RED : BLUE, small);
    }
}
