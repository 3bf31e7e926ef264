package unnamed;

import android.content.Context;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Collections;
import java.util.List;

/**
 * Opens the trade login page (2602) after the account pages: the enter type (2 asset summary,
 * 3/4 bind, 5 protocol sign), the account(s) and the caller's flag (select an account / go back)
 * go along as the goto parameter's extras. How the login page reads them is not known beyond
 * these names.
 */
public final class TradeNavigator {
    public static final int FRAME_TRADE_LOGIN = 2602;
    public static final String KEY_ENTER_TYPE = "enter_type";
    public static final String KEY_ACCOUNTS = "accounts";
    public static final String KEY_FLAG = "flag";

    private TradeNavigator() {
    }

    public static void gotoTrade(List<AccountInfo> accounts, Context context, int type, boolean needSelectAccount) {
        // needSelectAccount is sent under KEY_FLAG.
        open(accounts, type, needSelectAccount);
    }

    public static void navigate(List<AccountInfo> accounts, Context context, int type, boolean flag) {
        open(accounts, type, flag);
    }

    public static void navigate(AccountInfo account, Context context, int type, boolean flag) {
        // A null account sends no accounts extra. Otherwise the account goes as a one-element
        // list.
        open(account == null ? null : Collections.singletonList(account), type, flag);
    }

    public static void gotoAccountPage(AccountInfo account, Context context, int type, boolean flag) {
        navigate(account, context, type, flag);
    }

    private static void open(List<AccountInfo> accounts, int type, boolean flag) {
        // Both the action and its goto parameter target frame 2602. Their first arguments (1 and
        // 0) are passed as they stand.
        ActionRequest request = new ActionRequest(1, FRAME_TRADE_LOGIN);
        EQGotoParam param = new EQGotoParam(0, FRAME_TRADE_LOGIN);
        param.putExtraKeyValue(KEY_ENTER_TYPE, type);
        param.putExtraKeyValue(KEY_FLAG, flag);
        // Enter type and flag are always sent. Accounts are sent whenever the list is non-null,
        // even when it is empty.
        if (accounts != null) param.putExtraKeyValue(KEY_ACCOUNTS, accounts);
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }
}
