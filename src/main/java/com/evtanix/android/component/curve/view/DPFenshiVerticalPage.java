/*
 * Builds a two-band chart page on a CurveSurfaceView. The upper band is a layer holding a curve
 * container and a cross cursor, which carries left, right and bottom time scales plus a floater.
 * The lower band is the techPage sub-chart, whose column cursor carries its own label container,
 * scale, floater and decoration. initView attaches both bands to curveRootView with weights 65 and
 * 35, and onMeasure registers the same split on every measure pass. Later calls reuse the scale
 * fields set in initView. registerPopGuide may queue a one-time guide bubble for three market/code
 * pairs, and onBackground dismisses it and releases the sub-chart controller.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.ArrowDirection;

import unnamed.AxisTickSet;
import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveBoundaryListener;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveColumnCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveDecoration;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.DisplayDensity;
import unnamed.GuideDescriptor;
import unnamed.GuideFlagManager;
import unnamed.GuideManager;
import unnamed.GuideProvider;
import unnamed.ThemeUtils;
import unnamed.CurveSubChart;

/**
 * 分时曲线与副图组成的竖屏页面
 */
public class DPFenshiVerticalPage extends CurveSurfaceView {

    /**
     * Kept as fields so onForeground can reach their tick models after initView. They stay null
     * until initView runs, which is why onForeground checks each one.
     */
    private CurveScale leftScale;
    private CurveScale rightScale;
    private CurveScale techScale;

    public DPFenshiVerticalPage(Context context) {
        super(context);
    }

    public DPFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPFenshiVerticalPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A field initializer runs after the superclass constructor returns, so this sub-chart
     * captures whatever rid holds at that point. It exists before initView configures it.
     */
    private CurveSubChart techPage = new CurveSubChart(rid);

    /**
     * Every element follows the same steps: it gets layout params and a parent element, then is
     * attached to a host through addChild, addComponent or both. Scales and floaters hang off a
     * cursor's component list rather than off the layer directly.
     */
    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);
        final int[] itemOut = ColorTable.dimens;
        float density = DisplayDensity.density;
        // The padding is 8 px per density unit, falling back to 10 when density is not positive.
        // For example, density 3 gives 24, and half of that (12) becomes the left margin of the
        // container and both cursors.
        int paddingHorizontal = (int) (density > 0 ? 8 * density : 10);
        ChartLayer baseChartLayer = new ChartLayer();
        baseChartLayer.setLayoutMode(1);
        baseChartLayer.setRid(rid);
        CurveLayout.ChartLayoutParams baseLayerParams = new CurveLayout.ChartLayoutParams();
        // This weight pairs with the sub-chart's 35 and with the {65, 35} array registered in
        // onMeasure. Changing one value without the others lets the band split and the registered
        // weights disagree.
        baseLayerParams.weight = 65;
        baseLayerParams.width = -1;
        baseLayerParams.height = -1;
        baseChartLayer.setLayoutParams(baseLayerParams);
        CurveContainer containerCurve = new CurveContainer();
        containerCurve.setDisplayType(4);
        CurveLayout.ChartLayoutParams containerCurveParams = new CurveLayout.ChartLayoutParams();
        containerCurveParams.width = -1;
        containerCurveParams.height = 1;
        containerCurveParams.leftMargin = paddingHorizontal / 2;
        containerCurveParams.topPadding = getResources().getDimensionPixelSize(R.dimen.dp_6);
        // Dimension-table index 52 also sets the time scale's top, left and right padding, so
        // these spacings move together.
        containerCurveParams.bottomPadding = itemOut[52];
        containerCurve.setLayoutParams(containerCurveParams);
        containerCurve.setParentElement((CurveElement) baseChartLayer);
        containerCurve.setTypeface(HexinApplication.getInstance().getTypeface());
        containerCurve.setTextSize(itemOut[4]);

        baseChartLayer.addComponent(containerCurve);
        // Built in Cursor mode, with draw order 6, which is above the sub-chart cursor's 4. It is
        // the component host, a child and a component of the upper layer.
        ChartNode crossCursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 4);
        CurveLayout.ChartLayoutParams dpFenshicursorLp = new CurveLayout.ChartLayoutParams();
        dpFenshicursorLp.height = -1;
        dpFenshicursorLp.width = -1;
        dpFenshicursorLp.leftMargin = paddingHorizontal / 2;
        dpFenshicursorLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        crossCursor.setLayoutParams(dpFenshicursorLp);
        crossCursor.setStyle(ColorTable.getStyle(rid));
        crossCursor.setDrawOrder(6);
        // 游标层
        crossCursor.setComponentHost((CurveElement.ChartComponentHost) baseChartLayer);
        crossCursor.setParentElement((CurveElement) baseChartLayer);
        baseChartLayer.addComponent(crossCursor);
        baseChartLayer.addChild(containerCurve);
        baseChartLayer.addChild(crossCursor);
        baseChartLayer.addComponent(containerCurve);
        // 左侧刻度尺
        leftScale = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.ScaleLayoutParams scaleLp = new CurveLayout.ScaleLayoutParams();
        leftScale.setLayoutParams(scaleLp);
        leftScale.setParentElement((CurveElement) baseChartLayer);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize((float) itemOut[54]);
        leftScale.setTypeface(HexinApplication.getInstance().getTypeface());
        // 是否需要重绘
        leftScale.setShouldRedraw(true);
        crossCursor.addComponent(leftScale);

        // 右侧刻度尺
        rightScale = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ScaleLayoutParams scaleLpRight = new CurveLayout.ScaleLayoutParams(0);
        rightScale.setLayoutParams(scaleLpRight);
        rightScale.setParentElement((CurveElement) baseChartLayer);
        rightScale.setAutoFlag(true);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        // Index 1 is excluded on this right scale. The overlay page's sub-chart scale excludes
        // index 2 instead.
        rightScale.setExcludedIndex(1);
        rightScale.setTextSize((float) itemOut[54]);
        rightScale.setTypeface(HexinApplication.getInstance().getTypeface());
        crossCursor.addComponent(rightScale);
        // 底部时间刻度尺
        CurveScale baseChartTimeScale = new CurveScale(3,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams scaleLpBottom = new CurveLayout.ChartLayoutParams();
        scaleLpBottom.topPadding = itemOut[52];
        scaleLpBottom.leftPadding = itemOut[52];
        scaleLpBottom.rightPadding = itemOut[52];
        baseChartTimeScale.setLayoutParams(scaleLpBottom);
        baseChartTimeScale.setParentElement((CurveElement) baseChartLayer);
        baseChartTimeScale.setValueFlag(false);
        baseChartTimeScale.setTextSize((float) itemOut[54]);
        // setModelIndex receives a resolved colour value (gray 999999) here, not a position.
        baseChartTimeScale.setModelIndex(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        baseChartTimeScale.setTypeface(HexinApplication.getInstance().getTypeface());
        crossCursor.addComponent(baseChartTimeScale);
        // 浮层
        CurveFloater floater = new CurveFloater(0);
        floater.setParentElement((CurveElement) baseChartLayer);
        floater.setFloaterType(2);
        floater.setCursorLocked(true);
        crossCursor.setCursorBinder(new CurveCursorBinder(crossCursor));

        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize((float) itemOut[5]);
        crossCursor.addComponent(floater);

        // The sub-chart is configured like the upper layer: layout mode 1, the same rid,
        // full-width and full-height params, and the remaining weight of 35.
        techPage.setLayoutMode(1);
        techPage.setRid(rid);
        CurveLayout.ChartLayoutParams subChartParams = new CurveLayout.ChartLayoutParams();
        subChartParams.weight = 35;
        subChartParams.width = -1;
        subChartParams.height = -1;
        techPage.setLayoutParams(subChartParams);

        CurveContainer subChartContainer = new CurveContainer();
        subChartContainer.setDisplayType(0);
        // A ScaleLayoutParams is stored in a ChartLayoutParams variable, so the first must extend
        // the second. The height value -2 differs from the -1 used for full-size elements.
        CurveLayout.ChartLayoutParams subChartContainerParams = new CurveLayout.ScaleLayoutParams();
        subChartContainerParams.width = -1;
        subChartContainerParams.height = -2;
        subChartContainer.setLayoutParams(subChartContainerParams);
        subChartContainer.setParentElement((CurveElement) techPage);
        subChartContainer.setTypeface(HexinApplication.getInstance().getTypeface());
        subChartContainer.setTextSize(HexinApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.dp_12));
        subChartContainer.setShowTitle(true);
        // The label container acts as the sub-chart's boundary host. It is attached only as a
        // component of the column cursor, not as a direct child of techPage.
        techPage.setBoundaryHost((CurveBoundaryListener.BoundaryHost) subChartContainer);

        // Built in TechCursor mode with the arguments 2 and 4, where the cross cursor uses 4 and
        // 4. It is both a child and a component of techPage.
        ChartNode cursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
        CurveLayout.ChartLayoutParams stockLp = new CurveLayout.ChartLayoutParams();
        stockLp.height = -1;
        stockLp.width = -1;
        stockLp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        stockLp.leftMargin = paddingHorizontal / 2;

        cursor.setDrawOrder(4);
        cursor.setStyle(ColorTable.getStyle(rid));
        cursor.setLayoutParams(stockLp);
        cursor.setParentElement((CurveElement) techPage);
        cursor.setComponentHost((CurveElement.ChartComponentHost) techPage);
        techPage.addChild(cursor);
        techPage.addComponent(cursor);
        cursor.addComponent(subChartContainer);

        // The first argument is 1 here, while the other three scales on this page use 3.
        techScale = new CurveScale(1,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ScaleLayoutParams subScaleParams = new CurveLayout.ScaleLayoutParams(0);
        techScale.setLayoutParams(subScaleParams);
        techScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        techScale.setParentElement((CurveElement) techPage);

        techScale.setTextAlign(Paint.Align.RIGHT);
        techScale.setTextSize((float) itemOut[54]);
        techScale.setModelIndex(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        techScale.setTypeface(HexinApplication.getInstance().getTypeface());
        cursor.addComponent(techScale);
        // 浮层
        CurveFloater subfloater = new CurveFloater(0);
        subfloater.setParentElement((CurveElement) techPage);
        subfloater.setFloaterType(2);
        subfloater.setCursorLocked(true);
        cursor.setCursorBinder(new CurveCursorBinder(cursor));

        subfloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        subfloater.setTextSize((float) itemOut[5]);
        cursor.addComponent(subfloater);
        CurveDecoration subDecoration = new CurveDecoration();
        subDecoration.setParentElement((CurveElement) techPage);
        subDecoration.setLayoutParams(new CurveLayout.ChartLayoutParams());
        cursor.addComponent(subDecoration);
        // The upper layer is added first and the sub-chart second, which matches the order of the
        // weights registered in onMeasure.
        curveRootView.setLayoutMode(1);
        CurveLayout.ChartLayoutParams rootParams = new CurveLayout.ChartLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setLayoutParams(rootParams);
        curveRootView.addChild(baseChartLayer);
        curveRootView.addChild(techPage);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        AxisTickSet modelLeft = leftScale != null ? leftScale.getModel() : null;
        AxisTickSet modelRight = rightScale != null ? rightScale.getModel() : null;
        AxisTickSet subModel = techScale != null ? techScale.getModel() : null;
        HexinApplication application = HexinApplication.getInstance();
        if (modelLeft != null) {
            modelLeft.setColors(ThemeUtils.getColor(application, R.color.red_E93030),
                    ThemeUtils.getColor(application, R.color.green_009900),
                    ThemeUtils.getColor(application, R.color.gray_999999));
        }
        if (modelRight != null) {
            modelRight.setColors(ThemeUtils.getColor(application, R.color.red_E93030),
                    ThemeUtils.getColor(application, R.color.green_009900),
                    ThemeUtils.getColor(application, R.color.gray_999999));
        }
        if (subModel != null) {
            subModel.refreshColors();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Registers the weights after the superclass has measured, and repeats it on every measure
        // pass. The values mirror the 65 and 35 layout weights set in initView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        registerSurfaceWeights2(new int[]{65, 35});
    }

    /**
     * Set inside the guide provider's createDescriptor and read by showKlineGgGuide. onBackground
     * dismisses it, and it stays null until a descriptor has been created.
     */
    private PopupWindow guidePopup;

    /**
     * 注册需要的弹窗引导类
     */
    @Override
    public void registerPopGuide() {
        initTouchSlop();
        super.registerPopGuide();
    }

    /**
     * 初始化引导标弹窗
     */
    private void initTouchSlop() {
        // Returns without registering anything when there is no stockInfo, or when the market/code
        // pair matches none of the three checked pairs.
        if (stockInfo == null) {
            return;
        }
        boolean isSH = TextUtils.equals(stockInfo.mMarket, String.valueOf(16))
                && TextUtils.equals(stockInfo.mStockCode, "1A0001");
        boolean isSZ = TextUtils.equals(stockInfo.mMarket, String.valueOf(32))
                && TextUtils.equals(stockInfo.mStockCode, "399001");
        boolean isCYB = TextUtils.equals(stockInfo.mMarket, String.valueOf(32))
                && TextUtils.equals(stockInfo.mStockCode, "399006");
        if (!isSH && !isSZ && !isCYB) {
            return;
        }
        // The flag key appends the stock code, so each of the three codes keeps its own flag. A
        // provider is registered only while that flag reads false, with false as the default.
        if (!GuideFlagManager.getFlag("fenshi_dp" + stockInfo.mStockCode, false)) {
            if (stockInfo != null) {
                final boolean showSh = isSH;
                final boolean showSz = isSZ;
                GuideProvider v = new GuideProvider() {

                    @Override
                    public GuideDescriptor createDescriptor() {

                        // Maps the matched pair to a type: isSH gives 0, isSZ gives 1, and
                        // anything else gives 2. Because of the early return above, 2 can only
                        // mean isCYB.
                        int showType = showSh ? 0 : (showSz ? 1 : 2);
                        GuideDescriptor descriptor = GuideDescriptor.create(getContext(),
                                "fenshi_dp", "fenshi_yindao.fst", showType, stockInfo);
                        // The popup is created here and stored in the field so showKlineGgGuide
                        // can reach it. The descriptor keeps the same instance through
                        // setPopupWindow.
                        guidePopup = GuideFlagManager.createPopup(getContext(), descriptor, 0L,
                                com.evtanix.plat.monitrade.R.dimen.dp_240);
                        descriptor.setPopupWindow(guidePopup);
                        return descriptor;
                    }

                    @Override
                    public void showGuide(GuideManager.GuideCallback callBack) {
                        showKlineGgGuide(this, callBack);
                    }
                };
                GuideManager.getInstance().register(v);
            }
        }
    }

    /**
     * 展示引导气泡
     */
    private void showKlineGgGuide(GuideProvider guide, GuideManager.GuideCallback callBack) {
        // Acts only when the popup exists and is not already showing. If the unit position is
        // null, nothing is shown and the callback is not passed on from here.
        if (guidePopup != null && !guidePopup.isShowing()) {
            int[] klineUnitPos = getFenshiUnitPos();
            if (klineUnitPos != null) {
                // The x offset is half the popup width and the y value comes from
                // getFenshiUnitPos. The arrow points up and the popup is anchored top-center, with
                // the stock code as the last argument.
                GuideFlagManager.showPopup(guidePopup, this, callBack, guide,
                        guidePopup.getWidth() / 2,
                        ArrowDirection.TOP, 0, klineUnitPos[1], Gravity.TOP | Gravity.CENTER, stockInfo.mStockCode);
            }
        }
    }

    /**
     * 获取分时组控件位置
     */
    @Nullable
    public int[] getFenshiUnitPos() {
        // Returns {0, y}, where y is this view's screen y plus the content node's top, minus dp_16
        // in pixels. For example, a view at 300, a node top of 40 and dp_16 of 48 give 292.
        // Returns null when there is no unit or no content node.
        int[] result = new int[2];
        ChartLayer curve = getFenshiUnit();
        if (curve != null && curve.getContentNode() != null) {
            ChartNode unit = curve.getContentNode();
            // 获取当前控件在屏幕上的位置
            int[] curveRootLocation = new int[2];
            getLocationOnScreen(curveRootLocation);
            result[0] = 0;
            result[1] = curveRootLocation[1] + unit.getTop() - getResources().getDimensionPixelOffset(R.dimen.dp_16);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void onBackground() {
        // Dismisses the guide popup first, then releases the sub-chart controller through
        // bindUnits.
        super.onBackground();
        GuideFlagManager.dismissPopup(guidePopup);
        bindUnits();
    }

    private void bindUnits() {
        // Releases the controller only when both techPage and its controller are present.
        if (techPage != null && techPage.getController() != null) {
            techPage.getController().release();
        }
    }
}
