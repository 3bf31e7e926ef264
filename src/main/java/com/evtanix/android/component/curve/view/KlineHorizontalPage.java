/*
 * Builds the landscape K-line screen in initView and refreshes holdings when the
 * ChiCangRefreshListener callback fires. initView first sets zoomIndex from ChartDataFactory, with
 * a smaller value on small screens. It then builds two layers in the inherited curveRootView. The
 * first is a KlineUnit with a title container, a candle cursor, an animator, a price scale and a
 * floater. The second is a sub-chart with a volume title, a column cursor, a toolbar controller, a
 * scale, an axis, two floaters and a decoration. Size values are read from ColorTable.dimens and
 * DisplayDensity.density.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ChiCangCallback;
import unnamed.ChiCangUtils;
import unnamed.ChiCangRefreshListener;
import unnamed.ChartDataFactory;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveDecoration;
import unnamed.ChartNode;
import unnamed.CurveLayout;
import unnamed.CurveLineStyle;
import unnamed.CurveColumnCursor;
import unnamed.CurveKlineCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveSubChart;
import unnamed.DisplayConfig;
import unnamed.DisplayDensity;
import unnamed.KlineUnit;
import unnamed.ToolbarController;
import unnamed.TechAnimator;
import unnamed.ListUtils;
import unnamed.Logger2;

/**
 * kline横屏页
 */
public class KlineHorizontalPage extends CurveSurfaceView implements ChiCangRefreshListener {

    public KlineHorizontalPage(Context context) {
        super(context);
    }

    public KlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineHorizontalPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView() {
        if (DisplayConfig.isSmallScreen) {
            // On small screens the zoom index is two below the factory count; for example, a count
            // of 10 gives 8 here and 10 otherwise.
            zoomIndex = ChartDataFactory.getCount() - 2;
        } else {
            zoomIndex = ChartDataFactory.getCount();
        }
        int[] dimen = ColorTable.dimens;//所有大小数字
        // Pixels per dp; multiplying by it and truncating to int converts the dp literals below
        // into pixels.
        float dp1 = DisplayDensity.density; // 1dp单位

        // The white background is set only in portrait. In landscape the background is left as the
        // base view has it.
        if (!HexinUtils.isLandscape()) {
            setBgColorRes(R.color.white_FFFFFF);
        }
        //---------------------------------K线主图层-----------------------------
        KlineUnit klinePage = new KlineUnit();
        klinePage.setOrientation(LinearLayout.VERTICAL);
        klinePage.setScreenHeight(rid);
        CurveLayout.ChartLayoutParams chartParam1 = new CurveLayout.ChartLayoutParams();
        // Pairs with the sub-chart weight of 35 below; together they make 100.
        chartParam1.weight = 65;
        chartParam1.width = -1;
        chartParam1.height = -1;
        klinePage.setLayoutParams(chartParam1);
        //------------------------主图区域 -----------------------
        CurveLayout klineLayout = new CurveLayout(); // kline
        CurveLayout.ChartLayoutParams klineLayoutParam = new CurveLayout.ChartLayoutParams();
        klineLayoutParam.width = -1;
        klineLayoutParam.height = -2;
        klineLayout.setOrientation(2);
        klineLayout.setLayoutParams(klineLayoutParam);

        CurveContainer curveTime = new CurveContainer();
        CurveLayout.ChartLayoutParams paramTime = new CurveLayout.ChartLayoutParams();
        paramTime.width = -1;
        paramTime.height = -2;
        paramTime.leftMargin = dimen[28];
        paramTime.topMargin = dimen[34];
        paramTime.rightPadding = dimen[34];
        curveTime.setLayoutParams(paramTime);
        curveTime.setParent(klinePage);
        curveTime.setStyle(0);
        curveTime.setMode(2);
        // Index 4 in landscape and 54 otherwise; volumeTitle reuses the same index, so both titles
        // always share one size.
        int textSizeIndex = HexinUtils.isLandscape() ? 4 : 54;
        curveTime.setFontSize(dimen[textSizeIndex]);
        klinePage.addElement(curveTime);
        // curveTime is a child of klineLayout rather than of klinePage, but it is still registered
        // as an element of klinePage so the layer tracks it.
        klineLayout.addChild(curveTime);

        CurveLineStyle horLine = new CurveLineStyle();

        CurveLayout.ChartLayoutParams horLineParam = new CurveLayout.ChartLayoutParams();
        horLineParam.height = -2;
        horLineParam.width = -2;
        horLine.setLayoutParams(horLineParam);
        // The line is two units thinner than table entry 4; for example, an entry of 10 gives a
        // width of 8.
        horLine.setLineWidth(dimen[4] - 2);
        CurveKlineCursor klineCursor = new CurveKlineCursor(CurveCursor.Mode.Cursor, 4, 4);// 十字线
        CurveLayout.ChartLayoutParams cursorParam = new CurveLayout.ChartLayoutParams();
        cursorParam.height = -1;
        cursorParam.width = -1;
        cursorParam.leftMargin = dimen[28];
        cursorParam.bottomMargin = dimen[45];
        cursorParam.topMargin = dimen[35];
        klineCursor.setLayoutParams(cursorParam);
        // Five dp, truncated; density 1.5 gives 7.5, which becomes 7 pixels.
        klineCursor.setCandleSpacing((int) (5 * dp1));
        // Truncated after scaling; for example, dimen[6] = 3 gives 4.5, which becomes a stroke of
        // 4.
        klineCursor.setCandleStrokeWidth((int) (1.5 * dimen[6]));
        klineCursor.setDrawFlags(6);
        // klinePage listens to the cursor and also becomes its parent; the cursor is then
        // registered as an element, and it is added as a child after klineLayout further down.
        klineCursor.setElementListener(klinePage);
        klineCursor.setCursorBinder(new CurveCursorBinder(klineCursor));
        klineCursor.setLineStyle(horLine);
        klineCursor.setParent(klinePage);
        klinePage.addElement(klineCursor);

        TechAnimator animator = new TechAnimator();
        CurveLayout.ChartLayoutParams animatorParam = new CurveLayout.ChartLayoutParams();
        animatorParam.height = -1;
        animatorParam.width = -2;
        // The animator is given this view and hung on the K-line cursor.
        animator.setCurveView(this);
        klineCursor.setAnimator(animator);

        CurveScale leftPrice = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams leftPriceParam = new CurveLayout.ChartLayoutParams();
        // The price scale has a fixed width from table entry 0, and leftScale in the sub-chart
        // uses the same entry, so both left columns are equally wide.
        leftPriceParam.width = dimen[0];
        leftPriceParam.height = -2;
        leftPriceParam.topPadding = (int) (5 * dp1);
        leftPriceParam.rightPadding = (int) (5 * dp1);
        leftPrice.setLayoutParams(leftPriceParam);
        leftPrice.setParent(klinePage);
        leftPrice.setTextAlign(Paint.Align.LEFT);
        leftPrice.setTextSize(dimen[44]);
        klineCursor.addScale(leftPrice);

        CurveFloater rightFloater = new CurveFloater(0);
        rightFloater.setParent(klinePage);
        rightFloater.setTextSize(dimen[5]);
        rightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        // The floater is attached before its background flag is set; setDrawBackground acts on the
        // same object, so the call order between them does not change the result.
        klineCursor.addFloater(rightFloater);
        rightFloater.setDrawBackground(true);
        klineCursor.setCursorBinder(new CurveCursorBinder(klineCursor));

        // klineLayout, which holds the title, is added before the cursor.
        klinePage.addChild(klineLayout);
        klinePage.addChild(klineCursor);

        CurveSubChart subChart = new CurveSubChart(rid);
        subChart.setOrientation(LinearLayout.VERTICAL);
        subChart.setScreenHeight(rid);
        CurveLayout.ChartLayoutParams subChartParam = new CurveLayout.ChartLayoutParams();
        // This is the smaller share of the split with the main layer's weight of 65.
        subChartParam.weight = 35;
        subChartParam.width = -1;
        subChartParam.height = -1;
        subChart.setLayoutParams(subChartParam);

        CurveContainer volumeTitle = new CurveContainer();
        CurveLayout.ChartLayoutParams volumeTitleParam = new CurveLayout.ChartLayoutParams();
        volumeTitleParam.width = -1;
        volumeTitleParam.height = -2;
        volumeTitleParam.topMargin = dimen[36];
        volumeTitleParam.rightMargin = (int) (2 * dp1);
        volumeTitleParam.leftMargin = dimen[28];
        volumeTitle.setLayoutParams(volumeTitleParam);
        volumeTitle.setParent(subChart);
        volumeTitle.setFontSize(dimen[textSizeIndex]);
        subChart.addElement(volumeTitle);

        CurveColumnCursor columnCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);// 十字线
        CurveLayout.ChartLayoutParams columnCursorLayout = new CurveLayout.ChartLayoutParams();
        columnCursorLayout.height = -1;
        columnCursorLayout.width = -1;
        columnCursorLayout.topMargin = dimen[37];
        // The right margin is the sum of two table entries, 38 and 6.
        columnCursorLayout.rightMargin = dimen[38] + dimen[6];
        columnCursorLayout.leftMargin = dimen[28];
        // Left and bottom margins use the same entries as the K-line cursor, 28 and 45.
        columnCursorLayout.bottomMargin = dimen[45];
        columnCursor.setDrawFlags(4);
        columnCursor.setLayoutParams(columnCursorLayout);
        columnCursor.setParent(subChart);
        columnCursor.setElementListener(subChart);
        subChart.addElement(columnCursor);
        // The volume title is added as a child before the column cursor, the same order the main
        // layer uses for its title layout and cursor.
        subChart.addChild(volumeTitle);
        subChart.addChild(columnCursor);

        CurveScale leftScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams leftScaleParam = new CurveLayout.ChartLayoutParams();
        leftScaleParam.width = dimen[0];
        leftScaleParam.height = -2;
        // Only this scale turns the auto flag on.
        leftScale.setAutoFlag(true);
        leftScale.setLayoutParams(leftScaleParam);
        leftScale.setParent(subChart);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(dimen[44]);
        columnCursor.addScale(leftScale);

        ToolbarController indexView = new ToolbarController(getContext());
        CurveLayout.ChartLayoutParams indexViewParam = new CurveLayout.ChartLayoutParams();
        indexViewParam.height = dimen[11];
        indexViewParam.width = -1;
        // These margins are the literal 10, not multiplied by dp1 as the other dp-based sizes in
        // this method are.
        indexViewParam.topMargin = 10;
        indexViewParam.leftMargin = 10;
        indexViewParam.rule = 1;
        indexView.setLayoutParams(indexViewParam);
        indexView.setElementListener(subChart);
        indexView.setParent(subChart);
        subChart.addChild(indexView);
        // The toolbar controller is registered as both a child and an element, and the sub-chart
        // is its listener.
        subChart.addElement(indexView);

        CurveScale bottomAxis = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams bottomAxisParam = new CurveLayout.ChartLayoutParams();
        bottomAxis.setLayoutParams(bottomAxisParam);
        bottomAxis.setParent(subChart);
        // Here every axis label is shown.
        bottomAxis.setShowAllLabels(true);
        bottomAxis.setTextSize(dimen[44]);
        columnCursor.addScale(bottomAxis);

        CurveFloater leftFloater = new CurveFloater(1);
        leftFloater.setParent(subChart);
        leftFloater.setTextSize(dimen[5]);
        // Floater index 1 is installed as the column cursor's axis floater, while rightFloater2,
        // index 0, is added through addFloater.
        columnCursor.setAxisFloater(leftFloater);

        CurveFloater rightFloater2 = new CurveFloater(0);
        rightFloater2.setParent(subChart);
        rightFloater2.setAlign(CurveFloater.FloaterAlign.RIGHT);
        rightFloater2.setDrawBackground(true);
        columnCursor.setCursorBinder(new CurveCursorBinder(columnCursor));
        rightFloater2.setTextSize(dimen[5]);
        columnCursor.addFloater(rightFloater2);

        CurveDecoration bs = new CurveDecoration();
        bs.setParent(subChart);
        bs.setLayoutParams(new CurveLayout.ChartLayoutParams());
        // A CurveDecoration with default layout params is handed to the column cursor.
        columnCursor.setDecoration(bs);

        // 主布局
        curveRootView.setOrientation(LinearLayout.VERTICAL);
        CurveLayout.ChartLayoutParams curveRootLayoutParam = new CurveLayout.ChartLayoutParams();
        curveRootLayoutParam.width = -1;
        curveRootLayoutParam.height = -1;
        curveRootView.setLayoutParams(curveRootLayoutParam);

        // The K-line layer is added first, then the sub-chart.
        curveRootView.addChild(klinePage);
        curveRootView.addChild(subChart);
    }

    /**
     * @see ChiCangRefreshListener
     */
    @Override
    public void refreshChiCang() {
        // Holdings are requested again only when the current stock is one that is held; for any
        // other stock the push is ignored.
        if (ChiCangUtils.isHoldingStock(getStockInfo())) {
            Logger2.info("KLineBSPoint ", "Kline horizontal page refresh chicang after receive push");
            // Casting null to ChiCangCallback picks that overload of request; with no callback,
            // the response is not handled here.
            ChiCangUtils.request((ChiCangCallback) null);
        }
    }
}
