/*
 * Shows a margin-trading account's capital and liability summary above a three-tab position table,
 * and keeps both in step with login and account changes. onPageFinishInflate must run first: it
 * binds the views and creates the timer and the DrykManager, which later calls back into
 * updateCapitalView and notifyCapitalDataArrive. Incoming maps are posted to the UI thread, where
 * single values are cached in string fields and shown only once the full set is present. Login
 * results, account switches and the refresh button all clear the display and caches before asking
 * the manager again.
 */
package com.evtanix.android.weituo.rzrq;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.weituo.component.ZcfZTabContentView;
import com.evtanix.android.weituo.rzrq.view.RZRQScrollView;
import com.evtanix.android.weituo.rzrq.view.RzrqChiCangTitleView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.TradeUtil;
import unnamed.TabInfo;
import unnamed.TableData;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.DrykManager;
import unnamed.DrykManagerImpl;
import unnamed.CapitalUpdateListener;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.ActionDispatcher;
import unnamed.TitleBarBuilder;
import unnamed.DialogFactory;
import unnamed.AccountData;
import unnamed.ClockManager;
import unnamed.Logger;
import unnamed.LifecycleTimer;
import unnamed.ModelUpdateListener;
import unnamed.RefreshClickHandler;
import unnamed.LoginStateListener;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.RefreshCallback;
import unnamed.AccountManager4;
import unnamed.TradeRequestHelper;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.PageJumper;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ProtocolManager;

/**
 * Implements the page, scroll, title, tab-model and capital callback interfaces itself, so the
 * data manager, the scroll view and both title views all report back to this one object.
 */
public class RZRQZcfzTable extends RelativeLayout implements View.OnClickListener, RZRQScrollView.ShowListHeaderListener, RzrqChiCangTitleView.TitleChangeListener, PageLifecycle, ComponentContainerListener, DrykManager.Callback, CapitalUpdateListener, ModelUpdateListener {
    private LinearLayout bottomChicangView, topFixLayout;
    /**
     * Label views are only recoloured in applyTheme; their text comes from the layout.
     */
    private TextView collateralRatioLabel, availableMarginLabel, totalCapitalLabel, totalMarketLabel, totalLiabilityLabel, totalProfitLabel, todayProfitLabel, netWorthLabel;
    /**
     * Value views are reset to "--" by resetDisplayValues and clearValues, and filled by
     * applyCapitalValues only when every cached string below is non-null.
     */
    private TextView collateralRatioValue, availableMarginValue, totalCapitalValue, totalLiabilityValue, totalProfitValue, todayProfitValue, netWorthValue;
    /**
     * Cached strings outlive a single updateCapitalView call, so a key missing from one map keeps
     * the value from an earlier map. resetDisplayValues nulls them all, so nothing is shown again
     * until a complete set has arrived.
     */
    private String collateralRatio, availableMargin, totalProfit = null, totalCapital, totalLiability, netWorthAmount, totalMarketValue = null;
    private RelativeLayout layoutTitle;

    public RZRQZcfzTable(Context context) {
        super(context);
    }

    public RZRQZcfzTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public RZRQZcfzTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One builder is reused for every getTitleStruct call and released in onRemove.
     */
    private TitleBarBuilder titleStructBuilder = new TitleBarBuilder();

    @Override
    public TitleStruct getTitleStruct() {
        // The title text is cleared before each build, so the title struct carries no text.
        titleStructBuilder.setTitleText((String) null);
        // The login listener, the account-change callback and the shared refresh handler are
        // passed in, so title-bar actions route back into this page.
        return titleStructBuilder.build(getContext(), rzrqLoginStateListener, accountChangeListener, getCommonRefreshClickHandler());
    }

    protected RefreshClickHandler refreshClickHandler;

    /**
     * Created on first use and cached. The click sends a statistics event, re-requests capital
     * data through refreshData (which also clears the manager's stopped flag) and asks the tab
     * title view to reload its page data.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent(1, "refresh", null);
                    refreshData();
                    if (tabTitleView != null) {
                        tabTitleView.requestPageData();
                    }
                }
            };
            refreshClickHandler = new RefreshClickHandler(clickListener) {
                @Override
                public boolean canRefresh() {
                    // Refresh is allowed whenever forceRefresh is set; otherwise the base
                    // handler's own rule decides.
                    return (RZRQZcfzTable.this.forceRefresh || super.canRefresh());
                }
            };
        }
        return refreshClickHandler;
    }

    /**
     * Starts true and is set true again each time capital data arrives in notifyCapitalDataArrive,
     * letting canRefresh pass regardless of the base check.
     */
    protected boolean forceRefresh = true;

    @Override
    public boolean getBottomVisiable() {
        // Always true: the bottom bar stays visible on this page.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns false, so no menu item is handled here.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Reapplies background colours when the container comes forward. contentView is checked
        // because initView may not have found that id.
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
        if (contentView != null) {
            contentView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.curve_bg));
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    private LifecycleTimer lifecycleHelper;

    /**
     * Must run before onForeground and onBackground, which use lifecycleHelper without a null
     * check.
     */
    @Override
    public void onPageFinishInflate() {
        initView();
        lifecycleHelper = new LifecycleTimer();
        drykManager = new DrykManagerImpl();
        // The cast picks the Callback overload. Registering this object as both callback and
        // capital listener means every response from the manager comes back here.
        drykManager.setCallback((DrykManager.Callback) this);
        drykManager.setCapitalUpdateListener(this);
    }

    /**
     * Returns 0 and ignores the message.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Both title views are forwarded together, and only when both are bound.
        if (tabTitleView != null && topListHeaderView != null) {
            tabTitleView.onBackground();
            topListHeaderView.onBackground();
        }
        // Stops the timer that onForeground started.
        lifecycleHelper.stop();
        if (getParent() != null) {
            // Saves the navigation bar's selected index in the runtime data manager. This is
            // skipped when the page has no parent, or when the bar or the manager is missing.
            ButtonBar bthbtn = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (MiddlewareProxy.getmRuntimeDataManager() != null && bthbtn != null) {
                MiddlewareProxy.getmRuntimeDataManager().setNaviSelectedIndex(bthbtn.getSelectedIndex());
            }
        }
        // The protocol manager singleton is released on every trip to the background.
        ProtocolManager.getInstance().release();
    }

    @Override
    public void onForeground() {
        // Order matters: the theme is applied first, then data is requested, then the tab views
        // are brought forward and themed, and the timer starts last.
        applyTheme();
        requestInitialData();
        if (tabTitleView != null && topListHeaderView != null) {
            tabTitleView.onForeground();
            tabTitleView.initTheme();
            topListHeaderView.initTheme();
        }
        lifecycleHelper.start();
    }

    /**
     * Passed both to the title struct builder and to TradeRequestHelper.requestLogin, so a login
     * started from either place ends in onLoginResult below.
     */
    private LoginStateListener rzrqLoginStateListener = new LoginStateListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onDataArrive(DataStruct ds, ResponseData responseData) {
        }

        @Override
        public void onLoginResult(String logoutReason, String brokerId, ResponseData info) {
            // Only status values 2, 6 and 8 take the reload path. Any other status, or a null
            // response, sends the user to the default page instead.
            if (info != null && (info.status == 2 || info.status == 6 || info.status == 8)) {
                // Runs on the UI thread because every step touches views.
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // clearValues blanks the views and the tab table, then resetDisplayValues
                        // nulls the cached strings. Without the second call, values from the
                        // previous session could be combined with new ones when the next map
                        // arrives.
                        clearValues();
                        RZRQZcfzTable.this.resetDisplayValues();
                        refreshData();
                        if (tabTitleView != null) {
                            tabTitleView.requestPageData();
                        }
                        refreshTabContent();
                        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentContainer() != null) {
                            // Rebuilds the title bar so it reflects the new login state; skipped
                            // if no UI manager or container is current.
                            MiddlewareProxy.getUiManager().getCurrentContainer().setTitleBarStruct(RZRQZcfzTable.this.getTitleStruct(), null);
                        }
                    }
                });
            } else {
                // The jump is posted to the main looper rather than run on the callback's thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        openDefaultPage();
                    }
                });
            }
        }

        @Override
        public void onLogoutResult(String logoutReason, String brokerId, ResponseData info) {
        }
    };

    /**
     * Runs when the account changes. It goes through the same reset and reload as a successful
     * login, but runs directly on the calling thread without posting, and then hands the account
     * to ActionDispatcher.
     */
    RefreshCallback accountChangeListener = new RefreshCallback() {
        @Override
        public void a() {
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            // Accounts carrying either marker type, or accepted by TradeUtil.isSupported, reload
            // the page. Anything else falls through to the default page.
            if (accountInfo instanceof ExcludedRequestMarker || accountInfo instanceof LocalRequestMarker
                    || TradeUtil.isSupported(accountInfo)) {
                clearValues();
                RZRQZcfzTable.this.resetDisplayValues();
                refreshData();
                if (tabTitleView != null) {
                    tabTitleView.requestPageData();
                }
                refreshTabContent();
                if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentContainer() != null) {
                    MiddlewareProxy.getUiManager().getCurrentContainer().setTitleBarStruct(RZRQZcfzTable.this.getTitleStruct(), null);
                }
                ActionDispatcher.getInstance().dispatch(accountInfo);
            } else {
                openDefaultPage();
            }
        }
    };

    /**
     * Chooses how to fetch data. With an account whose data passes isValid on key 4 and which is
     * logged in, it calls requestDRYKData(true). With no account at all, it fires a flagged action
     * request. Otherwise a login timestamp of 0 starts a login whose result arrives in
     * rzrqLoginStateListener, and any other timestamp calls requestDRYKData(false).
     */
    private void requestInitialData() {
        boolean isRequestedDRYK = false;
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (accountInfo != null) {
            AccountData accountData = (AccountData) accountInfo.getAccountData();
            // The account data must be non-null and must accept its own value for key 4 through
            // isValid.
            if (accountData != null && accountData.isValid(accountData.getValue(4))) {
                if (accountInfo.isLoggedIn()) {
                    requestDRYKData(true);
                    isRequestedDRYK = true;
                }
            }
        }
        if (!isRequestedDRYK) {
            if (accountInfo == null) {
                ActionRequest dialogRequest = new ActionRequest(0, 2602);
                dialogRequest.setFlag(true);
                MiddlewareProxy.executorAction(dialogRequest);
            } else {
                if (accountInfo.getLoginTimestamp() == 0L) {
                    TradeRequestHelper.requestLogin(true, false, rzrqLoginStateListener, 1, true);
                } else {
                    requestDRYKData(false);
                }
            }
        }
    }

    /**
     * A full reset. All cached strings, including netWorthAmount, are nulled, and every value
     * view, including the available and today-profit views, shows "--" in the dark text colour.
     * Unlike clearValues, it resets colours and leaves the tab table alone.
     */
    private void resetDisplayValues() {
        netWorthAmount = null;

        this.collateralRatio = null;
        this.availableMargin = null;
        this.totalCapital = null;
        this.totalLiability = null;
        this.totalProfit = null;
        this.totalMarketValue = null;

        // The dark colour here replaces any profit colouring left by ListUtils.setProfitText.
        availableValue.setText("--");
        availableValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        netWorthValue.setText("--");
        netWorthValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        collateralRatioValue.setText("--");
        collateralRatioValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        availableMarginValue.setText("--");
        availableMarginValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalCapitalValue.setText("--");
        totalCapitalValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalLiabilityValue.setText("--");
        totalLiabilityValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalMarketValues.setText("--");
        totalMarketValues.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalProfitValue.setText("--");
        totalProfitValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        todayProfitValue.setText("--");
        todayProfitValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * Clears the stopped flag first, so a manager stopped earlier will take the new request. After
     * onRemove the manager is null and requestDRYKData only logs.
     */
    private void refreshData() {
        if (drykManager != null) {
            drykManager.setStopped(false);
        }
        requestDRYKData(true);
    }

    /**
     * Stops, releases and detaches the manager, then drops it. Any later requestDRYKData call
     * finds null and only logs.
     */
    @Override
    public void onRemove() {
        if (drykManager != null) {
            drykManager.setStopped(true);
            drykManager.release();
            drykManager.setCallback((DrykManager.Callback) null);
            drykManager = null;
        }
        if (tabTitleView != null && topListHeaderView != null) {
            tabTitleView.onRemove();
            topListHeaderView.onRemove();
        }
        // Releases the shared title builder and destroys the refresh handler, if one was created.
        titleStructBuilder.release();
        if (refreshClickHandler != null) {
            refreshClickHandler.destroy();
        }
    }

    @Override
    public void onActivity() {
        // Forwarded only when both title views are bound.
        if (tabTitleView != null && topListHeaderView != null) {
            tabTitleView.onActivity();
            topListHeaderView.onActivity();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }


    /**
     * Handles three click targets. The title row sends a jump statistic and then an action
     * request. The collateral help button opens a browser page whose text is a resource string
     * formatted with the account id. The profit help button sends a flagged click statistic and
     * then shows a message dialog.
     */
    @Override
    public void onClick(View v) {
        if (layoutTitle == v) {
            StatisticsUtil.sendJumpEvent("fuzhai", new StatParam(String.valueOf(2834)));
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2834, 0));
        } else if (R.id.help_btn == v.getId()) {
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            // With no account, an empty id is put into the format string, so the page still opens.
            String mAccountId = accountInfo != null ? accountInfo.getAccountId() : "";
            String msg = String.format(getResources().getString(R.string.rzrq_collateral_des), mAccountId);
            ActionRequest request = new ActionRequest(1, 2833);

            request.setParam(
                    new EQParam(19,
                            CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.rzrq_dbp_des_page_title), msg)));
            MiddlewareProxy.executorAction(request);
        } else if (R.id.jryk_help_btn == v.getId()) {
            StatisticsUtil.sendClickEventWithFlag(1, "dryk", null, true);
            showMessageDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title), getResources().getString(R.string.weituo_firstpage_yingkui_tips));
        }
    }

    /**
     * Builds a new dialog on each call, and its OK button dismisses it. Any exception thrown by
     * show() is logged rather than passed on.
     */
    private void showMessageDialog(String title, String message) {
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, message, null, null, getResources().getString(R.string.button_ok));
        if (dialog != null) {
            View ok_btn = dialog.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Reapplies theme colours to backgrounds, labels and values. Today's and total profit are
     * recoloured only while they show "--", so a colour set by ListUtils.setProfitText for a real
     * number survives a theme pass.
     */
    private void applyTheme() {
        int layoutTitleBgResId = ThemeManager.getDrawableRes(getContext(), R.drawable.selector_weituo_firstpage_item_bg);
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
        this.findViewById(R.id.split_view).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
        this.findViewById(R.id.divider_tab_title).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        this.findViewById(R.id.divider_line_top).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        findViewById(R.id.layout1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        layoutTitle.setBackgroundResource(layoutTitleBgResId);
        bottomChicangView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int lightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int darkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        collateralRatioLabel.setTextColor(lightColor);
        availableMarginLabel.setTextColor(lightColor);
        totalCapitalLabel.setTextColor(lightColor);
        totalLiabilityLabel.setTextColor(lightColor);
        totalProfitLabel.setTextColor(lightColor);
        todayProfitLabel.setTextColor(lightColor);
        netWorthLabel.setTextColor(lightColor);
        totalMarketLabel.setTextColor(lightColor);
        availableMarginValue.setTextColor(darkColor);
        availableValue.setTextColor(darkColor);
        netWorthValue.setTextColor(darkColor);
        totalCapitalValue.setTextColor(darkColor);
        totalLiabilityValue.setTextColor(darkColor);
        totalMarketValues.setTextColor(darkColor);
        if ("--".equals(todayProfitValue.getText().toString())) {
            todayProfitValue.setTextColor(darkColor);
        }
        if ("--".equals(totalProfitValue.getText().toString())) {
            totalProfitValue.setTextColor(darkColor);
        }
        availableLabel.setTextColor(lightColor);
        collateralRatioValue.setTextColor(darkColor);
        textLeft.setTextColor(lightColor);
        textRight.setTextColor(lightColor);
        int lineColor = ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color);
        divideLine.setBackgroundColor(lineColor);
        this.findViewById(R.id.divide_line_container).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.apply_item_bg));
        // The header row is optional in the layout, so each call on it is guarded.
        if (headerListItem != null) {
            headerListItem.setBackgroundColorResId(R.color.white_FFFFFF);
            headerListItem.initTheme();
            headerListItem.setBottomDividerColor(R.color.weituo_chicang_line_color);
            headerListItem.seTopDividerColor(R.color.weituo_chicang_line_color);
        }
        // The sticky header container gets the same white background as the main block.
        topFixLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
    }

    private TextView availableValue, availableLabel, textLeft, textRight;
    private View divideLine;

    /**
     * Binds every view by id and wires the callbacks together. The tab content reports model
     * updates here; the scroll view reports header show and hide; both title views forward tab
     * clicks to the tab content; and the top header reports title changes back so the tab title
     * shows the same selection.
     */
    public void initView() {
        bottomChicangView = (LinearLayout) this.findViewById(R.id.bottom_chicang_view);
        layoutTitle = (RelativeLayout) this.findViewById(R.id.layouttitle);
        layoutTitle.setOnClickListener(this);
        collateralRatioLabel = (TextView) this.findViewById(R.id.collateral_ratio);
        availableMarginLabel = (TextView) this.findViewById(R.id.available_margin);
        totalCapitalLabel = (TextView) this.findViewById(R.id.total_capital);
        totalLiabilityLabel = (TextView) this.findViewById(R.id.total_liability);
        totalProfitLabel = (TextView) this.findViewById(R.id.total_profit);
        totalProfitValue = (TextView) this.findViewById(R.id.total_profit_value);
        totalMarketLabel = (TextView) this.findViewById(R.id.total_market);
        totalMarketValues = (TextView) this.findViewById(R.id.total_market_values);
        collateralRatioValue = (TextView) this.findViewById(R.id.collateral_ratio_value);
        availableMarginValue = (TextView) this.findViewById(R.id.available_margin_value);
        totalCapitalValue = (TextView) this.findViewById(R.id.total_capital_value);
        totalLiabilityValue = (TextView) this.findViewById(R.id.total_liability_value);
        todayProfitLabel = (TextView) this.findViewById(R.id.today_profit);
        todayProfitValue = (TextView) this.findViewById(R.id.today_profit_value);
        netWorthLabel = (TextView) this.findViewById(R.id.net_worth);
        netWorthValue = (TextView) this.findViewById(R.id.net_worth_value);
        this.findViewById(R.id.help_btn).setOnClickListener(this);
        this.findViewById(R.id.jryk_help_btn).setOnClickListener(this);
        availableLabel = (TextView) this.findViewById(R.id.available);
        availableValue = (TextView) this.findViewById(R.id.available_value);
        textLeft = (TextView) this.findViewById(R.id.text_left);
        textRight = (TextView) this.findViewById(R.id.text_right);
        divideLine = this.findViewById(R.id.divide_line);
        // This id comes from a different R class than the rest of the page.
        contentView = findViewById(com.evtanix.busannocore.R.id.content);
        topFixLayout = (LinearLayout) findViewById(R.id.top_fix_layout);
        // The sticky header stays invisible until onShowListHeader(true) is called. INVISIBLE
        // keeps its layout space.
        topFixLayout.setVisibility(View.INVISIBLE);

        tabTitleView = (RzrqChiCangTitleView) this.findViewById(R.id.tab);
        topListHeaderView = (RzrqChiCangTitleView) this.findViewById(R.id.top_list_header);
        tabContentView = (ZcfZTabContentView) this.findViewById(R.id.tabcontent);
        tabContentView.setOnModelUpdateListener(RZRQZcfzTable.this);
        RZRQScrollView scrollView = (RZRQScrollView) this.findViewById(R.id.scroll_view);
        scrollView.setOnShowListHeaderListener(bottomChicangView, this);

        headerListItem = (DragableListViewItemExt) this.findViewById(R.id.header);
        if (headerListItem != null) {
            // Font type 5 is applied to the header row only when it exists.
            headerListItem.setFontType(5);
        }
        initTabs();
        topListHeaderView.setTabClickListener(tabContentView);
        topListHeaderView.setTitleChangeListener(this);
        tabTitleView.setTabClickListener(tabContentView);
    }

    private ZcfZTabContentView tabContentView;
    private RzrqChiCangTitleView tabTitleView, topListHeaderView;
    private View contentView;
    private DragableListViewItemExt headerListItem;

    /**
     * Builds three tabs keyed "xy", "rz" and "rq" in that order. Index 0 is passed as the starting
     * tab, so "xy" is selected first.
     */
    private void initTabs() {
        List<TabInfo> tabInfoList = new ArrayList<>();
        TabInfo xy = new TabInfo();
        xy.setKey("xy");
        TabInfo rz = new TabInfo();
        rz.setKey("rz");
        TabInfo rq = new TabInfo();
        rq.setKey("rq");
        tabInfoList.add(xy);
        tabInfoList.add(rz);
        tabInfoList.add(rq);
        tabContentView.initView(tabInfoList, 0, "", "");
    }

    private void openDefaultPage() {
        // Jumps through PageJumper with a fixed set of arguments; used whenever the login or
        // account checks fail.
        PageJumper.getInstance().jump(getContext(), 3, null, 1, "");
    }

    /**
     * Returns the text after the first newline, or null. For example, "Total\n1,234.50" gives
     * "1,234.50" and "a\nb\nc" gives "b". A single line such as "1,234.50" gives null, and so does
     * "a\n", because split drops trailing empty strings and leaves only one element.
     */
    private String extractSecondLine(String source) {
        if (source != null) {
            String[] sourceArray = source.split("\n");
            if (sourceArray.length > 1) {
                return sourceArray[1];
            }
        }
        return null;
    }

    /**
     * Holds the most recent tips dialog, so at most one is open at a time.
     */
    private Dialog tipsDialog;

    /**
     * Dismisses a dialog that is still showing before building the next one, so repeated errors
     * replace each other instead of stacking. The OK handler reads the field, so it dismisses
     * whichever dialog the field holds when it is clicked.
     */
    public void showTipsDialog(String title, String message) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogFactory.createTipsDialog(getContext(), title, message, getResources().getString(R.string.button_ok));
        if (tipsDialog != null) {
            View ok_btn = tipsDialog.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
        }
    }

    private void refreshTabContent() {
        // Asks the tab content to reload its current data.
        tabContentView.refresh();
    }

    /**
     * Blanks only the text of the main value views and clears the tab table. Colours, cached
     * strings, the available value and today's profit are left alone, which is why callers here
     * follow it with resetDisplayValues.
     */
    private void clearValues() {
        collateralRatioValue.setText("--");
        availableMarginValue.setText("--");
        totalProfitValue.setText("--");
        totalCapitalValue.setText("--");
        totalLiabilityValue.setText("--");
        totalMarketValues.setText("--");
        netWorthValue.setText("--");
        tabContentView.clear();
    }

    /**
     * Copies the table's model, header values and colours into the fixed header row. It then
     * scrolls the row to the list's current scrollX so its columns line up, and registers it with
     * the list so later horizontal scrolls move both. Null input is ignored.
     */
    @Override
    public void onModelUpdate(TableData tableData, ColumnDragableListView listView, int scrollX) {
        if (tableData != null && listView != null) {
            headerListItem.setFixColumnVisisble(true);
            headerListItem.setModel(tableData);
            headerListItem.setValues(tableData.getHeaderValues(), tableData.getHeaderColors());
            headerListItem.getScrollableView().scrollTo(scrollX, headerListItem.getScrollY());
            listView.addScrollableListItems(headerListItem);
        }
    }

    /**
     * Called by the top header when its selection changes, and mirrors that index onto the in-page
     * tab title.
     */
    @Override
    public void onTitleChange(int index) {
        if (tabTitleView != null) {
            tabTitleView.setSelectedItemColor(index);
        }
    }

    /**
     * Called by the scroll view. Before the sticky header is shown, its highlighted tab is set to
     * the tab content's current index, so both headers agree.
     */
    @Override
    public void onShowListHeader(boolean isShow) {
        if (isShow) {
            topListHeaderView.setSelectedItemColor(tabContentView.getSelectIndex());
            topFixLayout.setVisibility(View.VISIBLE);
        } else {
            topFixLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void notifyCapitalDataArrive(DataStruct ds) {

        // Set on every arrival, error or not, so the next refresh click is allowed.
        forceRefresh = true;

        // Only ErrorMessage results are handled here. Title, message and code are read before
        // posting, so the runnable uses copies of these values.
        if (ds instanceof ErrorMessage) {
            ErrorMessage emsg = (ErrorMessage) ds;
            final String title = emsg.getTitle();
            final String message = emsg.getMessage();
            final int code = emsg.getCode();
            post(new Runnable() {
                @Override
                public void run() {
                    // Code 3051 triggers a reconnect attempt with the message text; any other code
                    // shows the title and message in the tips dialog.
                    if (3051 == code) {
                        MiddlewareProxy.rzrqWithMoniTryToReconnect(getContext(), message);
                    } else {
                        showTipsDialog(title, message);
                    }
                }
            });
        }
    }

    /**
     * Null until onPageFinishInflate and again after onRemove; requestDRYKData checks it each
     * time.
     */
    private DrykManager drykManager = null;

    /**
     * Passes isJump through unchanged, together with the account that AccountManager4 returns for
     * 116. When the manager is null, it only logs.
     */
    private void requestDRYKData(boolean isJump) {
        if (drykManager != null) {
            Logger.log("RZRQZcfcTable ", "requestDRYKData:" + isJump);
            drykManager.requestData(isJump, AccountManager4.getAccount(116), null);
        } else {
            Logger.log("RZRQZcfcTable ", "requestDRYKData:manager is null");
        }
    }

    /**
     * Only entries 3 and 5 are read in this class, giving keys 2125 (total market value) and 2147
     * (total profit).
     */
    final int[] capitalKeys = {2103, 2102, 2117, 2125, 2124, 2147, 2121, 3616};

    /**
     * May be called off the UI thread, so the work is posted to this view's queue. A null map is
     * skipped. Capital values are applied before today's profit.
     */
    @Override
    public void updateCapitalView(final Map<Integer, String> dataMap) {
        Logger.log("RZRQZcfcTable ", "updateCapitalView:");
        post(new Runnable() {
            @Override
            public void run() {
                Logger.log("RZRQZcfcTable ", "updateCapitalView:run");
                if (dataMap != null) {
                    applyCapitalValues(dataMap);
                    applyTodayProfit(dataMap);
                }
            }
        });
    }

    /**
     * The available value is shown as soon as it is present. The other fields are cached first,
     * and the views change only when the whole set is non-null.
     */
    private void applyCapitalValues(Map<Integer, String> map) {
        if (null != map) {
            String availabeleValue = map.get(36883);
            if (availabeleValue != null) {
                // Logs the raw string before second-line extraction.
                Logger2.debug("availableValue", availabeleValue);
            }
            // A raw string without a second line becomes null here, so the available view keeps
            // its previous text.
            availabeleValue = extractSecondLine(availabeleValue);
            if (availabeleValue != null) {
                int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
                availableValue.setText(availabeleValue);
                availableValue.setTextColor(textColor);
            }
            String value = map.get(36874);
            value = extractSecondLine(value);
            if (value != null) {
                collateralRatio = value;
            }
            value = map.get(36875);
            value = extractSecondLine(value);
            if (value != null) {
                availableMargin = value;
            }
            value = map.get(36876);
            value = extractSecondLine(value);
            if (value != null) {
                totalCapital = value;
            }
            value = map.get(36877);
            value = extractSecondLine(value);
            if (value != null) {
                totalLiability = value;
            }
            value = map.get(36881);
            value = extractSecondLine(value);
            if (value != null) {
                totalProfit = value;
            }
            // Net worth is total capital minus total liability, both taken from the cached strings
            // after thousands separators are removed. For example, "1,234.50" and "200.25" give
            // 1034.25. If either string does not parse as a double once the commas are gone, the
            // net worth keeps its previous value.
            if (totalCapital != null && totalLiability != null) {
                String totalCapitalValue = totalCapital.replace(",", "");
                String totalLiabilityValue = totalLiability.replace(",", "");
                // The pattern has no grouping and at most two decimals, so 1000.0 formats as
                // "1000" and 1034.2 as "1034.2". Thousands separators are added later by
                // StringUtils2.formatNumber.
                DecimalFormat df = new DecimalFormat("###.##");
                try {
                    netWorthAmount = df.format(Double.parseDouble(totalCapitalValue) - Double.parseDouble(totalLiabilityValue));
                } catch (NumberFormatException e) {
                    Logger2.logException(e);
                }
            }

            // Unlike the keys above, these two values are used as they are, without second-line
            // extraction.
            value = map.get(capitalKeys[3]);
            if (value != null) {
                totalMarketValue = value;
            }

            // Read after key 36881, so when both keys are present this value replaces the profit
            // taken from 36881.
            value = map.get(capitalKeys[5]);
            if (value != null) {
                totalProfit = value;
            }
            // All-or-nothing display. For example, if the first map carries capital and liability
            // but no market value, only the available value changes. A later map with just key
            // 2125 then completes the set, because the other strings are still cached.
            if (netWorthAmount != null && collateralRatio != null && availableMargin != null
                    && totalCapital != null && totalLiability != null && totalMarketValue != null
                    && totalProfit != null) {
                netWorthValue.setText(StringUtils2.formatNumber(netWorthAmount));
                collateralRatioValue.setText(collateralRatio);
                availableMarginValue.setText(availableMargin);
                totalCapitalValue.setText(totalCapital);
                totalLiabilityValue.setText(totalLiability);
                totalMarketValues.setText(totalMarketValue);
                // Total profit is set through ListUtils.setProfitText rather than setText, unlike
                // the other values.
                ListUtils.setProfitText(totalProfitValue, totalProfit, getContext());
            }
        }
    }

    @Override
    public void updateStockListView(List<StockListModel> list) {

    }

    /**
     * When the clock manager has a state and that state is 2, today's profit shows "--" and the
     * map is not read. Otherwise key 1000000 is used; if it is absent, the view shows
     * ListUtils.getEmptyText in the dark colour.
     */
    private void applyTodayProfit(Map<Integer, String> dataMap) {
        ClockManager clockManager = ClockManager.getInstance();
        if (clockManager.hasClockState(true)) {
            int marketTime = clockManager.getClockState(true);
            if (marketTime == 2) {
                todayProfitValue.setText("--");
                todayProfitValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                return;
            }
        }
        String todProfitValue = dataMap.get(1000000);
        if (todProfitValue != null) {
            setTodayProfitText(todProfitValue);
        } else {
            todayProfitValue.setText(ListUtils.getEmptyText());
            todayProfitValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
    }

    /**
     * Only text that NetworkUtils2.isNumber accepts is applied; anything else leaves the view
     * unchanged. The update is posted once more, so it runs after the runnable that called it.
     */
    private void setTodayProfitText(final String text) {
        if (text != null && NetworkUtils2.isNumber(text)) {
            post(new Runnable() {
                @Override
                public void run() {
                    ListUtils.setProfitText(todayProfitValue, text, getContext());
                }
            });
        }
    }

    /**
     * Bound in initView; filled from the cached market value and reset to "--" together with the
     * other values.
     */
    private TextView totalMarketValues;            //总市值

    @Override
    public boolean requestHangqing(String stockcode) {
        // Returns true without sending any quote request.
        return true;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        // The stock list view never asks this page for updates.
        return false;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        // No stock list refresh is needed before a quote request.
        return false;
    }

}
