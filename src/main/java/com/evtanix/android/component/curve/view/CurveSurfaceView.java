package com.evtanix.android.component.curve.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.component.FenshiRefreshView;
import com.evtanix.android.component.IndexBarHandle;
import com.evtanix.android.component.curve.CurveTech;
import com.evtanix.android.component.curve.CurveXmlConfig;
import com.evtanix.android.component.curve.TechLine;
import com.evtanix.android.component.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.component.dstx.component.FenShiDstxComponent;
import com.evtanix.android.component.pip.StandoutFenshiPage;
import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.android.component.yidong.view.YidongFenshiComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;
import com.galdabex.component.PSCurveElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.MarketUtils;
import unnamed.CfxfFeatureUtil;
import unnamed.CjdbStockChecker;
import unnamed.MarketIdConverter;
import unnamed.BSPointManager;
import unnamed.CurveCtrlInterface;
import unnamed.CurveRequestManager;
import unnamed.CurveEventListener;
import unnamed.CurveViewCallback;
import unnamed.CurveGraphModel;
import unnamed.CurveXmlRegistry;
import unnamed.CurveDataBlock;
import unnamed.PeriodConfig;
import unnamed.TechManager;
import unnamed.TechItem;
import unnamed.TechItemFilter;
import unnamed.CurveRequestParam;
import unnamed.CfxfGuidePopup;
import unnamed.ToolbarController;
import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.TechAnimator;
import unnamed.CurveBoundaryListener;
import unnamed.ModuleInfo;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.KlineChartParams;
import unnamed.CurveCrossCursor;
import unnamed.ChartLayer;
import unnamed.CurveKlineCursor;
import unnamed.KlineUnit;
import unnamed.ChartDataFactory;
import unnamed.CurveSubChart;
import unnamed.CurvePageListener;
import unnamed.CurveTouchController;
import unnamed.BidShowListener;
import unnamed.CurveStatusListener;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.CurveLifecycleListener;
import unnamed.ToastHelper;
import unnamed.CurveTypeChecker;
import unnamed.BSPointDataManager;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.ActionParam;
import unnamed.TechMenuItem;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ResourceIds;
import unnamed.BitmapCache;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger;
import unnamed.DisplayDensity;
import unnamed.GuideProvider;
import unnamed.GuideDescriptor;
import unnamed.GuideManager;
import unnamed.GuideFlagManager;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.DisplayConfig;

/**
 * 曲线的表面
 */
public abstract class CurveSurfaceView extends View implements CurveViewCallback,
        CurveBoundaryListener.BoundaryCallback, CurveSubChart.TechChangeListener, CurvePageListener,
        CurveStatusListener, PageComponent, CurveLifecycleListener, ThemeChangeListener {

    /**
     * Log tag used by the debug and info traces throughout this view.
     */
    public static final String TAG = "curveview";
    /**
     * When true, onDraw paints a nine-patch shadow bitmap taken from shadowBgRes on top of the
     * background colour; it is set through either setIsNeedShadowBg overload.
     */
    private boolean shadowBg = false;
    /**
     * Drawable resource for the shadow; the one-argument setIsNeedShadowBg leaves the value set
     * earlier in place, so it must have been set once through the two-argument form.
     */
    private int shadowBgRes;

    /**
     * 默认移动步长
     */
    public static final int DEFAULT_MOVE_STEP = 1;

    /**
     * K线周期指标其中的一个
     */
    public static final int KLINE_VERTICAL_PERIOD = 1;
    /**
     * K线周期指标其中的一个
     */
    public static final int KLINE_VERTICAL_TECH = 2;

    /**
     * 项目ID
     */
    protected int rid;

    /**
     * 当前请求的数据对象
     */
    protected EQBasicStockInfo stockInfo;

    /**
     * 进入长按状态
     */
    protected boolean inLongPress;
    /**
     * Cleared at the start of every touch event this class handles itself and set only inside the
     * ACTION_DOWN case, so it reads true from a down until the next event arrives.
     */
    public boolean mIsDown;
    /**
     * 所有曲线的root 根节点
     */
    protected CurveLayout curveRootView = new CurveLayout();

    /**
     * 计算缩放的因子 数值越大 缩放越快
     */
    private int zoomThreshold = 16;

    /**
     * 缩放的因子
     */
    protected int zoomIndex;
    /**
     * 移动的步长
     */
    private int stepCount = 0;

    /**
     * 长按光标显示时间
     */
    public static final long SHOW_CURSOR_TIME = 500L;

    /**
     * 通信接口
     */
    private CurveCtrlInterface curveCtrlInterface = null;

    /**
     * 垂直方向移动多少认为是有效的
     */
    public static final int MOVE_UP_DOWN_MIN_OFFSET = 20;
    /**
     * 移动控制
     */
    protected boolean moveEnabled = true;

    /**
     * 长按判定延迟
     */
    public static final long LONG_PRESS_TIMEOUT = 500L;
    /**
     * 双指离开处理
     */
    public boolean multiPointUpFlag = false;
    /**
     * 双指处理
     */
    public boolean mIsMultiPointModel;
    /**
     * 长按关闭延迟
     */
    public static final long DISMISS_CURSOR_TIME = 150L;

    /**
     * 光标显示标志
     */
    public boolean mIsCursorVisible = false;
    /**
     * Stored and read only through setLastCursorVisible and isLastCursorVisible; no method of this
     * class changes it on its own.
     */
    private boolean lastCursorVisible = false;

    /**
     * While true, each WHAT_MOVE_BUTTON_ANIMATION message posts the next one; setNeedLoop sets it,
     * and onBackground or a request-manager mode of 1 clears it so the next queued tick removes
     * the loop.
     */
    private boolean moveLooping = false;
    /**
     * 缩放标记
     */
    private boolean zoomLooping = false;

    /**
     * Delay in milliseconds between two repeated move-button steps in the handler.
     */
    public static final long MOVE_DELAY_TIME = 20L;

    /**
     * Holds one array of x positions per zoom level; getCursorXByWindowPos and
     * isCursorArriveLastest read entry zoomIndex and index it with windowPos, so the list needs at
     * least zoomIndex+1 entries before they run or List.get throws.
     */
    private List<float[]> axisPosList = new ArrayList<float[]>();

    /**
     * int - 单元index，int - 当前单元绘制的个数
     */
    private SparseIntArray drawCounts = new SparseIntArray();
    /**
     * Created lazily by setOnCursorVisibleListener and tolerated as null by notifyCursorVisible;
     * duplicates are kept, so a listener added twice is called twice and
     * removeOnCursorVisibleListener drops one occurrence per call.
     */
    private List<CurveBoundaryListener.CursorVisibleListener> cursorVisibleListeners;

    /**
     * Guide popups are kept in fields so onBackground can dismiss whichever of them is showing
     * when the page leaves the screen.
     */
    private PopupWindow qhCclGuidePopup;
    private PopupWindow cjdbGuidePopup;
    /**
     * Receives landscape vertical swipes; while it is null isNeedtoDealWithMoveUpDown returns
     * false, so handleLandscapeMoveUpDown never dereferences it.
     */
    private MoveUpDownListener moveUpDownListener = null;

    /**
     * Found under the parent by initIndexButtonBar; its selection changes arrive in
     * onSelectedIdChange and switch the stock for category-1 buttons.
     */
    private ButtonBar buttonBar;
    /**
     * Told the new stock code whenever a category-1 index button is selected.
     */
    private IndexBarHandle.StockInfoListener stockInfoChangeListener;
    /**
     * Rebuilt by createAndShowLandCurveGuidePopWin each time it is not already showing.
     */
    private PopupWindow landGuidePopup;
    /**
     * True between onBackground and onForeground; the cjdb, switch and futures guide popups check
     * it and stay hidden while it is set.
     */
    protected boolean backgroundFlag = false;

    /**
     * 引导位置是否需要上移
     */
    private boolean guidePositionChanged = false;
    /**
     * Static, so once the landscape guide has been dismissed in any instance it is not offered
     * again for the life of the process, whatever the stored count says.
     */
    private static boolean landGuideShown = false;

    /**
     * Popup for the draw-line or screen-switch guide; notifyGuidePositionChanged moves it while it
     * is showing.
     */
    private PopupWindow switchLandGuidePopup;
    /**
     * Guide listeners are created once and reused, so repeated registerPopGuide calls hand
     * GuideManager the same objects; each stores its callback in currentGuide when asked to show.
     */
    private GuideManager.GuideListener switchLandGuideListener = null;
    private GuideManager.GuideListener qhCclGuideListener = null;
    private GuideManager.GuideListener cjdbGuideListener = null;
    private GuideManager.GuideListener cfxfGuideListener;
    private PopupWindow extraPopup;
    /**
     * Created in onForeground only for horizontally scrollable curves and null otherwise, so every
     * use checks for null; it tracks drag, over-scroll and view-lock state and gets the view width
     * from onMeasure.
     */
    private CurveTouchController touchController = null;
    /**
     * When true, moveAction does not treat two-finger moves as zoom.
     */
    private boolean forbidZoomUpDown = false;
    /**
     * Handed to ChartLayer units in attachCtrlInterface so they can draw into the portrait head.
     */
    private CurveColorView headView;
    /**
     * Told about every cursor visibility change through notifyCursorVisible.
     */
    private FenShiDstxComponent dstxHeadView;
    /**
     * Callback from GuideManager for the guide now being handled; dismissGuide finishes it and
     * popup dismiss listeners report back through it.
     */
    private GuideManager.GuideCallback currentGuide;
    /**
     * When false, onDraw skips painting the background colour but still draws the shadow and the
     * units.
     */
    private boolean drawBg = true;
    /**
     * Kept so onRemove can dismiss it if it is still showing.
     */
    private CfxfGuidePopup cfxfGuidePopup;
    private PopupWindow klineGuidePopup;


    /**
     * 是否由自身处理触控事件
     */
    protected boolean handleTouchSelf = false;

    /**
     * 初始化指数按钮栏
     */
    public void initIndexButtonBar() {
        // Looks for the button bar among the parent's descendants; with no parent the field is
        // left unchanged, and with a parent but no match it becomes null.
        ViewGroup curveParent = (ViewGroup) getParent();
        if (curveParent != null) {
            buttonBar = (ButtonBar) curveParent.findViewById(R.id.curve_button_bar);
            if (buttonBar != null) {
                // Registers this view so a button selection reaches onSelectedIdChange.
                buttonBar.setSelectedChangeListener(this);
            }
        }
    }

    /**
     * 是否由自身处理触控事件
     */
    public void setHandleTouchSelf(boolean handleTouchSelf) {
        this.handleTouchSelf = handleTouchSelf;
    }

    public boolean isDrawBg() {
        return drawBg;
    }

    public void setDrawBg(boolean drawBg) {
        this.drawBg = drawBg;
    }

    /**
     * 刷新graph列表
     */
    protected void refreshGraphs() {
        // Simple curve modes skip graph refreshing entirely.
        if (!isSimpleCurveMode()) {
            List<CurveElement> units = curveRootView.getUnits();
            for (CurveElement unit : units) {
                if (unit instanceof CurveBoundaryListener) {
                    ChartNode graph = ((CurveBoundaryListener) unit).getGraph();
                    // Operator precedence makes this (cross cursor and not a cross-cursor rid) or
                    // kline cursor, so kline-cursor graphs are skipped for every rid.
                    if (graph instanceof CurveCrossCursor && !ColorTable.isCrossCursorCurve(rid)
                            || graph instanceof CurveKlineCursor) {
                        continue;
                    }

                    /**
                     * 横屏状态下，不需要更换Graph的状态，
                     */
                    if (ColorTable.isVerticalKline(rid) && ScreenUtils
                            .isLandscapeFullScreen(HexinApplication.getInstance())
                            && this.curveRootView.indexOfUnit(unit) == 1) {
                        // Skips only the unit at index 1 of a vertical kline in landscape full
                        // screen.
                        continue;
                    }
                    // Units may not have built their graph yet, hence the null check.
                    if (graph != null) {
                        graph.refresh();
                    }
                }
            }
        }
    }

    /**
     * Minute klines are never simple; any other rid is simple if it is five-day, thumbnail, mini
     * or preview, matches one of the special checks, or the view is one of the listed page
     * classes.
     */
    protected boolean isSimpleCurveMode() {
        return !ColorTable.isMinKline(rid) && (ColorTable.isFiveDayFenshi(rid) || ColorTable.isThumbnailCurve(rid)
                || ColorTable.isMiniCurve(rid)
                || this instanceof DpFenshiOverLayPage
                || this instanceof DpKlineOverLayPage
                || this instanceof StandoutFenshiPage
                || this instanceof YidongFenshiComponent
                || CurveTypeChecker.matches(rid)
                || ToastHelper.isSpecialCurve(rid)
                || ColorTable.isPreviewCurve(rid));
    }

    /**
     * 绑定unit
     */
    private void bindUnits() {
        // Gives each boundary unit a back-reference to this view; onFinishInflate calls this right
        // after initView has built the units.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).setCurveView(this);
            }
        }
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * ctrl构造函数
     */
    public CurveSurfaceView(Context context) {
        // Unlike the other two constructors this one reads no rid and skips initTouchSlopSquare,
        // so rid stays 0 until setRid and touchSlopSquare stays 0, making any movement count as
        // past the slop.
        super(context);
    }

    /**
     * ctrl构造函数
     */
    public CurveSurfaceView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The rid is read first because nearly every later decision branches on it; a missing
        // attribute throws during inflation.
        parseRidFromAttr(context, attrs);
        initTouchSlopSquare();
    }

    /**
     * ctrl构造函数
     */
    public CurveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseRidFromAttr(context, attrs);
        initTouchSlopSquare();
    }

    /**
     * Index 0 of the CurveType styleable holds the rid; the default -1 means the attribute is
     * absent and inflation fails with IllegalArgumentException.
     */
    private void parseRidFromAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.CurveType);
        rid = typedArray.getInt(0, -1);
        Logger.info(TAG, "parseRidFromAttr():rid=" + rid);
        if (rid == -1) {
            throw new IllegalArgumentException("your rid is error!");
        }
        typedArray.recycle();
    }

    /**
     * 计算平方的误差值，避免一些计算操作
     */
    private void initTouchSlopSquare() {
        // Stores the platform touch slop squared so callers compare squared distances without
        // Math.sqrt; for example a slop of 8 px gives 64, so a move of dx=6, dy=6 (72) passes.
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        final int touchSlop = configuration.getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
    }

    @Override
    protected void onFinishInflate() {
        // Order matters: initView must create the units before bindUnits walks them.
        super.onFinishInflate();
        // Default background colour resource; setBgColorRes can replace it afterwards.
        bgColorRes = R.color.curve_bg;
        initView();
        bindUnits();
        setFocusable(true);
        // LAYER_TYPE_NONE keeps the view drawing straight into the window's canvas without an
        // offscreen layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Paints the background, the optional shadow, then the unit tree from the origin, and finally
     * copies the tree's description into the content description for accessibility.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Logger.debug(TAG, "curveview_onDraw:time1=" + System.currentTimeMillis() + this);
        if (drawBg) {
            // While projecting, a fixed element background colour replaces the themed one.
            if (DisplayConfig.isProjecting) {
                canvas.drawColor(getResources().getColor(R.color.ps_element_background));
            } else {
                canvas.drawColor(ThemeManager.getColor(getContext(), bgColorRes));
            }
        }
        drawShadowBg(canvas);
        curveRootView.draw(0, 0, canvas);
        setContentDescription(curveRootView.getDescription());
        Logger.debug(TAG, "curveview_onDraw:time2=" + System.currentTimeMillis() + this);
    }

    /**
     * 请求历史分时
     */
    private void requestHistoryView() {
        // Copies the kline unit's data position and curve object into the history page and asks
        // its container to fetch; the kline unit is used without a null check, so the
        // WHAT_SET_CURSOR_VISIBILITY case checks it before calling.
        KlineUnit unit = getKlineUnit();
        HistoryFenshiContainer container = unit.getGraph().historyContainer;
        HistoryFenshiPage page = container.getFenShiUnit();
        page.setDataPos(getKlineUnit().getDataPos());
        page.setKlineCurveObj(getKlineUnit().getKlineCurveObj());
        // The history page gets the opposite of this view's cursor flag.
        page.setCursorVisible(!mIsCursorVisible);
        container.request();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the framework sets the measured size, forceMeasure lays the unit tree out to it
        // and the touch controller learns the new width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        forceMeasure();
        if (touchController != null) {
            touchController.setWidth(getMeasuredWidth());
        }

        if (Logger.DEBUG) {
            Logger.debug(TAG, "curveview_onMeasure:getMeasuredHeight()" + getMeasuredHeight()
                    + ",getMeasuredWidth()" + getMeasuredWidth()
                    + ",class=" + this);
        }
        // Zero widths are not reported, so the bid listener hears only real layout passes.
        if (bidShowListener != null && getMeasuredWidth() != 0) {
            bidShowListener.notifyShowTitle(getMeasuredWidth());
        }
    }

    /**
     * 初始化曲线单元
     */
    private void initCurveUnits() {
        // Hands every boundary unit its context, the root layout, this view as boundary callback
        // and curve view, and the shared handler, so units can post WHAT_ messages back to it.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                CurveBoundaryListener boundaryUnit = (CurveBoundaryListener) unit;
                boundaryUnit.setContext(getContext());
                boundaryUnit.setRootView(curveRootView);
                boundaryUnit.setBoundaryCallback((CurveBoundaryListener.BoundaryCallback) this);
                boundaryUnit.setCurveView(this);
                boundaryUnit.setHandler(handler);
                // Only kline rids register this view for sub-chart tech changes, which then update
                // the toolbars in onTechChange.
                if (unit instanceof CurveSubChart && ColorTable.isKline(rid)) {
                    ((CurveSubChart) unit).setTechChangeListener((CurveSubChart.TechChangeListener) this);
                }

            }
        }
    }

    /**
     * Pushes the current cursor flag to units and listeners, then dispatches action 6 so the
     * corner cursor values follow.
     */
    public void refreshCursorState() {
        notifyCursorVisible(mIsCursorVisible);
        CurveRequestManager.getInstance().dispatch(pageKey, 6,
                new CurveRequestParam(6)); // 更新左下角的光标值
    }

    /**
     * 释放曲线单元
     */
    private void releaseUnits() {
        // Each unit is released and then loses its handler, so late unit messages no longer reach
        // this view; sub charts also drop their tech.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).release();
                ((CurveBoundaryListener) unit).setHandler((Handler) null);
                // Sub charts hold tech resources beyond the common release, freed here.
                if (unit instanceof CurveSubChart) {
                    ((CurveSubChart) unit).releaseTech();
                }
            }
        }
    }

    /**
     * 通知光标可见性变更
     */
    public void notifyCursorVisible(boolean cursorVisible) {
        // Units hear the change first, then listeners in the order they were added, then the head
        // component.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).setCursorVisible(cursorVisible);
            }
        }
        if (cursorVisibleListeners != null) {
            for (int i = 0; i < cursorVisibleListeners.size(); i++) {
                cursorVisibleListeners.get(i).onCursorVisible(cursorVisible);
            }
        }
        // The head component takes its click state from cursor visibility.
        if (dstxHeadView != null) {
            dstxHeadView.setCilck(cursorVisible);
        }
    }

    /**
     * 光标隐藏时通知曲线更新窗口位置
     */
    public void notifyWindowPos(boolean cursorVisible) {
        // Only a hidden cursor triggers the update: each unit then recomputes its window position.
        if (!cursorVisible) {
            List<CurveElement> units = curveRootView.getUnits();
            for (CurveElement unit : units) {
                if (unit instanceof CurveBoundaryListener) {
                    ((CurveBoundaryListener) unit).updateWindowPos();
                }
            }
        }
    }

    /**
     * 传递触控事件到unit
     *
     * @param event 触控事件
     */
    private void dispatchMotionEvent(MotionEvent event) {
        // mEvent keeps the latest event even when it is not forwarded; events are withheld from
        // units while the touch controller holds a view lock on a scrollable curve.
        mEvent = event;
        // For curves that cannot scroll horizontally the view lock never applies.
        boolean isDoubleTouch = isHorizontalScrollEnabled() ? isViewLock() : false;
        if (!isDoubleTouch && event != null) {
            curveRootView.onTouch(event);
        }
    }

    /**
     * 传递触控事件到触控控制器
     *
     * @param event 触控事件
     */
    protected void dispatchTouchToController(MotionEvent event) {
        // Only scrollable curves with a controller pass events on; touchUp tells the controller
        // whether this step is a horizontal drag beyond the slop.
        boolean isDoubleTouch = isHorizontalScrollEnabled() ? isViewLock() : false;
        if (!isDoubleTouch) {
            boolean touchUp = true;
            if (isHorizontalScrollEnabled() && touchController != null) {
                float ex = event.getX();
                float ey = event.getY();
                // downX and downY hold the previous event position, advanced after each move, so
                // dx and dy are the step since the last event, not since the press.
                float dx = downX - ex;
                float dy = downY - ey;

                // Squared dx must beat both the slop square and squared dy; with slop square 64,
                // dx=10 and dy=3 give 100>64 and 100>9, so true, while dx=6 and dy=2 give 36, so
                // false.
                if (dx * dx > touchSlopSquare && dx * dx > dy * dy) {
                    touchUp = true;
                } else {
                    touchUp = false;
                }
                touchController.onTouch(event, touchUp);
            }
        }
    }

    public MotionEvent mEvent = null;


    /**
     * 重置curve滚动距离
     */
    private void resetScrollOffset() {
        // Puts the root's cursor point back at the origin.
        curveRootView.setCursorPoint(0.0F, 0.0F);
    }

    /**
     * 获取两个手指间的距离
     *
     * @return 两个手指间的距离
     */
    private float getPinchDistance(MotionEvent event) {
        // Distance between pointers 0 and 1, or 0 with fewer than two pointers; pointers at
        // (100,200) and (400,600) give sqrt(300²+400²)=500.
        float x = 0;
        float y = 0;
        if (event.getPointerCount() > 1) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Latched in moveAction once a single-finger drag on the main graph passes the slop; cleared
     * on down, long press, a second finger and the end of the touch.
     */
    private boolean scrolling;

    /**
     * 传递触控事件到unit
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true for every event unless the view is set to handle touches itself, in which
        // case the plain View handling decides.
        boolean superTouched = true;
        if (handleTouchSelf) {
            superTouched = super.onTouchEvent(ev);
        } else {
            final int action = ev.getAction();
            float x = ev.getX();
            float y = ev.getY();
            Logger.debug(TAG, "curveview_CurveSurface_onTouch:x=" + x + ",y=" + y);
            boolean isDoubleTouch = isHorizontalScrollEnabled() ? isViewLock() : false;
            boolean notOverStatus = !isInOverStatus();
            // Reset each event; only the ACTION_DOWN case sets it again.
            mIsDown = false;
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // startX and startY stay fixed for the whole gesture and feed the direction
                    // tests, while downX and downY follow each move.
                    startY = y;
                    startX = x;
                    downX = x;
                    downY = y;
                    scrolling = false;
                    multiPointUpFlag = false;
                    mIsDown = true;
                    isInTechRegion(x, y);
                    // Arms long press: unless the gesture ends, a second finger lands or a scroll
                    // or zoom in moveAction removes the message within LONG_PRESS_TIMEOUT, the
                    // handler sets inLongPress.
                    handler.sendEmptyMessageDelayed(WHAT_LONG_PRESS, LONG_PRESS_TIMEOUT);

                    if (!isDoubleTouch) {
                        if (!multiPointMode) {
                            dispatchTouchToController(ev);
                        }
                        dispatchMotionEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The controller misses the final up of a gesture whose extra finger was
                    // lifted, unless the controller is in over status.
                    if (!isDoubleTouch && !multiPointMode
                            && !(multiPointUpFlag && notOverStatus)) {
                        dispatchTouchToController(ev);
                    }

                    // After a multi-finger gesture the up reaches units unless a view lock is
                    // held; otherwise it reaches them only when no landscape vertical swipe
                    // consumed it.
                    if (multiPointUpFlag) {
                        // 多指模式抬起
                        endTouch(ev, !isDoubleTouch);
                    } else {
                        endTouch(ev, !handleLandscapeMoveUpDown(x, y));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isDoubleTouch) {
                        // Moves inside a visible toolbar, during a long press or with two fingers
                        // are kept from the controller so the chart does not scroll under them.
                        boolean isMoveTechRegion = isInTechRegion(x, y);
                        if (!inLongPress && !multiPointMode && !isMoveTechRegion) {
                            dispatchTouchToController(ev);
                        }
                        dispatchMotionEvent(ev);
                    }
                    // Advanced after dispatch so the controller above measured the step from the
                    // previous point.
                    downX = x;
                    downY = y;

                    // Two-finger moves drive pinch zoom through moveAction; single-finger moves
                    // here do not call it.
                    if (multiPointMode && moveEnabled) {
                        moveAction(ev);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (!isDoubleTouch && !multiPointMode) {
                        dispatchTouchToController(ev);
                    }
                    endTouch(ev, !isDoubleTouch);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger cancels pending long press, move-button, step and zoom-loop
                    // messages; multi-point mode starts only when the controller is not
                    // over-scrolled.
                    removeMessagesOf(WHAT_LONG_PRESS,
                            WHAT_MOVE_BUTTON_ANIMATION,
                            WHAT_UPDATE_STEP,
                            WHAT_ZOOM_UP,
                            WHAT_ZOOM_DOWN);
                    multiPointMode = notOverStatus;
                    mIsMultiPointModel = true;
                    scrolling = false;
                    // Stops ancestors from taking over the pinch.
                    requestParentNoIntercept();
                    try {
                        if (ev.getPointerCount() >= 2) {
                            // Baseline distance for the pinch; moveAction compares later distances
                            // against it.
                            pinchDistance = getPinchDistance(ev);
                        }
                    } catch (Exception e) {
                        Logger.error("AM_CURVE", "curveview_onTouch():error msg=" + e.getMessage());
                    }

                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of several fingers ends multi-point mode but not the gesture;
                    // multiPointUpFlag sends the final up down the multi-finger path, and the
                    // cleared remainder drops any partial scroll step.
                    removeMessagesOf(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP);
                    multiPointMode = false;
                    scrollRemainder = 0f;
                    multiPointUpFlag = true;
                    dispatchTouchToController(ev);
                    // Each lifted extra finger reports one zoom statistic.
                    reportZoomStatistics();
                    break;
                default:
                    break;
            }
        }
        return superTouched;
    }

    /**
     * 上报双指缩放统计
     */
    private void reportZoomStatistics() {
        // The report runs through the UI thread helper rather than inline in the touch handler.
        UiThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                StatisticsUtil.report(2, "suofang", getStockInfo());
            }
        });
    }


    /**
     * True only when the sub chart's toolbar is showing and contains the point; with no sub chart
     * or toolbar the answer is false.
     */
    private boolean isInTechRegion(float x, float y) {
        boolean isMoveTechRegion = false;
        CurveSubChart techUnit = getTechUnit();
        ToolbarController toolBar = null;
        if (techUnit != null) {
            toolBar = techUnit.getToolbar();
        }
        if (toolBar != null && toolBar.isShowing()) {
            isMoveTechRegion = toolBar.contains(x, y);
        }
        return isMoveTechRegion;
    }

    /**
     * 手势结束
     *
     * @param ev 手势事件
     */
    private void endTouch(MotionEvent ev, boolean dispatchMotionEvent) {
        // Cancels every pending gesture message, including zoom loops and key cursor moves, then
        // resets state; the event reaches units between the resets, when multiPointMode is already
        // false but mIsMultiPointModel is still true.
        removeMessagesOf(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP,
                WHAT_SET_CURSOR_VISIBILITY, WHAT_ZOOM_UP, WHAT_ZOOM_DOWN, WHAT_CURSOR_MOVE);
        stepCount = 0;
        multiPointMode = false;
        scrollRemainder = 0f;
        if (dispatchMotionEvent) {
            dispatchMotionEvent(ev);
        }
        mIsMultiPointModel = false;
        scrolling = false;
        inLongPress = false;
    }

    /**
     * Squared touch slop; 0 for views built with the one-argument constructor.
     */
    private int touchSlopSquare;

    /**
     * 是否可以横向滑动
     */
    public boolean isHorizontalScrollEnabled() {
        // Decides whether a touch controller is created and whether drags scroll the chart.
        return ColorTable.isScrollableCurve(rid);
    }

    /**
     * 是否可以显示光标
     */
    public boolean isCursorEnabled() {
        // Subclasses can override this to turn off the long-press cursor; here it is always
        // allowed.
        return true;
    }

    /**
     * Lets callers reach the plain View touch handling, bypassing this class's override.
     */
    public boolean onSuperTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 移动操作
     *
     * @param ev 当前关联的移动事件
     */
    public void moveAction(MotionEvent ev) {
        // Handles three cases: a down schedules showing the cursor, a two-finger move on a kline
        // zooms one level each time the pinch distance changes by more than zoomThreshold, and a
        // one-finger move that starts and stays on the main graph either scrolls or drives the
        // long-press cursor.
        float x = ev.getX();
        float y = ev.getY();
        // arg1 0 means show in the WHAT_SET_CURSOR_VISIBILITY case; the delay is 500 ms when the
        // cursor is hidden and 100 ms when it is already shown.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 长按才显现光标
            if (isCursorEnabled()) {
                Message msg = Message.obtain();
                msg.arg1 = 0;
                msg.what = WHAT_SET_CURSOR_VISIBILITY;
                if (!mIsCursorVisible) {
                    handler.sendMessageDelayed(msg, SHOW_CURSOR_TIME);
                } else {
                    handler.sendMessageDelayed(msg, 100);
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && multiPointMode
                && ColorTable.isKline(rid) && !forbidZoomUpDown) {
            // A pinch in progress cancels long press, move-button, step and pending cursor
            // messages.
            removeMessagesOf(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP,
                    WHAT_SET_CURSOR_VISIBILITY);
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                // 根据手势滑动方向更改按钮状态
                float distance = getPinchDistance(ev);
                if (distance > 0) {
                    // offset is the change since the last step's baseline; with threshold 16,
                    // baseline 200 and distance 220 give 20 > 16, so one zoom step and a new
                    // baseline of 220+8=228, and the next step needs more than 244.
                    float offset = distance - pinchDistance;
                    if (offset > zoomThreshold) {
                        pinchDistance = distance + zoomThreshold / 2;
                        // At the highest level only the flag is cleared and the view redrawn;
                        // zoomIndex stays put.
                        if (zoomIndex >= getZoomMax()) {
                            klineUnit.setFlag(WHAT_ZOOM_DOWN, false);
                            notifyDraw();
                        } else {
                            zoomIndex += 1;
                            klineUnit.setFlag(8, true);
                            // Rescales the window position by the ratio of the old to the new item
                            // scale; with pos 40 and scales 8 and 10 it becomes (int)(40*8/10)=32.
                            int lastWindowPos = (int) (getCurrentWindowPos()
                                    * getZoomScale(zoomIndex - 1) / getZoomScale(zoomIndex));
                            windowPos = klineUnit.computeWindowPos(klineUnit.getKlineCurveObj(), lastWindowPos);
                            CurveRequestParam requestParam = new CurveRequestParam(7);
                            // Same request the WHAT_ZOOM_UP loop sends for each step.
                            CurveRequestManager.getInstance().dispatch(pageKey, 11, requestParam);

                        }
                    } else if (offset < -zoomThreshold) {
                        // Mirror case for a shrinking pinch: the baseline moves to distance minus
                        // half the threshold and zoomIndex falls toward getZoomMin, which is 0.
                        pinchDistance = distance - zoomThreshold / 2;
                        if (zoomIndex <= getZoomMin()) {
                            klineUnit.setFlag(8, false);
                            notifyDraw();
                        } else {
                            zoomIndex -= 1;
                            klineUnit.setFlag(WHAT_ZOOM_DOWN, true);
                            int lastWindowPos = (int) (getCurrentWindowPos()
                                    * getZoomScale(zoomIndex + 1) / getZoomScale(zoomIndex));
                            windowPos = klineUnit.computeWindowPos(klineUnit.getKlineCurveObj(), lastWindowPos);
                            CurveRequestParam requestParam = new CurveRequestParam(8);
                            CurveRequestManager.getInstance().dispatch(pageKey, 11, requestParam);

                        }
                    }
                }

            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isPointOnTopGraph(x, y) && isPointOnTopGraph(downX, downY)) {
            // Scrolling latches once the distance from the previous point reaches the slop, and
            // then the parent may no longer intercept.
            if (!scrolling && !inLongPress && isHorizontalScrollEnabled()) {
                float dx = downX - x;
                float dy = downY - y;
                if (dx * dx + dy * dy >= touchSlopSquare) {
                    scrolling = true;
                    requestParentNoIntercept();
                }
            }

            // A scroll needs a hidden cursor and a mainly horizontal path since the press; during
            // a long press the move instead shows the cursor and refreshes its values.
            if (!multiPointMode && !mIsCursorVisible && scrolling && isHorizontalScrollEnabled()
                    && isDirectionMatch(x, y, startX, startY, MOVE_DIRECTION_HORIZONTAL)) {
                removeMessagesOf(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP,
                        WHAT_SET_CURSOR_VISIBILITY);
                // downX minus x is positive when the finger moves left.
                doCurveScroll(downX - x, downY - y);
            } else if (!multiPointMode && inLongPress) {
                removeMessagesOf(WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP);
                if (!mIsCursorVisible) {
                    // The cursor appears only if this view allows it.
                    mIsCursorVisible = isCursorEnabled();
                }
                refreshCursorState();
            }
        }
    }



    /**
     * 是否判断曲线为上下移动
     */
    public boolean isNeedtoDealWithMoveUpDown(float x, float y, float startX, float startY) {
        // With start (100,100) and current (110,140), |dy|=40 > 20 and |dx|=10 ≤ 40, so this is
        // true when a listener is set.
        if (moveUpDownListener != null && Math.abs(y - startY) > MOVE_UP_DOWN_MIN_OFFSET &&
                isDirectionMatch(x, y, startX, startY, MOVE_DIRECTION_VERTICAL)) {
            return true;
        }
        return false;
    }

    /**
     * 水平
     */
    public static final int MOVE_DIRECTION_HORIZONTAL = 0;

    /**
     * 垂直
     */
    public static final int MOVE_DIRECTION_VERTICAL = 1;

    /**
     * 移动的方向是否匹配
     *
     * @param x                    当前x
     * @param y                    当前y
     * @param startX               出发点x
     * @param startY               出发点y
     * @param moveDirectionHorizon 方向常量
     */
    private boolean isDirectionMatch(float x, float y, float startX, float startY,
                                     int moveDirectionHorizon) {
        // Horizontal needs |dx| strictly greater than |dy| while vertical accepts ties, so an
        // exact 45-degree move counts as vertical; unknown direction codes never match.
        boolean matched = true;
        float dx = x - startX;
        float dy = y - startY;
        switch (moveDirectionHorizon) {
            case MOVE_DIRECTION_HORIZONTAL:
                matched = Math.abs(dx) > Math.abs(dy);
                break;
            case MOVE_DIRECTION_VERTICAL:
                matched = Math.abs(dx) <= Math.abs(dy);
                break;
            default:
                matched = false;
                break;
        }
        return matched;
    }


    /**
     * 请求父类不要拦截
     */
    private void requestParentNoIntercept() {
        // The framework passes the request on to every ancestor of the parent as well.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 获取当前窗口位置对应的光标x坐标
     */
    private float getCursorXByWindowPos() {
        // Reads the x of the current window position from the axis array for this zoom level and
        // adds the graph's left offset; it returns 0 with no kline unit or a position past the
        // array, and moveCursorAction treats 0 as keeping the current cursor x.
        int pos = getCurrentWindowPos();
        KlineUnit klineUnit = getKlineUnit();
        int left = 0;
        float x = 0;
        if (klineUnit != null) {
            float[] axises = axisPosList.get(zoomIndex);
            ChartNode chartNode = klineUnit.getGraph();
            if (chartNode != null) {
                left = chartNode.leftOffset;
            }
            if (pos < axises.length) {
                x = axises[pos] + left;
            }
        }
        return x;
    }

    /**
     * 光标移动事件，通过按键控制
     *
     * @param dataType 为0时才处理
     * @param key      当前按键的值
     */
    public void moveCursorAction(int dataType, int key) {
        // Only dataType 0 is handled; key 23 steps left and any other key, such as 24, steps
        // right.
        if (dataType == 0) {
            float[] point = new float[2];
            point[0] = curveRootView.cursorX;
            point[1] = curveRootView.cursorY;
            float cursorX = getCursorXByWindowPos();
            if (cursorX == 0) {
                cursorX = point[0];
            }
            // One item's width in whole pixels at this zoom; a scale of 7.5 gives 7.
            int appendWidth = (int) (1 * getZoomScale(zoomIndex));

            // At the right end a right key shifts the kline and sub chart data by one and pulls
            // the cursor back one item, so the forward step below leaves it where it was while the
            // window position still advances.
            if (isCursorArriveLastest() && getKlineUnit() != null && key == 24 && getTechUnit() != null) {
                getKlineUnit().moveRight(1, 0);
                getTechUnit().moveRight(1, 0);
                cursorX -= appendWidth;
                curveRootView.setCursorPoint(cursorX, point[1]);
            }
            // At the left edge a left key shifts the data instead of moving the cursor.
            if (isAtLeftEdge() && getKlineUnit() != null
                    && key == 23 && getTechUnit() != null) {
                getKlineUnit().moveLeft(1, 0);
                getTechUnit().moveLeft(1, 0);
            } else {
                int pos = getCurrentWindowPos();
                if (key == 23) {
                    cursorX -= appendWidth;
                    pos -= 1;
                } else {
                    cursorX += appendWidth;
                    pos += 1;
                }
                KlineUnit klineUnit = getKlineUnit();
                if (klineUnit == null) {
                    return;
                }

                ChartNode klineChartNode = klineUnit.getGraph();
                // Only the graph's window position changes here; this view's windowPos field is
                // not touched.
                klineChartNode.setWindowPos(pos);
                curveRootView.setCursorPoint(cursorX, point[1]);
                klineUnit.setRedraw(true);
            }
            // Action 6 carries the new cursor point and a true flag under the fromjetonbtn key so
            // the shown cursor values follow the key move.
            CurveRequestParam requestParam = new CurveRequestParam(6);
            requestParam.put("cursorX", cursorX);
            requestParam.put("cursorY", point[1]);
            requestParam.put("fromjetonbtn", true);
            CurveRequestManager.getInstance().dispatch(pageKey, 6,
                    requestParam);
        }
    }

    /**
     * @return 是否在最左边，如果是在最左边那么就需要移动整体数据
     */
    private boolean isAtLeftEdge() {
        // True when windowPos is 0 or below.
        return windowPos - 1 < 0;
    }

    /**
     * 横屏单指上下滑动触发
     */
    private boolean handleLandscapeMoveUpDown(float x, float y) {
        // Returns true when an up finished a vertical swipe in landscape that went to the
        // listener, and onTouchEvent then keeps the up from units; a downward finger move (y
        // grows) calls onMoveDown, and nothing fires while the controller moves vertically or the
        // cursor is shown.
        boolean showBids = false;
        boolean showMoveVertical = touchController != null && touchController.isMovingVertical();
        if (!showMoveVertical
                && HexinUtils.isLandscape()) {
            if (isNeedtoDealWithMoveUpDown(x, y, startX, startY) && !mIsCursorVisible) {
                if (y - startY > 0) {
                    moveUpDownListener.onMoveDown();
                } else {
                    moveUpDownListener.onMoveUp();
                }
                showBids = true;
            }
        }
        return showBids;
    }

    /**
     * 该变量用来修正数值精度的问题
     */
    private float scrollRemainder = 0;
    /**
     * 双指距离
     */
    private float pinchDistance;
    /**
     * 按下的起点
     */
    private float startX;
    private float startY;
    /**
     * Message codes for the view's handler, which initCurveUnits also hands to every unit.
     */
    public static final int WHAT_DRAW = 0;
    public static final int WHAT_LONG_PRESS = 1;
    public static final int WHAT_MEASURE = 2;
    public static final int WHAT_MOVE_BUTTON_ANIMATION = 3;
    public static final int WHAT_SET_CURSOR_VISIBILITY = 4;
    public static final int WHAT_UPDATE_STEP = 5;
    public static final int WHAT_ZOOM_UP = 6;
    public static final int WHAT_ZOOM_DOWN = 7;
    public static final int WHAT_CURSOR_MOVE = 8;
    public static final int WHAT_UPDATE_OVERSCROLL = 9;
    public static final int WHAT_OPEN_BID = 11;
    public static final int WHAT_CLOSE_BID = 12;
    /**
     * Carries a horizontal distance in arg1 that is applied through doCurveScroll like a drag.
     */
    public static final int WHAT_UPDATE_FLING = 10;

    /**
     * 曲线消息处理
     */
    protected Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the looper of the thread
        // that creates the view.
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_DRAW:
                    notifyDraw();
                    break;
                case WHAT_MEASURE:
                    forceMeasure();
                    notifyDraw();
                    break;
                case WHAT_LONG_PRESS:
                    // Marks the long press and ends scrolling; later moves then show and move the
                    // cursor in moveAction.
                    inLongPress = true;
                    scrolling = false;
                    requestParentNoIntercept();
                    break;
                case WHAT_SET_CURSOR_VISIBILITY:
                    // arg1 0 shows the cursor and any other value hides it; this class sends 4 to
                    // hide.
                    mIsCursorVisible = msg.arg1 == 0;
                    notifyCursorVisible(mIsCursorVisible);
                    // While the kline's history view is open the history page is refreshed instead
                    // of window positions.
                    if (getKlineUnit() != null && getKlineUnit().getGraph() != null
                            && getKlineUnit().getGraph().isHistoryShowing()) {
                        requestHistoryView();
                    } else {
                        notifyWindowPos(mIsCursorVisible);
                    }

                    CurveRequestManager.getInstance().dispatch(pageKey, 6,
                            new CurveRequestParam(6)); // 更新左下角的光标值
                    break;
                case WHAT_UPDATE_STEP:
                    // Counts up every 500 ms to a cap of 5 and then stops reposting; the move loop
                    // sends stepCount+1, so a held move button speeds up from 1 to 6 items per
                    // tick, and endTouch resets it to 0.
                    stepCount += 1;
                    if (stepCount > 5) {
                        stepCount = 5;
                    } else {
                        sendEmptyMessageDelayed(WHAT_UPDATE_STEP, 500);
                    }
                    break;
                case WHAT_MOVE_BUTTON_ANIMATION:
                    // A request-manager mode of 1 or a cleared moveLooping stops the loop together
                    // with its step acceleration.
                    int type = CurveRequestManager.getInstance().getMode();
                    if ((!moveLooping) || type == 1) {
                        moveLooping = false;
                        removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                        removeMessages(WHAT_UPDATE_STEP);
                    } else {
                        int key = msg.arg1;
                        CurveRequestParam requestParam = new CurveRequestParam(key);
                        // Step size grows with how long the button has been held.
                        requestParam.arg1 = stepCount + 1;
                        CurveRequestManager.getInstance().dispatch(pageKey, 11,
                                requestParam);
                        Message newMessage = Message.obtain();
                        newMessage.what = WHAT_MOVE_BUTTON_ANIMATION;
                        newMessage.arg1 = key;
                        KlineUnit klineUnit = getKlineUnit();
                        // In history mode the history container follows the new data position with
                        // a deferred request.
                        if (klineUnit != null && klineUnit.isHistoryMode()) {
                            ChartNode chartNode = getKlineUnit().getGraph();
                            chartNode.historyContainer.setDataPos(getKlineUnit().getDataPos());
                            chartNode.historyContainer.requestDedaly();
                        }
                        // The loop repeats every MOVE_DELAY_TIME ms until stopped.
                        sendMessageDelayed(newMessage, MOVE_DELAY_TIME);

                    }
                    break;
                case WHAT_ZOOM_UP:
                    int zoomUpType = CurveRequestManager.getInstance().getMode();
                    // Repeats every 80 ms while zoomLooping holds; on reaching getZoomMax it stops
                    // and shows a short toast.
                    if ((!zoomLooping) || zoomUpType == 1) {
                        zoomLooping = false;
                        removeMessages(WHAT_ZOOM_UP);
                    } else {
                        KlineUnit unit = getKlineUnit();
                        if (zoomIndex >= getZoomMax()) {
                            unit.setFlag(WHAT_ZOOM_DOWN, false);
                            notifyDraw();
                            zoomLooping = false;
                            ToastUtil2.makeText(HexinApplication.getInstance(),
                                    "\u4e0d\u80fd\u518d\u653e\u5927\u4e86", 2000, 1).show();
                        } else {
                            unit.setFlag(8, true);
                            zoomIndex += 1;
                            // With data the window position is rescaled as in moveAction; without
                            // data a non-history kline recomputes its window position from
                            // scratch.
                            if (unit.hasData()) {
                                int pos = getCurrentWindowPos();
                                int lastWindowPos = (int) (pos * getZoomScale(zoomIndex - 1) / getZoomScale(zoomIndex));
                                windowPos = unit.computeWindowPos(unit.getKlineCurveObj(), lastWindowPos);
                            } else {
                                KlineUnit item = getKlineUnit();
                                if (item != null && !item.isHistoryMode()) {
                                    unit.updateWindowPos();
                                }
                            }

                            CurveRequestParam requestParam = new CurveRequestParam(7);
                            CurveRequestManager.getInstance().dispatch(pageKey, 11,
                                    requestParam);

                            Message newMessage = Message.obtain();
                            newMessage.what = WHAT_ZOOM_UP;
                            sendMessageDelayed(newMessage, 80);
                        }
                    }
                    break;
                case WHAT_ZOOM_DOWN:
                    int zoomDownType = CurveRequestManager.getInstance().getMode();
                    // Mirror of the zoom-up loop, stopping at getZoomMin with its own toast.
                    if ((!zoomLooping) || zoomDownType == 1) {
                        zoomLooping = false;
                        removeMessages(WHAT_ZOOM_DOWN);
                    } else {
                        KlineUnit unit = getKlineUnit();
                        if (zoomIndex <= getZoomMin()) {
                            zoomLooping = false;
                            unit.setFlag(8, false);
                            notifyDraw();

                            ToastUtil2.makeText(HexinApplication.getInstance(),
                                    "\u4e0d\u80fd\u518d\u7f29\u5c0f\u4e86", 2000,
                                    1).show();
                        } else {
                            unit.setFlag(WHAT_ZOOM_DOWN, true);
                            zoomIndex -= 1;
                            if (unit.hasData()) {
                                int pos = getCurrentWindowPos();
                                int lastWindowPos = (int) (pos * getZoomScale(zoomIndex + 1) / getZoomScale(zoomIndex));
                                windowPos = unit.computeWindowPos(unit.getKlineCurveObj(), lastWindowPos);
                            } else {
                                KlineUnit item = getKlineUnit();
                                if (item != null && !item.isHistoryMode()) {
                                    unit.updateWindowPos();
                                }
                            }

                            CurveRequestParam requestParam = new CurveRequestParam(8);
                            CurveRequestManager.getInstance().dispatch(pageKey, 11,
                                    requestParam);

                            Message newMessage = Message.obtain();
                            newMessage.what = WHAT_ZOOM_DOWN;
                            sendMessageDelayed(newMessage, 80);
                        }
                    }
                    break;
                case WHAT_CURSOR_MOVE:
                    // Repeats moveCursorAction every 20 ms while the cursor is visible and arg2 is
                    // not 1; hiding the cursor stops the loop at the next tick.
                    int key = msg.arg1;
                    int dataType = msg.arg2;
                    if (mIsCursorVisible && dataType != 1) {
                        moveCursorAction(dataType, key);
                        Message newMessage = Message.obtain();
                        newMessage.what = WHAT_CURSOR_MOVE;
                        newMessage.arg1 = key;
                        newMessage.arg2 = dataType;
                        sendMessageDelayed(newMessage, 20);
                    } else {
                        removeMessages(WHAT_CURSOR_MOVE);
                    }
                    break;
                case WHAT_UPDATE_OVERSCROLL:
                    // Forwards the over-scroll amounts as action 27 and then clears the
                    // controller's over-scrolling state.
                    int x = msg.arg1;
                    int values2 = msg.arg2;
                    CurveRequestParam requestParam = new CurveRequestParam(27);
                    requestParam.arg1 = x;
                    requestParam.arg2 = values2;
                    CurveRequestManager.getInstance().dispatch(getPageKey(),
                            27, requestParam);
                    if (touchController != null) {
                        touchController.setOverScrolling(false);
                    }
                    break;
                case WHAT_OPEN_BID:
                case WHAT_CLOSE_BID:
                    // msg.obj must be an Integer, or the cast and unboxing throw; 0 opens the bid
                    // panel and any other value closes it, whichever of the two codes was used.
                    int bidChangeTag = ((Integer) msg.obj).intValue();
                    notifyBidChange(bidChangeTag);
                    break;
                case WHAT_UPDATE_FLING:
                    // arg1 is passed to doCurveScroll as a horizontal drag distance.
                    int startPos = msg.arg1;
                    doCurveScroll(startPos, 0f);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 初始化周期指标按钮事件的监听
     */
    public void initToolBar() {
        // Fenshi curves have no period or tech toolbar; the vertical toolbar is searched under the
        // parent, then under the grandparent, so the view must be attached to a parent first.
        ViewGroup kLineFenShiView = (ViewGroup) getParent();
        if (!ColorTable.isFenshi(rid)) {
            mKlineVerticalToolBar = (KlineVerticalToolBar) kLineFenShiView.findViewById(R.id.verticaltoolbar);
            if (mKlineVerticalToolBar != null) {
                mKlineVerticalToolBar.setStockInfo(getStockInfo());
                mKlineVerticalToolBar.initPeriod(getStockInfo());
            } else {
                ViewGroup fenShiParent = (ViewGroup) kLineFenShiView.getParent();
                if (fenShiParent != null) {
                    mKlineVerticalToolBar = (KlineVerticalToolBar) fenShiParent.findViewById(R.id.verticaltoolbar);
                    if (mKlineVerticalToolBar != null) {
                        mKlineVerticalToolBar.setStockInfo(getStockInfo());
                        mKlineVerticalToolBar.initPeriod(getStockInfo());
                    }
                }
            }
            // The tech ids configured for this rid under key 1 are filtered and pushed to every
            // toolbar.
            HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> techIdMap =
                    CurveRequestManager.getInstance().getTechIdMap();
            if (techIdMap != null) {
                HashMap<Integer, ArrayList<Integer>> ridTechIds = techIdMap.get(rid);
                if (ridTechIds != null) {
                    setPeroidTechL2Values(filterTechIds(ridTechIds.get(Integer.valueOf(1))));
                }
            }
        }
    }

    public KlineVerticalToolBar getKlineVerticalToolBar() {
        return mKlineVerticalToolBar;
    }

    /**
     * 过滤出可显示的指标id
     */
    @Nullable
    private ArrayList<Integer> filterTechIds(ArrayList<Integer> techIds) {
        // Returns null for null input; otherwise the result follows the order of the tech
        // manager's list 1, with fixed techs always included and selectable ones only if they
        // remain in techIds.
        if (techIds != null) {
            if (ScreenUtils.isLandscapeFullScreen(HexinApplication.getInstance()) && ColorTable.isVerticalKline(rid)) {
                // In landscape full screen on a vertical kline, id 7102 is dropped unless the
                // standout window is shown and id 7108 is dropped in every case; these removals
                // edit the caller's list in place.
                int index = techIds.indexOf(7102);
                if (index >= 0 && !MiddlewareProxy.isStandoutWindowShow()) {
                    techIds.remove(index);
                }
                int otherIndex = techIds.indexOf(7108);
                if (otherIndex >= 0) {
                    techIds.remove(otherIndex);
                }
            }
            // A new list is built, so the caller's list is not reordered by the filtering step.
            ArrayList<Integer> filtered = new ArrayList<>();
            for (TechItem item : TechManager.Holder.getInstance().getTechList(1)) {
                if (TechItemFilter.INSTANCE.isFixedTech(item)) {
                    filtered.add(Integer.valueOf(item.getId()));
                    continue;
                }
                if (TechItemFilter.INSTANCE.isSelectableTech(item) && techIds.contains(item.getId())) {
                    filtered.add(Integer.valueOf(item.getId()));
                }
            }
            techIds = filtered;
        }
        return techIds;
    }

    /**
     * Sends the chosen starting tech, the current period and the ids to each receiver that is set;
     * an empty or null list changes nothing.
     */
    public void setPeroidTechL2Values(List<Integer> techIds) {
        if (techIds != null && !techIds.isEmpty()) {
            ArrayList<TechMenuItem> menuList = getMenuList(techIds);
            if (menuList != null) {
                int initTechId = getKlineHorizontalInitTechId();
                // With ids [11, 12], a stored id of 12 is kept, while a stored 0 or 30 falls back
                // to the first id, 11.
                if (initTechId == 0 || techIds.indexOf(Integer.valueOf(initTechId)) == -1) {
                    initTechId = techIds.get(0).intValue();
                }
                if (mKlineVerticalToolBar != null) {
                    mKlineVerticalToolBar.setOnPeroidTechL2ButtonListListener(this);
                    mKlineVerticalToolBar.setValue(initTechId, getCurrentPeriod(), techIds, menuList);
                }
                if (klineUnitiveContainer != null) {
                    klineUnitiveContainer.setmOnPeroidTechL2ButtonListListener(this);
                    klineUnitiveContainer.setValue(initTechId, getCurrentPeriod(), techIds);
                }
                if (psCurveElement != null) {
                    psCurveElement.setmOnPeroidTechL2ButtonListListener(this);
                    psCurveElement.setValue(initTechId, getCurrentPeriod(), techIds);
                }
            }
        }
    }

    /**
     * Re-measures only when changeVerticalWeight actually changed the weights.
     */
    private void applyVerticalWeight() {
        if (ColorTable.isVerticalTechCurve(rid) && changeVerticalWeight()) {
            forceMeasure();
        }
    }

    /**
     * Ids the tech manager does not know are skipped, so the menu can be shorter than the id list.
     */
    public ArrayList<TechMenuItem> getMenuList(List<Integer> techIds) {
        ArrayList<TechMenuItem> menuList = new ArrayList<>();
        int size = techIds.size();
        for (int i = 0; i < size; i++) {
            int techId = techIds.get(i).intValue();
            TechItem item = TechManager.Holder.getInstance().findTech(techId, 0);
            if (item != null) {
                menuList.add(new TechMenuItem(0, item.getName(), null, 4, 0, techId, 0));
            }
        }
        return menuList;
    }

    /**
     * 0 stands for no stored kline tech and makes setPeroidTechL2Values use the first id.
     */
    private int getKlineHorizontalInitTechId() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            PeriodConfig periodConfig = runtimeDataManager.getPeriodConfig();
            if (periodConfig != null) {
                return periodConfig.getKlineTechId();
            }
        }
        return 0;
    }

    /**
     * Falls back to 5 without runtime data or a stock; 5 is also the value showPrediction
     * requires.
     */
    private int getCurrentPeriod() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        return runtimeDataManager != null && stockInfo != null
                ? runtimeDataManager.getPeriodConfig().getPeriod(stockInfo.mMarket) : 5;
    }

    /**
     * Sets kline flags 9 and 10 before any change; a period change goes to every unit and then to
     * a type-2 request, a tech change goes to changeTech.
     */
    @Override
    public void onPeroidOrTechChanage(int dataType, int item) {
        KlineUnit unit = getKlineUnit();
        if (unit != null) {
            unit.setFlag(9, true);
            unit.setFlag(10, true);
        }
        switch (dataType) {
            case KLINE_VERTICAL_PERIOD:
                // Every boundary unit gets the new period before the request so the answer is
                // drawn with it.
                List<CurveElement> units = curveRootView.getUnits();
                for (CurveElement unit1 : units) {
                    if (unit1 instanceof CurveBoundaryListener) {
                        ((CurveBoundaryListener) unit1).setPeriod(item);
                    }
                }
                Logger.info("AM_CURVE", "curveview_onPeroidOrTechChanage():period=" + item);
                CurveRequestParam requestParam = new CurveRequestParam(2);
                requestParam.put("period", item);
                CurveRequestManager.getInstance().dispatch(pageKey, 2, requestParam);
                break;
            case KLINE_VERTICAL_TECH:
                changeTech(item);
                break;
            default:
                break;
        }
    }


    /**
     * Locked sub charts keep their current tech.
     */
    public void changeTech(int techId) {
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveSubChart) {
                CurveSubChart curveSubChart = (CurveSubChart) unit;
                if (!curveSubChart.isTechLocked()) {
                    curveSubChart.changeTech(techId);
                }
            }
        }
    }

    /*
     * 副图指标变化后，刷新工具栏的指标
     */
    @Override
    public void onTechChange(int techId) {
        // Brings each toolbar that is set in line with the tech chosen on the chart.
        if (mKlineVerticalToolBar != null) {
            mKlineVerticalToolBar.setShowText(techId);
        }
        if (klineUnitiveContainer != null) {
            klineUnitiveContainer.notifyTechChangedByCurveViewClicked(techId);
        }
        if (psCurveElement != null) {
            psCurveElement.notifyTechChangedByCurveViewClicked(techId);
        }
    }

    @Override
    public void onSelectedChange(int selectedIndex, int menuItemClickIndex) {

    }

    @Override
    public void onSelectedIdChange(int selectedId) {
        // Only category-1 buttons switch the stock: the button's command value becomes the code of
        // a fresh stock info, data is requested and the listener is told.
        if (buttonBar != null) {
            int indexCategory = getIndicatorCategory(buttonBar.getButtonId(buttonBar
                    .getSelectedIndex()));
            if (indexCategory == 1) {
                String stockCode = buttonBar.getCommandValue(buttonBar.getSelectedIndex());
                stockInfo = new EQBasicStockInfo(null, stockCode);
                request();
                if (stockInfoChangeListener != null) {
                    stockInfoChangeListener.stockInfoChanged(stockCode);
                }
            }
        }
    }

    /**
     * @param buttonIdSelected 选中按钮的id
     * @return 指数分类，不匹配时为-1
     */
    private int getIndicatorCategory(int buttonIdSelected) {
        // Maps id ranges to categories 0 to 3, or -1: 6601 gives 1, 6089 gives 2, 6080 gives 3 and
        // 6029 matches nothing; parseRuntimeParam reuses it on action ids.
        int curveIndex = -1;

        if ((buttonIdSelected >= 6022 && buttonIdSelected <= 6028)
                || (buttonIdSelected >= 6604 && buttonIdSelected <= 6610)) {
            curveIndex = 0;
        } else if (buttonIdSelected >= 6600 && buttonIdSelected <= 6603) {
            curveIndex = 1;
        } else if (buttonIdSelected == 6089 || buttonIdSelected == 6090) {
            curveIndex = 2;
        } else if ((buttonIdSelected >= 6045 && buttonIdSelected <= 6052)
                || (buttonIdSelected >= 6059 && buttonIdSelected <= 6067)
                || buttonIdSelected == 6080) {
            curveIndex = 3;
        }

        return curveIndex;
    }

    /**
     * 上下键切换指数时，请求数据
     */
    public void sendCurveAndHeadRequest() {
        // Always re-requests the curve; the head request goes through the unitive container in
        // landscape and through the enclosing page in portrait.
        notifyRequest();
        if (HexinUtils.isLandscape()) {
            // 横屏
            if (klineUnitiveContainer != null) {
                klineUnitiveContainer.sendFenshiHeadRequest();
            }
        } else {
            GGBasePage page = findGGBasePage(this);
            if (page != null) {
                page.sendFenshiHeadRequest();
            }
        }
    }

    /**
     * 通知曲线请求数据
     */
    public void notifyRequest() {
        // Cancels and re-sends for this page key; nothing happens until onForeground has set the
        // control interface.
        if (curveCtrlInterface != null) {
            curveCtrlInterface.cancelRequest(pageKey);
            curveCtrlInterface.request(pageKey);
        }
    }

    protected CurveCtrlInterface getCurveCtrlInterface() {
        return curveCtrlInterface;
    }

    /**
     * 初始化完成时
     *
     * @param pageKey       Ctrl页面关键字
     * @param dataInterface dataInterface
     * @param needRequest   needRequest
     */
    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface dataInterface,
                                            boolean needRequest) {
        // The key is stored first because every later step dispatches with it; additional views
        // skip the toolbar, guide and unit set-up that a main view does here.
        this.pageKey = pageKey;
        if (!additionalCurveView) {
            // 设置按钮列表
            initIndexButtonBar();
            initToolBar();
            refreshGraphs();
            // The landscape guide check runs 500 ms later, after the first layout.
            landGuideTask = new LandGuideTask();
            postDelayed(landGuideTask, 500);
            applyVerticalWeight();
            initCurveUnits();
        }
        // Units are bound to the interface and the event listener installed only when the caller
        // wants requests.
        if (needRequest) {
            attachCtrlInterface(pageKey, dataInterface);
            dataInterface
                    .setEventListener(pageKey, eventListener);
        }
        notifyUnitsInit();
        // No saved draw counts means no unit has drawn yet, so the tree is laid out now.
        if (drawCounts.size() <= 0) {
            forceMeasure();
        }

        // For ordinary curves any pending request for this key is cancelled before the fresh one
        // below.
        if (needsRequestOnInit()) {
            dataInterface.cancelRequest(this.pageKey);
        }

        // The request is skipped when turned off through setSendRequest or for rids marked as
        // needing no request.
        if (sendRequestEnabled && !ColorTable.isNoRequestCurve(rid)) {
            request(); // hands the units the page's stock, then dataInterface.request(pageKey)
        }

        Logger.info(TAG, "curveview_notifyCurveCtrlInitComplete_notifyRequestSend:"
                + "RID=" + rid);
    }

    /**
     * Turned off by setSendRequest(false) to stop notifyCurveCtrlInitComplete from sending its
     * first request.
     */
    private boolean sendRequestEnabled = true;

    public boolean isSendRequest() {
        return sendRequestEnabled;
    }

    public void setSendRequest(boolean sendRequest) {
        this.sendRequestEnabled = sendRequest;
    }

    /**
     * True unless the rid is special, matches the curve type checker, or needs no request.
     */
    private boolean needsRequestOnInit() {
        boolean flag = (!ToastHelper.isSpecialCurve(rid)) && !CurveTypeChecker.matches(rid)
                && !ColorTable.isNoRequestCurve(rid);

        return flag;
    }

    /**
     * 发送事件的执行
     */
    private CurveEventListener eventListener = new CurveEventListener() {

        // Action 13 queues a re-measure and redraw on the handler; action 28 re-measures at once
        // without a redraw.
        @Override
        public void onAction(int action, CurveRequestParam requestParam) {
            Logger.debug(TAG, "curveviewonEventAction:ok");
            switch (action) {
                case 13:
                    handler.sendEmptyMessage(WHAT_MEASURE);
                    break;
                case 28:
                    forceMeasure();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 绑定控制器
     *
     * @param pageKey       页面关键字
     * @param dataInterface 数据交互接口
     */
    private void attachCtrlInterface(String pageKey, CurveCtrlInterface dataInterface) {
        // Binds every boundary unit to the page key and interface.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).bindCtrl(pageKey, dataInterface);
                CurveBoundaryListener boundaryUnit = (CurveBoundaryListener) unit;
                // Fenshi chart layers also get the portrait head view when one was set.
                if ((boundaryUnit instanceof ChartLayer) && headView != null) {
                    ((ChartLayer) boundaryUnit).setHeadView(headView);
                }
            }
        }
    }

    /**
     * 单元初始化
     */
    private void notifyUnitsInit() {
        // Tells each unit that set-up is done; called on every init, whatever needRequest is.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).onUnitInit();
            }
        }
    }

    /**
     * notifyDraw, onNotifyDraw and onNotifyDrawNow all just invalidate; only their log text
     * differs.
     */
    @Override
    public void notifyDraw() {
        Logger.debug(TAG, "curveview_notifyDraw");
        invalidate();
    }

    @Override
    public void onNotifyDraw() {
        Logger.debug(TAG, "curveview_onNotifyDraw");
        invalidate();
    }

    /**
     * Logs the visibility before invalidating, which helps trace redraws requested while hidden.
     */
    @Override
    public void invalidate() {
        Logger.debug(TAG, "curveviewinvalidate  "+getVisibility());
        super.invalidate();
    }

    public void onNotifyDrawNow() {
        Logger.debug(TAG, "curveview_onNotifyDrawNow");
        invalidate();
    }

    /**
     * 是否存在viewlock
     */
    public boolean isViewLock() {
        return touchController != null && touchController.isViewLock();
    }

    /**
     * 是否处于越界状态
     */
    @Override
    public boolean isInOverStatus() {
        // False without a controller, so multi-point mode can start in ACTION_POINTER_DOWN.
        return touchController != null
                && touchController.isOverStatus();
    }

    /**
     * 是否处于正常状态
     */
    public boolean isInNormalStatus() {
        // True without a controller, unlike isInOverStatus.
        return touchController == null
                || touchController.isNormalStatus();
    }

    /**
     * 请求服务器数据
     */
    public void request() {
        // Does nothing until a page key exists; the current stock, if any, goes to every unit
        // before the manager's request so units ask for that stock.
        if (pageKey != null) {
            List<CurveElement> units = curveRootView.getUnits();
            for (CurveElement unit : units) {
                if (unit instanceof CurveBoundaryListener) {
                    if (this.stockInfo != null) {
                        ((CurveBoundaryListener) unit).setStockInfo(this.stockInfo);
                    }
                }
            }
            CurveRequestManager.getInstance().request(pageKey);
        }
    }

    /**
     * 设置股票数据后，发起请求
     *
     * @param stockInfo stockInfo
     */
    public void request(EQBasicStockInfo stockInfo) {
        // A null stock or one without a code is ignored and the previous stock stays.
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        this.stockInfo = stockInfo;
        request();
    }

    /**
     * 获取k线正图的curve model
     *
     * @return CurveGraphModel
     */
    private CurveGraphModel getKlineGraphModel() {
        // Takes the first KlineUnit anywhere in the list, whereas getKlineUnit looks only at index
        // 0.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof KlineUnit) {
                return ((KlineUnit) unit).getGraphModel();
            }
        }
        return null;
    }

    private float downX, downY;

    /**
     * @return 是否在正图 (有可能在副图在,需要按副图处理)
     */
    private boolean isPointOnTopGraph(float x, float y) {
        // Negative coordinates are rejected first; otherwise the point must lie inside the graph
        // of the first unit that is not a sub chart.
        if (x < 0 || y < 0) {
            return false;
        } else {
            ChartNode graph = getTopCurveGraph();
            return graph != null && graph.contains(x, y);
        }
    }

    /**
     * 获取k线unit
     *
     * @return KlineUnit
     */
    public KlineUnit getKlineUnit() {
        // Only the unit at index 0 counts; a kline placed elsewhere gives null.
        CurveBoundaryListener unit = getCurveUnit(0);
        if (unit instanceof KlineUnit) {
            return (KlineUnit) unit;
        }
        return null;
    }

    /**
     * 获取分时图unit
     */
    @Nullable
    public ChartLayer getFenshiUnit() {
        // Returns the first ChartLayer in the tree, or null.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof ChartLayer) {
                return (ChartLayer) unit;
            }
        }
        return null;
    }

    /**
     * 获取技术指标的unit
     */
    public CurveSubChart getTechUnit() {
        // Only the unit at index 1 counts.
        CurveBoundaryListener unit = getCurveUnit(1);
        if (unit instanceof CurveSubChart) {
            return (CurveSubChart) unit;
        }
        return null;
    }

    /**
     * 重新设置尺寸
     */
    public void notifyResetMeasure() {
        // Syncs the paddings of the kline and the first sub chart and dispatches action 28, the
        // code eventListener answers with forceMeasure, only if either changed.
        KlineUnit klineUnit = getKlineUnit();
        CurveSubChart curveUnit = getTechUnit();
        boolean contains = updateUnitPadding(klineUnit);
        boolean flag = updateUnitPadding(curveUnit);

        if (contains || flag) {
            CurveRequestManager.getInstance().dispatch(pageKey, 28, (CurveRequestParam) null);
        }
    }

    /**
     * 重置状态
     */
    public void doResetStatus() {
        if (touchController != null) {
            touchController.resetStatus();
        }
    }

    /**
     * 监控状态开始计算measure
     *
     * @return boolean
     */
    public boolean baseStartPositionForMeasure() {
        // False without a controller.
        return touchController != null
                && touchController.isStartPositionForMeasure();
    }

    /**
     * 单元边距与图形不一致时更新边距
     *
     * @return 是否有更新
     */
    private boolean updateUnitPadding(CurveBoundaryListener unit) {
        // Compares the graph's paddings with its layout params and, when they differ, copies the
        // unit's paddings into the params; a null unit, graph or params gives false.
        boolean contains = false;
        if (unit != null) {
            ChartNode graph = unit.getGraph();
            if (graph != null) {
                CurveLayout.LayoutParams layoutParams = graph.getLayoutParams();
                int itemWidth = graph.getLeftPadding();
                int height = graph.getRightPadding();
                if (layoutParams != null
                        && (layoutParams.leftPadding != itemWidth || layoutParams.rightPadding != height)) {
                    layoutParams.leftPadding = unit.getLeftPadding();
                    layoutParams.rightPadding = unit.getRightPadding();
                    contains = true;
                }
            }
        }
        return contains;
    }


    /**
     * 获取指定序号的曲线单位
     *
     * @param dataIndex int
     * @return CurveBoundaryListener
     */
    public CurveBoundaryListener getCurveUnit(int dataIndex) {
        // Out-of-range indexes and non-boundary elements give null instead of throwing.
        if (dataIndex >= 0 && dataIndex < curveRootView.getUnitCount()) {
            CurveElement element = curveRootView.getUnits().get(dataIndex);
            if (element instanceof CurveBoundaryListener) {
                return (CurveBoundaryListener) element;
            }
        }
        return null;
    }

    /**
     * 获取头部图形
     *
     * @return ChartNode
     */
    private ChartNode getTopCurveGraph() {
        // Returns the graph of the first boundary unit that is not a sub chart.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement element : units) {
            if (element instanceof CurveBoundaryListener && !(element instanceof CurveSubChart)) {
                return ((CurveBoundaryListener) element).getGraph();
            }
        }
        return null;
    }

    /**
     * 曲线滚动
     *
     * @param dx kx
     * @param dy ky
     */
    public void doCurveScroll(float dx, float dy) {
        // Turns pixel distance into whole item steps at the current zoom and carries the fraction;
        // at scale 10, dx 25 gives 2 steps and remainder 5, then dx 7 makes 12, one step and
        // remainder 2.
        CurveGraphModel graphModel = getKlineGraphModel();
        KlineUnit klineUnit = getKlineUnit();
        if (graphModel == null || klineUnit == null) {
            Logger.error("AM_CURVE", "curveview onScroll() terminal, unreasonable"
                    + ",for graphModel="
                    + graphModel + ", klineUnit=" + klineUnit);
            return;
        }
        int moveSteps = 0;

        scrollRemainder += dx;
        float zoomScale = getZoomScale(zoomIndex);
        moveSteps = (int) (Math.abs(scrollRemainder) / zoomScale);
        scrollRemainder -= zoomScale * (int) (scrollRemainder / zoomScale);

        // Direction follows this call's dx, not the accumulated sign: a right move sends type 10
        // with the truncated remainder, a left move type 9 without it.
        if (dx > 0 && moveSteps > 0) {
            CurveRequestParam requestParam = new CurveRequestParam(10);
            requestParam.arg1 = moveSteps;
            requestParam.arg2 = (int) scrollRemainder;
            CurveRequestManager.getInstance().dispatch(pageKey, 11, requestParam);
        } else if (dx < 0 && moveSteps > 0) {
            CurveRequestParam requestParam = new CurveRequestParam(9);
            requestParam.arg1 = moveSteps;
            CurveRequestManager.getInstance().dispatch(pageKey, 11, requestParam);
        }
    }

    /**
     * 强制测量
     */
    public void forceMeasure() {
        // Lays the tree out only once the view has a non-zero measured size; exceptions from unit
        // measuring or layout are logged and swallowed.
        try {
            if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
                curveRootView.setSize(getMeasuredWidth(), getMeasuredHeight());
                curveRootView.measureUnits();
                curveRootView.layoutUnits(0, 0);
            }
            Logger.debug(TAG, "curveviewforceMeasure:ok");
        } catch (Exception e) {
            Logger.error(TAG, "curveviewforceMeasure:measure error!" + e.getMessage());
        }

    }

    /**
     * 打开自定义的slide
     */
    public void openSlide(String stockcode) {
        // A null or empty code falls back to a fixed default code.
        if (stockcode == null || "".equals(stockcode)) {
            stockcode = "1A0001";
        }
        stockInfo = new EQBasicStockInfo(null, stockcode);
        onPageFinishInflate();
        onForeground();
        setButtonFoucs(stockcode);
    }

    /**
     * The bar is re-themed first, then focuses the button whose command value matches the code, if
     * any.
     */
    private void setButtonFoucs(String stockcode) {
        if (buttonBar != null) {
            buttonBar.initThemeAndView();
            int index = buttonBar.getIndexWithCommandValue(stockcode);
            if (index != -1) {
                buttonBar.setButtonFocus(index);
            }
        }
    }

    public double getCurrentNewPrice() {
        KlineUnit klineUnit = getKlineUnit();
        return klineUnit != null ? klineUnit.getNewPrice() : 0.0;
    }

    public double getZSPrice() {
        KlineUnit klineUnit = getKlineUnit();
        return klineUnit != null ? klineUnit.getZsPrice() : 0.0;
    }

    /**
     * Final teardown: clears units, stops theme callbacks, drops the controller and its link back,
     * clears runtime params, forwards the removal to active additional views and clears them, and
     * closes the cfxf guide.
     */
    @Override
    public void onRemove() {
        resetScrollOffset();
        clear();
        ThemeManager.removeThemeChangeListener(this);
        doResetStatus();
        clearKlineListener();
        cancelTechAnimation();
        if (touchController != null) {
            touchController.release();
            touchController.attach((CurveSurfaceView) null);
            touchController = null;
        }
        clearRuntimeParam();
        dispatchToAdditionalViews(ADDITIONAL_ACTION_REMOVE);
        clearAdditionalCurveView();
        if (cfxfGuidePopup != null && cfxfGuidePopup.isShowing()) {
            cfxfGuidePopup.dismiss();
        }
    }

    /**
     * Stops the kline unit from calling back into the page after removal.
     */
    private void clearKlineListener() {
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            klineUnit.setKlineEventListener((KlineUnit.KlineEventListener) null);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String obj) {
        return 0;
    }

    /**
     * 页面切换到后台时调用
     */
    @Override
    public void onBackground() {
        // The controller is detached but kept for onForeground to re-attach; move and zoom loops
        // stop through their flags, so the next queued tick removes itself.
        if (touchController != null) {
            touchController.attach((CurveSurfaceView) null);
        }
        cancelTechAnimation();
        backgroundFlag = true;
        moveLooping = false;
        zoomLooping = false;
        if (buttonBar != null) {
            buttonBar.onBackground();
        }

        // The cursor is hidden after DISMISS_CURSOR_TIME unless the page is turning to landscape,
        // in which case the one-shot flag is consumed and the cursor kept.
        if (!MiddlewareProxy.isGoingToLand()) {
            sendCursorVisibleMessage(4, DISMISS_CURSOR_TIME);
        } else {
            MiddlewareProxy.setIsGoingToLand(false);
        }

        dismissPopup(landGuidePopup);
        dismissPopup(qhCclGuidePopup);
        dismissPopup(switchLandGuidePopup);
        dismissPopup(extraPopup);
        dismissPopup(klineGuidePopup);
        dismissPopup(cjdbGuidePopup);
        if (landGuideTask != null) {
            removeCallbacks(landGuideTask);
        }
        if (currentGuide != null) {
            currentGuide = null;
        }

        // The page stays bound to the control interface while in the background.
        bindCtrlPage();
        dismissKlinePopup();
        clearBSPoints();
        dispatchToAdditionalViews(ADDITIONAL_ACTION_BACKGROUND);
    }

    /**
     * Detaches the fenshi and kline point listeners, clears both point managers' data and redraws
     * the affected units.
     */
    private void clearBSPoints() {
        // 清除分时页面
        Logger.info("FenshiBSPoints", "CurveSurfaceView onBackground clearBSPointDataModel()");
        ChartLayer fenshiUnit = getFenshiUnit();
        if (fenshiUnit != null && fenshiUnit.getGraph() != null) {
            fenshiUnit.getGraph().setFenshiListener((ChartNode.FenshiListener) null);
            BSPointDataManager.getInstance().clear();
            fenshiUnit.redraw();
        }

        // 清除k线页面
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null && klineUnit.getGraph() != null) {
            Logger.info("KLineBSPoint ", "CurveSurfaceView onBackground clearKBSPointDataModel()");
            klineUnit.getGraph().setKlineListener((ChartNode.KlineListener) null);
            klineUnit.redraw();
            BSPointManager.getInstance().clear();
        }
    }

    protected void bindCtrlPage() {
        if (curveCtrlInterface != null) {
            curveCtrlInterface.bindPage(pageKey, this);
        }
    }

    /**
     * Dismisses and drops the kline's popup and its content view so they are rebuilt when needed.
     */
    private void dismissKlinePopup() {
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null && klineUnit.popupWindow != null) {
            klineUnit.popupWindow.dismiss();
            klineUnit.popupWindow.setContentView(null);
            klineUnit.popupWindow = null;
            klineUnit.popupContentView = null;
        }
    }

    /**
     * arg1 is the visibility code read by the WHAT_SET_CURSOR_VISIBILITY case, where 0 shows and
     * anything else hides.
     */
    private void sendCursorVisibleMessage(int visibility, long delayed) {
        Message msg = Message.obtain();
        msg.what = WHAT_SET_CURSOR_VISIBILITY;
        msg.arg1 = visibility;
        handler.sendMessageDelayed(msg, delayed);
    }

    // 重置Units状态
    private void resetUnitsState() {
        // Used by onActivity after clear() to put every unit back to its starting state.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).resetState();
            }
        }
    }

    /**
     * 调整百万显示入口样式
     *
     * @param show show
     */
    public void adjustStockIndexEntrance(boolean show) {
        // Forwards the entrance style to every boundary unit.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).adjustStockIndexEntrance(show);
            }
        }
    }


    /**
     * Returns this view's gesture handler instead of the one View would give, so anything posting
     * through getHandler lands in handleMessage above.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 主要绑定操作
     */
    @Override
    public void onForeground() {
        // Falls back to the request manager singleton as control interface and registers with it;
        // a page key is made up when none was given, so the listener registration below never uses
        // a null key.
        backgroundFlag = false;

        if (curveCtrlInterface == null) {
            curveCtrlInterface = CurveRequestManager.getInstance();
        }
        curveCtrlInterface.register(this);
        if (pageKey == null) {
            // nothing hands the view a key: it keys its requests by itself
            pageKey = getClass().getSimpleName() + "@" + System.identityHashCode(this);
        }
        CurveRequestManager.getInstance().registerPageListener(this.pageKey, (CurvePageListener) this);
        CurveRequestManager.getInstance().setRid(rid);
        if (buttonBar != null) {
            buttonBar.onForeground();
        }
        dispatchToAdditionalViews(ADDITIONAL_ACTION_FOREGROUND);
        ThemeManager.addThemeChangeListener(this);
        // For vertical klines with a stock, the kline data model gets the stock's market type and
        // flag 25 is set.
        if (ColorTable.isVerticalKline(rid) && stockInfo != null) {
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                if (klineUnit.dataModel != null) {
                    klineUnit.dataModel.setMarketType(MarketIdConverter.toMarketType(stockInfo.mMarket));
                }
                klineUnit.setFlag(25, true);
            }
        }

        // The controller is created lazily and re-attached on each return to the foreground.
        if (isHorizontalScrollEnabled() && touchController == null) {
            touchController = new CurveTouchController(this);
        }
        if (touchController != null) {
            touchController.attach(this);
        }
        doResetStatus();
        // Scrollable curves need a larger pinch change per zoom step: 24 px instead of 16.
        zoomThreshold = ColorTable.isScrollableCurve(rid) ? 24 : 16;

    }

    @Override
    public void onActivity() {
        // clear() releases the units, then their state is reset and the portrait weights restored;
        // the enclosing page and the kline unit get their activity callbacks and guides start
        // over.
        clear();
        resetUnitsState();
        if (resetVerticalWeight()) {
            forceMeasure();
        }
        bindCtrlPage();
        notifyPageActivity();
        if (getKlineUnit() != null) {
            getKlineUnit().onPageActivity();
        }
        clearRuntimeParam();
        GuideManager.getInstance().setShowing(false);
        GuideManager.getInstance().reset();

        dispatchToAdditionalViews(ADDITIONAL_ACTION_FOREGROUND);
    }

    /**
     * Clears unit data, queues a redraw and then releases the units; the redraw runs on a later
     * frame, after the release.
     */
    public void clear() {
        resetScrollOffset();
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).clear();
            }
        }
        notifyDraw();
        releaseUnits();
    }

    /**
     * 是否是双技术指标模式
     */
    public boolean isDoubleTechMode() {
        // Defined as the root holding exactly three units.
        return curveRootView.getUnitCount() == 3;
    }

    /**
     * 恢复竖屏模式的权重
     *
     * @return 是否需要重新测量的标记
     */
    public boolean resetVerticalWeight() {
        // In double-tech vertical klines, restores DEFAULT_WEIGHTS unit by unit (the array needs
        // at least as many entries as units) and makes unit 1 visible again; returns true so the
        // caller re-measures.
        boolean changed = false;
        if (ColorTable.isVerticalKline(rid)) {
            int count = curveRootView.getUnitCount();
            if (isDoubleTechMode()) {
                int[] weight = ColorTable.DEFAULT_WEIGHTS;
                if (weight != null) {
                    for (int i = 0; i < count; i++) {
                        CurveBoundaryListener unit = getCurveUnit(i);
                        if (unit != null) {
                            unit.getLayoutParams().weight = weight[i];
                        }
                    }
                    CurveBoundaryListener unit = getCurveUnit(1);
                    if (unit != null) {
                        unit.setUnitVisibility(View.VISIBLE);
                    }
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * 竖屏双指标模式下隐藏第一个副图
     *
     * @return 是否需要重新测量的标记
     */
    public boolean changeVerticalWeight() {
        // Builds weights {TECH_WEIGHTS[0], 0, TECH_WEIGHTS[1]} so the middle unit gets no space,
        // e.g. {3, 1} becomes {3, 0, 1}, and hides that unit.
        boolean changed = false;
        if (ColorTable.isVerticalKline(rid)) {
            int count = curveRootView.getUnitCount();
            if (isDoubleTechMode()) {
                int[] weight2 = ColorTable.TECH_WEIGHTS;
                int[] weight = new int[]{
                        weight2[0], 0, weight2[1],
                };

                CurveBoundaryListener unit = getCurveUnit(1);
                // Skips the work when unit 1 already has weight 0, so repeated calls return false.
                if (unit == null || unit.getLayoutParams().weight != 0) {
                    for (int i = 0; i < count; i++) {
                        CurveBoundaryListener curveUnit = getCurveUnit(i);
                        if (curveUnit != null) {
                            curveUnit.getLayoutParams().weight = weight[i];
                        }
                    }
                    unit = getCurveUnit(1);
                    if (unit != null) {
                        unit.setUnitVisibility(View.GONE);
                        if (unit instanceof CurveSubChart) {
                            ((CurveSubChart) unit).redraw();
                        }
                    }
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Locking is a no-op for this view, as is unlock.
     */
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

        // A tech stock info with any type but 1 resets the view for that stock and tech, type 30
        // carries an action, and a plain stock info with type 1 or 21 replaces the stock and may
        // show a guide; line visibility is then refreshed for whatever stock is current.
        int type = param.getValueType();
        if (type != 1
                && (type != 21 || param.getValue() instanceof EQTechStockInfo)) {
            if (param.getValue() instanceof EQTechStockInfo) {
                clear();
                stockInfo = (EQTechStockInfo) param.getValue();
                EQTechStockInfo tech = (EQTechStockInfo) stockInfo;
                // The tech id is saved and put back around the set-up, so a default filled in for
                // -1 reaches the units while the caller's object keeps -1.
                int oldTechId = tech.getTechId();
                fillDefaultTechId(tech);
                applyTechMoreParams(tech);
                setTechStockInfoToUnit(tech);
                tech.setTechId(oldTechId);
                // 更新周期
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    PeriodConfig periodConfig = runtimeDataManager.getPeriodConfig();
                    if (periodConfig != null) {
                        // A numeric period extra for a valid market that is among the toolbar's
                        // period ids becomes the stored period, except while projecting.
                        String perod = tech.getMoreParamValue("period", null);
                        if (isPeriodAvailable(perod, tech.mMarket)
                                && !DisplayConfig.isProjecting) {
                            periodConfig.setPeriod(Integer.parseInt(perod), tech.mMarket);
                        }
                    }
                }
            } else if (type == 30) {
                // Type 30 values must be ActionParam or the cast throws.
                ActionParam actionParam = (ActionParam) param.getValue();
                int categoryType = getIndicatorCategory(actionParam.getActionId());
                int actionId = actionParam.getActionId();
                if (categoryType == 2) {
                    // 复权逻辑处理
                    int status = getCFQStatus(actionParam.getParamValue());
                    CurveGraphModel dataModel = getCurveDataGraphModelFromKlineUnit();
                    CurveRequestManager.getInstance().changeCFQStatus(pageKey, status, dataModel);
                }
                // Actions 6043 and 6085 both open target 1724 with the current sub-chart tech id.
                if (actionId == 6043) {
                    ActionRequest action = new ActionRequest(1, 1724, false);
                    EQGotoParam eqGotoParam = new EQGotoParam(0, Integer.valueOf(getTechFromTechUnit()));
                    action.setGotoParam(eqGotoParam);
                    MiddlewareProxy.executorAction(action);
                } else if (actionId == 6085) {
                    ActionRequest action = new ActionRequest(1, 1724, false);
                    EQGotoParam eqGotoParam = new EQGotoParam(0, Integer.valueOf(getTechFromTechUnit()));
                    action.setGotoParam(eqGotoParam);
                    MiddlewareProxy.executorAction(action);
                }
            }
        } else if (param.getValue() instanceof EQBasicStockInfo) {
            // The old data is cleared before the new stock is stored and subclasses are told
            // through onStockInfoChanged.
            clear();
            stockInfo = (EQBasicStockInfo) param.getValue();
            onStockInfoChanged();
            handleGuideOperation(param);
        }


        // Runs after every path, including an unchanged stock.
        if (stockInfo != null) {
            applyStockTechLines(stockInfo);
        }
    }

    /**
     * Walks every line of every tech configured for this rid and sets its visibility for the
     * stock; returns early when no config or no techs exist.
     */
    private void applyStockTechLines(EQBasicStockInfo stockInfo) {
        CurveXmlConfig curveXmlConfig = CurveXmlRegistry.getInstance().configs.get(rid);
        if (curveXmlConfig != null) {
            List<HashMap<Integer, CurveTech>> curveTechs = curveXmlConfig.getMaps();
            if (curveTechs == null || curveTechs.size() == 0) {
                return;
            }
            for (HashMap<Integer, CurveTech> techHashMap : curveTechs) {
                Collection<CurveTech> techList = techHashMap.values();
                for (CurveTech technology : techList) {
                    if (technology.getLines() == null || technology.getLines().size() == 0) {
                        continue;
                    }
                    for (TechLine line : technology.getLines()) {
                        applyLineVisibility(line, stockInfo);
                    }
                }
            }
        }
    }

    /**
     * Only lines whose description type is 1 change: hidden for US stocks, shown otherwise.
     */
    private void applyLineVisibility(TechLine line, EQBasicStockInfo stockInfo) {
        if (line == null || line.getDesc() == null) {
            return;
        }
        switch (line.getDesc().getType()) {
            case 1:
                boolean isUsStock = MarketUtils.isUsStock(stockInfo);
                if (isUsStock) {
                    line.setVisible(false);
                } else {
                    line.setVisible(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理跳转参数中的引导操作
     */
    private void handleGuideOperation(EQParam param) {
        // Only the zsyc operation with a page id leads to a guide; any other operation is ignored.
        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            HashMap<String, String> moreParams = ((EQBasicStockInfo) value).getMoreParams();
            if (moreParams != null) {
                String pageId = moreParams.get("pageId");
                String string = moreParams.get("operation");
                if (string != null) {
                    switch (string) {
                        case "zsyc":
                            if (pageId != null) {
                                showPageGuide(pageId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * @param pageId pageId
     */
    private void showPageGuide(@NonNull String pageId) {
        // Portrait only; the page id picks the fenshi or the kline guide, each needing its unit.
        if (!HexinUtils.isLandscape()) {
            if (StatisticsUtil.isFenshiPageId(pageId)) {       // 分时页
                ChartLayer fenshiUnit = getFenshiUnit();
                if (fenshiUnit != null) {
                    fenshiUnit.showOperationGuide(true, 0);
                }
            } else if (StatisticsUtil.isKlinePageId(pageId)) { // 日k页
                KlineUnit klineUnit = getKlineUnit();
                if (klineUnit != null) {
                    klineUnit.showOperationGuide(true, 1);
                }
            }
        }
    }

    /**
     * 显示预测入口
     *
     * @param dataBlock 数据块
     */
    public void showPrediction(CurveDataBlock dataBlock) {
        // Checks in order that the market is supported, the network is up, the data block is for
        // this stock and the period is 5; each failure shows its own toast and stops, and nothing
        // happens without a stock.
        if (stockInfo != null) {
            if (!MarketUtils.isPredictionSupported(stockInfo)) {
                ToastHelper.show(getContext(),
                        R.string.prediction_select_error_market);
                return;
            }
            if (!NetworkUtils2.isConnected(HexinApplication.getInstance())) {
                ToastHelper.show(getContext(), R.string.forecast_no_network);
                return;
            }
            if (dataBlock != null
                    && TextUtils.equals(dataBlock.getStockCode(), stockInfo.mStockCode)) {
                boolean dayPeriod = false;
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    PeriodConfig periodConfig = runtimeDataManager.getPeriodConfig();
                    if (periodConfig != null
                            && periodConfig.getPeriod(stockInfo.mMarket)
                            == 5) {
                        dayPeriod = true;
                    }
                }

                if (!dayPeriod) {
                    ToastHelper.show(getContext(),
                            R.string.prediction_select_only_day);
                    return;
                }

                ActionRequest actionRequest = ActionFactory
                        .create(2744,
                                stockInfo.mMarket);
                actionRequest.setGotoParam(new EQGotoParam(1,
                        stockInfo));
                MiddlewareProxy.executorAction(actionRequest);
            } else {
                ToastHelper.show(getContext(),
                        R.string.prediction_select_no_data);
            }

        }
    }

    /**
     * Integer.parseInt runs only after the numeric check; the period must then appear in the
     * default or the expanded period list for the market.
     */
    boolean isPeriodAvailable(String perod, String marketId) {
        if (!StringUtils2.isNumeric(perod)
                || !HexinUtils.isMarketIdAvailable(marketId)) {
            return false;
        }

        // Markets with expanded periods use the longer list.
        int[] periods = KlineVerticalToolBar.PERIOD_NAME_DEFAULT_DATAID;
        if (MarketUtils.hasExpandPeriods(marketId)) {
            periods = KlineVerticalToolBar.PERIOD_NAME_EXPAND_DATAID;
        }

        for (int period : periods) {
            if (period == Integer.parseInt(perod)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置技术更多参数
     *
     * @param stockInfo
     */
    private void applyTechMoreParams(EQTechStockInfo stockInfo) {
        // Makes sure the tech is in the main list; with a tab extra, the top-mode and page-top
        // extras are set, plus tabid 1 for the pankou tab.
        ensureTechInList(stockInfo.getTechId());
        HashMap<String, String> moreParams = stockInfo.getMoreParams();
        String tabId = null;
        if (moreParams != null) {
            tabId = moreParams.get("tab");
        }
        if (tabId != null) {
            if (tabId.equals("pankou")) {
                moreParams.put("tabid", String.valueOf(1));
            }
            moreParams.put("tabtopmode", "1");
            moreParams.put("pagetop", "1");
        }
    }

    /**
     * 要进入的技术指标不在主列表中时，将其加入列表
     *
     * @param techId 需要进入的技术id
     */
    private boolean ensureTechInList(int techId) {
        // If the tech is missing from list 1 it is looked up with findTech(id, 2), added through
        // addTechs and saved with saveTechList(2); returns true only when something was added.
        LinkedList<TechItem> itemLinkedList = TechManager.Holder.getInstance().getTechList(1);
        TechItem techInMainList = TechManager.Holder.getInstance().findTechInList(itemLinkedList, techId);
        if (techInMainList == null) {
            TechItem tech = TechManager.Holder.getInstance().findTech(techId, 2);
            if (tech != null) {
                LinkedList<TechItem> list = new LinkedList<>();
                list.add(tech);
                TechManager.Holder.getInstance().addTechs(list, true);
                TechManager.Holder.getInstance().saveTechList(2);
                return true;
            }
        }
        return false;
    }

    /**
     * 技术指标id无效时填入缺省的指标id
     *
     * @param stockInfo 标的信息
     */
    protected void fillDefaultTechId(EQTechStockInfo stockInfo) {
        // -1 stands for an unset tech and is replaced by the module default for the market and
        // rid.
        if (stockInfo == null) {
            return;
        }
        if (stockInfo.getTechId() == -1) {
            stockInfo.setTechId(ModuleInfo.getDefaultTechId(stockInfo.mMarket, rid, false));
        }
    }

    public int getCFQStatus(int actionParamId) {
        // 272 gives 0, 274 gives 1 and any other id gives 10.
        int status = 10;
        switch (actionParamId) {
            case 272:
                status = 0;
                break;
            case 274:
                status = 1;
                break;
            default:
                break;
        }
        return status;
    }


    /**
     * @param stock
     */
    public void setTechStockInfoToUnit(EQTechStockInfo stock) {
        // Every sub chart gets the same market and tech id.
        if (stock != null) {
            List<CurveElement> units = curveRootView.getUnits();
            for (CurveElement unit : units) {
                if (unit instanceof CurveSubChart) {
                    CurveSubChart techUnit = (CurveSubChart) unit;
                    String market = stock.mMarket;
                    int techId = stock.getTechId();
                    techUnit.setTechInfo(market, techId);
                }
            }
        }
    }

    /**
     * Same lookup as getKlineGraphModel: the first KlineUnit anywhere in the list.
     */
    public CurveGraphModel getCurveDataGraphModelFromKlineUnit() {
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof KlineUnit) {
                return ((KlineUnit) unit).getGraphModel();
            }
        }
        return null;
    }

    /**
     * @return 副图当前的指标，没有副图时为-1
     */
    public int getTechFromTechUnit() {
        // Reads the first sub chart found in the list.
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveSubChart) {
                return ((CurveSubChart) unit).getTechId();
            }
        }
        return -1;
    }

    /**
     * 保存曲线
     *
     * @param index 数据索引
     * @param count 数值
     */
    public void saveDrawCount(int index, int count) {
        // Negative indexes and non-positive counts are ignored, so an empty array means no unit
        // has drawn yet, which notifyCurveCtrlInitComplete uses to decide on an early layout.
        if (index >= 0 && count > 0) {
            drawCounts.put(index, count);
        }
    }

    /**
     * 获取数量
     *
     * @param index 数据索引
     * @return 数量
     */
    public int getDrawCount(int index) {
        // SparseIntArray gives 0 for an unknown index.
        return drawCounts.get(index);
    }

    /**
     * 获取axis列表
     */
    public List<float[]> getAxisPosList() {
        return axisPosList;
    }

    /**
     * 新增axis位置
     */
    public void addAxisPos(float[] pos) {
        // Null arrays are ignored; each call adds one more zoom level entry.
        if (pos != null) {
            axisPosList.add(pos);
        }

    }

    /**
     * 设置新坐标位置
     *
     * @param posList List<float[]>
     */
    public void setAxisPosList(List<float[]> posList) {
        // Appends rather than replaces, so clearAxisPosList must run first to start over.
        if (posList != null && posList.size() > 0) {
            axisPosList.addAll(posList);
        }
    }

    /**
     * 清理坐标位置信息
     */
    public void clearAxisPosList() {
        axisPosList.clear();
    }

    /**
     * 是否处于长按状态
     *
     * @return boolean
     */
    public boolean isInLongPressState() {
        return inLongPress;
    }

    /**
     * 是否处于滚动状态
     *
     * @return boolean
     */
    public boolean isScrollState() {
        return scrolling;
    }

    /**
     * True from an extra finger lifting until the next down.
     */
    public boolean isMultiPointUp() {
        return multiPointUpFlag;
    }

    public boolean isMultiPoint() {
        return multiPointMode;
    }

    /**
     * 是否多指操作
     */
    private boolean multiPointMode;

    /**
     * Ignored until a refresh view has been handed in.
     */
    public void updateRequestTime() {
        if (refreshView != null) {
            refreshView.updateRequestTime();
        }
    }

    /**
     * @return int
     */
    public int getZoomIndex() {
        return zoomIndex;
    }

    /**
     * @param zoomIndex int
     */
    public void setZoomIndex(int zoomIndex) {
        // The setter does not check range; moveAction and the zoom loops keep zoomIndex between
        // getZoomMin and getZoomMax, and both axisPosList and getZoomScale are indexed by it.
        this.zoomIndex = zoomIndex;
    }

    public IndexBarHandle.StockInfoListener getStockInfoChangeListener() {
        return stockInfoChangeListener;
    }

    public void setStockInfoChangeListener(IndexBarHandle.StockInfoListener stockInfoChangeListener) {
        this.stockInfoChangeListener = stockInfoChangeListener;
    }

    /**
     * 横屏下方的刷新view
     */
    private FenshiRefreshView refreshView;

    public boolean isCursorVisible() {
        return mIsCursorVisible;
    }

    /**
     * Changes only the flag; units and listeners hear nothing until refreshCursorState or
     * notifyCursorVisible runs.
     */
    public void setCursorVisible(boolean isCursorVisible) {
        mIsCursorVisible = isCursorVisible;
    }

    public boolean isLastCursorVisible() {
        return lastCursorVisible;
    }

    public void setLastCursorVisible(boolean isCursorVisible) {
        lastCursorVisible = isCursorVisible;
    }

    /**
     * Must be true before a WHAT_MOVE_BUTTON_ANIMATION message is posted, or the first tick stops
     * the loop.
     */
    public void setNeedLoop(boolean loop) {
        moveLooping = loop;
    }

    /**
     * Same rule for the zoom loops: zoomLooping must be true when WHAT_ZOOM_UP or WHAT_ZOOM_DOWN
     * is posted.
     */
    public void setZoomneedLoop(boolean zoomLoop) {
        zoomLooping = zoomLoop;
    }

    /**
     * @param refreshView
     */
    public void addRefreshViewReference(FenshiRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    public CurveLayout getCurveRootView() {
        return curveRootView;
    }

    /**
     * 窗口位置
     */
    private int windowPos;

    public int getCurrentWindowPos() {
        return windowPos;
    }

    public void setCurrentWindowPos(int windowPos) {
        this.windowPos = windowPos;
    }

    /**
     * 设置股票数据
     *
     * @param stockInfo EQBasicStockInfo
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // Only stores the stock; request(EQBasicStockInfo) stores it and also sends.
        this.stockInfo = stockInfo;
    }

    /**
     * 获取当前股票信息
     *
     * @return EQBasicStockInfo
     */
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * 竖屏状态下，分时的头部
     */
    public void setFenshiHeadView(CurveColorView view) {
        this.headView = view;
    }

    public void setFenshiHeadView(FenShiDstxComponent view) {
        this.dstxHeadView = view;
    }

    /**
     * The list is created on the first add.
     */
    public void setOnCursorVisibleListener(CurveBoundaryListener.CursorVisibleListener listener) {
        if (cursorVisibleListeners == null) {
            cursorVisibleListeners = new ArrayList<>();
        }
        cursorVisibleListeners.add(listener);
    }

    /**
     * Removes one occurrence if present.
     */
    public void removeOnCursorVisibleListener(CurveBoundaryListener.CursorVisibleListener listener) {
        if (cursorVisibleListeners != null && cursorVisibleListeners.contains(listener)) {
            cursorVisibleListeners.remove(listener);
        }
    }


    private int bgColorRes;

    public void setBgColorRes(int bgColorRes) {
        this.bgColorRes = bgColorRes;
    }

    public int getBgColorRes() {
        return bgColorRes;
    }


    /**
     * 设置禁止k线缩放的控制
     *
     * @param forbidKlineZoomUpAndDown
     */
    public void setmForbidKlineZoomUpAndDown(boolean forbidKlineZoomUpAndDown) {
        // Makes moveAction ignore pinch zoom while true.
        this.forbidZoomUpDown = forbidKlineZoomUpAndDown;
    }


    /**
     * 叠加数据的持有者
     *
     * @param holder
     */
    public void setOverLayDataHolder(FenshiOverLayComponent.OverLayDataHolder holder) {
        this.overLayDataHolder = holder;
    }

    public FenshiOverLayComponent.OverLayDataHolder getOverLayDataHolder() {
        return overLayDataHolder;
    }

    private FenshiOverLayComponent.OverLayDataHolder overLayDataHolder;


    /**
     * Every boundary unit is marked for redraw and reloads its data after a price adjustment
     * change.
     */
    @Override
    public void notifyCFQChanage() {
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ((CurveBoundaryListener) unit).setRedraw(true);
                ((CurveBoundaryListener) unit).reloadData();
            }
        }
    }

    /**
     * Forwards the activity callback to the enclosing page, if there is one.
     */
    private void notifyPageActivity() {
        GGBasePage parent = findGGBasePage(this);
        if (parent != null) {
            parent.onActivity();
        }
    }

    /**
     * 获取当前rid
     */

    public int getmRid() {
        return rid;
    }

    private FenshiKlineUnitiveContainer klineUnitiveContainer;

    public void setmTouchMoveUpDownListener(MoveUpDownListener moveUpDownListener) {
        this.moveUpDownListener = moveUpDownListener;
    }

    public void setmFenshiKlineUnitiveContainer(FenshiKlineUnitiveContainer klineUnitiveContainer) {
        this.klineUnitiveContainer = klineUnitiveContainer;
    }

    public FenshiKlineUnitiveContainer getmFenshiKlineUnitiveContainer() {
        return klineUnitiveContainer;
    }

    private PSCurveElement psCurveElement;

    public void setPSCurveElement(PSCurveElement curveElement) {
        psCurveElement = curveElement;
    }

    public PSCurveElement getPSCurveElement() {
        return psCurveElement;
    }

    /**
     * A theme change only needs a redraw since colours are looked up while drawing.
     */
    @Override
    public void notifyThemeChanged() {
        invalidate();
    }

    /**
     * Guards the delayed landscape guide against a finishing or absent activity.
     */
    private boolean isActivityAlive() {
        final Activity currActivity = MiddlewareProxy.getCurrentActivity();
        return currActivity != null && !currActivity.isFinishing();
    }

    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void setIsNeedShadowBg(boolean isNeedShadowBg, int res) {
        shadowBg = isNeedShadowBg;
        shadowBgRes = res;
    }

    /**
     * Keeps the resource set earlier.
     */
    public void setIsNeedShadowBg(boolean isNeedShadowBg) {
        shadowBg = isNeedShadowBg;
    }

    /**
     * 绘制阴影效果
     *
     * @param canvas canvas
     */
    private void drawShadowBg(Canvas canvas) {
        // Draws the cached bitmap as a nine-patch from a left inset (left margin minus the
        // stock-list right padding) to the full width and height; a missing or recycled bitmap is
        // skipped.
        if (shadowBg) {
            Bitmap bitmap = BitmapCache.getInstance()
                    .getBitmap(HexinApplication.getInstance(), -2,
                            shadowBgRes);
            if (bitmap != null && !bitmap.isRecycled()) {
                float left = getResources().getDimensionPixelOffset(R.dimen.land_curve_left_margin)
                        - getResources().getDimensionPixelOffset(R.dimen.land_curve_stocklist_padding_right);
                NinePatch ninePatch = new NinePatch(bitmap,
                        bitmap.getNinePatchChunk(), null);
                ninePatch.draw(canvas, new RectF(left, 0, getWidth(), getHeight()));
            }
        }
    }

    /**
     * 判断光标是否达到最右边界,用于光标移动时控制事件传递
     */
    public boolean isCursorArriveLastest() {
        // True when the next window position lies past the axis array for this zoom or past the
        // model's item count; with 60 positions and 45 items, windowPos 44 gives true through the
        // item count.
        float[] axises;
        axises = axisPosList.get(zoomIndex);
        if (windowPos + 1 >= axises.length) {
            return true;
        } else {
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                CurveGraphModel graphModel = klineUnit.getGraphModel();
                if (graphModel != null) {
                    return windowPos + 1 >= graphModel.getCount();
                }
            }
        }
        return false;
    }

    /**
     * 横屏上下滑动的监听
     */
    public interface MoveUpDownListener {

        /**
         * onMoveUp fires for upward finger swipes and onMoveDown for downward ones.
         */
        void onMoveUp();

        void onMoveDown();
    }


    /**
     * 横屏引导
     */
    public void createAndShowLandCurveGuidePopWin() {
        // Builds a full-screen focusable popup with the guide image centred; a tap anywhere
        // dismisses it, and a new popup is built only when none is showing.
        if (landGuidePopup == null || !landGuidePopup.isShowing()) {
            final RelativeLayout layout = new RelativeLayout(getContext());
            landGuidePopup = new PopupWindow(layout);
            landGuidePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            landGuidePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            landGuidePopup.setFocusable(true); // 获取焦点，点击外部可取消
            landGuidePopup.setTouchable(true);
            landGuidePopup.setOutsideTouchable(true);
            // PopupWindow needs a background drawable to react to outside touches on older Android
            // versions.
            landGuidePopup.setBackgroundDrawable(new BitmapDrawable());
            if (ThemeManager.getCurrentTheme() == 0) {
                layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.transparent)));
            } else {
                layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                        R.color.transparent_night)));
            }
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imgGuide = new ImageView(getContext());
            imgGuide.setImageResource(R.drawable.land_curve_guide_new);
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(imgGuide, relative);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (landGuidePopup != null) {
                        landGuidePopup.dismiss();
                    }
                }
            });
            layout.setContentDescription(getResources().getString(R.string.yindao));
            // Dismissal marks the guide shown for this process and adds one to the stored show
            // count.
            landGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    landGuideShown = true;
                    int count = SharedPrefsHelper.getInt(getContext(),
                            SP_NAME_LAND_CURVE_GUIDE, SP_KEY_LAND_CURVE_GUIDE_SHOWN_COUNTS, 0);
                    count += 1;
                    SharedPrefsHelper.putInt(getContext(),
                            SP_NAME_LAND_CURVE_GUIDE, SP_KEY_LAND_CURVE_GUIDE_SHOWN_COUNTS, count);
                }
            });
            landGuidePopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 确定是否展示横屏引导
     *
     * @return boolean
     */
    private boolean shouldShowLandGuide() {
        // Counts 0 and 1 pass and 2 fails, so across launches the guide can be dismissed at most
        // twice; it is also skipped for new users, while another guide shows, while projecting and
        // in portrait.
        return !MiddlewareProxy.isNewUser() && !GuideFlagManager.isGuideShowing() && !DisplayConfig.isProjecting
                && HexinUtils.isLandscape() && !landGuideShown
                && SharedPrefsHelper.getInt(getContext(), SP_NAME_LAND_CURVE_GUIDE,
                SP_KEY_LAND_CURVE_GUIDE_SHOWN_COUNTS, 0) <= 1;
    }

    /**
     * Posted 500 ms after init and removed in onBackground.
     */
    class LandGuideTask implements Runnable {
        private LandGuideTask() {
        }

        @Override
        public void run() {
            // Conditions are re-checked when the task runs because the activity or orientation may
            // have changed during the delay.
            if (isActivityAlive() && shouldShowLandGuide()) {
                createAndShowLandCurveGuidePopWin();
            }
        }
    }

    private LandGuideTask landGuideTask;

    /**
     * 切换股票的时候调用
     */
    protected void onStockInfoChanged() {
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * attach的控制key
     */
    private String pageKey;

    protected int getLevelCount() {
        return ChartDataFactory.getLevelCount();
    }

    protected float getZoomScale(int zoomIndex) {
        return ChartDataFactory.getZoomScale(zoomIndex);
    }

    /**
     * 向上查找所在的GGBasePage
     */
    private GGBasePage findGGBasePage(View view) {
        // Walks up the parents recursively and stops at the first GGBasePage, or returns null when
        // a parent is not a View, such as the view root.
        GGBasePage page = null;
        if (view != null) {
            if (view.getParent() instanceof GGBasePage) {
                page = (GGBasePage) view.getParent();
            } else if (view.getParent() instanceof View) {
                page = findGGBasePage((View) view.getParent());
            }
        }
        return page;
    }

    public KlineVerticalToolBar mKlineVerticalToolBar;

    public void updateChildParam(boolean left, boolean rigth) {
        updateChildParam(left, rigth, true);
    }

    public void updateChildParam(boolean left, boolean rigth, boolean needClear) {
        float density = DisplayDensity.density;
        // Each requested side gets 4 dp, density times 4, or 8 px when density is 0 or less;
        // density 2.75 gives 11 px, and the side not requested is reset to 0.
        int paddingValue = (int) (density > 0 ? density * 4.0f : 8.0f);
        List<CurveElement> units = curveRootView.getUnits();
        for (CurveElement unit : units) {
            if (unit instanceof CurveBoundaryListener) {
                ChartNode graph = ((CurveBoundaryListener) unit).getGraph();
                CurveLayout.LayoutParams layoutParams = graph.getLayoutParams();
                layoutParams.rightPadding = 0;
                layoutParams.leftPadding = 0;
                if (left) {
                    layoutParams.leftPadding = paddingValue;
                }

                if (rigth) {
                    layoutParams.rightPadding = paddingValue;
                }
                graph.setNeedClear(needClear);
                graph.setLayoutParams(layoutParams);
            }
        }
        invalidate();
    }

    public void setOnBidShowOrCloseListener(BidShowListener listener) {
        bidShowListener = listener;
    }

    protected BidShowListener bidShowListener = null;

    /**
     * Tag 0 opens the bid panel; any other tag closes it.
     */
    private void notifyBidChange(int bidChangeTag) {
        if (bidShowListener != null) {
            boolean bidIsOpen = bidChangeTag == 0;
            bidShowListener.closeOrOpenBid(bidIsOpen);
        }
    }

    protected List<CurveSurfaceView> additionalCurveViews;

    /**
     * Matching views are gathered first and removed afterwards, so the list is not changed while
     * being iterated.
     */
    public void removeAddtionalCurveViews(EQBasicStockInfo stockInfo) {
        if (stockInfo != null && additionalCurveViews != null && additionalCurveViews.size() != 0) {
            List<CurveSurfaceView> removes = new ArrayList<>();
            for (CurveSurfaceView curve : additionalCurveViews) {
                EQBasicStockInfo info = curve.getStockInfo();
                if (info != null && info.isSameStockInfo(stockInfo)) {
                    removes.add(curve);
                }
            }
            additionalCurveViews.removeAll(removes);
            removes.clear();
        }
    }

    /**
     * 和主曲线进行关联
     *
     * @param viewList
     */
    public void addAdditionalCurveViews(List<CurveSurfaceView> viewList) {
        // If every given view is already present nothing happens; otherwise the whole list is
        // appended, including views already present, and each given view gets a new id.
        if (viewList != null && viewList.size() != 0) {
            if (additionalCurveViews == null) {
                additionalCurveViews = new ArrayList<>();
                additionalCurveViews.addAll(viewList);
            } else {
                if (additionalCurveViews.containsAll(viewList)) {
                    return;
                }
                additionalCurveViews.addAll(viewList);
            }
            attachAdditionalViews(viewList);
        }
    }

    /**
     * Ids come from this main view's counter, which only grows, so removed ids are not reused.
     */
    private void attachAdditionalViews(List<CurveSurfaceView> viewList) {
        for (CurveSurfaceView view : viewList) {
            view.setMainCurveView(this);
            view.setAdditionalID(additionalIdCounter++);
        }
    }

    public void clearAdditionalCurveView() {
        if (additionalCurveViews != null && additionalCurveViews.size() > 0) {
            additionalCurveViews.clear();
        }
        clearAdditionDatas();
    }

    /**
     * The fenshi unit is used for fenshi rids and the kline unit otherwise.
     */
    public void clearAdditionDatas() {
        CurveBoundaryListener drawUnit = null;
        if (ColorTable.isFenshi(rid)) {
            drawUnit = getFenshiUnit();
        } else {
            drawUnit = getKlineUnit();
        }

        if (drawUnit != null) {
            drawUnit.clearAdditionData();
        }
    }


    /**
     * Lifecycle codes forwarded to additional views by dispatchToAdditionalViews.
     */
    private static final int ADDITIONAL_ACTION_BACKGROUND = 1;
    private static final int ADDITIONAL_ACTION_FOREGROUND = 2;
    private static final int ADDITIONAL_ACTION_REMOVE = 3;
    private static final int ADDITIONAL_ACTION_ACTIVITY = 9;

    private void dispatchToAdditionalViews(int action) {
        // Forwarding happens only while additional curves are active.
        if (additionalCurveViews == null || additionalCurveViews.size() == 0 || !additionCurveActived) {
            return;
        }
        for (CurveSurfaceView view : additionalCurveViews) {
            switch (action) {
                case ADDITIONAL_ACTION_BACKGROUND:
                    view.onBackground();
                    break;
                case ADDITIONAL_ACTION_FOREGROUND:
                    view.onForeground();
                    break;
                case ADDITIONAL_ACTION_REMOVE:
                    view.onRemove();
                    break;
                case ADDITIONAL_ACTION_ACTIVITY:
                    view.onActivity();
                    break;
                default:
                    break;
            }
        }
    }

    public void setRid(int rid) {
        this.rid = rid;
    }


    /**
     * True for views attached to a main curve; notifyCurveCtrlInitComplete then skips toolbar,
     * guide and unit set-up.
     */
    private boolean additionalCurveView = false;

    public boolean isAdditionalCurveView() {
        return additionalCurveView;
    }

    public void setAdditionalCurveView(boolean additionalCurveView) {
        this.additionalCurveView = additionalCurveView;
    }

    protected CurveSurfaceView mainCurveView;

    public CurveSurfaceView getMainCurveView() {
        return mainCurveView;
    }

    public void setMainCurveView(CurveSurfaceView mainCurveView) {
        this.mainCurveView = mainCurveView;
    }

    /**
     * Next id handed to an added additional view.
     */
    private int additionalIdCounter = 0;
    private int additionalID = -1;

    public int getAdditionalID() {
        return additionalID;
    }

    public void setAdditionalID(int additionalID) {
        this.additionalID = additionalID;
    }


    /**
     * Keyed by each view's additional id; views without a stock are left out, and the method
     * returns null when there are no additional views.
     */
    public SparseArray<EQBasicStockInfo> getAddtionalStockInfos() {
        if (additionalCurveViews == null || additionalCurveViews.size() == 0) {
            return null;
        }
        SparseArray<EQBasicStockInfo> infos = new SparseArray<>();
        for (CurveSurfaceView view : additionalCurveViews) {
            EQBasicStockInfo stockInfo2 = view.getStockInfo();
            if (stockInfo2 != null) {
                infos.put(view.getAdditionalID(), stockInfo2);
            }
        }
        return infos;
    }

    public boolean isAdditionCurveActived() {
        return additionCurveActived;
    }

    private boolean additionCurveActived = false;


    public void setAdditionCurveActived(boolean additionCurveActived) {
        // XOR detects an actual change; switching off clears the additional data first, and
        // onForeground runs afterwards so that switching on forwards onForeground to the
        // additional views.
        boolean changed = this.additionCurveActived ^ additionCurveActived;
        if (changed) {
            if (!additionCurveActived) {
                clearAdditionDatas();
            }
            this.additionCurveActived = additionCurveActived;
            onForeground();
        }
    }

    public boolean isOnBackground() {
        return backgroundFlag;
    }

    /**
     * 通知surfaceviewcontainer去注册权重更新
     *
     * @param moveButtonAnimation
     */
    protected void registerSurfaceWeights2(int... moveButtonAnimation) {
        // Only a SurfaceViewContainer parent receives the weights.
        ViewParent parent = getParent();
        if (parent instanceof SurfaceViewContainer) {
            ((SurfaceViewContainer) parent).registerSurfaceWeights(moveButtonAnimation);
        }
    }

    /**
     * Registers guides with GuideManager, which later calls showGuide with a callback; each
     * listener then shows its popup or finishes the guide through dismissGuide.
     */
    public void registerPopGuide() {
        registerKlineGgGuide(); // k线公告入口引导
        registerCfxfGuide(); // 出分先锋浮层引导
        if (cjdbGuideListener == null) {
            cjdbGuideListener = new GuideManager.GuideListener() {

                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    currentGuide = callback;
                    if (!shouldShowCjdbGuide()) {
                        dismissGuide();
                    } else {
                        showBubbleCjdbGuide();
                    }
                }
            };
        }
        // The cjdb guide is registered only for fenshi rids that are not five-day.
        if (ColorTable.isFenshi(rid)
                && !ColorTable.isFiveDayFenshi(rid)) {
            GuideManager.getInstance().register(cjdbGuideListener);
        }

        if (qhCclGuideListener == null) {
            qhCclGuideListener = new GuideManager.GuideListener() {

                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    currentGuide = callback;
                    if (!shouldShowQhCclGuide()) {
                        dismissGuide();
                    } else {
                        showQhCclGuide();
                    }
                }
            };
        }
        if (switchLandGuideListener == null) {
            switchLandGuideListener = new GuideManager.GuideListener() {
                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    currentGuide = callback;
                    // Five-day fenshi gets no draw-line guide and finishes it at once.
                    if (!ColorTable.isFiveDayFenshi(rid)) {
                        showSwitchLandGuide(SP_KEY_DRAW_LINE_GUIDE,
                                R.string.draw_line_guide);
                    } else {
                        dismissGuide();
                    }
                }
            };
        }

        // The futures guide is always registered; its own check decides whether it shows.
        GuideManager.getInstance().register(qhCclGuideListener);
        if (ColorTable.isKline(rid)) {
            GuideManager.getInstance().register(switchLandGuideListener);
        }
    }

    /**
     * 提示CJDB指标存在
     */
    private void showBubbleCjdbGuide() {
        // Needs both a sub chart and a fenshi unit to place the bubble; without them nothing is
        // shown.
        cjdbGuidePopup = HexinUtils.getBubbleGuidePop(getContext(), R.string.guide_fenshi_cjdb);
        final BubbleLayout bubble = (BubbleLayout) cjdbGuidePopup.getContentView();
        int[] tech = getTechUnitPopPos();
        if (tech != null) {
            bubble.setArrowDirection(ArrowDirection.TOP);
            // Posted so the arrow is placed after the bubble has been measured and has a real
            // width.
            bubble.post(new Runnable() {
                @Override
                public void run() {
                    bubble.setArrowPosition((bubble.getMeasuredWidth() / 2) - getResources()
                            .getDimensionPixelSize(R.dimen.dp_8));
                }
            });

            bubble.setContentDescription(getResources().getString(R.string.yindao));
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cjdbGuidePopup != null) {
                        CurveSubChart chart = getTechUnit();
                        if (chart != null) {
                            // A tap switches the sub chart to tech 7008 before closing.
                            chart.changeTech(7008);
                        }
                        cjdbGuidePopup.dismiss();
                    }
                }
            });

            cjdbGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (currentGuide != null && cjdbGuideListener != null) {
                        currentGuide.onGuideDismiss(cjdbGuideListener);
                    }
                    // Once dismissed, this guide is turned off for good in preferences.
                    SharedPrefsHelper.putBoolean(SP_NAME_CJDB, SP_KEY_CJDB, false);
                }
            });

            // Nothing is shown while the page is in the background.
            if (!backgroundFlag) {
                cjdbGuidePopup.showAtLocation(this, Gravity.NO_GRAVITY, tech[0], tech[1]);
            }
        }
    }

    /**
     * Needs the preference still true, a stock, and a stock the checker supports.
     */
    private boolean shouldShowCjdbGuide() {
        return SharedPrefsHelper.getBoolean(SP_NAME_CJDB, SP_KEY_CJDB, true)
                && getStockInfo() != null
                && CjdbStockChecker.isSupported(getStockInfo().mMarket, getStockInfo().mStockCode);
    }

    /**
     * 计算副图弹框的位置
     */
    @Nullable
    public int[] getTechUnitPopPos() {
        // x is an eighth of the sub chart's width; y is the view's screen top plus half the sub
        // chart height plus the fenshi graph height, e.g. width 800, top 300 and heights 200 and
        // 400 give (100, 800); null when a unit or graph is missing.
        int[] pos = new int[2];
        CurveSubChart chart = getTechUnit();
        ChartLayer fenshiUnit = getFenshiUnit();
        if (chart != null && chart.getGraph() != null && fenshiUnit != null && fenshiUnit.getGraph() != null) {
            ChartNode graph = chart.getGraph();
            ChartNode fenshiGraph = fenshiUnit.getGraph();
            int[] loc = new int[2];
            getLocationOnScreen(loc);

            int popupHeight = graph.getWidth() / 8;
            pos[0] = popupHeight;

            int h = (loc[1] + graph.getHeight() / 2) + fenshiGraph.getHeight();
            pos[1] = h;
        } else {
            pos = null;
        }
        return pos;
    }

    /**
     * Registered only for kline rids that are not five-day and only while the guide flag is unset.
     */
    private void registerKlineGgGuide() {
        boolean isShown = GuideFlagManager
                .getFlag(SP_KLINE_GG_GUIDE_KEY, false);
        if (!isShown && ColorTable.isKline(rid)
                && !ColorTable.isFiveDayFenshi(rid)) {
            GuideProvider provider = new GuideProvider() {

                @Override
                public GuideDescriptor createDescriptor() {
                    GuideDescriptor descriptor = GuideDescriptor.create(getContext(),
                            SP_KLINE_GG_GUIDE_KEY, "kxian_yindao.kxt",
                            stockInfo);
                    // The popup is kept so showKlineGgGuide and onBackground can reach it.
                    klineGuidePopup = GuideFlagManager.createGuidePopup(getContext(), descriptor, 0L,
                            R.dimen.dp_220);
                    descriptor.setPopupWindow(klineGuidePopup);
                    return descriptor;
                }

                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    showKlineGgGuide(this, callback);
                }
            };
            GuideManager.getInstance().register(provider);
        }
    }

    /**
     * @param provider
     * @param callback
     */
    private void showKlineGgGuide(GuideProvider provider, GuideManager.GuideCallback callback) {
        // Shows only when the popup exists and is not already showing, and only with a kline
        // position.
        if (klineGuidePopup != null && !klineGuidePopup.isShowing()) {
            int[] pos = getKlineUnitPos(CurveSurfaceView.this);
            if (pos != null) {
                GuideFlagManager.showGuidePopup(klineGuidePopup, CurveSurfaceView.this, callback, provider,
                        klineGuidePopup.getWidth() / 2, ArrowDirection.TOP, pos[0], pos[1], 0);
            }
        }
    }

    /**
     * 获取日k图显示位置
     */
    @Nullable
    public int[] getKlineUnitPos(CurveSurfaceView target) {
        // Uses this view's screen location whatever target is; width 800, height 500, top 100 and
        // 16 dp of 48 px give (100, 552).
        int[] pos = new int[2];
        KlineUnit klineUnit = target.getKlineUnit();
        if (klineUnit != null && klineUnit.getGraph() != null) {
            ChartNode chartNode = klineUnit.getGraph();
            int[] location = new int[2];
            getLocationOnScreen(location);
            int i = chartNode.getWidth() / 8;
            pos[0] = i;

            int paddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            int i1 = chartNode.getHeight() + location[1] - paddingBottom;
            pos[1] = i1;
        } else {
            pos = null;
        }
        return pos;
    }

    /**
     * Needs the feature switched on, the guide preference still true and the guide enabled.
     */
    private void registerCfxfGuide() {
        if (!CfxfFeatureUtil.isEnabled()) {
            return;
        }
        boolean showGuide = SharedPrefsHelper.getBoolean(
                SP_NAME_CFXF_TECH, SP_KEY_CFXF_POP, true);
        // Both the stored flag and the feature's guide switch must allow it.
        showGuide = showGuide && CfxfFeatureUtil.isGuideEnabled();
        if (showGuide) {
            if (cfxfGuideListener == null) {
                cfxfGuideListener = new GuideManager.GuideListener() {

                    @Override
                    public void showGuide(GuideManager.GuideCallback callback) {
                        currentGuide = callback;
                        if (ColorTable.isFiveDayFenshi(rid)
                                || ColorTable.isFenshi(rid)) {
                            dismissGuide();
                        } else {
                            showCfxfGuide();
                        }
                    }
                };
            }
            GuideManager.getInstance().register(cfxfGuideListener);
        }
    }

    /**
     * Dismissal turns the guide off in preferences and switches the sub chart at index 2 in
     * landscape full screen, else index 1, to tech 1001.
     */
    private void showCfxfGuide() {
        if (cfxfGuidePopup == null || !cfxfGuidePopup.isShowing()) {
            cfxfGuidePopup = new CfxfGuidePopup(getContext());
            View content = cfxfGuidePopup.getContentView();
            content.setContentDescription(getResources().getString(R.string.yindao));
            cfxfGuidePopup.setCallback(new CfxfGuidePopup.Callback() {
                @Override
                public void onClose() {
                    cfxfGuidePopup.dismiss();
                }
            });
            cfxfGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    SharedPrefsHelper.putBoolean(SP_NAME_CFXF_TECH, SP_KEY_CFXF_POP, false);
                    CurveBoundaryListener unit = ScreenUtils.isLandscapeFullScreen(
                            getContext()) ? getCurveUnit(2) : getCurveUnit(1);
                    if (unit instanceof CurveSubChart) {
                        unit.changeTech(1001);
                    }
                }
            });
            // Anchored at the top left of the root view.
            cfxfGuidePopup.showAtLocation(getRootView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * @param isChangePosition
     */
    public void notifyGuidePositionChanged(boolean isChangePosition) {
        // Stores the flag for later position math and, if the switch guide is showing, moves it to
        // the recomputed x (index 1) and y (index 2).
        guidePositionChanged = isChangePosition;
        if (switchLandGuidePopup != null && switchLandGuidePopup.isShowing()) {
            int populWidthLand = switchLandGuidePopup.getContentView().getWidth();
            int populHeightLand = switchLandGuidePopup.getContentView().getHeight();

            int[] guidePos = getSwitchGuidePos(populHeightLand, populWidthLand);
            if (guidePos != null) {
                switchLandGuidePopup
                        .update(guidePos[1], guidePos[2], switchLandGuidePopup.getWidth(),
                                switchLandGuidePopup.getHeight());
            }
        }
    }

    /**
     * @param gotoLayoutKey
     * @param gotoLayoutStrId
     */
    public void showSwitchLandGuide(final String gotoLayoutKey, int gotoLayoutStrId) {
        // Returns early through dismissGuide when shouldSkipSwitchGuide says so, so the guide
        // callback is always resolved.
        boolean skipShowGuide = shouldSkipSwitchGuide();

        if (skipShowGuide) {
            dismissGuide();
            return;
        }

        switchLandGuidePopup = HexinUtils.getBubbleGuidePop(getContext(), gotoLayoutStrId);

        View contentView = switchLandGuidePopup.getContentView();

        // Index 1 is passed as the height and index 0 as the width.
        int[] popupSize = NetworkUtils2.measureView(contentView);
        int[] guidePos = getSwitchGuidePos(popupSize[1], popupSize[0]);
        // arrow显示的位置
        BubbleLayout layout = (BubbleLayout) contentView
                .findViewById(R.id.bubble_guide_layout);
        // Index 0 of the guide position is the arrow offset inside the bubble.
        layout.setArrowPosition(guidePos[0]);
        contentView.setContentDescription(getResources().getString(R.string.yindao));
        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (switchLandGuidePopup != null) {
                    switchLandGuidePopup.dismiss();
                }
            }
        });
        switchLandGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (currentGuide != null && switchLandGuideListener != null) {
                    currentGuide.onGuideDismiss(switchLandGuideListener);
                }

                // The dismissal count is stored under the key passed in.
                int dismissCount = SharedPrefsHelper.getInt(SP_KEY_SCREEN_SWITCH_GUIDE,
                        gotoLayoutKey, 0);
                SharedPrefsHelper.putInt(SP_KEY_SCREEN_SWITCH_GUIDE, gotoLayoutKey, ++dismissCount);
            }
        });

        if (!backgroundFlag) {
            switchLandGuidePopup.showAtLocation(this, Gravity.NO_GRAVITY,
                    guidePos[1], guidePos[2]);
        }

        // Static flags stop the guide from showing again in this process for the same curve kind.
        if (ColorTable.isFenshi(rid)) {
            fenshiSwitchGuideShown = true;
        } else {
            klineSwitchGuideShown = true;
        }
    }

    /**
     * Skipped when already shown this process for this curve kind, while in background, while
     * already showing, or once seen MAX_SHOW_GUIDE_COUNT times; fenshi reads its count from
     * SP_KEY_LAND_FENSHI and kline from SP_KEY_DRAW_LINE_GUIDE.
     */
    private boolean shouldSkipSwitchGuide() {
        boolean skipShowGuide = false;
        if ((ColorTable.isFenshi(rid) ? fenshiSwitchGuideShown || backgroundFlag
                : klineSwitchGuideShown || backgroundFlag)
                || (switchLandGuidePopup != null && switchLandGuidePopup.isShowing())) {
            skipShowGuide = true;
        }

        // 已经看过两次就不再提示了。
        int showCount = ColorTable.isFenshi(rid) ? SharedPrefsHelper.getInt(SP_KEY_SCREEN_SWITCH_GUIDE,
                SP_KEY_LAND_FENSHI, 0) : SharedPrefsHelper.getInt(SP_KEY_SCREEN_SWITCH_GUIDE,
                SP_KEY_DRAW_LINE_GUIDE, 0);
        // With MAX_SHOW_GUIDE_COUNT 2, counts 0 and 1 still show the guide.
        if (showCount >= MAX_SHOW_GUIDE_COUNT) {
            skipShowGuide = true;
        }
        return skipShowGuide;
    }

    private static boolean fenshiSwitchGuideShown = false;
    private static boolean klineSwitchGuideShown = false;

    /**
     * Fills [arrow offset, x, y]; the first two come from calculateBubbleGuidePosition and y is
     * computed by the fenshi or kline helper.
     */
    private int[] getSwitchGuidePos(int populHeightLand, int populWidthLand) {
        int[] guidePos = new int[3];

        int editHeight = getResources().getDimensionPixelSize(R.dimen.kline_tool_draw_size);

        // 分时页面
        if (ColorTable.isFenshi(rid)) {
            computeFenshiGuidePos(guidePos, editHeight, populHeightLand, populWidthLand);
            // k线页面
        } else {
            computeKlineGuidePos(guidePos, editHeight, populHeightLand, populWidthLand);
        }
        return guidePos;
    }

    /**
     * 计算k线横屏页面的指引位置
     *
     * @param outPos
     * @param panelHeight
     * @param populHeightLand
     * @param populWidthLand
     */
    private void computeKlineGuidePos(int[] outPos, int panelHeight,
                                      int populHeightLand, int populWidthLand) {
        /** 1、计算X偏移*/
        Rect rectTemp = new Rect();
        getGlobalVisibleRect(rectTemp);
        int kDefScaleText = getResources().getDimensionPixelSize(R.dimen.scale_text_size);
        // The target x is the chart width divided by the item count, plus 10.
        KlineChartParams param = getKlineUnit().getChartParams();
        HexinUtils.calculateBubbleGuidePosition(outPos, param.getWidth() / param.getItemCount() + 10,
                panelHeight, populWidthLand);

        /** 2、计算Y偏移*/
        int statusHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(),
                MiddlewareProxy.getCurrentActivity());
        int titleHeight = ScreenUtils.getTitleBarHeight(getContext());
        // Status plus title bar height minus the popup, panel and scale-text heights, e.g.
        // 24+48-60-40-12 = -40; with a 500 px view and the 70% rule this becomes -40+350 = 310.
        outPos[2] = statusHeight + titleHeight - populHeightLand - panelHeight - kDefScaleText;
        if (ScreenUtils.isLandscapeFullScreen(HexinApplication.getInstance())) {
            if (stockInfo != null && (MarketUtils.isGlobalIndexMarket(stockInfo.mMarket)
                    || MarketUtils.isHkMarket(stockInfo.mMarket)
                    || MarketUtils.isUsMarket(stockInfo.mMarket))) {
                // Global index, HK and US markets in landscape full screen use 70% of the height;
                // other markets there use 64%.
                outPos[2] += (getMeasuredHeight() * 7) / 10;
            } else {
                outPos[2] += (getMeasuredHeight() * 64) / 100;
            }
        } else {
            outPos[2] += (getMeasuredHeight() * 7) / 10;
        }
    }

    /**
     * 计算分时横屏页面的指引位置
     *
     * @param outPos
     * @param panelHeight
     * @param populHeightLand
     * @param populWidthLand
     */
    private void computeFenshiGuidePos(int[] outPos, int panelHeight,
                                       int populHeightLand, int populWidthLand) {
        /** 1、计算X偏移*/
        Rect rectTemp = new Rect();
        getGlobalVisibleRect(rectTemp);
        int panIndexHeight = getResources().getDimensionPixelSize(R.dimen.us_fenshi_panIno_heigh);
        int pan1x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3.0f + 1.0f, getContext().getResources().getDisplayMetrics());

        //右侧缩放宽度
        int rightPadding = getFenshiUnit() != null
                ? getCurveUnit(0).getGraph().getLayoutParams().rightPadding : 0;

        // x is the visible right edge minus the panel height, unit 0's right padding and 2 px.
        int x = rectTemp.right - panelHeight - rightPadding - 2;
        HexinUtils.calculateBubbleGuidePosition(outPos, x, panelHeight,
                populWidthLand);

        /** 2、计算Y偏移*/
        outPos[2] = rectTemp.bottom - populHeightLand - panelHeight - 3;
        // y starts at the visible bottom minus popup and panel heights and 3 px; it moves down by
        // the pan-index height plus 4 dp when the position changed, and up by 24 dp for
        // cross-cursor rids.
        if (guidePositionChanged) {
            outPos[2] = outPos[2] + panIndexHeight + pan1x;
        }

        if (ColorTable.isCrossCursorCurve(rid)) {
            outPos[2] = outPos[2] - (int) (DisplayDensity.density * 24);
        }
    }

    /**
     * 清除运行时参数
     */
    private void clearRuntimeParam() {
        // Drops the runtime parameter so a later page does not pick it up again.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setRuntimeParam((Object) null);
        }
    }

    /**
     * Finishes the current guide with false; a null callback means nothing to finish.
     */
    private void dismissGuide() {
        if (currentGuide != null) {
            currentGuide.finish(false);
        }
    }


    /**
     * 停止主图请求
     */
    public void removeMainRequest() {
        CurveRequestManager.getInstance().removeMainRequest(getPageKey());
    }

    /**
     * 停止副图请求
     */
    public void removeTechRequest() {
        CurveRequestManager.getInstance().removeTechRequest(getPageKey());
    }

    /**
     * Needs a futures fenshi rid, the preference still true and a valid futures or futures-index
     * market.
     */
    private boolean shouldShowQhCclGuide() {
        boolean futuresFenshi = ColorTable.isFuturesFenshi(rid);
        boolean guideEnabled = SharedPrefsHelper.getBoolean(SP_NAME_QH_CCL_GUIDE, SP_KEY_QH_CCL_GUIDE, true);
        EQBasicStockInfo info = getStockInfo();
        boolean futuresMarket;
        if (info != null && info.isMarketIdValiable()) {
            String market = info.mMarket;
            futuresMarket = MarketUtils.isFuturesMarket(market) || MarketUtils.isFuturesIndexMarket(market);
        } else {
            futuresMarket = false;
        }
        return futuresFenshi && guideEnabled && futuresMarket;
    }

    private void showQhCclGuide() {
        // Nothing is shown without a sub chart to point at.
        qhCclGuidePopup = HexinUtils.getBubbleGuidePop(getContext(), R.string.fenshi_qh_ccl_user_guide);
        View contentView = qhCclGuidePopup.getContentView();
        int[] pos = getQhCclGuidePos(NetworkUtils2.measureView(contentView)[1]);
        if (pos != null) {
            ((BubbleLayout) contentView.findViewById(R.id.bubble_guide_layout))
                    .setArrowPosition(pos[2]);
            contentView.setContentDescription(getResources().getString(R.string.yindao));
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qhCclGuidePopup != null) {
                        qhCclGuidePopup.dismiss();
                    }
                }
            });
            qhCclGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (currentGuide != null && qhCclGuideListener != null) {
                        currentGuide.onGuideDismiss(qhCclGuideListener);
                    }
                    SharedPrefsHelper.putBoolean(SP_NAME_QH_CCL_GUIDE, SP_KEY_QH_CCL_GUIDE, false);
                }
            });
            if (!backgroundFlag) {
                qhCclGuidePopup.showAtLocation(this, Gravity.NO_GRAVITY, pos[0], pos[1]);
            }
        }
    }

    /**
     * 计算持仓量引导相对副图的位置
     *
     * @param popupHeight 弹框高度
     */
    private int[] getQhCclGuidePos(int popupHeight) {
        // Returns [x, y, arrow]: x is the first sub chart's left padding, y its top in window
        // coordinates minus the popup height and 2 dp (e.g. 400+100-60-6 = 434), and the arrow
        // sits 10 dp in; null without a sub chart.
        int[] pos = {0, 0, 0};
        ChartNode graph = null;
        for (CurveElement unit : curveRootView.getUnits()) {
            if (unit instanceof CurveSubChart) {
                graph = ((CurveBoundaryListener) unit).getGraph();
                break;
            }
        }
        if (graph != null) {
            int offset = getResources().getDimensionPixelOffset(R.dimen.dp_2);
            int[] location = new int[2];
            getLocationInWindow(location);
            pos[0] = graph.getLayoutParams().leftPadding;
            int top = location[1];
            pos[1] = graph.getTop() + top - popupHeight - offset;
            pos[2] = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
            pos = null;
        }
        return pos;
    }

    /**
     * With 10 levels the valid zoomIndex range is 0 to 9.
     */
    public int getZoomMax() {
        return getLevelCount() - 1;
    }

    public int getZoomMin() {
        return 0;
    }

    /**
     * A fling cancels long press, move-button, step and pending cursor messages.
     */
    public void removeMessageWhenDoFling() {
        removeMessagesOf(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP,
                WHAT_SET_CURSOR_VISIBILITY);
    }

    /**
     * Hides the cursor on the next handler turn.
     */
    public void makeCursorInvisible() {
        sendCursorVisibleMessage(4, 0L);
    }

    /**
     * Copies the root's cursor point into the kline graph.
     */
    public void resetWindPos() {
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            CurveLayout rootView = klineUnit.getRootView();
            if (rootView != null) {
                ChartNode graph = klineUnit.getGraph();
                if (graph != null) {
                    graph.setCursorPosition(rootView.cursorX, rootView.cursorY);
                }
            }
        }
    }

    /**
     * Removes each listed message code from the handler.
     */
    private void removeMessagesOf(int... whats) {
        for (int i = 0; i < whats.length; i++) {
            handler.removeMessages(whats[i]);
        }
    }

    // 最大显示次数
    private static final int MAX_SHOW_GUIDE_COUNT = 2;

    /**
     * Preference names and keys that remember which guides have been seen and how often.
     */
    private static final String SP_KLINE_GG_GUIDE_KEY = "kline_gg";
    private static final String SP_NAME_CFXF_TECH = "sp_name_cfxf_tech";
    private static final String SP_KEY_CFXF_POP = "sp_key_cfxf_pop";
    private static final String SP_NAME_QH_CCL_GUIDE = "sp_name_qh_ccl_guide";
    private static final String SP_KEY_QH_CCL_GUIDE = "sp_key_qh_ccl_guide";
    private static final String SP_NAME_CJDB = "sp_name_cjdb";
    private static final String SP_KEY_CJDB = "sp_key_cjdb";
    private static final String SP_NAME_LAND_CURVE_GUIDE = "sp_name_land_curve_guide";
    private static final String SP_KEY_LAND_CURVE_GUIDE_SHOWN_COUNTS = "sp_key_land_curve_guide_shown_counts";
    private static final String SP_KEY_SCREEN_SWITCH_GUIDE = "sp_screen_switch_guide";
    private static final String SP_KEY_LAND_FENSHI = "sp_key_land_fenshi";
    // 从分时切换到日k时画线工具指引的SP_KEY
    private static final String SP_KEY_DRAW_LINE_GUIDE = "sp_key_draw_line_guide";

    /**
     * Only kline-cursor graphs carry a tech animator to cancel.
     */
    private void cancelTechAnimation() {
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            ChartNode chartNode = klineUnit.getGraph();
            if (chartNode instanceof CurveKlineCursor) {
                TechAnimator techAnimator = ((CurveKlineCursor) chartNode).getTechAnimator();
                if (techAnimator != null) {
                    techAnimator.cancel();
                }
            }
        }
    }
}
