/*
 * Shows the login dialog's account list and acts on the account the user picks.
 * showLoginComponentView fills accountList and selectedAccount through updateAccountList and
 * getAccounts, hands both to the parent layout's init, and then fixes the heights in
 * addAccountOptMenu. A row tap goes from onItemClick to switchAccount. That method branches on
 * account type, login time, session id and account checks to do one of four things: switch
 * directly, refresh the session, run a check, or route to binding login through
 * handleBindingLogin. A footer tap adds an account, and onWeituoLoginComponentRemove clears the
 * list and selection shared with the parent.
 */
package com.evtanix.android.weituo.logincomponent;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.android.weituo.yyb.WeituoSwitchAccountContentLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountChecker;
import unnamed.AccountCheckCallback;
import unnamed.AccountCheckTask;
import unnamed.AccountData;
import unnamed.AccountSwitchHelper;
import unnamed.BigPicManager;
import unnamed.ExcludedRequestMarker;
import unnamed.ExtraData;
import unnamed.LocalRequestMarker;
import unnamed.LoginComponent;
import unnamed.LoginInfo;
import unnamed.LoginRequest;
import unnamed.ReportHelper;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.CacheCleaner;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.LoginManager;
import unnamed.LoginParam;
import unnamed.StatisticsLogger;
import unnamed.StatusBarHelper;
import unnamed.WeituoLoginService;

/**
 * 登录组件账户信息列表页面
 */
public class WeituoLoginComponentAccountListView extends WeituoSwitchAccountContentLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener, LoginComponent {

    //账户列表
    private List<AccountData.AccountItem> accountList;
    //当前选中账户
    protected AccountData.AccountItem selectedAccount = null;
    //是否展示全部账户
    private boolean showAllAccounts = StatusBarHelper.isNewStyle();

    public WeituoLoginComponentAccountListView(Context context) {
        super(context);
    }

    public WeituoLoginComponentAccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Intentionally empty: this component builds its data in showLoginComponentView, not from the
     * LoginParam.
     */
    @Override
    public void init(LoginParam loginParam) {
    }

    @Override
    public void showLoginComponentView(AccountInfo curAccount, int pageIndex) {
        // This must run before super.init, because it sets accountList and selectedAccount, which
        // are passed there.
        updateAccountList(curAccount, pageIndex);
        setOrientation(LinearLayout.VERTICAL);
        // Only the fourth flag differs. It is false for a positive pageIndex and true for 0 or a
        // negative one.
        if (pageIndex > 0) {
            super.init(selectedAccount, accountList, true, false, false);
        } else {
            super.init(selectedAccount, accountList, true, true, false);
        }
        if (mHeadView != null) {
            mHeadView.setVisibility(View.GONE);
        }
        // The footer is wired to this view, so onClick handles the add-account tap.
        if (mFooterView != null) {
            mFooterView.setOnClickListener(this);
        }
        // Clears the parent's height limit, because addAccountOptMenu then sets explicit heights.
        heightLimited = false;
        setOnItemClickListener(this);
        // 调整列表和控件高度
        addAccountOptMenu();
    }

    @Override
    public void hideLoginComponentView() {

    }

    @Override
    public void requestLoginComponentFocus() {

    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // The list view reference is dropped only when a list exists. With it null, onItemClick
        // ignores taps until the view is shown again.
        if (accountList != null) {
            accountList.clear();
            mWeituoSwitchAccountItemList = null;
        }
        // Resetting the selection makes the next showLoginComponentView choose it afresh.
        selectedAccount = null;
    }

    @Override
    public String getPrefixCBASObj() {
        // The base view uses this prefix for its close, help and switch click events.
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        // The base view appends this to the CBAS prefix to name the page event sent when the
        // component is shown.
        return ".jycontrol";
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        // Returning false makes the base view show the up arrow. A header tap then either returns
        // to the login component or hides the dialog.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mWeituoSwitchAccountItemList != null) {
            // The event suffix is 1-based. For example, tapping the third row (position 2) yields
            // "_jycontrol_qiehuan.3" after the switch prefix.
            switchAccount(mWeituoSwitchAccountItemList.adapter.getAccount(position));
            String cbasName = LoginManager.getInstance().getSwitchCbasPrefix() + String.format("_jycontrol_qiehuan.%s", String.valueOf(position + 1));
            if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                StatisticsLogger.sendPageEvent(1, cbasName, null, false);
            }
        }
    }

    /**
     * 更新登录组件账户信息列表数据
     */
    private void updateAccountList(AccountInfo curAccount, int pageIndex) {
        //获取账户信息列表
        List<AccountInfo> accounts = getAccounts(pageIndex);
        //转换为列表项
        accountList = CacheCleaner.getInstance().toAccountItems(accounts);
        // An empty or null list leaves selectedAccount unchanged. Otherwise the first item is the
        // fallback when curAccount is null or cannot be converted.
        if (accountList != null && accountList.size() > 0) {
            if (curAccount == null) {
                selectedAccount = null;
            } else {
                selectedAccount = CacheCleaner.getInstance().toAccountItem(curAccount);
            }
            if (selectedAccount == null) {
                selectedAccount = accountList.get(0);
            }
        }
    }

    /**
     * Returns every account in one list when showAllAccounts is set (fixed from the style at
     * construction). Otherwise it returns bound accounts followed by unbound ones, and this order
     * decides the default selection in updateAccountList.
     */
    private List<AccountInfo> getAccounts(int pageIndex) {
        List result = new ArrayList<>();
        if (showAllAccounts) {
            result.addAll((List) WeituoLoginService.getInstance().getAccountMap(pageIndex, true).get("KEY_ALL_ACCOUNT"));
        } else {
            //本地存储账户信息
            Map<String, List<AccountInfo>> localStoredAccounts = WeituoLoginService.getInstance().getAccountMap(pageIndex, false);
            //绑定过的账户信息
            List<AccountInfo> bindAccounts = localStoredAccounts.get("KEY_HAS_BIND_ACCOUNT");
            //未绑定的账户信息
            List<AccountInfo> noBindAccounts = localStoredAccounts.get("KEY_NO_BIND_ACCOUNT");
            //已绑定的
            result.addAll(bindAccounts);
            //没绑定的
            result.addAll(noBindAccounts);
        }
        return result;
    }

    /**
     * 切换账户
     */
    private void switchAccount(AccountData.AccountItem accountItem) {
        // The branches are tried in order: missing item, unconvertible account, type 9, already
        // logged in, usable session id, and finally fresh login.
        final LoginManager loginManager = LoginManager.getInstance();
        if (accountItem == null) {
            loginManager.hideLoginDialog();
            return;
        }
        // 选择的账户
        AccountInfo selected = CacheCleaner.getInstance().toAccount(accountItem, 1);
        // If the item cannot be turned into an AccountInfo, the dialog is just hidden.
        if (selected == null) {
            loginManager.hideLoginDialog();
            return;
        }
        // Type 9 accounts are not logged in here. They become the current account and their broker
        // id and name are reported instead.
        if (selected.getAccountType() == 9) {
            loginManager.hideLoginDialog();
            reportQsSwitch(selected);
            return;
        }
        // For a logged-in account, re-picking the current selection only notifies the manager. Any
        // other account is prepared, passed to BigPicManager, then switched.
        if (selected.getLoginTime() > 0L) {//已登录
            selected.refreshLoginTime();
            LoginManager.getInstance().hideLoginDialog();
            if (selectedAccount != null && selectedAccount.isSameAccount(accountItem)) {
                loginManager.hideLoginDialog();
                loginManager.onCurrentAccountReselected();
            } else {
                loginManager.prepareAccountSwitch();
                BigPicManager.getInstance().onAccountSwitch(selected);
                AccountSwitchHelper.getInstance().switchAccount(selected);//切换账户
            }
        } else if (selected.getSessionId() != 0) {//有可用的sessionid
            LoginManager.getInstance().hideLoginDialog();
            // Revalidates the session asynchronously. On success the login dialog opens with the
            // type getLoginType picks for this account.
            CacheCleaner.getInstance().refreshAccountInfo(selected, new LoginCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailed(String key, String value, LoginInfo loginInfo) {
                    // Web login is chosen only when loginInfo exists and its error code is 2 or 6.
                    // A null loginInfo gives false.
                    boolean useWebLogin = loginInfo != null && (loginInfo.errorCode == 2 || loginInfo.errorCode == 6);
                    LoginManager.getInstance().handleLoginError(null, useWebLogin, loginInfo);
                }

                @Override
                public void onSucceeded(String key, String value, LoginInfo loginInfo) {
                    int loginType = LoginManager.getInstance().getLoginType(selected);
                    LoginManager.getInstance().showLoginDialog(WeituoLoginComponentAccountListView.this.getContext(), loginType, selected, false);
                }

                @Override
                public void onRequestFinished(LoginRequest loginRequest, LoginInfo loginInfo) {
                }
            });
        } else {
            // The account is made current first, so the check or login that follows applies to it.
            AccountManager.getInstance().setCurrentAccount(selected);
            if (AccountChecker.needCheck(selected)) {
                LoginManager.getInstance().hideLoginDialog();
                AccountChecker.check(selected, new AccountCheckTask(selected, new AccountCheckCallback() {
                    @Override
                    public void onCheckFailed(String key, String value, LoginInfo loginInfo) {
                        // On failure, web login is chosen by the account's marker interfaces, not
                        // by the error code.
                        boolean useWebLogin = selected instanceof LocalRequestMarker || selected instanceof ExcludedRequestMarker;
                        LoginManager.getInstance().handleLoginError(null, useWebLogin, loginInfo);
                    }

                    @Override
                    public void onCheckPassed() {
                        int loginType = LoginManager.getInstance().getLoginType(selected);
                        LoginManager.getInstance().showLoginDialog(WeituoLoginComponentAccountListView.this.getContext(), loginType, selected, false);
                    }
                }));
            } else {
                // The account's binding tag is copied onto the item's binding info before binding
                // login. Without binding info, login component type 1 opens instead.
                if (accountItem.bindingInfo != null) {
                    accountItem.bindingInfo.bindingTag = selected.getBindingTag();
                    handleBindingLogin(selected, accountItem.bindingInfo);
                } else {
                    LoginManager.getInstance().showLoginComponent(1, selected, false, false);
                }
            }
        }
    }

    // 上报柜台切换
    private void reportQsSwitch(AccountInfo account) {
        // Makes the account current before reporting, then sends only its broker id and name with
        // the manager's report context.
        AccountManager.getInstance().setCurrentAccount(account);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("qsId", account.getQsId());
        map.put("qsName", account.getQsName());
        ReportHelper.getInstance().report(map, LoginManager.getInstance().getReportContext());
    }

    /**
     * 处理binding登录逻辑
     */
    private void handleBindingLogin(AccountInfo selected, BindingWTInfo bindingInfo) {
        if (bindingInfo == null) {
            return;
        }
        // The password check uses MiddlewareProxy's user id, not the selected account.
        boolean needFp = WeituoLoginService.getInstance().needFingerprint();
        boolean emptyPwd = WeituoLoginService.getInstance().isPasswordEmpty(MiddlewareProxy.getUserId());
        if (selected != null) {
            // Phone binding (component 6) and then phone verification (9) take priority over any
            // binding state.
            if (StatusBarHelper.needBindPhone(selected)) {
                LoginManager.getInstance().updateLoginComponent(6, selected, false);
                return;
            } else if (StatusBarHelper.needVerifyPhone(selected)) {
                LoginManager.getInstance().updateLoginComponent(9, selected, false);
                return;
            }
        }
        // A bound entry opens type 1 with the flag true. Otherwise, when neither fingerprint is
        // needed nor the password is empty, type 8 opens if a fingerprint password exists and type
        // 2 if not.
        if (!bindingInfo.isUnbound()) {
            LoginManager.getInstance().updateLoginComponent(1, selected, true);
        } else if (!needFp && !emptyPwd) {
            if (bindingInfo.fingerPrintPwd != null) {
                LoginManager.getInstance().updateLoginComponent(8, selected, false);
            } else {
                LoginManager.getInstance().updateLoginComponent(2, selected, false);
            }
        } else {
            int defaultPage;
            // Page 1 is the default only when both fingerprint is needed and a fingerprint
            // password exists. For example, needFp false with an empty password leaves page 2.
            if (needFp && bindingInfo.fingerPrintPwd != null) {
                defaultPage = 1;
            } else {
                defaultPage = 2;
            }
            LoginManager.getInstance().hideLoginDialog();
            LoginHelper.getInstance().init(getContext(), selected);
            LoginHelper.getInstance().showBindingLogin(bindingInfo, 6, 1, 2, defaultPage);
        }
    }

    /**
     * 设置列表高度和整个控件高度
     */
    private void addAccountOptMenu() {
        // The list gets the component height minus one item height, which leaves room for the menu
        // or footer row. For example, 300px total with 48px items gives a 252px list.
        Resources r = getResources();
        // 设置整个控件总高度
        int componentHeight = r.getDimensionPixelSize(R.dimen.weituo_login_component_content_height);
        int itemHeight;
        if (StatusBarHelper.isNewStyle()) {
            itemHeight = r.getDimensionPixelSize(R.dimen.dp_48);
        } else {
            itemHeight = r.getDimensionPixelSize(R.dimen.switch_account_item_height);
        }
        if (mWeituoSwitchAccountItemList != null
                && (mWTAccountOptMenu != null || mFooterView != null)) {
            // 设置listView的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWeituoSwitchAccountItemList.getLayoutParams();
            params.height = componentHeight - itemHeight;
            mWeituoSwitchAccountItemList.setLayoutParams(params);
        }
        // 设置整个控件总高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // The whole control is always fixed to the component height, even when the list was not
        // resized.
        params.height = componentHeight;
        setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The click event is sent only when the broker supports CBAS. The add-account action runs
        // either way.
        if (v == mFooterView) {
            if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                StatisticsLogger.sendClickEvent(LoginManager.getInstance().getSwitchCbasPrefix() + String.format("_jycontrol_qiehuan.%s", "addagu"), new ExtraData(String.valueOf(1838)), false);
            }
            LoginManager.getInstance().addAccount();
        }
    }
}
