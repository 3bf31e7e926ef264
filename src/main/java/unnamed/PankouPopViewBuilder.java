/*
 * Inflates the pop-up layout and, when its head child is a PanKouHangQingComponent, gives that
 * component the stock and the clickable flag.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

/** Builds the order-book pop-up under the stock headline (fenshi_pankou_view_pop) for a stock. */
public class PankouPopViewBuilder {
    private final EQBasicStockInfo stockInfo;
    private final boolean clickable;
    private final Activity activity;

    public PankouPopViewBuilder(EQBasicStockInfo stockInfo, boolean clickable, Activity activity) {
        this.stockInfo = stockInfo;
        this.clickable = clickable;
        this.activity = activity;
    }

    public View build() {
        // Inflated without a parent, so the caller attaches and sizes the returned view.
        View view = LayoutInflater.from(activity).inflate(R.layout.fenshi_pankou_view_pop, null);
        View pankou = view.findViewById(R.id.fenshi_head_pankou);
        // If the child is missing or of another type, the stock and the flag are dropped and the
        // bare layout is returned.
        if (pankou instanceof PanKouHangQingComponent) {
            ((PanKouHangQingComponent) pankou).setmStockInfo(stockInfo);
            pankou.setClickable(clickable);
        }
        return view;
    }
}
