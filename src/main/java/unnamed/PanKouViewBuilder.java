package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

/**
 * Builds the landscape order-book (pankou) pop-up (land_pankou_view): a PanKouHangQingComponent
 * with a title and a close button (rl_close_container), themed like the landscape curve page, for a
 * stock. {@code clickable} says whether the table takes clicks.
 */
public class PanKouViewBuilder {
    private final EQBasicStockInfo stockInfo;
    private final boolean clickable;
    private final Context context;

    public PanKouViewBuilder(EQBasicStockInfo stockInfo, boolean clickable, Context context) {
        this.stockInfo = stockInfo;
        this.clickable = clickable;
        this.context = context;
    }

    public View build() {
        // Inflated with no parent, so the root's XML layout params are not applied until the
        // caller attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.land_pankou_view, null);
        TextView title = (TextView) view.findViewById(R.id.tv_pankou_title);
        // Colour and drawables are resolved through ThemeManager so they follow the current theme.
        title.setTextColor(ThemeManager.getColor(context, R.color.land_curve_stock_name_color));
        ((ImageView) view.findViewById(R.id.iv_close)).setImageResource(ThemeManager.getDrawableRes(context, R.drawable.land_curve_pankou_close));
        view.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.fenshi_land_pop_window));
        // Only a PanKouHangQingComponent root gets the stock. Any other root is shown without it.
        if (view instanceof PanKouHangQingComponent) {
            ((PanKouHangQingComponent) view).setmStockInfo(stockInfo);
        }
        // Applied to the root whatever its type.
        view.setClickable(clickable);
        return view;
    }
}
