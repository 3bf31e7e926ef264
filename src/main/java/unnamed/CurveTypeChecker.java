package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

/**
 * Tells the form-stock (pattern search) curves apart from the other curve kinds: such a curve is drawn
 * in the simple mode and its page fetches and restores its own data, so the curve view sends no request
 * when its controller is ready. ColorTable's rid kinds hold no form-stock kind; it gets the next free
 * number here (the real one is not known).
 */
public final class CurveTypeChecker {
    /**
     * matches compares against this value only; any rid equal to it is treated as form-stock.
     */
    public static final int RID_FORM_STOCK = 16;

    private CurveTypeChecker() {
    }

    public static boolean matches(int rid) {
        return rid == RID_FORM_STOCK;
    }

    /**
     * Title of a form-stock page: the stock's name and code, or the list title without a stock.
     * The page kind ("kxian", "classic") gives no other title in this program.
     */
    public static String getTitle(Context context, EQBasicStockInfo stock, String kind) {
        // Without a stock the list title is used. The kind never changes the title.
        if (stock == null) return context.getString(R.string.formstock_list_title_new);
        // A null name or code becomes an empty string, so the title never shows "null".
        return context.getString(R.string.formstock_form_title,
                stock.mStockName == null ? "" : stock.mStockName, stock.mStockCode == null ? "" : stock.mStockCode);
    }

    /**
     * Same title as getTitle.
     */
    public static String buildTitle(Context context, EQBasicStockInfo stock, String kind) {
        return getTitle(context, stock, kind);
    }

    public static TextView createTitleView(Context context, EQBasicStockInfo stock, String kind) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // One line only, so a long name and code do not wrap the title bar.
        view.setSingleLine(true);
        view.setText(getTitle(context, stock, kind));
        return view;
    }

    /** The bubble that shows the form-stock guide (the string formstock_guide) over the k-line. */
    public static com.evtanix.util.bubblelayout.BubbleLayout createGuideLayout(Context context) {
        com.evtanix.util.bubblelayout.BubbleLayout layout = new com.evtanix.util.bubblelayout.BubbleLayout(context);
        TextView text = new TextView(context);
        // The dp_8 dimension in pixels, applied on all four sides.
        int pad = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        text.setPadding(pad, pad, pad, pad);
        text.setText(StringResourceIds4.formstock_guide);
        // The bubble is only built here; the caller adds and places it.
        layout.addView(text);
        return layout;
    }
}
