package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** State of the new user's hot-stock recommendation bar: its flags in preferences, trade time, value colours. */
public final class SimpleBatViewState {
    static final String SP = "new_user_recommand";
    static final String KEY_SHOW_TIME = "last_show_time";
    static final String KEY_ENABLED = "new_user_enabled";
    static final String KEY_CHECKED = "user_checked_recommand";
    static final String KEY_OPERATED = "operation_self_stock";
    static final String KEY_SHAKE = "show_shake_dialog";
    static final String KEY_AUTO_SHOW_DONE = "auto_show_done";
    static final String KEY_AUTO_SHOW_DISABLED = "auto_show_disabled";

    private SimpleBatViewState() {
    }

    public static boolean isNewUserEnabled() {
        return SharedPrefsHelper.getBoolean(SP, KEY_ENABLED, true);
    }

    public static boolean isUserCheckedRecommand() {
        return SharedPrefsHelper.getBoolean(SP, KEY_CHECKED, false);
    }

    public static boolean isOperationSelfStock() {
        return SharedPrefsHelper.getBoolean(SP, KEY_OPERATED, false);
    }

    public static boolean isShowShakeDialog() {
        return SharedPrefsHelper.getBoolean(SP, KEY_SHAKE, false);
    }

    public static boolean isAutoShowDone() {
        return SharedPrefsHelper.getBoolean(SP, KEY_AUTO_SHOW_DONE, false);
    }

    public static boolean isAutoShowDisabled() {
        return SharedPrefsHelper.getBoolean(SP, KEY_AUTO_SHOW_DISABLED, false);
    }

    public static void markAutoShowDone() {
        SharedPrefsHelper.putBoolean(null, SP, KEY_AUTO_SHOW_DONE, true);
    }

    /** Trading session now (A-share clock). */
    public static boolean isCurrentTimeTrade() {
        return ClockManager.getInstance().isTradingTime(true);
    }

    public static boolean isCurrentTimeNotTradeTime() {
        return !isCurrentTimeTrade();
    }

    /** True when the full bar was already shown today. */
    public static boolean isLastTimeEquealToday() {
        long last = SharedPrefsHelper.getLong(null, SP, KEY_SHOW_TIME);
        return last > 0 && day(last).equals(day(System.currentTimeMillis()));
    }

    public static void saveShowTime() {
        SharedPrefsHelper.putLong(null, SP, KEY_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * Shows a quote value ("--" when empty) and returns the colour resource of its direction:
     * red for a rise, green for a fall, grey otherwise.
     */
    public static int bindStockValue(TextView view, String value, boolean withColor) {
        String text = TextUtils.isEmpty(value) ? "--" : value;
        if (view != null) {
            view.setText(text);
        }
        if (!withColor) {
            return R.color.gray_999999;
        }
        double v;
        try {
            v = Double.parseDouble(text.replace("%", "").replace("+", ""));
        } catch (NumberFormatException e) {
            return R.color.gray_999999;
        }
        return v > 0 ? R.color.new_red : v < 0 ? R.color.new_green : R.color.gray_999999;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(millis));
    }
}
