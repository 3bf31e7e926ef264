package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the price warning pages share: the tip popup under a value field, the check of a typed value and
 * the names of the warning kinds. The warning server's kind names and limits are not in the code, so the
 * name map is empty (pages fall back to the item's own name), every kind may be changed, and a value is
 * only checked to be a positive number; for the price kinds ("a", "b", "buy", "sell") the tip shows how far
 * the value is from the current price (the first row of the quote table).
 */
public final class StockWarningDataHolder {
    /** A tip that tells the value could not be read as a number; the popup closes instead of showing it. */
    public static final String PARSE_ERROR = "parse_error";
    private static final String ERROR_PREFIX = "请输入大于0的数值";
    /**
     * One tip popup at a time, shared by all pages; createPopup replaces it.
     */
    private static PopupWindow popup;

    /** The names of the warning kinds by type key. */
    public static final TypeMappings typeMappings = new TypeMappings();

    public static final class TypeMappings {
        private final Map<String, String> map = new HashMap<>();

        public Map<String, String> getMap() {
            return map;
        }
    }

    /** Told when the tip popup closes. */
    public interface Callback {
        void onDismiss();
    }

    private StockWarningDataHolder() {
    }

    public static PopupWindow getPopup() {
        return popup;
    }

    /** Shows a tip popup under {@code anchor} (not focusable unless asked, so typing goes on) and keeps it. */
    public static PopupWindow createPopup(Context context, View anchor, boolean focusable, final Callback callback) {
        // The previous popup is closed first, so only one tip shows.
        dismissPopup();
        TextView tip = new TextView(context);
        tip.setId(R.id.tv_float_tips);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tip.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        tip.setPadding(pad, pad, pad, pad);
        tip.setBackgroundColor(Color.WHITE);
        final PopupWindow window = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the current popup clears the field, so a popup already replaced does not
                // clear its successor. The callback runs either way.
                if (popup == window) {
                    popup = null;
                }
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        popup = window;
        // Without a window token the anchor is not attached yet. The popup is kept but not shown.
        if (anchor != null && anchor.getWindowToken() != null) {
            window.showAsDropDown(anchor);
        }
        return window;
    }

    public static void dismissPopup() {
        if (popup != null) {
            PopupWindow p = popup;
            // Cleared before dismiss, so the dismiss listener finds no current popup and leaves
            // the field alone.
            popup = null;
            p.dismiss();
        }
    }

    /**
     * The tip for {@code text} typed for the kind {@code typeKey}: {@link #PARSE_ERROR} when it is not a
     * number, an error text when it is not positive, else for a price kind its distance from the current
     * price in percent ("" when no price is known).
     */
    public static String matchValue(String text, String typeKey, String[][] valueTable) {
        double value;
        try {
            // A null text throws NullPointerException, which is caught here too, so null also
            // gives PARSE_ERROR.
            value = Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return PARSE_ERROR;
        }
        // Zero is rejected along with negatives.
        if (value <= 0) {
            return ERROR_PREFIX;
        }
        if (!isPriceType(typeKey)) {
            return "";
        }
        double price = currentPrice(valueTable);
        // A missing or unreadable price gives "" rather than a distance.
        if (price <= 0) {
            return "";
        }
        // Example: value 11 against price 10 gives "距现价+10.00%", and 9 gives "距现价-10.00%".
        // Locale.CHINA fixes the decimal point.
        return String.format(java.util.Locale.CHINA, "距现价%+.2f%%", (value - price) / price * 100);
    }

    /** Whether the tip tells the value is wrong. */
    public static boolean isError(String tip) {
        // Only the not-positive error counts. PARSE_ERROR does not start with the prefix, so
        // callers check for it apart.
        return tip != null && tip.startsWith(ERROR_PREFIX);
    }

    /** The kinds whose value is a price (the others are in percent). */
    public static boolean isPriceType(String typeKey) {
        return "a".equals(typeKey) || "b".equals(typeKey) || "buy".equals(typeKey) || "sell".equals(typeKey);
    }

    private static double currentPrice(String[][] valueTable) {
        if (valueTable == null || valueTable.length == 0 || valueTable[0] == null || valueTable[0].length == 0) {
            return -1;
        }
        try {
            // The current price is cell [0][0]; nothing past the first cell is read.
            return Double.parseDouble(valueTable[0][0].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static Map<String, String> getConfigTypeNameMap() {
        // The shared map itself, not a copy, so a caller's changes show on every page.
        return typeMappings.getMap();
    }

    /** The kinds that cannot be changed on the detail page (none is known). */
    public static List<String> getNoModifyTypeList() {
        // A new list on each call, so callers may change it.
        return new ArrayList<>();
    }

    /** The notify type as text: 1 message, 2 push, 5 both. */
    public static String createDisplayValue(String notifyFlag) {
        if ("1".equals(notifyFlag)) {
            return "短信";
        } else if ("2".equals(notifyFlag)) {
            return "推送";
        } else if ("5".equals(notifyFlag)) {
            return "推送+短信";
        }
        return "";
    }
}
