/*
 * Runs a holdings screen: a swipeable personal-capital summary sits above a holdings list, and
 * both scroll together inside a nested scroll view. onFinishInflate wires the views, applies the
 * theme and registers listeners. onForeground asks the list for data, either by refreshing cached
 * data or by frame id, and asks the capital view for its current page. Login changes and trade
 * results clear both children and rebuild the capital view. The list pushes summary figures and
 * total position into the capital view through the two interfaces declared at the end.
 * lastRequestTime, set by refreshAll, is what the title-bar refresh button checks before
 * refreshing again.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.evtanix.android.component.listview.ListNestedScrollView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountData;
import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.AccountManager4;
import unnamed.CapitalSyncManager;
import unnamed.ChiCangRefreshListener;
import unnamed.ClockManager;
import unnamed.ComponentListener;
import unnamed.EventCenter;
import unnamed.PageJumper;
import unnamed.RefreshClickHandler;
import unnamed.ResponseData;
import unnamed.RuntimeDataManager;
import unnamed.ScrollStateListener;
import unnamed.ServiceManager;
import unnamed.StatisticsUtil;
import unnamed.StockSortSetting;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;
import unnamed.TitleBarBuilder;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;

/**
 * Each implemented interface is a way in for outside events: holdings refresh requests, login
 * results, capital sync success, service state and theme changes.
 */
public class WeiTuoChicangPage extends WeiTuoActionbarFrame implements ChiCangRefreshListener, ComponentListener, EventCenter.EventCenterListener, ServiceManager.ServiceListener, ThemeChangeListener {
    private WeiTuoChichangPersonalCapital personalCapital;
    private WeiTuoChicangStockList stockList;
    private ListNestedScrollView scroller;
    private View gapView;
    /**
     * Set only by refreshAll, from ClockManager time, and handed to isRefreshAllowed to throttle
     * manual refreshes; it stays 0 until the first refreshAll.
     */
    private long lastRequestTime;
    /**
     * Account seen at the previous foreground; onForeground compares it with the current one
     * through isSameAccount to decide whether the capital view must be rebuilt.
     */
    private AccountInfo lastFrame;

    /**
     * 滑到底部的报点只触发一次
     */
    private boolean bottomTriggerEnabled = true;
    private TitleBarBuilder titleBuilder = new TitleBarBuilder();

    /**
     * Set by homeKeyClick and cleared at each onForeground; while true, onBackground leaves the
     * scroll positions where they are.
     */
    private boolean homeKeyPressed = false;

    public WeiTuoChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        applyTheme();
        EventCenter.getInstance().addListener(this);
        stockList.setOuterScrollView(scroller);
        stockList.getChiCangList().getRecyclerView().setOnScrollStateChangedListener(new ScrollStateListener() {

            @Override
            public void onScrollStateChanged(int newState) {
                // canScrollVertically(1) is false once the list cannot move further down;
                // bottomTriggerEnabled is re-armed in onForeground, so the report fires at most
                // once per visit.
                if (!stockList.getChiCangList().getRecyclerView().canScrollVertically(1) && bottomTriggerEnabled) {
                    // 滑到底部，只触发一次报点
                    bottomTriggerEnabled = false;
                    StatisticsUtil.report(1, "bottom", null);
                }
            }
        });
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A stock-info value clears the stored runtime stock info; the "spdj" extra sets
        // isSpdjBusiness, which later changes the title and the CBAS id.
        if (param != null) {
            if (param.getValue() instanceof EQBasicStockInfo) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
                }
            }

            Object businessDescription = param.getExtraValue("business_description");
            // The flag is assigned even when stockList is null; only the listener swap needs the
            // list, and the installed listener ignores stock selections.
            if ((isSpdjBusiness = "spdj".equals(businessDescription)) && stockList != null) {
                stockList.setOnChiCangStockSelectListner(new WeiTuoChicangStockList.OnChiCangStockSelectListener() {
                    @Override
                    public void notifySelectStock(EQBasicStockInfo stock, int type) {
                    }
                });
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The title is blanked before building; in spdj mode only the built right-hand view is
        // kept, under a title string from resources.
        titleBuilder.setTitle((String) null);
        TitleStruct renturnTitle = titleBuilder.build(getContext(), requestCallback, tradeCallback, getCommonRefreshClickHandler());
        if (isSpdjBusiness) {
            // 复写标题
            TitleStruct titleStruct = new TitleStruct();
            titleStruct.setTitle(getResources().getString(R.string.kcb_spdj_title));
            titleStruct.setRightView(renturnTitle.getRightView());
            return titleStruct;
        }
        return renturnTitle;
    }

    private void initViews() {
        ServiceManager.getInstance().addListener(this);
        gapView = findViewById(R.id.gap_view1);
        personalCapital = (WeiTuoChichangPersonalCapital) findViewById(R.id.chicang_personal_capital);
        stockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
        stockList.setZHZCConnection(this.personalCapital);
        stockList.setTotalCangweiChangeListener(this.personalCapital);
        scroller = (ListNestedScrollView) findViewById(R.id.scroller);
        scroller.setSlidingRecyclerView(stockList.getChiCangList().getRecyclerView());
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setChiCangFlag(false);
        }
        //当view树的布局完成后调用此方法，用于获取各个view的实际高度
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 设置scrollView滑动时，个人资金所占高度
                scroller.setTopViewHeight(personalCapital.getHeight() + gapView.getHeight());
                // 设置listview占据剩余的显示区域高度
                stockList.setExpectedHeight(scroller.getHeight());
            }
        });
    }



    private void applyTheme() {
        // Called from onFinishInflate after initViews, and again on theme change; gapView must
        // already be found or this line fails.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.line0).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.weituo_chicang_line_color));
        gapView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        personalCapital.initTheme();
        stockList.initTheme();
        // 隐藏标题分割线
        stockList.setTopDividerVisible(false);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // While the sort guide is still within its allowed count, a fixed sort setting (2125, 1)
        // is forced and the count is advanced.
        if (WeiTuoChicangStockList.isSortGuideInTimes()) {
            WeiTuoChicangStockList.setStockSort(new StockSortSetting(2125, 1));
            WeiTuoChicangStockList.addSortGuideTimes();
        }
        updateHoldDaysVisible();
        CapitalSyncManager.addListener(this);
        stockList.onForeground();
        AccountInfo chicangFeature = AccountManager4.getAccount(119);
        if (chicangFeature != null) {
            boolean isCompByNew = true;
            AccountData chicangdrf = (AccountData) chicangFeature.getData();
            // Cached data for the account refreshes the list with requestByRefresh; otherwise, or
            // with no account, the list is requested by frame id instead.
            if (chicangdrf != null && chicangdrf.hasCachedData(chicangdrf.getEntry(2))) {
                stockList.requestByRefresh(2606);
                isCompByNew = false;
            }

            // Compared before lastFrame is overwritten; switching from account A to account B
            // fails isSameAccount, so the capital pages are rebuilt for B.
            if (lastFrame != null && !lastFrame.isSameAccount(chicangFeature)) {
                personalCapital.reInitView();
            }

            lastFrame = chicangFeature;

            if (isCompByNew) {
                stockList.requestByRefreshByFrameid(2606);
            }
        } else {
            stockList.requestByRefreshByFrameid(2606);
        }
        personalCapital.requestCurrentPageData();

        homeKeyPressed = false;
        // Re-arms the bottom-of-list report for this visit.
        bottomTriggerEnabled = true;
    }

    /**
     * 更新持股天数的显示与否
     */
    private void updateHoldDaysVisible() {

        boolean isHoldDaysVisible = shouldShowHoldDays();
        if (stockList != null) {
            stockList.setHoldDaysVisible(isHoldDaysVisible);
        }

    }

    /**
     * 是否显示持股天数
     */
    private boolean shouldShowHoldDays() {
        // True only when an account exists, is not excluded, and AccountFilter says it supports
        // hold days; any other case hides the column.
        AccountInfo currentAccountInfo = AccountManager4.getAccount(119);
        if (currentAccountInfo != null && !AccountManager4.isExcludedAccount(currentAccountInfo)) {
            if (AccountFilter.supportsHoldDays(currentAccountInfo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 刷新个人资金和持仓列表
     */
    private void refreshAll() {
        // The timestamp is taken before the requests go out, so the refresh throttle counts from
        // the start of this refresh.
        lastRequestTime = ClockManager.getInstance().getCurrentTime();
        if (personalCapital != null)
            personalCapital.requestCurrentPageData();
        if (stockList != null)
            stockList.requestByRefresh(2606);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        stockList.onBackground();
        // Scrolls the page and the list back to the top unless the user left by the home key.
        if (!this.homeKeyPressed) {
            scroller.smoothScrollTo(0, 0);
            stockList.getChiCangList().getRecyclerView().scrollToPosition(0);
        }
        if (getParent() != null) {
            // Looks up the sibling navigation bar through the parent and stores its selected index
            // in the runtime data manager.
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (MiddlewareProxy.getmRuntimeDataManager() != null && buttonBar != null) {
                MiddlewareProxy.getmRuntimeDataManager().setSelectedNaviIndex(buttonBar.getSelectedIndex());
            }
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        stockList.onRemove();
        personalCapital.onRemove();
        ServiceManager.getInstance().removeListener(this);
        CapitalSyncManager.removeListener(this);
    }

    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
        titleBuilder.clear();
        EventCenter.getInstance().removeListener(this);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    /**
     * 刷新按钮的点击处理，未到允许的刷新间隔时不刷新
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        // Built once and reused; the click is ignored until isRefreshAllowed accepts
        // lastRequestTime.
        if (null == refreshClickHandler) {
            refreshClickHandler = new RefreshClickHandler(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccountManager.getInstance().isRefreshAllowed(lastRequestTime)) {
                        return;
                    }
                    refreshAll();
                    StatisticsUtil.report(1, "refresh", null);
                }
            }) {
                @Override
                public boolean canRefresh() {
                    // Refresh is possible once either child has a response, or when the base
                    // handler allows it.
                    return personalCapital.hasReceivedResponse() || stockList.hasReceivedResponse() || super.canRefresh();
                }
            };
        }
        return refreshClickHandler;
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void handleLoginSuccssEvent(final String increaseOld, final String increaseNew) {
        // Posted to the main looper so the view changes run on the UI thread; equal old and new
        // strings leave everything as is, otherwise real-time data 2250 is stopped and both
        // children are reset.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.equals(increaseOld, increaseNew)) {
                    MiddlewareProxy.requestStopRealTimeData(2250);
                    stockList.clearData();
                    personalCapital.reInitView();
                }
            }
        });
    }

    @Override
    public void handleLoginFailEvent() {
    }

    @Override
    protected boolean handleTradeResult(String title, String content, ResponseData data) {
        // If the base class handles the result, this returns false with nothing reset; otherwise
        // pending requests and list data are cleared at once, and the rest runs on the UI thread.
        if (super.handleTradeResult(title, content, data))
            return false;
        stockList.clearRealdataRequest();
        stockList.clearData();
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                personalCapital.reInitView();
                // The title bar is only updated while an activity is current, since the title
                // struct belongs to it.
                if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentActivity() != null) {
                    MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(getTitleStruct(), null);
                }
                refreshAll();
                updateHoldDaysVisible();
                WeiTuoChicangPage.this.findViewById(R.id.focus).requestFocus();
                if (stockList != null) {
                    stockList.sendServiceStatusCBAS();
                }
            }
        });

        return true;
    }

    @Override
    protected void closeTradePage() {
        // Leaves the trade page by jumping with fixed PageJumper arguments.
        PageJumper.getInstance().jumpToPage(getContext(), 3, null, 2, "");
    }

    @Override
    public void homeKeyClick() {
        homeKeyPressed = true;
    }

    @Override
    public void refreshChiCang() {
        // Deferred through the view's message queue, so the refresh runs on the UI thread after
        // the current work.
        post(new Runnable() {

            @Override
            public void run() {
                refreshAll();
            }
        });
    }

    @Override
    public void notifySyncSucc() {
        // After a capital sync, the hold-days column is re-evaluated and focus is moved back to
        // the focus view on the UI thread.
        UiThreadHelper.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                updateHoldDaysVisible();
                findViewById(R.id.focus).requestFocus();
            }
        });
    }

    /**
     * Implemented by the capital view, which initViews registers with the list, so position
     * changes reach its summary items.
     */
    public interface TotalCangweiChangeListener {
        void onTotalCangweiChanged(double totalCangwei);
    }

    /**
     * The capital view implements this as well; the list calls setZCXX to push summary strings
     * into it.
     */
    public interface ZCXXConnection {
        boolean isHaveZCXX();

        void setZCXX(String assets, String yingkuiofmonth, String availablePosition, String kuisunofmonth, String yingkuiofsevendays, String inFundAll, String outFundAll, String inDateOfStartHold, String kuisunofsevendays);
    }

    /**
     * Set by parseRuntimeParam; read by getTitleStruct and onComponentCreateCbasId.
     */
    private boolean isSpdjBusiness = false;
    @Override
    public String onComponentCreateCbasId(String defaultCbasId) {
        // Outside spdj mode this returns null and ignores defaultCbasId.
        return isSpdjBusiness ? "jiaoyi_chicang_agu_spdj" : null;
    }
}
