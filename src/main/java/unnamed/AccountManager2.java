package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.plat.android.HexinApplication;

/**
 * The margin-trading (RZRQ) login of the margin login page: it logs the broker account with id 119
 * in as a margin account (type 2) through LoginRequestManager, with the credit account and password
 * the page put into the LoginParam. showTip: a failed login shows the server's reason as a toast.
 * What the page does after a successful login is not shown; the login is kept by LoginRequestManager.
 */
public final class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public void login(LoginParam param, final boolean showTip) {
        // Without a param or a 119 account it returns silently: no request is sent and no toast is
        // shown.
        AccountInfo account = AccountManager4.getAccount(119);
        if (param == null || account == null) {
            return;
        }
        AccountInfo2 broker = account.getIndexInfo();
        // The credit account and password go in both as the ResponseData login pair and as the
        // rzrq fields.
        ResponseData vo = new ResponseData(param.getAccount(), param.getPassword(), null, account.getQsId(), null,
                null, ResponseData.formatYybInfo(broker), null, null, null, null);
        vo.accountType = 2;
        vo.rzrqAccount = param.getAccount();
        vo.rzrqPassword = param.getPassword();
        LoginRequestManager.getInstance().requestLogin(new LoginStateListener() {
            @Override
            public void onLoginFail(String code, final String reason, ResponseData data) {
                // A toast only for a non-empty reason. It is posted to the main looper, so it
                // works from whatever thread reports the failure.
                if (showTip && reason != null && !reason.isEmpty()) {
                    new Handler(Looper.getMainLooper()).post(() ->
                            ToastUtil2.makeText(HexinApplication.getInstance(), reason, 2000).show());
                }
            }
        }, vo, 0, 2, broker, showTip ? 1 : 0, 1);
    }

    /** Drops the login still waiting for its answer. */
    public void closeLogin() {
        // Goes through the shared LoginRequestManager.
        LoginRequestManager.getInstance().cancelRequest();
    }
}
