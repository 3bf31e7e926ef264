package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.Map;

/**
 * Opens a broker's login from elsewhere (params "qsId", "qsName"): the broker's saved account waits
 * as the pending account, which the login page (2602) takes and logs in.
 */
public final class QuickTradeManager {
    private static final QuickTradeManager INSTANCE = new QuickTradeManager();
    private static final int LOGIN_FRAME = 2602;
    private AccountInfo pendingAccount;

    public static QuickTradeManager getInstance() {
        return INSTANCE;
    }

    public AccountInfo getPendingAccount() {
        return pendingAccount;
    }

    public void setPendingAccount(AccountInfo account) {
        pendingAccount = account;
    }

    public void openQsLogin(Map<String, Object> params, Object callback) {
        Object qsId = params == null ? null : params.get("qsId");
        for (AccountInfo info : AccountInfoRegistry.getInstance().getAccounts()) {
            // Unbound accounts are skipped, and ids are compared as text, so a numeric qsId 123
            // matches "123"; a missing qsId matches nothing.
            if (!(info instanceof UnboundAccountInfo) && qsId != null && TextUtils.equals(String.valueOf(qsId), info.getQsId())) {
                // The first match wins; with no match, any earlier pending account stays in place.
                pendingAccount = info;
                break;
            }
        }
        // An open login page is not opened again; it is expected to take the pending account
        // itself.
        if (MiddlewareProxy.getCurrentPageId() != LOGIN_FRAME) {
            MiddlewareProxy.executorAction(new ActionRequest(0, LOGIN_FRAME));
        }
    }
}
