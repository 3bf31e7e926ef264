/*
 * Shows a broker trading login form for HK and US accounts. It picks an account, fills the broker
 * selector, notice views and account field from it, checks the typed credentials and hands them to
 * the inherited login flow. Every account choice ends in applyAccount, whether it comes from
 * runtime params, the account picker, the stored-account fallback in showLoginErrorDialog or
 * applyUserInfo. That method sets the shared pageData, loginType and currentUserInfo, which
 * validation, the help dialog and createHelperParam read later. Broker configs come from
 * BrokerInfoManager, which is asked for them and listened to from onFinishInflate until onRemove.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.weituo.hkustrade.view.HKUSTradeLoginInputView;
import com.evtanix.android.weituo.hkustrade.view.HKUSWeiTuoYunYingNotice;
import com.evtanix.android.weituo.hkustrade.view.HKUSWeiTuoYunYingText;
import com.evtanix.android.weituo.hkustrade.view.HKUSYYBSelectView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SonicSessionHelper;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.TitleBarManager;
import unnamed.AccountTypeUtil;
import unnamed.BrokerInfoManager;
import unnamed.DialogController;
import unnamed.QsConfig;
import unnamed.UsAccount;
import unnamed.AccountInfo;
import unnamed.AccountSelectDialog;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.TradeRequestHelper;
import unnamed.AccountInfo2;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.UiThreadHelper;
import unnamed.DataReceiver;
import unnamed.PageJumper;
import unnamed.RequestClientManager;
import unnamed.DataStruct;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.NetworkUtils2;

/**
 * notifyConfigUpdate and receive are both empty here, so a config arrival does not re-run account
 * selection by itself; request() only forwards to handleLoginRequired.
 */
public class HkUsTradeLogin extends AbstractWeituoLogin implements BrokerInfoManager.BrokerInfoListener, DataReceiver {
    public static final int DEFAULT = 0;
    /**
     * Bundle key read by applyBundleParam as a single account string.
     */
    public static final String ACCOUNT_ID_PARAM = "account";
    /**
     * Bundle key read as a single string by applyBundleParam and as a string array by
     * applyQsParam.
     */
    public static final String QSID_PARAM = "qsid";
    /**
     * Created on the first selector click and reused afterwards; its selection is reset to
     * pageData on every show.
     */
    protected AccountSelectDialog yybDialog;
    /**
     * Broker user info of the account applied last; it stays null until an account is applied and
     * is read by the call-service button and by applyTheme's logo call.
     */
    protected AccountInfo2 currentUserInfo;
    protected TextView fundLabel;
    private ScrollView scrollFrame;
    private TextView loginButton;
    private HKUSWeiTuoYunYingNotice yunYingNotice;
    private HKUSWeiTuoYunYingText yunYingText;
    private HKUSTradeLoginInputView loginInputView;
    private TextView issueText;
    // 底部用于占位置的空白布局
    private View blankView;

    private HKUSYYBSelectView yybSelectView;
    /**
     * 键盘
     */
    private HexinKeyboard keyboardHolder;
    /**
     * 常见问题对话框
     */
    private Dialog optionDialog;

    public HkUsTradeLogin(Context context) {
        this(context, null);
    }

    public HkUsTradeLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLoginHelper() {
        // tradeModel is inherited and must be set before the base login flow runs.
        tradeModel = AccountListManager.getInstance();
        scrollFrame = (ScrollView) findViewById(R.id.scrollViewFrame);
        scrollFrame.setOnTouchListener(this);
        loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setOnTouchListener(this);

        yunYingNotice = (HKUSWeiTuoYunYingNotice) findViewById(R.id.wt_yunying_notice_layout);
        yunYingText = (HKUSWeiTuoYunYingText) findViewById(R.id.wt_yunying_text_layout);
        loginInputView = (HKUSTradeLoginInputView) findViewById(R.id.edit_layout);
        loginInputView.setOnTouchListener(this);

        // 营业部选择
        yybSelectView = (HKUSYYBSelectView) findViewById(R.id.yyb_layout_wrap);
        yybSelectView.setOnTouchListener(this);
        // Option 1 matches the plain password mode until updateUiByType switches it for the chosen
        // broker.
        loginInputView.setEditTextIMEOption(1);

        issueText = (TextView) findViewById(R.id.hkus_login_issue);
        blankView = findViewById(R.id.blank_view);
        issueText.setOnClickListener(this);
        fundLabel = (TextView) findViewById(R.id.quick_trade_tip_view);

        // Account selection runs before applyTheme, so the showLogo call at the end of applyTheme
        // already sees currentUserInfo if an account was found.
        showLoginErrorDialog();
        applyTheme();
    }

    /**
     * Picks the account shown on entry, in this order: the last logged-in supported account, then
     * any stored supported account with user info, then the runtime cached broker if supported, then the
     * first broker config. If there are no configs at all, it asks for broker info and shows
     * nothing yet.
     */
    private void showLoginErrorDialog() {
        //进入页面以后默认选中用户最后一次登陆其的港股通
        AccountInfo account = getLastLoggedInAccount();
        if (account != null) {
            applyAccount(account);
        } else {
            //运行时取最近登陆过的缓存
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null && runtimeDataManager.getLastUserInfo() != null &&
                    AccountTypeUtil.isSupportedQs(runtimeDataManager.getLastUserInfo().qsId)) {
                applyUserInfo(runtimeDataManager.getLastUserInfo());
            } else {
                List<QsConfig> configs = BrokerInfoManager.getInstance().getQsConfigList();
                // A null first entry is treated like an empty list and triggers the broker info
                // request.
                if (configs != null && configs.size() > 0 && configs.get(0) != null) {
                    //默认使用第一个证券公司
                    applyUserInfo(configs.get(0).userInfo);
                } else {
                    //当券商信息为空时，请求券商信息
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2616));
                }
            }
        }
    }

    //获取这次登陆证券公司的用户信息
    private AccountInfo getLastLoggedInAccount() {
        AccountInfo account = AccountListManager.getInstance().getLastLoginAccount();

        // The fallback loop also checks isSupportedQs, so it never returns an account from an
        // unsupported broker.
        if (account == null || account.getUserInfo() == null || !AccountTypeUtil.isSupportedQs(account.getQsId())) {
            //获取登陆过的所有证券公司信息
            List<AccountInfo> allTrades = AccountManager4.getAccounts(null);
            // Cleared so that an unsupported last-login account is not returned when the loop
            // finds no match.
            account = null;
            if (allTrades != null) {
                for (AccountInfo model : allTrades) {
                    if (model != null && model.getUserInfo() != null && AccountTypeUtil.isSupportedQs(model.getQsId())) {
                        account = model;
                        break;
                    }
                }
            }
        }

        return account;
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        if (v == yybSelectView) {
            getBindMobileHelper();
        } else if (v == issueText) {
            StatisticsUtil.sendClickEvent(AccountTypeUtil.buildStatKey("dlydwt"));
            showOptionDialog();
        } else if (v.getId() == R.id.first_button) {
            // The dialog's buttons reach this method because createOptionDialog registers this
            // view as their click listener.
            optionDialog.dismiss();
            StatisticsUtil.sendClickEvent(AccountTypeUtil.buildStatKey("zhjymm"));
            String url = getForgetUrlByQsId();
            // getForgetUrlByQsId returns "" when there is no config or forget config, and then
            // nothing is opened.
            if (!TextUtils.isEmpty(url)) {
                openBrowserUrl(url, getResources().getString(R.string.reset_trade_pass));
            }
        } else if (v.getId() == R.id.second_button) {
            optionDialog.dismiss();
            StatisticsUtil.sendClickEvent(AccountTypeUtil.buildStatKey("bdkfdh"));
            //呼出客服电话或者网页
            AccountTypeUtil.callService(currentUserInfo.qsId, getContext());
        } else if (v.getId() == R.id.btnCancel) {
            optionDialog.dismiss();
        } else if (v == loginButton) {
            // Taps are dropped while the user manager is busy; the keyboard is hidden and
            // requestPageData called only when checkLogin() returns false.
            if (!UserManager.INSTANCE.isBusy()) {
                StatisticsUtil.sendClickEvent("weituodenglu");
                if (!checkLogin()) {
                    hideKeyboard();
                    requestPageData();
                }
            }

        }
    }

    /**
     * 选择营业部
     */
    private void getBindMobileHelper() {
        // Both the system soft input and the custom keyboard are hidden so neither covers the
        // dialog.
        NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
        hideKeyboard();

        if (yybDialog == null) {
            // 对话框
            yybDialog = new AccountSelectDialog();
            yybDialog.setTitle(getContext().getResources().getString(R.string.wt_select_account_title));
        }
        yybDialog.setSelectedAccount(pageData);
        List<AccountInfo> allTrades = AccountManager4.getAccounts(null);
        yybDialog.show(getContext(), allTrades, new AccountSelectDialog.OnAccountSelectListener() {
            @Override
            public void onAccountSelected(AccountInfo info) {
                //重置所有
                AccountInfo account = info;
                List<AccountInfo> allAccounts = AccountManager4.getAccounts(null);
                // A null selection falls back to the first stored account; with no stored
                // accounts, account stays null and showLoginErrorDialog picks one.
                if (account == null) {
                    if (allAccounts != null && allAccounts.size() > 0) {
                        account = allAccounts.get(0);
                    }
                }
                // The password is cleared before any new account is applied, so a password typed
                // for the previous account is never reused.
                loginInputView.resetPasswordEdit();
                if (account != null && account.getUserInfo() != null && AccountTypeUtil.isSupportedQs(account.getUserInfo().qsId)) {
                    applyAccount(account);
                } else {
                    showLoginErrorDialog();
                }
            }

            @Override
            public void onAddAccount() {
                // The current page id goes along as a param of type 45 with the request to add an
                // account.
                EQParam eqParamCurrPageID = new EQParam(45, Integer.valueOf(MiddlewareProxy.getCurrentPageId()));
                ActionRequest activityRequestAction = new ActionRequest(1, 3727);
                activityRequestAction.setParam(eqParamCurrPageID);
                MiddlewareProxy.executorAction(activityRequestAction);
            }
        }, 1);
    }

    /**
     * 弹出常见问题对话框
     */
    private void showOptionDialog() {
        // With no applied account there is no broker to look up, so nothing is shown.
        if (pageData != null) {
            boolean isShowForgetPwd = false;
            boolean isShowCall = false;
            String qsid = pageData.getQsId();
            //获取qsconfig里是否有忘记密码
            QsConfig config = BrokerInfoManager.getInstance().getQsConfig(qsid);
            if (config != null) {
                int showFunBits = config.getFunctionFlags();
                // Bit 0x01 enables the call button and bit 0x02 the forget-password button; for
                // example, flags 3 enable both, 2 only forget-password, and 0 shows no dialog at
                // all.
                if ((showFunBits & 0x01) == 1) {
                    isShowCall = true;
                }
                if ((showFunBits & 0x02) == 2) {
                    isShowForgetPwd = true;
                }
                if (isShowForgetPwd || isShowCall) {
                    // The dialog is built once and reused; only the button visibility changes
                    // between broker switches.
                    if (optionDialog == null) {
                        createOptionDialog();
                    }
                    updateDialogButtons(isShowForgetPwd, isShowCall);
                }
            }
        }
    }

    private void createOptionDialog() {
        optionDialog = new Dialog(getContext(), R.style.NoTitleTranslucentDialog);
        optionDialog.setContentView(R.layout.bottom_three_button_dialog);

        View firstbtn = optionDialog.findViewById(R.id.first_button);
        View secondbtn = optionDialog.findViewById(R.id.second_button);
        firstbtn.setOnClickListener(this);
        secondbtn.setOnClickListener(this);
        optionDialog.findViewById(R.id.btnCancel).setOnClickListener(this);
        AccountTypeUtil.setupBottomDialog(optionDialog, getContext());
    }

    private void updateDialogButtons(boolean isForgetPwd, boolean isCall) {
        if (optionDialog != null) {
            View firstbtn = optionDialog.findViewById(R.id.first_button);
            View secondbtn = optionDialog.findViewById(R.id.second_button);
            // At least one flag is true whenever this method is reached, so the final else always
            // means forget-password only.
            if (isCall && isForgetPwd) {
                firstbtn.setVisibility(View.VISIBLE);
                secondbtn.setVisibility(View.VISIBLE);
            } else if (isCall) {
                //目前只有联系客服
                secondbtn.setVisibility(View.VISIBLE);
                firstbtn.setVisibility(View.GONE);
            } else {
                // 目前只有忘记密码
                firstbtn.setVisibility(View.VISIBLE);
                secondbtn.setVisibility(View.GONE);
            }
            // Guards against calling show twice while the dialog is already open.
            if (!optionDialog.isShowing()) {
                optionDialog.show();
            }
        }
    }

    private void applyUserInfo(AccountInfo2 userinfo) {
        if (userinfo != null) {
            currentUserInfo = userinfo;
            // The first stored account of the same broker wins; if there is none, a blank account
            // is built from the user info.
            List<AccountInfo> infos = AccountManager4.getAccountsByQsId(userinfo.qsId);

            if (infos.size() > 0) {
                AccountInfo account = infos.get(0);
                if (account != null && account.getUserInfo() != null) {
                    applyAccount(account);
                    return;
                }
            }
            //还未尝试登陆的证券公司
            applyAccount(createAccountFromUserInfo(userinfo));
        }
    }

    private AccountInfo createAccountFromUserInfo(@NonNull AccountInfo2 userInfo) {
        // HK user info maps to account type 4 and US to type 3; anything else returns null, which
        // applyAccount ignores.
        int accoutyType = 0;
        if (userInfo.isHkAccount()) {
            accoutyType = 4;
        } else if (userInfo.isUsAccount()) {
            accoutyType = 3;
        } else {
            return null;
        }

        AccountInfo newAccount = AccountInfo.createByType(accoutyType);
        newAccount.setAccountFlag("0");
        // An empty account string leaves the account field blank for a broker that has not been
        // logged in yet.
        newAccount.setAccount("");
        newAccount.setUserInfo(userInfo);

        return newAccount;
    }

    //由外部设置当前登录信息
    private void applyAccount(AccountInfo account) {
        if (account != null && account.getUserInfo() != null) {
            // The cookie refresh runs first; it depends only on the new user info, not on
            // pageData.
            syncUrlCookie(account.getUserInfo());

            // The logo is cleared only when the broker changes; on the first application pageData
            // is null and nothing is cleared.
            if (pageData != null && !TextUtils.equals(pageData.getQsId(), account.getQsId())) {
                clearLogo();
            }

            // Shared state is updated before the views are notified, because the views read
            // currentUserInfo.
            pageData = account;
            loginType = pageData.getLoginType();
            currentUserInfo = pageData.getUserInfo();

            yybSelectView.notifyYYBChange(currentUserInfo);
            yybSelectView.showLogo(currentUserInfo, this.loginDelegate);
            notifyYybChanged(currentUserInfo);
            updateIssueVisibility(currentUserInfo);
            // ctrlType decides which password fields appear; see setCtrlVisible.
            updateUiByType(currentUserInfo.ctrlType);
            loginInputView.notifyYYBChange(currentUserInfo);
            String accountName = account.getAccountName();
            loginInputView.getmEditAccount().setText(accountName);

            if (!TextUtils.isEmpty(accountName)) {
                // Puts the caret after the prefilled account name.
                loginInputView.getmEditAccount().setSelection(accountName.length());
            }

            loginInputView.resetPasswordEdit();
        }
    }

    private void clearLogo() {
        yybSelectView.clearLogo();
    }

    private boolean shouldBlockTouch() {
        // Returns true only when the user manager is ready and checkLogin() is false; onTouch uses
        // this value.
        return UserManager.INSTANCE.isReady() && !checkLogin();
    }

    @Override
    protected boolean isDataReady() {
        QsConfig config = null;
        if (pageData != null) {
            config = BrokerInfoManager.getInstance().getQsConfig(pageData.getQsId());
        }
        // Checks run in order: account, then trade password, then dynamic password. The first
        // empty field shows its tip and stops the check; a null config is still passed to the tip
        // getters.
        if (TextUtils.isEmpty(loginInputView.getAccountName())) {
            showDialog(getResources().getString(R.string.revise_notice), QsConfig.getAccountEmptyTip(config));
            return false;
        } else if (TextUtils.isEmpty(loginInputView.getTradePassword())) {
            showDialog(getResources().getString(R.string.revise_notice), QsConfig.getPasswordEmptyTip(config));
            return false;
        } else if (loginInputView.getmEditDynamicPassword().isShown() && TextUtils.isEmpty(loginInputView.getPinOrLoginPassword())) {
            showDialog(getResources().getString(R.string.revise_notice), QsConfig.getDynamicPasswordEmptyTip(config));
            return false;
        }

        return true;
    }

    @NonNull
    @Override
    protected DialogController.LoginParam createHelperParam() {
        // pageData must be non-null here; isDataReady does not check it.
        return new DialogController.LoginParam(pageData.getUserInfo(), loginInputView.getAccountName(), loginInputView.getTradePassword(), loginInputView.getPinOrLoginPassword());
    }

    @Override
    public void onBackground() {
        yunYingNotice.onBackground();
        yunYingText.onBackground();
        clearFocus();

    }

    @Override
    public void onForeground() {
        // Runs on every return to the page, so the keyboard, quick-trade tip and selector arrow
        // reflect the current page id.
        ListUtils.setCurrentMode(3);
        initKeyboard();
        updateQuickTradeTip();
        yunYingNotice.onForeground();
        yunYingText.onForeground();
        updateYybArrow();

        // Re-checks the applied broker's support each time the page comes back and picks another
        // account if it is no longer supported.
        if (pageData != null && pageData.getUserInfo() != null && !AccountTypeUtil.isSupportedQs(pageData.getUserInfo().qsId)) {
            showLoginErrorDialog();
        }
    }

    private void updateYybArrow() {
        int id = MiddlewareProxy.getCurrentPageId();
        // Only on page 2628 is the broker selector clickable and showing its arrow; everywhere
        // else its click listener is removed.
        if (id == 2628) {
            //可以进入营业厅添加券商页面
            yybSelectView.setOnClickListener(this);
            yybSelectView.setArrowYYBVisibility(View.VISIBLE);
        } else {
            yybSelectView.setOnClickListener(null);
            yybSelectView.setArrowYYBVisibility(View.GONE);
        }
    }

    /**
     * 非添加券商页面且开启快捷交易时显示提示
     */
    private void updateQuickTradeTip() {
        if (fundLabel != null) {
            final int id = MiddlewareProxy.getCurrentPageId();
            // The tip is shown only when quick trade is enabled and the page id is not 2915.
            if (id != 2915 && PageJumper.getInstance().isQuickTradeEnabled()) {
                fundLabel.setVisibility(View.VISIBLE);
            } else {
                fundLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // A new keyboard is built only when there is none or the old one is no longer valid;
        // onRemove nulls the field, so the next foreground builds a fresh one.
        if (keyboardHolder == null || !keyboardHolder.isValid()) {
            keyboardHolder = new HexinKeyboard(getContext());

            KeyboardEvents.KeyboardActionListener listener = new KeyboardEvents.KeyboardActionListener() {
                // Saved on show so the matching hide can undo the exact scroll and layout change.
                private int scrollOffset = 0;
                private int savedBottom = 0;

                @Override
                public void onKeyboardShow(int gravity, View focusView) {
                    // 获取需要移动的距离
                    int moveY = keyboardHolder.getScrollDistance(loginButton, focusView);
                    // A negative distance is clamped to 0, so the form never scrolls down when the
                    // keyboard opens.
                    if (moveY < 0) {
                        moveY = 0;
                    }
                    scrollOffset = moveY;
                    savedBottom = adjustScrollBottom(moveY, true);
                    scrollFrame.scrollBy(scrollFrame.getLeft(), moveY);
                }

                @Override
                public void onKeyboardHide(int gravity, View focusView) {
                    // Reverses the scroll made on show and restores the root child's saved bottom.
                    scrollFrame.scrollBy(scrollFrame.getLeft(), -scrollOffset);
                    adjustScrollBottom(savedBottom, false);

                }
            };
            keyboardHolder.setOnKeyboardActionListener(listener);
            HexinKeyboard.KeyboardEventListener eventlistener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onImeAction(int actionId, View eventView) {
                    handleOnImeActionEvent(actionId, eventView);
                }
            };
            keyboardHolder.setOnImeActionListener(eventlistener);
            List<HexinKeyboard.KeyboardConfig> list = loginInputView.getSoftKeyboardHolderList();
            // Each input field's keyboard config from the input view is registered before the
            // keyboard is handed to the page.
            for (HexinKeyboard.KeyboardConfig k : list) {
                // 注册键盘
                keyboardHolder.registerKeyboardConfig(k);
            }
            // 交给当前页面管理键盘
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardHolder);
        }
    }

    /**
     * In scroll mode it extends the ScrollView's first child by moveY and returns the old bottom;
     * in restore mode it sets the bottom to moveY. For example, with bottom 1200 and moveY 300 the
     * bottom becomes 1500 and 1200 is returned; on hide the bottom goes back to 1200. With no
     * child it returns 0, and restoring with 0 is skipped.
     */
    private int adjustScrollBottom(int moveY, boolean bscroll) {
        View root = scrollFrame.getChildAt(0);
        int bottom = 0;
        if (root != null) {
            if (!bscroll) {
                if (moveY > 0) {
                    root.setBottom(moveY);
                }
            } else {
                bottom = root.getBottom();
                if (moveY >= 0) {
                    root.setBottom(bottom + moveY);
                }
            }
        }
        return bottom;
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // 移除广播帧
        RequestClientManager.removeClient(this);
        // Nulling forces initKeyboard to rebuild the keyboard the next time the page is in the
        // foreground.
        keyboardHolder = null;
        yunYingText.onRemove();
        yunYingNotice.onRemove();
        //销毁时取消监听
        BrokerInfoManager.getInstance().removeListener(this);

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            int paramType = param.getValueType();
            // Type 58 carries a Bundle with qsid and account, type 61 a Bundle with a qsid array,
            // and type 69 a user info object.
            if (paramType == 58) {
                applyBundleParam(param);
            } else if (paramType == 61) {
                applyQsParam(param);
            } else if (paramType == 69) {
                Object object = param.getValue();
                if (object instanceof AccountInfo2 && AccountTypeUtil.isSupportedQs(((AccountInfo2) object).qsId)) {
                    applyUserInfo((AccountInfo2) object);
                    saveRuntimeUserInfo((AccountInfo2) object);
                } else {
                    //否则使用本地有记录登陆的帐号
                    showLoginErrorDialog();
                }

            }
            // This runs after any type branch, so a param whose value is an account is applied
            // even when its type matched none of the branches above.
            Object body = param.getValue();
            if (body instanceof AccountInfo) {
                applyAccountIfValid((AccountInfo) body);
            }
        }
    }

    private void applyAccountIfValid(@NonNull AccountInfo account) {
        if (AccountTypeUtil.isSupportedQs(account.getQsId())) {
            applyAccount(account);
        } else {
            showLoginErrorDialog();
        }
    }

    private void applyBundleParam(EQParam param) {
        Object object = param.getValue();
        // instanceof is already false for null, so a null value leaves the page unchanged.
        if (object != null && object instanceof Bundle) {
            //正常路径进入登陆页面，传入qsid和account
            Bundle bundle = (Bundle) object;
            String qsid = BundleExtras.getString(bundle, QSID_PARAM);
            String account = BundleExtras.getString(bundle, ACCOUNT_ID_PARAM);

            QsConfig config = BrokerInfoManager.getInstance().getQsConfig(qsid);
            if (config != null && config.userInfo != null) {
                // A broker that is neither HK nor US leaves accountType at 0, and nothing is
                // applied.
                int accountType = 0;
                if (config.userInfo.isHkAccount()) {
                    accountType = 4;
                } else if (config.userInfo.isUsAccount()) {
                    accountType = 3;
                }

                if (accountType != 0) {
                    //取出证券公司缓存
                    AccountInfo accountModel = AccountManager4.findAccount(account, "0", accountType);
                    if (accountModel == null) {
                        accountModel = AccountInfo.createByType(accountType);
                    }

                    // Fields from the bundle and config overwrite whatever the cached account
                    // held.
                    accountModel.setAccount(account);
                    accountModel.setQsId(config.userInfo.qsId);
                    accountModel.setQsCode(config.userInfo.qsCode);
                    accountModel.setUserInfo(config.userInfo);
                    applyAccount(accountModel);
                }
            } else {
                showLoginErrorDialog();
            }
        }
    }

    private void applyQsParam(EQParam eqparam) {
        Object obj1 = eqparam.getValue();
        if (obj1 instanceof Bundle) {
            Bundle paramBundle = (Bundle) obj1;
            String[] qsids = BundleExtras.getStringArray(paramBundle, QSID_PARAM);
            List<AccountInfo2> userInfoList = new ArrayList<>();

            if (qsids != null) {
                for (String qsid : qsids) {
                    QsConfig config = BrokerInfoManager.getInstance().getQsConfig(qsid);
                    if (config != null) {
                        //仅获取港股通用户信息
                        if (config.hkUsEnabled && config.userInfo != null) {
                            userInfoList.add(config.userInfo);
                        }
                    }
                }
            }

            if (userInfoList.size() > 0 && userInfoList.get(0) != null) {
                // Saved to the runtime cache first, so showLoginErrorDialog can fall back to this
                // broker later.
                saveRuntimeUserInfo(userInfoList.get(0));
                applyUserInfo(userInfoList.get(0));
            } else {
                //否则使用本地有记录登陆的帐号
                showLoginErrorDialog();
            }
        }
    }

    private void saveRuntimeUserInfo(AccountInfo2 userInfo) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null && userInfo != null) {
            runtimeDataManager.setLastUserInfo(userInfo);
        }
    }

    @Override
    protected void onLoginRequired() {
        // resetAll touches views, so a call from a background thread is posted to the UI thread
        // instead of run in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loginInputView.resetAll();
        } else {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginInputView.resetAll();
                }
            });
        }
    }

    // 设置控件可见不可见
    private void setCtrlVisible(Object iTuoKeyMap) {
        try {
            // A non-String value, including null, changes nothing. For example, "3" shows the
            // dynamic password field and any other number falls back to option 1.
            if (iTuoKeyMap instanceof String) {
                int code = Integer.parseInt((String) iTuoKeyMap);
                switch (code) {
                    case 1://密码
                        loginInputView.hideDynamicPwd();
                        loginInputView.setEditTextIMEOption(1);
                        break;
                    case 2://一卡密
                        loginInputView.hideDynamicPwd();
                        loginInputView.setEditTextIMEOption(2);
                        break;
                    case 3://动态密码
                        loginInputView.displayDynamicPwd();
                        loginInputView.setEditTextIMEOption(3);
                        break;
                    default:
                        loginInputView.setEditTextIMEOption(1);
                        break;
                }
            }
        } catch (Exception e) {
            // A non-numeric string throws NumberFormatException, which is logged here; the form is
            // then left as it was.
            Logger2.logException(e);
        }
    }

    @Override
    public void request() {
        // 处理登录逻辑
        handleLoginRequired();
    }

    @Override
    public void receive(DataStruct nDataStruct) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN on the selector or login button is consumed when shouldBlockTouch is
            // false; a touch on the scroll frame hides the custom keyboard. Everything else falls
            // through with false.
            if ((v == yybSelectView || v == loginButton) && !shouldBlockTouch()) {
                return true;
            } else if (v == scrollFrame && keyboardHolder != null) {
                keyboardHolder.hide();
            }
        }

        return false;
    }

    /**
     * 处理IMEACTIONEVENT
     *
     * @param temp
     * @param eventView
     */
    public void handleOnImeActionEvent(int temp, View eventView) {
        // Action -101 moves focus from account to trade password, then to the dynamic password if
        // that row is visible; from the last visible field it presses login.
        if (temp == -101) {
            LinearLayout dyPas = (LinearLayout) findViewById(R.id.dynamic_pass);
            if (eventView == loginInputView.getmEditAccount()) {
                loginInputView.getmEditTradePassword().requestFocus();
            } else if (eventView == loginInputView.getmEditTradePassword()) {
                if (dyPas.getVisibility() != View.VISIBLE) {
                    handleClick(loginButton);
                } else {
                    loginInputView.getmEditDynamicPassword().requestFocus();
                }
            } else if (eventView == loginInputView.getmEditDynamicPassword()) {
                handleClick(loginButton);
            }
        }

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct;
        String titleText = "";
        int id = MiddlewareProxy.getCurrentPageId();
        // Page 2915 gets a plain title string; every other page gets a bar of type 3 when the last
        // supported account is a US account, and of type 1 otherwise, even when there is none.
        if (id == 2915) {
            titleStruct = new TitleStruct();
            titleText = getResources().getString(R.string.add_qs_account);
            titleStruct.setTitle(titleText);
        } else {
            AccountInfo accountInfo = getLastLoggedInAccount();
            int type = accountInfo instanceof UsAccount ? 3 : 1;
            titleStruct = TitleBarManager.getInstance().createTitleStruct(type, DEFAULT);
        }
        return titleStruct;
    }

    @Override
    public void notifyConfigUpdate() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //请求证券公司列表数据，并监听列表信息
        BrokerInfoManager manager = BrokerInfoManager.getInstance();
        // The config request goes out before the listener is added; onRemove removes the listener
        // again.
        manager.requestQsConfig();
        manager.addListener(this);
    }

    private void openBrowserUrl(String url, String name) {
        ActionRequest action = new ActionRequest(1, 1727);
        action.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(name, url, "no")));
        MiddlewareProxy.executorAction(action);
    }

    private String getForgetUrlByQsId() {
        //从qstools的forgetpassurl
        if (pageData != null) {
            String qsId = pageData.getQsId();
            QsConfig config = BrokerInfoManager.getInstance().getQsConfig(qsId);
            if (config != null && config.forgetConfig != null) {
                return config.forgetConfig.forgetUrl;
            }
        }
        return "";
    }

    private void notifyYybChanged(AccountInfo2 account) {
        yunYingNotice.notifyYYBChange(account.qsId);
        yunYingText.notifyYYBChange(account.qsId);
    }

    private void syncUrlCookie(AccountInfo2 userinfo) {
        if (userinfo != null) {
            String qsid = userinfo.qsId;
            QsConfig config = BrokerInfoManager.getInstance().getQsConfig(qsid);
            if (config != null && config.cookieConfig != null && !TextUtils.isEmpty(config.cookieConfig.url)) {
                //刷新该地址的cookie
                String url = config.cookieConfig.url;
                int queryIndex = url.indexOf("?");
                // Everything from "?" on is removed before the refresh, so "a/b?c=1" refreshes
                // "a/b"; a URL without "?" is used as it is.
                String domain = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
                SonicSessionHelper.refreshCookie(domain);
            }
        }
    }

    private void updateUiByType(String type) {
        setCtrlVisible(type);
        yybSelectView.changeUIByType();
    }

    private void updateIssueVisibility(AccountInfo2 userinfo) {
        if (userinfo != null) {
            QsConfig config = BrokerInfoManager.getInstance().getQsConfig(userinfo.qsId);
            // Any non-zero function flag shows the help link; otherwise the blank view takes its
            // place so the layout height stays the same.
            if (config != null && config.getFunctionFlags() != 0) {
                issueText.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.GONE);
                return;
            }
        }
        //使用占位布局使布局不乱
        blankView.setVisibility(View.VISIBLE);
        issueText.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        if (keyboardHolder != null) {
            keyboardHolder.hide();
        }
    }

    @Override
    void applyTheme() {
        Context context = getContext();
        setBackgroundColor(ThemeUtils.getColor(context, R.color.global_bg));
        loginButton.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.jiaoyi_login_btn_bg));
        yybSelectView.initTheme();
        // 主题适配
        loginInputView.initTheme();
        issueText.setTextColor(ThemeUtils.getColor(context, R.color.weituo_change_account_title));
        // 快捷交易提示
        if (fundLabel != null) {
            fundLabel.setTextColor(ThemeUtils.getColor(context, R.color.quick_login_tip_textcolor));
            fundLabel.setBackgroundColor(ThemeUtils.getColor(context, R.color.quick_login_tip_bg));
        }
        // Refreshes the logo with the current broker; it runs on every theme change as well as at
        // setup.
        yybSelectView.showLogo(currentUserInfo, this.loginDelegate);
    }

    @Override
    public void handleErrorInfo(int errorCode, Object info) {
        super.handleErrorInfo(errorCode, info);
        // Error code 0 is treated as a finished login; HK/US info is refreshed only when an
        // account of type 3 exists.
        if (errorCode == 0) {
            AccountInfo accountInfo = AccountManager4.getAccountByType(3);
            if (accountInfo != null) {
                //登陆完成后刷新港美股信息
                TradeRequestHelper.refreshHkUsInfo(false, false);
            }
        }
    }
}
