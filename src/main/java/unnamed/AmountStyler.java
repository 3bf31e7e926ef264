/*
 * Picks one of three theme colours by the sign of the amount and sets it as the view's text
 * colour; a null view or context leaves everything unchanged.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/** Colours an amount the way the statement pages do: a gain red, a loss blue, zero grey. */
public final class AmountStyler {
    private AmountStyler() {
    }

    public static void applyAmountColor(Context context, TextView view, double amount) {
        if (view == null || context == null) return;
        // NaN is neither above nor below zero, so it is coloured grey like zero.
        int color = amount > 0 ? R.color.red_E93030 : amount < 0 ? R.color.blue_4691EE : R.color.gray_323232;
        view.setTextColor(ThemeUtils.getColor(context, color));
    }
}
