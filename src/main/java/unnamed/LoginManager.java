package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONObject;

/**
 * The self-select page's trade-login prompt (ZxTradeLoginView): it offers trading (type 1) or account opening
 * (type 0) with a title and a text, and reports when it is shown (event 0), closed (1) or confirmed (2).
 * Not known: where the prompt comes from. Here it is asked from the web stand-in (GET {@value #PATH}, see
 * FirstPageRefreshManager), reply {"type":0|1,"title":"..","content":".."}; without an answer nothing is shown.
 * A closed prompt stays away for the rest of the run. The statistics names are not known either: reports go out
 * as "zx_tradelogin.TYPE.EVENT".
 * It also keeps the trade-login dialog: one at a time, its frame (layout view_login_component_base, a
 * WeituoLoginComponentBaseView) shows the login component of a login type. Not known, so plain: the
 * statistics names (the page's cbas prefix, then the component's prefix and the event), the login type of
 * an account (1, password; the frame turns it into 6 or 9 when the phone must be bound or verified), and
 * what the flags set by the phone-binding and moni views change (they are kept).
 */
public class LoginManager {
    public static final String PATH = "/trade/zxlogin";
    private static final LoginManager INSTANCE_HOLDER = new LoginManager();
    /** The same manager under the name the user-login (thslogin) views use. */
    public static final LoginManager INSTANCE = INSTANCE_HOLDER;

    /** The view that shows the prompt. */
    public interface LoginListener {
        default void handleData(int type, String title, String content) {
        }

        /** The account-login form of this listener (KlineVerticalToolBar, BsPointGuidePopup). */
        default void onLoginSuccess(LoginRequest request, boolean keepUiStack, LoginInfo info) {
        }

        default void onAddAccount(boolean keepUiStack) {
        }

        default void onSelectedLoginedAccount() {
        }
    }

    private LoginListener listener;
    private boolean dismissed;

    public static LoginManager getInstance() {
        return INSTANCE_HOLDER;
    }

    /** How the user logged in (ClientIpHolder's login mode: 1, 2, 4 phone auth, 5 carrier auth; 0 none). */
    public int getLoginMode() {
        return ClientIpHolder.INSTANCE.getLoginMode();
    }

    public void register(LoginListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
    }

    /** The prompt may be shown: it was not closed in this run. */
    public boolean isAvailable() {
        return !dismissed;
    }

    /** Asks for the prompt and hands it to the registered view. */
    public void show() {
        if (dismissed || listener == null) {
            return;
        }
        FirstPageRefreshManager.fetch(PATH, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                try {
                    JSONObject o = new JSONObject(json);
                    LoginListener l = listener;
                    if (l != null && !dismissed && o.has("type")) {
                        l.handleData(o.getInt("type"), o.optString("title"), o.optString("content"));
                    }
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public void dismiss() {
        dismissed = true;
    }

    /** event: 0 shown, 1 closed, 2 confirmed. */
    public void report(int type, int event) {
        StatisticsLogger.sendClickRecord(1, "zx_tradelogin." + type + "." + event, null, false);
    }

    /** Opens the trade first page. */
    public void goTrade() {
        MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
    }

    private final java.util.List<LoginListener> loginListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps a listener told of a login success (MammonSync); each call adds one more. */
    public void addLoginListener(LoginListener l) {
        if (l != null) loginListeners.add(l);
    }

    public void removeLoginListener(LoginListener l) {
        loginListeners.remove(l);
    }

    /** Tells the listeners added with addLoginListener of a login success. Not known: which login path calls this. */
    public void notifyLoginSuccess(LoginRequest request, boolean keepUiStack, LoginInfo info) {
        for (LoginListener l : loginListeners) l.onLoginSuccess(request, keepUiStack, info);
    }

    /** Shows the given login dialog. */
    public void showDialog(LoginDialog dialog) {
        if (dialog != null) dialog.show();
    }

    /** Set before the user is sent to the user login to add a trade account afterwards (no reader of it is in the tree). */
    private volatile boolean loginPending;

    public void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    /** A statistics event of the trade-login views. */
    public void sendCbas(String name) {
        StatisticsUtil.sendCbas(name);
    }

    /** A statistics event that leads to the given frame. */
    public void sendCbas(String name, int toFrameId) {
        StatisticsUtil.sendCbasToPage(name, toFrameId);
    }

    /** A statistics event named by a view's format ("_bind.%s") and the event. */
    public void sendCbas(String format, String name) {
        StatisticsUtil.sendCbas(format == null ? name : String.format(format, name));
    }

    /** Opens the account-opening page. */
    public void openAccount() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2603));
    }

    /** What the dialog asks of its frame (WeituoLoginComponentBaseView). */
    public interface LoginDialogContent {
        void initBaseView(LoginParam param);

        void updateBaseView(int loginType, AccountInfo account, boolean canFold, boolean switchFlag);

        void hideLoginComponentBaseView();

        void onRemove();
    }

    /** The trade-login dialog; dismissing it releases its frame's component. */
    public static class LoginComponentDialog extends Dialog {
        final LoginDialogContent content;

        LoginComponentDialog(Context context, View frame) {
            super(context);
            content = (LoginDialogContent) frame;
            setContentView(frame);
        }

        public void hideSoftKeyboard() {
            View v = getCurrentFocus() != null ? getCurrentFocus() : getWindow() != null ? getWindow().getDecorView() : null;
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (v != null && imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private LoginComponentDialog currentDialog;
    private boolean accountSwitchEnabled = true;
    private boolean choosingCountryCode;
    private boolean bindingPhone;
    private boolean flag;

    /** Shows the login dialog (closing one that is open) with the component of the login type. */
    public void showLoginDialog(Context context, int loginType, AccountInfo account, boolean canFold) {
        if (context == null) return;
        closeLoginDialog(false);
        int layout = context.getResources().getIdentifier("view_login_component_base", "layout", context.getPackageName());
        final LoginComponentDialog dialog = new LoginComponentDialog(context, LayoutInflater.from(context).inflate(layout, null));
        dialog.setOnDismissListener(d -> {
            if (currentDialog == dialog) currentDialog = null;
            dialog.content.hideLoginComponentBaseView();
            dialog.content.onRemove();
        });
        LoginParam param = LoginParam.LoginParamBuilder.create();
        param.loginType = loginType;
        param.account = account;
        param.canFold = canFold;
        currentDialog = dialog;
        dialog.content.initBaseView(param);
        dialog.show();
    }

    /** Switches the open dialog to the login type's component, or opens the dialog on the current activity. */
    public void showLoginComponent(int loginType, AccountInfo account, boolean canFold, boolean switchFlag) {
        if (isLoginDialogShowing()) currentDialog.content.updateBaseView(loginType, account, canFold, switchFlag);
        else showLoginDialog(MiddlewareProxy.getCurrentActivity(), loginType, account, canFold);
    }

    public void updateLoginComponent(int loginType, AccountInfo account, boolean canFold) {
        showLoginComponent(loginType, account, canFold, false);
    }

    public LoginComponentDialog getCurrentDialog() { return currentDialog; }

    public boolean isLoginDialogShowing() { return currentDialog != null && currentDialog.isShowing(); }

    /** Closes the dialog; its component is released. */
    public void closeLoginDialog(boolean keepState) {
        if (currentDialog != null) currentDialog.dismiss();
    }

    public void hideLoginDialog() { closeLoginDialog(false); }

    public void dismissLoginDialog() { closeLoginDialog(false); }

    /** The login type an account logs in with: the password login. */
    public int getLoginType(AccountInfo account) { return 1; }

    public void setAccountSwitchEnabled(boolean enabled) { accountSwitchEnabled = enabled; }

    public void setChoosingCountryCode(boolean choosing) { choosingCountryCode = choosing; }

    public void setBindingPhone(boolean binding) { bindingPhone = binding; }

    public void setFlag(boolean f) { flag = f; }

    public String getCbasPrefix() { return StatisticsUtil.getCbasPrefix(); }

    public String getSwitchCbasPrefix() { return StatisticsUtil.getCbasPrefix(); }

    /** A click in a login component: page prefix, the component's prefix, the event. */
    public void sendClickCbas(String componentPrefix, String name) {
        StatisticsUtil.sendCbas(getCbasPrefix() + (componentPrefix == null ? "" : componentPrefix) + "." + name);
    }

    public void sendBindPhoneCbas(String componentPrefix, String name) { sendClickCbas(componentPrefix, name); }

    public void sendCloseCbas(String name) { StatisticsUtil.sendCbas(getCbasPrefix() + "." + name); }

    public String getUserId() { return MiddlewareProxy.getUserId(); }

    /** The context reports of the dialog go out with. */
    public Context getReportContext() {
        return currentDialog != null ? currentDialog.getContext() : MiddlewareProxy.getCurrentActivity();
    }

    /** Closes the dialog and opens the add-account page (2012). */
    public void addAccount() {
        closeLoginDialog(false);
        MiddlewareProxy.executorAction(new ActionRequest(0, 2012));
    }

    /** A failed login: the error code is shown (the error texts and the web-login path are not known). */
    public void handleLoginError(LoginRequest request, boolean useWebLogin, LoginInfo info) {
        Context ctx = getReportContext();
        if (ctx != null) Toast.makeText(ctx, "登录失败" + (info != null ? "(" + info.errorCode + ")" : ""), Toast.LENGTH_SHORT).show();
    }

    /** The current account was picked again: it stays current, nothing to switch. */
    public void onCurrentAccountReselected() {
    }

    /** Before another logged-in account becomes current: the dialog is closed. */
    public void prepareAccountSwitch() {
        closeLoginDialog(false);
    }

    // ---- User login (thslogin views). The user-login server and its protocol are not shown and a sign-in
    // service is not rebuilt: these requests are a stand-in that sends nothing and answers failure (-1).
    public static final int RESULT_UNAVAILABLE = -1;
    private String lastSelectCountryCode;

    public boolean isUserVIP() { return com.evtanix.util.HexinUtils.isUserVIP(); }

    /** The country code the user picked last (MobileCountryCodeSelect). */
    public void setLastSelectCountryCode(String countryCode) { lastSelectCountryCode = countryCode; }

    public String getLastSelectCountryCode() { return lastSelectCountryCode; }

    private static void unavailable(int requestType, LoginRequestHelper.ResultCallback callback) {
        if (callback != null) callback.onResult(requestType, RESULT_UNAVAILABLE, null, null, null);
    }

    /** Asks for a check code sent to the phone; returns whether a request went out (never, see above). */
    public boolean requestCheckCode(Context context, int msgType, String phone, String countryCode, LoginRequestHelper.ResultCallback callback) {
        unavailable(msgType, callback);
        return false;
    }

    public void verifyCheckCode(Context context, int msgType, String phone, String countryCode, String checkCode, LoginRequestHelper.ResultCallback callback) {
        unavailable(msgType, callback);
    }

    public void setUsername(Context context, int type, String mobile, String countryCode, String username, LoginRequestHelper.ResultCallback callback) {
        unavailable(type, callback);
    }

    public void modifyPassword(Context context, String checkCode, String newPassword, LoginRequestHelper.ResultCallback callback) {
        unavailable(0, callback);
    }

    /** Signs the user account out on the server (after a password change): the stand-in answers failure. */
    public void exitAccount(Context context, AuthResultCallback callback) {
        if (callback != null) callback.onAuthError(RESULT_UNAVAILABLE, 0, null);
    }

    /** Told the phone number a phone login succeeded with. */
    public interface LoginPageCallback {
        void setPhone(String phone);
    }

    /** By default the number becomes the signed-in user's mobile (PhoneNumberStore). */
    private LoginPageCallback callback = phone -> PhoneNumberStore.INSTANCE.setMobile(phone);

    public LoginPageCallback getCallback() { return callback; }

    public void setCallback(LoginPageCallback callback) { this.callback = callback; }
}
