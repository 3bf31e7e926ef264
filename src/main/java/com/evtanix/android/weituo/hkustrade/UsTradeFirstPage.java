/*
 * Runs the US trade first page: an account header, capital figures, trading controls, a trade-rule
 * link and pull-to-refresh. On foreground it syncs the account held in AccountManager4 slot 3 and
 * lets a new TradeSession stop further work. If the session does not intercept, it re-themes the
 * child views. It then either runs a TradeRequestHelper request whose success starts the capital
 * query, or starts the capital query directly. CapitalDataReceiver clears and requests the capital
 * table, then posts its rows to the property view. It also decides whether to show a reset-account
 * entry and a once-a-day reset dialog. Account switches and the title's right button both go
 * through reloadAccountData, which sends an HK account to another frame instead of reloading here.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.component.USWeituoMore;
import com.evtanix.android.weituo.hkustrade.view.CurrencySwitcher;
import com.evtanix.android.weituo.hkustrade.view.HKPersonalPropertyView;
import com.evtanix.android.weituo.hkustrade.view.HKTransCtrLayoutView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.math.BigDecimal;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.TradeWidgetManager;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.TradeFlagUtil;
import unnamed.TitleStructBuilder;
import unnamed.TransactionRuleInfo;
import unnamed.TradeSession;
import unnamed.LoginStateListener;
import unnamed.HkAccount;
import unnamed.UsAccount;
import unnamed.AccountInfo;
import unnamed.RefreshCallback;
import unnamed.AccountManager4;
import unnamed.TradeRequestHelper;
import unnamed.PageDataManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.SharedPrefsHelper;
import unnamed.RequestManager;
import unnamed.DataStruct;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

public class UsTradeFirstPage extends FrameLayout implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<FirstpageVerticalScroller>, PageLifecycle, ComponentContainerListener {
    /**
     * Row ids read from the capital table, in this order; the first value of the first row becomes
     * the total value tested by isResetEligible.
     */
    private static final int[] fieldIds = new int[]{3003, 2147, 2125, 2116};
    /**
     * Account from the last successful syncCurrentAccount; compared with the fresh account to
     * detect qsId changes and switches, and null until slot 3 first holds an account.
     */
    private AccountInfo currentAccount;
    private HkUsAccountMoreLayout accountLayout;
    private CurrencySwitcher currencySwitcher;
    private HKPersonalPropertyView personalPropertyView;
    /**
     * One receiver reused for every capital query, shared with usWeituoMore; it is unregistered
     * after each response and again in onRemove.
     */
    private CapitalDataReceiver capitalClient;
    private HKTransCtrLayoutView transCtrlLayout;
    private USWeituoMore usWeituoMore;
    private ListMenuItem transactionRuleItem;
    private PullToRefreshScrollView scrollView;
    /**
     * Replaced on every onForeground; onBackground and onRemove null-check it because either can
     * run before any foreground.
     */
    private TradeSession sessionGuard;

    public UsTradeFirstPage(Context context) {
        super(context);
    }

    public UsTradeFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsTradeFirstPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because bindClickListeners uses accountLayout, which is looked
        // up there.
        initViews();
        bindClickListeners();
    }

    @Override
    public void onPageFinishInflate() {}

    private void bindClickListeners() {
        accountLayout.setHkUsAccountLayoutOnClickListener(this);
        accountLayout.setOnClickListener();
    }

    private void initViews() {
        accountLayout = (HkUsAccountMoreLayout) findViewById(R.id.account_layout);
        currencySwitcher = findViewById(R.id.personal_capital_currency_switcher);
        currencySwitcher.initCurrencyViews();
        currencySwitcher.setLogoLayoutVisibility(GONE);
        personalPropertyView = findViewById(R.id.personal_capital_container);
        // Built before usWeituoMore is looked up so the same receiver can be handed to it below.
        capitalClient = new CapitalDataReceiver();

        transCtrlLayout = findViewById(R.id.hkus_trans_ctrl_layout);

        usWeituoMore = findViewById(R.id.us_weituo_more);
        usWeituoMore.setCapitalClient(capitalClient);

        transactionRuleItem = findViewById(R.id.us_transaction_rule);
        setTransactionRuleItem(transactionRuleItem);

        scrollView = findViewById(R.id.scrollview);
        // Content stays scrollable and visible during a pull-down refresh;
        // CapitalDataReceiver.receive ends the refresh indicator.
        scrollView.setScrollingWhileRefreshingEnabled(true);
        scrollView.setShowViewWhileRefreshing(true);
        scrollView.setOnRefreshListener(this);
    }

    /**
     * Sets up the rule item: its title and frame 2804, a red point from TransactionRuleInfo, and a
     * click that opens the rule URL in a browser frame.
     */
    private void setTransactionRuleItem(ListMenuItem item) {
        TransactionRuleInfo ruleInfo = new TransactionRuleInfo();
        ruleInfo.setTitleId(R.string.weituo_mnmg_transaction_rule);
        ruleInfo.setFrameId(2804);
        ruleInfo.setUrlId(R.string.meigu_trade_rule_url);

        item.setValue(ruleInfo.getTitleId(), ruleInfo.getFrameId());

        // INVISIBLE rather than GONE keeps the red point's space in the layout when it is hidden.
        if (ruleInfo.isShowRedPoint("90008", ruleInfo.getTitleId())) {
            item.setRedpointVisibiliable(View.VISIBLE);
        } else {
            item.setRedpointVisibiliable(View.INVISIBLE);
        }

        // The lambda captures ruleInfo. A click builds an ActionRequest for frame 2804 whose goto
        // param 19 carries a browser entity made of the title text and the URL resolved by
        // ResourceManager.
        item.setOnClickListener(view -> {
            ActionRequest actionRequest = new ActionRequest(1, ruleInfo.getFrameId());
            EQGotoParam gotoParam = new EQGotoParam(19,
                    CommonBrowserLayout.createCommonBrowserEnity(
                            getResources().getString(ruleInfo.getTitleId()),
                            ResourceManager.getInstance().getUrl(ruleInfo.getUrlId())));
            actionRequest.setParam(gotoParam);
            MiddlewareProxy.executorAction(actionRequest);
        });

        item.initDisplayAndBg();
        // Stores ruleInfo on the view so its data can be read back from the item.
        item.setTag(ruleInfo);
    }

    @Override
    public void onForeground() {
        // Order matters: flags and list type are set and the account is synced before the
        // TradeSession is built from currentAccount.
        TradeFlagUtil.setEnabled(false);
        ListUtils.setCurrentType(7);
        syncCurrentAccount();

        sessionGuard = new TradeSession(7, currentAccount);
        // When the session intercepts, theming and all data loading are skipped for this
        // foreground.
        if (sessionGuard.intercept()) {
            return;
        }

        applyTheme();
        accountLayout.showQSAccountData();
        usWeituoMore.initData();
        transCtrlLayout.initCheDanName();

        // A null or non-US account, or a US account whose timestamp is 0, goes through
        // TradeRequestHelper first, and eventListener.onSuccess then requests capital; otherwise
        // capital is requested at once.
        if (!(currentAccount instanceof UsAccount) ||
                currentAccount.getTimestamp() == 0) {
            TradeRequestHelper.request(true, false, eventListener, 2, false);
        } else {
            capitalClient.request();
        }
    }

    /**
     * Only onSuccess acts, by starting the capital query; on failure no capital request is sent.
     */
    private LoginStateListener eventListener = new LoginStateListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String s, String s1, ResponseData responseData) {
            capitalClient.request();
        }

        @Override
        public void onFailure(String s, String s1, ResponseData responseData) {

        }

        @Override
        public void onReceive(DataStruct dataStruct, ResponseData responseData) {

        }
    };

    /**
     * With slot 3 empty nothing changes and currentAccount keeps its old value. Example:
     * currentAccount null and info with qsId X, so the property view is told X, isSameAccount is
     * false so the reset entry is hidden, and currentAccount becomes info.
     */
    private void syncCurrentAccount() {
        AccountInfo info = AccountManager4.getAccount(3);

        if (info != null) {
            if (currentAccount == null || !TextUtils.equals(info.getQsId(), currentAccount.getQsId())) {
                personalPropertyView.notifyAccountChanged(info.getQsId());
            }

            if (!isSameAccount(info, currentAccount)) {
                usWeituoMore.hideResetEntry();
            }

            currentAccount = info;
        }
    }

    /**
     * A null on either side counts as a different account; otherwise isSame must hold and the
     * qsIds must match.
     */
    private boolean isSameAccount(AccountInfo newAccount, AccountInfo oldAccount) {
        return newAccount != null && oldAccount != null &&
                newAccount.isSame(oldAccount) &&
                TextUtils.equals(newAccount.getQsId(), oldAccount.getQsId());
    }

    @Override
    public void onBackground() {
        // Only marks the session as backgrounded; the capital receiver stays registered until a
        // response arrives or onRemove runs.
        if (sessionGuard != null) {
            sessionGuard.setForeground(false);
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        accountLayout.initTheme();
        currencySwitcher.initCurrencyTheme();
        personalPropertyView.initTheme();
        transCtrlLayout.initTheme();
        usWeituoMore.initTheme();
        transactionRuleItem.initDisplayAndBg();
        transactionRuleItem.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.weituo_firstpage_menu_item_seletor));
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * Clears the shared widget and page-data managers, unregisters the capital receiver and
     * releases the latest session.
     */
    @Override
    public void onRemove() {
        TradeWidgetManager.getInstance().clear();
        RequestManager.removeClient(capitalClient);
        PageDataManager.getInstance().clear();
        if (sessionGuard != null) {
            sessionGuard.release();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {}

    @Override
    public void unlock() {}

    @Override
    public void parseRuntimeParam(EQParam eqParam) {}

    @Override
    public TitleStruct getTitleStruct() {
        // Defaults used when slot 3 holds none of the handled account kinds: an empty name and
        // "--" as the field label.
        String accountName = "";
        String fieldName = "--";
        AccountInfo info = AccountManager4.getAccount(3);

        // Branch order matters: a US account takes the first branch even if its qsId is "90011".
        // The qsId "90011" case puts the formatted number in the label rather than after the name.
        if (info instanceof UsAccount) {
            accountName = info.getDisplayName() + "(" + AccountInfo.formatAccount(info.getAccountNumber()) + ")";
            fieldName = getResources().getString(R.string.us_account_text);
        } else if (info != null && TextUtils.equals("90011", info.getQsId())) {
            accountName = info.getDisplayName();
            fieldName = getResources().getString(R.string.weituo_firstpage_account_text) + "(" +
                    AccountInfo.formatAccount(info.getAccountNumber()) + ")";
        } else if (info instanceof HkAccount) {
            accountName = info.getDisplayName() + "(" + AccountInfo.formatAccount(info.getAccountNumber()) + ")";
            fieldName = getResources().getString(R.string.hk_account_text);
        }

        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct titleStruct = builder.createAccountTitle(getContext(),
                getResources().getString(R.string.moni_weituo_us_trade_title),
                fieldName, accountName);
        // View 3002 in the left view triggers a back action; view 3001 in the right view reloads
        // the account data.
        titleStruct.getLeftView().findViewById(3002)
                .setOnClickListener(v -> MiddlewareProxy.executorAction(new BackAction(1)));
        titleStruct.getRightView().findViewById(3001)
                .setOnClickListener(v -> reloadAccountData());
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {}

    @Override
    public void onComponentContainerBackground() {}

    @Override
    public void onComponentContainerRemove() {}

    @Override
    public void onClick(View v) {
        // Only clicks on accountLayout are handled; any other view is ignored.
        if (v == accountLayout) {
            StatisticsUtil.onClickEvent("qiehuan", true);
            // Both the success listener and the refresh callback end in reloadAccountData; success
            // posts it so it runs on this view's UI thread. The trailing 1 and 2 are passed as
            // given.
            PageDataManager.getInstance().switchAccount(new LoginStateListener() {
                @Override
                public void onStart() {}

                @Override
                public void onSuccess(String s, String s1, ResponseData responseData) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            reloadAccountData();
                        }
                    });
                }

                @Override
                public void onFailure(String s, String s1, ResponseData responseData) {}

                @Override
                public void onReceive(DataStruct dataStruct, ResponseData responseData) {}
            }, new RefreshCallback() {
                @Override
                public void onRefresh() {
                    reloadAccountData();
                }
            }, 1, 2);
        }
    }

    private void reloadAccountData() {
        syncCurrentAccount();

        // After syncing, an HK account leads to frame 2901 without being added to the back stack;
        // any other account, null included, refreshes the views here and re-requests capital.
        if (currentAccount instanceof HkAccount) {
            ActionRequest request = new ActionRequest(0, 2901);
            request.setAddToStack(false);
            MiddlewareProxy.executorAction(request);
        } else {
            accountLayout.refreshAccountLayoutInfo();
            usWeituoMore.initData();
            transCtrlLayout.initCheDanName();

            if (capitalClient != null) {
                capitalClient.request();
            }
        }
    }

    // 显示重置入口且资金不超过 50000 时可重置账户
    private boolean isResetEligible(String totalValue) {
        // The && chain builds the BigDecimal only after isNumeric accepts the string. Example:
        // "50000" compares equal and qualifies; "50000.01" is greater and does not.
        return usWeituoMore.isShowResetEntry() &&
                StringUtils2.isNumeric(totalValue) &&
                new BigDecimal(totalValue).compareTo(new BigDecimal("50000")) <= 0;
    }

    // 今天已提示过重置账户时返回 true
    private boolean isResetNeeded() {
        // The preference key joins qsId and account number, so each account keeps its own
        // last-prompt time. With no account the method returns true, so the caller shows no
        // dialog.
        AccountInfo accountInfo = AccountManager4.getAccount(3);
        Long lastAccessDate;
        Long today;
        boolean needReset = true;

        if (accountInfo != null) {
            lastAccessDate = SharedPrefsHelper.getLong("sp_hkus_weituo", "reset_account" +
                    accountInfo.getQsId() + "#" + accountInfo.getAccountNumber());
            today = DateUtils.now();
            // Both times are cut to the day, so the time of day is ignored. Example: stored
            // yesterday 23:00 and now today 08:00 give todayDate > lastDate, so the result is
            // false and the dialog may show.
            Long lastDate = toDateNumber(lastAccessDate);
            Long todayDate = toDateNumber(today);
            needReset = todayDate <= lastDate;
        }

        return needReset;
    }

    /**
     * Formatting to "yyyyMMdd" and parsing back drops the time of day, so any two times on the
     * same calendar day give equal values.
     */
    private long toDateNumber(long timeMillis) {
        String dateStr = DateUtils.format(timeMillis, "yyyyMMdd");
        return DateUtils.parse(dateStr, "yyyyMMdd");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
        // A pull-down re-queries capital; the refresh indicator closes when the response reaches
        // receive.
        if (capitalClient != null) {
            capitalClient.request();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {}

    /**
     * Handles the capital query: request clears the property view and sends the query; receive
     * fills the view and updates the reset-account entry.
     */
    public class CapitalDataReceiver implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            // Posted for every response, table or not, so a running pull-to-refresh is always
            // ended on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null && scrollView.isRefreshing()) {
                        scrollView.onRefreshComplete(true);
                    }
                }
            });

            if (data instanceof StuffTableStruct) {
                final StuffTableStruct table = (StuffTableStruct) data;
                final int count = fieldIds.length;
                final String[][] values = new String[count][];

                // One row per id in fieldIds order; the first row is checked for null and
                // emptiness before its value is used.
                for (int i = 0; i < count; i++) {
                    values[i] = table.getStringRow(fieldIds[i]);
                }

                final String rongZiTitle = (String) table.getObjectValue(2943);
                post(new Runnable() {
                    @Override
                    public void run() {
                        personalPropertyView.setTextViewData(values);
                        personalPropertyView.updateRongZiTextTitle(rongZiTitle);

                        if (values[0] != null && values[0].length > 0) {
                            String totalValue = values[0][0];

                            // An eligible total takes the default account from row 2107 when
                            // present and shows the reset entry; any other total hides it.
                            if (isResetEligible(totalValue)) {
                                AccountInfo accountInfo = AccountManager4.getAccount(3);
                                String[] defAccount = table.getStringRow(2107);

                                if (defAccount != null && defAccount.length > 0) {
                                    usWeituoMore.setSimulationAccount(defAccount[0]);
                                }

                                usWeituoMore.showResetEntry();

                                // The current time is stored before the dialog shows, so later
                                // responses on the same day see isResetNeeded true and skip the
                                // dialog.
                                if (accountInfo != null && !isResetNeeded()) {
                                    SharedPrefsHelper.putLong("sp_hkus_weituo", "reset_account" +
                                            accountInfo.getQsId() + "#" + accountInfo.getAccountNumber(), DateUtils.now());
                                    usWeituoMore.showResetAccountDialog();
                                }
                            } else {
                                usWeituoMore.hideResetEntry();
                            }
                        }
                    }
                });
            }

            // The receiver unregisters after every response; the next request gets its instance id
            // again from RequestManager.getInstanceId.
            RequestManager.removeClient(this);
        }

        @Override
        public void request() {
            // Clearing is posted before the query is sent, so old figures disappear while the new
            // ones load; the query carries one control, id 36800, with value US.
            clearPropertyView();
            MiddlewareProxy.request(3707, 22001, RequestManager.getInstanceId(this),
                    "ctrlcount=1\r\nctrlid_0=36800\r\nctrlvalue_0=US\r\n");
        }

        private void clearPropertyView() {
            post(new Runnable() {
                @Override
                public void run() {
                    personalPropertyView.resetAll();
                }
            });
        }
    }
}
