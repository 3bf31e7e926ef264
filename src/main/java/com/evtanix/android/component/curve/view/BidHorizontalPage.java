/*
 * Builds the landscape chart tree for the bid page and ties it to the app's refresh timer.
 * initView stacks a time layer, which holds a curve layout with a price container and a cross
 * cursor, above a sub-chart that holds its own price container and a column cursor. Both scales
 * hang on the sub-chart cursor. Going to the foreground starts the timer, and going to the
 * background stops it. parseRuntimeParam reapplies the time scale to every scale the sub-chart
 * cursor holds.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AppStatus;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.ChartLayer;
import unnamed.CurveSubChart;
import unnamed.CurveCrossCursor;
import unnamed.DisplayDensity;
import unnamed.TimerManager;

/**
 * 横屏页面.
 */
public class BidHorizontalPage extends CurveSurfaceView {
    public BidHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BidHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BidHorizontalPage(Context context) {
        super(context);
    }


    /**
     * The timer starts only in mode 0 with an active stockInfo, whether or not the view is
     * visible, while the inherited foreground work runs only when the view is VISIBLE.
     */
    @Override
    public void onForeground() {
        if (AppStatus.getMode() == 0 &&
                AppStatus.isActive(stockInfo)) {
            TimerManager.start(getHandler());
        }

        if (getVisibility() == VISIBLE) {
            super.onForeground();
        }
    }

    @Override
    public void onBackground() {
        // Unlike the start condition, the stop needs only mode 0. A timer started under the
        // stricter check is therefore always stopped.
        super.onBackground();
        if (AppStatus.getMode() == 0) {
            TimerManager.stop(getHandler());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Turns off the inherited background drawing and clears the view's own background, so
        // whatever lies behind the view shows through.
        setDrawBg(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 调整scale刻度值的位置
     *
     * @param param
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // Runs after super, so the scales present on the tech unit's cursor at that point each get
        // applyTimeScale again.
        super.parseRuntimeParam(param);
        initTouchSlop();
    }

    /**
     * 获取CurveColumnCursor中的scale，并试用时间scale
     */
    private void initTouchSlop() {
        // Each level is null-checked, so a missing unit, cursor or scale list makes this a no-op
        // rather than an error.
        CurveSubChart techUnit = getTechUnit();
        if (techUnit != null) {
            ChartNode curveCursor = techUnit.getCursor();
            if (curveCursor != null) {
                List<CurveScale> curveScales = curveCursor.getScales();
                if (curveScales != null) {
                    for (CurveScale curveScale : curveScales) {
                        curveScale.applyTimeScale();
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        int[] color = ColorTable.values;
        // The density is copied into denser, which is used only for the sub-chart price
        // container's right margin: 2 * density, for example 6 px at density 3.
        float density = DisplayDensity.density;
        float denser = density;

        // timeRoot takes the rid, and the sub-chart and both cursor colour sets are keyed by the
        // same rid, so all parts follow one page id.
        final ChartLayer timeRoot = new ChartLayer();
        timeRoot.setOrientation(1);
        timeRoot.setRid(rid);

        CurveLayout.ChartLayoutParams timeLp = new CurveLayout.ChartLayoutParams();
        timeLp.weight = 66;
        timeLp.width = -1;
        timeLp.height = -1;
        timeRoot.setLayoutParams(timeLp);

        // 时间曲线体
        CurveLayout lyCurve = new CurveLayout();
        CurveLayout.ChartLayoutParams layCurvelp = new CurveLayout.ChartLayoutParams();
        layCurvelp.width = -1;
        layCurvelp.height = -2;
        lyCurve.setLayoutParams(layCurvelp);

        // 价格容器
        CurveContainer timePrice = new CurveContainer();
        CurveLayout.ChartLayoutParams priceLp = new CurveLayout.ChartLayoutParams();
        priceLp.width = -2;
        priceLp.height = -2;
        priceLp.leftMargin = color[29];
        timePrice.setLayoutParams(priceLp);
        // timePrice names timeRoot as parent and is registered as its container, yet it is added
        // as a child of lyCurve rather than of timeRoot itself.
        timePrice.setParent(timeRoot);
        timePrice.setTextSize(color[4]);
        timePrice.setTimeMode(true);

        timeRoot.setContainer(timePrice);

        lyCurve.addChild(timePrice);

        // 查价线
        ChartNode lyCurveCursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 2);
        CurveLayout.ChartLayoutParams paramsCursor = new CurveLayout.ChartLayoutParams();
        paramsCursor.height = -1;
        paramsCursor.width = -1;
        paramsCursor.leftMargin = color[30];
        lyCurveCursor.setLayoutParams(paramsCursor);
        // Both cursors pull their colours from ColorTable for the same rid.
        lyCurveCursor.setCursorColors(ColorTable.getCursorColors(rid));
        lyCurveCursor.setParent(timeRoot);
        lyCurveCursor.setBackgroundRes(R.color.bid_background_color);

        timeRoot.setCursor(lyCurveCursor);

        // 时间主窗口中加入曲线体和查价线
        timeRoot.addChild(lyCurve);
        timeRoot.addChild(lyCurveCursor);
        // 时间主窗口 end

        // 副表行情Unit
        CurveSubChart techUnit2 = new CurveSubChart(rid);
        techUnit2.setOrientation(1);
        techUnit2.setPageId(rid);
        CurveLayout.ChartLayoutParams techUnitLp2 = new CurveLayout.ChartLayoutParams();
        techUnitLp2.weight = 33;
        techUnitLp2.width = -1;
        techUnitLp2.height = -1;
        techUnitLp2.gravity = 2;
        techUnit2.setLayoutParams(techUnitLp2);
        // 加入副图
        // 价格容器
        CurveContainer techprice = new CurveContainer();
        techprice.setAlignMode(0);
        CurveLayout.ChartLayoutParams techPricelp = new CurveLayout.ChartLayoutParams();
        techPricelp.width = -1;
        techPricelp.height = -2;
        techPricelp.leftMargin = color[31];
        techPricelp.rightMargin = (int) (2 * denser);
        techprice.setLayoutParams(techPricelp);
        techprice.setParent(techUnit2);
        techprice.setTechMode(true);
        techprice.setTextSize(color[4]);

        techUnit2.setContainer(techprice);
        // 加入查价
        ChartNode techLycurveCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 2);
        CurveLayout.ChartLayoutParams paramsCurvetechCursor = new CurveLayout.ChartLayoutParams();
        paramsCurvetechCursor.height = -1;
        paramsCurvetechCursor.width = -1;
        paramsCurvetechCursor.leftMargin = color[32];
        // The right margin is the sum of two table entries, color[6] plus color[33].
        paramsCurvetechCursor.rightMargin = color[6] + color[33];
        techLycurveCursor.setLayoutParams(paramsCurvetechCursor);
        techLycurveCursor.setCursorColors(ColorTable.getCursorColors(rid));
        techLycurveCursor.setParent(techUnit2);
        techLycurveCursor.setBackgroundRes(R.color.bid_background_color);
        techUnit2.setCursor(techLycurveCursor);

        // 副表主窗口中加入价格容器、查价线
        techUnit2.addChild(techprice);
        techUnit2.addChild(techLycurveCursor);
        // A vertical scale of size 3 aligned right, which marks indexes 0 and 2 as hidden and is
        // attached to the sub-chart's column cursor.
        CurveScale scale1 = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams layoutParams = new CurveLayout.ChartLayoutParams();
        scale1.setLayoutParams(layoutParams);
        scale1.setParent((CurveElement) techUnit2);
        scale1.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale1.setTextAlign(Paint.Align.RIGHT);
        scale1.setFlagO(false);
        scale1.setSize(3);
        scale1.setHiddenIndexes(new int[]{0, 2});
        scale1.setTextSize(color[44]);
        techLycurveCursor.addScale(scale1);

        // This horizontal time scale is parented to timeRoot but is added to the sub-chart
        // cursor's scale list. That list is where initTouchSlop finds it and applies the time
        // scale a second time.
        CurveScale scale2 = new CurveScale(1, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams layoutParams2 = new CurveLayout.ChartLayoutParams();
        scale2.setLayoutParams(layoutParams2);
        scale2.setParent((CurveElement) timeRoot);
        scale2.setValueFlag(false);
        scale2.setTextSize(color[44]);
        scale2.setTextMode(true);
        // The time scale is applied once here at build time. parseRuntimeParam applies it again
        // later through initTouchSlop.
        scale2.applyTimeScale();

        techLycurveCursor.addScale(scale2);

        // curveRootView comes from the superclass. Adding timeRoot before techUnit2 puts the time
        // layer first.
        curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams titleLp = new CurveLayout.ChartLayoutParams();
        titleLp.width = -1;
        titleLp.height = -1;
        curveRootView.setLayoutParams(titleLp);
        curveRootView.addChild(timeRoot);
        curveRootView.addChild(techUnit2);
    }
}
