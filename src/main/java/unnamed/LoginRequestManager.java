/*
 * Runs one login at a time through the shared INSTANCE. requestLogin stores the listener and the
 * ResponseData under the lock and sends the text built by buildRequestText. receive takes and
 * clears both under the same lock before acting, so each request is answered at most once. On a
 * success answer, keepLoggedIn finds or creates the AccountInfo and registers it by kind before
 * EventCenter and YunyingManager are told. The phone-login part is separate: its two callbacks are
 * volatile fields, answered from a post to the main thread.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Sends a broker-account login (the ResponseData a login page builds) to the trade server and
 * hands the answer back. The request goes to frame 2602, page 1803, as "key=value" lines:
 * account, password (trade), commpassword, dynpassword, accounttype, yybinfo (qsId#brokerId#yybId#wtid)
 * and, for margin logins (2 and 6), rzrqaccount and rzrqpassword. The server answers with a message:
 * id 3044 is a successful login; any other id is the reason it failed. On success the account is
 * kept as the logged-in account of its kind (116 stock, 96 margin, both for 6). The listener hears
 * each step under both of the names its callers override (onLoginStart/onStart,
 * onReceiveData/onResponse, onLoginSuccess/onSuccess, onLoginFail/onFailure).
 */
public final class LoginRequestManager implements DataReceiver {
    public static final int FRAME_LOGIN = 2602;
    public static final int PAGE_LOGIN = 1803;
    public static final int LOGIN_OK = 3044;
    private static final LoginRequestManager INSTANCE = new LoginRequestManager();

    /**
     * Both are set by requestLogin and cleared by cancelRequest or receive; a null pending means
     * no login is waiting.
     */
    private LoginStateListener listener;
    private ResponseData pending;

    public static LoginRequestManager getInstance() {
        return INSTANCE;
    }

    /** The text of the login request. */
    public static String buildRequestText(ResponseData vo) {
        StringBuilder sb = new StringBuilder();
        line(sb, "account", vo.account);
        line(sb, "password", vo.password);
        line(sb, "commpassword", vo.commPassword);
        line(sb, "dynpassword", vo.extraId);
        line(sb, "accounttype", String.valueOf(vo.accountType));
        line(sb, "yybinfo", vo.loginInfo);
        // Only types 2 and 6 add the margin lines. Every value is written as key=value with null
        // as empty, joined by CRLF, so account 123 starts "account=123\r\npassword=".
        if (vo.accountType == 2 || vo.accountType == 6) {
            line(sb, "rzrqaccount", vo.rzrqAccount);
            line(sb, "rzrqpassword", vo.rzrqPassword);
        }
        return sb.toString();
    }

    private static void line(StringBuilder sb, String key, String value) {
        if (sb.length() > 0) {
            sb.append("\r\n");
        }
        sb.append(key).append('=').append(value == null ? "" : value);
    }

    /**
     * Sends the login; a login still waiting for its answer is dropped. instanceId and
     * accountType are the caller's (the answer comes back to this manager).
     */
    public synchronized void requestLogin(LoginStateListener l, ResponseData vo, int instanceId, int accountType,
            AccountInfo2 yybInfo, int showDialog, int source) {
        if (vo == null) {
            return;
        }
        // The caller's type is used only when the data has none and that type is 1, 2 or 6; vo
        // type 0 with accountType 2 becomes 2, while accountType 3 leaves it at 0.
        if (vo.accountType == 0 && (accountType == 1 || accountType == 2 || accountType == 6)) {
            vo.accountType = accountType;
        }
        // yybinfo is built from the branch info only when the data carries none, so a loginInfo
        // the caller already set is kept.
        if (vo.loginInfo == null && yybInfo != null) {
            vo.loginInfo = ResponseData.formatYybInfo(yybInfo);
        }
        // Overwriting both fields drops the earlier login's listener, which then hears nothing.
        listener = l;
        pending = vo;
        if (l != null) {
            l.onLoginStart();
            l.onStart();
        }
        try {
            // If the queue is full, the exception is only logged; the listener has already heard
            // onLoginStart, and the login stays pending until cancelRequest or another request.
            MiddlewareProxy.request(FRAME_LOGIN, PAGE_LOGIN, RequestIdHelper.getRequestId(this), buildRequestText(vo));
        } catch (QueueFullException e) {
            Logger2.printException(e);
        }
    }

    public synchronized void cancelRequest() {
        listener = null;
        pending = null;
        RequestIdHelper.release(RequestIdHelper.getInstanceId(this));
    }

    public void cancelRequests() {
        cancelRequest();
    }

    @Override
    public void receive(DataStruct data) {
        LoginStateListener l;
        ResponseData vo;
        synchronized (this) {
            l = listener;
            vo = pending;
            listener = null;
            pending = null;
        }
        // Anything other than an ErrorMessage, or an answer with no login waiting, is dropped; the
        // fields have been cleared either way.
        if (vo == null || !(data instanceof ErrorMessage)) {
            return;
        }
        ErrorMessage msg = (ErrorMessage) data;
        // The login pages read the answer's code as its click id, and its frame as its type.
        if (msg.getClickId() == 0) {
            msg.setClickId(msg.getId());
        }
        if (msg.getType() == 0) {
            msg.setType(msg.getFrameId());
        }
        vo.status = msg.getId();
        // Only LOGIN_OK counts as success. The id is stored in vo.status in both cases, and the
        // failure callbacks get it as text, so id 12 arrives as "12".
        if (msg.getId() == LOGIN_OK) {
            AccountInfo account = keepLoggedIn(vo);
            if (l != null) {
                l.onReceiveData(msg, vo);
                l.onResponse(msg, vo);
                l.onLoginSuccess(vo.account, msg.getContent(), vo);
                l.onSuccess(vo.account, msg.getContent(), vo);
            }
            // The listener is called before EventCenter and YunyingManager hear of the login.
            EventCenter.getInstance().notifyLoginSuccess(MiddlewareProxy.getUserId(), account.getAccount());
            YunyingManager.getInstance().notifyAccountChanged(account);
        } else {
            if (l != null) {
                l.onReceiveData(msg, vo);
                l.onResponse(msg, vo);
                l.onLoginFail(String.valueOf(msg.getId()), msg.getContent(), vo);
                l.onFailure(String.valueOf(msg.getId()), msg.getContent(), vo);
                l.onLoginError(msg, vo);
            }
            EventCenter.getInstance().notifyLoginFail();
        }
    }

    @Override
    public void request() {
    }

    /** The account of the login, found among the known ones or made new, set as logged in. */
    private static AccountInfo keepLoggedIn(ResponseData vo) {
        String qsId = "";
        if (!TextUtils.isEmpty(vo.loginInfo)) {
            // The qsid is the text before the first '#'. The -1 limit keeps empty fields, so even
            // "###" yields an empty qsid rather than an empty array.
            qsId = vo.loginInfo.split("#", -1)[0];
        }
        AccountInfo account = null;
        for (AccountInfo info : AccountInfoRegistry.getInstance().getAccounts()) {
            // An existing account is reused only when both number and qsid match; TextUtils.equals
            // treats two nulls as equal.
            if (TextUtils.equals(vo.account, info.getAccount()) && TextUtils.equals(qsId, info.getQsId())) {
                account = info;
                break;
            }
        }
        if (account == null) {
            account = new AccountInfo();
            account.setAccount(vo.account);
            account.setQsId(qsId);
        }
        if (account.getLoginInfo() == null) {
            account.setLoginInfo(AccountInfoRegistry.getInstance().createLoginInfo(vo.account, qsId));
        }
        // The remember flag may be a Boolean or any object whose text is "true"; when it is off,
        // the stored password is cleared.
        boolean save = Boolean.TRUE.equals(vo.extra) || "true".equals(String.valueOf(vo.extra));
        account.setRemembered(save);
        account.setPassword(save ? vo.password : null);
        account.refreshLoginTime();
        // Type 2 is kept as CREDIT only, type 6 as COMMON and CREDIT, type 1 as COMMON and HS, and
        // any other type as COMMON alone.
        int kind = vo.accountType == 2 ? AccountManager4.CREDIT : AccountManager4.COMMON;
        AccountInfoRegistry.getInstance().setAccount(kind, account);
        if (vo.accountType == 6) {
            AccountInfoRegistry.getInstance().setAccount(AccountManager4.CREDIT, account);
        } else if (vo.accountType == 1) {
            AccountInfoRegistry.getInstance().setAccount(AccountManager4.HS, account);
        }
        return account;
    }

    /** The answer to a phone-login verify-code request ("0" = not sent). */
    public interface VerifyCodeCallback {
        void onVerifyCodeBack(String result);
    }

    /** The answer to a phone-login (account opening) query: "0" done, "1"/"" in process, "2"/"3" failed, "4" query failed. */
    public interface QueryResultCallback {
        void onQueryResultBack(String resultCode, String phone, String failedInfo);
    }

    private volatile VerifyCodeCallback verifyCodeCallback;
    private volatile QueryResultCallback queryResultCallback;

    public void setVerifyCodeCallback(VerifyCodeCallback callback) {
        verifyCodeCallback = callback;
    }

    public void setQueryResultCallback(QueryResultCallback callback) {
        queryResultCallback = callback;
    }

    /**
     * Phone login ("action" query_verify_code, query_result, change_kaihu_info) is the broker's
     * account-opening sign-in plug-in, which is not part of this project. Stand-in: it refuses:
     * a code is never sent ("0") and a query always fails ("4"), answered on the main thread.
     */
    public void sendRequest(android.content.Intent intent) {
        final String action = intent == null ? null : intent.getStringExtra("action");
        final String phone = intent == null ? null : intent.getStringExtra("phone");
        // Answers are always posted to the main looper, so callbacks run after sendRequest
        // returns. The callback fields are read when the post runs, not when it is queued.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            VerifyCodeCallback vc = verifyCodeCallback;
            QueryResultCallback qc = queryResultCallback;
            // Other actions, such as change_kaihu_info, or a missing callback, get no answer at
            // all.
            if ("query_verify_code".equals(action) && vc != null) {
                vc.onVerifyCodeBack("0");
            } else if ("query_result".equals(action) && qc != null) {
                qc.onQueryResultBack("4", phone, null);
            }
        });
    }

    /** The phone an account opened with through phone login; the stand-in plug-in keeps none. */
    public String getSavedPhone(String accountKey) {
        return null;
    }

    /** The phone-login query was answered. */
    public void finishRequest() {
    }
}
