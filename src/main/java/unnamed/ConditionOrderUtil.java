/*
 * Condition-order helpers. Almost every feature check answers false and almost every text helper
 * returns null, leaving a narrow working path. buildParams turns the trade account logged in under
 * 119 into request params. sendRequest serialises them with Gson, reparses the result as JSON,
 * formats it through DateFormatter.formatRequest and sends it through RequestBuilder2 to the given
 * receiver. The route and the formatting both depend on whether that account is compatible and
 * whether it is a margin account. createOperationDialog builds the confirm popup for an order
 * operation and hands both button taps to one callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.plat.monitrade.R;
import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

/** Members whose job the callers do not show keep neutral values. */
public class ConditionOrderUtil {
    public static boolean isAutoOrderOpen() { return false; }
    public static String getStatusText(Context p0, String p1) { return null; }
    /** The colour resource of a status's text (the pages pass it to ThemeManager.getColor); the colours per status are not shown, so the pages' plain text colour. */
    public static int getStatusColor(String status) { return R.color.gray_323232; }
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
    /** The colour resource of an entrust type's text; the colours per type are not shown, so the pages' plain text colour. */
    public static int getEntrustTypeColor(long type) { return R.color.gray_323232; }
    public static String getDeadlineText(Context p0, ConditionOrderData p1) { return null; }
    /** The name of an execution price type; the server's type codes and their names are not known, so the code is shown as it is. */
    public static String getExecPriceTypeText(String type) { return type == null ? "" : type; }
    public static String getEntrustPriceText(Context p0, ConditionOrderData p1) { return null; }
    /** The function id of an operation on an order: 1 delete (700002, the result ControlDetailPage handles); the others' ids are not shown. */
    public static String getOperationType(int operation) { return operation == 1 ? "700002" : null; }
    /**
     * Both createConditionParams and buildConditionParams hand the String condition number to
     * buildParams unchanged.
     */
    public static ConditionParams createConditionParams(String funcid, String conditionNo) { return buildParams(funcid, conditionNo); }
    public static boolean b(long p0) { return false; }
    public static boolean d() { return false; }
    public static int getDirectionIcon(Context p0, int p1) { return 0; }
    public static boolean isOutOfDate(long p0) { return false; }
    public static boolean useWeituoInfoQuery() { return false; }
    public static ConditionParams buildConditionParams(String funcid, String conditionNo) { return buildParams(funcid, conditionNo); }
    public static void showMessage(Context p0, String p1) {}
    public static String getPriceText(Context p0, ConditionOrderData p1) { return null; }
    public static int getDirectionIcon(Context p0, Long p1) { return 0; }
    public static void navigateToStock(ConditionOrderData p0, String p1, boolean p2) {}
    public static void navigateToStock(ConditionOrderData p0, Object p1, Object p2) {}
    /**
     * The params of a request of the function on the order (null for none) for the trade account logged in (119): brokerid its
     * broker, clientid its account (the list page sends it on as the fund account). Null when no account is logged in.
     */
    public static ConditionParams buildParams(String funcid, Object conditionNo) {
        // The account is looked up on every call; with none logged in the result is null, which
        // sendRequest then treats as nothing to send.
        AccountInfo account = AccountManager4.getAccount(119);
        return account == null ? null : new ConditionParams(funcid, account.getBrokerId(), account.getAccount(),
                conditionNo == null ? null : conditionNo.toString());
    }
    public static String a(Context p0, String p1, boolean p2) { return null; }
    /** The format (one %s, the remark) of a failed order's reason for its entrust status; the labels per status are not shown, so the remark stands alone. */
    public static String b(Context context, String entrustStatus) { return "%s"; }
    public static String getCountdownText(Context p0, long p1) { return null; }
    public static boolean needRefreshDelay() { return false; }
    public static void showToast(Context p0, String p1) {}
    public static void showErrorTip(Context p0, String p1) {}

    /**
     * Sends a condition-order request for the receiver {@code instanceId}: the params as JSON (their fields carry the
     * server's names: funcid, brokerid, clientid, ...), through DateFormatter.formatRequest and by the route
     * ConditionOrderPushNetWork shows for account 119 (4234/1101 for a compatible non-margin account, else the trade
     * route 2617/1842). Nothing is sent without params or that account. What the flag changes is not shown.
     */
    public static void sendRequest(int instanceId, ConditionParams params, boolean flag) {
        // Delegates straight to the two-argument form.
        sendRequest(instanceId, params);
    }

    public static void sendRequest(int instanceId, ConditionParams params) {
        // The account is looked up again here, so the route follows whoever is logged in at send
        // time.
        AccountInfo account = AccountManager4.getAccount(119);
        if (params == null || account == null) {
            return;
        }
        // The same two flags go to formatRequest and choose the route, so the text's format always
        // matches the route it is sent on.
        boolean conva = AccountListCache.getInstance().isAccountCompatible(account);
        boolean margin = account.isMarginAccount();
        try {
            // Params are serialised to a Gson string and reparsed as a JSONObject; a parse failure
            // is logged and nothing is sent.
            String text = DateFormatter.formatRequest(new JSONObject(new Gson().toJson(params)), conva, margin);
            // An empty formatted text is not sent.
            if (!TextUtils.isEmpty(text)) {
                (conva && !margin ? RequestBuilder2.getInstance().setFunctionId(4234).setSubFunctionId(1101)
                        : RequestBuilder2.getInstance(true).setFunctionId(2617).setSubFunctionId(1842))
                        .setReceiver(instanceId).setAsync(true).setContent(text).send();
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /** An operation (delete, stop, continue) on an order: the same request as the others. */
    public static void requestOperation(int instanceId, ConditionParams params) {
        // Delete, stop and continue share one request; the function id inside the params tells
        // them apart.
        sendRequest(instanceId, params);
    }

    /**
     * The confirm popup of an operation on an order (1 delete, 2 stop, 3 continue, 4 restart): its name, and the buttons
     * btn_negative (cancel) and btn_positive (ok), whose taps go to the callback. The last argument is not shown in use.
     */
    public static KeyboardPopup createOperationDialog(Context context, int operation, final KeyboardPopupCallback callback, Object unused) {
        // Operation 1 maps to delete, 2 to pause, 4 to restart, and anything else, including 3 and
        // unknown values such as 0, to start.
        int name = operation == 1 ? R.string.condition_delete : operation == 2 ? R.string.condition_pause
                : operation == 4 ? R.string.condition_restart : R.string.condition_dialog_yes_start;
        View content = DialogFactory.createView(context, null, context.getString(name), null,
                context.getString(R.string.button_cancel), null, context.getString(R.string.button_ok));
        // The ids are renamed before the listeners below look the buttons up by their new ids;
        // without this step both lookups would return null.
        content.findViewById(R.id.cancel_btn).setId(R.id.btn_negative);
        content.findViewById(R.id.ok_btn).setId(R.id.btn_positive);
        // The popup is declared final so the click lambda can capture it; it can be dismissed by
        // back or by an outside tap.
        final KeyboardPopup popup = KeyboardPopup.builder(context).setContentView(content)
                .setGravity(android.view.Gravity.CENTER).setCancelable(true).build();
        // A single listener serves both buttons; the callback tells them apart by the view's id
        // and receives the popup so it can dismiss it. With a null callback taps do nothing and
        // the popup stays open.
        View.OnClickListener click = v -> {
            if (callback != null) {
                callback.onButtonClick(popup, v);
            }
        };
        content.findViewById(R.id.btn_negative).setOnClickListener(click);
        content.findViewById(R.id.btn_positive).setOnClickListener(click);
        return popup;
    }
}
