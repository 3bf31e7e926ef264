package unnamed;

import android.content.Context;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionParams;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ConditionOrderUtil {
    public static boolean isAutoOrderOpen() { return false; }
    public static String getStatusText(Context p0, String p1) { return null; }
    public static int getStatusColor(String p0) { return 0; }
    public static boolean b() { return false; }
    public static boolean isTriggerModeOpen() { return false; }
    public static boolean isSupported() { return false; }
    public static boolean isSupportedType(long p0) { return false; }
    public static void a(ConditionOrderData p0, String p1, boolean p2) {}
    /** Confirms a triggered order of the entrust type; the confirm request is not shown, so nothing is sent and the callback is not told. */
    public static void a(ConditionOrderData data, String entrustType, ConfirmCallback callback) {}
    public static boolean a(Long p0) { return false; }
    public static boolean a() { return false; }
    public static boolean isOperationEnabled() { return false; }
    public static boolean isSupportQs(String p0) { return false; }
    public static boolean isEnabled() { return false; }
    public static boolean isConditionOrderEnabled() { return false; }
    public static boolean isNeedDelay() { return false; }
    public static boolean hasAutoOrderAuthority() { return false; }
    public static boolean isAutoApplySupported() { return false; }
    public static boolean isExtraItemsEnabled() { return false; }
    public static boolean isHelpVisible() { return false; }
    public static boolean isSettingEntryEnabled() { return false; }
    public static String formatFloatPrice(Double p0) { return null; }
    public static String getEntrustTypeText(Context p0, long p1) { return null; }
    public static int getEntrustTypeColor(long p0) { return 0; }
    public static String getDeadlineText(Context p0, ConditionOrderData p1) { return null; }
    /** The name of an execution price type; the server's type codes and their names are not known, so the code is shown as it is. */
    public static String getExecPriceTypeText(String type) { return type == null ? "" : type; }
    public static String getEntrustPriceText(Context p0, ConditionOrderData p1) { return null; }
    public static String getOperationType(int p0) { return null; }
    public static ConditionParams createConditionParams(String p0, String p1) { return null; }
    public static boolean b(long p0) { return false; }
    public static boolean d() { return false; }
    public static int getDirectionIcon(Context p0, int p1) { return 0; }
    public static boolean isOutOfDate(long p0) { return false; }
    public static boolean useWeituoInfoQuery() { return false; }
    public static ConditionParams buildConditionParams(String p0, String p1) { return null; }
    public static void showMessage(Context p0, String p1) {}
    public static String getPriceText(Context p0, ConditionOrderData p1) { return null; }
    public static int getDirectionIcon(Context p0, Long p1) { return 0; }
    public static void navigateToStock(ConditionOrderData p0, String p1, boolean p2) {}
    public static void navigateToStock(ConditionOrderData p0, Object p1, Object p2) {}
    public static ConditionParams buildParams(String p0, Object p1) { return null; }
    public static String a(Context p0, String p1, boolean p2) { return null; }
    public static int b(Context p0, String p1) { return 0; }
    public static String getCountdownText(Context p0, long p1) { return null; }
    public static boolean needRefreshDelay() { return false; }
    public static void showToast(Context p0, String p1) {}
    public static void c(Context p0, String p1) {}
}
