package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

/**
 * One index card of the first page's time-sharing (fenshi) strip: the index it shows and its
 * name, price, change ratio and change, all in the price's up/down colour.
 */
public class FenshiCardBase {
    /** The card's index (code, market, name). */
    protected final EQBasicStockInfo stockCode;
    /** The card's context, for theme colours. */
    protected final Context extraIds;
    protected final View view;
    private final TextView nameView;
    private final TextView priceView;
    private final TextView percentView;
    private final TextView changeView;
    private int valueColor;

    /**
     * Any of the four views may be missing from the layout; each use checks for null.
     */
    public FenshiCardBase(View view, EQBasicStockInfo info) {
        this.view = view;
        this.stockCode = info;
        this.extraIds = view.getContext();
        nameView = view.findViewById(R.id.stock_name);
        priceView = view.findViewById(R.id.stock_price);
        percentView = view.findViewById(R.id.stock_zhangfu);
        changeView = view.findViewById(R.id.stock_zhangdie);
        // With no info, the name stays as the layout has it until setIndexValues gives one.
        if (nameView != null && info != null) {
            nameView.setText(info.mStockName);
        }
        // Colours are applied at once, before any values arrive, while valueColor is still 0.
        updateTheme();
    }

    public EQBasicStockInfo getStockInfo() {
        return stockCode;
    }

    /** Shows the index's latest values; color is the up/down colour of the price. */
    public void setIndexValues(String name, String price, int color, String percent, String change) {
        // Stored before updateTheme, which reads it.
        valueColor = color;
        setText(nameView, name);
        setText(priceView, price);
        setText(percentView, percent);
        setText(changeView, change);
        updateTheme();
    }

    /** Applies the theme: the name in the text colour, the values in their up/down colour. */
    public void updateTheme() {
        if (nameView != null) {
            nameView.setTextColor(ThemeUtils.getColor(extraIds, R.color.text_dark_color));
        }
        int color = com.evtanix.util.HexinUtils.getTransformedColor(valueColor, extraIds);
        for (TextView v : new TextView[] {priceView, percentView, changeView}) {
            if (v != null) {
                v.setTextColor(color);
            }
        }
    }

    /**
     * Null or empty text leaves the view's current text, so a partial update keeps the older
     * values.
     */
    private static void setText(TextView view, String text) {
        if (view != null && text != null && !text.isEmpty()) {
            view.setText(text);
        }
    }
}
