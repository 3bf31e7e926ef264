/*
 * Shows the trading-account login list page, which gets accounts from AccountListManager and
 * splits them into a bound list, a no-bind list, a list of kaihu accounts and a list of temporary
 * accounts. onForeground rebuilds every list through initData and the init*List helpers, registers
 * the page with several singletons, and may start a login on its own through
 * CbasTracker.startLogin. onBackground undoes those registrations. Login results reach the page
 * through the loginCallback field, which posts handleLoginEvent or handleTradeEvent onto the UI
 * thread. Those handlers then open another page, show a dialog or retry the login. Simple mode,
 * read from ListUtils, merges the bound and no-bind accounts into the no-bind list and shows an
 * option menu with a floating copy.
 */
package com.evtanix.android.weituo.weituologin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXNoScrollListView;
import com.evtanix.android.view.swipe.HXSlideListView;
import com.evtanix.android.view.swipe.HXSlideScrollview;
import com.evtanix.android.view.swipe.SlideView;
import com.evtanix.android.weituo.component.JumpAppView;
import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.android.weituo.view.WTAccountOptMenu;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.view.WeiTuoYunyingText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FrameIdProvider;
import unnamed.BindAccountCallback;
import unnamed.UserBehaviorRecorder;
import unnamed.ComponentContainerListener;
import unnamed.BasePage;
import unnamed.TitleStruct;
import unnamed.ChedanListAdapter;
import unnamed.HXSlideOnItemClickListener;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.TitleBarManager;
import unnamed.AccountCache;
import unnamed.QuickTradeManager;
import unnamed.FingerprintCheckCallback;
import unnamed.FingerprintResult;
import unnamed.FingerprintManager2;
import unnamed.FingerprintCallback;
import unnamed.AccountBindingHelper;
import unnamed.LoginProcessor;
import unnamed.LoginStateNotifier;
import unnamed.ComponentManager;
import unnamed.SubscriptionManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.AccountItem;
import unnamed.LoginStateListener;
import unnamed.AccountManager3;
import unnamed.KaihuAccount;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.SdkAccount;
import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.TradeRequestHelper;
import unnamed.TmpAccountManager;
import unnamed.AccountInfoRegistry;
import unnamed.AppState;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.PageJumper;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.ErrorMessage;
import unnamed.KeyboardPopupFactory;
import unnamed.KeyboardPopup;
import unnamed.PopupShareListener;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.DimenUtil;

/**
 * Most of the listener interfaces are connected in onForeground (SubscriptionManager,
 * LoginStateNotifier, CbasTracker, TmpAccountManager, ComponentManager, AccountListManager) and
 * are removed again in onBackground. Any new registration added to onForeground needs a matching
 * removal there.
 */
public class WeiTuoLoginBindListPage extends BaseLinearComponent implements View.OnClickListener, FrameIdProvider,
        SlideView.OnSlideListener, ComponentContainerListener, HXSlideOnItemClickListener, LoginStateNotifier.StateListener,
        ComponentManager.ComponentListener, SubscriptionManager.SubscriptionListener, CbasTracker.LoginListener,
        AccountListListener, TmpAccountManager.TmpAccountListener, ThemeChangeListener {

    private HXNoScrollListView kaihuListView;

    private HXSlideListView bindListView;

    private RecyclerView tmpAccountList;

    /**
     * Holds the bound accounts for the current user, filtered by bindManager in initData.
     * refreshAccountLists removes these from the full list to get the unbound ones, and
     * isBindAccount checks membership against this list.
     */
    List<AccountInfo> bindAccounts;

    private TmpAccountRecycleViewAdapter tmpAccountAdapter;

    private BindAccountAdapter bindAdapter;

    private HXSlideListView noBindListView;

    private NoBindAccountAdapter noBindAdapter;

    private KaihuAccountAdapter kaihuAdapter;

    private TextView tipsText;

    private TextView addAccountButton;

    /**
     * Holds the one swipe row currently slid open, so that onSlide can close it when a different
     * row starts sliding.
     */
    private SlideView openedSlideView;

    private boolean isMultiAccountMode;

    /**
     * Set only by tryLoginAccount, and only when bindManager accepts the login. It is cleared by
     * loginCallback.onError and by onRemove. handleLoginEvent uses it to choose between retrying
     * this account and alerting about the current account.
     */
    private AccountInfo pendingAccount;

    /**
     * Holds the account that the login-failure dialog acts on. Both of its retry buttons read this
     * field at click time.
     */
    private AccountInfo lastLoginAccount;

    private TextView quickTradeTipView;

    private WTAccountOptMenu accountOptMenu;

    private WeiTuoYunyingText yunyingText;

    private WeiTuoYunyingNotice yunyingNotice;

    /**
     * Holds the account that later steps act on: onBindSuccess logs it in, runtime parameter 45
     * opens the password login for it, and showLoginComponentBaseDialog passes it to CbasTracker.
     */
    private AccountInfo selectedAccount;

    private HXSlideScrollview scrollView;

    /**
     * A popup copy of accountOptMenu. updateViewMode creates it lazily, once per page instance,
     * and only in simple mode.
     */
    private KeyboardPopup floatingMenu;

    private String loginPagePrefix;

    /**
     * This field is static, so every instance of the page shares the last prefix written by
     * updateLoginPrefix. It starts as null until updateLoginPrefix runs.
     */
    private static String dialogPrefix;

    private JumpAppView jumpAppView;

    /**
     * Captured when the page is constructed and read again in updateViewMode. initData branches on
     * it, so updateViewMode must run before initData.
     */
    private boolean isSimpleMode = ListUtils.isSimpleModeEnabled();

    /**
     * Forwarded as EQParam 57 to the bind page and to the trade login page. parseRuntimeParam
     * resets it to true on every call that has a parameter.
     */
    private boolean shouldShowNotice = true;

    /**
     * Records whether the app itself was in the background when onBackground ran. While it is
     * true, onForeground returns at once and leaves all registrations in place. Only the next
     * onBackground call that passes the dialog-allowed check recomputes it.
     */
    private boolean isInterrupted = false;

    public WeiTuoLoginBindListPage(Context context) {
        super(context);
    }

    public WeiTuoLoginBindListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public WeiTuoLoginBindListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AccountManager3 bindManager = AccountManager3.getInstance();

    /**
     * Receives login state for the attempts started by this page; the page registers it with
     * LoginStateNotifier or AccountBindingHelper.
     */
    private LoginStateListener loginCallback = new LoginStateListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String errorCode, String errorMsg, ResponseData responseData) {
            pendingAccount = null;
        }

        @Override
        public void onCancel(String errorCode, String errorMsg, ResponseData responseData) {

        }

        @Override
        public void onResponse(final DataStruct dataStruct, ResponseData responseData) {
            // onResponse can arrive off the UI thread, so each handler is posted to this view's
            // queue before it touches any views or dialogs.
            if (dataStruct instanceof ErrorMessage) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handleLoginEvent((ErrorMessage) dataStruct);
                    }
                });
            } else if (dataStruct instanceof BinaryResponse) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handleTradeEvent((BinaryResponse) dataStruct);
                    }
                });
            }
        }
    };

    /**
     * Sends a login error response to one of three paths, chosen by error code. Codes 3054 and
     * 3055 lead to a retry or an alert, code 3044 opens the bind page, and any other code shows
     * the retry dialog with the server message.
     */
    private void handleLoginEvent(ErrorMessage payload) {
        int errorCode = payload.getErrorCode();
        String errorMsg = payload.getErrorMsg();
        if (errorCode == 3054 || errorCode == 3055) {
            // When no login is waiting from tryLoginAccount, the error concerns the current
            // account. If that account has a stored binding, the binding is locked and persisted
            // before the alert is shown; the alert is then flagged as an auto-login.
            if (pendingAccount == null) {
                AccountInfo currentAccount = AccountListManager.getInstance().getCurrentAccount();
                LoginProcessor.getInstance().prepareAccount(currentAccount);
                BindingWTInfo bindingInfo = AccountManager3.getInstance()
                        .getBindingInfo(MiddlewareProxy.getUserId(), currentAccount);
                if (bindingInfo != null) {
                    bindingInfo.setLocked();
                    AccountManager3.getInstance().updateBinding(MiddlewareProxy.getUserId(), false, false);
                    showAlertDialog(currentAccount, errorMsg, true);
                } else {
                    showAlertDialog(currentAccount, errorMsg, false);
                }
            } else {
                // When a login from tryLoginAccount is waiting, that account is logged in again
                // through bindManager, with login type 1 and the server message passed as the tip.
                LoginProcessor.getInstance().prepareAccount(pendingAccount);

                SimpleWeituoLogin.LoginParam loginParam = new SimpleWeituoLogin.LoginParam();
                loginParam.type = 1;
                loginParam.tips = errorMsg;
                bindManager.login(pendingAccount, false, 2940, loginParam, false);
            }
        }  else if(errorCode == 3044) {
            gotoBindPage();
        } else {
            showFailMessage(errorMsg);
        }
    }

    /**
     * Shows a one-button notice that cannot be cancelled. Closing it through OK fires the dismiss
     * listener, which starts a type-1 login for the given account with autoLogin set to
     * isAutoLogin. Acknowledging the notice therefore always leads to a login.
     */
    public void showAlertDialog(final AccountInfo pendingAccount, String message, final boolean isAutoLogin) {
        String title = getContext().getResources().getString(R.string.notice);
        String ok = getContext().getResources().getString(R.string.button_ok);
        final CommonDialog dialog = DialogFactory2.createCommonDialog(getContext(), title, (CharSequence) message, ok);
        View okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), 1, pendingAccount);
                params.autoLogin = isAutoLogin;
                CbasTracker.getInstance().startLogin(params);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only status 1 does anything, which is to open the trade login page. Every other status is
     * ignored.
     */
    private void handleTradeEvent(BinaryResponse payload) {
        int status = payload.getStatus();
        if (1 == status) {
            gotoTradeLoginPage();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Binds the child views once after inflation and wires the adapters. The kaihu adapter is
     * attached to its list later, in initKaihuList, and only when there is data for it.
     */
    private void initViews() {
        kaihuListView = (HXNoScrollListView) findViewById(R.id.kaihu_list);

        noBindListView = (HXSlideListView) findViewById(R.id.nobindlist);
        noBindListView.setIsHasInnerButton(true);

        bindListView = (HXSlideListView) findViewById(R.id.bindlist);
        tipsText = (TextView) findViewById(R.id.weituo_bindpage_tips);
        addAccountButton = (TextView) findViewById(R.id.btn_addaccount);
        jumpAppView = (JumpAppView) findViewById(R.id.jump_view);
        scrollView = (HXSlideScrollview) findViewById(R.id.scrollViewFrame);
        addAccountButton.setOnClickListener(this);

        kaihuAdapter = new KaihuAccountAdapter();
        bindAdapter = new BindAccountAdapter();
        bindListView.setOnHXSlideOnItemClickListener(this);
        bindListView.setAdapter(bindAdapter);

        noBindAdapter = new NoBindAccountAdapter();
        noBindListView.setAdapter(noBindAdapter);
        noBindListView.setOnHXSlideOnItemClickListener(new NoBindItemClickListener());

        quickTradeTipView = (TextView) findViewById(R.id.quick_trade_tip_view);

        yunyingText = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);

        tmpAccountAdapter = new TmpAccountRecycleViewAdapter();
        tmpAccountList = (RecyclerView) findViewById(R.id.tmp_account_list);
        tmpAccountList.setLayoutManager(new LinearLayoutManager(getContext()));
        tmpAccountList.setAdapter(tmpAccountAdapter);

        accountOptMenu = (WTAccountOptMenu) findViewById(R.id.account_menu);
    }

    /**
     * Applies simple mode or list mode to the views. The null check returns early until inflation
     * is done, and isSimpleMode is updated even in that case.
     */
    private void updateViewMode() {
        isSimpleMode = ListUtils.isSimpleModeEnabled();

        if (bindListView == null || addAccountButton == null || accountOptMenu == null || scrollView == null) {
            return;
        }
        if (isSimpleMode) {
            bindListView.setVisibility(View.GONE);
            addAccountButton.setVisibility(View.GONE);
            accountOptMenu.initTheme();
            accountOptMenu.setComponent(false);
            accountOptMenu.setVisibility(View.VISIBLE);
            // Floating copy of the option menu, shown once the inline menu scrolls out of view
            if (floatingMenu == null) {
                // The popup's share callback runs a BackAction with value 1 through
                // MiddlewareProxy.
                floatingMenu = KeyboardPopupFactory.getInstance().createPopup(getContext(), new PopupShareListener() {
                    @Override
                    public void onShare(KeyboardPopup popup) {
                        MiddlewareProxy.executorAction(new BackAction(1));
                    }
                });
            }
            View contentView = floatingMenu.getContentView();
            if (contentView != null) {
                WTAccountOptMenu optMenu = (WTAccountOptMenu) contentView.findViewById(R.id.wt_opt_menu);
                optMenu.initTheme();
                optMenu.setComponent(false);
                View divide = contentView.findViewById(R.id.dividebg);
                divide.setBackgroundResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.shadow_indexbar));
            }
            // The scroll view watches accountOptMenu. It shows the popup when the inline menu
            // scrolls out of view and hides it when the menu comes back.
            scrollView.setLayoutAndListener(accountOptMenu, new HXSlideScrollview.ScrollStateListener() {
                @Override
                public void onScrollLeave() {
                    showFloatingMenu();
                }

                @Override
                public void onScrollReach() {
                    hideFloatingMenu();
                }
            });
        } else {
            accountOptMenu.setVisibility(View.GONE);
            bindListView.setVisibility(View.VISIBLE);
            addAccountButton.setVisibility(View.VISIBLE);
            // In list mode the scroll listener is removed, so the floating menu is never shown
            // from scrolling.
            scrollView.setLayoutAndListener(null, null);
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        int color = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        addAccountButton.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.blue_textcolor));
        addAccountButton.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        tipsText.setTextColor(color);
        tipsText.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        quickTradeTipView.setTextColor(ThemeUtils.getColor(getContext(), R.color.quick_login_tip_textcolor));
        quickTradeTipView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.quick_login_tip_bg));
    }

    /**
     * Shows the kaihu list only when AccountListManager has kaihu accounts. The adapter is
     * attached again on each refresh so that the list picks up the new data.
     */
    private void initKaihuList() {
        List<KaihuAccount> kaihuAccounts = AccountListManager.getInstance().getKaihuAccounts();
        AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initKHListView:kh size "
                + kaihuAccounts.size());
        if (kaihuAccounts.size() > 0) {
            kaihuListView.setVisibility(View.VISIBLE);
            kaihuAdapter.setAccounts(kaihuAccounts);
            kaihuListView.setAdapter(kaihuAdapter);
        } else {
            kaihuListView.setVisibility(View.GONE);
        }
    }

    private void initTmpAccountList() {
        List<AccountInfo> tmpAccounts = TmpAccountManager.getInstance().getTmpAccounts();
        AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initTmpAccountList:tmpAccount size "
                + tmpAccounts.size());
        if (tmpAccounts.size() > 0) {
            tmpAccountList.setVisibility(View.VISIBLE);
            tmpAccountAdapter.setAccounts(tmpAccounts);
            tmpAccountAdapter.notifyDataSetChanged();
        } else {
            tmpAccountList.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the account list, filters the bound accounts for the current user and reads the
     * multi-account flag, then fills the lists in either the simple layout or the split layout.
     * updateMoreButton runs last because it reads the counts of the adapters just filled.
     */
    public void initData() {
        List<AccountInfo> hsAccounts = AccountListManager.getInstance().getBindAccounts(true);
        bindAccounts = bindManager.filterBindAccounts(MiddlewareProxy.getUserId(), hsAccounts);
        isMultiAccountMode = bindManager.isMultiAccountEnabled();
        if (isSimpleMode) {
            refreshAccountsSimple(hsAccounts);
        } else {
            refreshAccountLists(hsAccounts);
        }
        updateMoreButton();
    }

    private boolean isBindAccount(AccountInfo accountInfo) {
        return bindAccounts != null && bindAccounts.contains(accountInfo);
    }

    /**
     * Fills the bound list and the no-bind list from hsAccounts. hsAccounts itself is changed
     * here: bound accounts are removed from it, so afterwards it holds only the unbound ones.
     */
    private void refreshAccountLists(List<AccountInfo> hsAccounts) {
        if (isMultiAccountMode) {
            tipsText.setText(R.string.fp_open_multiaccount_loginpage_tips);
        } else {
            tipsText.setText(R.string.open_multiaccount_loginpage_tips);
        }

        List<AccountItem> bounds = new ArrayList<AccountItem>();
        List<AccountItem> unbounds = new ArrayList<AccountItem>();
        boolean isHasBindAccount = false;
        if (hsAccounts != null && hsAccounts.size() > 0) {
            if (bindAccounts != null) {
                hsAccounts.removeAll(bindAccounts);
            }

            if (bindAccounts != null && bindAccounts.size() > 0) {
                isHasBindAccount = true;
                for (AccountInfo bindAccount : bindAccounts) {
                    if (bindAccount != null) {
                        AccountItem bound = new AccountItem();
                        bound.bound = true;
                        bound.account = bindAccount;
                        bound.accountName = bindAccount.getAccountName();
                        bound.qsId = bindAccount.getQsId();
                        bound.accountType = bindAccount.getAccountType();
                        // Bound rows are never enabled, so the bind button never leads to
                        // bindFingerprint for them.
                        bound.enabled = false;
                        bounds.add(bound);
                    }
                }
                bindAdapter.setItems(bounds);
                bindListView.setVisibility(View.VISIBLE);
                bindListView.notifyAllDataChanged();
                setTopTipsVisibility(View.VISIBLE);
            } else {
                bindAdapter.setItems(bounds);
                bindListView.setVisibility(View.GONE);
                bindListView.notifyAllDataChanged();

                setTopTipsVisibility(View.GONE);
            }
            AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initData:bind account size "
                    + bounds.size());

            if (hsAccounts.size() > 0) {
                for (AccountInfo unbindAccount : hsAccounts) {
                    if (unbindAccount != null) {
                        AccountItem unbound = new AccountItem();
                        unbound.bound = false;
                        unbound.account = unbindAccount;
                        unbound.accountName = unbindAccount.getAccountName();
                        unbound.qsId = unbindAccount.getQsId();
                        unbound.accountType = unbindAccount.getAccountType();
                        // An unbound row is enabled only when its account type is not 9, at least
                        // one bound account exists, and the account reports itself as bindable. An
                        // enabled row's bind button calls bindFingerprint, and a disabled row
                        // falls back to onNoBindItemClick.
                        unbound.enabled = unbindAccount.getAccountType() != 9 && isHasBindAccount && unbindAccount.isBindable();
                        unbounds.add(unbound);
                    }
                }
                setBindListVisible(true);
                noBindAdapter.setItems(unbounds);
                noBindListView.notifyAllDataChanged();
            } else {
                noBindAdapter.setItems(unbounds);
                setBindListVisible(false);
            }
            AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initData:nobind account size "
                    + unbounds.size());
        } else {
            setTopTipsVisibility(View.GONE);
            setBindListVisible(false);

            if (AccountListManager.getInstance().getHsAccounts().size() == 0) {
                AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initData:no any account");
                gotoNoAccountPage();
            } else {
                AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initData:no hs but has tmp account");
            }
        }
    }

    /**
     * In simple mode every account goes into the no-bind list, with the bound flag set by
     * membership in bindAccounts. A bound row is disabled; an unbound row uses the same enable
     * rule as the split layout.
     */
    private void refreshAccountsSimple(List<AccountInfo> hsAccounts) {
        setTopTipsVisibility(View.GONE);
        List<AccountItem> unbounds = new ArrayList<AccountItem>();
        boolean isHasBindAccount = false;
        if (hsAccounts != null && !hsAccounts.isEmpty()) {
            if (!bindAccounts.isEmpty()) {
                isHasBindAccount = true;
            }
            for (AccountInfo hs : hsAccounts) {
                if (hs != null) {
                    AccountItem unbound = new AccountItem();
                    unbound.bound = isBindAccount(hs);
                    unbound.account = hs;
                    unbound.accountName = hs.getAccountName();
                    unbound.qsId = hs.getQsId();
                    unbound.accountType = hs.getAccountType();
                    if (unbound.bound) {
                        unbound.enabled = false;
                    } else {
                        unbound.enabled = hs.getAccountType() != 9 && isHasBindAccount && hs.isBindable();
                    }
                    unbounds.add(unbound);
                }
            }
            setBindListVisible(true);
            noBindAdapter.setItems(unbounds);
            noBindListView.notifyAllDataChanged();
        } else {
            setBindListVisible(false);

            if (AccountListManager.getInstance().getHsAccounts().size() == 0) {
                AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initData:no any account");
                gotoNoAccountPage();
            } else {
                AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "initData:no hs but has tmp account");
            }
        }
    }

    private void setTopTipsVisibility(int visibility) {
        tipsText.setVisibility(visibility);
    }

    /**
     * Picks an account to log in automatically. The first choice is the only hs account, when
     * exactly one exists and it is not an SdkAccount. If a pending reset is flagged, the fallback
     * is the current account. A login starts only when the chosen account needs no binding first.
     */
    private void autoSelectAccount() {
        AccountInfo selectedAccount = null;
        if (isLoggedInForTrade()) {
            List<AccountInfo> tmpAccounts = AccountListManager.getInstance().getHsAccounts();
            if (tmpAccounts != null && tmpAccounts.size() == 1 && !(tmpAccounts.get(0) instanceof SdkAccount)) {
                selectedAccount = tmpAccounts.get(0);
            }
        }
        if (CbasTracker.getInstance().hasPendingReset()) {
            CbasTracker.getInstance().setPendingReset(false);
            if (selectedAccount == null) {
                selectedAccount = AccountListManager.getInstance().getCurrentAccount();
            }
        }
        if (selectedAccount != null) {
            if (!AccountBindingHelper.needsBinding(selectedAccount)) {
                this.selectedAccount = selectedAccount;
                CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), selectedAccount);
                CbasTracker.getInstance().startLogin(params);
            }
        }
    }

    /**
     * This check has a side effect. The first call after the tracker's ready flag is cleared sets
     * the flag and returns false. So the first foreground pass skips the single-account choice,
     * and later passes return true unless the user info is temporary.
     */
    private boolean isLoggedInForTrade() {
        if (!CbasTracker.getInstance().isLoginReady()) {
            CbasTracker.getInstance().setLoginReady(true);
            return false;
        }
        return !MiddlewareProxy.isUserInfoTemp();
    }

    protected void gotoNoAccountPage() {
        ActionRequest request = new ActionRequest(1, 2601);
        request.setAutoClose(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * set bind list visible
     */
    private void setBindListVisible(boolean visiable) {
        int showBindList = visiable ? View.VISIBLE : View.GONE;
        noBindListView.setVisibility(showBindList);
    }

    /**
     * Opens page 2890 and passes shouldShowNotice as EQParam 57. The current page is kept open.
     */
    protected void gotoBindPage() {
        ActionRequest request = new ActionRequest(0, 2890);
        request.setParam(new EQParam(57, shouldShowNotice));
        request.setAutoClose(false);
        MiddlewareProxy.executorAction(request);
    }

    private void gotoBindAccountPage() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
    }

    /**
     * Builds a failure dialog with three buttons: cancel, password login (the middle button) and
     * retry (the right button). Touching outside and pressing back both do nothing, so a button
     * press is the only way to close it.
     */
    private void showLoginFailDialog(String message) {
        final Dialog dialog;
        String title = getResources().getString(R.string.logind_fail);
        String left = getResources().getString(R.string.button_cancel);
        String right = getResources().getString(R.string.btn_retry_str);
        String more = getResources().getString(R.string.logind_jiaoyimima);
        dialog = DialogFactory2.buildDialog(
                DialogFactory2.createMultiButtonBuilder(getContext(), title, message, left, more, right));

        TextView cancelTextView = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (cancelTextView != null) {
            cancelTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        TextView middleButton = (TextView) dialog.findViewById(R.id.middle_btn);
        if (middleButton != null) {
            middleButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Both retry buttons act on lastLoginAccount as it is when clicked, not when the
                    // dialog was built.
                    gotoSimpleLogin(lastLoginAccount);
                }
            });
        }

        TextView okTextView = (TextView) dialog.findViewById(R.id.ok_btn);
        if (okTextView != null) {
            okTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The retry goes through tryLoginAccount, so a login that bindManager accepts
                    // makes lastLoginAccount the pendingAccount that handleLoginEvent works with.
                    tryLoginAccount(lastLoginAccount);
                }
            });
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * An SdkAccount is handed to QuickTradeManager with its qsId and qsName. Any other account
     * becomes selectedAccount and starts a type-1 login through CbasTracker.
     */
    private void gotoSimpleLogin(final AccountInfo account) {
        Logger2.info("wt_login_", "WeiTuoLoginBindListPage gotoSimpleWeituoLogin()");
        if (account instanceof SdkAccount) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("qsId", account.getQsId());
            param.put("qsName", account.getQsName());
            QuickTradeManager.getInstance().openQsLogin(param, null);
        } else {
            selectedAccount = account;

            CbasParams loginParams = CbasParams.LoginParamBuilder.build(getContext(), 1, account);
            CbasTracker.getInstance().startLogin(loginParams);
        }
    }

    /**
     * Posted to the UI thread, so the dialog is built after the current message finishes,
     * whichever thread called this method.
     */
    private void showFailMessage(final String message) {
        post(new Runnable() {

            @Override
            public void run() {
                showLoginFailDialog(message);
            }
        });
    }

    @Override
    public void onPageFinishInflate() {
        if (jumpAppView != null) {
            jumpAppView.onPageFinishInflate();
        }
    }

    /**
     * Always hides the floating menu first. Tear-down runs only when the tracker allows login
     * dialogs and the app itself is not in the background. That tear-down stops the child views,
     * removes every registration made in onForeground, clears the tracker state and closes any
     * guide dialogs.
     */
    @Override
    public void onBackground() {
        hideFloatingMenu();
        if (CbasTracker.getInstance().isLoginDialogAllowed()) {
            isInterrupted = AppState.isAppInBackground();
            if (!isInterrupted) {
                Logger2.info("wt_login_", "WeiTuoLoginBindListPage onBackground()");
                if (yunyingText != null) {
                    yunyingText.onBackground();
                }
                if (yunyingNotice != null) {
                    yunyingNotice.onBackground();
                }
                AccountListManager.getInstance().removeListener(this);
                EventCenter.getInstance().clearAll();
                CbasTracker.getInstance().onPageHidden();
                CbasTracker.getInstance().clearState();
                LoginStateNotifier.getInstance().clearListeners();
                SubscriptionManager.getInstance().setListener(null);
                TmpAccountManager.getInstance().release();
                ComponentManager.getInstance().unregisterAll();
                dismissGuideDialogs();
            }
        }
    }

    private void dismissGuideDialogs(){
        if (floatingMenu != null && floatingMenu.getContentView() != null) {
            WTAccountOptMenu optMenu = (WTAccountOptMenu) floatingMenu.getContentView().findViewById(R.id.wt_opt_menu);
            optMenu.dismissGuideDialog();
        }
        if (accountOptMenu != null) {
            accountOptMenu.dismissGuideDialog();
        }
    }

    /**
     * The foreground pass runs in a fixed order: mode, theme, lists, data, child views, then the
     * login prefixes and tips. After that comes dialog or auto-login handling, the listener
     * registrations, pending quick-trade accounts, special mode, and finally the guide. A
     * temporary user, or one with no hs accounts, is sent to the no-account page before any of
     * this runs.
     */
    @Override
    public void onForeground() {
        if (isInterrupted) {
            return;
        }
        if (MiddlewareProxy.isUserInfoTemp()
                || AccountListManager.getInstance().getHsAccounts().size() == 0) {
            AccountInfoRegistry.log("WeiTuoLoginBindListPage ", "onForeground:gotoNoAccountPage");
            gotoNoAccountPage();
            return;
        }
        ListUtils.setPageMode(2);
        updateViewMode();
        initTheme();
        initKaihuList();
        initTmpAccountList();
        AccountListManager.getInstance().addListener(this);
        initData();
        notifyForegroundChildren();
        updateLoginPrefix();
        updateQuickTradeTip();
        // When the tracker already shows a dialog, the password login for selectedAccount is
        // reopened. Otherwise handleForegroundDialog runs, which either auto-selects an account or
        // asks the tracker for a login.
        if (CbasTracker.getInstance().isDialogShowing() && tmpAccountAdapter != null) {
            showLoginComponentBaseDialog();
        } else {
            handleForegroundDialog();
        }
        bindManager.refreshBinding(MiddlewareProxy.getUserId());
        // While a binding is pending, the page scrolls to the relevant account instead. Otherwise,
        // if the current account is not linked, it is remembered for the retry dialog and binding
        // starts with loginCallback.
        if (AccountBindingHelper.isBindingPending()) {
            autoSelectLastAccount();
        } else {
            AccountInfo account = AccountListManager.getInstance()
                    .getCurrentAccount();
            if (!ListUtils.isAccountLinked(account)) {
                lastLoginAccount = account;
                AccountBindingHelper.bindAccount(account, loginCallback);
            }
        }

        SubscriptionManager.getInstance().setListener(this);
        LoginStateNotifier.getInstance().addListener(this);
        CbasTracker.getInstance().addListener(this);
        TmpAccountManager.getInstance().addListener(this);
        ComponentManager.getInstance().register(this);

        // A pending account from QuickTradeManager is used once and then cleared. It takes the
        // fingerprint or saved-password path when a fingerprint binding or an encrypted password
        // exists; otherwise it takes the simple login.
        AccountInfo pendingAccount = QuickTradeManager.getInstance().getPendingAccount();
        if (pendingAccount != null) {
            QuickTradeManager.getInstance().setPendingAccount(null);
            BindingWTInfo bindingInfo = bindManager.getBindingInfo(MiddlewareProxy
                    .getUserId(), pendingAccount);
            if (isFingerprintLoginAccount(pendingAccount) || (bindingInfo != null && bindingInfo.encryptedPwd != null)) {
                openAccountOperation(pendingAccount);
            } else {
                gotoSimpleLogin(pendingAccount);
            }
        }

        if (AccountManager4.isSpecialMode()) {
            AccountInfo account = AccountListManager.getInstance().getCurrentAccount();
            gotoSimpleLogin(account);
        }
        autoTriggerLogin();
        showValidGuide();
    }


    private void notifyForegroundChildren() {
        if (jumpAppView != null) {
            jumpAppView.onForeground();
        }

        if (yunyingText != null) {
            yunyingText.setPageStatus(false);
            yunyingText.onForeground();
        }
        if (yunyingNotice != null) {
            yunyingNotice.setPageStatus(false);
            yunyingNotice.onForeground();
        }
    }

    /**
     * Posted so that layout has finished before visibility is measured. The guide shows only on
     * page 2602 in simple mode. If the inline menu is fully inside its visible rect, the guide
     * goes there; otherwise the floating menu is shown and carries the guide.
     */
    private void showValidGuide() {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (MiddlewareProxy.getCurrentPageId() == 2602 && isSimpleMode && accountOptMenu != null) {
                    Rect rect = new Rect();
                    accountOptMenu.getLocalVisibleRect(rect);

                    // Show the guide on the inline menu if fully visible, otherwise on the floating one
                    if (rect.top <= 0 && rect.bottom >= accountOptMenu.getMeasuredHeight()) {
                        accountOptMenu.showValidGuideDialog(false);
                    } else {
                        showFloatingMenu();
                        if (floatingMenu != null && floatingMenu.getContentView() != null) {
                            WTAccountOptMenu optMenu = (WTAccountOptMenu) floatingMenu.getContentView().findViewById(R.id.wt_opt_menu);
                            optMenu.showValidGuideDialog(false);
                        }
                    }
                }
            }
        });
    }

    private void showFloatingMenu() {
        if (isSimpleMode && floatingMenu != null && !floatingMenu.isShowing()) {
            floatingMenu.show();
        }
    }

    private void hideFloatingMenu() {
        if (floatingMenu != null) {
            floatingMenu.hide();
        }
    }

    /**
     * Looks up the account of type 96. If trading is enabled for it, or trade login is enabled in
     * general, a fingerprint account is sent to the bind page and any other account to the trade
     * login page.
     */
    private void autoTriggerLogin() {
        AccountInfo account = AccountManager4.getAccountByType(96);
        if (account != null && (account.isTradeEnabled() || TradeRequestHelper.isTradeLoginEnabled())) {
            if (AccountManager4.isFingerprintAccount(account)) {
                gotoBindPage();
            } else {
                gotoTradeLoginPage();
            }
        }
    }

    /**
     * Scrolls to the account most likely to need attention. That is the last unbound account that
     * still needs binding, or, when there is none, the last bound account that needs binding. In
     * simple mode bound accounts are also rows of the no-bind adapter, which is why that adapter
     * is searched.
     */
    private void autoSelectLastAccount() {
        Map<String, List<AccountInfo>> maps = AccountManager3.getInstance()
                .getAccountsByType(0, false);
        List<AccountInfo> hasBindAccounts = maps
                .get("KEY_HAS_BIND_ACCOUNT");
        List<AccountInfo> noBindAccounts = maps
                .get("KEY_NO_BIND_ACCOUNT");
        hasBindAccounts = filterUnlinkedAccounts(hasBindAccounts);
        noBindAccounts = filterUnlinkedAccounts(noBindAccounts);
        if (noBindAccounts.isEmpty() && !hasBindAccounts.isEmpty()) {
            AccountInfo account = hasBindAccounts.get(hasBindAccounts.size() - 1);
            if (isSimpleMode) {
                scrollToAccountItem(noBindAdapter.getItems(), account, false);
            } else {
                scrollToAccountItem(bindAdapter.getItems(), account, true);
            }
        } else if (!noBindAccounts.isEmpty()) {
            AccountInfo account = noBindAccounts.get(noBindAccounts.size() - 1);
            scrollToAccountItem(noBindAdapter.getItems(), account, false);
        }
    }

    /**
     * Keeps the non-null accounts whose bind time is 0 and that AccountBindingHelper reports as
     * needing binding. Null or empty input gives an empty list, never null.
     */
    private List<AccountInfo> filterUnlinkedAccounts(List<AccountInfo> inputAccounts) {
        List<AccountInfo> results = new ArrayList<>();
        if (inputAccounts != null && !inputAccounts.isEmpty()) {
            for (AccountInfo account : inputAccounts) {
                if (null != account && 0 == account.getBindTime()) {
                    if (AccountBindingHelper.needsBinding(account)) {
                        results.add(account);
                    }
                }
            }
        }
        return results;
    }

    /**
     * The index is the item's position in the adapter list. The no-bind list shows a divider row
     * between items, so the row index is doubled. For example, item 2 is row 4. isBowned chooses
     * which list view to read from.
     */
    private void scrollToAccountItem(List<AccountItem> items, AccountInfo account, boolean isBowned) {
        if (items != null) {
            int index = 0;
            boolean isContained = false;
            for (AccountItem item : items) {
                if (item.account != null && item.account.isSameAccount(account)) {
                    isContained = true;
                    break;
                }
                index++;
            }
            if (isContained) {
                final View view;
                if (isBowned) {
                    view = bindListView.getChildAt(index);
                } else {
                    // The no-bind list interleaves divider rows between items
                    view = noBindListView.getChildAt(index * 2);
                }
                scrollToView(scrollView, view);
            }
        }
    }
    /**
     * Scrolls only when the row is not currently visible on screen. The 200 ms delay lets pending
     * layout finish before the row's top is read, and the scroll always uses the page's scrollView
     * field.
     */
    private void scrollToView(final HXSlideScrollview slideScrollview, final View view) {
        Rect bounds = new Rect();
        if (view != null && slideScrollview != null && !view.getGlobalVisibleRect(bounds)) {
            slideScrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, view.getTop());
                }
            }, 200);
        }
    }

    /**
     * Uses login type 8 when the account has a fingerprint binding and fingerprint is enabled, and
     * type 2 otherwise. It also registers loginCallback so that errors come back to
     * handleLoginEvent.
     */
    private void openAccountOperation(AccountInfo account) {
        int type = isFingerprintLoginAccount(account) ? 8 : 2;
        lastLoginAccount = account;
        CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), type, account);
        CbasTracker.getInstance().startLogin(params);
        LoginStateNotifier.getInstance().addListener(loginCallback);
    }

    /**
     * Sets the prefix used in statistics names by bindFingerprint and its callbacks. The dialog
     * prefix is the page prefix plus "_dialog.", and it is written to the shared static field.
     */
    private void updateLoginPrefix() {
        if (isMultiAccountMode) {
            loginPagePrefix = "jiaoyi_login_zwlist";
        } else {
            loginPagePrefix = "jiaoyi_login_kjlist";
        }
        dialogPrefix = loginPagePrefix + "_dialog.";
    }

    /**
     * The quick-trade tip is shown only when PageJumper enables it and at least one account is
     * logged in.
     */
    private void updateQuickTradeTip() {
        if (PageJumper.getInstance().isQuickTradeTipEnabled() && AccountListManager.getInstance().getLoginAccounts().size() > 0) {
            quickTradeTipView.setVisibility(View.VISIBLE);
        } else {
            quickTradeTipView.setVisibility(View.GONE);
        }
    }

    private void handleForegroundDialog() {
        if (CbasTracker.getInstance().isLoginDialogAllowed()) {
            autoSelectAccount();
            reportNewQsStat();
        } else {
            CbasTracker.getInstance().requestLogin(true);
        }
    }

    /**
     * Saves a statistics parameter for the current page. An existing parameter is reused, its page
     * id is overwritten, and its prefix is filled from the current page's cbas info only if no
     * prefix is set yet. After saving, the pending parameter is reset to null.
     */
    private void reportPageCbas() {
        StatParam statParam = StatisticsUtil.getStatParam();
        if (statParam == null) {
            statParam = new StatParam();
        }
        statParam.setPageId(String.valueOf(MiddlewareProxy.getCurrentPageId()));
        if (statParam.getCbasPrefix() == null && !TextUtils.isEmpty(getCurrentPageCbasPrefix())) {
            statParam.setCbasPrefix(UserBehaviorRecorder.CBAS_PREFIX + getCurrentPageCbasPrefix());
        }
        StatisticsUtil.saveStatParam(statParam);
        StatisticsUtil.resetStatParam(null);
    }

    private String getCurrentPageCbasPrefix() {
        BasePage page = MiddlewareProxy.getCurrentPage();
        if (page != null && page.getCbasInfo() != null) {
            return page.getCbasInfo().getPrefix();
        }
        return null;
    }

    /**
     * Counts kaihu accounts by status for one event name. Empty, "1" and "4" count as apply, "0"
     * as success, and "2" and "3" as fail; any other status is not counted. For example, statuses
     * "", "0" and "3" give "newqs.apply1.succ1.fail1". With no counts, nothing is reported.
     */
    private void reportNewQsStat() {
        reportPageCbas();
        StatisticsUtil.logEvent(0, null, null);

        int apply = 0;
        int success = 0;
        int fail = 0;
        List<KaihuAccount> accounts = AccountListManager.getInstance().getKaihuAccounts();
        for (KaihuAccount account : accounts) {
            String status = account.getStatus();
            if (TextUtils.isEmpty(status) || TextUtils.equals(status, "1") || TextUtils.equals(status, "4")) {
                apply++;
            } else if (TextUtils.equals(account.getStatus(), "0")) {
                success++;
            } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3")) {
                fail++;
            }
        }

        String statName = "";
        if (apply > 0) {
            statName = statName + String.format(".apply%s", apply);
        }
        if (success > 0) {
            statName = statName + String.format(".succ%s", success);
        }
        if (fail > 0) {
            statName = statName + String.format(".fail%s", fail);
        }
        if (!TextUtils.isEmpty(statName)) {
            statName = "newqs" + statName;
            reportCbasEvent(statName);
        }
    }

    /**
     * Releases the child views and clears pendingAccount. It also resets the page mode set in
     * onForeground and resets the tracker. jumpAppView is set to null so that later lifecycle
     * calls skip it.
     */
    @Override
    public void onRemove() {
        if (jumpAppView != null) {
            jumpAppView.onRemove();
            jumpAppView = null;
        }

        if (yunyingText != null) {
            yunyingText.onRemove();
        }
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
        pendingAccount = null;
        ListUtils.resetPageMode();
        CbasTracker.getInstance().reset();
    }

    /**
     * Value type 71 logs in the first kaihu account. Value type 57 with a Boolean sets
     * shouldShowNotice, which otherwise returns to true. Value type 45 opens the password login
     * for whatever selectedAccount currently holds.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            if (param.getValueType() == 71) {
                List<KaihuAccount> accounts = AccountListManager.getInstance().getKaihuAccounts();
                if (accounts.size() > 0) {
                    selectedAccount = accounts.get(0);
                    CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), accounts.get(0));
                    CbasTracker.getInstance().startLogin(params);
                }
            }
            shouldShowNotice = true;
            if (param.getValueType() == 57 &&
                    param.getValue() instanceof Boolean) {
                shouldShowNotice = (Boolean) param.getValue();
            }
            if (param.getValueType() == 45) {
                gotoPasswordLogin(selectedAccount);
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return TitleBarManager.getInstance().getTitleStruct(0, 0);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onClick(View v) {
        if (addAccountButton == v) {
            onAddAccountClicked();
        }
    }

    private void reportCbasEvent(String action) {
        StatisticsUtil.logEvent(1, action, null);
    }

    /**
     * A user who is not temporary goes to page 2015 after a statistics record. A temporary user is
     * sent to the login activity instead.
     */
    private void onAddAccountClicked() {
        if (!MiddlewareProxy.isUserInfoTemp()) {
            StatisticsUtil.logStat("guanli", 2015, true);
            MiddlewareProxy.executorAction(new ActionRequest(0, 2015));
        } else {
            MiddlewareProxy.gotoLoginActivity();
        }
    }

    /**
     * The position is checked against the count first, so a click outside the current data range
     * is ignored.
     */
    @Override
    public void onItemClick(int position) {
        if (bindAdapter.getCount() > position) {
            AccountItem item = (AccountItem) bindAdapter.getItem(position);
            onBindAccountItemClick(item);
        }
    }

    /**
     * Accounts that need binding go straight to AccountBindingHelper. Any other account gets a
     * login flag: 8 when a binding marked unbound has a fingerprint password and fingerprint is
     * enabled, 2 when that binding has an encrypted password, and 1 otherwise. Statistics names
     * start with "rzrq" for the two marker account types and with "agu" for all others.
     */
    private void onBindAccountItemClick(AccountItem item) {
        int flag = 2;
        selectedAccount = item.account;
        lastLoginAccount = item.account;
        if (AccountBindingHelper.needsBinding(item.account)) {
            AccountBindingHelper.bindAccount(item.account, loginCallback, 2, 0);
        } else {
            AccountInfo account = item.account;
            String statName = "agu.kj";
            if (!(item.account instanceof LocalRequestMarker) && !(item.account instanceof ExcludedRequestMarker)) {
                statName = "agu.kj";
            } else {
                statName = "rzrq.kj";
            }

            BindingWTInfo binding = AccountManager3.getInstance().getBindingInfo(MiddlewareProxy.getUserId(), account);
            if (binding != null && binding.isUnbound()) {
                if (binding.fingerPrintPwd != null && FingerprintManager2.getInstance().isFingerprintEnabled()) {
                    flag = 8;
                    if (!(item.account instanceof LocalRequestMarker) && !(item.account instanceof ExcludedRequestMarker)) {
                        statName = "agu.zw";
                    } else {
                        statName = "rzrq.zw";
                    }
                } else if (binding.encryptedPwd == null) {
                    flag = 1;
                }
            } else {
                flag = 1;
            }
            StatisticsUtil.logStat(statName, 1, null, true);
            CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), flag, account);
            CbasTracker.getInstance().startLogin(params);
            // loginCallback is registered for each login started here.
            // LoginStateNotifier.clearListeners in onBackground removes these registrations.
            LoginStateNotifier.getInstance().addListener(loginCallback);
        }

    }

    /**
     * True only when a binding exists, fingerprint is enabled on the device, and the binding holds
     * a fingerprint password.
     */
    private boolean isFingerprintLoginAccount(AccountInfo account) {
        BindingWTInfo binding = bindManager.getBindingInfo(MiddlewareProxy.getUserId(), account);
        return binding != null && FingerprintManager2.getInstance().isFingerprintEnabled() && binding.fingerPrintPwd != null;
    }

    private void gotoTradeLoginPage() {
        ActionRequest request = new ActionRequest(0, 2635);
        request.setParam(new EQParam(57, shouldShowNotice));
        request.setAutoClose(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * pendingAccount and lastLoginAccount are set only when bindManager reports that the login
     * started. A refused start leaves the earlier values in place.
     */
    private void tryLoginAccount(AccountInfo account) {
        if (bindManager.startLogin(account, loginCallback, 1, 1, 2)) {
            pendingAccount = account;
            lastLoginAccount = account;
        }
    }

    /**
     * Converts the full date-time pattern to a date-only pattern through DateUtils. Null or empty
     * input gives an empty string, which leaves the time labels blank.
     */
    private String formatDate(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        return DateUtils.convertFormat(datetime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    /**
     * A second RSA step leads to the bind page; otherwise the trade login page opens.
     */
    @Override
    public void onLoginSuccess(DataStruct dataStruct, boolean secondRsa, ResponseData responseData) {
        if (secondRsa) {
            gotoBindPage();
        } else {
            gotoTradeLoginPage();
        }
    }

    @Override
    public void onSelectedLoginedAccount() {

    }

    @Override
    public void onAddAccount(boolean loginedAccountOn) {

    }

    @Override
    public void refreshKHList() {
        initKaihuList();
    }

    @Override
    public int getCurFrameid() {
        return 2602;
    }

    @Override
    public void refreshBindListView() {
        initData();
    }

    @Override
    public void onTmpAccountListChanged() {
        initTmpAccountList();
    }

    /**
     * The success flag is ignored. The lists are always rebuilt, and the rebuild is posted to the
     * UI thread because the callback may arrive on another thread.
     */
    @Override
    public void onWeituoAccountListArrive(boolean success) {
        post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    @Override
    public void onWeituoAccountListChange() {

    }

    /**
     * Continues with the account chosen before binding started, not with the account passed in.
     * That account is bound again if it still needs binding; otherwise it is logged in with the
     * default parameters.
     */
    @Override
    public void onBindSuccess(AccountInfo account) {
        if (selectedAccount != null) {
            lastLoginAccount = selectedAccount;
            if (AccountBindingHelper.needsBinding(selectedAccount)) {
                AccountBindingHelper.bindAccount(selectedAccount, loginCallback);
            } else {
                CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), selectedAccount);
                CbasTracker.getInstance().startLogin(params);
            }
        }
    }

    /**
     * Chooses the statistics name: "rzrq" for the two marker types, "sdk" for an SdkAccount, and
     * "agu" for all other accounts. It then makes the account selectedAccount and starts the
     * type-7 login.
     */
    private void gotoPasswordLogin(AccountInfo account) {
        String statName = "agu.jypwd";
        if (!(account instanceof LocalRequestMarker) && !(account instanceof ExcludedRequestMarker)) {
            if (account instanceof SdkAccount) {
                statName = "sdk.jypwd";
            }
        } else{
            statName = "rzrq.jypwd";
        }
        StatisticsUtil.logStat(statName, 1, null, true);
        selectedAccount = account;
        showLoginComponentBaseDialog();
    }

    public void showLoginComponentBaseDialog() {
        CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), 7, selectedAccount);
        CbasTracker.getInstance().startLogin(params);
    }

    class NoBindItemClickListener implements HXSlideOnItemClickListener {

        @Override
        public void onItemClick(int position) {
            onNoBindItemClick(position);
        }
    }

    /**
     * The position is a row index in the interleaved list, and getItem maps it to an item. Rows
     * that are already bound follow the bound-row path. Unbound rows record a statistic, then
     * start binding if needed or otherwise take the simple login. A null account that needs no
     * binding does nothing.
     */
    private void onNoBindItemClick(int position) {
        if (noBindAdapter.getCount() > position) {
            AccountItem item = (AccountItem) noBindAdapter.getItem(position);
            if (item.bound) {
                onBindAccountItemClick(item);
            } else {
                AccountInfo account = item.account;
                String statName = "agu.jypwd";
                if (!(account instanceof LocalRequestMarker) && !(account instanceof ExcludedRequestMarker)) {
                    if (account instanceof SdkAccount) {
                        statName = "sdk.jypwd";
                    }
                } else{
                    statName = "rzrq.jypwd";
                }
                StatisticsUtil.logStat(statName, 1, null, true);

                if (AccountBindingHelper.needsBinding(account)) {
                    lastLoginAccount = item.account;
                    AccountBindingHelper.bindAccount(item.account, loginCallback, 2, 0);
                } else if (account != null) {
                    gotoSimpleLogin(item.account);
                }
            }
        }
    }

    /**
     * In multi-account mode with fingerprint available, the fingerprint dialog runs first and its
     * success continues to the password or fingerprint login. Without fingerprint, a bind tip is
     * shown whose callback is built by buildFingerprintCallback. Outside multi-account mode, only
     * the password dialog is shown, and cancelling it opens the bind account page.
     */
    private void bindFingerprint(final AccountInfo account) {
        if (account == null) {
            return;
        }
        if (isMultiAccountMode) {
            if (FingerprintManager2.getInstance().isSupported() && FingerprintManager2.getInstance().isRegistered()) {
                FingerprintCheckCallback callback = new FingerprintCheckCallback() {
                    @Override
                    public void onFingerprintCheckSuccess(FingerprintResult result) {
                        String account_Type = "agu.kaitong";
                        int accountType = account.getAccountType();
                        // Account types 2 and 6 use the "rzrq" statistics suffix; every other type
                        // uses "agu".
                        if (accountType == 2 || accountType == 6) {
                            account_Type = "rzrq.kaitong";
                        }

                        if (bindManager.hasSavedPwd()) {
                            final String finalAccount_Type = account_Type;
                            bindManager.showPwdDialog(getContext(), new BindAccountCallback() {
                                @Override
                                public void onCancel() {
                                    gotoBindAccountPage();
                                }

                                @Override
                                public void onPasswordInput(String password) {
                                    bindManager.savePwd(MiddlewareProxy.getUserId(), password);
                                    FingerprintManager2.getInstance().resetFingerprint();
                                    // Despite its name, this call only logs a statistics page
                                    // event for page 2940 before the fingerprint login starts.
                                    scrollToViewLogin(loginPagePrefix + "." + finalAccount_Type, 2940);
                                    startFingerprintLogin(account);
                                }

                                @Override
                                public void onResult(boolean result) {

                                }
                            }, "", dialogPrefix, false);
                        } else {
                            scrollToViewLogin(loginPagePrefix + "." + account_Type, 2940);
                            startFingerprintLogin(account);
                        }
                    }
                };
                bindManager.showFingerprintDialog(getContext(), callback, dialogPrefix);
            } else {
                FingerprintManager2.getInstance().showBindTips(1, getContext(), R.string.fp_no_fingerprint_to_bind, true, buildFingerprintCallback(account));
            }
        } else {
            bindManager.showPwdDialog(getContext(), new BindAccountCallback() {
                @Override
                public void onCancel() {
                    gotoBindAccountPage();
                }

                @Override
                public void onPasswordInput(String password) {
                    bindManager.savePwd(MiddlewareProxy.getUserId(), password);
                    startFingerprintLogin(account);
                }

                @Override
                public void onResult(boolean result) {

                }
            }, "", dialogPrefix, false);
        }
    }

    /**
     * Logs in through bindManager on page 2940 with login type 4 and the final flag set to true.
     */
    private void startFingerprintLogin(AccountInfo account) {
        SimpleWeituoLogin.LoginParam loginParam = new SimpleWeituoLogin.LoginParam();
        loginParam.type = 4;
        bindManager.login(account, false, 2940, loginParam, true);
    }

    /**
     * Acts only when needNotify is false. On success, a saved password opens the password dialog
     * and then retries through tryLoginAccount; without one, page 2638 opens with the account, and
     * type 3 adds the save_fingerprint extra. On failure, only a cancel statistic is logged for
     * types 1, 2 and 3.
     */
    private FingerprintCallback buildFingerprintCallback(final AccountInfo account) {
        return new FingerprintCallback() {

            @Override
            public void onFingerprintResult(int type, boolean success, boolean needNotify) {
                if (!needNotify && success) {
                    if (bindManager.hasSavedPwd()) {
                        if (type == 2 || type == 1) {
                            StatisticsUtil.logStat(dialogPrefix + "zwno.kjpwd", false);
                        } else if (type == 3) {
                            StatisticsUtil.logStat(dialogPrefix + "zwupdate.kjpwd", false);
                        }
                        bindManager.showPwdDialog(getContext(), new BindAccountCallback() {

                            @Override
                            public void onPasswordInput(String password) {
                                bindManager.savePwd(MiddlewareProxy.getUserId(), password);
                                FingerprintManager2.getInstance().resetFingerprint();
                                tryLoginAccount(account);
                            }

                            @Override
                            public void onResult(boolean result) {

                            }

                            @Override
                            public void onCancel() {

                            }

                        }, "", dialogPrefix, false);
                    } else {
                        if (type == 2 || type == 1) {
                            StatisticsUtil.logStat(dialogPrefix + "zwno.jypwd", 2638, false);
                        } else if (type == 3) {
                            StatisticsUtil.logStat(dialogPrefix + "zwupdate.jypwd",
                                    2638, false);
                        }

                        ActionRequest apply = new ActionRequest(0, 2638);
                        EQParam param = new EQParam(0, account);
                        if (type == 3) {
                            param.putExtraKeyValue("save_fingerprint", true);
                        }
                        apply.setParam(param);
                        MiddlewareProxy.executorAction(apply);
                    }
                } else if (!needNotify) {
                    if (type == 1 || type == 2) {
                        StatisticsUtil.logStat(dialogPrefix + "zwno.quxiao", false);
                    } else if (type == 3) {
                        StatisticsUtil.logStat(dialogPrefix + "zwupdate.quxiao", false);
                    }
                }
            }
        };
    }

    /**
     * The row and its bind button share one instance of this listener, so the one-second window
     * covers taps on either of them. clickTime starts at 0, so the first tap always passes.
     */
    class TmpAccountClickListener implements OnClickListener {
        private AccountInfo account;

        private long clickTime;

        TmpAccountClickListener(AccountInfo account) {
            this.account = account;
        }

        @Override
        public void onClick(View v) {
            // Ignore repeated clicks within one second
            long time = System.currentTimeMillis();
            if (time - clickTime > 1000) {
                gotoPasswordLogin(account);
            }
            // The time is updated even for an ignored tap. For example, taps at 0 ms, 800 ms and
            // 1600 ms open the dialog only once, because each gap is measured from the tap just
            // before it.
            clickTime = time;
        }
    }

    /**
     * Lists the temporary accounts. Themes, sizes and click listeners are all applied in
     * onBindViewHolder, so recycled rows always match the current theme.
     */
    public class TmpAccountRecycleViewAdapter extends RecyclerView.Adapter {

        private List<AccountInfo> accounts;

        public void setAccounts(List<AccountInfo> accounts) {
            this.accounts = accounts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TmpAccountViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.view_tmp_account_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (accounts != null) {
                AccountInfo account = accounts.get(position);
                TmpAccountViewHolder viewHolder = (TmpAccountViewHolder) holder;
                if (account != null) {
                    viewHolder.itemView.setBackgroundColor(
                            ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
                    viewHolder.accountType.setTextColor(ThemeManager.getColor(getContext(),
                            R.color.text_light_color));
                    viewHolder.accountValue.setTextColor(ThemeManager.getColor(getContext(),
                            R.color.text_light_color));
                    viewHolder.qsName.setTextColor(ThemeManager.getColor(getContext(),
                            R.color.text_dark_color));
                    Bitmap bitmap = AccountCache.getInstance().loadBitmap(getContext(),
                            account.getQsId(), null);
                    bitmap = ThemeManager.getTransformedBitmap(bitmap);
                    viewHolder.qsImage.setImageBitmap(bitmap);

                    RelativeLayout.LayoutParams qsImageParams = (RelativeLayout.LayoutParams) viewHolder.qsImage.getLayoutParams();
                    qsImageParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_44);
                    qsImageParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_44);
                    qsImageParams.leftMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_16);
                    viewHolder.qsImage.setLayoutParams(qsImageParams);

                    viewHolder.qsName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.dp_16));
                    viewHolder.qsName.setMaxWidth(DimenUtil.INSTANCE.getDimen(R.dimen.dp_135));
                    viewHolder.qsName.setText(account.getAccountName());
                    viewHolder.accountType.setText(account.getAccountTypeText());

                    // The line shows the qs name, or the alias of an ExcludedRequestMarker when
                    // that alias is non-empty.
                    String accountValue = account.getQsName();
                    if (account instanceof ExcludedRequestMarker) {
                        ExcludedRequestMarker temp = (ExcludedRequestMarker) account;
                        accountValue = TextUtils.isEmpty(temp.getAlias()) ? accountValue : temp.getAlias();
                    }
                    viewHolder.accountValue.setText(" " + accountValue);

                    // The divider under the last row is hidden so that the list ends without a
                    // line.
                    if (position == accounts.size() - 1) {
                        viewHolder.line0.setVisibility(View.GONE);
                    } else {
                        viewHolder.line0.setVisibility(View.VISIBLE);
                        viewHolder.line0.setBackgroundColor(
                                ThemeManager.getColor(getContext(), R.color.list_divide_color));
                    }
                    int accountType = account.getAccountType();
                    if(accountType == 2 || accountType == 6){
                        LinearLayout.LayoutParams bindButtonParams = (LinearLayout.LayoutParams) viewHolder.rzrqIcon.getLayoutParams();
                        bindButtonParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_16);
                        bindButtonParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_11);
                        bindButtonParams.leftMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_4);
                        viewHolder.rzrqIcon.setLayoutParams(bindButtonParams);

                        viewHolder.rzrqIcon.setBackgroundResource(
                                ThemeManager.getDrawableRes(getContext(), R.drawable.label_rong));
                        viewHolder.rzrqIcon.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.rzrqIcon.setVisibility(View.GONE);
                    }
                    viewHolder.loginTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.dp_12));
                    LinearLayout.LayoutParams loginTipsParams = (LinearLayout.LayoutParams) viewHolder.loginTips.getLayoutParams();
                    loginTipsParams.leftMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_3);
                    viewHolder.loginTips.setLayoutParams(loginTipsParams);
                    viewHolder.loginTips.setTextColor(ThemeManager.getColor(getContext(), R.color.orange_FF801A));

                    viewHolder.bindButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.weituo_login_red_btn_bg));
                    viewHolder.bindButton.setTextColor(ThemeManager.getColor(getContext(),
                            R.color.red_E93030));
                    viewHolder.bindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.dp_13));

                    RelativeLayout.LayoutParams bindButtonParams = (RelativeLayout.LayoutParams) viewHolder.bindButton.getLayoutParams();
                    bindButtonParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_52);
                    bindButtonParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_28);
                    bindButtonParams.rightMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_16);
                    viewHolder.bindButton.setLayoutParams(bindButtonParams);

                    viewHolder.accountInfoLayout.setPadding(DimenUtil.INSTANCE.getDimen(R.dimen.dp_16), 0, 0, 0);
                    RelativeLayout.LayoutParams accountInfoLayoutParams = (RelativeLayout.LayoutParams) viewHolder.accountInfoLayout.getLayoutParams();
                    accountInfoLayoutParams.rightMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_3);
                    viewHolder.accountInfoLayout.setLayoutParams(accountInfoLayoutParams);

                    TmpAccountClickListener listener = new TmpAccountClickListener(account);
                    viewHolder.bindButton.setOnClickListener(listener);
                    if (shouldShowBindButton()) {
                        viewHolder.bindButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.bindButton.setVisibility(View.GONE);
                    }
                    viewHolder.itemView.setOnClickListener(listener);
                }
            }
        }

        /**
         * The result depends on the whole list, so every row shows or hides the button together.
         * It is hidden in simple mode, or when any account name is longer than 6 characters. For
         * example, names of 4 and 7 characters hide it on both rows.
         */
        private boolean shouldShowBindButton() {
            boolean shouldShow = true;
            if (ListUtils.isSimpleModeEnabled()) {
                shouldShow = false;
            } else if (accounts != null) {
                for (AccountInfo account : accounts) {
                    // Hide the button when any account name is too long to fit beside it
                    if (!TextUtils.isEmpty(account.getAccountName()) && account.getAccountName().length() > 6) {
                        shouldShow = false;
                        break;
                    }
                }
            }
            return shouldShow;

        }

        @Override
        public int getItemCount() {
            return accounts != null ? accounts.size() : 0;
        }

        class TmpAccountViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout accountInfoLayout;

            private ImageView qsImage;

            private TextView qsName;

            private TextView accountType;

            private DigitalTextView accountValue;

            private TextView loginTips;

            private Button bindButton;

            private View line0;

            private ImageView rzrqIcon;

            TmpAccountViewHolder(View itemView) {
                super(itemView);
                accountInfoLayout = (RelativeLayout) itemView.findViewById(R.id.account_info_layout);
                qsImage = (ImageView) itemView.findViewById(R.id.qs_img);
                qsName = (TextView) itemView.findViewById(R.id.qs_name);
                rzrqIcon = (ImageView) itemView.findViewById(R.id.rzrq_icon);
                accountType = (TextView) itemView.findViewById(R.id.account_type);
                accountValue = (DigitalTextView) itemView.findViewById(R.id.txt_account_value);
                loginTips = (TextView) itemView.findViewById(R.id.login_tips);
                bindButton = (Button) itemView.findViewById(R.id.bindbtn);
                line0 = itemView.findViewById(R.id.line0);
            }
        }
    }

    /**
     * Lists kaihu accounts with a status timeline for each. setAccounts must be called before the
     * adapter is attached, because getCount reads the list directly.
     */
    public class KaihuAccountAdapter extends BaseAdapter {
        List<KaihuAccount> accounts;

        public void setAccounts(List<KaihuAccount> accounts) {
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the standard convertView holder pattern: the views are looked up once and
            // stored in the tag. Every field is then set again for each position, because a
            // recycled row keeps whatever state it had before.
            KaihuItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_kaihu_account_item, null);
                holder = new KaihuItemViewHolder();
                holder.logo = (ImageView) convertView.findViewById(R.id.qs_logo);
                holder.qsName = (TextView) convertView.findViewById(R.id.qs_name);
                holder.realName = (TextView) convertView.findViewById(R.id.real_name);
                holder.queryResult = (TextView) convertView.findViewById(R.id.query_result);
                holder.line0 = convertView.findViewById(R.id.line0);

                holder.applyKaihuText = (TextView) convertView.findViewById(R.id.apply_kaihu_text);
                holder.applyKaihuImage = (ImageView) convertView.findViewById(R.id.apply_kaihu_image);
                holder.applyKaihuLine = convertView.findViewById(R.id.apply_kaihu_line);
                holder.applyKaihuTime = (TextView) convertView.findViewById(R.id.apply_kaihu_time);

                holder.kaihuSuccessText = (TextView) convertView.findViewById(R.id.kaihu_success_text);
                holder.kaihuSuccessImage = (ImageView) convertView.findViewById(R.id.kaihu_success_image);
                holder.kaihuSuccessLine = convertView.findViewById(R.id.kaihu_success_line);
                holder.kaihuSuccessTime = (TextView) convertView.findViewById(R.id.kaihu_success_time);

                holder.changeKaihuLayout = (LinearLayout) convertView.findViewById(R.id.change_kaihu_layout);
                holder.changeKaihuButton = (TextView) convertView.findViewById(R.id.change_kaihu_btn);
                holder.kaihuLoginButton = (TextView) convertView.findViewById(R.id.kaihu_login_btn);
                holder.emptyView = convertView.findViewById(R.id.empty_view);
                convertView.setTag(holder);
            } else {
                holder = (KaihuItemViewHolder) convertView.getTag();
            }

            final KaihuAccount account = accounts.get(position);
            holder.logo.setImageBitmap(AccountCache.getInstance().loadBitmap(getContext(),
                    account.getQsId(), null));
            holder.qsName.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            holder.qsName.setText(!TextUtils.isEmpty(account.getAccountName()) ? account.getAccountName() : account
                    .getRawName());
            holder.queryResult.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
            holder.queryResult.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query link makes the account selectedAccount before opening it with
                    // operation 4 and no automatic fingerprint.
                    selectedAccount = account;
                    openAccountAction(account, 4, false);
                    reportCbasEvent("newqs.check");
                }
            });

            holder.line0.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
            holder.applyKaihuText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            holder.applyKaihuTime.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            holder.applyKaihuTime.setText(formatDate(account.getApplyTime()));
            holder.applyKaihuImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.icon_checked));
            holder.applyKaihuLine.setBackgroundColor(ThemeManager
                    .getColor(getContext(), R.color.weituo_buy_button_bg_color));

            holder.kaihuLoginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_buy_corner_button_background));

            // Show the real name only when another account of the same broker exists
            if (hasSameQsAccount(account)) {
                holder.realName.setText(KaihuAccount.maskRealName(account.getRealName()));
                holder.realName.setTextColor(ThemeManager.getColor(getContext(),
                        R.color.wt_qsname_text_color));
                holder.realName.setVisibility(View.VISIBLE);
            } else {
                holder.realName.setVisibility(View.GONE);
            }

            // The spacer is hidden on the last row and shown, with the page background colour, on
            // every other row.
            if (position == this.accounts.size() - 1) {
                holder.emptyView.setVisibility(View.GONE);
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.emptyView.setBackgroundColor(ThemeManager.getColor(getContext(),
                        R.color.jiaoyi_global_bg));
            }

            bindStatusView(holder, account);

            convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.mytrade_list_item_color));
            return convertView;
        }

        /**
         * Fills the second step of the timeline and the buttons according to the kaihu status.
         * Only the success and failure branches hide the query link; the pending branch shows it
         * and tints its line with the split colour.
         */
        private void bindStatusView(KaihuItemViewHolder holder, final KaihuAccount account) {
            String status = account.getStatus();
            String kaihuSuccessTime = formatDate(account.getSuccessTime());

            // Status values are grouped as follows. An empty value or "1" shows the pending
            // layout, "0" shows success, and "2" or "3" show failure with a change-info button.
            // Any other value, such as "4", shows the pending layout as well.
            if (TextUtils.equals(status, "0") || TextUtils.equals(status, "2") || TextUtils.equals(status, "3")) {
                if (TextUtils.equals(status, "0")) {
                    int drawable = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_checked);
                    int color = ThemeManager.getColor(getContext(), R.color.gray_999999);
                    int textColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
                    int colorBt1 = ThemeManager.getColor(getContext(), R.color.weituo_buy_button_bg_color);
                    setStatusLabels(holder, drawable, kaihuSuccessTime, color,
                            getResources().getString(R.string.kaihu_success), textColor);
                    setButtonState(holder, colorBt1, View.GONE, getResources().getString(R.string.login), View.GONE);
                    holder.kaihuLoginButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAccountAction(account, 5, true);
                            reportCbasEvent("newqs.login");
                        }
                    });
                } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3")) {
                    int drawable = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_kaihu_failure);
                    int color = ThemeManager.getColor(getContext(), R.color.gray_999999);
                    int textColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
                    int colorBt1 = ThemeManager.getColor(getContext(), R.color.weituo_buy_button_bg_color);
                    setStatusLabels(holder, drawable, kaihuSuccessTime, color,
                            getResources().getString(R.string.kaihu_fail), textColor);
                    setButtonState(holder, colorBt1, View.VISIBLE,
                            getResources().getString(R.string.change_kaihu_info_login), View.GONE);
                    holder.changeKaihuButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_buy_button_bg_color));
                    holder.changeKaihuButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.weituo_kaihu_change_info_bg));
                    holder.changeKaihuButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tips = getResources().getString(R.string.change_kh_info_tips);
                            ToastUtil2.makeText(getContext(), tips, 0, 1).show();
                            openAccountAction(account, 4, false);
                            reportCbasEvent("newqs.modify");
                        }
                    });
                    holder.kaihuLoginButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAccountAction(account, 4, true);
                            reportCbasEvent("newqs.relogin");
                        }
                    });
                }
            } else {
                int drawable = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_kaihu_success);
                int color = ThemeManager.getColor(getContext(), R.color.delete_account_text_disable);
                int colorBt1 = ThemeManager.getColor(getContext(), R.color.login_split_color);
                String kaihuSuccess = getResources().getString(R.string.kaihu_success);
                String textButton = getResources().getString(R.string.login);
                setStatusLabels(holder, drawable, String.format("\u9884\u8ba1%s", kaihuSuccessTime), color,
                        kaihuSuccess, color);
                setButtonState(holder, colorBt1, View.GONE, textButton, View.VISIBLE);
                holder.kaihuLoginButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAccountAction(account, 4, true);
                        reportCbasEvent("newqs.login");
                    }
                });
            }
        }

        private void setButtonState(KaihuItemViewHolder holder, int colorBt1, int buttonVisivility, String textButton,
                                    int queryVisibility) {
            holder.kaihuSuccessLine.setBackgroundColor(colorBt1);
            holder.changeKaihuLayout.setVisibility(buttonVisivility);
            holder.kaihuLoginButton.setText(textButton);
            holder.queryResult.setVisibility(queryVisibility);
        }

        private void setStatusLabels(KaihuItemViewHolder holder, int drawable, String preTime, int color, String kaihuSuccess, int textColor) {
            holder.kaihuSuccessImage.setBackgroundResource(drawable);
            holder.kaihuSuccessTime.setText(preTime);
            holder.kaihuSuccessTime.setTextColor(color);
            holder.kaihuSuccessText.setText(kaihuSuccess);
            holder.kaihuSuccessText.setTextColor(textColor);
        }

        /**
         * A temporary user goes to the login activity. A linked account becomes selectedAccount
         * and logs in with the default parameters. Any other account logs in with the given
         * operation type, with fingerprintLogin set from autoFingerprint.
         */
        private void openAccountAction(KaihuAccount account, int operateType, boolean autoFingerprint) {
            if (!MiddlewareProxy.isUserInfoTemp()) {
                if (ListUtils.isAccountLinked(account)) {
                    selectedAccount = account;
                    CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), account);
                    CbasTracker.getInstance().startLogin(params);
                } else {
                    CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), operateType, account);
                    params.fingerprintLogin = autoFingerprint;
                    CbasTracker.getInstance().startLogin(params);
                }
            } else {
                MiddlewareProxy.gotoLoginActivity();
            }
        }

        /**
         * True when another kaihu account has the same qsId but a different account id. For
         * example, two entries with one qsId and account ids A and B both show the masked real
         * name.
         */
        private boolean hasSameQsAccount(KaihuAccount account) {
            if (account != null) {
                List<KaihuAccount> results = AccountListManager.getInstance().getKaihuAccounts();
                for (KaihuAccount kaihu : results) {
                    if (TextUtils.equals(kaihu.getQsId(), account.getQsId())
                            && !TextUtils.equals(kaihu.getAccountId(), account.getAccountId())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    static class KaihuItemViewHolder {
        ImageView logo;
        TextView qsName;
        TextView queryResult;
        TextView realName;
        View line0;

        TextView applyKaihuText;
        ImageView applyKaihuImage;
        View applyKaihuLine;
        TextView applyKaihuTime;

        TextView kaihuSuccessText;
        ImageView kaihuSuccessImage;
        View kaihuSuccessLine;
        TextView kaihuSuccessTime;

        LinearLayout changeKaihuLayout;
        TextView changeKaihuButton;
        TextView kaihuLoginButton;

        View emptyView;
    }

    /**
     * Feeds the bound swipe list with one row per item. Swiping is disabled on every row through
     * setCanBeOpened(false).
     */
    public class BindAccountAdapter implements ChedanListAdapter {

        private List<AccountItem> items;

        void setItems(List<AccountItem> items) {
            this.items = items;
        }

        public List<AccountItem> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public View getView(final int position, View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_bind_account_swipe_list_item, null);
            }
            final AccountItem item = (AccountItem) bindAdapter.getItem(position);
            BindAccountSlideView bindSlideItem = (BindAccountSlideView)convertView;
            if (bindSlideItem != null) {
                bindSlideItem.initData(item);
                bindSlideItem.setOnSlideListener(WeiTuoLoginBindListPage.this);
                bindSlideItem.initTheme();
                bindSlideItem.setCanBeOpened(false);
            }
            return convertView;
        }
    }

    /**
     * Feeds the no-bind swipe list. Even rows are account items and odd rows are 10 dp dividers,
     * so each adapter method maps a row index to an item index.
     */
    public class NoBindAccountAdapter implements ChedanListAdapter {

        private List<AccountItem> items;

        void setItems(List<AccountItem> items) {
            this.items = items;
        }

        public List<AccountItem> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : getDisplayCount();
        }

        // Item rows are interleaved with divider rows: n items take 2n - 1 rows
        private int getDisplayCount() {
            int count  = items.size();
            return count >= 2 ? count + count - 1 : count;
        }

        public Object getItem(int position) {
            return items == null ? null : items.get(getAccountPosition(position));
        }

        /**
         * Maps a row to an item: row 0 maps to item 0, and row 2k or 2k+1 maps to item k. So a
         * divider row maps to the item above it. For example, with 3 items, rows 0, 2 and 4 map to
         * items 0, 1 and 2, and rows 1 and 3 map to items 0 and 1.
         */
        private int getAccountPosition(int position) {
          return position < 2 ? 0 : position / 2;
        }

        @Override
        public View getView(final int position, View convertView) {
            View result = null;
            if (position % 2 == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_bind_account_swipe_list_item, null);
                }
                result = convertView;
                final AccountItem item = (AccountItem) noBindAdapter.getItem(position);

                BindAccountSlideView noBindSlideItem = (BindAccountSlideView) convertView;
                noBindSlideItem.initData(item);
                noBindSlideItem.setOnSlideListener(WeiTuoLoginBindListPage.this);
                noBindSlideItem.initTheme();
                noBindSlideItem.setCanBeOpened(false);
                Button bindButton = noBindSlideItem.getBindButton();
                if (bindButton != null) {
                    bindButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // An enabled row binds a fingerprint directly. A disabled row is
                            // handled like a tap on the row itself.
                            if (item.enabled) {
                                bindFingerprint(item.account);
                            } else {
                                onNoBindItemClick(position);
                            }
                        }
                    });
                }

                // The fingerprint-open area always calls bindFingerprint, whatever the row's
                // enabled flag.
                noBindSlideItem.getFingerprintOpenLayout().setOnClickListener(
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                bindFingerprint(item.account);
                            }
                        });

                result.findViewById(R.id.bind_item_top_line).setVisibility(View.GONE);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.component_chicang_list_item_divider, null);
                    int linearLayoutHeight = getContext().getResources().getDimensionPixelSize(
                            R.dimen.dp_10);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, linearLayoutHeight);
                    convertView.setLayoutParams(layoutParams);
                }
                convertView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
                result = convertView;
            }
            return result;
        }
    }

    /**
     * Closes the row that was open before whenever a different row slides. Status 2 logs a
     * left-swipe click and records the row as the open one.
     */
    @Override
    public void onSlide(View view, int status) {
        if (openedSlideView != null && openedSlideView != view) {
            openedSlideView.goToDefault();
        }
        if (status == 2) {
            StatisticsUtil.logClick("movetoleft");

            openedSlideView = (SlideView) view;
        }
    }

    /**
     * Can only hide jumpAppView, never show it. It stays visible only when the no-bind adapter
     * reports at least 2 rows and the bound list has at most one item. At least 2 rows means at
     * least 2 items, since 1 item gives 1 row and 2 items give 3.
     */
    private void updateMoreButton() {
        int bindAccountCount = bindAdapter.getCount();
        int unBindAccountCount = noBindAdapter.getCount();

        boolean isShowMoreButton = unBindAccountCount >= 2 && bindAccountCount <= 1;
        if (!isShowMoreButton) {
            if (jumpAppView != null) {
                jumpAppView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-applies the page colours and redraws both swipe lists, because their adapters apply theme
     * colours while binding rows.
     */
    @Override
    public void notifyThemeChanged() {
        initTheme();
        if (bindListView != null) {
            bindListView.notifyAllDataChanged();
        }
        if (noBindListView != null) {
            noBindListView.notifyAllDataChanged();
        }
    }

    /**
     * Only records a statistics event for the given name and page id, with an empty last-back page
     * id; no scrolling happens here.
     */
    private void scrollToViewLogin(String pageName, int pageID) {
        boolean removeLastBackForId = false;
        String lastBackPageid = "";
        StatisticsUtil.logStat(pageName, pageID, null, removeLastBackForId, lastBackPageid);
    }
}
