/*
 * A login page that can also bind the logged-in trading account for fingerprint or quick login,
 * with bit tests on actionFlags choosing the behaviour. parseRuntimeParam sets bindType and the
 * initial protocol checkbox state. onForeground then sets button texts, visibility and the
 * agreement keys. startLogin runs a fingerprint check, a protocol dialog, a device check, a plain
 * login or a direct binding request. Each asynchronous step resumes the flow through a callback
 * that updates dialogConfirmed, fingerprintChecked or pwdSetDone. After login, handleResult
 * decides whether to call requestBinding. Binding results are posted to bindHandler as message 11
 * or 12 and handled on the main looper, where the account is marked bound and the next page is
 * opened.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BindAccountCallback;
import unnamed.BindingCallback;
import unnamed.ResponseData;
import unnamed.LoginRequest;
import unnamed.FingerprintCheckCallback;
import unnamed.FingerprintResult;
import unnamed.FingerprintCheckListener;
import unnamed.BindingGuideManager;
import unnamed.AccountChecker;
import unnamed.LoginProcessor;
import unnamed.AccountSyncRequest;
import unnamed.BindingManager;
import unnamed.WeituoLoginService;
import unnamed.AccountInfo;
import unnamed.AccountBindManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.ErrorMessage;
import unnamed.ToastUtil;
import unnamed.StatisticsLogger;
import unnamed.Log2;

/**
 * The page is its own click listener for the protocol toggles, and its own listener for binding
 * results and for the quick-password page.
 */
public class WeiTuoBindingPage extends SimpleWeituoLogin implements View.OnClickListener, BindingCallback, AccountBindManager.BindingListener {

    private TextView bindButton;
    private View protocolLayout;
    private CheckedTextView protocolCheck;
    /**
     * Bit set built in parseRuntimeParam and sent with the binding request: bit 1 follows the
     * fingerprint-login setting and bit 2 follows client support, so both enabled gives 3.
     * isFingerprintBind reads bit 1.
     */
    private int bindType; //绑定类型标志位

    /**
     * 协议key 根据登录方式的不同而设置
     */
    private String agreementKey;
    /**
     * Built in applyTheme as agreementKey plus "_dialog.", and passed to both the protocol dialog
     * and the fingerprint check. It is null until the first onForeground.
     */
    private String dialogKey;
    /**
     * 修改密码界面操作完成
     */
    private boolean pwdSetDone = false;

    /**
     * Set only by verifyCallback.onVerifySuccess and never cleared here, so once the dialog has
     * passed, later startLogin calls on this page skip it.
     */
    private boolean dialogConfirmed = false;//确认绑定免密协议
    /**
     * Set only by fingerprintListener. checkFingerprintBinding reads it to decide whether to
     * prompt again or move on to the device-id and dialog checks.
     */
    private boolean fingerprintChecked = false; //指纹校验是否通过

    /**
     * Handle returned by requestBinding, kept so that onRemove can cancel a binding request that
     * is still in flight.
     */
    private LoginRequest loginRequest;

    /**
     * 绑定结果监听handler
     */
    private Handler bindHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper, so binding callbacks that arrive on another thread do their UI
        // work and navigation on the main thread.
        @Override
        public void handleMessage(Message msg) {
            // 11 is sent by onWeituoBindingSuccess and 12 by onWeituoBindingFaild. Any other code
            // is ignored.
            switch (msg.what) {
                case 11:
                    handleBindingSucc();
                    break;
                case 12:
                    handleBindingFail();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Shared by every protocol-dialog path: startLogin, checkFingerprintBinding and
     * fingerprintListener.
     */
    private BindAccountCallback verifyCallback = new BindAccountCallback() {

        @Override
        public void onVerifySuccess(String devId) {
            // Set before doLogin, so if the login result leads back into startLogin the dialog is
            // not shown a second time.
            dialogConfirmed = true;
            // The verified device id is stored under the current user id before logging in.
            WeituoLoginService.getInstance().saveDeviceId(MiddlewareProxy.getUserId(), devId);
            doLogin();
        }

        // Once the layout is hidden, the 0x200 and 0x400 branches of startLogin fall through to a
        // plain doLogin.
        @Override
        public void onDismiss() {
            //协议将不再显示
            protocolLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPwdSetPage(boolean isToPsdSetPage) {

        }
    };

    /**
     * Callback for the fingerprint prompt started in checkFingerprintBinding. It makes the same
     * device-id check as that method's second half, but it opens the dialog whenever a device id
     * is available, without looking at dialogConfirmed.
     */
    private FingerprintCheckListener fingerprintListener = new FingerprintCheckCallback() {

        @Override
        public void onFingerprintCheckSuccess(FingerprintResult fingerprintResult) {
            fingerprintChecked = true;
            // With no client support and no local device id there is nothing to verify against, so
            // the user is sent to set a quick-login password first.
            if (!WeituoLoginService.getInstance().isClientSupported()
                    && TextUtils.isEmpty(WeituoLoginService.getInstance().getLocalDeviceId())) {
                //客户端不支持，并且本地没有设备号，则跳转快速登录密码设置页
                gotoQuickPwdSetting();
            } else {
                //客户端支持或本地有设备号，则弹框校验
                WeituoLoginService.getInstance().showProtocolDialog(getContext(), verifyCallback, "", dialogKey, false);
            }
        }
    };

    public WeiTuoBindingPage(Context context) {
        super(context);
    }

    public WeiTuoBindingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after inflation, because it looks up the protocol views and the binding text
        // view by id.
        toggleSamePassword();
    }

    /**
     * 初始化协议相关的view
     */
    private void toggleSamePassword() {
        protocolLayout = findViewById(R.id.protocal_layout);
        protocolCheck = (CheckedTextView) findViewById(R.id.radiobtn_protocal);
        // The checkbox is not clickable itself; clicks on the spacer view or on the binding text
        // toggle it through onClick. It starts checked, and parseRuntimeParam unchecks it for the
        // optional-binding flags.
        if (protocolCheck != null) {
            protocolCheck.setClickable(false);
            protocolCheck.setChecked(true);
        }

        View view = findViewById(R.id.radiobtn_protocal_space);
        if (view != null) {
            view.setOnClickListener(this);
        }

        bindButton = (TextView) findViewById(R.id.tv_binding);
        bindButton.setOnClickListener(this);
    }

    /**
     * Runs setupKeyboard first, so the login button starts from the checkbox state; the flag
     * branches below may then override that state.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        setupKeyboard();
        loginButton.setText(R.string.fp_open);
        // The branches are tested in order, so with actionFlags 0x204 only the 0x200 branch runs
        // and keepLoginView is not hidden by the bit-4 branch.
        if ((actionFlags & 0x200) == 512) {
            if (!WeituoLoginService.getInstance().needShowProtocol()) {
                protocolLayout.setVisibility(View.GONE);
            } else {
                protocolLayout.setVisibility(View.VISIBLE);
                bindButton.setText(R.string.open_fingerprint_login);
            }
            loginButton.setText(R.string.wt_login);
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
            loginButton.setClickable(true);
        } else if ((actionFlags & 0x400) == 1024) {
            if (!WeituoLoginService.getInstance().needShowProtocol()) {
                protocolLayout.setVisibility(View.GONE);
            } else {
                protocolLayout.setVisibility(View.VISIBLE);
                bindButton.setText(R.string.open_quick_login);
            }
            loginButton.setText(R.string.wt_login);
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
            loginButton.setClickable(true);
        } else if (actionFlags == 2) {
            // This branch needs actionFlags to equal 2 exactly; 2 combined with any other bit
            // never reaches it.
            loginButton.setText(R.string.wtyk_weituo_rebind_and_zhfx);
        } else if ((actionFlags & 4) == 4
                || (actionFlags & 0x100) == 256) {
            // For bit 4 or 0x100 the protocol row and the keep-login option are hidden, and the
            // login button is always enabled.
            protocolLayout.setVisibility(View.GONE);
            loginButton.setText(R.string.fp_open);
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
            loginButton.setClickable(true);
            keepLoginView.setVisibility(View.GONE);
        }

        // The account is bound to keepLoginView before any hiding, so the view holds the current
        // account even when it is hidden.
        keepLoginView.setBindAccount(getCurrentAccount());
        // With no flags at all, keep-login is hidden, and saveOrRemoveAccount then returns without
        // saving or removing anything.
        if (actionFlags == 0) {
            keepLoginView.setVisibility(GONE);
        }
        // pwdSetDone is set by onPwdSetComplete after the quick-password page finishes. It is
        // cleared before doLogin, so that coming back to the foreground again does not log in a
        // second time.
        if (pwdSetDone) {
            pwdSetDone = false;
            doLogin();
        }
        applyTheme();
    }

    /**
     * 根据登录方式设置协议key
     */
    private void applyTheme() {
        // Bit 4 picks the key from the fingerprint-login setting; otherwise bit 0x200 picks it.
        // For example, actionFlags 0x200 gives agreementKey "jiaoyi_zwlogin_agreement" and
        // dialogKey "jiaoyi_zwlogin_agreement_dialog.".
        if ((actionFlags & 4) == 4) {
            if (WeituoLoginService.getInstance().isFingerprintLoginEnabled()) {
                agreementKey = "jiaoyi_zwlogin_agreement";
            } else {
                agreementKey = "jiaoyi_kjlogin_agreement";
            }
        } else {
            if ((actionFlags & 0x200) == 512) {
                agreementKey = "jiaoyi_zwlogin_agreement";
            } else {
                agreementKey = "jiaoyi_kjlogin_agreement";
            }
        }
        dialogKey = agreementKey + "_dialog.";
    }

    /**
     * Applies theme colours to the protocol row and keeps the login button in step with the
     * checkbox: checked means enabled with the themed background, unchecked means disabled with
     * the plain background.
     */
    private void setupKeyboard() {
        int titleTextColor = ThemeManager.getColor(getContext(), R.color.weituo_change_account_title);
        protocolLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        bindButton.setTextColor(titleTextColor);
        protocolCheck.setTextColor(titleTextColor);
        protocolCheck.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.check_background));
        if (protocolCheck != null) {
            if (protocolCheck.isChecked()) {
                loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
                loginButton.setClickable(true);
            } else {
                loginButton.setBackgroundResource(R.drawable.feedback_jump_btn_bg);
                loginButton.setClickable(false);
            }
        }
    }

    /**
     * Decides what is kept after a successful login, from the keep-login and protocol checkboxes.
     */
    @Override
    protected void saveOrRemoveAccount(AccountInfo currentAccount,
                                       ResponseData recordLastLoginInfo) {
        // A hidden keep-login view means the page keeps nothing and removes nothing.
        if (keepLoginView.getVisibility() == View.GONE) {
            return;
        }
        if (currentAccount != null && recordLastLoginInfo != null) {
            // Protocol visible: keep and protocol both checked syncs the account; keep only saves
            // the login info locally; protocol only unbinds the user; neither removes the stored
            // account.
            if (protocolCheck.getVisibility() != View.GONE) {
                if (keepLoginView.isChecked()) {
                    if (protocolCheck.isChecked()) {
                        // login succ & same password
                        new AccountSyncRequest().request();
                    } else {
                        // login succ & diff password
                        AccountChecker.saveLoginInfo(recordLastLoginInfo, currentAccount);
                    }
                } else {
                    if (protocolCheck.isChecked()) {
                        BindingManager.getInstance().unbind(MiddlewareProxy.getUserId());
                    } else {
                        LoginProcessor.getInstance().removeAccount(currentAccount);
                    }
                }
            } else if (actionFlags == 1) {
                // With the protocol hidden, only actionFlags exactly 1 acts, and only for an
                // account that already has bind info. That account is synced or unbound according
                // to keep-login.
                if (WeituoLoginService.getInstance().getBindInfo(MiddlewareProxy.getUserId(), currentAccount) != null) {
                    if (keepLoginView.isChecked()) {
                        new AccountSyncRequest().request();
                    } else {
                        BindingManager.getInstance().unbind(MiddlewareProxy.getUserId());
                    }
                }
            }
        }
    }

    /**
     * The pending caller is told about the cancel before the base class navigates back.
     */
    @Override
    protected void goBackAction() {
        if (pendingCallback != null) {
            pendingCallback.onCancel();
        }
        super.goBackAction();
    }

    @Override
    public void onRemove() {
        // The handler is nulled after its messages are cleared. The binding callbacks check for
        // null, so results that arrive after removal are dropped.
        if (bindHandler != null) {
            bindHandler.removeCallbacksAndMessages(null);
            bindHandler = null;
        }
        // Cancels any binding request still in flight.
        AccountBindManager.getInstance().cancelRequest(loginRequest);
        loginRequest = null;
        // The temporary device id is cleared only without client support, and then unless 0x100 is
        // set without 0x200. For example, 0x100 keeps it, while 0x300 or 0 clears it.
        if (!WeituoLoginService.getInstance().isClientSupported()
                && ((actionFlags & 0x100) != 256
                || (actionFlags & 0x200) == 512)) {
            WeituoLoginService.getInstance().setTempDeviceId("");
        }
    }

    /**
     * Does nothing when getLoginParam returns null. With no current account, the account type
     * defaults to 1.
     */
    private void doLogin() {
        ResponseData loginInfo = getLoginParam();
        if (loginInfo != null) {
            int accountType = 1;
            if (currentAccount != null) {
                accountType = currentAccount.getAccountType();
            }
            startLoginRequest(currentAccount, loginInfo, 0, accountType);
        }
    }

    /**
     * Opens action page 2669 with this page as "quick_pwd_listener" and with the current account.
     * The login resumes in onForeground once onPwdSetComplete has set pwdSetDone.
     */
    private void gotoQuickPwdSetting(){
        pwdSetDone = false;
        ActionRequest fingerprintRequest = new ActionRequest(1, 2669);
        EQParam eqParam = new EQParam(25, 7);
        eqParam.putExtraKeyValue("quick_pwd_listener", this);
        eqParam.putExtraKeyValue("account", currentAccount);
        fingerprintRequest.setParam(eqParam);
        MiddlewareProxy.executorAction(fingerprintRequest);
    }

    /**
     * Bits are tested in order 0x200, 0x400, then 1. If none is set, binding is requested
     * directly, without a login first.
     */
    @Override
    protected void startLogin() {
        // Fingerprint binding goes through the fingerprint gate only when the user agreed to the
        // shown protocol; otherwise this is a plain login.
        if ((actionFlags & 0x200) == 512) {
            if (protocolLayout.getVisibility() == View.VISIBLE && protocolCheck.isChecked()) {
                if (checkFingerprintBinding()) {
                    doLogin();
                }
            } else {
                doLogin();
            }
        } else if ((actionFlags & 0x400) == 1024) {
            if (protocolLayout.getVisibility() == View.VISIBLE && protocolCheck.isChecked()) {
                // Quick login shows the protocol dialog once when the client supports it.
                // verifyCallback then logs in, and later calls go straight to doLogin.
                if (WeituoLoginService.getInstance().isClientSupported() && !dialogConfirmed) {
                    WeituoLoginService.getInstance().showProtocolDialog(getContext(), verifyCallback, "", dialogKey, false);
                } else {
                    doLogin();
                }
            } else {
                doLogin();
            }
        } else if ((actionFlags & 1) == 1) {
            // Under the 1 bit login is started after the device check. With no client support
            // or no local device id, login is started directly.
            if (WeituoLoginService.getInstance().isClientSupported() && !TextUtils.isEmpty(WeituoLoginService.getInstance().getLocalDeviceId())) {
                // A verified device goes on to log in, while dismissing the device check opens the
                // settings page (action 2602) instead.
                WeituoLoginService.getInstance().checkDevice(getContext(), new BindAccountCallback() {
                    @Override
                    public void onVerifySuccess(String s) {
                        WeituoLoginService.getInstance().saveDeviceId(MiddlewareProxy.getUserId(), s);
                        doLogin();
                    }

                    @Override
                    public void onDismiss() {
                        gotoSettingPage();
                    }

                    @Override
                    public void onPwdSetPage(boolean isToPsdSetPage) {

                    }
                });
            } else {
                doLogin();
            }
        } else {
            requestBinding();
        }
    }

    /**
     * 指纹，快速登录校验绑定关系
     */
    private boolean checkFingerprintBinding() {
        // Returns true only with fingerprint hardware, an enrolled fingerprint, a passed
        // fingerprint check, and either client support with a confirmed dialog or no client
        // support with a local device id. Every false return has started a prompt, page or tip
        // whose callback carries on the flow.
        boolean result = true;
        // Without hardware or enrolled fingerprints, a tip is shown and the login is not started.
        if (BindingGuideManager.getInstance().isHardwareDetected() && BindingGuideManager.getInstance().hasEnrolledFingerprints()) {
            if (!fingerprintChecked) {
                //尚未校验指纹，先校验指纹
                WeituoLoginService.getInstance().checkFingerprint(getContext(), fingerprintListener, dialogKey);
                result = false;
            } else {
                //指纹校验成功后，开始校验绑定关系
                if (!WeituoLoginService.getInstance().isClientSupported()
                        && TextUtils.isEmpty(WeituoLoginService.getInstance().getLocalDeviceId())) {
                    //客户端不支持，并且本地没有设备号，则跳转快速登录密码设置页
                    gotoQuickPwdSetting();
                    result = false;
                } else if (WeituoLoginService.getInstance().isClientSupported() && !dialogConfirmed) {
                    //客户端支持，并且未弹过框，需要弹框
                    WeituoLoginService.getInstance().showProtocolDialog(getContext(), verifyCallback, "", dialogKey, false);
                    result = false;
                }
            }
        } else {
            //没有指纹没办法校验，给指纹录入提示
            BindingGuideManager.getInstance().showFingerprintTip(1, getContext(), R.string.fp_no_fingerprint_to_bind, true, null);
            result = false;
        }
        return result;
    }

    private void gotoSettingPage() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
    }

    /**
     * Sends the binding request only when both the login parameters and the current account exist;
     * otherwise it does nothing. The result comes back through onWeituoBindingSuccess or
     * onWeituoBindingFaild.
     */
    private void requestBinding() {
        ResponseData loginInfo = getLoginParam();
        if (loginInfo != null && currentAccount != null) {
            // The device id is sent as a "devId=" key-value string.
            String devid = "devId=" + WeituoLoginService.getDevId();
            int accountType = currentAccount.getAccountType();
            loginRequest = AccountBindManager.getInstance().requestBinding(this, loginInfo, currentAccount.getAccountNumber(),
                    accountType, devid, currentAccount.getBrokerId(), currentAccount.getBranchId(), bindType);
        }
    }

    /**
     * Runs after the login response, and decides whether the page goes on to bind or lets the base
     * class handle the result. The first matching bit wins, so actionFlags 3 takes the bit-2 path.
     */
    @Override
    protected void handleResult(BinaryResponse response, String errorMsg, boolean isDataError) {
        Log2.debug("wt_login_", "WeiTuoBindingPage gotoPageAfterLogin()");
        // Bit 2 with a pending callback reports to that callback and goes back; without one it
        // falls through to the base handling.
        if ((actionFlags & 2) == 2) {
            if (pendingCallback != null) {
                // Posted so that the callback and the back navigation run on the view's message
                // queue after the current result handling returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        pendingCallback.onLoginResult("", "", null);
                        MiddlewareProxy.executorAction(new BackAction(1));
                    }
                });
                return;
            }
        } else if ((actionFlags & 1) == 1) {
            // Under bit 1 the page binds again only for an account that already has bind info; any
            // other account goes to the first trading page.
            if (WeituoLoginService.getInstance().getBindInfo(MiddlewareProxy.getUserId(), currentAccount) != null) {
                requestBinding();
            } else {
                gotoWeituoFirstPage();
            }
            return;
        } else if ((actionFlags & 8) == 8
                || (actionFlags & 0x200) == 512
                || (actionFlags & 0x400) == 1024) {
            // For the optional-binding flags, an unchecked protocol means an ordinary login
            // result.
            if (protocolCheck.isChecked()) {
                requestBinding();
            } else {
                super.handleResult(response, errorMsg, isDataError);
            }
            return;
        } else if ((actionFlags & 0x20) == 32) {
            // Under 0x20 without agreement, 0x40 chooses the normal result handling; otherwise the
            // base goBackAction is called directly, which skips this class's
            // pendingCallback.onCancel.
            if (protocolCheck.isChecked()) {
                requestBinding();
            } else if ((actionFlags & 0x40) == 64) {
                super.handleResult(response, errorMsg, isDataError);
            } else {
                super.goBackAction();
            }
            return;
        }

        super.handleResult(response, errorMsg, isDataError);
    }

    /**
     * For bits 8, 0x20, 0x200 and 0x400 the login is allowed whether or not the protocol is
     * checked, since handleResult then just skips binding. Every other case requires the checkbox
     * to be checked.
     */
    @Override
    protected boolean isLoginEnabled() {
        return (actionFlags & 8) == 8
                || (actionFlags & 0x20) == 32
                || (actionFlags & 0x200) == 512
                || (actionFlags & 0x400) == 1024
                || (protocolCheck != null && protocolCheck.isChecked());
    }

    /**
     * Runs on the main looper through bindHandler, after a binding succeeds.
     */
    private void handleBindingSucc() {
        Log2.debug("wt_login_", "WeiTuoBindingPage handleBindingSucc()");

        // Values 1 and 2 must match exactly, while the other values are bit tests. For these flags
        // the user sees a toast, the account is marked bound, and the bind state is saved with the
        // fingerprint kind.
        if (1 == actionFlags
                || 2 == actionFlags
                || 8 == (actionFlags & 8)
                || 32 == (actionFlags & 0x20)
                || 4 == (actionFlags & 4)
                || 512 == (actionFlags & 0x200)
                || 1024 == (actionFlags & 0x400)) {
            post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(getContext(), getResources().getString(R.string.bind_account_complete_toast_tip), 2000, 0).show();
                }
            });
            AccountChecker.markBound(currentAccount);
            WeituoLoginService.getInstance().setBindState(MiddlewareProxy.getUserId(), true, isFingerprintBind());
        }

        // Navigation order: exactly 1 or bit 8 goes back, opens the secondary trade, or opens the
        // page for the account type; exactly 2 with a pending callback logs in again; 0x20 opens
        // the main trade or goes back; otherwise the page goes back unless 0x200 or 0x400 is set.
        if (1 == actionFlags
                || 8 == (actionFlags & 8)) {
            if (backOnly) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        MiddlewareProxy.executorAction(new BackAction(1));
                    }
                });
            } else if ((actionFlags & 0x80) == 128) {
                openSecondaryTrade();
            } else {
                gotoPageByAccountType();
            }
        } else if (2 == actionFlags && pendingCallback != null) {
            // Repeats doLogin's steps, so after rebinding the pending caller gets a real login.
            // Account type 1 is used when there is no account.
            ResponseData loginInfo = getLoginParam();
            if (loginInfo != null) {
                int accountType = 1;
                if (currentAccount != null) {
                    accountType = currentAccount.getAccountType();
                }
                startLoginRequest(currentAccount, loginInfo, 0, accountType);
            }
        } else if (32 == (actionFlags & 0x20)) {
            // 0x40 sends the user into the main trade page; without it the page goes back through
            // the base class, so pendingCallback.onCancel is not called.
            if ((actionFlags & 0x40) == 64) {
                openMainTrade();
            } else {
                super.goBackAction();
            }
        } else if (512 != (actionFlags & 0x200)
                && 1024 != (actionFlags & 0x400)) {
            // Also reached for exactly 2 without a pending callback, because that case fails the
            // test above.
            MiddlewareProxy.executorAction(new BackAction(1));
        } else {
            // Fingerprint and quick-login bindings end on the page chosen by the account type.
            gotoPageByAccountType();
        }
    }

    /**
     * Account types 2 and 6 go to the post-login trading page. Every other type, and a null
     * account, goes to the first trading page.
     */
    private void gotoPageByAccountType() {
        if (currentAccount != null) {
            int accountType = currentAccount.getAccountType();
            if (accountType == 2
                    || accountType == 6) {
                gotoWeituoPageAfterLogin();
            } else {
                gotoWeituoFirstPage();
            }
        } else {
            gotoWeituoFirstPage();
        }
    }

    /**
     * True when 0x200 is set, or when bit 4 is set and bindType has bit 1. For example,
     * actionFlags 4 with bindType 3 gives true, and with bindType 2 gives false.
     */
    private boolean isFingerprintBind() {
        boolean haszhuce = false;
        if (512 != (actionFlags & 0x200)) {
            if (4 == (actionFlags & 4)) {
                if (1 == (bindType & 1)) {
                    haszhuce = true;
                }
            }
        } else {
            haszhuce = true;
        }
        return haszhuce;
    }

    /**
     * Only actionFlags exactly 1 reacts, by carrying on as an ordinary login; with other flags the
     * page stays where it is.
     */
    private void handleBindingFail() {
        Log2.debug("wt_login_", "WeiTuoBindingPage handleBindingFail()");
        // Here only account type 2 goes to the post-login page, while gotoPageByAccountType also
        // sends type 6 there.
        if (1 == actionFlags) {
            //这里绑定失败直接登录。
            if (currentAccount != null && currentAccount.getAccountType() == 2) {
                gotoWeituoPageAfterLogin();
            } else {
                gotoWeituoFirstPage();
            }
        }
    }

    /**
     * Only forwards to bindHandler. After onRemove the handler is null and the result is ignored.
     */
    @Override
    public void onWeituoBindingSuccess(String mStrAccount, String mStrDeviceId, ResponseData loginInfo) {
        Log2.debug("wt_login_", "WeiTuoBindingPage onWeituoBindingSuccess()");
        if (bindHandler != null) {
            bindHandler.sendEmptyMessage(11);
        }
    }

    /**
     * Same forwarding as the success callback, with message 12.
     */
    @Override
    public void onWeituoBindingFaild(String mStrAccount, String mStrDeviceId, ResponseData loginInfo) {
        Log2.debug("wt_login_", "WeiTuoBindingPage onWeituoBindingFaild()");
        if (bindHandler != null) {
            bindHandler.sendEmptyMessage(12);
        }
    }

    /**
     * Only ErrorMessage data is handled; other data is ignored.
     */
    @Override
    public void handleReceiveData(DataStruct dataStruct, ResponseData loginInfo) {
        Log2.debug("wt_login_", "WeiTuoBindingPage handleReceiveData()");
        if (dataStruct instanceof ErrorMessage) {
            // When actionFlags is exactly 1, errors are not shown, matching handleBindingFail,
            // which then carries on as a login.
            if (1 != actionFlags) {
                Resources resources = getResources();
                String title = resources.getString(R.string.notice);
                String message = ((ErrorMessage) dataStruct).getMessage();
                // The dialog is skipped when the title or the server message is empty.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                    showDialog(title, message);
                }
            }
        }
    }

    /**
     * Sets the protocol checkbox state and bindType for this launch.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);

        // For the optional-binding flags the protocol starts unchecked, so the user has to opt in.
        if ((actionFlags & 8) == 8
                || (actionFlags & 0x20) == 32
                || (actionFlags & 0x200) == 512
                || (actionFlags & 0x400) == 1024) {
            protocolCheck.setChecked(false);
        }

        // The starting value is 1 with fingerprint login enabled and 2 otherwise. A non-zero
        // LoginParam type replaces it.
        bindType = WeituoLoginService.getInstance().isFingerprintLoginEnabled() ? 1 : 2;

        if (null != param) {
            Object obj = param.getValue();
            if (obj instanceof LoginParam) {
                LoginParam previousParam = (LoginParam) obj;
                if (0 != previousParam.type) {
                    bindType = previousParam.type;
                }
            }
        }

        // Without bind support the value is forced to 2. Otherwise bits are OR-ed in: fingerprint
        // enabled with client support gives 1|1|2 = 3, and a LoginParam type of 4 with both gives
        // 7.
        if (!BindingGuideManager.getInstance().isBindSupported()) {
            //客户端不支持绑定
            bindType = 2;
        } else {
            if (WeituoLoginService.getInstance().isFingerprintLoginEnabled()) {
                bindType |= 1;
            }
            if (WeituoLoginService.getInstance().isClientSupported()) {
                bindType |= 2;
            }
        }
    }

    /**
     * Label for the keyboard's done action: the sign-in text for exactly 1 or bits 8 or 0x20, and
     * the binding text otherwise.
     */
    @Override
    protected String getImeActionDoneLabel() {
        Resources res = getResources();
        String label = res.getString(R.string.wtyk_weituo_login_bd_btnstr);
        if (actionFlags == 1
                || (actionFlags & 8) == 8
                || (actionFlags & 0x20) == 32) {
            label = res.getString(R.string.btn_signin_str);
        }
        return label;
    }

    /**
     * Reports a statistics event for login-button clicks only.
     */
    @Override
    protected void reportLoginStat(View view) {
        if (view == loginButton) {
            String paramString = null;
            // The prefix is "agree" when the shown protocol is checked, and "login" otherwise.
            if (protocolLayout.getVisibility() == View.VISIBLE && protocolCheck.isChecked()) {
                // Account types 2 and 6 get a suffix from the same-password checkbox, but only
                // when its layout is shown. For example, type 2 with the box checked under an
                // agreed protocol gives "agree.rzrqche".
                if (accountType == 2 || accountType == 6) {
                    paramString = "agree.rzrq";
                    if (samePwdLayout != null && samePwdLayout.getVisibility() == View.VISIBLE) {
                        if (samePwdCheck.isChecked()) {
                            paramString = "agree.rzrqche";
                        } else {
                            paramString = "agree.rzrqunche";
                        }
                    }
                } else {
                    paramString = "agree";
                }
            } else {
                if (accountType == 2 || accountType == 6) {
                    paramString = "login.rzrq";
                    if (samePwdLayout != null && samePwdLayout.getVisibility() == View.VISIBLE) {
                        if (samePwdCheck.isChecked()) {
                            paramString = "login.rzrqche";
                        } else {
                            paramString = "login.rzrqunche";
                        }
                    }
                } else {
                    paramString = "login";
                }
            }
            // The keep-login view's own suffix is appended when keep-login is checked.
            if (keepLoginView.isChecked()) {
                paramString += keepLoginView.getKeepLoginCBAS();
            }
            StatisticsLogger.report(1, paramString, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The spacer next to the checkbox and the binding text both toggle the protocol.
        if (id == R.id.radiobtn_protocal_space || id == R.id.tv_binding) {
            protocolCheck.toggle();
            if (protocolCheck.isChecked()) {
                loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
                loginButton.setClickable(true);
            } else {
                // Under 0x200 or 0x400, unchecking leaves the login button enabled and only resets
                // its text, matching isLoginEnabled. In other modes the button is disabled.
                if ((actionFlags & 0x200) == 512
                        || (actionFlags & 0x400) == 1024) {
                    loginButton.setText(R.string.wt_login);
                } else {
                    loginButton.setBackgroundResource(R.drawable.feedback_jump_btn_bg);
                    loginButton.setClickable(false);
                }
            }
        }
    }

    /**
     * Only records that the password was set. The login itself runs the next time onForeground is
     * called.
     */
    @Override
    public void onPwdSetComplete() {
        pwdSetDone = true;
    }

}
