/*
 * Hosts a landscape chart panel that switches among an intraday page, a K-line page and a five-day
 * page, with a stock header, technical-indicator list, chip panel and two popups. A stock arrives
 * through parseRuntimeParam or dispathStockInfo; its market picks the frame ids and the
 * market-specific page and header layouts, and it is pushed down to the PageLifecycle children
 * collected for the current page. componentsByPage keys those children by pageIndex (0 intraday, 1
 * K-line, 2 five-day), so pageIndex has to be set to the new page before children are collected or
 * events are dispatched. Bottom-bar tab changes go through handleTabChange, which either switches
 * page or changes the K-line period, swaps the curve view in replaceCurveView and refreshes the
 * collected children.
 */
package com.galdabex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.FenshiPriceGGRight;
import com.evtanix.android.component.GGBasePageButton;
import com.evtanix.android.component.LandPopTabContainer;
import com.evtanix.android.component.PSJetonView;
import com.evtanix.android.component.StockBaseMMPriceView;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.DpKlineHorizontalPage;
import com.evtanix.android.component.curve.view.KlineHorizontalPage;
import com.evtanix.android.component.curve.view.LundonKlineHorizontalPage;
import com.evtanix.android.component.curve.view.ShGoldKlineHorizontalPage;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.LandCurvePageBottomBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.galdabex.view.PSCurveElementBottomBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.ColorTable;
import unnamed.CurveBoundaryListener;
import unnamed.ColorResources4;
import unnamed.ChartLayer;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.ScreenUtils;
import unnamed.DataReceiver;
import unnamed.ElementEventListener;
import unnamed.ElementLifecycle;
import unnamed.FrameIdUpdatable;
import unnamed.GuideManager;
import unnamed.KlineUnit;
import unnamed.AccountManager4;
import unnamed.LoginPromptDialog;
import unnamed.Logger;
import unnamed.MainThreadHandler;
import unnamed.MarketUtils;
import unnamed.MarketUtil;
import unnamed.CurveStatusListener;
import unnamed.RealDataRefreshListener;
import unnamed.SelfStockChangeListener;
import unnamed.SharedPrefsHelper;
import unnamed.StockTypeRequester;
import unnamed.TechItem;
import unnamed.TechNameUtil;
import unnamed.TouPingLogger;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;

/**
 * 横屏曲线元素，包含分时、K线和五日走势页面，底部带技术指标选择栏目
 */
public class PSCurveElement extends RelativeLayout implements PageLifecycle, View.OnClickListener,
        StockTypeRequester.OnStockTypeReceiveListener, PSCurveElementBottomBar.ItemChangedListener,
        PSCurveElementBottomBar.TechButtonClickListener, KlineUnit.Listener,
        PopupWindow.OnDismissListener, ElementLifecycle, LandCurvePageBottomBar.OnChipButtonClickedListener,
        CurveBoundaryListener.MeasureListener, CurveBoundaryListener.CursorVisibleListener, SelfStockChangeListener {
    public static final String sTag = "PSCurveElement";

    /**
     * Lifecycle children per page index. getComponentsByPage creates each vector on first use, and
     * collectComponents or addComponent fills it, so lifecycle events reach only the children
     * collected under the page they are sent to.
     */
    public Map<Integer, Vector<PageLifecycle>> componentsByPage = new HashMap<Integer, Vector<PageLifecycle>>();

    /**
     * Hears onComponentContainerForeground before the children get a foreground event, and the
     * background and remove callbacks after the children. It may be null, and every use checks for
     * that.
     */
    public ComponentContainerListener containerListener;

    /**
     * Receives closeElement with elementPosition. onRemove sets it to null, after which the close
     * button does nothing.
     */
    public ElementEventListener closeListener = null;

    /**
     * Last parameter received in parseRuntimeParam. dispatchParam overwrites its value with
     * stockInfo and hands this same object to every child, and does nothing while it is null.
     */
    public EQParam runtimeParam;

    /**
     * curve element position
     */
    public int elementPosition = -1;

    /**
     * Root views of the three pages, inflated per market by inflatePageViews. They are kept across
     * page switches and reused by switchPageIndex while anyViewMissing is false.
     */
    public View fenshiPageView;
    public View klinePageView;
    public View fiveFenshiPageView;
    /**
     * Created in initViews and reused for every K-line page. setKlineDrawIds and
     * setDrawIdsByMarket choose its draw-id array each time a K-line page is installed.
     */
    public PSKlineHeadView klineHeadView;
    public PSFenShiHeadLineComponent fenshiHeadLine;
    public PSFenShiHeadLineComponent fiveFenshiHeadLine;

    public LinearLayout headContainer, techListContainer, curveContainer;
    public TextView stockNameView;
    public View priceButton;
    public FenshiPriceGGRight centerRightView;
    public ListView techListView;
    public TechListAdapter techAdapter;
    public PSJetonView jetonView;
    public TextView exrightsButton, forwardRightsButton;
    public List<TechItem> techItems = new ArrayList<>();
    public KlineUnit klineUnit;
    public CurveSurfaceView curveView;

    /**
     * The bottom-bar tab order differs: tab 1 maps to page 2, and any tab of 2 or more maps to
     * page 1 (see switchPageIndex).
     */
    public int pageIndex = 0; // 0--分时页，1--K线页，2--五日页
    public int previousPageIndex = 0;
    public EQBasicStockInfo stockInfo = null;
    /**
     * onItemChanged sets it to 1. dispathStockInfo branches on 0 and 1 and takes neither branch
     * for -1.
     */
    public int changeType = -1;// 0--切换股票；1--切换周期；-1--默认状态
    /**
     * Set by updateFrameIds from the first three entries only. dispathStockInfo uses it to choose
     * between a plain refresh and re-inflating every page.
     */
    public boolean frameIdsChanged = false;
    /**
     * False means the next notifyTechChangedByCurveViewClicked call is swallowed. A list click
     * sets it to false so the curve's report of that same change does not re-highlight the row;
     * the swallowed call sets it back to true.
     */
    public boolean skipNextTechNotify = true;
    /**
     * Read from the XML curve view in initViews and tested with ColorTable.isFenshi to decide
     * whether to start on the intraday page.
     */
    public int rid = -1;

    public CurveStatusListener peroidTechListener;

    /**
     * Adjustment mode. 10 highlights the forward-adjust button and any other value highlights the
     * plain one (see updateCfqColor). It is -1 until it is read from runtime data or set by a
     * click.
     */
    public int cfqType = -1;
    /**
     * Index into the indicator list of the highlighted row, or -1. The adapter reads it on every
     * bind, and the list scroll code uses it when the list is shown.
     */
    public int selectedTechIndex = -1;
    public PanKouHangQingComponent pankouComponent;
    public PopupWindow pankouPopup;
    /**
     * Set when the order-book popup opens so that the next EVENT_REQUEST dispatch asks it for data
     * once. It is cleared after that request or when dismissPankouPopup runs.
     */
    public boolean pankouNeedRequest = false;

    public LandPopTabContainer landPopContainer;
    public PopupWindow landPopup;
    /**
     * Same role for the land popup. In dispatchEvent it is checked before the order-book flag, so
     * only one popup request goes out per component visit.
     */
    public boolean landPopNeedRequest = false;
    public PSCurveElementBottomBar bottomBar;

    /**
     * Created by requestStockMarketID when the market id is not valid, and released at the end of
     * dispathStockInfo.
     */
    public StockTypeRequester marketRequest;
    /**
     * Records that toggleTechList hid the indicator list, for example to make room for the chip
     * panel, so that hideJetonView and showChipLayout can show it again.
     */
    public boolean techListHidden = false;
    /**
     * Frame ids indexed by page index, from MarketUtil.getFrameIds for the stock's market. They
     * are read with pageIndex when updating children and popups, so the array needs an entry for
     * each page in use.
     */
    public int[] frameIds;
    /**
     * Lets adjustTechListMargin compute the margins once; nothing in this class sets it back to
     * false.
     */
    public boolean layoutAdjusted = false;

    public boolean isSelfStock = false;
    public Button selfButton = null;
    public RealDataRefreshListener realDataListener = null;

    /**
     * Event ids understood by dispatchEvent. EVENT_STOPREALDATE reaches no child call, and
     * EVENT_REQUEST triggers data requests instead of a lifecycle method.
     */
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONREMOVE = 3;
    public static final int EVENT_ONLOCK = 4;
    public static final int EVENT_ONUNLOCK = 5;
    public static final int EVENT_REQUEST = 6;
    public static final int EVENT_ONPAGEFINISHLOAD = 7;
    public static final int EVENT_STOPREALDATE = 8;
    public static final int EVENT_ONACTIVITY = 9;

    /**
     * Draw-id arrays passed unchanged to the K-line header. Which one is used depends on the
     * K-line page class and the market (setKlineDrawIds, setDrawIdsByMarket).
     */
    public static final int[] dpKlineDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 19, 13};
    public static final int[] dpKlineStockDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 37800};
    public static final int[] klineDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 36909, 13, 19};

    /**
     * shGoldDrawIds and lundonDrawIds are picked by page class in setKlineDrawIds; hkUsDrawIds is
     * picked by market in setDrawIdsByMarket.
     */
    public static final int[] shGoldDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 11, 13, 65};
    public static final int[] lundonDrawIds = {11, 36944, 36908, 1, 8, 9, 7, 11};
    public static final int[] hkUsDrawIds = {11, 36944, 36908, 1, 8, 9, 66, 65, 13, 34355};

    /**
     * Every constructor chains to the three-argument one. setWillNotDraw(false) clears the flag a
     * ViewGroup sets by default, so this layout's own drawing is not skipped.
     */
    public PSCurveElement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setWillNotDraw(false);
    }

    public PSCurveElement(Context context) {
        this(context, null);
        setWillNotDraw(false);
    }

    public PSCurveElement(Context context, AttributeSet attrs,
                          int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        setWillNotDraw(false);
    }

    /**
     * Returns the stored vector for a page, creating and storing an empty one on first access. It
     * therefore never returns null, and callers change the stored vector directly.
     */
    public final Vector<PageLifecycle> getComponentsByPage(int page) {

        if (componentsByPage.keySet().contains(page)) {
            return componentsByPage.get(page);
        }

        Vector<PageLifecycle> components = new Vector<PageLifecycle>();
        componentsByPage.put(page, components);

        return components;
    }

    /**
     * Collects the current page's lifecycle children only when its vector is empty, so repeated
     * calls add no duplicates. refreshPage clears the vector first to force a fresh scan after
     * views are replaced.
     */
    public void ensureComponents() {
        Vector<PageLifecycle> components = getComponents();
        if (components.isEmpty()) {
            collectComponents(this);
        }
    }

    private Vector<PageLifecycle> getComponents() {
        return getComponentsByPage(pageIndex);
    }

    /**
     * Registers the component under the current pageIndex only. It gets events for that page and
     * none after a switch to another page.
     */
    public final void addComponent(PageLifecycle control) {
        Vector<PageLifecycle> components = getComponents();
        if (components != null) {
            components.add(control);
        }
    }

    /**
     * Removes only from the current page's vector. A component registered under another page stays
     * there.
     */
    public final void removeComponent(PageLifecycle control) {
        Vector<PageLifecycle> components = getComponents();
        if (components != null) {
            components.remove(control);
        }
    }

    /**
     * Depth-first scan. A PageLifecycle child is added and its subtree is not searched, so nested
     * lifecycle views are reached only through their parent. This element is excluded from the
     * first check, so collectComponents(this) scans its children instead of adding itself.
     * Example: this, then curveContainer, then a PageLifecycle page root holding a PageLifecycle
     * price view adds only the page root.
     */
    public final void collectComponents(ViewGroup vg) {
        if (vg == null) {
            return;
        }

        Vector<PageLifecycle> components = getComponents();

        if (vg instanceof PageLifecycle && !(vg instanceof PSCurveElement)) {
            components.add((PageLifecycle) vg);
            return;
        }

        for (int i = 0, len = vg.getChildCount(); i < len; i++) {
            View ch = vg.getChildAt(i);
            if (ch instanceof PageLifecycle) {
                components.add((PageLifecycle) ch);
                continue;
            } else if (ch instanceof ViewGroup) {
                collectComponents((ViewGroup) ch);
            }
        }
    }

    /**
     * Runs once the XML children exist, so the findViewById lookups in initViews and
     * initBackground can find them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initBackground();
    }

    /**
     * Linear search for the first item with the given id. It returns -1 when the id is absent,
     * which leaves no row highlighted.
     */
    public final int indexOfTech(List<TechItem> techs, int techId) {
        int index = -1;
        for (int i = 0; i < techs.size(); i++) {
            if (techs.get(i).id == techId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Colours the element background and the six divider views from the shared divider colour.
     * Each divider id must exist in the inflated layout, or findViewById returns null and the call
     * throws NullPointerException.
     */
    public final void initBackground() {
        setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        int dividerColor = ColorResources4.dividerColor;
        findViewById(R.id.tv_divider_chq_techs).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_header_middler).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_middler_bottom).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_bottom).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_left).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_right).setBackgroundColor(dividerColor);
    }

    /**
     * Binds the header, indicator list, adjustment buttons, curve view and bottom bar, and
     * registers this element as their listener. Only when the XML curve view's rid is an intraday
     * one does it set page 0, take the layout's container as fenshiPageView and preselect tab 0;
     * otherwise pageIndex keeps its value. The adjustment mode is then read from runtime data and
     * shown in the button colours.
     */
    public final void initViews() {
        headContainer = (LinearLayout) findViewById(R.id.ll_curvehead_container);
        headContainer.setOnClickListener(this);
        stockNameView = (TextView) findViewById(R.id.tv_stockname);
        ImageView close = (ImageView) findViewById(R.id.tv_close);
        selfButton = (Button) findViewById(R.id.element_slefbutton);
        close.setOnClickListener(this);
        selfButton.setOnClickListener(this);
        techListContainer = (LinearLayout) findViewById(R.id.ll_techlist_container);
        curveContainer = (LinearLayout) findViewById(R.id.ll_fenshi_kline_container);
        techListView = (ListView) findViewById(R.id.lv_techlist);
        // A transparent cache colour hint stops the list from filling rows with a solid colour
        // while it scrolls over the themed background.
        techListView.setCacheColorHint(0);
        // The adapter copies techItems when it is built, so later changes to techItems reach it
        // only through updateItems.
        techAdapter = new TechListAdapter(techItems);
        techListView.setAdapter(techAdapter);
        exrightsButton = (TextView) findViewById(R.id.tv_chuquan);
        forwardRightsButton = (TextView) findViewById(R.id.tv_qianfuquan);
        exrightsButton.setOnClickListener(this);
        forwardRightsButton.setOnClickListener(this);
        curveView = (CurveSurfaceView) findViewById(R.id.curveview);
        curveView.setPSCurveElement(this);
        curveView.setOnCursorVisibleListener(this);
        bottomBar = (PSCurveElementBottomBar) findViewById(R.id.land_bottom_bar);
        bottomBar.setmOnItemChangedListener(this);
        bottomBar.setmOnTechButtonClickedListener(this);
        bottomBar.setOnChipButtonClickedListener(this);
        if (curveView != null) {
            rid = curveView.getmRid();
            if (ColorTable.isFenshi(rid)) {
                pageIndex = 0;
                fenshiPageView = findViewById(R.id.ll_curveview_container);

                fenshiHeadLine = (PSFenShiHeadLineComponent) findViewById(R.id.price_title);
                // Created here so that replaceCurveView and setKlineDrawIds can attach and
                // configure it when a K-line page is installed later.
                klineHeadView = new PSKlineHeadView(getContext());

                bottomBar.setSelectedIndex(0);
            }
            // With both indexes equal at start, the first page switch sends background and remove
            // to the starting page's children.
            previousPageIndex = pageIndex;

        }

        // Without runtime data, cfqType stays -1 and the button colours are not set here.
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            cfqType = MiddlewareProxy.getmRuntimeDataManager().getCurveRuntimeDataStruct().getCfqType();
            updateCfqColor(cfqType);
        }
    }

    /**
     * Aligns the indicator list with the chart. The top margin is the K-line unit's curveTop plus
     * two entries of the shared dimension table; the bottom margin is two other entries minus the
     * list offset dimension. curveView must be a K-line page with a layout config when this first
     * runs.
     */
    public final void adjustTechListMargin() {
        if (!layoutAdjusted) {
            LayoutParams params = (LayoutParams) techListContainer
                    .getLayoutParams();
            KlineUnit.LayoutInfo config = curveView.getKlineUnit().getLayoutConfig();
            int[] layoutOffsets = ColorTable.dimens;
            params.topMargin = config.curveTop
                    + layoutOffsets[34]
                    + layoutOffsets[35];
            params.bottomMargin = layoutOffsets[6] + layoutOffsets[38]
                    - (int) getResources().getDimension(
                    R.dimen.land_curve_techlist_container_dy);
            techListContainer.setLayoutParams(params);
            layoutAdjusted = true;
        }
    }

    /**
     * Keeps the intraday page's right-hand price panel level with the chart: its top margin
     * follows the intraday unit's offsetY and its height fills the rest of the curve view.
     * Example: a 600 px curve with offsetY 40 gives topMargin 40 and height 560. It requests
     * layout only when a value changed, so repeated measure callbacks do not keep relaying out.
     */
    public void changeMMLayoutParams() {
        if (curveView != null && curveView.getFenshiUnit() != null) {
            ChartLayer fenshiUnit = curveView.getFenshiUnit();
            LayoutParams params = (LayoutParams) centerRightView.getLayoutParams();
            boolean needLayout = false;
            if (params.topMargin != fenshiUnit.offsetY) {
                params.topMargin = fenshiUnit.offsetY;
                params.bottomMargin = 0;
                needLayout = true;
            }
            int height = curveView.getHeight() - fenshiUnit.offsetY;
            if (height != centerRightView.getHeight()) {
                params.height = height;
                centerRightView.setMinimumHeight(height);
                needLayout = true;
            }
            if (needLayout) {
                centerRightView.requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Measure callback registered on the intraday unit in initWDMXVisibilityState. It is ignored
     * on other pages because centerRightView belongs to the intraday page.
     */
    public void measureFinish() {
        if (pageIndex != 0) {
            return;
        }
        if (centerRightView != null) {
            changeMMLayoutParams();
        }
    }

    /**
     * Stores the new ids and sets frameIdsChanged if any of the first three entries differ, or if
     * none were stored before. Example: old {1,2,3} and new {1,2,4} give true. Null input, or a
     * missing stock or market, leaves both fields untouched, and both arrays need at least three
     * entries.
     */
    public final void updateFrameIds(int[] newframeIds) {
        if (newframeIds == null) {
            return;
        }

        if (stockInfo == null || stockInfo.mMarket == null) {
            return;
        }

        if (frameIds != null) {
            frameIdsChanged = (newframeIds[0] != frameIds[0])
                    || (newframeIds[1] != frameIds[1])
                    || (newframeIds[2] != frameIds[2]);

        } else {
            frameIdsChanged = true;
        }
        frameIds = newframeIds;
    }

    /**
     * The text follows isSelfStock: the delete string when the stock is already in the list, the
     * add string otherwise.
     */
    public final void updateSelfButtonText() {
        if (selfButton == null) {
            return;
        }

        if (isSelfStock) {
            selfButton.setText(getResources().getString(
                    R.string.ps_curve_element_deleteself));
        } else {
            selfButton.setText(getResources().getString(
                    R.string.ps_curve_element_addself));
        }
    }

    /**
     * True for any of the four K-line page classes. refreshPage uses it to decide whether the chip
     * view must be pointed at the new surface.
     */
    public final boolean isKlineCurve() {
        return curveView instanceof KlineHorizontalPage || curveView instanceof DpKlineHorizontalPage
                || curveView instanceof LundonKlineHorizontalPage || curveView instanceof ShGoldKlineHorizontalPage;
    }

    /**
     * Inflates a fresh header for the stock's market, with no parent. stockInfo.mMarket must be a
     * numeric string, or parseInt throws NumberFormatException.
     */
    public final PSFenShiHeadLineComponent inflateHeadLine() {
        int marketId = Integer.parseInt(stockInfo.mMarket);

        int layoutId = MarketUtil.getHeadLayoutRes(marketId);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        PSFenShiHeadLineComponent headLine = (PSFenShiHeadLineComponent) layoutInflater
                .inflate(layoutId, null);
        return headLine;
    }

    /**
     * Builds an array in page-index order (0 intraday, 1 K-line, 2 five-day), starting from the
     * current fields. It inflates a market-specific layout only for slots that are null, or for
     * all slots when forceInflate is set. It assigns no fields, so callers choose which slots to
     * keep. It returns null without a stock, and a non-numeric market throws
     * NumberFormatException.
     */
    public final View[] inflatePageViews(boolean forceInflate) {
        if (stockInfo == null) {
            return null;
        }

        View[] pageViews = new View[]{fenshiPageView, klinePageView,
                fiveFenshiPageView};

        int marketId = Integer.parseInt(stockInfo.mMarket);
        //填充k线页布局
        if (klinePageView == null || forceInflate) {
            int klineLayout = MarketUtil.getPageLayoutRes(marketId, 1);
            pageViews[1] = LayoutInflater.from(getContext()).inflate(
                    klineLayout, null);
        }
        //填充分时页布局
        if (fenshiPageView == null || forceInflate) {
            int fenShiLayout = MarketUtil.getPageLayoutRes(marketId, 0);
            pageViews[0] = LayoutInflater.from(getContext()).inflate(
                    fenShiLayout, null);
        }
        //填充五日页布局
        if (fiveFenshiPageView == null || forceInflate) {
            int fiveFenShiLayout = MarketUtil.getPageLayoutRes(marketId, 2);
            pageViews[2] = LayoutInflater.from(getContext()).inflate(
                    fiveFenShiLayout, null);
        }

        return pageViews;
    }

    /**
     * Checks the three page views and both intraday-style headers, but not klineHeadView. A true
     * result sends switchPageIndex down the createPageViews path.
     */
    public final boolean anyViewMissing() {
        return fenshiPageView == null || klinePageView == null
                || fenshiHeadLine == null
                || fiveFenshiPageView == null || fiveFenshiHeadLine == null;
    }

    /**
     * Inflates only missing views, because forceInflate is false, and installs the current page's
     * view. For the intraday and five-day pages the header is inflated anew here even if one
     * already existed.
     */
    public final void createPageViews() {
        View[] pageViews = inflatePageViews(false);
        if (pageViews != null) {
            if (pageIndex == 0) {
                fenshiPageView = pageViews[0];
                fenshiHeadLine = inflateHeadLine();
                replaceCurveView(fenshiPageView);
            } else if (pageIndex == 1) {
                klinePageView = pageViews[1];
                replaceCurveView(klinePageView);
            } else {
                fiveFenshiPageView = pageViews[2];
                fiveFenshiHeadLine = inflateHeadLine();
                replaceCurveView(fiveFenshiPageView);
            }
        }
    }

    /**
     * Swaps the displayed page. It sends background and remove to the children of
     * previousPageIndex, puts pageView in the curve container, rebinds curveView from that page
     * and puts the matching header in the header container. On the K-line page it also hooks the
     * K-line unit to the header and to this listener and chooses draw ids. pageIndex must already
     * hold the new page because it selects the header. Any exception is logged and skips the
     * remaining steps.
     */
    public void replaceCurveView(View pageView) {
        try {

            if (curveContainer == null || headContainer == null) {
                return;
            }

            // Runs while curveView and the containers still show the old page, so the old page's
            // children are told to stop before their views leave the tree.
            dispatchPageSwitchEvents();

            curveContainer.removeAllViews();

            // A view can have only one parent, and addView throws IllegalStateException if
            // pageView is still attached elsewhere.
            detachFromParent(pageView);
            curveContainer.addView(pageView);

            // Unregisters from the old surface before rebinding, so its cursor callbacks no longer
            // reach this element.
            if (curveView != null) {
                curveView.removeOnCursorVisibleListener(this);
            }
            // Every page layout must contain a view with the curveview id. Without one the next
            // call throws, and the catch below logs it.
            curveView = (CurveSurfaceView) pageView.findViewById(R.id.curveview);
            curveView.setIsNeedShadowBg(
                    false,
                    ThemeManager
                            .getDrawableRes(
                                    getContext(),
                                    R.drawable.land_curve_shadow_bg));
            curveView.setPSCurveElement(this);
            curveView.setOnCursorVisibleListener(this);
            headContainer.removeAllViews();
            View currentHeadLine = null;
            if (pageIndex == 0) {
                currentHeadLine = fenshiHeadLine;
            } else if (pageIndex == 2) {
                currentHeadLine = fiveFenshiHeadLine;
            } else if (pageIndex == 1) {
                currentHeadLine = klineHeadView;
            }
            detachFromParent(currentHeadLine);
            headContainer.addView(currentHeadLine);

            if (pageIndex == 1) {
                klineUnit = curveView.getKlineUnit();
                if (klineUnit != null) {
                    klineUnit.setHeadView(klineHeadView);
                    klineUnit.setListener(this);
                }
                // setDrawIdsByMarket runs second and always sets an array when curveView is
                // non-null, so its market-based choice replaces the class-based one.
                setKlineDrawIds();
                setDrawIdsByMarket();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Picks by page class alone: the Dp, ShGold or Lundon array, otherwise the default
     * klineDrawIds.
     */
    public final void setKlineDrawIds() {
        int[] drawIds = curveView instanceof DpKlineHorizontalPage ? dpKlineDrawIds
                : curveView instanceof ShGoldKlineHorizontalPage ? shGoldDrawIds
                : curveView instanceof LundonKlineHorizontalPage ? lundonDrawIds : klineDrawIds;
        klineHeadView.setDrawIds(drawIds);
    }

    /**
     * On a Dp K-line page, index markets get dpKlineStockDrawIds and all others get
     * dpKlineDrawIds. On any other page, HK or US markets get hkUsDrawIds and the rest get
     * klineDrawIds. A null stockInfo counts as neither an index market nor HK/US.
     */
    public final void setDrawIdsByMarket() {
        if (curveView == null) {
            return;
        }
        if (curveView instanceof DpKlineHorizontalPage) {
            if (stockInfo != null && MarketUtils.isIndexMarket(stockInfo.mMarket)) {
                klineHeadView.setDrawIds(dpKlineStockDrawIds);
            } else {
                klineHeadView.setDrawIds(dpKlineDrawIds);
            }
        } else {
            if (stockInfo != null && (MarketUtils.isHkMarket(stockInfo.mMarket) || MarketUtils.isUsMarket(stockInfo.mMarket))) {
                klineHeadView.setDrawIds(hkUsDrawIds);
            } else {
                klineHeadView.setDrawIds(klineDrawIds);
            }
        }
    }

    /**
     * Removes every child of the view's current parent, not only this view, which empties the old
     * container in one step. A null view or one whose parent is not a ViewGroup is left alone.
     */
    public final void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeAllViews();
        }
    }

    /**
     * If no tab (-1), the intraday tab (0) or the five-day tab (1) is selected, it clicks tab 2 so
     * a K-line period is active before the chip view is shown.
     */
    public final void ensureTabSelected() {
        if (bottomBar != null) {
            int tabiWithSubSelectedIndex = bottomBar
                    .getCurSelectTabIndexWithSub();
            if (tabiWithSubSelectedIndex == -1
                    || tabiWithSubSelectedIndex == 1
                    || tabiWithSubSelectedIndex == 0) {
                bottomBar.doTabClicked(2, false);// k线
            }
        }
    }

    /**
     * Does nothing when no listener is set. It runs after every refreshPage and each time a popup
     * opens.
     */
    public final void notifyRealDataListener() {
        if (realDataListener != null) {
            realDataListener.refresh();
        }
    }

    /**
     * Dispatches EVENT_REQUEST to the current page's children, which also sends any pending popup
     * request.
     */
    public void refreshRequest() {
        dispatchEvent(EVENT_REQUEST);
    }

    public final void refreshStockName() {
        updateStockName(stockInfo);
    }

    /**
     * 重新分发参数和前台事件
     *
     * @param reflashHead 为true时重新收集当前页组件
     */
    public final void refreshPage(boolean reflashHead) {

        // When children are about to be re-collected while a chip view is visible on a K-line
        // page, the chip view is pointed at the current surface first.
        if (jetonView != null && jetonView.getVisibility() == View.VISIBLE && reflashHead) {
            if (isKlineCurve()) {
                jetonView.notifyReplaceSurfaceView(curveView);
            }
        }

        // Clearing before ensureComponents forces a new scan of the new view tree, and the
        // collected children then receive the current page's frame id.
        if (reflashHead) {
            getComponents().clear();
            ensureComponents();
            initComponentsFrameid();
        }
        // Runs in this order so the price-panel hookup and the stock parameter reach the children
        // before the foreground event.
        initWDMXVisibilityState();
        dispatchParam();
        dispatchEvent(EVENT_ONFOREGROUND);

        notifyRealDataListener();
    }

    /**
     * Passes frameIds[pageIndex] to each child that accepts a frame id. frameIds must have an
     * entry for the current pageIndex.
     */
    public void initComponentsFrameid() {
        if (frameIds != null) {
            Vector<PageLifecycle> components = getComponents();
            for (PageLifecycle comp : components) {

                if (comp instanceof FrameIdUpdatable) {
                    ((FrameIdUpdatable) comp).updateCurFrameid(frameIds[pageIndex]);
                }
            }
        }
    }

    /**
     * Runs only on the intraday page. It refreshes the price button's permission style, looks up
     * the right-hand price panel and registers this element for measure callbacks when the curve
     * rid is an intraday one. On other pages centerRightView keeps its last value, which
     * measureFinish ignores away from page 0.
     */
    public void initWDMXVisibilityState() {
        if (pageIndex == 0 && fenshiPageView != null) {
            priceButton = fenshiPageView
                    .findViewById(R.id.page_gg_price_button);
            if (priceButton != null
                    && priceButton instanceof GGBasePageButton) {
                ((GGBasePageButton) priceButton)
                        .checkPermissionAndSetStyle();
            }
            centerRightView = (FenshiPriceGGRight) fenshiPageView
                    .findViewById(R.id.page_gg_center_right);

            if (curveView != null && curveView.getFenshiUnit() != null
                    && ColorTable.isFenshi(curveView.getmRid())) {

                curveView.getFenshiUnit().setMeasureListener(this);

            }
        }
    }

    /**
     * Ignores a repeat of the current mode. Otherwise it tells the K-line unit, recolours the
     * buttons and saves the mode to shared preferences.
     */
    public final void changeCfq(int cfqflag) {
        if (this.cfqType == cfqflag) {
            return;
        }

        this.cfqType = cfqflag;
        if (klineUnit != null) {
            klineUnit.onCfqChanged();
        }

        updateCfqColor(cfqType);
        SharedPrefsHelper.putInt(getContext(), "sp_cfq_setting", "sp_key_cfq_setting",
                cfqType);
    }

    /**
     * 10 highlights the forward-adjust button; every other value, including -1, highlights the
     * plain button.
     */
    public final void updateCfqColor(int curCfqType) {
        int normalColor = ThemeManager.getColor(getContext(),
                R.color.land_curve_normal_text_color);
        int hightlightColor = ThemeManager.getColor(getContext(),
                R.color.land_curve_hightlight_text_color);
        if (curCfqType == 10) {
            exrightsButton.setTextColor(normalColor);
            forwardRightsButton.setTextColor(hightlightColor);
        } else {
            exrightsButton.setTextColor(hightlightColor);
            forwardRightsButton.setTextColor(normalColor);
        }
    }

    /**
     * 曲线切换指标后同步高亮技术指标列表
     *
     * @param techId
     */
    public void notifyTechChangedByCurveViewClicked(int techId) {
        // A false flag marks a change started from the list itself (see TechListAdapter), which
        // has already highlighted the row. The flag is reset and this one report is skipped.
        if (!skipNextTechNotify) {
            skipNextTechNotify = true;
            return;
        }

        // Finds the row for techId, keeps the old index for un-highlighting and stores the new
        // one. When the list is shown it recolours and scrolls using the list offset dimension as
        // the bottom inset. An id not in the list sets selectedTechIndex to -1.
        if (techAdapter != null) {
            List<TechItem> clickedTechItems = techAdapter.getItems();
            if (clickedTechItems != null && clickedTechItems.size() > 0) {
                int index = indexOfTech(clickedTechItems, techId);
                int oldIndex = selectedTechIndex;
                selectedTechIndex = index;
                if (techListView.getVisibility() == View.VISIBLE) {
                    int deltY = getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.land_curve_techlist_container_dy);
                    setListItemHighLight(index, oldIndex, techListView, 0, deltY, 0);
                }
            }
        }
    }

    /**
     * Keeps the existing object and copies market, code and name into it, so anyone holding that
     * instance, such as runtimeParam, sees the change. Only the first call adopts the passed
     * object itself.
     */
    public final void copyStockInfo(EQBasicStockInfo newStockInfo) {
        if (newStockInfo == null) {
            return;
        }
        if (stockInfo == null) {
            stockInfo = newStockInfo;
        } else {
            stockInfo.mMarket = newStockInfo.mMarket;
            stockInfo.mStockCode = newStockInfo.mStockCode;
            stockInfo.mStockName = newStockInfo.mStockName;
        }
    }

    public final void updatePeriodType() {
        if (bottomBar != null) {
            bottomBar.setPeriodType(stockInfo);
        }
    }

    /**
     * Fills a missing or unusable name from the local stock database and falls back to "--" when
     * it is still empty. The name is written into the passed object as well as the title view. A
     * null object or null code is ignored.
     */
    public final void updateStockName(EQBasicStockInfo stockInfo1) {
        if (stockInfo1 == null || stockInfo1.mStockCode == null) {
            return;
        }

        if (!HexinUtils.isStockNameAvailable(stockInfo1.mStockName)) {
            stockInfo1.mStockName = MiddlewareProxy.getStockNameFromDB(
                    stockInfo1.mStockCode, stockInfo1.mMarket);
        }

        if (TextUtils.isEmpty(stockInfo1.mStockName)) {
            stockInfo1.mStockName = "--";
        }
        if (stockNameView != null) {
            stockNameView.setText(stockInfo1.mStockName);
        }
    }

    /**
     * Applies a stock sent from outside. The market is defaulted and fixed, the stock is stored
     * through copyStockInfo and the period tabs are updated. For a stock change (changeType 0) the
     * frame ids are recomputed: unchanged ids give a plain refresh and changed ids re-inflate
     * every page. For a period change (1) the bottom bar's latest tab change is replayed. Any
     * pending market request is released afterwards.
     */
    public void dispathStockInfo(EQBasicStockInfo info) {
        if (info == null || info.mStockCode == null) {
            return;
        }
        // When a stock is already held and the codes differ, the held stock is processed instead
        // of the incoming one.
        if (stockInfo != null && !info.mStockCode.equals(stockInfo.mStockCode)) {
            info = stockInfo;
        }
        if (info.mMarket == null) {
            info.mMarket = "--";
        }
        MarketUtil.fixStockInfo(info);
        // Both branches copy. The title is rewritten only when the held stock has no valid name.
        if (stockInfo != null && stockInfo.isStockNameValiable()) {
            copyStockInfo(info);
        } else {
            copyStockInfo(info);
            updateStockName(stockInfo);
        }
        updatePeriodType();
        if (changeType == 0) {
            // A null or non-numeric market gives null here, and the method returns without
            // refreshing or releasing the market request.
            int[] newFrameIds = getNewFrameIdsByMarket(stockInfo.mMarket);
            if (newFrameIds == null) {
                return;
            }
            updateFrameIds(newFrameIds);
            if (!frameIdsChanged) {
                refreshPage(false);
            } else {
                updateCurveForChangedStock();
            }
        } else if (changeType == 1) {
            handleTabChange(bottomBar.getpreSelectedTabIndex(), bottomBar.getCurSelectTabIndexWithSub());
        }
        if (marketRequest != null) {
            marketRequest.release();
        }
        if (landPopContainer != null) {
            landPopContainer.dispatchEventAllComponent(EVENT_ONACTIVITY);
        }
    }

    /**
     * Used when the new market needs other frames. It force-inflates all three pages and both
     * headers for the market and installs the current page. It then sends onRemove to every
     * collected child on every page, empties every vector, and finally re-collects and refreshes
     * the current page. It returns early if the market is missing or invalid.
     */
    public final void updateCurveForChangedStock() {
        if (stockInfo == null
                || !MarketUtil.isMarketValid(stockInfo.mMarket)) {
            Logger.w("PSCurveElement",
                    "marketid is null while updateCurveview by changedstock");
            return;
        }
        View[] pageViews = inflatePageViews(true);
        if (pageViews == null) {
            return;
        }

        fenshiPageView = pageViews[0];
        klinePageView = pageViews[1];
        fiveFenshiPageView = pageViews[2];
        fenshiHeadLine = inflateHeadLine();
        fiveFenshiHeadLine = inflateHeadLine();

        if (pageIndex == 0) {
            replaceCurveView(fenshiPageView);
        } else if (pageIndex == 1) {
            replaceCurveView(klinePageView);
        } else if (pageIndex == 2) {
            replaceCurveView(fiveFenshiPageView);
        }

        // Emptying every page's vector drops the children of the old layouts. Other pages are
        // collected again when they are next shown and refreshed.
        for (Vector<PageLifecycle> components : componentsByPage.values()) {
            for (int i = 0; i < components.size(); i++) {
                components.get(i).onRemove();
            }
            components.clear();
        }
        refreshPage(true);
    }

    /**
     * With a chip view present, it hides the chip container and clears the chip data; otherwise it
     * restores the bottom bar's chip and indicator buttons. In both cases the indicator list is
     * hidden through toggleTechList.
     */
    public final void hideChipAndTech() {
        if (jetonView != null) {
            findViewById(R.id.land_chip).setVisibility(View.GONE);
            jetonView.cleanCacheData();
        } else {
            bottomBar.showJetonAndTechButton();
        }
        toggleTechList(false);
    }

    /**
     * @param preSelectedIndex        上次选中的页签
     * @param curSelectedIndexWithSub 当前选中的页签（含子项）
     */
    public final void handleTabChange(int preSelectedIndex,
                                      int curSelectedIndexWithSub) {

        // Tabs 0 and 1 are the intraday and five-day pages. Chip and list are hidden unless the
        // switch is directly between those two: previous tab 1 for tab 0, previous tab 0 for tab
        // 1. Every other tab is a K-line period and shows the chip layout.
        switch (curSelectedIndexWithSub) {
            case 0:// fenshipage
                switchPageIndex(curSelectedIndexWithSub);
                if (preSelectedIndex != 1) {
                    hideChipAndTech();
                }
                setTechListVisible(false);
                break;
            case 1:// fivefenshipage
                switchPageIndex(curSelectedIndexWithSub);
                if (preSelectedIndex != 0) {
                    hideChipAndTech();
                }
                setTechListVisible(false);
                break;
            default:
                switchPeriod(preSelectedIndex, curSelectedIndexWithSub);
                showChipLayout();

                break;
        }
    }

    /**
     * 页签0为分时页，1为五日页，其余为K线页
     */
    public final void switchPageIndex(int tabIndex) {
        // Records the old page and maps the tab to a page index, for example tab 5 to page 1. It
        // then reuses the existing view for that page or, if any page view or header is missing,
        // inflates what is needed. Afterwards the old page's children get a background event and
        // the new page is collected again and brought to the foreground.
        previousPageIndex = pageIndex;
        if (tabIndex == 0) {
            pageIndex = 0;
        } else if (tabIndex == 1) {
            pageIndex = 2;
        } else {
            pageIndex = 1;
        }
        if (!anyViewMissing()) {
            if (pageIndex == 0) {
                replaceCurveView(fenshiPageView);
            } else if (pageIndex == 1) {
                replaceCurveView(klinePageView);
            } else {
                replaceCurveView(fiveFenshiPageView);
            }
        } else {
            createPageViews();
        }
        // previousPageIndex still names the old page here, and replaceCurveView has already sent
        // that page background and remove.
        dispatchEvent(EVENT_ONBACKGROUND, previousPageIndex);
        refreshPage(true);
    }

    /**
     * Coming from tab 0 or 1, it first switches to the K-line page; between K-line periods the
     * page stays. It then looks up the period value for the tab and, if the current curve is a
     * K-line one, resets the cursor state, asks the curve to change period with type 1 and marks
     * the tab selected.
     */
    public final void switchPeriod(int preSelectedIndex, int kPeriodIndex) {

        if (preSelectedIndex < 2) {
            switchPageIndex(kPeriodIndex);
        }

        if (jetonView != null) {
            jetonView.cleanCacheData();
        }

        int periodValue = PSCurveElementBottomBar.sKlinePeriodTabIndex2Value
                .get(kPeriodIndex);

        if (ColorTable.isKline(curveView.getmRid())) {
            resetCurveStatus();
            curveView.onPeroidOrTechChanage(1, periodValue);
            bottomBar.setSelectedIndex(kPeriodIndex);
        }
    }

    /**
     * Shows the chip container when a chip view exists. The indicator list comes back first if it
     * was hidden for the chip and the chip view reports it is not showing.
     */
    public final void showChipLayout() {
        if (techListHidden && jetonView != null && (!jetonView.isShow())) {
            toggleTechList(true);
        }
        if (jetonView != null) {
            ((RelativeLayout) findViewById(R.id.land_chip))
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemChanged(int tabNewSelectedIndexWithSub,
                              int tabnewSelectedIndex, boolean refreshLayout) {

        // changeType is set even when returning early, so a later dispathStockInfo replays the
        // bottom bar's current tab change.
        changeType = 1;
        if (stockInfo == null) {
            return;
        }

        String newMarketid = stockInfo.mMarket;
        if (newMarketid == null || !MarketUtil.isMarketValid(newMarketid)) {
            requestStockMarketID(stockInfo);
            return;
        }
        handleTabChange(tabNewSelectedIndexWithSub, tabnewSelectedIndex);
    }

    /**
     * Shows or hides the list, then posts the curve message through requestCurveRedraw.
     */
    @Override
    public void onTechButtonClicked(boolean isTechListShow) {
        setTechListVisible(isTechListShow);
        requestCurveRedraw();
    }

    @Override
    public void onJetonButtonClicked() {
        showJetonView();
    }

    /**
     * When shown, it scrolls through scrollToPosition with offset 2, so the row before the
     * selected one is on top (selected 5 puts row 4 first), and applies the one-time margin
     * alignment.
     */
    public final void setTechListVisible(boolean isVisible) {
        techListContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            scrollToPosition(techListView, selectedTechIndex, 2);
            adjustTechListMargin();
        }

    }

    /**
     * Posts a message with what and arg1 both set to 4 to the curve view's own handler. getHandler
     * returns null while the view is not attached, and then nothing is sent.
     */
    public final void requestCurveRedraw() {
        if (curveView != null) {
            Handler handler = curveView.getHandler();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.arg1 = 4;
                msg.what = 4;
                handler.sendMessage(msg);
            }
        }
    }

    public void hideCurveCursor() {
        requestCurveRedraw();
    }

    /**
     * Scrolls so that selected becomes the last visible row. The two index parameters serve as
     * pixel insets: the usable height is the list height minus both. The usable height plus one
     * divider, divided by the first child's height plus one divider, gives how many rows fit; a
     * remainder adds one row and shifts the top row up by its hidden part. Example: height 300,
     * insets 0 and 30, divider 0, rows 60: 270/60 is 4 remainder 30, so the list shows selected-4
     * at offset -30. It needs at least one child.
     */
    public final void scrollSelectionIntoView(int selected, ListView listView,
                                              int firstVisibleElementIndex, int lastVisibleElementIndex,
                                              int viewDividerHeight) {

        int visibleItems = listView.getHeight() - firstVisibleElementIndex
                - lastVisibleElementIndex;
        View child = listView.getChildAt(0);
        int totoalHeightToScroll = (visibleItems + viewDividerHeight);
        int itemCountToScroll = totoalHeightToScroll
                / (child.getHeight() + viewDividerHeight);
        int remains = totoalHeightToScroll
                % (child.getHeight() + viewDividerHeight);

        // If we need to scroll only a part of top item we add a reversed offset
        if (remains > 0) {
            itemCountToScroll++;
            listView.setSelectionFromTop(selected - itemCountToScroll + 1,
                    -(child.getHeight() - remains));
        } else {
            listView.setSelection(selected - itemCountToScroll + 1);
        }
    }

    /**
     * position is a child index counted from the first visible row, not an adapter position, and
     * every row layout must contain tv_stockname.
     */
    public final void setItemTextColor(ListView listView, int position,
                                       int itemTextColor) {
        View item = listView.getChildAt(position);
        TextView itemText = (TextView) item.findViewById(R.id.tv_stockname);
        itemText.setTextColor(itemTextColor);
    }

    /**
     * A selected row at either visible edge may be partly cut off. The first row is scrolled to
     * the top and the last is brought fully into view at the bottom.
     */
    public final void scrollIfNeeded(ListView listView, int selected,
                                     int firstVisibleElementIndex, int lastVisibleElementIndex,
                                     int firstVisibleElementYOffset, int lastVisibleElementYOffset, int viewDividerHeight) {
        if (selected == firstVisibleElementIndex) {
            // Scroll if first list item is fading out
            listView.setSelection(selected);
        } else if (selected == lastVisibleElementIndex) {
            // Scroll if last list item is fading out
            scrollSelectionIntoView(selected, listView,
                    firstVisibleElementYOffset, lastVisibleElementYOffset,
                    viewDividerHeight);
        }
    }

    /**
     * Shortcut with zero pixel insets and a divider height of 1.
     */
    public void setListItemHighLight(int position, int lastPosition, ListView listView) {
        setListItemHighLight(position, lastPosition, listView, 0, 0, 1);
    }

    /**
     * Restores the old row's colour if it is visible and highlights the new one if visible, then
     * scrolls. A row above the window is selected at the top and a row below is brought in at the
     * bottom. Positions are adapter positions, and a lastPosition of -1 matches no row. Rows off
     * screen get their colour from getView when they are bound again.
     */
    public void setListItemHighLight(int position, int lastPosition,
                                     ListView listView, int firstVisibleElementYOffset,
                                     int lastVisibleElementYOffset, int viewDividerHeight) {
        if (listView == null) {
            return;
        }
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int lastVisibleIndex = listView.getLastVisiblePosition();
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) {
            return;
        }

        if (lastPosition >= firstVisibleIndex
                && lastPosition <= lastVisibleIndex) {
            setItemTextColor(
                    listView,
                    lastPosition - firstVisibleIndex,
                    ThemeManager.getColor(getContext(),
                            R.color.land_curve_normal_text_color));
        }
        if (position >= firstVisibleIndex && position <= lastVisibleIndex) {
            setItemTextColor(
                    listView,
                    position - firstVisibleIndex,
                    ThemeManager.getColor(getContext(),
                            R.color.land_curve_hightlight_text_color));
            scrollIfNeeded(listView, position, firstVisibleIndex,
                    lastVisibleIndex, firstVisibleElementYOffset,
                    lastVisibleElementYOffset, viewDividerHeight);
        } else if (position < firstVisibleIndex) {// not visible and lower than
            // first visible item
            listView.setSelection(position);
        } else if (position > lastVisibleIndex) {// not visible and beyond
            // last visible item
            scrollSelectionIntoView(position, listView,
                    firstVisibleElementYOffset, lastVisibleElementYOffset, viewDividerHeight);
        }
    }

    /**
     * Selects position - firstItemIndex + 1, putting that row at the top; with firstItemIndex 2
     * the row before the target shows first. It does nothing without a list or an adapter.
     */
    public final void scrollToPosition(ListView listView, int position,
                                       int firstItemIndex) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        listView
                .setSelection(position - firstItemIndex + 1);
    }

    /**
     * Forwards key-driven clicks to the K-line unit. klineUnit is set only when a K-line page is
     * installed and is not cleared on leaving it.
     */
    public final void notifyCurveClick(MotionEvent rawEvent, int subComponent) {
        if (klineUnit == null) {
            return;
        }
        klineUnit.onCurveViewClicked(null, subComponent, rawEvent);

    }

    /**
     * Takes the stock from the parameter when its value is stock info; otherwise it keeps the
     * current stock. With a stock it refreshes the self-list state and button and the period tabs,
     * passes the parameter down, then chooses draw ids and frame ids for the market and updates
     * the title. Here the object is adopted by reference, unlike in copyStockInfo.
     */
    @Override
    public void parseRuntimeParam(EQParam tag) {
        Logger.d("AM_PS", "curveElement parseRuntimeParam");
        if (tag != null) {
            runtimeParam = tag;
            Object object = tag.getValue();
            if (object instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) object;
            }
        }

        if (stockInfo == null) {
            return;
        }
        isSelfStock = MiddlewareProxy.isSelfStock(stockInfo.mStockCode,
                stockInfo.mMarket);
        updateSelfButtonText();
        updatePeriodType();
        dispatchParam();

        if (stockInfo != null && stockInfo.mMarket != null) {
            setDrawIdsByMarket();
            updateFrameIds(getNewFrameIdsByMarket(stockInfo.mMarket));
        }

        refreshStockName();
    }

    public int OnNotifyProcess(String title) {
        return 0;
    }

    public boolean isJetonShowing() {
        return false;
    }

    /**
     * Collects children if needed and wakes only the StockBaseMMPriceView ones with onActivity;
     * the other children wait for later events.
     */
    @Override
    public void onPageFinishInflate() {
        ensureComponents();

        Vector<PageLifecycle> components = getComponents();

        for (PageLifecycle comp : components) {
            if (comp instanceof StockBaseMMPriceView) {
                comp.onActivity();
            }
        }

    }

    public void onDrawLineTextClicked() {
    }

    public void onJetonTextClicked() {
    }

    /**
     * Lock and unlock are forwarded only to the current page's children.
     */
    @Override
    public void lock() {
        dispatchEvent(EVENT_ONLOCK);

    }

    @Override
    public void unlock() {
        dispatchEvent(EVENT_ONUNLOCK);

    }

    /**
     * Closes any open standout window, hooks up the price panel again, brings the current page's
     * children forward, registers the curve guide and subscribes to self-list changes.
     * onBackground removes that subscription, so the two calls need to stay paired.
     */
    @Override
    public void onForeground() {
        Logger.d("AM_PS", "curveElement onForeground");
        if (MiddlewareProxy.isStandoutWindowShow()) {
            MiddlewareProxy.closeStandoutWindow();
        }
        initWDMXVisibilityState();
        dispatchEvent(EVENT_ONFOREGROUND);
        curveView.registerPopGuide();
        GuideManager.getInstance().onForeground();
        if (landPopContainer != null) {
            landPopContainer.dispatchEventAllComponent(EVENT_ONACTIVITY);
        }
        MiddlewareProxy.addSelfStockChangeListener(this);
    }

    /**
     * Dismisses both popups before the page children go to the background. Each dismissal runs
     * onDismiss, which backgrounds and removes the popup components.
     */
    @Override
    public void onBackground() {
        Logger.d("AM_PS", "curveElement onBackground");

        if (landPopup != null) {
            landPopup.dismiss();
        }
        if (pankouPopup != null) {
            pankouPopup.dismiss();
        }
        dispatchEvent(EVENT_ONBACKGROUND);
        MiddlewareProxy.removeSelfStockChangeListener(this);

    }

    /**
     * Sends onRemove to the children of every page, not only the current one. It then unhooks the
     * price button, the guide and the chip view, drops the listeners and removes all child views.
     */
    @Override
    public void onRemove() {
        Logger.d("AM_PS", "curveElement onRemove");
        for (Vector<PageLifecycle> components : componentsByPage.values()) {
            for (int i = 0; i < components.size(); i++) {
                components.get(i).onRemove();
            }
        }
        // When the price button implements the user-change listener, it is unregistered from the
        // user info manager.
        if (priceButton instanceof UserChangeListener) {
            UserInfoManager.INSTANCE
                    .removeUserChangeListener((UserChangeListener) priceButton);
        }

        GuideManager.getInstance().onRemove();
        removeJetonIfShown();

        closeListener = null;
        realDataListener = null;

        if (curveView != null) {
            curveView.removeOnCursorVisibleListener(this);
        }

        removeAllViews();

    }

    public final void removeJetonIfShown() {
        if (jetonView != null) {
            hideJetonView();
        }
    }

    /**
     * Exceptions thrown while drawing children are logged instead of propagating out of the draw
     * pass.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Same guard for focus changes passed down to children.
     */
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Fills frameIds if they are still unknown, puts the current stock into the shared parameter
     * and gives that same object to each child of the current page. Nothing happens until a
     * parameter has been received.
     */
    public void dispatchParam() {
        if (runtimeParam == null) {
            return;
        }
        if (frameIds == null && stockInfo != null
                && stockInfo.mMarket != null) {
            updateFrameIds(getNewFrameIdsByMarket(stockInfo.mMarket));
        }
        // Overwrites the value in place, so every holder of this parameter object sees stockInfo.
        runtimeParam.setValue(stockInfo);
        Vector<PageLifecycle> components = getComponents();
        for (PageLifecycle component : components) {
            component.parseRuntimeParam(runtimeParam);
        }
    }

    public void dispatchEvent(int eventID) {
        Vector<PageLifecycle> components = getComponents();
        dispatchEvent(eventID, components);
    }

    /**
     * Targets one page's children, such as the previous page during a switch. The parameter hides
     * the field of the same name.
     */
    public void dispatchEvent(final int eventID, int pageIndex) {

        Vector<PageLifecycle> components = getComponentsByPage(pageIndex);
        dispatchEvent(eventID, components);
    }

    /**
     * Sends background and then remove to the children of previousPageIndex. When
     * previousPageIndex equals pageIndex, these are the current page's children.
     */
    public final void dispatchPageSwitchEvents() {
        dispatchEvent(EVENT_ONBACKGROUND, previousPageIndex);
        dispatchEvent(EVENT_ONREMOVE, previousPageIndex);
    }

    /**
     * Maps event ids to lifecycle calls on each child. The activity, remove and background events
     * clear the pending request page list before each child call. For EVENT_REQUEST, data
     * receivers and curve views request data, and a pending land-popup request, or else a pending
     * order-book request, is sent once because its flag is cleared. Unknown ids only reach the
     * listener checks.
     */
    public void dispatchEvent(final int eventID,
                              Vector<PageLifecycle> components) {
        if (containerListener != null && eventID == EVENT_ONFOREGROUND) {
            containerListener.onComponentContainerForeground();
        }
        if (components != null) {
            // The size is read once, so children added during the loop are not visited in this
            // pass.
            for (int i = 0, len = components.size(); i < len; i++) {
                PageLifecycle component = components.elementAt(i);
                switch (eventID) {
                    case EVENT_ONACTIVITY:
                        MiddlewareProxy.clearRequestPageList();
                        component.onActivity();
                        break;
                    case EVENT_ONFOREGROUND:
                        component.onForeground();
                        break;
                    case EVENT_ONREMOVE:
                        MiddlewareProxy.clearRequestPageList();
                        component.onRemove();
                        break;
                    case EVENT_ONBACKGROUND:
                        MiddlewareProxy.clearRequestPageList();
                        component.onBackground();
                        break;
                    case EVENT_ONLOCK:
                        component.lock();
                        break;
                    case EVENT_ONUNLOCK:
                        component.unlock();
                        break;
                    case EVENT_ONPAGEFINISHLOAD:
                        component.onPageFinishInflate();
                        break;
                    case EVENT_STOPREALDATE:
                    default:
                        break;
                }
                if (eventID == EVENT_REQUEST) {
                    if (component instanceof DataReceiver) {
                        ((DataReceiver) component).request();
                    }
                    if (component instanceof CurveSurfaceView) {
                        ((CurveSurfaceView) component).notifyRequest();
                    }
                    // Sits inside the loop, so with at least one child the pending popup request
                    // goes out on the first visit; with no children it stays pending.
                    if (landPopNeedRequest && landPopContainer != null) {
                        landPopContainer.request();
                        landPopNeedRequest = false;
                    } else if (pankouNeedRequest && pankouComponent != null) {
                        pankouComponent.request();
                        pankouNeedRequest = false;
                    }
                }
            }
        }
        if (containerListener != null && eventID == EVENT_ONBACKGROUND) {
            containerListener.onComponentContainerBackground();
        }
        if (containerListener != null && eventID == EVENT_ONREMOVE) {
            containerListener.onComponentContainerRemove();
        }
    }

    /**
     * Clears the chip view's cached data ahead of an adjustment change.
     */
    public void onCFQChangedBefore() {
        if (jetonView != null) {
            jetonView.cleanCacheData();
        }

    }

    /**
     * Unlike changeCfq, it only records the mode and recolours the buttons; it neither notifies
     * the K-line unit nor saves the setting.
     */
    public void onCFQStateChanged(int mTCFlag) {
        cfqType = mTCFlag;
        updateCfqColor(cfqType);

    }

    public void syncSelfStockSuccess() {
    }

    /**
     * A header tap opens the land popup for stocks that qualify, otherwise the order-book popup
     * for order-book markets, and does nothing if the chosen popup is already showing. The
     * forward-adjust button sets mode 10 and the plain button sets mode 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_curvehead_container:
                if (MarketUtil.isLandPopupStock(stockInfo)) {
                    if (landPopup != null && landPopup.isShowing()) {
                        return;
                    }
                    showLandPopup();
                } else if (MarketUtil.isPankouStock(stockInfo.mMarket)) { // 盘口
                    if (pankouPopup != null && pankouPopup.isShowing()) {
                        return;
                    }
                    showPankouPopup();
                }
                break;
            case R.id.tv_qianfuquan:
                changeCfq(10);
                break;
            case R.id.tv_chuquan:
                changeCfq(0);
                break;
            case R.id.tv_close:
                closeElement();
                break;
            case R.id.element_slefbutton:
                onSelfButtonClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Gives the curve focus when its cursor appears, then reports the state with elementPosition
     * to the enclosing container, if one with that id and type is in the root view.
     */
    public void onCursorVisible(boolean visible) {
        if (visible && curveView != null) {
            curveView.requestFocus();
        }
        View container = getRootView().findViewById(R.id.ps_curve_element_container);
        if (container instanceof PSCurveElementContainer) {
            ((PSCurveElementContainer) container).notifyCurveElementCursorVisible(elementPosition, visible);
        }
    }

    /**
     * Logs the removal and asks the owner to close this element's slot. Without a listener nothing
     * happens, not even the logging.
     */
    public final void closeElement() {
        if (closeListener != null) {
            TouPingLogger.logStockDelete(stockInfo);
            closeListener.closeElement(elementPosition);
        }
    }

    /**
     * Requires login, otherwise it shows a login prompt. The button text and isSelfStock are not
     * changed here; selfStockChange updates them.
     */
    public final void onSelfButtonClicked() {
        if (!AccountManager4.isLogin()) {
            new LoginPromptDialog(getContext(), 8).show();
            return;
        }
        if (isSelfStock) {
            MiddlewareProxy.deleteSelfcode(2201, 0, stockInfo, false);
        } else {
            MiddlewareProxy.addSelfcode(2201, 0, stockInfo, false);
        }
    }

    /**
     * Rebuilds techItems from the id list, with names from TechNameUtil, and records the index of
     * currentValue. It then hands the list to the adapter, which copies it only if it differs. If
     * currentValue is absent, selectedTechIndex keeps its previous value.
     */
    public void setValue(int currentValue, int defalute, List<Integer> values) {
        if (techItems == null) {
            return;
        }
        techItems.clear();
        if (values != null && !values.isEmpty()) {
            int techSize = values.size();

            // names is read in step with values, so it needs one entry per id.
            String[] names = TechNameUtil.getNames(values, true);

            for (int i = 0; i < techSize; i++) {
                int id = values.get(i).intValue();
                String name = names[i];

                TechItem techItem = new TechItem(id, name);
                techItems.add(techItem);

                if (id == currentValue) {
                    selectedTechIndex = i;
                }
            }
        }

        if (techAdapter != null) {
            techAdapter.updateItems(techItems);
        }

    }

    public final void resetCurveStatus() {
        if (curveView != null) {
            curveView.doResetStatus();
        }
    }

    public void setmOnPeroidTechL2ButtonListListener(
            CurveStatusListener peroidTechListener) {
        this.peroidTechListener = peroidTechListener;

    }

    public void setElementCloseInterface(ElementEventListener closeListener) {
        this.closeListener = closeListener;
    }

    public void switchPattern(int pattern) {
        if (bottomBar != null) {
            bottomBar.showBtmBarByPattern(pattern);
        }
    }

    /**
     * An inner class so rows can read selectedTechIndex, techListView and the curve listener from
     * the element. It holds its own copy of the items.
     */
    public class TechListAdapter extends BaseAdapter {

        public List<TechItem> items;

        /**
         * Copies the list rather than wrapping it, so clearing techItems in setValue does not
         * empty the adapter before updateItems compares the two lists.
         */
        public TechListAdapter(List<TechItem> items) {
            this.items = new ArrayList<TechItem>();
            this.items.clear();
            this.items.addAll(items);
        }

        public List<TechItem> getItems() {
            return items;
        }

        /**
         * Replaces the items and notifies the list only when the contents differ. When the list is
         * visible it then selects the highlighted row.
         */
        public void updateItems(List<TechItem> techs) {
            if (!MarketUtil.isSameTechList(techs, items)) {
                items.clear();
                items.addAll(techs);
                notifyDataSetChanged();

                if (techListView.getVisibility() == View.VISIBLE) {
                    techListView.setSelection(selectedTechIndex);
                }
            }
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row and its holder when one is given. Each bind resets the colour to
         * normal and then highlights the selected position, so a recycled row does not keep an old
         * highlight. The click listener is set again on each bind to capture the current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.ps_item_curve_stocklist, null);
                holder.container = (LinearLayout) view
                        .findViewById(R.id.ll_stockname_container);
                holder.nameView = (TextView) view
                        .findViewById(R.id.tv_stockname);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            holder.nameView.setText(items.get(position).name);
            holder.nameView.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.land_curve_normal_text_color));
            if (selectedTechIndex == position) {
                holder.nameView.setTextColor(ThemeManager.getColor(
                        getContext(), R.color.land_curve_hightlight_text_color));
            }

            holder.container.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the already selected row does nothing, and the size check ignores a
                    // row whose position is no longer in the items.
                    if (selectedTechIndex == position) {
                        return;
                    }
                    if (position >= items.size()) {
                        return;
                    }

                    int techId = items.get(position).id;
                    if (peroidTechListener != null) {
                        // Marks the curve's next indicator report as coming from this click so
                        // notifyTechChangedByCurveViewClicked skips it. The first argument is 2
                        // here and 1 in switchPeriod. The highlight and index update below run
                        // even without a listener.
                        skipNextTechNotify = false;
                        resetCurveStatus();
                        peroidTechListener.onPeroidOrTechChanage(2, techId);
                    }

                    setListItemHighLight(position, selectedTechIndex,
                            techListView);
                    selectedTechIndex = position;

                }
            });

            return view;
        }
    }

    public static class ViewHolder {
        public LinearLayout container;
        public TextView nameView;
    }

    public void setLocation(int location) {
        elementPosition = location;
    }

    /**
     * Parses the market id and looks up its frame ids. A null market gives null, and a non-numeric
     * one gives null after logging.
     */
    public int[] getNewFrameIdsByMarket(String mMarket) {
        if (mMarket == null) {
            return null;
        }
        try {
            int market = Integer.parseInt(mMarket);
            return MarketUtil.getFrameIds(market);
        } catch (NumberFormatException e) {
            Logger.e(e);
            Logger.i("LandCurve", "mMarket NumberFormatException,strMarket = " + mMarket);
        }
        return null;
    }

    @Override
    public void onStockTypeReceive(String stockType, EQBasicStockInfo stock) {
    }

    /**
     * Creates a requester with this element as its listener and asks it to resolve the stock's
     * type. dispathStockInfo releases it.
     */
    public void requestStockMarketID(EQBasicStockInfo stock) {

        Logger.d("EQGotoUnknownFrameAction", "requestStockMarketID");
        marketRequest = new StockTypeRequester();
        marketRequest.setListener(this);
        marketRequest.request(stock);
    }

    /**
     * Handles keys only while the curve shows its cursor and holds a stored motion event. The key
     * action is written into that stored event (down, up, otherwise move). Left and right move the
     * cursor, and up and down go to the K-line unit as clicks. Any key in that state returns true,
     * so keys other than these four are consumed with no effect.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d("PSCurveElement", "onKeyDown==" + keyCode);
        if (curveView == null || curveView.mEvent == null) {
            return false;
        }
        if (!curveView.mIsCursorVisible) {
            return false;
        }
        MotionEvent eventTemp = curveView.mEvent;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            eventTemp.setAction(MotionEvent.ACTION_DOWN);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            eventTemp.setAction(MotionEvent.ACTION_UP);
        } else {
            eventTemp.setAction(MotionEvent.ACTION_MOVE);
        }
        int state = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                state = 7;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                state = 8;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                state = 23;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                state = 24;
                break;
        }

        if (state == 23 || state == 24) {
            moveCursor(eventTemp, state);

        } else if (state == 7 || state == 8) {
            notifyCurveClick(eventTemp, state);
        }
        return true;
    }

    /**
     * Measures the curve first, then moves the cursor using the action onKeyDown wrote into the
     * stored event.
     */
    public final void moveCursor(MotionEvent eventTemp, int state) {

        curveView.forceMeasure();
        curveView.moveCursorAction(eventTemp.getAction(), state);
    }

    /**
     * Shared by both popups. Whichever one closes, each popup component that has been created gets
     * background, request removal and removal.
     */
    @Override
    public void onDismiss() {
        if (pankouComponent != null) {
            pankouComponent.onBackground();
            pankouComponent.onRequestRemove();
            pankouComponent.onRemove();
        }

        if (landPopContainer != null) {
            landPopContainer.onBackground();
            landPopContainer.onRequestRemove();
            landPopContainer.onRemove();
        }
    }

    /**
     * Acts only when the bottom bar reports the list button as available, and records
     * techListHidden as the inverse so hideJetonView knows to restore the list.
     */
    public final void toggleTechList(boolean visible) {

        if (bottomBar != null && bottomBar.getTechListVisiable()) {
            onTechButtonClicked(visible);
            techListHidden = !visible;
        }

    }

    /**
     * Reverses showJeton. It unregisters the chip view from the current page, requests a redraw,
     * tells the view it is hidden, detaches it from the K-line unit and drops it. It then empties
     * and hides the container and restores the bar buttons, so curveView must still be set.
     */
    public void removeJetonView() {
        if (jetonView != null) {
            removeComponent(jetonView);
            requestCurveRedraw();
            jetonView.notifyJetonShow(false);
            jetonView.init(null);
            jetonView.removeJetonListener(curveView.getKlineUnit());
            jetonView.clean();
            jetonView = null;
        }
        RelativeLayout chipLayout = (RelativeLayout) findViewById(R.id.land_chip);
        chipLayout.removeAllViews();
        chipLayout.setVisibility(View.GONE);
        bottomBar.showJetonAndTechButton();
    }

    /**
     * Creates the chip view once, wiring it to the current K-line unit and curve and registering
     * it as a child of the current page. Later calls only show the container, hide the bar's chip
     * and list buttons, request a redraw and notify the view.
     */
    public final void showJeton() {
        RelativeLayout chipLayout = (RelativeLayout) findViewById(R.id.land_chip);
        if (jetonView == null) {
            jetonView = (PSJetonView) LayoutInflater.from(getContext())
                    .inflate(R.layout.ps_land_jeton, null);
            jetonView.registeJetonListener(curveView.getKlineUnit());
            jetonView.init(curveView);
            chipLayout.addView(jetonView);
            addComponent(jetonView);
        }
        chipLayout.setVisibility(View.VISIBLE);
        bottomBar.hideJetonAndTechButton(1);
        requestCurveRedraw();
        jetonView.notifyJetonShow(true);
    }

    /**
     * Makes a K-line tab active and hides the indicator list before the chips are shown.
     */
    public void showJetonView() {
        ensureTabSelected();
        toggleTechList(false);
        showJeton();
    }

    /**
     * Brings the indicator list back only if the chip panel had hidden it.
     */
    public void hideJetonView() {
        removeJetonView();
        if (techListHidden) {
            toggleTechList(true);
        }
    }


    /**
     * Needs a stock and frame ids. It builds the popup once, points its component at the stock and
     * the current page's frame id, marks one data request as pending and shows the popup centred
     * over this element.
     */
    public final void showPankouPopup() {
        if (stockInfo == null || frameIds == null) {
            return;
        }
        initPankouPopup();

        if (pankouComponent != null) {
            pankouComponent.setmStockInfo(stockInfo);
            pankouComponent.onForeground();
            if (pageIndex < frameIds.length) {
                pankouComponent.updateCurFrameid(frameIds[pageIndex]);
            }
            pankouNeedRequest = true;
            notifyRealDataListener();
        }
        pankouPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Needs a stock and frame ids. It builds the popup once, gives its container the stock, the
     * current page's frame id and a stock parameter, and marks one request as pending. It sets the
     * container's prefix for the current page before showing the popup centred.
     */
    public final void showLandPopup() {
        if (stockInfo == null || frameIds == null) {

            return;
        }
        initLandPopup();
        if (landPopContainer != null) {
            landPopContainer.setmStockInfo(stockInfo);
            landPopContainer.onForeground();
            if (pageIndex < frameIds.length) {
                landPopContainer.setmCurLandFrameid(frameIds[pageIndex]);
            }
            landPopContainer.dispatchParam(new EQParam(0, stockInfo));
            this.landPopNeedRequest = true;
            notifyRealDataListener();
            setHuShenWindowPrefix(pageIndex);
            landPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }

    public void setRealDataRefreshListen(
            RealDataRefreshListener realDataRefreshListener) {
        this.realDataListener = realDataRefreshListener;

    }

    public EQBasicStockInfo getmStockInfo() {
        return stockInfo;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * The update is posted through MainThreadHandler before the button is touched. Only a change
     * for the displayed code updates the button and isSelfStock, where true means added.
     */
    public void selfStockChange(boolean addOrremove, final String stockCode) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (selfButton != null && stockInfo != null) {
                    if (!TextUtils.isEmpty(stockCode)
                            && stockCode.equals(stockInfo.mStockCode)) {
                        if (addOrremove) {
                            selfButton.setText(getResources().getString(
                                    R.string.ps_curve_element_deleteself));
                            isSelfStock = true;
                        } else {
                            selfButton.setText(getResources().getString(
                                    R.string.ps_curve_element_addself));
                            isSelfStock = false;
                        }
                    }
                }
            }
        });

    }

    /**
     * Clearing the flag keeps a later request dispatch from asking the closed popup for data.
     */
    public final void dismissPankouPopup() {// 关闭盘口弹窗
        if (pankouPopup != null && pankouPopup.isShowing()) {
            pankouPopup.dismiss();
        }
        this.pankouNeedRequest = false;
    }

    /**
     * Builds the popup once. It is focusable and touchable outside with a transparent background,
     * so a tap outside dismisses it and this element hears the dismissal.
     */
    public final void initLandPopup() {
        if (landPopup != null && landPopContainer != null) {
            return;
        }
        View view = createLandPopView();
        landPopup = new PopupWindow(view);
        landPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        landPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        landPopup.setFocusable(true);
        landPopup.setOutsideTouchable(true);
        landPopup.setBackgroundDrawable(new ColorDrawable(0));
        landPopup.setOnDismissListener(this);
        landPopup.setAnimationStyle(R.style.popwin_anim_fade);// 动画效果
    }

    public final void initPankouPopup() {
        if (pankouPopup != null) {
            return;
        }
        View view = createPankouView();
        pankouPopup = new PopupWindow(view);
        pankouPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup width is 40% of the screen width; for example, a 1920 px screen gives 768 px.
        int popWidth = (int) (ScreenUtils.getScreenWidth(HexinApplication
                .getHxApplication()) * 0.4);
        pankouPopup.setWidth(popWidth);
        pankouPopup.setFocusable(true);
        pankouPopup.setOutsideTouchable(true);
        pankouPopup.setBackgroundDrawable(new ColorDrawable(0));
        pankouPopup.setOnDismissListener(this);
        pankouPopup.setAnimationStyle(R.style.popwin_anim_fade);// 动画效果
    }

    /**
     * A tap on the root outside the container dismisses the popup and drops its pending request.
     * The container is clickable, so taps on it do not reach the root. Its layout params are cast
     * to RelativeLayout params and sized from the pop dimensions, so its parent in the layout must
     * be a RelativeLayout.
     */
    public final View createLandPopView() {
        View inflate = LayoutInflater.from(getContext()).inflate(
                R.layout.fenshi_land_pop_root_view, null);
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (landPopup != null && landPopup.isShowing()) {
                    landPopup.dismiss();
                    landPopNeedRequest = false;
                }
            }
        });
        landPopContainer = (LandPopTabContainer) inflate
                .findViewById(R.id.fenshi_land_pop_container);
        landPopContainer.setClickable(true);
        landPopContainer.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.fenshi_land_pop_window));
        LayoutParams landPopParams = (LayoutParams) landPopContainer
                .getLayoutParams();
        landPopParams
                .width = getResources()
                .getDimensionPixelSize(R.dimen.view_ps_pankou_pop_width);
        landPopParams.height = getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_pop_height);
        return inflate;
    }

    /**
     * The layout's root is cast straight to the order-book component, so it must be one. The close
     * area dismisses the popup through dismissPankouPopup.
     */
    public final View createPankouView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.land_pankou_view, null);
        pankouComponent = (PanKouHangQingComponent) view;
        TextView tv_title = (TextView) view.findViewById(R.id.tv_pankou_title);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_title.setTextColor(ThemeManager.getColor(getContext(),
                R.color.land_curve_stock_name_color));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels.
        tv_title.setTextSize(0, getResources().getDimensionPixelOffset(R.dimen.view_ps_ten));
        iv_close.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.land_curve_pankou_close));
        view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.fenshi_land_pop_window));
        RelativeLayout rl_closeContainer = (RelativeLayout) view.findViewById(R.id.rl_close_container);
        rl_closeContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismissPankouPopup();
            }
        });
        return view;
    }

    /**
     * Forwards the activity event to the current page's children.
     */
    @Override
    public void onActivity() {
        this.dispatchEvent(EVENT_ONACTIVITY);

    }

    /**
     * Requires landPopContainer to be set. A page index outside 0 to 2 leaves the prefix
     * unchanged.
     */
    public void setHuShenWindowPrefix(int pageIndex) {
        if (pageIndex == 1) { //K线
            landPopContainer.setProfix("kxian");
        } else if (pageIndex == 0) { //分时
            landPopContainer.setProfix("fenshi");
        } else if (pageIndex == 2) { //5日
            landPopContainer.setProfix("fivefenshi");
        }
    }

}
