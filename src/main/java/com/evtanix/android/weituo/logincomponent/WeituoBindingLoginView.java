/*
 * Shows a six-digit protect-password grid for a bound trading account, checks the entered password
 * locally and, when it matches, logs the account in from its stored binding info.
 * showLoginComponentView must run after inflation has found the grid: it themes the view, attaches
 * an optional keep-login bar above the soft keyboard and opens the keyboard after a short delay. A
 * full entry flows through onMaxLength to verifyPassword, which either clears the error count and
 * hands off to onLoginSucceeded or counts the failure, locking the protect password after ten. The
 * keepLogin flag, set from the keyboard bar, shapes both the tracking point and the keep-login
 * type chosen on success.
 */
package com.evtanix.android.weituo.logincomponent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.passwordview.GridPasswordView;
import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountBindingHelper;
import unnamed.AccountInfo;
import unnamed.AccountExtraInfo;
import unnamed.AccountManager;
import unnamed.BindAccountManager;
import unnamed.BindingManager;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.DialogFactory;
import unnamed.DimenUtil;
import unnamed.ExcludedRequestMarker;
import unnamed.FingerprintAuthHelper;
import unnamed.ListUtils;
import unnamed.LocalRequestMarker;
import unnamed.LoginComponent;
import unnamed.LoginHelper;
import unnamed.LoginStateListener;
import unnamed.AccountListManager;
import unnamed.ThemeUtils;
import unnamed.CommonDialog;
import unnamed.UiThreadHelper;

/**
 * 绑定账户的六位密码登录页面
 */
public class WeituoBindingLoginView extends LinearLayout
        implements View.OnClickListener
        , GridPasswordView.OnPasswordChangedListener
        , LoginComponentKeepLoginView.KeyboardTopViewListener
        , ListUtils.LoginCallback
        , LoginComponent {

    /**
     * 登录成功后，是否刷新页面
     */
    private boolean refreshAfterLogin = false;

    /**
     * Assigned in onFinishInflate; nearly every other method dereferences it, so they rely on
     * inflation having finished first.
     */
    private GridPasswordView passwordView;
    /**
     * Created in initKeepLoginView only when the account manager supports keep-login, and set back
     * to null in onWeituoLoginComponentRemove.
     */
    private LoginComponentKeepLoginView keepLoginView;
    /**
     * Set in showLoginComponentView and may be null, which onLoginSucceeded and sendLoginCbas
     * check for.
     */
    private AccountInfo account;

    /**
     * Last value reported by the keep-login bar through onKeepLoginClick; false until the bar is
     * tapped.
     */
    private boolean keepLogin;

    public WeituoBindingLoginView(Context context) {
        super(context);
    }

    public WeituoBindingLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Kept in a field so hideLoginComponentView can cancel the delayed keyboard opening with the
     * same Runnable instance.
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            passwordView.showSoftKeyBoard();
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        passwordView = (GridPasswordView) findViewById(R.id.password_view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyboard is hidden before the dialog appears; passing null as the negative label
            // makes the dialog fall back to the generic cancel text.
            case R.id.forget_password:
                passwordView.hideSoftKeyboard();
                CbasTracker.getInstance().sendCbas("kjinput.forget");
                showForgetPasswordDialog(getResources().getString(R.string.protect_pwd_forget_tip)
                        , null, getResources().getString(R.string.jiechu_banding));
                break;

            default:
                break;
        }
    }

    @Override
    public void init(CbasParams loginParam) {
        if (loginParam != null) {
            refreshAfterLogin = loginParam.refreshAfterLogin;
        }
    }

    /**
     * Order matters: initTips themes the grid before its keyboard is set up, and the keep-login
     * bar is attached before the keyboard is opened 200 ms later.
     */
    @Override
    public void showLoginComponentView(AccountInfo account, int transitState) {
        initTips();
        this.account = account;
        passwordView.initSoftKeyBoard(false);
        initKeepLoginView();
        // Posted through UiThreadHelper rather than this view so hideLoginComponentView can remove
        // it; if the component is hidden within 200 ms the keyboard never opens.
        UiThreadHelper.postDelayed(showKeyboardTask, 200);
        passwordView.setOnPasswordChangedListener(this);
    }

    private void initKeepLoginView() {
        if (AccountManager.getInstance().isKeepLoginSupported()) {
            // Inflated without a parent, so it only appears once the grid places it above its
            // keyboard.
            keepLoginView = (LoginComponentKeepLoginView) LayoutInflater.from(getContext()).inflate(R.layout.view_login_component_keep_login, null);
            keepLoginView.registerSoftKeyboardTopViewClickListener(this);
            keepLoginView.initBindTheme();

            passwordView.setKeyboardTopView(keepLoginView);
        }
    }

    @Override
    public void hideLoginComponentView() {
        passwordView.hideSoftKeyboard();
        // Clearing the listener on the shared LoginHelper and removing the pending task keep a
        // hidden component from opening its keyboard later.
        LoginHelper.getInstance().setLoginStateListener((LoginStateListener) null);
        UiThreadHelper.removeCallbacks(showKeyboardTask);
    }

    @Override
    public void requestLoginComponentFocus() {
        // Uses this view's own postDelayed, so hideLoginComponentView does not cancel this focus
        // request.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.forceInputViewGetFocus();
            }
        }, 200);
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // The bar's click listener is detached before the reference is dropped, then the grid's
        // keyboard is torn down.
        if (keepLoginView != null) {
            keepLoginView.removeSoftKeyboardTopViewClickListener();
            keepLoginView = null;
        }

        passwordView.removeSoftKeyBoard();
        passwordView.onRemove();
    }

    @Override
    public String getPrefixCBASObj() {
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        return true;
    }

    @Override
    public void onChanged(String s) {
        //不需要
    }

    /**
     * Called by the grid once the input reaches its maximum length. Tracking and hiding run on
     * every full entry; verification only goes ahead when checkYybList returns true, and since
     * this view is passed as its callback, onYYBListChangedDialogDismiss may be called later
     * instead.
     */
    @Override
    public void onMaxLength(String password) {
        AccountBindingHelper.onPasswordInputComplete();
        sendLoginCbas();
        CbasTracker.getInstance().hideLoginComponent();

        if (ListUtils.checkYybList(account, getContext(), this)) {
            verifyPassword(password);
        }
    }

    private void sendLoginCbas() {
        String cbasString;
        int pageIndex;
        // Accounts carrying either request marker get the ".rzrq" point with page 2832; all others
        // use page 2635. With keep-login on, the bar's suffix is appended to whichever point was
        // chosen.
        if (account instanceof LocalRequestMarker || account instanceof ExcludedRequestMarker) {
            cbasString = "kjinput.login.rzrq";
            pageIndex = 2832;
        } else {
            cbasString = "kjinput.login";
            pageIndex = 2635;
        }
        if (keepLogin) {
            cbasString += keepLoginView.getKeepLoginCBAS();
        }

        // Sent only for a non-null account whose module switch allows tracking.
        if (account != null && WTModuleSwitchUtils.isSupportCbasSend(account)) {
            CbasTracker.getInstance().sendCbasWithPage(cbasString, pageIndex);
        }
    }

    /**
     * 校验密码是否正确
     */
    private void verifyPassword(String password) {
        String userid = MiddlewareProxy.getUserId();
        BindAccountManager accountManager = BindAccountManager.getInstance();
        // On a match the error count is reset and the password kept as current before login;
        // keep-login type 1 is chosen when keepLogin is true, 3 otherwise.
        if (accountManager.checkProtectPassword(userid, password)) { // 密码正确
            accountManager.clearErrorCount(userid);// 清除六位密码错误次数
            BindAccountManager.getInstance().setCurrentPassword(password);
            if (keepLogin)// 保持登录
                BindingManager.getInstance().setKeepLoginType(1);
            else
                BindingManager.getInstance().setKeepLoginType(3);
            onLoginSucceeded(password);
        } else {
            // The grid is emptied at once so the user can retype.
            passwordView.clearPassword();
            int nErrorCount = accountManager.increaseErrorCount(userid);
            LoginHelper.getInstance().setLoginContext(getContext(), account);
            // If increaseErrorCount returns 3, the tip reports 10 - 3 = 7 tries left with error
            // type 1; once the count reaches 10, the protect password is disabled, the count
            // cleared and error type 2 reported.
            if (nErrorCount < 10) {
                String strMsg = String.format(getContext().getResources().getString(R.string.protect_pwd_fail_tip), (10 - nErrorCount));
                LoginHelper.getInstance().setLoginContext(getContext(), account);
                LoginHelper.getInstance().notifyLoginError(strMsg, 1);
            } else {
                //密码错误，密码操作功能被禁用
                BindAccountManager.getInstance().disableProtectPassword(MiddlewareProxy.getUserId());
                BindAccountManager.getInstance().clearErrorCount(MiddlewareProxy.getUserId());
                LoginHelper loginHelper = LoginHelper.getInstance();
                loginHelper.setLoginContext(getContext(), account);
                loginHelper.notifyLoginError(getResources().getString(R.string.protect_pwd_disabled_tip), 2);
            }
        }
    }

    /**
     * Applies theme colours to the background, tip and forget-password link and wires the link to
     * onClick; both text views must exist in this layout.
     */
    private void initTips() {
        Context context = getContext();
        setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF));
        TextView tips = (TextView) findViewById(R.id.bind_login_tips);
        TextView forgetPwd = (TextView) findViewById(R.id.forget_password);
        tips.setTextColor(ThemeUtils.getColor(context, R.color.modify_pwd_save_notice_color));
        forgetPwd.setTextColor(ThemeUtils.getColorStateList(context, R.color.new_blue));
        forgetPwd.setOnClickListener(this);
        passwordView.initTheme();
    }

    /**
     * 忘记密码的弹框
     */
    private void showForgetPasswordDialog(String tips, String negativeStr, String positiveStr) {
        String mTitle = getResources().getString(R.string.notice);
        // Only the positive label is required; a null or empty negative label is replaced by the
        // cancel string.
        if (TextUtils.isEmpty(negativeStr))
            negativeStr = getResources().getString(R.string.button_cancel);
        //解除绑定
        final CommonDialog dialog = DialogFactory.createDialog(getContext(), mTitle, tips, negativeStr, positiveStr);
        // Returns quietly when the factory gives no dialog, leaving the login page as it is.
        if (dialog == null) {
            return;
        }
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.font_36));
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.font_36));
        // Cancel dismisses the dialog and refocuses the grid after its 200 ms delay so typing can
        // resume.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CbasTracker.getInstance().sendCbas("kjforget.quxiao");
                requestLoginComponentFocus();
                dialog.dismiss();
            }
        });
        // Confirm unbinds the account for the current user, clears its error count, switches the
        // login component to type 1 for this account and notifies listeners of the unbinding.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //解除绑定
                BindAccountManager.getInstance().unbind(MiddlewareProxy.getUserId(), true);
                BindAccountManager.getInstance().clearErrorCount(MiddlewareProxy.getUserId());
                CbasTracker.getInstance().switchLoginType(1, account, false);
                CbasTracker.getInstance().sendCbas("kjforget.jypwd");
                LoginHelper.getInstance().notifyUnbind();
            }
        });
        // Not cancelable, so the user has to choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onLoginSucceeded(String password) {
        // refreshAfterLogin comes from the CbasParams given to init and stays false if init got
        // null.
        if (refreshAfterLogin) {
            FingerprintAuthHelper.getInstance().refreshFingerprintLogin();
        }
        if (account != null) {
            String userid = MiddlewareProxy.getUserId();
            BindingWTInfo wtInfo = BindAccountManager.getInstance().getBindingInfo(userid, account);
            // 账户信息中的值不为空且与绑定信息不一致时，以账户信息为准
            AccountExtraInfo extraInfo = account.getExtraInfo();
            // Without stored binding info for this user and account nothing further happens;
            // otherwise the binding password is replaced with the one just verified before logging
            // in with it.
            if (wtInfo != null) {
                if (extraInfo != null && !TextUtils.isEmpty(extraInfo.wtId) && !TextUtils.equals(extraInfo.wtId, wtInfo.wtId)) {
                    wtInfo.wtId = extraInfo.wtId;
                }
                BindAccountManager.getInstance().updateBindingPassword(userid, password);
                LoginHelper helper = LoginHelper.getInstance();
                helper.setLoginContext(getContext(), account);
                helper.loginByBindingInfo(wtInfo, 4, 1, 1, 2);
            }
        }
    }

    /**
     * 营业部发生变化时，需要弹框提示，关闭弹框后的回调
     */
    @Override
    public void onYYBListChangedDialogDismiss() {
        // With no accounts left the component is hidden; otherwise it is shown again for the first
        // account with whatever login type the tracker assigns to it.
        if (ListUtils.size(AccountListManager.getInstance().getAccountList()) == 0) {
            CbasTracker.getInstance().hideLoginComponent();
        } else {
            AccountInfo account = AccountListManager.getInstance().getAccountList().get(0);
            int loginType = CbasTracker.getInstance().getLoginType(account);
            CbasTracker.getInstance().showLoginComponent(loginType, account, false);
        }
    }

    @Override
    public void onHidSoftKeyboard() {
        passwordView.hideSoftKeyboard();
    }

    @Override
    public void onKeepLoginClick(boolean keeplogin) {
        // Stores the choice, then asks the bar to apply the same keep-login state across all bound
        // accounts.
        this.keepLogin = keeplogin;
        if (keepLoginView != null) {
            keepLoginView.uniformAllBindAccountKeepLoginStatus();
        }
    }
}
