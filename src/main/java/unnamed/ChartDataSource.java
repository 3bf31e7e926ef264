/*
 * Gives the fund-inflow base source three index codes and three theme colours, listed in the same
 * order.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.monitrade.R;

/** Fund inflow of the Shanghai, Shenzhen and ChiNext markets (by their indices). */
public class ChartDataSource extends FundsDataSource {
    public ChartDataSource(Context context) {
        super(context);
    }

    @Override
    protected String[] getCodes() {
        // A new array on each call.
        return new String[]{"1A0001", "399001", "399006"};
    }

    @Override
    protected int[] getColors() {
        // Colours are looked up on every call through ThemeUtils, using the inherited context.
        return new int[]{ThemeUtils.getColor(context, R.color.red_F06F6F), ThemeUtils.getColor(context, R.color.blue_7eb2f3),
                ThemeUtils.getColor(context, R.color.yellow_FEA31E)};
    }
}
