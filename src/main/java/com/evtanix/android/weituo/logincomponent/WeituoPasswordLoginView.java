/*
 * Login panel for margin-trading accounts, built on WeituoLogin's inputs, keyboard and request
 * helpers. showLoginComponentView binds the account, installs a custom keyboard with a keep-login
 * top bar, sets the login button's state and focuses the password field after a delay. Tapping the
 * login button checks the inputs, sends analytics and calls loginThs, which saves and sends the
 * request through the inherited loginCallback. When the result arrives, handleResult either
 * finishes the login at once or, if a rebind was requested through init, binds the account first
 * and lets the binding callbacks finish it. needRebind, keyboardHeight and savePassword are shared
 * across these steps.
 */
package com.evtanix.android.weituo.logincomponent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.FingerprintManager2;
import unnamed.AccountBindingHelper;
import unnamed.LoginComponent;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.AccountManager3;
import unnamed.AccountInfo;
import unnamed.AccountBindManager;
import unnamed.AccountListManager;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.Logger2;
import unnamed.KeyboardEvents;

/**
 * 融资融券登录框
 */

public class WeituoPasswordLoginView extends WeituoLogin implements LoginComponentKeepLoginView.KeyboardTopViewListener,
        ListUtils.LoginCallback, LoginComponent, AccountBindManager.BindingListener {
    /**
     * Keep-login bar shown on top of the custom keyboard; it is created in initKeyboard and
     * dropped in onRemove, so it is null before the first setup.
     */
    private LoginComponentKeepLoginView keepLoginView2;
    private boolean needRebind = false; // 登录后是否需要重新绑定账号
    private int keyboardHeight = 0; // 密码键盘高度+账号键盘顶部view
    private boolean clearOnLogin = false; // 登录时是否清除指纹数据
    /**
     * Scrolls the form so the focused field stays visible, and shrinks the scroll frame while the
     * keyboard is up.
     */
    private KeyboardEvents.KeyboardActionListener scrollListener = new KeyboardEvents.KeyboardActionListener() {
        private int lastScroll = 0;

        @Override
        public void onKeyboardShow(int code, View moveEditText) {
            // lastScroll keeps the clamped offset so that onKeyboardHide scrolls back by exactly
            // that amount.
            if (keyboard != null) {
                // 判断edittext在装有edittext的scrollview中的位置
                int offset = keyboard.getScrollDistance(loginButton, moveEditText);
                // A negative distance means the field is already visible, so the frame is not
                // scrolled down.
                if (offset < 0) {
                    offset = 0;
                }
                lastScroll = offset;
                // 上滚scrollView
                scrollFrame.scrollBy(scrollFrame.getLeft(), lastScroll);
                // 调整scrollView高度，减去键盘高度
                int scrollViewHeight = getHeight() > 0 ? getHeight() : getResources()
                        .getDimensionPixelOffset(R.dimen.weituo_login_component_content_height);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollFrame.getLayoutParams();
                // For example, a view height of 800 px and a keyboard height of 300 px leave a 500
                // px scroll frame.
                params.height = scrollViewHeight - getKeyBoardHeight();
                scrollFrame.setLayoutParams(params);
            }
        }

        @Override
        public void onKeyboardHide(int code, View moveEditText) {
            // 恢复上滚的scrollview
            scrollFrame.scrollBy(scrollFrame.getLeft(), -lastScroll);
            // 恢复scrollView高度
            int scrollViewHeight = getHeight() > 0 ? getHeight() : getResources()
                    .getDimensionPixelOffset(R.dimen.weituo_login_component_content_height);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollFrame.getLayoutParams();
            // The full base height is restored without subtracting the keyboard, undoing
            // onKeyboardShow.
            params.height = scrollViewHeight;
            scrollFrame.setLayoutParams(params);
        }
    };

    /**
     * Clearing focus first and then requesting it again makes the password field take focus even
     * if it already had it; this runs 200 ms after setup or after a focus request.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (tradePasswordInput != null) {
                tradePasswordInput.clearFocus();
                tradePasswordInput.setFocusable(true);
                tradePasswordInput.requestFocus();
                tradePasswordInput.setFocusableInTouchMode(true);
            }
        }
    };

    public WeituoPasswordLoginView(Context context) {
        super(context);
    }

    public WeituoPasswordLoginView(Context context, AttributeSet ketSet) {
        super(context, ketSet);
    }

    @Override
    public void handleResult(BinaryResponse response, String errorTip, boolean requestAfterLogin) {
        Logger2.log("wt_login_", "WeituoPasswordLoginView gotoPageAfterLogin()");
        if (clearOnLogin) {
            FingerprintManager2.getInstance().clearFingerprintData();
        }
        if (needRebind) {
            addRzrqAccountWatcher();
        } else {
            CbasTracker.getInstance().onLoginFinished(response, requestAfterLogin, pendingRequest);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.space_view).setVisibility(View.GONE);
        findViewById(R.id.help_login).setVisibility(View.GONE);
        yybLayout.setVisibility(View.GONE);
    }

    @Override
    public void init(CbasParams cbas) {
        if (cbas != null) {
            needRebind = cbas.rebind;
            clearOnLogin = cbas.clearFingerprint;
        }
    }

    @Override
    public void showLoginComponentView(AccountInfo bindingAccount, int theme) {
        setupAccount(bindingAccount);
    }

    @Override
    public void hideLoginComponentView() {
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
        // Drops any focus request that is still pending, so a hidden panel does not grab focus.
        UiThreadHelper.removeCallbacks(focusRunnable);
    }

    @Override
    public void requestLoginComponentFocus() {
        postDelayed(focusRunnable, 200L);
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        if (keyboard != null) {
            keyboard.release();
        }
        super.onRemove();
    }

    @Override
    public String getPrefixCBASObj() {
        // Format string with a %s placeholder for the analytics object name.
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
    public boolean checkAccountReady() {
        boolean ready = true;
        if (accountType == 1) {
            ready = setupToggleListener();
        } else if (accountType == 2) {
            if (rzrqTradePassword != null && rzrqTradePassword.getVisibility() == View.VISIBLE) {
                ready = !TextUtils.isEmpty(rzrqTradePassword.getText().toString());
            }
        } else if (accountType == 6) {
            ready = setupToggleListener();
            if (rzrqTradePassword != null && rzrqTradePassword.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(rzrqTradePassword.getText().toString())) {
                ready = false;
            }
        }
        return ready;
    }

    private boolean setupToggleListener() {
        // True when the trade password field is absent or hidden, so only a visible but empty
        // field blocks login.
        return tradePasswordInput == null || tradePasswordInput.getVisibility() != View.VISIBLE
                || !TextUtils.isEmpty(tradePasswordInput.getText().toString());
    }

    @Override
    public void loginThs(int accountType) {
        if (checkAccountReady()) {
            // saveFlag is true when either dynamic-password field has text.
            saveFlag = !TextUtils.isEmpty(dynamicPasswordInput.getText())
                    || !TextUtils.isEmpty(rzrqDynamicPasswordInput.getText());
            CbasTracker.getInstance().hideLoginComponent();
            ResponseData request = buildLoginParam(accountType);
            // The request is saved with the same callback before it is sent.
            ListUtils.saveLoginRequest(loginCallback, request, 0, accountType, null);
            sendRequest(loginCallback, request, 0, accountType);
        }
    }

    @Override
    public void onInputChanged() {
        addRzrqPasswordWatcher();
    }

    @Override
    public void showDialog(final String title, final String message) {
        // Posted to the UI thread because callers may run off it.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String  okString    = getResources().getString(R.string.button_ok);
                final Dialog dialog = DialogFactory.createDialog(getContext(),
                        title, (CharSequence) message, okString);
                Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With autoRefresh set, OK returns to the login page and passes needRebind
                        // along before the dialog closes.
                        if (autoRefresh) {
                            CbasTracker.getInstance().gotoLoginPage(getContext(), 1, currentAccount, needRebind);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weituo_btn_login:
                // A true result from ensureLogin stops the tap before any state is reset or a
                // request is sent.
                if (ListUtils.checkLogin(currentAccount, getContext(), this)) {
                    if (ensureLogin()) {
                        return;
                    }
                    AccountBindingHelper.resetState();
                    // Analytics are sent only for accounts that WTModuleSwitchUtils allows, but
                    // the login goes ahead either way.
                    if (currentAccount != null && WTModuleSwitchUtils.isSupportCbasSend(currentAccount)) {
                        onViewClicked(loginButton);
                    }
                    loginThs(accountType);
                }
                break;
            default:
                break;
        }
    }

    private int getKeyBoardHeight() {
        // Prefers the keyboard's measured height; while that is 0 or less it falls back to the
        // estimate computed in initKeyboard. It returns 0 when there is no keyboard.
        int height = 0;
        if (keyboard != null) {
            int keyboardHeight = keyboard.getKeyboardHeight();
            if (keyboardHeight > 0) {
                height = keyboard.getKeyboardHeight();
            } else {
                height = this.keyboardHeight;
            }
        }
        return height;
    }

    private void onViewClicked(View view) {
        if (view == loginButton) {
            int pageId = 2635; // 交易登录界面
            String cbasCode = "login";
            // Example: for type 6 with the same-password option visible and checked, and
            // keep-login on, the code becomes "login.rzrqche" plus the keep-login suffix, sent for
            // page 2832.
            if (accountType == 2 || accountType == 6) {
                pageId = 2832; // 两融登录界面
                cbasCode = "login.rzrq";
                if (samePwdLayout != null && samePwdLayout.getVisibility() == View.VISIBLE) {
                    if (samePwdCheck.isChecked()) {
                        cbasCode = "login.rzrqche";
                    } else {
                        cbasCode = "login.rzrqunche";
                    }
                }
            }
            // savePassword follows onKeepLoginClick, so the suffix reflects the top bar's current
            // choice.
            if (savePassword) {
                cbasCode += keepLoginView2.getKeepLoginCBAS();
            }
            CbasTracker.getInstance().sendCbas(cbasCode, pageId);
        }
    }

    @Override
    public void onWeituoBindingSuccess(String bindingAccountType, String brokerId,
            ResponseData requestParam) {
        Logger2.log("wt_login_", "WeituoPasswordLoginView onWeituoBindingSuccess()");
        if (currentAccount != null) {
            BindingWTInfo info = AccountManager3.getInstance().getBindingInfo(MiddlewareProxy.getUserId(), currentAccount);
            if (info != null) {
                info.updateBindState();
            }
        }
        //绑定成功之后将标记置为true
        AccountManager3.getInstance().setBindingFlag(MiddlewareProxy.getUserId(), true, false);
        // Clearing needRebind stops a later handleResult from starting another bind.
        needRebind = false;
        // Only requests of type 2 or 6 count as needing a follow-up request after login.
        boolean requestAfterLogin = requestParam != null
                && (requestParam.accountType == 2 || requestParam.accountType == 6);
        CbasTracker.getInstance().onLoginFinished(null, requestAfterLogin, requestParam);
    }

    @Override
    public void onWeituoBindingFaild(String broker, String brokerId, ResponseData requestParam) {
        Logger2.log("wt_login_", "WeituoPasswordLoginView onWeituoBindingFaild()");
        // An account that was bound before (bind time above 0) still finishes the login; an
        // account never bound goes back to the login page.
        if (currentAccount.getBindTime() > 0L) {
            boolean requestAfterLogin = requestParam != null
                    && (requestParam.accountType == 2 || requestParam.accountType == 6);
            CbasTracker.getInstance().onLoginFinished(null, requestAfterLogin, requestParam);
        } else {
            CbasTracker.getInstance().gotoLoginPage(getContext(), 1, currentAccount, needRebind);
        }
    }

    @Override
    public void handleReceiveData(DataStruct paramStuff, ResponseData request) {
    }

    private void setupAccount(AccountInfo bindingAccount) {
        // The current account is set before initKeyboard, because initKeyboard passes it to the
        // keep-login bar.
        applyTheme();
        // 绑定账户组数据
        setCurrentAccount(bindingAccount);
        initKeyboard(scrollListener, false);
        showAccountInfo(currentAccount);
        // Sets the login button state from the prefilled fields before the user types.
        addRzrqPasswordWatcher();
        UiThreadHelper.postDelayed(focusRunnable, 200L);
    }

    @SuppressLint("InflateParams")
    @Override
    public void initKeyboard(KeyboardEvents.KeyboardActionListener listener, boolean needFilterOtherAccount) {
        super.initKeyboard(listener, needFilterOtherAccount);
        // 键盘顶部的保持登录view
        keepLoginView2 = (LoginComponentKeepLoginView) LayoutInflater.from(
                getContext()).inflate(R.layout.view_login_component_keep_login, null);
        keepLoginView2.initTheme();
        keepLoginView2.registerSoftKeyboardTopViewClickListener(this);
        keepLoginView2.setBindAccount(currentAccount);
        if (keyboard != null) {
            keyboard.addTopView(keepLoginView2);
        }
        int keepLoginHeight = keepLoginView2.getHeight() > 0 ? keepLoginView2.getHeight() : getResources()
                    .getDimensionPixelOffset(R.dimen.dp_40); // 尚未layout时getHeight为0，使用默认高度
        // Estimated keyboard body of four key rows; with a 40 px top bar and 50 px keys the
        // estimate is 240 px.
        int normalLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
        keyboardHeight = keepLoginHeight + normalLayoutHeight; // 顶部view高度+键盘高度
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Gaining focus logs "jp.ok" for page 2635 (2832 for types 2 and 6); losing focus logs a
        // "jp.next" click.
        if (hasFocus) {
            int pageId = 2635;
            if (accountType == 2 || accountType == 6) {
                pageId = 2832; // 两融登录界面
            }
            CbasTracker.getInstance().sendCbas("jp.ok", pageId);
        } else {
            CbasTracker.getInstance().sendCbasClick("jp.next");
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Unregisters this view from the bar so the bar no longer calls back into a removed view.
        if (keepLoginView2 != null) {
            keepLoginView2.removeSoftKeyboardTopViewClickListener();
            keepLoginView2 = null;
        }
    }

    private void addRzrqPasswordWatcher() {
        // Despite its name, this toggles the login button between its clickable and unclickable
        // look, based on checkAccountReady; it runs on every input change and at setup.
        if (checkAccountReady()) {
            loginButton.setClickable(true);
            loginButton.setTextColor(getResources().getColor(
                    R.color.weituo_login_component_clickable_textcolor));
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.weituo_buy_corner_button_background));
        } else {
            loginButton.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.weituo_login_component_unclickable_textcolor));
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_login_component_corner_button_background));
        }
    }

    /**
     * 登录成功后重新绑定当前账号
     */
    private void addRzrqAccountWatcher() {
        Logger2.log("wt_login_", "WeituoPasswordLoginView handleRebindAccount()");
        ResponseData request = buildLoginParam(currentAccount.getAccountType());
        // The request is rebuilt from the current account's own type, not from the type used on
        // screen.
        if (request != null && currentAccount != null) {
            String userId = "devId=" + AccountManager3.getDeviceId();

            int bindingAccountType = currentAccount.getAccountType();
            // Bit 2 marks a forced bind and bit 1 an automatic bind; when both hold, the flag is
            // 3.
            int flag = 0;
            if (AccountManager3.getInstance().isForceBind()) {
                flag = 2;
            }
            if (AccountManager3.getInstance().isAutoBind()) {
                flag = flag | 1;
            }

            AccountBindManager.getInstance().bindAccount(this, request, currentAccount.getAccount(),
                bindingAccountType, userId, currentAccount.getBrokerId(), currentAccount.getYybId(), flag);
        }
    }

    @Override
    public void onYYBListChangedDialogDismiss() {
        // When no accounts remain, the panel is hidden; otherwise it switches to the first account
        // in the list.
        if (ListUtils.size(AccountListManager.getInstance().getAccountList()) == 0) {
            CbasTracker.getInstance().hideLoginComponent();
        } else {
            AccountInfo account = (AccountInfo) AccountListManager.getInstance().getAccountList().get(0);
            int lastIndex = CbasTracker.getInstance().getAccountIndex(account);
            CbasTracker.getInstance().switchAccount(lastIndex, account, false);
        }
    }

    @Override
    public void onHidSoftKeyboard() {
        // Called from the keep-login bar to close the keyboard.
        keyboard.hideKeyboard();
    }

    @Override
    public void onKeepLoginClick(boolean isKeepLogin) {
        // Read by onViewClicked when it builds the analytics code.
        savePassword = isKeepLogin;
    }

}
