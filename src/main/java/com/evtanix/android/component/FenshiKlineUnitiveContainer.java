/*
 * Hosts one landscape chart page at a time, fenshi (page 0), kline (page 1) or five-day fenshi
 * (page 2), by swapping the inflated curve view into klineContainer and its head view into
 * curveHeadContainer. The PageComponent children of each page are collected into componentsByPage
 * under the page index, and lifecycle events fan out to them through dispatchEvent. Around the
 * chart it runs a side stock list for switching stocks by tap or vertical swipe, a tech indicator
 * list, the chuquan/qianfuquan tabs, two popups opened from the head, and an optional bid curve on
 * page 0. A stock change flows from changeStock to applyStockChange, which either refreshes the
 * current components when the market's frame ids are unchanged or re-inflates all three pages
 * through switchCurveByMarket. When the market is not yet valid, a StockTypeRequester is started
 * and dispathStockInfo resumes the pending stock or tab change, using changeSource to choose
 * which.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.DpKlineHorizontalPage;
import com.evtanix.android.component.curve.view.LundonKlineHorizontalPage;
import com.evtanix.android.component.curve.view.ShGoldKlineHorizontalPage;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.android.component.stockgroup.horizontal.FenshiKlineUnitivePageStockList;
import com.evtanix.android.view.FenshiKlineUnitivePageBottomBar;
import com.evtanix.android.view.LandCurvePageBottomBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import unnamed.BidConfig;
import unnamed.StatParam;
import unnamed.StatisticsLogger;
import unnamed.StatisticsUtil;
import unnamed.CfqManager;
import unnamed.ParamComponent;
import unnamed.ComponentContainerListener;
import unnamed.FrameIdProvider;
import unnamed.ColorTable;
import unnamed.CurvePageUtil;
import unnamed.CurveRequestManager;
import unnamed.CurveBoundaryListener;
import unnamed.BidShowListener;
import unnamed.DimenUtil;
import unnamed.FrameIdUpdatable;
import unnamed.ToastUtil2;
import unnamed.KlineUnit;
import unnamed.Logger;
import unnamed.MarketUtil;
import unnamed.CurveStatusListener;
import unnamed.PageComponent;
import unnamed.PageFlagDispatcher;
import unnamed.PageLifecycleTracker;
import unnamed.PanKouViewBuilder;
import unnamed.RequestCallback;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.StockGroupState;
import unnamed.StockTypeRequester;
import unnamed.TechItem;
import unnamed.TechNameUtil;
import com.evtanix.android.theme.ThemeManager;
import unnamed.ThrottleClickListener;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;
import unnamed.UserChangeListener;
import unnamed.UserManager;
import unnamed.UserBehaviorRecorder;

/**
 * 分时K线合二为一的容器
 */
public class FenshiKlineUnitiveContainer extends BasicHQContainer implements CurveSurfaceView.MoveUpDownListener, LandCurvePageBottomBar.OnTechButtonClickedListener, FenshiKlineUnitivePageBottomBar.ItemChangedListener, FenshiKlineUnitivePageStockList.OnStockItemClickListener, LandCurvePageBottomBar.OnStockGroupUpdateListener, View.OnClickListener, FrameIdProvider, CfqManager.OnCfqChangeListener, PageComponent, BidShowListener, StockTypeRequester.OnStockTypeReceiveListener, CurveBoundaryListener.CursorVisibleListener, PopupWindow.OnDismissListener {
    /**
     * Event codes for dispatchEvent. dispatchToComponents maps 1 to onBackground, 2 to
     * onForeground, 3 to onRemove, 4 to lock, 5 to unlock, 7 to onPageFinishInflate and 9 to
     * onActivity. Code 6 reaches only dispatchAfter, which calls request() on ParamComponent
     * children. The methods below pass the literal numbers rather than these names.
     */
    public static final int EVENT_ONACTIVITY = 9;
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONLOCK = 4;
    public static final int EVENT_ONPAGEFINISHLOAD = 7;
    public static final int EVENT_ONREMOVE = 3;
    public static final int EVENT_ONUNLOCK = 5;
    public static final int EVENT_REQUEST = 6;
    public static final String sTag = "FenshiKlineUnitiveContainer";
    /**
     * Draw id sets for the kline head view. setDrawIdsByCurve picks one by curve view subclass,
     * and updateDrawIdsByMarket refines the choice by the stock's market, with later market checks
     * overwriting earlier ones.
     */
    protected static final int[] dpDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 19, 13};
    protected static final int[] dpAddDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 37800};
    protected static final int[] defaultDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 36909, 13, 19};
    protected static final int[] shGoldDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 11, 13, 65};
    protected static final int[] lundonDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 11};
    protected static final int[] extraDrawIds = {11, 36944, 36908, 1, 8, 9, 66, 65, 13, 34355};
    protected static final int[] basicDrawIds = {11, 36944, 36908, 1, 8, 9, 7};
    TextView chuquanText;
    /**
     * PageComponent children keyed by page index 0, 1 or 2. getComponentsByPage creates an empty
     * vector for a page on first access, and collectComponents fills it, so a page has no
     * components until ensureComponents runs while that page's views are attached.
     */
    protected SparseArray<Vector<PageComponent>> componentsByPage = new SparseArray<>();
    protected ListView techListView;
    protected TechListAdapter techAdapter;
    protected TitleLabelList titleLabelList;
    protected LinearLayout curveHeadContainer;
    protected LinearLayout techListContainer;
    protected LinearLayout klineContainer;
    protected View klineView;
    protected View fiveFenshiView;
    protected CurveSurfaceView curveView;
    protected KlineUnit klineUnit;
    protected FenshiKlineUnitivePageBottomBar bottomBar;
    protected FenshiKlineUnitivePageStockList stockListPage;
    TextView qianfuquanText;
    protected CurveStatusListener techChangeListener;
    PopupWindow stockPopup;
    PanKouHangQingComponent panKouComponent;
    PopupWindow landPopup;
    LandPopTabContainer landPopTab;
    protected List<EQBasicStockInfo> stockList;
    protected boolean frameIdsChanged = false;
    /**
     * Despite its name, this flag tracks whether the side stock list panel is shown;
     * setStockListShown toggles it and sets the panel's visibility from it.
     */
    protected boolean techListShown = false;
    protected EQBasicStockInfo stockInfo = null;
    protected ComponentContainerListener containerListener;
    /**
     * Field initializers run in textual order, so stockInfo is already null here;
     * inflateCurveViews then returns null and createCurveView(0) yields null, leaving fenshiView
     * null until initViews or a later inflation sets it.
     */
    protected View fenshiView = createCurveView(0);
    protected CurveSurfaceView bidCurveView;
    protected KlineHeadView klineHeadView;
    protected FenShiHeadLineComponent fiveDayHeadComponent;
    protected FenShiHeadLineComponent fenshiHeadLine;
    // 0: fenshi, 1: kline, 2: five-day fenshi
    protected int pageIndex = 0;
    /**
     * Page shown before the last switch. notifyPageSwitchBackground and switchPage send background
     * events to this page, and the CBAS helpers read it to report where the user came from.
     */
    protected int lastPageIndex = 0;
    /**
     * How the pending change began: 0 from changeStock, 1 from a bottom bar tab in onItemChanged,
     * -1 before either. dispathStockInfo uses it to resume the right flow once a market id
     * arrives.
     */
    protected int changeSource = -1;
    /**
     * Frame ids indexed by page index, so at least three entries are read; updateFrameIds compares
     * exactly entries 0 to 2 to decide whether the views must be rebuilt.
     */
    protected int[] frameIds;
    /**
     * Frame ids in force before the latest updateFrameIds; equal to frameIds after the first
     * assignment.
     */
    protected int[] lastFrameIds;
    protected StockTypeRequester stockIdRequest;
    protected View ggPriceButton;
    protected int curveRid = -1;
    /**
     * Last parameter handed in by parseRuntimeParam; dispatchParam does nothing while it is null.
     */
    protected EQParam runtimeParam;
    protected boolean detailFlag = false;
    /**
     * Set false by a tap in the tech list, so the next notifyTechChangedByCurveViewClicked only
     * resets it and skips re-highlighting the row the tap already highlighted.
     */
    protected boolean techSkipFlag = true;
    /**
     * Restoration state for the two tabs: 10 highlights qianfuquan, any other value highlights
     * chuquan. The tab clicks set 0 or 10, and -1 means not yet read.
     */
    int cfqState = -1;
    /**
     * Set once adjustTechListLayout has applied its margins, so later shows of the tech list keep
     * them.
     */
    protected boolean landLayoutApplied = false;
    protected List<TechItem> techItems = new ArrayList<>();
    /**
     * Positions in stockList, -1 when unknown. The swipe handlers and onStockItemClick keep
     * lastStockIndex one step behind currentStockIndex, and the statistics helpers read both.
     */
    protected int lastStockIndex = -1;
    protected int currentStockIndex = -1;
    /**
     * Index of the selected row in the tech list; getView highlights the row with this position.
     */
    protected int selectedTechIndex = -1;
    /**
     * How the last stock switch happened: 1 for a list tap, 2 for a vertical swipe. It is passed
     * as the source of switch statistics and chooses the report in updateFrameIdForPage.
     */
    protected int stockSwitchSource = -1;
    protected TextView stockIndexView;

    public FenshiKlineUnitiveContainer(Context context) {
        super(context);
    }

    public FenshiKlineUnitiveContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FenshiKlineUnitiveContainer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor preview skips the lookups, because they need the real resources and
        // middleware.
        if (!isInEditMode()) {
            initViews();
            initDividers();
        }
    }

    protected void initViews() {
        // Registers this container with the shared group-state holder whose group states
        // onStockGroupUpdate later reads.
        StockGroupState.INSTANCE.register(this);
        this.curveHeadContainer = (LinearLayout) findViewById(R.id.ll_curvehead_container);
        this.curveHeadContainer.setOnClickListener(this);
        this.techListContainer = (LinearLayout) findViewById(R.id.ll_techlist_container);
        this.klineContainer = (LinearLayout) findViewById(R.id.ll_fenshi_kline_container);
        this.stockListPage = (FenshiKlineUnitivePageStockList) findViewById(R.id.ll_stocklist_container);
        this.stockListPage.setListenerAndContainer(this, this);
        // Fixes the side stock list width to dp_160 in pixels, whatever the layout file sets.
        this.stockListPage.getLayoutParams().width = DimenUtil.INSTANCE.getPx(R.dimen.dp_160);
        this.techListView = (ListView) findViewById(R.id.lv_techlist);
        // A cache colour hint of 0 (transparent) keeps the list from drawing a solid colour behind
        // rows while it scrolls.
        this.techListView.setCacheColorHint(0);
        this.techAdapter = new TechListAdapter(this.techItems);
        this.techListView.setAdapter(this.techAdapter);
        this.chuquanText = (TextView) findViewById(R.id.tv_chuquan);
        this.qianfuquanText = (TextView) findViewById(R.id.tv_qianfuquan);
        this.chuquanText.setOnClickListener(this);
        this.qianfuquanText.setOnClickListener(this);
        this.curveView = (CurveSurfaceView) findViewById(R.id.curveview);
        this.curveView.setmFenshiKlineUnitiveContainer(this);
        this.bottomBar = (FenshiKlineUnitivePageBottomBar) findViewById(R.id.land_bottom_bar);
        this.bottomBar.setCurvePageContainer(this);
        this.bottomBar.setmOnItemChangedListener(this);
        if (this.curveView != null) {
            this.curveRid = this.curveView.getmRid();
            this.curveView.setmTouchMoveUpDownListener(this);
            // The curve view found in the layout decides the first page: a fenshi rid starts on
            // page 0, any other rid on the kline page.
            if (ColorTable.isFenshi(this.curveRid)) {
                this.pageIndex = 0;
                this.fenshiView = findViewById(R.id.ll_curveview_container);
                this.bidCurveView = (CurveSurfaceView) this.fenshiView.findViewById(R.id.bid);
                if (this.bidCurveView != null) {
                    this.bidCurveView.setmTouchMoveUpDownListener(this);
                    this.bidCurveView.setOnBidShowOrCloseListener(this);
                }
                this.fenshiHeadLine = (FenShiHeadLineComponent) findViewById(R.id.price_title);
                // Extra padding is applied to the head line view only in landscape.
                if (this.fenshiHeadLine != null && HexinUtils.isLandscape()) {
                    FenShiHeadLineView fenShiHeadLineView = (FenShiHeadLineView) this.fenshiHeadLine.findViewById(R.id.fenshi_headline_view);
                    if (fenShiHeadLineView != null) {
                        int verticalPadding = DimenUtil.INSTANCE.getPx(R.dimen.dp_10);
                        int horizontalPadding = DimenUtil.INSTANCE.getPx(R.dimen.dp_8);
                        fenShiHeadLineView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    }
                }
                // On the fenshi start the kline head is built in code and given the layout's id,
                // so replaceCurveView can add it to the head container when the user moves to a
                // kline tab.
                this.klineHeadView = new KlineHeadView(getContext());
                this.klineHeadView.setId(R.id.kline_head_view);
                // Tab 0 is selected for fenshi; the kline start passes -1 and leaves the period
                // tab to setValue, which picks it from the period.
                this.bottomBar.setSelectedIndex(0);
                this.curveView.setOnCursorVisibleListener(this);
            } else {
                this.pageIndex = 1;
                this.klineView = findViewById(R.id.ll_curveview_container);
                this.klineHeadView = (KlineHeadView) findViewById(R.id.kline_head_view);
                // On the kline page the head view, not this container, receives cursor visibility,
                // so the head can follow the cursor.
                this.curveView.setOnCursorVisibleListener(this.klineHeadView);
                this.klineUnit = this.curveView.getKlineUnit();
                if (this.klineUnit != null) {
                    this.klineUnit.bindHeadView(this.klineHeadView);
                }
                setDrawIdsByCurve();
                updateDrawIdsByMarket();
                this.bottomBar.setSelectedIndex(-1);
            }
            // Starting with lastPageIndex equal to pageIndex makes the first background dispatch
            // in notifyPageSwitchBackground reach the page that is actually shown.
            this.lastPageIndex = this.pageIndex;
        }
        // The stored restoration state is read once here. Later changes arrive through
        // onCFQStateChanged or the tab clicks.
        this.cfqState = MiddlewareProxy.getmRuntimeDataManager().getCfqSetting().getCfqState();
        updateCfqTabColor(this.cfqState);
        initStockIndexView();
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
        if (this.panKouComponent != null) {
            this.panKouComponent.onBackground();
            this.panKouComponent.onRequestRemove();
            this.panKouComponent.onRemove();
        }
        if (this.landPopTab != null) {
            this.landPopTab.onBackground();
            this.landPopTab.onRequestRemove();
            this.landPopTab.onRemove();
        }
    }

    /**
     * Cursor changes from the fenshi curve view need no action here; on the kline page the head
     * view is the listener instead.
     */
    public void onCursorVisible(boolean visible) {
    }

    /**
     * Called with the new tech list visibility. Through setTechListVisible the choice is reported
     * and saved as a preference, then the curve view is asked to redraw with the new width.
     */
    public void onTechButtonClicked(boolean show) {
        setTechListVisible(show);
        requestCurveRefresh();
    }

    @Override
    public void onCFQChangedBefore() {
    }

    @Override
    public void onCFQStateChanged(int state) {
        this.cfqState = state;
        updateCfqTabColor(this.cfqState);
    }

    private void initStockIndexView() {
        this.stockIndexView = (TextView) findViewById(R.id.tv_stock_index);
        if (this.stockIndexView != null) {
            this.stockIndexView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
            this.stockIndexView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            this.stockIndexView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_stock_index)), null, null, null);
            // A ThrottleClickListener with 1000 ms ignores repeated taps within that interval.
            this.stockIndexView.setOnClickListener(new ThrottleClickListener(1000) {
                @Override
                public void onThrottleClick(View view) {
                    // Visibility 0 is View.VISIBLE, so a tap shows the tech list when it is hidden
                    // and hides it when it is shown.
                    boolean show = FenshiKlineUnitiveContainer.this.techListContainer.getVisibility() != 0;
                    FenshiKlineUnitiveContainer.this.onTechButtonClicked(show);
                }
            });
            // Applies the saved tech list preference once the entry view has been found.
            restoreTechList();
        }
    }

    protected void showStockListIfNeeded() {
        // The panel is forced open only when there is something to switch to; with one stock or
        // none it keeps its current state.
        if (this.stockList != null && this.stockList.size() > 1) {
            setStockListShown(true, true);
        }
    }

    private void setDrawIdsByCurve() {
        // Checks are by subclass, so a subclass of one of these pages gets that page's ids; any
        // other curve view gets defaultDrawIds.
        if (this.curveView instanceof DpKlineHorizontalPage) {
            this.klineHeadView.setDrawIds(dpDrawIds);
        } else if (this.curveView instanceof ShGoldKlineHorizontalPage) {
            this.klineHeadView.setDrawIds(shGoldDrawIds);
        } else if (this.curveView instanceof LundonKlineHorizontalPage) {
            this.klineHeadView.setDrawIds(lundonDrawIds);
        } else {
            this.klineHeadView.setDrawIds(defaultDrawIds);
        }
    }

    protected void initDividers() {
        findViewById(R.id.tv_divider_chq_techs).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        findViewById(R.id.tv_divider_header_middler).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.land_curve_item_divider_color));
        findViewById(R.id.tv_divider_middler_bottom).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.land_curve_item_divider_color));
    }

    /**
     * Example: state 10 colours qianfuquan with the highlight and chuquan as normal; state 0 or -1
     * does the reverse.
     */
    protected void updateCfqTabColor(int state) {
        int normalColor = ThemeManager.getColor(getContext(), R.color.land_curve_normal_text_color);
        int highlightColor = ThemeManager.getColor(getContext(), R.color.land_curve_hightlight_text_color);
        if (state == 10) {
            this.chuquanText.setTextColor(normalColor);
            this.qianfuquanText.setTextColor(highlightColor);
            return;
        }
        this.chuquanText.setTextColor(highlightColor);
        this.qianfuquanText.setTextColor(normalColor);
    }

    /**
     * Returns views in page-index order (0 fenshi, 1 kline, 2 five-day). Slots already cached are
     * kept unless forceInflate is true, and missing slots are inflated with the layout from
     * getLayoutByMarket. Returns null with no current stock, and mMarket must parse as an integer
     * or parseInt throws.
     */
    protected View[] inflateCurveViews(boolean forceInflate) {
        if (this.stockInfo == null) {
            return null;
        }
        View[] views = {this.fenshiView, this.klineView, this.fiveFenshiView};
        int parseInt = Integer.parseInt(this.stockInfo.mMarket);
        if (this.klineView == null || forceInflate) {
            // Views are inflated without a parent; replaceCurveView attaches them later.
            views[1] = LayoutInflater.from(getContext()).inflate(getLayoutByMarket(parseInt, 1), (ViewGroup) null);
        }
        if (this.fenshiView == null || forceInflate) {
            views[0] = LayoutInflater.from(getContext()).inflate(getLayoutByMarket(parseInt, 0), (ViewGroup) null);
        }
        if (this.fiveFenshiView == null || forceInflate) {
            views[2] = LayoutInflater.from(getContext()).inflate(getLayoutByMarket(parseInt, 2), (ViewGroup) null);
        }
        return views;
    }

    protected int getLayoutByMarket(int market, int page) {
        return -1;
    }

    protected int getHeadLayoutByMarket(int market) {
        return -1;
    }

    /**
     * Each call inflates a separate head line with the price_title id, so the fenshi and five-day
     * pages get their own instances, since a view can have only one parent at a time.
     */
    private FenShiHeadLineComponent createHeadLineComponent() {
        FenShiHeadLineComponent fenShiHeadLineComponent = (FenShiHeadLineComponent) LayoutInflater.from(getContext()).inflate(getHeadLayoutByMarket(Integer.parseInt(this.stockInfo.mMarket)), (ViewGroup) null);
        fenShiHeadLineComponent.setId(R.id.price_title);
        return fenShiHeadLineComponent;
    }

    public void initWDMXVisibilityState() {
        // Only the fenshi page carries the price button, and it is looked up inside fenshiView, so
        // this must run after that view is current.
        if (this.pageIndex == 0 && this.fenshiView != null) {
            this.ggPriceButton = this.fenshiView.findViewById(R.id.page_gg_price_button);
            if (this.ggPriceButton != null && (this.ggPriceButton instanceof GGBasePageButton)) {
                ((GGBasePageButton) this.ggPriceButton).checkPermissionAndSetStyle();
            }
        }
    }

    /**
     * Pushes the current page's frame id to every component of that page that accepts frame ids;
     * needs frameIds to have an entry for pageIndex.
     */
    public void initComponentsFrameid() {
        if (this.frameIds != null) {
            Iterator<PageComponent> it = getComponents().iterator();
            while (it.hasNext()) {
                PageComponent next = it.next();
                if (next instanceof FrameIdUpdatable) {
                    ((FrameIdUpdatable) next).updateCurFrameid(this.frameIds[this.pageIndex]);
                }
            }
        }
    }

    private void updateStockListFrame() {
        // The bounds check lets this run before frameIds is set or while it is short.
        if (this.frameIds != null && this.pageIndex >= 0 && this.pageIndex < this.frameIds.length) {
            this.stockListPage.updateCurFrameid(this.frameIds[this.pageIndex]);
        }
    }

    /**
     * Order matters: the old page's components get background and remove events first, then the
     * new view replaces every child of klineContainer, its curve and bid views are rebound to this
     * container, the head view for the page is swapped in, and on the kline page the head is bound
     * to the new kline unit. Any exception is logged and the swap stops where it failed.
     */
    public void replaceCurveView(View view) {
        try {
            if (this.klineContainer != null && this.curveHeadContainer != null) {
                notifyPageSwitchBackground();
                this.klineContainer.removeAllViews();
                // The view may still sit in a container from an earlier page, and Android refuses
                // to add a view that already has a parent.
                detachFromParent(view);
                this.klineContainer.addView(view);
                this.curveView = (CurveSurfaceView) view.findViewById(R.id.curveview);
                this.curveView.setmTouchMoveUpDownListener(this);
                this.curveView.setmFenshiKlineUnitiveContainer(this);
                // Only page 0 routes cursor visibility to this container; the kline head view
                // takes it on page 1.
                if (this.pageIndex == 0) {
                    this.curveView.setOnCursorVisibleListener(this);
                }
                this.bidCurveView = (CurveSurfaceView) view.findViewById(R.id.bid);
                if (this.bidCurveView != null) {
                    this.bidCurveView.setmTouchMoveUpDownListener(this);
                    this.bidCurveView.setmFenshiKlineUnitiveContainer(this);
                    this.bidCurveView.setOnBidShowOrCloseListener(this);
                }
                this.curveHeadContainer.removeAllViews();
                View headView = null;
                if (this.pageIndex == 0) {
                    headView = this.fenshiHeadLine;
                } else if (this.pageIndex == 2) {
                    headView = this.fiveDayHeadComponent;
                } else if (this.pageIndex == 1) {
                    headView = getKlineHeadView();
                }
                detachFromParent(headView);
                this.curveHeadContainer.addView(headView);
                if (this.pageIndex == 1) {
                    // The kline unit belongs to the new curve view, so it is fetched again and
                    // rebound to the shared head view before its draw ids are set.
                    this.klineUnit = this.curveView.getKlineUnit();
                    if (this.klineUnit != null) {
                        this.klineUnit.bindHeadView(this.klineHeadView);
                    }
                    setDrawIdsByCurve();
                    updateDrawIdsByMarket();
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    protected KlineHeadView getKlineHeadView() {
        return this.klineHeadView;
    }

    /**
     * Clears every child of the old parent, not just this view, so any sibling views there are
     * removed too.
     */
    private void detachFromParent(View view) {
        if (view != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
    }

    /**
     * Sends background (1) and remove (3) to the components of the page being left; the container
     * listener callbacks also fire through dispatchEvent.
     */
    protected void notifyPageSwitchBackground() {
        dispatchEvent(1, this.lastPageIndex);
        dispatchEvent(3, this.lastPageIndex);
    }

    public void requestStockMarketID(EQBasicStockInfo stock) {
        Logger.info("EQGotoUnknownFrameAction", "requestStockMarketID");
        // A new requester is made each call, and this container is its listener.
        // onStockTypeReceive does nothing, and dispathStockInfo resumes the pending change.
        this.stockIdRequest = new StockTypeRequester();
        this.stockIdRequest.setListener(this);
        this.stockIdRequest.request(stock);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_curvehead_container:
                onHeadClicked();
                return;
            case R.id.tv_chuquan:
                // 0 and 10 match the states that updateCfqTabColor reads: 10 highlights qianfuquan
                // and 0 highlights chuquan.
                changeCfqState(0);
                return;
            case R.id.tv_qianfuquan:
                changeCfqState(10);
                return;
            default:
                return;
        }
    }

    protected void onHeadClicked() {
        // The click is reported with the page prefix, e.g. "fenshi.head" on page 0.
        StatisticsUtil.sendClick(1, appendPrefix2CBASObj("head"), this.stockInfo, false);
        // Hushen stocks open the full-screen land popup; other stocks open the pankou popup only
        // when their market supports it. A popup already showing is not opened again.
        if (CurvePageUtil.isHuShenStock(this.stockInfo)) {
            if (this.landPopup == null || !this.landPopup.isShowing()) {
                showLandPopup();
            }
        } else if (CurvePageUtil.supportsPanKou(this.stockInfo.mMarket) && (this.stockPopup == null || !this.stockPopup.isShowing())) {
            showPanKouPopup();
        }
    }

    public void handlerClickStockInfo() {
        // Toggles when the panel is open or there is more than one stock, so an open panel can
        // still be closed after the list shrinks to one.
        if (this.stockList != null && (this.techListShown || this.stockList.size() > 1)) {
            toggleStockListPanel();
            requestCurveRefresh();
        }
    }

    protected void showLandPopup() {
        // Needs a stock and frame ids. The tab container is foregrounded, given the current frame
        // and stock, and asked to request data before the popup appears.
        if (this.stockInfo != null && this.frameIds != null) {
            ensureLandPopup();
            if (this.landPopTab != null) {
                this.landPopTab.setmStockInfo(this.stockInfo);
                this.landPopTab.onForeground();
                if (this.pageIndex < this.frameIds.length) {
                    this.landPopTab.setmCurLandFrameid(this.frameIds[this.pageIndex]);
                }
                this.landPopTab.dispatchParam(new EQParam(0, this.stockInfo));
                this.landPopTab.request();
                // The page flag is dispatched as false for this popup, while the pankou popup
                // dispatches detailFlag.
                PageFlagDispatcher.getInstance().setFlag(false).dispatch();
                setHuShenWindowPrefix(this.pageIndex);
                // Gravity 17 is Gravity.CENTER, so the popup is centred on this container.
                this.landPopup.showAtLocation(this, 17, 0, 0);
            }
        }
    }

    private void ensureLandPopup() {
        // Rebuilt when either reference is null; dismissPopups nulls both, so the next show builds
        // a fresh popup for the current stock.
        if (this.landPopup == null || this.landPopTab == null) {
            this.landPopup = new PopupWindow(createLandPopView());
            // -1 is MATCH_PARENT for both sides. The transparent background lets an outside touch
            // dismiss the popup and fire onDismiss.
            this.landPopup.setHeight(-1);
            this.landPopup.setWidth(-1);
            this.landPopup.setFocusable(true);
            this.landPopup.setOutsideTouchable(true);
            this.landPopup.setBackgroundDrawable(new ColorDrawable(0));
            this.landPopup.setOnDismissListener(this);
            this.landPopup.setAnimationStyle(R.style.popwin_anim_fade);
        }
    }

    protected void changeCfqState(int state) {
        // Repeating the current state does nothing. Otherwise the kline data is requested again
        // when a kline unit exists, the tabs are recoloured, and the state is saved under
        // sp_cfq_setting.
        if (this.cfqState != state) {
            this.cfqState = state;
            if (this.klineUnit != null) {
                CurveRequestManager.getInstance().request(this.klineUnit.getUnitModel(), 16, (RequestCallback) null);
            }
            updateCfqTabColor(this.cfqState);
            SharedPrefsHelper.putInt(getContext(), "sp_cfq_setting", "sp_key_cfq_setting", this.cfqState);
        }
    }

    protected void requestCurveRefresh() {
        if (this.curveView != null) {
            // The handler exists only while the curve view is attached, so a refresh asked for
            // before attachment is dropped.
            Handler handler = this.curveView.getHandler();
            if (handler != null) {
                Message obtainMessage = handler.obtainMessage();
                obtainMessage.arg1 = 4;
                obtainMessage.what = 4;
                handler.sendMessage(obtainMessage);
            }
        }
    }

    protected void showPanKouPopup() {
        // Needs a stock and frame ids. The window is dimmed (only in portrait, inside
        // setWindowAlpha) and the pankou component is loaded before anything is shown.
        if (this.stockInfo != null && this.frameIds != null) {
            ensurePanKouPopup();
            setWindowAlpha(0.6f);
            if (this.panKouComponent != null) {
                this.panKouComponent.setmStockInfo(this.stockInfo);
                this.panKouComponent.onForeground();
                if (this.pageIndex < this.frameIds.length) {
                    this.panKouComponent.updateCurFrameid(this.frameIds[this.pageIndex]);
                }
                this.panKouComponent.request();
                PageFlagDispatcher.getInstance().setFlag(this.detailFlag).dispatch();
            }
            // Showing waits 200 ms so the component can fill in before the content is measured.
            // The lambda reads stockPopup when it runs.
            UiThreadHelper.postDelayed(() -> {
                View contentView = stockPopup.getContentView();
                // UNSPECIFIED lets the content measure at its full natural height rather than a
                // screen-bounded one.
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = contentView.getMeasuredHeight();
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                // wrap in a scroll view when the content is taller than 90% of the screen
                if (((float) measuredHeight) > ((float) screenHeight) * 0.9f) {
                    ScrollView scrollView = new ScrollView(getContext());
                    // Example: with a 2000 px screen, content of 1850 px exceeds 1800, so it is
                    // wrapped in a scroll view that is 2000 px minus dp_20 tall.
                    scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, screenHeight - DimenUtil.INSTANCE.getPx(R.dimen.dp_20)));
                    scrollView.addView(contentView);
                    stockPopup.setContentView(scrollView);
                }
                stockPopup.showAtLocation(this, 17, 0, 0);
            }, 200L);
        }
    }

    private void dismissPanKou() {
        if (this.stockPopup != null && this.stockPopup.isShowing()) {
            this.stockPopup.dismiss();
        }
    }

    private void ensurePanKouPopup() {
        // Built once and reused until dismissPopups clears it. Height -2 is WRAP_CONTENT, and the
        // width is 60% of the screen, e.g. 1152 px on a 1920 px wide screen.
        if (this.stockPopup == null) {
            this.stockPopup = new PopupWindow(createPanKouView());
            this.stockPopup.setHeight(-2);
            this.stockPopup.setWidth((int) (((double) ScreenUtils.getScreenWidth(HexinApplication.getInstance())) * 0.6d));
            this.stockPopup.setFocusable(true);
            this.stockPopup.setOutsideTouchable(true);
            this.stockPopup.setBackgroundDrawable(new ColorDrawable(0));
            this.stockPopup.setOnDismissListener(this);
            this.stockPopup.setAnimationStyle(R.style.popwin_anim_fade);
        }
    }

    private void setWindowAlpha(float alpha) {
        // Dimming applies only in portrait; in landscape the window is left as is. Flag 2 is
        // FLAG_DIM_BEHIND, and alpha 1.0 restores the normal look.
        if (!HexinUtils.isLandscape()) {
            Activity currentActivity = MiddlewareProxy.getCurrentActivity();
            if (currentActivity != null && currentActivity.getWindow() != null) {
                WindowManager.LayoutParams attributes = currentActivity.getWindow().getAttributes();
                attributes.alpha = alpha;
                if (alpha == 1.0f) {
                    currentActivity.getWindow().clearFlags(2);
                }
                currentActivity.getWindow().addFlags(2);
                currentActivity.getWindow().setAttributes(attributes);
            }
        }
    }

    private View createPanKouView() {
        View panKouView = new PanKouViewBuilder(this.stockInfo, false, getContext()).build();
        // The built view is itself the pankou component, kept so onDismiss and dismissPopups can
        // reach it.
        this.panKouComponent = (PanKouHangQingComponent) panKouView;
        ((RelativeLayout) panKouView.findViewById(R.id.rl_close_container)).setOnClickListener(view -> dismissPanKou());
        return panKouView;
    }

    private View createLandPopView() {
        // Inflated against this container for layout params but not attached to it; the
        // PopupWindow holds the view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_root_view, this, false);
        // A tap on the root outside the tab area closes the popup. The tab container is clickable,
        // so it consumes its own taps and they do not reach this listener.
        inflate.setOnClickListener(view -> {
            if (landPopup != null && landPopup.isShowing()) {
                landPopup.dismiss();
            }
        });
        this.landPopTab = (LandPopTabContainer) inflate.findViewById(R.id.fenshi_land_pop_container);
        this.landPopTab.setClickable(true);
        this.landPopTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_land_pop_window));
        return inflate;
    }

    /**
     * Depth-first search for PageComponent views. A PageComponent group is added whole and not
     * descended into, except this container itself, which is always searched. Results go into the
     * vector for the current pageIndex, so the page index must already name the page whose views
     * are attached.
     */
    private void collectComponents(ViewGroup viewGroup) {
        if (viewGroup != null) {
            Vector<PageComponent> components = getComponents();
            if (!(viewGroup instanceof PageComponent) || (viewGroup instanceof FenshiKlineUnitiveContainer)) {
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof PageComponent) {
                        components.add((PageComponent) childAt);
                    } else if (childAt instanceof ViewGroup) {
                        collectComponents((ViewGroup) childAt);
                    }
                }
                return;
            }
            components.add((PageComponent) viewGroup);
        }
    }

    protected void ensureComponents() {
        // Collects only when the vector is empty; refreshAllComponents(true) clears it first to
        // force a fresh collection after views change.
        if (getComponents().isEmpty()) {
            collectComponents(this);
        }
    }

    public void dispatchEvent(int event) {
        dispatchEvent(event, getComponents());
    }

    public void dispatchEvent(int event, int page) {
        dispatchEvent(event, getComponentsByPage(page));
    }

    /**
     * With a container listener, the listener hears about foreground before the components and
     * about background (1) or remove (3) after them. Without one, only the components are told.
     */
    public void dispatchEvent(int event, Vector<PageComponent> components) {
        if (this.containerListener == null) {
            dispatchToComponents(event, components);
            return;
        }
        if (event == 2) {
            this.containerListener.onComponentContainerForeground();
        }
        dispatchToComponents(event, components);
        switch (event) {
            case 1:
                this.containerListener.onComponentContainerBackground();
                return;
            case 3:
                this.containerListener.onComponentContainerRemove();
                return;
            default:
                return;
        }
    }

    /**
     * Walks the given vector by index; a null vector is ignored. Background, remove and activity
     * clear the middleware's request page list before each component handles the event. Code 6
     * matches no case and only reaches dispatchAfter.
     */
    private void dispatchToComponents(int event, Vector<PageComponent> components) {
        if (components != null) {
            int size = components.size();
            for (int index = 0; index < size; index++) {
                PageComponent elementAt = components.elementAt(index);
                switch (event) {
                    case 1:
                        MiddlewareProxy.clearRequestPageList();
                        elementAt.onBackground();
                        break;
                    case 2:
                        elementAt.onForeground();
                        break;
                    case 3:
                        MiddlewareProxy.clearRequestPageList();
                        elementAt.onRemove();
                        break;
                    case 4:
                        elementAt.lock();
                        break;
                    case 5:
                        elementAt.unlock();
                        break;
                    case 7:
                        elementAt.onPageFinishInflate();
                        break;
                    case 9:
                        MiddlewareProxy.clearRequestPageList();
                        elementAt.onActivity();
                        break;
                }
                dispatchAfter(event, elementAt);
            }
        }
    }

    private void dispatchAfter(int event, PageComponent component) {
        // Event 6 is the request event, and only ParamComponent children are asked to request.
        if (event == 6 && (component instanceof ParamComponent)) {
            ((ParamComponent) component).request();
        }
    }

    public void dispatchParam() {
        if (this.runtimeParam != null) {
            // Frame ids are filled on first use when a market is known.
            if (this.frameIds == null && this.stockInfo != null && this.stockInfo.mMarket != null) {
                updateFrameIds(getNewFrameIdsByMarket(this.stockInfo.mMarket));
            }
            // A plain stock gets a new parameter of type 1 wrapping it; an EQTechStockInfo keeps
            // the existing parameter object with only its value replaced, so its other fields
            // survive.
            if (!(this.stockInfo instanceof EQTechStockInfo)) {
                this.runtimeParam = new EQParam(1, this.stockInfo);
            } else {
                this.runtimeParam.setValue(this.stockInfo);
            }
            Iterator<PageComponent> it = getComponents().iterator();
            while (it.hasNext()) {
                it.next().parseRuntimeParam(this.runtimeParam);
            }
        }
    }

    protected Vector<PageComponent> getComponents() {
        // Components always come from the page currently shown.
        return getComponentsByPage(this.pageIndex);
    }

    private Vector<PageComponent> getComponentsByPage(int page) {
        // The vector is stored even when newly made, so later loops over componentsByPage see
        // every page that has been asked for.
        Vector<PageComponent> components = this.componentsByPage.get(page) != null ? this.componentsByPage.get(page) : new Vector<>();
        this.componentsByPage.put(page, components);
        return components;
    }

    @Override
    public void onPageFinishInflate() {
        // After collection, only StockBaseMMPriceView components are given an activity event at
        // this point.
        ensureComponents();
        Iterator<PageComponent> it = getComponents().iterator();
        while (it.hasNext()) {
            PageComponent next = it.next();
            if (next instanceof StockBaseMMPriceView) {
                next.onActivity();
            }
        }
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Dismissing the popups first runs onDismiss, which backgrounds their components before
        // the page's own components are backgrounded.
        if (this.landPopup != null) {
            this.landPopup.dismiss();
        }
        if (this.stockPopup != null) {
            this.stockPopup.dismiss();
        }
        dispatchEvent(1);
        this.stockListPage.onHide();
    }

    @Override
    public void onForeground() {
        // Order matters: components are foregrounded (2) before they are asked to request (6), and
        // the frame manager and statistics are updated after the stock list is shown.
        initWDMXVisibilityState();
        dispatchEvent(2);
        dispatchEvent(6);
        showStockListIfNeeded();
        PageFlagDispatcher.getInstance().setFlag(this.detailFlag).dispatch();
        notifyLandscapeFrame();
        saveCbasElu();
        reportCbasPage();
        this.curveView.registerPopGuide();
        PageLifecycleTracker.getInstance().onPageForeground();
        if (this.landPopTab != null) {
            // The land popup tab container, if kept, gets activity event 9 for all its components.
            this.landPopTab.dispatchEventAllComponent(9);
        }
        // Bid visibility is re-evaluated on each return to the foreground, since its configuration
        // may have changed while away.
        decideBidVisibility(false);
    }

    @Override
    public void onComponentContainerRemove() {
        // Releases a stock type request still pending when the container is removed.
        if (this.stockIdRequest != null) {
            this.stockIdRequest.release();
        }
        super.onComponentContainerRemove();
    }

    @Override
    public void onRemove() {
        // Unlike the event dispatchers, this removes the components of every page collected so
        // far, not only the current one.
        for (int i = 0; i < this.componentsByPage.size(); i++) {
            Iterator<PageComponent> it = this.componentsByPage.valueAt(i).iterator();
            while (it.hasNext()) {
                it.next().onRemove();
            }
        }
        if (this.ggPriceButton instanceof UserChangeListener) {
            UserManager.INSTANCE.removeUserChangeListener((UserChangeListener) this.ggPriceButton);
        }
        PageLifecycleTracker.getInstance().onPageRemove();
        // The bid view is hidden without a background callback and its reference dropped, so later
        // bid calls do nothing.
        if (this.bidCurveView != null) {
            hideBidView(false);
            this.bidCurveView = null;
        }
    }

    @Override
    public void onActivity() {
        // Popups are fully torn down, with references nulled, before components get the activity
        // event.
        dismissPopups();
        dispatchEvent(9);
    }

    @Override
    public void lock() {
        dispatchEvent(4);
    }

    @Override
    public void unlock() {
        dispatchEvent(5);
    }

    public void parseRuntimeParam(EQParam param) {
        // The stock is taken only when the parameter carries an EQBasicStockInfo; otherwise the
        // previous stock stays.
        if (param != null) {
            this.runtimeParam = param;
            Object value = this.runtimeParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
            }
        }
        updateBottomBarPeriod();
        // The stock list is reloaded from the title label list unless the parameter is null or its
        // fromPopBankuai extra equals that same key, in which case the previous list is kept.
        if (!(param == null || "fromPopBankuai".equals(param.getExtraValue("fromPopBankuai")))) {
            this.stockList = getStockList();
        }
        // An empty or missing list falls back to the middleware's transferred self-stock list.
        if (this.stockList == null || this.stockList.size() <= 0) {
            this.stockList = MiddlewareProxy.getTransferSelfStockInfoList();
        }
        resolveStockInIndex();
        // The side list is given stocks only when there is more than one to switch between.
        if (this.stockList != null && this.stockList.size() > 1) {
            this.stockListPage.setStockList(this.stockList, this.currentStockIndex);
        }
        // Draw ids and frame ids follow the stock's market, then dispatchParam sends the parameter
        // to the components.
        if (this.stockInfo != null && this.stockInfo.mMarket != null) {
            updateDrawIdsByMarket();
            updateFrameIds(getNewFrameIdsByMarket(this.stockInfo.mMarket));
        }
        dispatchParam();
    }

    private void resolveStockInIndex() {
        int findStockIndex;
        // Replaces the current stock with the matching list instance, so later in-place edits by
        // copyStockInfo also change the list entry. currentStockIndex is left unchanged here.
        if (this.stockInfo != null && this.stockList != null && (findStockIndex = findStockIndex(this.stockInfo)) != -1) {
            this.stockInfo = this.stockList.get(findStockIndex);
        }
    }

    /**
     * Needs a valid code and market on the target; list entries without a valid code are skipped.
     * Matches on both code and market and returns the first index, e.g. the same code in two
     * markets matches only the entry with the target's market. Returns -1 for no match or an empty
     * list.
     */
    private int findStockIndex(EQBasicStockInfo target) {
        int i;
        if (this.stockList == null || this.stockList.size() == 0 || !target.isStockCodeValiable()) {
            return -1;
        }
        if (!target.isMarketIdValiable()) {
            return -1;
        }
        int i2 = 0;
        while (true) {
            i = i2;
            if (i >= this.stockList.size()) {
                i = -1;
                break;
            }
            EQBasicStockInfo item = this.stockList.get(i);
            if (item.isStockCodeValiable() && TextUtils.equals(target.mStockCode, item.mStockCode) && TextUtils.equals(target.mMarket, item.mMarket)) {
                break;
            }
            i2 = i + 1;
        }
        return i;
    }

    private void scrollListToIndex(ListView listView, int position) {
        if (listView != null && listView.getAdapter() != null) {
            // Posted so the selection is applied after the list has laid out its rows.
            listView.post(() -> listView.setSelection(position));
        }
    }

    /**
     * Returns null in this class. Every caller treats null as having no frame ids: updateFrameIds
     * ignores it, and applyStockChange and dispathStockInfo stop early.
     */
    public int[] getNewFrameIdsByMarket(String market) {
        return null;
    }

    /**
     * Null input, or no stock market, leaves frameIds, lastFrameIds and frameIdsChanged untouched.
     * Otherwise frameIdsChanged is set when any of the first three ids differs, or always on the
     * first assignment. Example: old ids with first entries 1, 2, 3 and new ids 1, 2, 4 mark a
     * change and move the old array into lastFrameIds.
     */
    private void updateFrameIds(int[] newFrameIds) {
        boolean changed = false;
        if (newFrameIds != null && this.stockInfo != null && this.stockInfo.mMarket != null) {
            if (this.frameIds != null) {
                if (newFrameIds[0] != this.frameIds[0] || newFrameIds[1] != this.frameIds[1] || newFrameIds[2] != this.frameIds[2]) {
                    changed = true;
                }
                this.frameIdsChanged = changed;
            } else {
                this.frameIdsChanged = true;
            }
            if (this.frameIds != null) {
                this.lastFrameIds = this.frameIds;
                this.frameIds = newFrameIds;
            } else {
                // On the first assignment both fields share the same array, so lastFrameIds never
                // stays null once frame ids exist.
                this.frameIds = newFrameIds;
                this.lastFrameIds = newFrameIds;
            }
        }
    }

    private List<EQBasicStockInfo> getStockList() {
        loadStockTitleList();
        if (this.titleLabelList != null) {
            return this.titleLabelList.getStockList();
        }
        return null;
    }

    protected void loadStockTitleList() {
        this.titleLabelList = MiddlewareProxy.getTitleLabelListStruct();
        if (this.titleLabelList != null && this.stockInfo != null) {
            // The index is found by code alone, ignoring market, and is -1 when the current
            // stock's code is not in the title list.
            this.currentStockIndex = this.titleLabelList.getCodeList().indexOf(this.stockInfo.mStockCode);
            this.lastStockIndex = this.currentStockIndex;
        }
    }

    @Override
    public void onMoveUp() {
        this.stockSwitchSource = 2;
        ListView listView = this.stockListPage.getListView();
        // Needs a loaded list and an adapter on the side list, even when the panel is hidden.
        if (this.stockList != null && listView.getAdapter() != null) {
            if (this.currentStockIndex < this.stockList.size() - 1) {
                this.lastStockIndex = this.currentStockIndex;
                this.currentStockIndex++;
                EQBasicStockInfo stock = this.stockList.get(this.currentStockIndex);
                if (stock != null) {
                    changeStock(stock);
                    // Rows are recoloured only while the panel is visible (0); the table items
                    // refresh 300 ms later, after the list has scrolled.
                    if (this.stockListPage.getVisibility() == 0) {
                        setListItemHighLight(this.currentStockIndex, this.lastStockIndex, listView, 1);
                        listView.postDelayed(() -> stockListPage.refreshTableItems(), 300);
                    }
                    // The adapter's selection is updated even when the panel is hidden, so it is
                    // correct when the panel opens.
                    if (this.stockListPage.getMStockListAdapter() != null) {
                        this.stockListPage.getMStockListAdapter().setSelectedPosition(this.currentStockIndex);
                    }
                }
            } else if (this.currentStockIndex == this.stockList.size() - 1) {
                ToastUtil2.makeText(HexinApplication.getInstance(), getResources().getString(R.string.land_change_stock_warning_last), 2000, 3).show();
            }
        }
    }

    @Override
    public void onMoveDown() {
        this.stockSwitchSource = 2;
        ListView listView = this.stockListPage.getListView();
        if (this.stockList != null && listView.getAdapter() != null) {
            if (this.currentStockIndex > 0) {
                this.lastStockIndex = this.currentStockIndex;
                this.currentStockIndex--;
                EQBasicStockInfo stock = this.stockList.get(this.currentStockIndex);
                if (stock != null) {
                    changeStock(stock);
                    if (this.stockListPage.getVisibility() == 0) {
                        setListItemHighLight(this.currentStockIndex, this.lastStockIndex, listView, 1);
                        listView.postDelayed(() -> stockListPage.refreshTableItems(), 300);
                    }
                    if (this.stockListPage.getMStockListAdapter() != null) {
                        this.stockListPage.getMStockListAdapter().setSelectedPosition(this.currentStockIndex);
                    }
                }
            } else if (this.currentStockIndex == 0) {
                ToastUtil2.makeText(HexinApplication.getInstance(), getResources().getString(R.string.land_change_stock_warning_first), 2000, 3).show();
            }
        }
    }

    @Override
    public void onItemChanged(int preIndex, int curIndex, boolean needReport) {
        this.changeSource = 1;
        if (this.stockInfo != null) {
            if (!CurvePageUtil.isMarketValid(this.stockInfo.mMarket)) {
                requestStockMarketID(this.stockInfo);
            } else {
                handleItemChanged(preIndex, curIndex, needReport);
            }
        }
    }

    /**
     * Tab 0 is fenshi, tab 1 is five-day fenshi, and tabs 2 and above are kline periods. Moving to
     * tab 0 reports only when needReport is set, using frameIds[0]; moving to tab 1 always
     * reports, using frameIds[2]. The stock index entry and tech list are hidden on both fenshi
     * tabs and shown again for kline periods.
     */
    private void handleItemChanged(int preIndex, int curIndex, boolean needReport) {
        switch (curIndex) {
            case 0:
                if (needReport && this.frameIds != null) {
                    reportPeriodChange(this.frameIds[0], curIndex);
                }
                switchPage(curIndex);
                if (preIndex != 1) {
                    hideStockIndex();
                } else {
                    setStockIndexVisibility(8);
                    setTechListVisibility(false, false);
                }
                if (needReport) {
                    reportCbasPage();
                }
                // Only the fenshi page can show the bid curve, so bid visibility is decided when
                // returning to tab 0.
                decideBidVisibility(false);
                return;
            case 1:
                if (this.frameIds != null) {
                    reportPeriodChange(this.frameIds[2], curIndex);
                }
                switchPage(curIndex);
                if (preIndex != 0) {
                    hideStockIndex();
                } else {
                    setStockIndexVisibility(8);
                    setTechListVisibility(false, false);
                }
                reportCbasPage();
                return;
            default:
                applyPeriodChange(preIndex, curIndex);
                // Switching between kline periods is not a new page view, so the page show is
                // reported only when arriving from tab 0 or 1.
                if (preIndex < 2) {
                    reportCbasPage();
                }
                showStockIndex();
                return;
        }
    }

    /**
     * Between kline periods (previous tab 2 or above) the page stays and only the period click is
     * reported. From a fenshi tab the change is reported with frameIds[1] and the page switches to
     * kline first. The tab is then mapped to its period value, which the curve view applies only
     * when it is a kline view.
     */
    private void applyPeriodChange(int preIndex, int curIndex) {
        if (preIndex >= 2) {
            reportBottomPeriod(curIndex);
        } else {
            if (this.frameIds != null) {
                reportPeriodChange(this.frameIds[1], curIndex);
            }
            switchPage(curIndex);
        }
        int intValue = FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value.get(curIndex);
        if (ColorTable.isKline(this.curveView.getmRid())) {
            resetCurveStatus();
            // First argument 1 marks a period change; the tech list passes 2 with a tech id.
            this.curveView.onPeroidOrTechChanage(1, intValue);
            this.bottomBar.setSelectedIndex(curIndex);
        }
    }

    protected void showStockIndex() {
        // Shows the entry (0 is VISIBLE) and reapplies the saved tech list preference, which
        // restoreTechList honours only while the entry is visible.
        setStockIndexVisibility(0);
        restoreTechList();
    }

    protected void hideStockIndex() {
        setStockIndexVisibility(8);
        setTechListVisibility(false, false);
    }

    @Override
    public void notifyShowTitle(int title) {
    }

    @Override
    public void closeOrOpenBid(boolean bidOpen) {
        // The argument only chooses whether a hidden bid view also gets onBackground; whether the
        // bid shows still depends on decideBidVisibility's configuration checks.
        if (bidOpen) {
            decideBidVisibility(false);
        } else {
            decideBidVisibility(true);
        }
    }

    @Override
    public void onStockItemClick(int position, EQBasicStockInfo stock) {
        this.stockSwitchSource = 1;
        ListView listView = this.stockListPage.getListView();
        // The tapped row is scrolled into comfortable view even when it is already the current
        // stock.
        scrollPositionAfterClick(position, listView);
        // Tapping the current stock again changes nothing but the scroll.
        if (this.currentStockIndex != position) {
            this.lastStockIndex = this.currentStockIndex;
            this.currentStockIndex = position;
            changeStock(stock);
        }
    }

    @Override
    public void onStockGroupUpdate(boolean forceUpdate) {
        boolean inGroup = false;
        if (this.titleLabelList != null && this.titleLabelList.getGroupId() != 0) {
            int groupId = this.titleLabelList.getGroupId();
            if (forceUpdate) {
                StockGroupState.INSTANCE.setGroupStates((SparseBooleanArray) null);
            }
            SparseBooleanArray groupStates = StockGroupState.INSTANCE.getGroupStates();
            if ((groupStates != null && groupStates.indexOfKey(groupId) > -1) || (forceUpdate && groupId == 34)) {
                if (groupStates != null) {
                    inGroup = groupStates.get(groupId);
                }
                updateSelfStockList(inGroup, forceUpdate);
                refreshStockListView();
            }
        }
    }

    private void refreshStockListView() {
        // The rebuilt list is shown and requested only while the panel is visible (0); a hidden
        // panel picks up stockList when next set.
        if (this.stockListPage.getVisibility() == 0 && this.stockList != null) {
            this.stockListPage.setStockList(this.stockList, this.currentStockIndex);
            this.stockListPage.notifyDataSetChanged();
            requestStockList();
        }
    }

    private void resetCurveStatus() {
        if (this.curveView != null) {
            this.curveView.doResetStatus();
        }
        if (this.bidCurveView != null) {
            this.bidCurveView.doResetStatus();
        }
    }

    public void setListItemHighLight(int newPosition, int oldPosition, ListView listView, int highlightType) {
        // Uses no top or bottom offset and a divider height of 1 px for the scroll arithmetic.
        setListItemHighLight(newPosition, oldPosition, listView, 0, 0, 1, highlightType);
    }

    /**
     * Positions are adapter positions; a row's child index is its position minus the first visible
     * position. The old row is unhighlighted and the new one highlighted when on screen. A new row
     * above the visible range is selected to bring it to the top, and one below is scrolled up to
     * the bottom edge by scrollToPosition.
     */
    public void setListItemHighLight(int newPosition, int oldPosition, ListView listView, int topOffset, int bottomOffset, int dividerHeight, int highlightType) {
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                // Taking focus from touch leaves touch mode focus on the list before rows are
                // recoloured.
                listView.requestFocusFromTouch();
                if (oldPosition >= firstVisiblePosition && oldPosition <= lastVisiblePosition) {
                    setItemHighlight(listView, oldPosition - firstVisiblePosition, highlightType, false);
                }
                if (newPosition >= firstVisiblePosition && newPosition <= lastVisiblePosition) {
                    setItemHighlight(listView, newPosition - firstVisiblePosition, highlightType, true);
                    setItemHighlightAt(listView, newPosition, firstVisiblePosition, lastVisiblePosition, topOffset, bottomOffset, dividerHeight);
                } else if (newPosition < firstVisiblePosition) {
                    listView.post(() -> listView.setSelection(newPosition));
                } else {
                    scrollToPosition(newPosition, listView, topOffset, bottomOffset, dividerHeight);
                }
            }
        }
    }

    /**
     * Runs after layout so first and last positions are current. A tap on either of the top two
     * visible rows scrolls so a row above it shows; a tap on either of the bottom two scrolls so
     * the rows below show. Both checks can apply in a short list.
     */
    public void scrollPositionAfterClick(int position, ListView listView) {
        if (listView != null) {
            listView.requestFocusFromTouch();
            listView.post(() -> {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                    View childAt = listView.getChildAt(0);
                    int top = childAt.getTop();
                    if (position <= firstVisiblePosition + 1) {
                        int max = Math.max(position - 1, 0);
                        // Example: a clipped first row 100 px high with top -30 scrolls by -130,
                        // moving the tapped row down to 100 px and fully showing the row above it.
                        if (position == firstVisiblePosition && firstVisiblePosition != 0) {
                            listView.smoothScrollBy(-(childAt.getHeight() - top), 200);
                        } else {
                            listView.smoothScrollToPosition(max);
                        }
                    }
                    View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                    // How far the last child sticks out below the list; 0 or less when it fits.
                    int bottom = lastChild.getBottom() - listView.getHeight();
                    if (position >= lastVisiblePosition - 1) {
                        // Example: list height 500, last child bottom 540 and height 100 give an
                        // overflow of 40, so tapping that last visible row, when it is not the
                        // final item, scrolls 140 px and shows the next row fully.
                        if (position == lastVisiblePosition && lastVisiblePosition != listView.getAdapter().getCount() - 1) {
                            listView.smoothScrollBy(lastChild.getHeight() + bottom, 200);
                        } else {
                            listView.smoothScrollBy(bottom, 200);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the first child's height as every row's height. Example: 500 px of space, 100 px rows
     * and a 1 px divider give 501 % 101 = 97 and 501 / 101 = 4, so the list starts at position
     * minus 4 offset by -3 px and the target row ends at the bottom edge. With no remainder the
     * target simply becomes the last visible row.
     */
    private void scrollToPosition(int position, ListView listView, int topOffset, int bottomOffset, int dividerHeight) {
        listView.post(() -> {
            int height = (listView.getHeight() - topOffset) - bottomOffset;
            View childAt = listView.getChildAt(0);
            int remainder = (height + dividerHeight) % (childAt.getHeight() + dividerHeight);
            int visibleCount = (height + dividerHeight) / (childAt.getHeight() + dividerHeight);
            if (remainder > 0) {
                int count = visibleCount + 1;
                listView.setSelectionFromTop((position - count) + 1, -(childAt.getHeight() - remainder));
                return;
            }
            listView.setSelection((position - visibleCount) + 1);
        });
    }

    /**
     * A highlighted row sitting on the top or bottom edge is pulled fully into view, at the top or
     * the bottom.
     */
    private void setItemHighlightAt(ListView listView, int position, int firstVisiblePosition, int lastVisiblePosition, int topOffset, int bottomOffset, int dividerHeight) {
        if (position == firstVisiblePosition) {
            listView.post(() -> listView.setSelection(position));
        } else if (position == lastVisiblePosition) {
            scrollToPosition(position, listView, topOffset, bottomOffset, dividerHeight);
        }
    }

    private void setItemHighlight(ListView listView, int childIndex, int highlightType, boolean highlighted) {
        View childAt = listView.getChildAt(childIndex);
        if (childAt != null) {
            // Type 1 recolours the whole row background, as used by the stock list. Type 2
            // recolours only the tv_stockname text, which tech list rows also have because they
            // inflate the same item layout.
            if (highlightType == 1) {
                if (highlighted) {
                    childAt.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.land_stock_list_selected));
                } else {
                    childAt.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.land_curve_bg));
                }
            } else if (highlightType == 2) {
                int color;
                if (highlighted) {
                    color = ThemeManager.getColor(getContext(), R.color.land_curve_hightlight_text_color);
                } else {
                    color = ThemeManager.getColor(getContext(), R.color.land_curve_normal_text_color);
                }
                TextView textView = (TextView) childAt.findViewById(R.id.tv_stockname);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
    }

    public void changeStock(EQBasicStockInfo stock) {
        // All three pages get the activity event and the popups are torn down, even when the new
        // stock turns out to be null or has no code.
        dispatchEvent(9, 0);
        dispatchEvent(9, 1);
        dispatchEvent(9, 2);
        dismissPopups();
        if (stock != null && stock.mStockCode != null) {
            this.stockInfo = stock;
            // Marks the change as a stock switch, so if the market must be fetched first,
            // dispathStockInfo resumes this stock change.
            this.changeSource = 0;
            applyStockChange();
        }
    }

    private void dismissPopups() {
        // Keyed on the component references; the popups are dismissed and their references nulled,
        // so the ensure methods rebuild them for the next stock.
        if (this.panKouComponent != null) {
            this.stockPopup.dismiss();
            this.stockPopup.setContentView((View) null);
            this.stockPopup = null;
            this.panKouComponent = null;
        }
        if (this.landPopTab != null) {
            this.landPopup.dismiss();
            this.landPopup.setContentView((View) null);
            this.landPopTab = null;
            this.landPopup = null;
        }
    }

    private void updateBottomBarPeriod() {
        if (this.bottomBar != null) {
            // The bottom bar picks the period tabs suited to the current stock.
            this.bottomBar.setPeriodType(this.stockInfo);
        }
    }

    public void setmOnPeroidTechL2ButtonListListener(CurveStatusListener listener) {
        this.techChangeListener = listener;
    }

    /**
     * Rebuilds techItems from the given ids, reordered first on large screens, with display names
     * looked up in the same order. selectedTechIndex points at techId when present and otherwise
     * keeps its old value. On the kline page the bottom bar moves to the tab for the period.
     */
    public void setValue(int techId, int period, List<Integer> techIds) {
        if (this.techItems != null) {
            this.techItems.clear();
            if (!(techIds == null || techIds.isEmpty())) {
                // reorderTechList edits the caller's list in place before names are looked up, so
                // names and ids stay aligned.
                reorderTechList(techIds);
                int size = techIds.size();
                String[] names = TechNameUtil.getTechNames(techIds, true);
                for (int index = 0; index < size; index++) {
                    int intValue = techIds.get(index).intValue();
                    TechItem techItem = new TechItem(intValue, names[index]);
                    this.techItems.add(techItem);
                    if (intValue == techId) {
                        this.selectedTechIndex = index;
                    }
                }
            }
            if (this.techAdapter != null) {
                this.techAdapter.updateItems(this.techItems);
            }
            if (this.bottomBar != null && this.pageIndex == 1) {
                setBottomBarSelectedIndexByPeriod(period);
            }
        }
    }

    // moves tech 7102 to the front and 7108 right after it
    private void reorderTechList(List<Integer> techIds) {
        // Only on large screens. Example: with ids A, 7108, B, 7102, the list becomes 7102, A,
        // 7108, B and then 7102, 7108, A, B. When 7102 is absent, 7108 goes to the front instead.
        // indexOf keeps 7102's original index and serves only to test whether 7102 is present.
        if (techIds != null && ScreenUtils.isLargeScreen(HexinApplication.getInstance())) {
            int indexOf = techIds.indexOf(7102);
            if (!(indexOf == -1 || indexOf == 0)) {
                techIds.remove(indexOf);
                techIds.add(0, 7102);
            }
            int indexOf2 = techIds.indexOf(7108);
            if (indexOf2 != -1) {
                if (indexOf != -1) {
                    if (indexOf2 != 1) {
                        techIds.remove(indexOf2);
                        techIds.add(1, 7108);
                    }
                } else if (indexOf2 != 0) {
                    techIds.remove(indexOf2);
                    techIds.add(0, 7108);
                }
            }
        }
    }

    private void setBottomBarSelectedIndexByPeriod(int period) {
        // Reverse lookup: the first tab whose period value equals period is selected; with no
        // match the selection is left as it was.
        for (int index = 0; index < FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value.size(); index++) {
            if (FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value.valueAt(index) == period) {
                int keyAt = FenshiKlineUnitivePageBottomBar.sKlinePeriodTabIndex2Value.keyAt(index);
                this.bottomBar.setSelectedIndex(keyAt);
                return;
            }
        }
    }

    public void notifyTechChangedByCurveViewClicked(int techId) {
        // The first call after a tap in the tech list only resets the flag, because the tap
        // already moved the highlight.
        if (!this.techSkipFlag) {
            this.techSkipFlag = true;
        } else if (this.techAdapter != null) {
            List<TechItem> items = this.techAdapter.getItems();
            if (items != null && items.size() > 0) {
                // The index may be -1 when the tech is not in the list; setListItemHighLight then
                // only clears the old row.
                int findTechIndex = findTechIndex(items, techId);
                int oldIndex = this.selectedTechIndex;
                this.selectedTechIndex = findTechIndex;
                if (this.techListView.getVisibility() == 0) {
                    int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.land_curve_techlist_container_dy);
                    // Passes the list container's bottom inset as bottomOffset and 0 for the
                    // divider; type 2 recolours only the row text.
                    setListItemHighLight(findTechIndex, oldIndex, this.techListView, 0, dimensionPixelOffset, 0, 2);
                    this.techAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private int findTechIndex(List<TechItem> list, int techId) {
        int index = 0;
        while (true) {
            if (index >= list.size()) {
                index = -1;
                break;
            } else if (list.get(index).id == techId) {
                break;
            } else {
                index++;
            }
        }
        return index;
    }

    protected void toggleStockListPanel() {
        // Not forced, so the panel's shown state flips and the toggle is reported.
        setStockListShown(false, false);
    }

    /**
     * With force the panel is set to shown without reporting; otherwise it toggles and reports
     * under "toplist". Showing requests fresh list data, and hiding calls onHide.
     */
    protected void setStockListShown(boolean force, boolean shown) {
        int visibility = 0;
        if (force) {
            this.techListShown = shown;
        } else {
            this.techListShown = !this.techListShown;
            reportTopListToggle("toplist", this.techListShown);
        }
        // The curve view's shadow background is turned off whenever the panel changes.
        this.curveView.setIsNeedShadowBg(false);
        FenshiKlineUnitivePageStockList fenshiKlineUnitivePageStockList = this.stockListPage;
        if (!this.techListShown) {
            visibility = 8;
        }
        fenshiKlineUnitivePageStockList.setVisibility(visibility);
        if (this.techListShown) {
            requestStockList();
        } else {
            this.stockListPage.onHide();
        }
    }

    protected void restoreTechList() {
        // Applies the saved preference only while the stock index entry is visible (0), i.e. on
        // kline periods, and passes save false so the preference is not written back. Without a
        // saved value the tech list shows.
        if (this.stockIndexView.getVisibility() == 0) {
            setTechListVisibility(SharedPrefsHelper.getBoolean("sp_name_land_curve_page_list", "sp_key_land_curve_page_tech_list", true), false);
        }
    }

    public void adjustStockIndexEntrance() {
        // The curve view adjusts the entry for whether the tech list is visible, and only while
        // the entry itself is visible.
        if (this.stockIndexView.getVisibility() == 0) {
            boolean techListVisible = this.techListContainer.getVisibility() == 0;
            if (this.curveView != null) {
                this.curveView.adjustStockIndexEntrance(techListVisible);
            }
        }
    }

    private void setTechListVisible(boolean show) {
        setTechListVisibility(show, true);
    }

    /**
     * save is true only for user taps, which are reported as "zhibiao" and written to preferences;
     * page switches pass false. Showing scrolls to the selected tech and applies the one-time
     * layout margins.
     */
    protected void setTechListVisibility(boolean show, boolean save) {
        this.techListContainer.setVisibility(show ? 0 : 8);
        if (save) {
            reportTopListToggle("zhibiao", show);
            SharedPrefsHelper.putBoolean("sp_name_land_curve_page_list", "sp_key_land_curve_page_tech_list", show);
        }
        if (show) {
            scrollListToIndex(this.techListView, this.selectedTechIndex);
            adjustTechListLayout();
        }
        adjustStockIndexEntrance();
    }

    protected void setStockIndexVisibility(int visibility) {
        // Looked up again when null, e.g. when called before initStockIndexView has run.
        if (this.stockIndexView == null) {
            this.stockIndexView = (TextView) findViewById(R.id.tv_stock_index);
        }
        if (this.stockIndexView != null) {
            this.stockIndexView.setVisibility(visibility);
        }
    }

    private void adjustTechListLayout() {
        // Runs once and only after a kline unit exists; the margins come from shared ColorTable
        // dimensions.
        if (!landLayoutApplied && this.klineUnit != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.techListContainer.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_13) + ColorTable.dimens[34] + ColorTable.dimens[35];
            layoutParams.bottomMargin = ColorTable.dimens[6] + ColorTable.dimens[38];
            this.techListContainer.setLayoutParams(layoutParams);
            landLayoutApplied = true;
        }
    }

    /**
     * Needs a valid market and a stock name; otherwise the market id is requested and
     * dispathStockInfo resumes with changeSource 0. With frame ids, the switch is reported before
     * they are updated. Unchanged frame ids refresh the components in place, updating kline draw
     * ids on page 1; changed ids rebuild all three page views.
     */
    protected void applyStockChange() {
        if (this.stockInfo != null) {
            if (CurvePageUtil.isMarketValid(this.stockInfo.mMarket) && this.stockInfo.isStockNameValiable()) {
                resetCurveStatus();
                updateBottomBarPeriod();
                int[] newFrameIdsByMarket = getNewFrameIdsByMarket(this.stockInfo.mMarket);
                if (newFrameIdsByMarket != null) {
                    // The frame id for the current page is passed only to the switch statistics;
                    // frameIds itself is updated on the next line.
                    updateFrameIdForPage(newFrameIdsByMarket[this.pageIndex]);
                    updateFrameIds(newFrameIdsByMarket);
                    if (!this.frameIdsChanged) {
                        if (this.pageIndex == 1) {
                            updateDrawIdsByMarket();
                        }
                        refreshAllComponents(false);
                    } else {
                        switchCurveByMarket();
                    }
                    if (this.pageIndex == 0) {
                        decideBidVisibility(false);
                    }
                    reportCbasPage();
                    if (this.landPopTab != null) {
                        this.landPopTab.dispatchEventAllComponent(9);
                        return;
                    }
                    return;
                }
                return;
            }
            requestStockMarketID(this.stockInfo);
        }
    }

    @Override
    public void onStockTypeReceive(String stockType, EQBasicStockInfo stock) {
    }

    @Override
    public void dispathStockInfo(EQBasicStockInfo stock) {
        if (stock != null && stock.mStockCode != null) {
            EQBasicStockInfo resolved = (this.stockInfo == null || stock.mStockCode.equals(this.stockInfo.mStockCode)) ? stock : this.stockInfo;
            if (resolved.mMarket == null) {
                resolved.mMarket = "--";
            }
            CurvePageUtil.completeStockInfo(resolved);
            // When the current stock had no valid name, the completed name is also pushed to the
            // side list, the title label list, the self-stock list and the database, but only
            // while a title label list exists.
            if (!this.stockInfo.isStockNameValiable()) {
                copyStockInfo(resolved);
                if (this.titleLabelList != null) {
                    this.stockListPage.notifyDataSetChanged();
                    this.titleLabelList.updateStockName(this.currentStockIndex, this.stockInfo.mStockName);
                    MiddlewareProxy.updateStockNameInSelfStockList(this.stockInfo);
                    MiddlewareProxy.updateStockInfoToDb(this.stockInfo);
                }
            } else {
                copyStockInfo(resolved);
            }
            updateBottomBarPeriod();
            // Resumes the pending change: 0 repeats the frame id part of applyStockChange, 1
            // replays the tab change from the bottom bar's previous and current tabs with
            // reporting on.
            if (this.changeSource == 0) {
                int[] newFrameIdsByMarket = getNewFrameIdsByMarket(this.stockInfo.mMarket);
                if (newFrameIdsByMarket == null) {
                    return;
                }
                updateFrameIdForPage(newFrameIdsByMarket[this.pageIndex]);
                updateFrameIds(newFrameIdsByMarket);
                if (!this.frameIdsChanged) {
                    refreshAllComponents(false);
                } else {
                    switchCurveByMarket();
                }
                reportCbasPage();
            } else if (this.changeSource == 1) {
                handleItemChanged(this.bottomBar.getpreSelectedTabIndex(), this.bottomBar.getCurSelectTabIndexWithSub(), true);
            }
            // The requester is released once its answer has been handled.
            if (this.stockIdRequest != null) {
                this.stockIdRequest.release();
            }
            if (this.landPopTab != null) {
                this.landPopTab.dispatchEventAllComponent(9);
            }
        }
    }

    /**
     * Copies code, name and market into the existing object rather than replacing it, so anything
     * sharing that instance, such as the stock list entry chosen in resolveStockInIndex, sees the
     * change. With no current stock the source itself is taken.
     */
    private void copyStockInfo(EQBasicStockInfo source) {
        if (source != null) {
            if (this.stockInfo == null) {
                this.stockInfo = source;
                return;
            }
            this.stockInfo.mMarket = source.mMarket;
            this.stockInfo.mStockCode = source.mStockCode;
            this.stockInfo.mStockName = source.mStockName;
        }
    }

    /**
     * Full rebuild for a market with different frame ids. All three page views and both head lines
     * are re-inflated, the current page's view is swapped in, every page's components are removed
     * and cleared, and the current page is collected and refreshed again.
     */
    protected void switchCurveByMarket() {
        if (this.stockInfo != null && CurvePageUtil.isMarketValid(this.stockInfo.mMarket)) {
            View[] inflateCurveViews = inflateCurveViews(true);
            // Logged and abandoned when no stock or fewer than three views come back; the old
            // views stay in place.
            if (inflateCurveViews == null || inflateCurveViews.length < 3) {
                Logger.error(sTag, "updateCurveViewByChangedMarket() --> views == null || views.length < 3");
                return;
            }
            this.fenshiView = inflateCurveViews[0];
            this.klineView = inflateCurveViews[1];
            this.fiveFenshiView = inflateCurveViews[2];
            this.fenshiHeadLine = createHeadLineComponent();
            this.fiveDayHeadComponent = createHeadLineComponent();
            if (this.pageIndex == 0) {
                replaceCurveView(this.fenshiView);
            } else if (this.pageIndex == 1) {
                replaceCurveView(this.klineView);
            } else if (this.pageIndex == 2) {
                replaceCurveView(this.fiveFenshiView);
            }
            // The old components belong to views that are gone, so every page's vector is emptied;
            // other pages collect again when switched to.
            for (int i = 0; i < this.componentsByPage.size(); i++) {
                Vector<PageComponent> valueAt = this.componentsByPage.valueAt(i);
                Iterator<PageComponent> it = valueAt.iterator();
                while (it.hasNext()) {
                    it.next().onRemove();
                }
                valueAt.clear();
            }
            refreshAllComponents(true);
            return;
        }
        Logger.error(sTag, "marketid is null while updateCurveview by changedstock");
    }

    // tab 0 shows fenshi, tab 1 five-day fenshi, other tabs kline
    protected void switchPage(int tabIndex) {
        // Tab 1 maps to page 2, five-day fenshi, not page 1. If any cached view or head line is
        // missing, the view for the target page is created again, with a new head line for pages 0
        // and 2; otherwise the cached view is reused. Afterwards the previous page is backgrounded
        // and the new page's components are reloaded.
        this.lastPageIndex = this.pageIndex;
        switch (tabIndex) {
            case 0:
                this.pageIndex = 0;
                break;
            case 1:
                this.pageIndex = 2;
                break;
            default:
                this.pageIndex = 1;
                break;
        }
        if (!needRecreateViews()) {
            if (this.pageIndex == 0) {
                replaceCurveView(this.fenshiView);
            } else if (this.pageIndex == 1) {
                replaceCurveView(this.klineView);
            } else {
                replaceCurveView(this.fiveFenshiView);
            }
        } else if (this.pageIndex == 0) {
            this.fenshiView = createCurveView(0);
            this.fenshiHeadLine = createHeadLineComponent();
            replaceCurveView(this.fenshiView);
        } else if (this.pageIndex == 1) {
            this.klineView = createCurveView(1);
            replaceCurveView(this.klineView);
        } else {
            this.fiveFenshiView = createCurveView(2);
            this.fiveDayHeadComponent = createHeadLineComponent();
            replaceCurveView(this.fiveFenshiView);
        }
        dispatchEvent(1, this.lastPageIndex);
        refreshAllComponents(true);
    }

    /**
     * inflateCurveViews(false) keeps cached slots, so the existing view is returned when the
     * requested page already has one; null when there is no stock.
     */
    private View createCurveView(int page) {
        View[] inflateCurveViews = inflateCurveViews(false);
        if (inflateCurveViews == null || inflateCurveViews.length <= page) {
            return null;
        }
        return inflateCurveViews[page];
    }

    private boolean needRecreateViews() {
        return this.fenshiView == null || this.klineView == null || this.fenshiHeadLine == null || this.fiveFenshiView == null || this.fiveDayHeadComponent == null;
    }

    /**
     * With reload, the current page's components are dropped and collected again from the attached
     * views. Then the parameter goes out before the frame change, frame ids before foreground (2),
     * and foreground before request (6), so components know their stock and frame when they
     * request.
     */
    protected void refreshAllComponents(boolean reload) {
        if (reload) {
            getComponents().clear();
            ensureComponents();
            updateStockListFrame();
            restoreTechList();
        }
        initWDMXVisibilityState();
        dispatchParam();
        notifyLandscapeFrame();
        initComponentsFrameid();
        dispatchEvent(2);
        saveCbasElu();
        dispatchEvent(6);
        requestStockList();
        PageFlagDispatcher.getInstance().setFlag(this.detailFlag).dispatch();
    }

    protected void requestStockList() {
        // Only a visible panel with a loaded list requests data.
        if (this.stockList != null && this.stockListPage != null && this.stockListPage.getVisibility() == 0) {
            this.stockListPage.request();
        }
    }

    private void notifyLandscapeFrame() {
        LandscapeActivity landscapeActivity = MiddlewareProxy.getLandscapeActivity();
        // Moves the landscape frame manager to the current page's frame with the last parameter,
        // when all of them exist.
        if (landscapeActivity != null && this.frameIds != null && this.runtimeParam != null && landscapeActivity.getFrameManager() != null) {
            landscapeActivity.getFrameManager().gotoFrame(this.frameIds[this.pageIndex], this.runtimeParam);
        }
    }

    @Override
    public int getCurFrameid() {
        // 0 before any frame ids are known.
        if (this.frameIds != null) {
            return this.frameIds[this.pageIndex];
        }
        return 0;
    }

    public int getCBASlastFrameid() {
        // After a stock switch (changeSource 0) this reports the previous stock's frame on the
        // same page; otherwise it reports the current frame ids at the page left. Example: moving
        // from tab 0 to a kline tab yields frameIds[0].
        return this.changeSource == 0 && this.lastFrameIds != null ? this.lastFrameIds[this.pageIndex] : this.frameIds != null ? this.frameIds[this.lastPageIndex] : 0;
    }

    public String getCBASlastPrex() {
        // Follows the same rule: after a stock switch the current page's prefix, otherwise the
        // prefix of the page left.
        return this.changeSource == 0 ? getCbasPrefix(this.pageIndex) : getCbasPrefix(this.lastPageIndex);
    }

    public String appendPrefix2CBASObj(String obj) {
        if (obj == null) {
            return null;
        }
        // Example: on page 1, "head" becomes "kxian.head". A page index outside 0 to 2 gives an
        // empty prefix, so the result starts with ".".
        return getCbasPrefix() + "." + obj;
    }

    public String getCbasPrefix() {
        return getCbasPrefix(this.pageIndex);
    }

    public String getCbasPrefix(int page) {
        String str = "";
        if (page == 1) {
            str = "kxian";
        } else if (page == 0) {
            str = "fenshi";
        } else if (page == 2) {
            str = "fivefenshi";
        }
        return str;
    }

    private void reportCbasPage() {
        String str;
        // The statistics object comes from the current page's components; any page other than 0, 1
        // or 2 sends null.
        if (this.pageIndex == 0) {
            str = CurvePageUtil.getFenshiCbasObj(getComponents());
        } else if (this.pageIndex == 2) {
            str = CurvePageUtil.getFiveFenshiCbasObj(getComponents());
        } else {
            str = this.pageIndex == 1 ? CurvePageUtil.getKlineCbasObj(getComponents(), this.stockInfo) : null;
        }
        StatisticsUtil.sendPageShow(str, this.stockInfo, false);
    }

    private void updateFrameIdForPage(int frameId) {
        // Only reports the switch and changes no frame. A swipe reports "shang" when the index
        // grew (swipe up, next stock) and "xia" otherwise; other sources report the list position.
        if (this.stockSwitchSource == 2) {
            reportCbasByName(frameId, this.currentStockIndex > this.lastStockIndex ? "shang" : "xia");
        } else {
            reportTopListStock(frameId);
        }
    }

    protected void reportTopListToggle(String name, boolean open) {
        // Example: opening the tech list on page 1 sends "kxian.zhibiao.open".
        StatisticsUtil.sendClick(1, appendPrefix2CBASObj(open ? name + ".open" : name + ".close"), this.stockInfo, false);
    }

    private void reportBottomPeriod(int tabIndex) {
        // The bottom bar supplies the tab's statistics id, which gets the current page's prefix.
        StatisticsUtil.sendClick(1, appendPrefix2CBASObj(this.bottomBar.getCBASid(tabIndex)), this.stockInfo, false);
    }

    private void reportPeriodChange(int frameId, int tabIndex) {
        reportCbasEvent(appendPrefix2CBASObj(this.bottomBar.getCBASid(tabIndex)), 1, frameId, this.stockInfo);
    }

    private void reportTopListStock(int frameId) {
        EQBasicStockInfo lastStock;
        // Skipped when there is no previous index. An index out of range gives a null previous
        // stock, which reportCbasEvent then drops. The list position is 1-based, e.g.
        // currentStockIndex 2 sends "toplist.3".
        if (this.lastStockIndex != -1 && this.stockList != null) {
            if (this.lastStockIndex < 0 || this.lastStockIndex >= this.stockList.size()) {
                lastStock = null;
            } else {
                lastStock = this.stockList.get(this.lastStockIndex);
            }
            reportCbasEvent(appendPrefix2CBASObj("toplist." + (this.currentStockIndex + 1)), this.stockSwitchSource, frameId, lastStock);
        }
    }

    private void reportCbasByName(int frameId, String name) {
        EQBasicStockInfo lastStock;
        if (this.lastStockIndex != -1 && this.stockList != null) {
            if (this.lastStockIndex < 0 || this.lastStockIndex >= this.stockList.size()) {
                lastStock = null;
            } else {
                lastStock = this.stockList.get(this.lastStockIndex);
            }
            reportCbasEvent(appendPrefix2CBASObj(name), this.stockSwitchSource, frameId, lastStock);
        }
    }

    protected void reportCbasEvent(String obj, int source, int frameId, EQBasicStockInfo fromStock) {
        // Needs a previous stock with a code and a current stock. After the switch event is sent,
        // the last frame and prefix from getCBASlastFrameid and getCBASlastPrex are saved.
        if (fromStock != null && fromStock.mStockCode != null && this.stockInfo != null) {
            StatParam cbasParam = new StatParam();
            cbasParam.setFrameId(String.valueOf(frameId));
            cbasParam.setStockCode(this.stockInfo.mStockCode);
            StatisticsLogger.sendSwitchEvent(source, obj, false, null, fromStock, cbasParam);
            StatisticsUtil.saveLastFrame(getCBASlastFrameid(), getCBASlastPrex());
        }
    }

    private void saveCbasElu() {
        // Reuses the current statistics parameter when there is one. The frame id is always
        // updated, but a prefix is added only when none is set, and the pending parameter is
        // cleared.
        StatParam cbasParam = StatisticsUtil.getCurrentParam();
        if (cbasParam == null) {
            cbasParam = new StatParam();
        }
        cbasParam.setFrameId(String.valueOf(getCurFrameid()));
        if (cbasParam.getPrefix() == null && !TextUtils.isEmpty(getCbasPrefix())) {
            cbasParam.setPrefix(UserBehaviorRecorder.CBAS_PREFIX + getCbasPrefix());
        }
        cbasParam.setStockCode(this.stockInfo != null ? this.stockInfo.mStockCode : null);
        StatisticsUtil.setCurrentParam(cbasParam);
        StatisticsUtil.setPendingParam((StatParam) null);
        // Extra parameters are dropped for a temporary parameter whose frame is not tracked.
        if (cbasParam.isTemporary() && !StatisticsUtil.isFrameTracked(getCurFrameid())) {
            StatisticsUtil.setExtraParams((HashMap<String, String>) null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An exception while drawing children is logged instead of propagating out of the draw
        // pass.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        // An exception from a child during window focus dispatch is logged instead of propagating.
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    private void updateDrawIdsByMarket() {
        // Gold and Lundon pages keep the ids set by setDrawIdsByCurve. DP pages start from
        // dpDrawIds and others from defaultDrawIds, and each later matching market check
        // overwrites the choice, so a market that is both basic and extra ends with extraDrawIds.
        if (this.curveView instanceof ShGoldKlineHorizontalPage || this.curveView instanceof LundonKlineHorizontalPage) {
            return;
        }
        if (this.curveView != null) {
            if (this.curveView instanceof DpKlineHorizontalPage) {
                this.klineHeadView.setDrawIds(dpDrawIds);
                if (this.stockInfo != null) {
                    if (MarketUtil.isDpAddMarket(this.stockInfo.mMarket)) {
                        this.klineHeadView.setDrawIds(dpAddDrawIds);
                    }
                    if (MarketUtil.isDpExtraMarket(this.stockInfo.mMarket)) {
                        this.klineHeadView.setDrawIds(extraDrawIds);
                        return;
                    }
                    return;
                }
                return;
            }
            this.klineHeadView.setDrawIds(defaultDrawIds);
            if (this.stockInfo != null) {
                if (MarketUtil.isBasicMarket(this.stockInfo.mMarket)) {
                    this.klineHeadView.setDrawIds(basicDrawIds);
                }
                if (MarketUtil.isExtraMarket(this.stockInfo.mMarket) || MarketUtil.isSecondExtraMarket(this.stockInfo.mMarket)) {
                    this.klineHeadView.setDrawIds(extraDrawIds);
                }
                if (MarketUtil.isThirdExtraMarket(this.stockInfo.mMarket)) {
                    this.klineHeadView.setDrawIds(extraDrawIds);
                }
            }
        }
    }

    public void setHuShenWindowPrefix(int page) {
        // Uses the same page prefixes as getCbasPrefix; any other page leaves the tab's prefix
        // unchanged.
        if (page == 1) {
            this.landPopTab.setProfix("kxian");
        } else if (page == 0) {
            this.landPopTab.setProfix("fenshi");
        } else if (page == 2) {
            this.landPopTab.setProfix("fivefenshi");
        }
    }

    public EQBasicStockInfo getmStockInfo() {
        return this.stockInfo;
    }

    /**
     * 发送App主动发起的请求，用户刷新按钮点击事件
     */
    public void sendFenshiHeadRequest() {
        // Only fenshi and five-day pages have a head line; on the kline page there is none and
        // nothing is sent.
        FenShiHeadLineComponent currentFenshiHead = getCurrentFenshiHead();
        if (currentFenshiHead != null) {
            currentFenshiHead.requestTriggerByFreshButton();
        }
    }

    private FenShiHeadLineComponent getCurrentFenshiHead() {
        return this.pageIndex == 0 ? fenshiHeadLine : this.pageIndex == 2 ? fiveDayHeadComponent : null;
    }

    private void showBidView() {
        // Shows only when a bid view exists, the stock supports bid and the view is not yet
        // visible. It is given the stock, foregrounded, and the layout is split between the bid
        // and main curves.
        if (this.bidCurveView != null && BidConfig.supportsBid(this.stockInfo) && this.bidCurveView.getVisibility() != VISIBLE) {
            this.bidCurveView.setStockInfo(this.stockInfo);
            this.bidCurveView.setOnBidShowOrCloseListener(this);
            this.bidCurveView.setVisibility(VISIBLE);
            this.bidCurveView.onForeground();
            updateBidChildParam(true);
        }
    }

    private void hideBidView(boolean callBackground) {
        // Pending requests for the bid page are cancelled, a slide-out animation starts and the
        // view goes GONE; callBackground decides whether it also gets onBackground. The main curve
        // then takes the full layout.
        if (this.bidCurveView != null && this.bidCurveView.getVisibility() == VISIBLE) {
            CurveRequestManager.getInstance().cancelRequest(this.bidCurveView.getPageKey());
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
            loadAnimation.setInterpolator(new DecelerateInterpolator());
            this.bidCurveView.clearAnimation();
            this.bidCurveView.startAnimation(loadAnimation);
            if (callBackground) {
                this.bidCurveView.onBackground();
            }
            this.bidCurveView.setVisibility(GONE);
            updateBidChildParam(false);
        }
    }

    private void updateBidChildParam(boolean bidShown) {
        // Only page 0 shares its layout with the bid curve; on other pages nothing changes.
        if (this.bidCurveView != null && this.curveView != null && this.pageIndex == 0) {
            if (bidShown) {
                this.bidCurveView.updateChildParam(true, false);
                this.curveView.updateChildParam(false, true);
                return;
            }
            this.curveView.updateChildParam(true, true);
        }
    }

    private void decideBidVisibility(Boolean callBackground) {
        // Mode 0 shows the bid only when the switch is on and the stock supports it, mode 1
        // whenever the stock supports it, and any other mode hides it.
        int bidMode = BidConfig.getBidMode();
        if (bidMode == 0) {
            if (BidConfig.isBidSwitchOn() && BidConfig.supportsBid(this.stockInfo)) {
                showBidView();
                return;
            } else {
                hideBidView(callBackground);
                return;
            }
        }
        if (bidMode == 1) {
            if (BidConfig.supportsBid(this.stockInfo)) {
                showBidView();
                return;
            } else {
                hideBidView(callBackground);
                return;
            }
        }
        hideBidView(callBackground);
    }

    /**
     * Inserts the current stock at the head of the lists when it joins the group, and removes it
     * when it leaves. Nothing is removed when the code is absent from the code list.
     */
    private void updateSelfStockList(boolean inGroup, boolean forceUpdate) {
        // Needs all three parallel lists. The stock is inserted at the head when it is missing
        // from stockList and either in the group or forced; otherwise it is removed when out of
        // the group or forced. Example: a forced update for a stock already listed removes it. The
        // three lists change together so indexes stay aligned.
        if (!(this.titleLabelList.getCodeList() == null || this.titleLabelList.getNameList() == null || this.titleLabelList.getMarketList() == null)) {
            if (!isStockListContainItem(this.stockList, this.stockInfo) && (inGroup || forceUpdate)) {
                this.titleLabelList.getCodeList().insert(this.stockInfo.mStockCode, 0);
                this.titleLabelList.getNameList().insert(this.stockInfo.mStockName, 0);
                this.titleLabelList.getMarketList().insert(this.stockInfo.mMarket, 0);
            } else if (!inGroup || forceUpdate) {
                int index = this.titleLabelList.getCodeList().indexOf(this.stockInfo.mStockCode);
                if (index != -1) {
                    this.titleLabelList.getCodeList().removeAt(index);
                    this.titleLabelList.getNameList().removeAt(index);
                    this.titleLabelList.getMarketList().removeAt(index);
                }
            }
            // The current index is found again by code afterwards, giving -1 after a removal, and
            // stockList is rebuilt from the edited title list.
            this.lastStockIndex = this.currentStockIndex;
            this.currentStockIndex = this.titleLabelList.getCodeList().indexOf(this.stockInfo.mStockCode);
            this.stockList = this.titleLabelList.getStockList();
        }
    }

    /**
     * Matches by stock code alone and skips null entries; false for a null list or target.
     */
    public boolean isStockListContainItem(List<EQBasicStockInfo> list, EQBasicStockInfo target) {
        if (list == null || target == null) {
            return false;
        }
        int i = 0;
        while (i < list.size()) {
            EQBasicStockInfo item = list.get(i);
            if (item == null || !target.mStockCode.equals(item.mStockCode)) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps its own copy of the items, so changes to techItems show only after updateItems. Rows
     * read the outer selectedTechIndex for their highlight.
     */
    public class TechListAdapter extends BaseAdapter {
        List<TechItem> items = new ArrayList<>();

        TechListAdapter(List<TechItem> list) {
            this.items.clear();
            this.items.addAll(list);
        }

        public void updateItems(List<TechItem> list) {
            // An identical list does nothing. A changed list is copied in, redrawn, and reselected
            // once the list has laid out while it is visible.
            if (!CurvePageUtil.isSameTechList(list, this.items)) {
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
                if (techListView.getVisibility() == 0) {
                    techListView.post(() -> techListView.setSelection(selectedTechIndex));
                }
            }
        }

        public List<TechItem> getItems() {
            return this.items;
        }

        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        public Object getItem(int position) {
            if (items != null) {
                return items.get(position);
            }
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled rows keep their holder in the view tag. The text colour is reset to normal on
         * every bind before the selected row is highlighted, because a recycled row may still
         * carry the highlight.
         */
        @Override
        // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            View itemView = convertView;
            if (convertView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_land_curve_stocklist, parent, false);
                viewHolder.container = (LinearLayout) itemView.findViewById(R.id.ll_stockname_container);
                viewHolder.nameText = (TextView) itemView.findViewById(R.id.tv_stockname);
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) itemView.getTag();
            }
            viewHolder.nameText.setText(items.get(position).name);
            viewHolder.nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.land_curve_normal_text_color));
            if (selectedTechIndex == position) {
                viewHolder.nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.land_curve_hightlight_text_color));
            }
            // Tapping the selected row, or a position beyond the items, does nothing. Otherwise
            // the curve is told of the new tech, with techSkipFlag cleared so the curve's echo
            // does not highlight again; the click is reported and the highlight moves.
            viewHolder.container.setOnClickListener(clicked -> {
                if (selectedTechIndex != position && position < items.size()) {
                    int techId = items.get(position).id;
                    if (techChangeListener != null) {
                        techSkipFlag = false;
                        resetCurveStatus();
                        techChangeListener.onPeroidOrTechChanage(2, techId);
                    }
                    StatisticsUtil.sendClickEvent(1, StatisticsLogger.getTechCbasName(techId), stockInfo);
                    setListItemHighLight(position, selectedTechIndex, techListView, 2);
                    selectedTechIndex = position;
                    notifyDataSetChanged();
                }
            });
            return itemView;
        }
    }

    public class ViewHolder {
        LinearLayout container;
        TextView nameText;

        public ViewHolder() {
        }
    }
}
