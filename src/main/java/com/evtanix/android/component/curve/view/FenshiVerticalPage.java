/*
 * Builds two stacked charts inside curveRootView: an upper chart layer and a lower technical
 * sub-chart. Each chart has a cursor that owns its scales, container, decoration and floater.
 * onMeasure registers the same 68/32 split used in the layout params. Foreground recolours the
 * scale models and unlocks an outer scroller. Background dismisses the guide popup and refreshes
 * the tech view's history. A guide popup is registered once through GuideManager while its flag
 * reads false, and it is placed with getFenshiUnitPos. Holdings are requested again only for
 * stocks that ChiCangUtils reports as held.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.evtanix.android.view.ViewScroller;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.ArrowDirection;

import unnamed.AxisTickSet;
import unnamed.ChiCangUtils;
import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ChiCangCallback;
import unnamed.ChiCangRefreshListener;
import unnamed.ColorTable;
import unnamed.CurveBoundaryListener;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveDecoration;
import unnamed.CurveElement;
import unnamed.CurveLayout.AxisLayoutParams;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.GuideDescriptor;
import unnamed.GuideFlagManager;
import unnamed.GuideManager;
import unnamed.GuideProvider;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.ScreenUtils;
import unnamed.ThemeResourceHelper;
import unnamed.ThemeUtils;

public class FenshiVerticalPage extends CurveSurfaceView implements ChiCangRefreshListener{
    /**
     * Created when the field is initialised, from the inherited rid; initView then configures it
     * and adds it to the root.
     */
    private CurveSubChart techView = new CurveSubChart(rid);//技术指标视图
    private CurveScale leftScale;
    private CurveScale rightScale;
    private CurveScale techRightScale;
    private PopupWindow guidePopup;

    public FenshiVerticalPage(Context context) {
        super(context);
    }

    public FenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);

        int[] colors = ColorTable.values;
        // 8 dp in pixels, or 10 when the density is unknown. At density 2.75 it is 22, and half of
        // that, 11, is used as left padding below.
        int dp8 = DisplayDensity.density > 0 ? ((int) (8 * DisplayDensity.density)) : 10;

        ChartLayer chartLayer = new ChartLayer();
        chartLayer.setFillMode(1);
        chartLayer.setRid(rid);
        ChartLayoutParams lp = new ChartLayoutParams();
        // The 68 here and the 32 on techLP match the array in onMeasure; change them together.
        lp.weight = 68;
        lp.width = -1;
        lp.height = -1;
        chartLayer.setLayoutParams(lp);

        CurveContainer fenshiContainer = new CurveContainer();
        fenshiContainer.setItemLayoutMode(4);
        ChartLayoutParams fenshiContainerLP = new ChartLayoutParams();
        // Width is the full screen width in pixels, not the width of this view.
        fenshiContainerLP.width = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        fenshiContainerLP.height = 1;
        fenshiContainerLP.paddingLeft = dp8 / 2;
        fenshiContainerLP.marginTop = this.getResources().getDimensionPixelSize(R.dimen.dp_6);
        // Entries of ColorTable.values are used here as pixel margins and padding, and below as
        // text sizes.
        fenshiContainerLP.marginRight = colors[52];
        fenshiContainer.setLayoutParams(fenshiContainerLP);
        fenshiContainer.setCurveStyle(HexinApplication.getInstance().getCurveStyle());
        fenshiContainer.setInnerPadding(colors[4]);
        fenshiContainer.setChart((CurveElement) chartLayer);
        fenshiContainer.setDrawBorder(true);

        // The cursor is both an item of chartLayer and its cursor. The scales and floater below
        // hang off the cursor, not off the layer.
        ChartNode cursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 4);
        ChartLayoutParams fenshiCursorLP = new ChartLayoutParams();
        fenshiCursorLP.height = -1;
        fenshiCursorLP.width = -1;
        fenshiCursorLP.paddingLeft = dp8 / 2;
        fenshiCursorLP.paddingRight = this.getResources().getDimensionPixelSize(R.dimen.dp_8);
        cursor.setLayoutParams(fenshiCursorLP);
        cursor.setDirection(6);
        cursor.setCursorStyle(ColorTable.getCursorStyle(rid));
        cursor.setComponentHost((CurveElement.ChartComponentHost) chartLayer);
        cursor.setChart((CurveElement) chartLayer);
        chartLayer.setCursor(cursor);
        chartLayer.addItem(fenshiContainer);
        chartLayer.addItem(cursor);
        chartLayer.setContainer(fenshiContainer);

        // Only the left scale has text aligned left and redraw turned on.
        leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        AxisLayoutParams alp = new AxisLayoutParams();
        leftScale.setLayoutParams(alp);
        leftScale.setChart((CurveElement) chartLayer);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize((float) colors[54]);
        leftScale.setCurveStyle(HexinApplication.getInstance().getCurveStyle());
        leftScale.setShouldRedraw(true);
        cursor.addChild(leftScale);

        // Unlike the left scale, it sets the auto flag, aligns right and excludes index 1.
        rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        rightScale.setLayoutParams(new AxisLayoutParams(0));
        rightScale.setChart((CurveElement) chartLayer);
        rightScale.setAutoFlag(true);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setExcludedIndex(1);
        rightScale.setTextSize((float) colors[54]);
        rightScale.setCurveStyle(HexinApplication.getInstance().getCurveStyle());
        cursor.addChild(rightScale);

        CurveScale bottomCurveScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        ChartLayoutParams layoutParams = new ChartLayoutParams();
        layoutParams.marginTop = colors[52];
        layoutParams.marginLeft = colors[52];
        layoutParams.marginBottom = colors[52];
        bottomCurveScale.setLayoutParams(layoutParams);
        bottomCurveScale.setChart((CurveElement) chartLayer);
        bottomCurveScale.setValueFlag(false);
        bottomCurveScale.setTextSize((float) colors[54]);
        // Gets the resolved gray colour value, not a resource id.
        bottomCurveScale.setModelIndex(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        bottomCurveScale.setCurveStyle(HexinApplication.getInstance().getCurveStyle());
        cursor.addChild(bottomCurveScale);

        CurveFloater fenshiFloater = new CurveFloater(0);
        fenshiFloater.setChart((CurveElement) chartLayer);
        fenshiFloater.setFloaterType(2);
        fenshiFloater.setCursorLocked(true);
        // The binder ties the cursor to the floater, which is locked to it. The same pattern is
        // repeated for subFloater.
        CurveCursorBinder cursorBinder = new CurveCursorBinder(cursor);
        cursor.setCursorBinder(cursorBinder);
        fenshiFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        fenshiFloater.setTextSize((float) colors[5]);
        cursor.addChild(fenshiFloater);

        techView.setFillMode(1);
        techView.setRid(rid);
        ChartLayoutParams techLP = new ChartLayoutParams();
        techLP.weight = 32;
        techLP.width = -1;
        techLP.height = -1;
        techView.setLayoutParams(techLP);

        // Mirrors the upper chart: this column cursor is bound to techView and owns every lower
        // child.
        ChartNode fensihCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
        ChartLayoutParams fenshiCursorLP1 = new ChartLayoutParams();
        fenshiCursorLP1.height = -1;
        fenshiCursorLP1.width = -1;
        fenshiCursorLP1.paddingTop = this.getResources().getDimensionPixelSize(R.dimen.dp_8);
        fenshiCursorLP1.paddingLeft = dp8 / 2;
        fensihCursor.setLayoutParams(fenshiCursorLP1);
        fensihCursor.setCursorStyle(ColorTable.getCursorStyle(rid));
        fensihCursor.setDirection(4);
        fensihCursor.setChart((CurveElement) techView);
        fensihCursor.setComponentHost((CurveElement.ChartComponentHost) techView);// 设置游标跟技术指标图的绑定
        techView.addItem(fensihCursor);
        techView.setCursor(fensihCursor);

        CurveContainer techContainer = new CurveContainer();
        // The declared type is ChartLayoutParams, but the instance is an AxisLayoutParams.
        ChartLayoutParams techLp = new AxisLayoutParams();
        techLp.width = -1;
        techLp.height = -2;
        techContainer.setLayoutParams(techLp);
        techContainer.setChart((CurveElement) techView);
        techContainer.setCurveStyle(HexinApplication.getInstance().getCurveStyle());
        techContainer.setInnerPadding(HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_12));
        techContainer.setDrawBorder(true);
        fensihCursor.addChild(techContainer);
        // The container becomes the boundary host of techView.
        techView.setBoundaryHost((CurveBoundaryListener.BoundaryHost) techContainer);

        techRightScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        AxisLayoutParams techAlp = new AxisLayoutParams(0);
        techRightScale.setLayoutParams(techAlp);
        techRightScale.setChart((CurveElement) techView);
        techRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        techRightScale.setTextAlign(Paint.Align.RIGHT);
        techRightScale.setFlagO(true);
        techRightScale.setTextSize((float) colors[54]);
        techRightScale.setModelIndex(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        techRightScale.setCurveStyle(HexinApplication.getInstance().getCurveStyle());
        fensihCursor.addChild(techRightScale);
    
        CurveDecoration decoration = new CurveDecoration();
        decoration.setChart((CurveElement) techView);
        decoration.setLayoutParams(new ChartLayoutParams());
        fensihCursor.addChild(decoration);

        CurveFloater subFloater = new CurveFloater(0);
        subFloater.setChart((CurveElement) techView);
        subFloater.setFloaterType(2);
        subFloater.setCursorLocked(true);
        CurveCursorBinder subCursorBinder = new CurveCursorBinder(fensihCursor);
        fensihCursor.setCursorBinder(subCursorBinder);
        subFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        subFloater.setTextSize((float) colors[5]);
        fensihCursor.addChild(subFloater);
        curveRootView.setFillMode(1);
        ChartLayoutParams rootLp = new ChartLayoutParams();
        rootLp.width = -1;
        rootLp.height = -1;
        curveRootView.setLayoutParams(rootLp);

        // chartLayer is added before techView, the same order as the weights array in onMeasure.
        curveRootView.addItem(chartLayer);
        curveRootView.addItem(techView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The weights are registered again on every measure pass, after the superclass has
        // measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //上下两个图的高度比
        registerSurfaceWeights2(new int[]{68, 32});
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // A scale or its model may be null, so each is checked before recolouring.
        AxisTickSet leftModel = null;
        if (leftScale != null) {
            leftModel = leftScale.getModel();
        }
        AxisTickSet rightModel = null;
        if (rightScale != null) {
            rightModel = rightScale.getModel();
        }
        AxisTickSet techModel = null;
        if (techRightScale != null) {
            techModel = techRightScale.getModel();
        }
        HexinApplication context = HexinApplication.getInstance();
        if (leftModel != null) {
            // The left and right models get the same red, green and gray theme colours, while the
            // tech model recolours itself.
            leftModel.setColors(ThemeUtils.getColor(context, R.color.red_E93030),
                    ThemeUtils.getColor(context, R.color.green_009900),
                    ThemeUtils.getColor(context, R.color.gray_999999));
        }
        if (rightModel != null) {
            rightModel.setColors(ThemeUtils.getColor(context, R.color.red_E93030),
                    ThemeUtils.getColor(context, R.color.green_009900),
                    ThemeUtils.getColor(context, R.color.gray_999999));
        }
        
        if (techModel != null) {
            techModel.updateColors();
        }
        initTouchSlop();
    }

    /**
     * Unlocks scrolling of the outer ViewScroller found in the Hexin activity. It does nothing
     * when there is no activity or the view is missing or of another type.
     */
    private void initTouchSlop() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin == null) {
            return;
        }
        View view = hexin.findViewById(R.id.queue_scroller);
        if (view instanceof ViewScroller) {
            ViewScroller scroller = (ViewScroller) view;
            scroller.unLockScroll();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Releases ThemeResourceHelper after the superclass teardown.
        ThemeResourceHelper.release();
    }

    @Override
    public void refreshChiCang() {
        // Holdings are requested with no callback, and only for a stock reported as held.
        if (ChiCangUtils.isHoldingStock(getStockInfo())) {
            Logger2.info("FenshiBSPoints", "FenshiVerticalPage refreshChiCang after receive push");
            ChiCangUtils.request((ChiCangCallback) null);
        }
    }

    @Override
    public void registerPopGuide() {
        // The guide provider is registered before the superclass registration runs.
        bindUnits();
        super.registerPopGuide();
    }

    private void bindUnits() {
        // While the "fenshi_gg" flag reads true, no provider is registered.
        if (!GuideFlagManager.getFlag("fenshi_gg", false)) {
            GuideProvider guideProvider = new GuideProvider() {

                @Override public GuideDescriptor createDescriptor() {
                    // guidePopup is set only here, so if showGuide runs before createDescriptor,
                    // nothing is shown.
                    GuideDescriptor guideDescriptor = GuideDescriptor.create(getContext(), "fenshi_gg", "fenshi_yindao.fst", stockInfo);
                    guidePopup = GuideFlagManager.createPopup(getContext(), guideDescriptor, 0L, R.dimen.dp_240);
                    guideDescriptor.setPopupWindow(guidePopup);
                    return guideDescriptor;
                }

                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    showKlineGgGuide(this, callback);
                }
            };
            GuideManager.getInstance().register(guideProvider);
        }
    }

    private void showKlineGgGuide(GuideProvider provider, GuideManager.GuideCallback callback) {
        // Does nothing when the popup has not been created or is already showing; with no unit
        // position, it also shows nothing.
        if (guidePopup == null || guidePopup.isShowing()) {
            return;
        }
        int[] klineUnitPos = getFenshiUnitPos();
        if (klineUnitPos != null) {
            // The arrow points up, and half the popup width is passed as its offset.
            GuideFlagManager.showPopup(guidePopup, FenshiVerticalPage.this, callback, provider, guidePopup.getWidth() / 2, ArrowDirection.TOP, klineUnitPos[0], klineUnitPos[1], 0);
        }
    }

    /**
     * Returns null when there is no chart layer or cursor. x is the cursor width / 8 and is not
     * shifted by this view's screen x. y is the cursor top plus this view's screen y minus dp_16.
     * With width 800, top 40, screen y 300 and dp_16 at 48 px, the result is [100, 292].
     */
    @Nullable
    public int[] getFenshiUnitPos() {
        int[] pos = new int[2];
        ChartLayer chartLayer = getFenshiUnit();
        if (chartLayer == null || chartLayer.getCursor() == null) {
            return null;
        }
        ChartNode node = chartLayer.getCursor();
        int[] location = new int[2];
        getLocationOnScreen(location);
        pos[0] = node.getElementWidth() / 8;
        pos[1] = node.getElementTop() + location[1] - getResources().getDimensionPixelOffset(R.dimen.dp_16);
        return pos;
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // The popup is dismissed before the history request, and guidePopup may still be null.
        GuideFlagManager.dismissPopup(guidePopup);
        requestHistoryView();
    }

    private void requestHistoryView() {
        if (techView != null && techView.getHistoryView() != null) {
            techView.getHistoryView().request();
        }
    }


}
