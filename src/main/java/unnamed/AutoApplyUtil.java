package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the automatic new-stock subscription pages: time texts, per-user preference keys, toasts,
 * opening the pages and the request bodies.
 * The frames are those AutoApplyEntrance opens: 3045 (auto apply off), 3046 (on, no condition yet),
 * 3047 (on, with a condition: the detail/query page). Not known: the frame of the setting page (the
 * stocks are handed to 3046 as value type 111), the meaning of the two flags of createRequestParams/
 * createTradeRequest and of buildRequestText/buildCommitData (they are not put on the wire; no
 * encryption is done), and the field that holds a condition's apply time (triggertime, read as HHmm...).
 */
public final class AutoApplyUtil {
    private AutoApplyUtil() {
    }

    /** 0..9 as "00".."09", others as they are. */
    public static String formatTwoDigits(int value) {
        // Negatives are not padded: 7 gives "07", 12 gives "12", -5 gives "-5".
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String formatTimeUnit(int value) {
        return formatTwoDigits(value);
    }

    /** The preference key of the logged-in user: key + "_" + user id. */
    public static String getSpKey(String key) {
        String userId = MiddlewareProxy.getUserId();
        // Without a user the key ends in "_" alone. "notice" for user "123" becomes "notice_123".
        return key + "_" + (userId == null ? "" : userId);
    }

    public static String buildSpKey(String key) {
        return getSpKey(key);
    }

    public static void showToast(Context context, String message) {
        // A null or empty message shows no toast.
        if (context != null && message != null && message.length() > 0) {
            ToastUtil.showToast(context, message);
        }
    }

    public static String padTime(int value) {
        return formatTwoDigits(value);
    }

    // ---- opening the pages ----
    public static void openDetail() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3047));
    }

    public static void openAutoApplyWithStocks() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3047));
    }

    public static void openAutoApplyPage(Object param) {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3046));
    }

    public static void openAutoApplyPage() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3045));
    }

    /** The apply page of the auto-apply flow; the chosen stocks (if any) go with it as value type 111. */
    public static void gotoApplyPage(List<?> stocks) {
        ActionRequest action = new ActionRequest(1, 3046);
        // Null stocks open the page without a parameter.
        if (stocks != null) {
            action.setParam(new EQParam(EQParam.PARAM_TYPE_AUTO_APPLY_SELECT_STOCK, stocks));
        }
        MiddlewareProxy.executorAction(action);
    }

    /** After an auto-apply commit: the conditions are queried again and the detail page shows them. */
    public static void refreshAutoApplyPage() {
        // The conditions are forgotten before the page opens, so the detail page finds them not
        // ready and queries.
        AutoApplyManager.getInstance().refresh();
        openDetail();
    }

    /** After a manual commit: the conditions and today's stocks are queried again. */
    public static void refreshManualApplyPage() {
        AutoApplyManager.getInstance().refresh();
        AutoApplyStockManager.getInstance().requestApplyStockInfo();
    }

    // ---- times ----
    /** The condition's apply time as "hour"/"minute" (two digits each); empty when it has none. */
    public static Map<String, String> parseTime(Condition condition) {
        Map<String, String> map = new HashMap<>();
        String time = condition == null ? null : condition.getTriggertime();
        // Non-digits are stripped and a missing leading zero is added. "9:30" gives "930", then
        // "0930", then hour "09" and minute "30". "93000" gives "093000", then "09" and "30".
        String digits = time == null ? "" : time.replaceAll("\\D", "");
        if (digits.length() == 3 || digits.length() == 5) {
            digits = "0" + digits;
        }
        // One or two digits are too few, so the map stays empty.
        if (digits.length() >= 4) {
            map.put("hour", digits.substring(0, 2));
            map.put("minute", digits.substring(2, 4));
        }
        return map;
    }

    public static Map<String, String> parseApplyTime(Condition condition) {
        return parseTime(condition);
    }

    /** Whole days from today to the condition's expire date (yyyyMMdd, the day counted); -1 when past or unknown. */
    public static int getRemainingHours(Condition condition) {
        // expiredate is read through its text. It must be 8 digits to parse, otherwise the result
        // is -1.
        Date end = condition == null ? null : parseDate(String.valueOf(condition.getExpiredate()));
        if (end == null) {
            return -1;
        }
        Calendar today = Calendar.getInstance();
        // Today is counted from midnight, so an expire date of today gives 0 and tomorrow gives 1.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = (end.getTime() - today.getTimeInMillis()) / (24L * 3600 * 1000);
        // A past date gives -1, the same as an unknown one.
        return days < 0 ? -1 : (int) days;
    }

    public static int getRemainingVerifyDays(Condition condition) {
        return getRemainingHours(condition);
    }

    /** "yyyyMMdd HH:mm", the text of the apply time until the given date. */
    public static String getApplyTimeText(String date, int hour, int minute) {
        // A null date gives only the time: (null, 9, 5) gives "09:05".
        return (date == null ? "" : date + " ") + formatTwoDigits(hour) + ":" + formatTwoDigits(minute);
    }

    public static String getExecuteTimeText(String date, int hour, int minute) {
        return getApplyTimeText(date, hour, minute);
    }

    /** The date (yyyyMMdd) at hour:minute; null when the date can't be read. */
    public static Date buildApplyDateTime(String date, int hour, int minute) {
        Date day = parseDate(date);
        if (day == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        // Calendar is lenient, so hour 25 rolls into 01 of the next day. Seconds and milliseconds
        // stay 0 from the parsed date.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    public static Date getValidTime(String date, int hour, int minute) {
        return buildApplyDateTime(date, hour, minute);
    }

    private static Date parseDate(String date) {
        // Anything other than exactly 8 characters is rejected before parsing.
        if (date == null || date.length() != 8) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects a month 13 or a day 32 instead of rolling them into the next
        // month or year.
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- requests ----
    /** A condition-order request of the logged-in user. */
    public static TradeRequest createRequestParams(boolean withAccount, boolean withStock) {
        TradeRequest request = new TradeRequest();
        String userId = MiddlewareProxy.getUserId();
        // At most 9 digits always fit an int (999999999 is below 2147483647). Longer or
        // non-numeric ids leave the user id unset.
        if (userId != null && userId.matches("\\d{1,9}")) {
            request.setUserId(Integer.valueOf(userId));
        }
        return request;
    }

    public static TradeRequest createTradeRequest(boolean withAccount, boolean withStock) {
        return createRequestParams(withAccount, withStock);
    }

    /** The request as JSON. */
    public static String buildRequestText(boolean isVer6, boolean isEncrypt, TradeRequest request) {
        // A null request gives an empty string rather than "null".
        return request == null ? "" : new Gson().toJson(request);
    }

    public static String buildCommitData(boolean forceCheck, boolean isAdd, TradeRequest request) {
        return buildRequestText(false, false, request);
    }

    /** The manual commit: the apply time and the chosen stocks, as JSON. */
    public static String buildSelectCommitData(int hour, int minute, List<?> stocks) {
        // Insertion order keeps the JSON keys as hour, minute, stocks. (9, 5, list) gives
        // {"hour":"09","minute":"05","stocks":[...]}.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hour", formatTwoDigits(hour));
        data.put("minute", formatTwoDigits(minute));
        data.put("stocks", stocks);
        return new Gson().toJson(data);
    }
}
