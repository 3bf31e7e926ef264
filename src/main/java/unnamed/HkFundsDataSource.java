package unnamed;

import android.content.Context;

import com.evtanix.plat.monitrade.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Northbound Stock Connect inflow (Shanghai and Shenzhen connect). The trade-date listener is told
 * once whether today is a connect trading day (a weekday, exchange time).
 */
public class HkFundsDataSource extends FundsDataSource {
    public HkFundsDataSource(Context context) {
        super(context);
    }

    @Override
    protected String[] getCodes() {
        // Two codes, Shanghai then Shenzhen connect; getColors gives one colour per code in the
        // same order.
        return new String[]{"HGT", "SGT"};
    }

    @Override
    protected int[] getColors() {
        return new int[]{ThemeUtils.getColor(context, R.color.red_F06F6F), ThemeUtils.getColor(context, R.color.blue_7eb2f3)};
    }

    public void setTradeDateListener(TradeDateListener listener) {
        if (listener != null) {
            // The day of week is taken in Shanghai time, so a device in another zone sees the
            // exchange's day. Only weekends are excluded.
            int day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).get(Calendar.DAY_OF_WEEK);
            // The listener is told once, when it is set.
            listener.onTradeDateUpdate(day != Calendar.SATURDAY && day != Calendar.SUNDAY);
        }
    }

    /** Told whether today is a connect trading day. */
    public interface TradeDateListener {
        void onTradeDateUpdate(boolean hasTradeDate);
    }
}
