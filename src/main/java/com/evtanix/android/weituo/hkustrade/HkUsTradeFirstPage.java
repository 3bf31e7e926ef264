/*
 * Shows the first page of Hong Kong/US trading: the account header, a currency-aware asset panel,
 * a list of entry items chosen by account type, a feedback item with a red dot, and an exit
 * button. onFinishInflate wires the views, and onForeground builds the page for the account
 * returned by AccountProvider.getAccount(3), unless the new TradeSession intercepts it. Asset data
 * comes from the inner AccountRequest. Its response rows are copied into mHKTextViewData and
 * mUSTextViewData, and the page then shows the set that matches the currency. Every change to the
 * asset arrays and views is posted to the view's handler, so the runs happen in the order they
 * were posted. Pull-to-refresh, the title's menu button and a successful account switch all end in
 * refreshPage or a new AccountRequest.request.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.hkustrade.view.CurrencySwitcher;
import com.evtanix.android.weituo.hkustrade.view.HKPersonalPropertyView;
import com.evtanix.android.weituo.hkustrade.view.HKTransCtrLayoutView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.PageComponent;
import unnamed.PageTitleProvider;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.LoginInfo;
import unnamed.StatusBarHelper;
import unnamed.DialogFactory;
import unnamed.AccountTypeUtil;
import unnamed.TradeFlagUtil;
import unnamed.A50CodeList;
import unnamed.AccountInfoRequest;
import unnamed.AccountQueryParam;
import unnamed.TitleStructBuilder;
import unnamed.TransactionRuleInfo;
import unnamed.TradeSession;
import unnamed.ThirdAccountParser;
import unnamed.LoginCallback;
import unnamed.HkAccount;
import unnamed.UsAccount;
import unnamed.Account;
import unnamed.RefreshCallback;
import unnamed.AccountProvider;
import unnamed.TradeRequestHelper;
import unnamed.CacheCleaner;
import unnamed.AccountInfo2;
import unnamed.Action2;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.SharedPrefsUtil;
import unnamed.ThirdAccountInfo;
import unnamed.DataStruct;
import unnamed.LoginRequest;
import unnamed.ErrorMessage;
import unnamed.RequestQueue;
import unnamed.StatisticsLogger;
import unnamed.Log2;
import unnamed.AppConfig;

public class HkUsTradeFirstPage extends FrameLayout implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<FirstpageVerticalScroller>, PageComponent, PageTitleProvider {

    /**
     * Frame id passed to the ActionRequest that refreshPage executes for a UsAccount.
     */
    private static final int FRAMEID = 3707;

    /**
     * Ten table keys read in this order by AccountRequest.receive; storeAccountInfos picks rows by
     * their index in this array, so reordering the keys changes which row lands in which asset
     * cell.
     */
    private static final int[] ASSERT_KEYS = {3003, 2147, 2116, 2125, 3726, 2172, 2951, 3915, 3914, 3913};

    /**
     * 子账户管理
     */
    private HkUsAccountMoreLayout mHkUsAccountLayout;
    /**
     * 资产布局
     */
    private HKPersonalPropertyView mHKPersonalPropertyView;

    /**
     * 意见反馈
     */
    private ListMenuItem mFeedbackLayout;

    /**
     * 退出按钮
     */
    private Button mExitBtn;

    /**
     * 主列表数据items
     */
    private LinearLayout mEntryLayout;

    /**
     * 账户类型
     */
    private String mCurAccountType;

    /**
     * 当前交易中的账户
     */
    private Account mAccount;

    private HKTransCtrLayoutView mHKTransCtrLayoutView;

    /**
     * Single receiver reused for every asset request; onBackground, onRemove and receive all
     * remove this same instance from RequestQueue.
     */
    private AccountRequest mRequestData;

    /**
     * hk,us资产
     */
    private String[][] mHKTextViewData;
    /**
     * Both arrays are sized to ASSERT_KEYS.length, but storeAccountInfos fills only indexes 0 to
     * 3. They are null until the first response and are set back to null by resetAssetData.
     */
    private String[][] mUSTextViewData;

    /**
     * Created anew on each onForeground; onBackground deactivates it and onRemove releases it.
     */
    private TradeSession mSession;

    private PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * hk,us切换登录的回调函数
     */
    private LoginCallback mLoginCallback = new LoginCallback() {
        @Override
        public void onLoginFinish() {
        }

        // After a login that onForeground started, this runs the same two requests that
        // onForeground runs directly when a fund account is already cached.
        @Override
        public void onLoginSuccess(String accountType, String userId, LoginInfo loginInfo) {
            if (mRequestData != null) {
                mRequestData.request();
            }
            requestAccountInfo();
        }

        @Override
        public void onLoginFail(String accountType, String userId, LoginInfo loginInfo) {
            //登录失败的时候，什么也不需要干
        }

        @Override
        public void onLoginRequset(LoginRequest request, LoginInfo info) {
        }
    };

    /**
     * Found lazily by initCurrencySwitcher, so it stays null until applyAccountType has run at
     * least once; the null checks in initCurrencyTheme, storeAccountInfos and
     * resetCurrencySwitcher cover the earlier calls.
     */
    private CurrencySwitcher mCurrencySwitcher;

    public HkUsTradeFirstPage(Context context) {
        super(context);
    }

    public HkUsTradeFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after inflation, from onFinishInflate, because every lookup here needs the child
     * views to exist; initListener relies on these fields being set.
     */
    private void initView() {
        mHkUsAccountLayout = (HkUsAccountMoreLayout) findViewById(R.id.account_layout);
        mHKTransCtrLayoutView = (HKTransCtrLayoutView) findViewById(R.id.hkus_trans_ctrl_layout);
        mEntryLayout = (LinearLayout) findViewById(R.id.entry_layout);
        mFeedbackLayout = (ListMenuItem) findViewById(R.id.feedback_layout);
        mFeedbackLayout.setValue(R.string.feedback_and_help_title, 2804);
        mFeedbackLayout.setSplitViewVisibility(View.GONE);
        mExitBtn = (Button) findViewById(R.id.exit_btn);
        mHKPersonalPropertyView = (HKPersonalPropertyView) findViewById(R.id.personal_capital_container);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        // The page's own refresh callbacks are onPullDownToRefresh and onPullUpToRefresh below;
        // only pulling down starts a request.
        mPullToRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        mPullToRefreshScrollView.setShowViewWhileRefreshing(true);
        mPullToRefreshScrollView.setOnRefreshListener(this);
    }


    /**
     * 根据账户类型，显示不同的entry信息，创建entry
     */
    private void createEntryItems() {
        // A null list from getCurrentPageEntryList leaves the layout empty; callers clear
        // mEntryLayout before this, so items are not duplicated.
        List<TransactionRuleInfo> entryInfos = getCurrentPageEntryList();
        if (entryInfos != null) {
            final int size = entryInfos.size();
            for (int i = 0; i < size; i++) {
                TransactionRuleInfo entry = entryInfos.get(i);
                // 获得红点显示情况
                ListMenuItem menuItem = createMenuItem(entry, entry.isShowRedPoint(mCurAccountType, entry.getLabelRes()));
                // The item is added before addTopMargin runs, so any spacer is appended after it.
                mEntryLayout.addView(menuItem);
                addTopMargin(i, menuItem, size);
            }
        }
    }


    /**
     * With three entries the layout ends up as item0, spacer, item1, spacer, item2; with one entry
     * it is item0, spacer. Only the items that get a spacer have their split line hidden.
     */
    private void addTopMargin(int i, ListMenuItem menuItem, int size) {
        if ((size == 1 && i == 0) || (size >= 2 && (i == 0 || i == 1))) {
            //列表前两项（只有一项时为第一项）之前添加顶部间距，并隐藏分割线
            View view = new View(HexinApplication.getInstance());
            // The dimension comes back as a float in pixels and is truncated to an int height.
            int marginTop = (int) getResources().getDimension(R.dimen.hkus_weituo_first_page_margin_top);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, marginTop);
            view.setLayoutParams(ll);
            mEntryLayout.addView(view);

            menuItem.setSplitViewVisibility(View.GONE);
        }
    }


    /**
     * 设置点击事件
     */
    private void initListener() {
        mHkUsAccountLayout.setHkUsAccountLayoutOnClickListener(this);
        mHkUsAccountLayout.setOnClickListener();
        mFeedbackLayout.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
    }

    /**
     * 初始化主题，并刷新各项红点
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        mFeedbackLayout.initDisplayAndBg();
        mHkUsAccountLayout.initTheme();
        mHKTransCtrLayoutView.initTheme();
        mHKPersonalPropertyView.initTheme();
        mExitBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_corner_button_background));
        initCurrencyTheme();
        // Spacer views from addTopMargin are plain Views, so the instanceof check skips them.
        // Every ListMenuItem here was tagged with its TransactionRuleInfo in createMenuItem.
        for (int i = 0; i < mEntryLayout.getChildCount(); i++) {
            View child = mEntryLayout.getChildAt(i);
            if (child instanceof ListMenuItem) {
                ListMenuItem menuItem = (ListMenuItem) child;
                menuItem.initDisplayAndBg();
                // The red dot is read again from the entry's stored state, so a dot cleared in a
                // click handler only disappears once this runs.
                TransactionRuleInfo entry = (TransactionRuleInfo) menuItem.getTag();
                if (entry.isShowRedPoint(mCurAccountType, entry.getLabelRes())) {
                    menuItem.setRedpointVisibiliable(View.VISIBLE);
                } else {
                    menuItem.setRedpointVisibiliable(View.INVISIBLE);
                }
            }
        }
        refreshFeedbackRedPoint();
    }

    private void initCurrencyTheme() {
        if (mCurrencySwitcher != null) {
            mCurrencySwitcher.initCurrencyTheme();
        }
    }

    private void setTextViewData(String[][] textViewData) {
        mHKPersonalPropertyView.setTextViewData(textViewData);
    }

    /**
     * 获取当前正在交易中的账户，和账户类型
     */
    private void initAccountType() {
        // Keeps an account already set by onForeground or refreshPage and fetches one only when
        // none is held.
        if (mAccount == null) {
            mAccount = AccountProvider.getAccount(3);
        }

        if (mAccount != null) {
            mCurAccountType = mAccount.getAccountTypeCode();

            // Falls back to the account info's type when the account has no type code, and writes
            // that value back into the account so later reads get it directly.
            if (TextUtils.isEmpty(mCurAccountType)) {
                AccountInfo2 uselessInfo = mAccount.getAccountInfo();

                if (uselessInfo != null) {
                    mCurAccountType = uselessInfo.accountType;
                    mAccount.setAccountType(mCurAccountType);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The receiver is created before initView so that pull-to-refresh, which initView enables,
        // never finds it null.
        mRequestData = new AccountRequest();
        initView();
        initListener();
    }


    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String qs) {
        return 0;
    }

    @Override
    public void onBackground() {
        // 关闭正在请求的消息
        RequestQueue.remove(mRequestData);
        // mSession is null if the page goes to the background before its first onForeground.
        if (mSession != null) {
            mSession.setActive(false);
        }
    }

    @Override
    public void onForeground() {
        // The steps below depend on this order: the account and session first, then the account
        // type, then the entry list and theme that read mCurAccountType.
        TradeFlagUtil.setTradeFlag(false);

        StatusBarHelper.updateStatusBar(6);
        mAccount = AccountProvider.getAccount(3);
        mSession = new TradeSession(6, mAccount);
        // When the session intercepts, the page is left exactly as it was and no request is sent.
        if (!mSession.isIntercepted()) {
            initAccountType();
            applyAccountType(mCurAccountType);
            mEntryLayout.removeAllViews();
            createEntryItems();
            initTheme();
            mHkUsAccountLayout.initTheme();
            mHkUsAccountLayout.showQSAccountData();

            // Only an HkAccount with a non-zero cached fund account asks for data at once; every
            // other case logs in first, and mLoginCallback makes the same two requests on success.
            if (mAccount instanceof HkAccount
                    && mAccount.getCachedFundAccount() != 0) {
                // 缓存了资金账号
                if (mRequestData != null) {
                    mRequestData.request();
                }
                requestAccountInfo();
            } else {
                // 未登录, 需要进行后续业务(查询到资金账号后查询资产)
                TradeRequestHelper.requestLogin(true, false, mLoginCallback, 2, false);
            }
            // Runs before any new response has been stored, so it shows the arrays from an earlier
            // response or null; resetAssetData, posted by request, clears them again shortly
            // after.
            if (mAccount instanceof HkAccount
                    && "HKD".equals(((HkAccount) mAccount).getCurrency())) {
                setTextViewData(mHKTextViewData);
            } else {
                setTextViewData(mUSTextViewData);

            }
        }
    }

    /**
     * 获得页面的引导项目列表
     */
    private List<TransactionRuleInfo> getCurrentPageEntryList() {
        List<TransactionRuleInfo> infoList = null;
        // An account type that has no key in the map yields null, which createEntryItems treats as
        // an empty list.
        Map<String, List<TransactionRuleInfo>> entryMap = A50CodeList.getEntryMap();

        if (entryMap != null) {
            infoList = entryMap.get(mCurAccountType);
        }

        return infoList;
    }

    /**
     * 创建单个view
     *
     * @param entry    当前的数据项
     * @param redPoint 是否显示红点
     */
    private ListMenuItem createMenuItem(TransactionRuleInfo entry, boolean redPoint) {
        ListMenuItem listMenuItem = (ListMenuItem) LayoutInflater.from(HexinApplication.getInstance()).inflate(
                R.layout.view_hkus_list_menu, null);
        // A frame id of 0 sets only the label; any other value also gives the item that target
        // frame.
        if (entry.getFrameId() == 0) {
            listMenuItem.setmLab(entry.getLabelRes());
        } else {
            listMenuItem.setValue(entry.getLabelRes(), entry.getFrameId());
        }
        listMenuItem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hkus_weituo_more_cell_hight)));

        if (redPoint) {
            listMenuItem.setRedpointVisibiliable(View.VISIBLE);
        } else {
            listMenuItem.setRedpointVisibiliable(View.INVISIBLE);
        }

        // Two labels are matched against fixed strings to pick special handling; all other entries
        // open their frame, or a browser at the entry's URL when getUrlRes is non-zero.
        listMenuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String statKey = entry.getStatKey();
                String clickLab = getResources().getString(entry.getLabelRes());
                // The customer-service branch returns without logging statKey or running an
                // action.
                if (TextUtils.equals(clickLab, "\u8054\u7cfb\u5ba2\u670d")) {
                    contactCustomerService();
                } else {
                    Action2 action = null;
                    if (TextUtils.equals(clickLab, "\u5b58\u53d6\u8d44\u91d1")) {
                        action = A50CodeList.getAccessFundsAction();
                        // Clears only the stored red-dot flag; this item's visible dot stays until
                        // initTheme rereads it.
                        entry.setShowRedPoint(mCurAccountType, entry.getLabelRes(), false);
                    } else {
                        if (entry.getUrlRes() == 0) {
                            action = new ActionRequest(1, entry.getFrameId());
                        } else {
                            String url = AppConfig.getInstance().getUrl(entry.getUrlRes());
                            action = new ActionRequest(1, entry.getFrameId());
                            EQGotoParam gotoParam = new EQGotoParam(
                                    19,
                                    CommonBrowserLayout
                                            .createCommonBrowserEnity(clickLab, url));
                            action.setParam(gotoParam);
                        }

                    }

                    // Logged for both the fixed-string funds entry and the generic entries, just
                    // before the action runs.
                    StatisticsLogger.onEvent(statKey);
                    MiddlewareProxy.executorAction(action);
                }
            }
        });
        listMenuItem.initDisplayAndBg();
        // The tag is what initTheme casts back to TransactionRuleInfo when it refreshes red dots.
        listMenuItem.setTag(entry);

        return listMenuItem;
    }

    /**
     * 查询交易帐号信息
     */
    private void requestAccountInfo() {
        // Repeats the lazy lookup of initAccountType, because the login callback can reach this
        // before any account is held.
        if (mAccount == null) {
            mAccount = AccountProvider.getAccount(3);
        }
        // Only an HkAccount that has account info builds a query; US accounts and accounts without
        // info send nothing.
        if (mAccount instanceof HkAccount && mAccount.getAccountInfo() != null) {
            AccountQueryParam param = buildQueryParam(mAccount.getAccountInfo(), mAccount);
            //判断是否是需要查询的闲储账户
            if (isQueryDue(param)) {
                new AccountInfoRequest(param).request();
            }
        }
    }

    /**
     * 构建查询参数
     */
    private AccountQueryParam buildQueryParam(AccountInfo2 accountInfo, Account account) {
        AccountQueryParam param = new AccountQueryParam();

        param.userId = MiddlewareProxy.getUserId();
        param.accountId = account.getAccountId();
        param.accountType = accountInfo.accountType;
        param.accountNo = accountInfo.accountNo;

        return param;
    }

    /**
     * Compares the current time in milliseconds with the stored value for this param's time key
     * and returns true when the gap exceeds 100 * 24 * 60 * 60 = 8,640,000.
     */
    private boolean isQueryDue(AccountQueryParam param) {
        int delt = 100;
        String timeKey = param.getTimeKey();

        Long lastData = SharedPrefsUtil.getLong(getContext(), "sp_xcs_hk", timeKey);
        Long currentDate = Long.valueOf(Calendar.getInstance(Locale.CHINA).getTimeInMillis());

        return (currentDate - lastData) > delt * 24 * 60 * 60;
    }

    private void refreshFeedbackRedPoint() {
        String sharedKey = getRedPointShowKey();

        if (!TextUtils.isEmpty(sharedKey)) {
            setRedpointIsShow(sharedKey);
        }
    }

    /**
     * 获取该页面下，红点显示的key
     */
    private String getRedPointShowKey() {
        // When there is no logged-in account id the key stays empty, and refreshFeedbackRedPoint
        // and the feedback click both skip their preference reads and writes. For example, id 123
        // with account type A gives sp_key_hkus_feedback_status123#A.
        String accountId = MiddlewareProxy.getHkUsLoginWeiTuoAccount();
        String sharedKey = "";
        if (accountId != null) {
            sharedKey = "sp_key_hkus_feedback_status" + accountId + "#" + AccountTypeUtil.getAccountType();
        }

        return sharedKey;
    }

    private void setRedpointIsShow(String sharedKey) {
        Boolean value = SharedPrefsUtil.getBoolean(getContext(),
                "sp_status", sharedKey, false);
        // The stored flag means the feedback page has been opened, so true hides the dot, and an
        // absent key (false) shows it.
        if (value) {
            mFeedbackLayout.setRedpointVisibiliable(View.INVISIBLE);
        } else {
            mFeedbackLayout.setRedpointVisibiliable(View.VISIBLE);
        }
    }

    @Override
    public void onRemove() {
        // 关闭正在请求的消息
        RequestQueue.remove(mRequestData);
        // Unlike onBackground, removal also clears the cache and releases the session.
        CacheCleaner.getInstance().clear();
        if (mSession != null) {
            mSession.release();
        }
    }


    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = null;
        String type = "";
        String context = "--";

        // The order of the checks matters: a UsAccount is matched first, then any account whose
        // type code is 90011, so an HkAccount with that code gets the second layout and not the HK
        // one.
        Account account = AccountProvider.getAccount(3);
        if (account != null) {
            if (account instanceof UsAccount) {
                type = account.getDisplayName() + "(" + Account.maskAccount(account.getAccountId()) + ")";
                context = getResources().getString(R.string.us_account_text);
            } else if (TextUtils.equals("90011", account.getAccountTypeCode())) {
                type = account.getDisplayName();
                context = getResources().getString(R.string.weituo_firstpage_account_text)
                        + "(" + Account.maskAccount(account.getAccountId()) + ")";
            } else if (account instanceof HkAccount) {
                type = account.getDisplayName() + "(" + Account.maskAccount(account.getAccountId()) + ")";
                context = getResources().getString(R.string.hk_account_text);
            }
        }
        String title = getResources().getString(R.string.moni_weituo_hk_trade_title);
        struct = new TitleStructBuilder().build(getContext(), title, context, type);
        // The back and menu views are looked up by fixed ids inside the built title views; the
        // menu view reloads the page through refreshPage.
        View backView = struct.getLeftView().findViewById(3002);
        backView.setOnClickListener(view -> {
            MiddlewareProxy.executorAction(new BackAction(1));
        });

        // 获取右侧菜单
        View menuView = struct.getRightView().findViewById(3001);
        menuView.setOnClickListener(v -> {
            refreshPage();
        });
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    public void showDialog(final String title, final String message) {
        // The dialog is built inside a posted Runnable, so showDialog can be called from receive,
        // whose other view work is also posted.
        post(new Runnable() {
            @Override
            public void run() {
                String ok_label = getResources().getString(R.string.button_ok);
                final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, message, ok_label);
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(view -> dialog.dismiss());
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        //账户切换
        if (v == mHkUsAccountLayout) {
            StatisticsLogger.onEvent("duozhanghaoqiehuan");
            // refreshPage runs once in beforeLogin, and again, posted, after a successful login; a
            // failed login leaves the earlier refresh in place.
            CacheCleaner.getInstance().switchAccount(new LoginCallback() {
                @Override
                public void onLoginFinish() {
                }

                @Override
                public void onLoginSuccess(String accountType, String userId, LoginInfo loginInfo) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            refreshPage();
                        }
                    });
                }

                @Override
                public void onLoginFail(String accountType, String userId, LoginInfo loginInfo) {
                    // 登录失败什么也不需要做

                }

                @Override
                public void onLoginRequset(LoginRequest request, LoginInfo info) {
                }
            }, new RefreshCallback() {
                @Override
                public void beforeLogin() {
                    refreshPage();
                }
            }, 1, 2);
        } else if (v == mExitBtn) {
            showExitDialog();
        } else {
            Action2 request = null;
            String statKey = "";
            switch (v.getId()) {
                case R.id.feedback_layout:
                    //意见反馈跳转到网页，此处使用EQGotoParam来跳转到网页;
                    request = new ActionRequest(1, mFeedbackLayout.getFrameId(), false);
                    String mLab = mFeedbackLayout.getmLab();
                    String pageUrl = AppConfig.getInstance().getUrl(R.string.feedback_and_help_page_url);
                    EQGotoParam gotoParam = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(mLab, pageUrl, "no"));
                    request.setParam(gotoParam);
                    // Writes true under the same key that setRedpointIsShow reads, so the feedback
                    // dot is hidden at the next refreshFeedbackRedPoint.
                    String sharedKey = getRedPointShowKey();
                    if (!TextUtils.isEmpty(sharedKey)) {
                        SharedPrefsUtil.putBoolean(getContext(), "sp_status", sharedKey, true);
                    }
                    statKey = "fankui";
                    break;
                default:
                    break;
            }

            // A click on a view with any other id logs an empty stat key and runs no action,
            // because request stays null.
            StatisticsLogger.onEvent(statKey);
            if (request != null) {
                MiddlewareProxy.executorAction(request);
            }
        }
    }

    /**
     * 联系客服
     */
    private void contactCustomerService() {
        String accountType = AccountTypeUtil.getAccountType();
        String eventStr = AccountTypeUtil.buildStatKey("bdkfdh");
        StatisticsLogger.onEvent(eventStr);

        AccountTypeUtil.callCustomerService(accountType, getContext());
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        // Always takes a fresh account instead of keeping mAccount, so the page follows an account
        // switch.
        mAccount = AccountProvider.getAccount(3);
        initAccountType();
        // A US account is handed to FRAMEID through an ActionRequest and none of this page's views
        // are rebuilt.
        if (mAccount instanceof UsAccount) {
            ActionRequest action = new ActionRequest(0, FRAMEID);
            MiddlewareProxy.executorAction(action);
        } else {
            // 获取并设置帐户名
            if (mHkUsAccountLayout != null) {
                mHkUsAccountLayout.refreshAccountLayoutInfo();
            }

            // The list is rebuilt before applyAccountType, like onForeground, so the entries
            // always match the current mCurAccountType.
            mEntryLayout.removeAllViews();
            createEntryItems();

            applyAccountType(mCurAccountType);

            refreshFeedbackRedPoint();

            mHkUsAccountLayout.showQSAccountData();

            // Starts a new asset request, which first posts resetAssetData to clear the shown
            // values.
            if (mRequestData != null) {
                mRequestData.request();
            }
        }
    }

    /**
     * 退出系统
     */
    private void showExitDialog() {
        String dialogLab = getResources().getString(R.string.system_info);
        StringBuffer dialogContent = new StringBuffer();

        String cancelBtnText = getResources().getString(R.string.button_cancel);
        String okBtnText = getResources().getString(R.string.button_ok);

        Account account = AccountProvider.getAccount(3);

        if (account instanceof HkAccount) {
            dialogContent.append(getResources().getString(R.string.hkustrade_transaction_exit_hk_account));
        } else if (account instanceof UsAccount) {
            dialogContent.append(getResources().getString(R.string.hkustrade_transaction_exit_us_account));
        }

        String dialogText = dialogContent.toString();

        final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), dialogLab, dialogText, cancelBtnText, okBtnText);

        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                StatusBarHelper.exitTrade();
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 重置资产数据
     */
    private void resetAssetData() {
        // Posted to the view's handler so it runs in order with storeAccountInfos and the display
        // Runnable from receive, which are posted the same way.
        post(new Runnable() {

            @Override
            public void run() {
                mHKPersonalPropertyView.resetAll();
                mHKTextViewData = null;
                mUSTextViewData = null;
            }
        });
    }

    /**
     * 按港币、美元分别整理资产数据
     */
    private void storeAccountInfos(final String[][] assetCellData) {
        // The arrays are created once and then refilled in place, so the references already handed
        // to CurrencySwitcher and the property view see the new rows.
        post(new Runnable() {
            @Override
            public void run() {
                if (mHKTextViewData == null) {
                    mHKTextViewData = new String[ASSERT_KEYS.length][];
                }
                // The HK cells take rows 0, 1, 3 and 2 in that order, so cell 2 holds the row for
                // ASSERT_KEYS[3] (2125) and cell 3 the row for ASSERT_KEYS[2] (2116).
                mHKTextViewData[0] = assetCellData[0];
                mHKTextViewData[1] = assetCellData[1];
                mHKTextViewData[2] = assetCellData[3];
                mHKTextViewData[3] = assetCellData[2];

                if (mUSTextViewData == null) {
                    mUSTextViewData = new String[ASSERT_KEYS.length][];
                }
                // The US cells take rows 9, 8, 7 and 6, which are keys 3913, 3914, 3915 and 2951;
                // the remaining rows are not stored.
                mUSTextViewData[0] = assetCellData[9];
                mUSTextViewData[1] = assetCellData[8];
                mUSTextViewData[2] = assetCellData[7];
                mUSTextViewData[3] = assetCellData[6];
                // The switcher gets the US array first and the HK array second.
                if (mCurrencySwitcher != null) {
                    mCurrencySwitcher.setAccountInfos(mUSTextViewData, mHKTextViewData);
                }
            }
        });
    }

    private void resetCurrencySwitcher() {
        if (mCurrencySwitcher != null) {
            // Hides the switcher and detaches its listener, then puts back the default
            // profit-and-loss title that the 90003 branch replaces.
            mCurrencySwitcher.resetAll();
            mCurrencySwitcher.setLogoLayoutVisibility(View.GONE);
            mCurrencySwitcher.removeEventListener();
        }

        mHKPersonalPropertyView.setYingkuiTitleText(getResources().getString(R.string.weituo_firstpage_total_yingkui_text));
    }

    /**
     * 切换账户，页面变化
     */
    private void applyAccountType(String accountType) {
        // initCurrencySwitcher runs first, so mCurrencySwitcher is no longer null when the 90003
        // branch uses it.
        initCurrencySwitcher();
        initCurrencyTheme();
        // Only account type 90003 shows the currency switcher, with its listener and the
        // cumulative profit-and-loss title; every other type, null included, goes through
        // resetCurrencySwitcher.
        if ("90003".equals(accountType)) {
            mCurrencySwitcher.setLogoLayoutVisibility(View.VISIBLE);
            mCurrencySwitcher.addEventListener();
            mHKPersonalPropertyView.setYingkuiTitleText(getContext().getResources()
                    .getString(R.string.weituo_firstpage_yingkui_text_leiji));
        } else {
            resetCurrencySwitcher();
        }
    }

    private void initCurrencySwitcher() {
        // The lookup is cached, but the views and the container link are set again on every call.
        if (mCurrencySwitcher == null) {
            mCurrencySwitcher = (CurrencySwitcher) findViewById(R.id.personal_capital_currency_switcher);
        }
        mCurrencySwitcher.initCurrencyViews();
        mCurrencySwitcher.setmPersonalCapitalContainer(mHKPersonalPropertyView);
    }

    /**
     * Sends the asset query and turns its response into asset rows, a financing title and
     * third-party account entries, passing all view work to the outer view's handler.
     */
    class AccountRequest implements DataReceiver {
        private AccountRequest() {
        }

        @Override
        public void receive(final DataStruct response) {
            // The refresh indicator is stopped for every response type, error messages included.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                        mPullToRefreshScrollView.onRefreshComplete(true);
                    }
                }
            });

            // Any response that is neither a table nor an ErrorMessage is only removed from the
            // queue.
            if (response instanceof StuffTableStruct) {
                StuffTableStruct stuffTable = (StuffTableStruct) response;
                String moneySweepData = null;
                // A missing or non-String value, or an empty string, leaves the list of
                // third-party entries empty rather than null.
                Object moneySweep = stuffTable.getObjectValue(2947);
                if (moneySweep instanceof String) {
                    moneySweepData = (String) moneySweep;
                }
                List<ThirdAccountInfo> entry = new ArrayList<ThirdAccountInfo>();
                if (!TextUtils.isEmpty(moneySweepData)) {
                    entry = ThirdAccountParser.parse(moneySweepData);
                }
                // A key with no data gives a null row, and storeAccountInfos passes the chosen
                // rows on unchanged.
                int key = ASSERT_KEYS.length;
                String[][] assetCellData = new String[key][];
                for (int i = 0; i < assetCellData.length; i++) {
                    assetCellData[i] = stuffTable.getStringRow(ASSERT_KEYS[i]);
                }
                // The data Runnable is posted before the display Runnable below, so the display
                // reads arrays that have already been filled.
                storeAccountInfos(assetCellData);

                final String title = (String) stuffTable.getObjectValue(2943);
                final String currencyType = AccountTypeUtil.getCurrency();
                final List<ThirdAccountInfo> entries = entry;

                post(new Runnable() {
                    @Override
                    public void run() {
                        // The currency here comes from AccountTypeUtil and not from the account,
                        // unlike the check in onForeground.
                        if ("HKD".equals(currencyType)) {
                            setTextViewData(mHKTextViewData);
                        } else {
                            setTextViewData(mUSTextViewData);
                        }
                        mHKPersonalPropertyView.updateRongZiTextTitle(title);
                        AccountTypeUtil.handleEntryInfos(getContext(), entries);
                    }
                });
            } else if (response instanceof ErrorMessage) {
                ErrorMessage errResponse = (ErrorMessage) response;
                //展示交易错误
                String title = errResponse.getTitle();
                String contentInfo = errResponse.getContent();
                showDialog(title, contentInfo);
            }
            // Removes the outer field rather than this, which is the same object because
            // mRequestData is the only instance created.
            RequestQueue.remove(mRequestData);
        }

        @Override
        public void request() {
            // The reset is only posted, so it runs later on the view's handler, but still ahead of
            // the Runnables that receive posts for the response.
            resetAssetData();
            // The id returned by enqueue is sent with the request and ties the response back to
            // this receiver.
            int queueId = enqueue(this); // 压入消息队列
            MiddlewareProxy.request(3300, 22000,
                    queueId, "");
        }

        private int enqueue(DataReceiver receiver) {
            int queueId = -1;
            try {
                // When the queue is full the exception is only logged, and -1 is returned and
                // still sent as the queue id.
                queueId = RequestQueue.add(receiver);
            } catch (QueueFullException e) {
                Log2.log(e);
            }
            return queueId;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
        // Each pull sends a full asset request; receive ends the refresh animation through
        // onRefreshComplete.
        if (mRequestData != null) {
            mRequestData.request();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
    }
}
