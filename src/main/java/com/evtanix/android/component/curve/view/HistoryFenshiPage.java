/*
 * Builds a two-part curve view, a main chart driven by a cross cursor above a sub chart driven by
 * a column cursor, and links it to a KlineUnit, a CurveDataBlock and a data position. initView
 * creates the chart and its cursors, scales, floaters and marker container, then hands both charts
 * to curveRootView. setKlineUnit, setDataPos, setCursorListener and setNoDataTextView reach the
 * chart only while it exists, so values set before initView or after removal stay in the fields
 * alone. onForeground reads the value at dataPos to set the chart's history time and today flag,
 * onBackground pauses and stops the unit, and onRemove and detaching release the chart and drop
 * it.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ColorTable;
import unnamed.CurveBoundaryListener;
import unnamed.CurveChart;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveCursorListener;
import unnamed.CurveDataBlock;
import unnamed.CurveKlineLayer;
import unnamed.CurveLayout;
import unnamed.CurveMarkerImpl;
import unnamed.CurveSubChart;
import unnamed.ClockManager;
import unnamed.DisplayDensity;
import unnamed.KlineUnit;
import unnamed.Logger;

public class HistoryFenshiPage extends CurveSurfaceView {
    private CurveDataBlock klineCurveObj;
    private CurveChart chart;
    private KlineUnit klineUnit;
    private int dataPos;

    public HistoryFenshiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HistoryFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFenshiPage(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setIsNeedShadowBg(false);
        int colorTable[] = ColorTable.sizes;
        // Example: density 2.0 gives 16, so the cursors get 8-pixel left and bottom margins; a
        // density of 0 or less falls back to 10, giving 5.
        int cursorMargin = (int) (DisplayDensity.density > 0 ? (8 * DisplayDensity.density) : 10);
        /* 主图 */
        chart = new CurveChart();
        chart.setLayoutType(1);
        chart.setRid(rid);
        chart.setActive(true);
        CurveLayout.LayoutParams chartLp = new CurveLayout.LayoutParams();
        chartLp.fixedHeight = 68;
        chartLp.width = -1;
        chartLp.height = -1;
        chart.setLayoutParams(chartLp);

        // 主图标题
        CurveLayout headLauout = new CurveLayout();
        CurveLayout.LayoutParams lp = new CurveLayout.LayoutParams();
        lp.width = -1;
        lp.height = -2;
        headLauout.setLayoutParams(lp);


        /* 光标 */
        CurveCrossCursor crossCursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 4);
        // The cross cursor starts disabled; its floaters and scales are attached below, but
        // nothing in this method enables it.
        crossCursor.setCursorEnabled(false);
        lp = new CurveLayout.LayoutParams();
        lp.height = -1;
        lp.width = -1;
        lp.marginLeft = cursorMargin / 2;
        lp.marginBottom = cursorMargin / 2;
        lp.marginRight = (int) (8 * DisplayDensity.density);
        crossCursor.setLayoutParams(lp);
        crossCursor.setCursorPadding((int) (3 * DisplayDensity.density));
        crossCursor.setDrawSize(6);
        crossCursor.setChartHost(chart);
        crossCursor.setParentElement(chart);
        chart.addCursor(crossCursor);

        /* 顶部浮窗 */
        CurveFloater cursorFloater = new CurveFloater(0);
        cursorFloater.setParentElement(chart);
        cursorFloater.setFloaterType(2);
        cursorFloater.useFontCenter = true;
        cursorFloater.setCursorLocked(true);
        // The binder is registered on the cursor itself, with that cursor as its argument, not on
        // the floater.
        crossCursor.addCursorListener(new CurveCursorBinder(crossCursor));
        cursorFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        cursorFloater.setCornerRadius(colorTable[49]);
        crossCursor.addFloater(cursorFloater);

        /* 光标纵坐标刻度 */
        CurveScale crossScaleLeft = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        lp = new CurveLayout.LayoutParams();
        lp.width = colorTable[0];
        lp.height = -2;
        crossScaleLeft.setLayoutParams(lp);
        crossScaleLeft.setParentElement(chart);

        crossScaleLeft.setTextAlign(Paint.Align.LEFT);
        crossScaleLeft.setTextSize(colorTable[44]);
        crossCursor.addScale(crossScaleLeft);
        // setCursor makes this cursor the chart's current one in addition to the addCursor
        // registration above; both refer to the same object.
        chart.setCursor(crossCursor);


        /* 独立刻度 */
        CurveScale scaleRight = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        lp = new CurveLayout.LayoutParams();
        lp.paddingLeft = (int) (3 * DisplayDensity.density);
        lp.paddingRight = (int) (3 * DisplayDensity.density);
        scaleRight.setLayoutParams(lp);
        scaleRight.setParentElement(chart);
        scaleRight.setAutoFlag(true);
        scaleRight.setAlign(CurveScale.ScaleAlign.RIGHT);
        scaleRight.setExcludedIndex(1);
        scaleRight.setTextSize(colorTable[44]);
        // The right scale shares the cross cursor with the left one, and it is the only scale in
        // this page with the auto flag set.
        crossCursor.addScale(scaleRight);

        /* 光标横坐标刻度 */
        CurveScale crossScaleBottom = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        lp = new CurveLayout.LayoutParams();
        crossScaleBottom.setLayoutParams(lp);
        crossScaleBottom.setParentElement(chart);
        crossScaleBottom.setValueFlag(false);
        lp = new CurveLayout.LayoutParams();
        lp.marginTop = (int) (2 * DisplayDensity.density);
        crossScaleBottom.setLayoutParams(lp);
        crossScaleBottom.setTextSize(colorTable[49]);
        crossCursor.addScale(crossScaleBottom);

        // Top and bottom floaters go into separate slots on the cross cursor; the bottom one
        // differs by floater type 3 and by having its stroke turned off.
        CurveFloater topXFloater = new CurveFloater(1);
        topXFloater.setParentElement(chart);
        topXFloater.setCornerRadius(colorTable[49]);
        topXFloater.useFontCenter = true;
        crossCursor.addTopFloater(topXFloater);

        CurveFloater bottomXFloater = new CurveFloater(3);
        bottomXFloater.setFloaterType(3);
        bottomXFloater.setParentElement(chart);
        bottomXFloater.setCornerRadius(colorTable[49]);
        bottomXFloater.useFontCenter = true;
        bottomXFloater.setStrokeEnabled(false);
        crossCursor.addBottomFloater(bottomXFloater);

        /* 副图 */
        CurveSubChart subChart = new CurveSubChart(rid);
        subChart.setLayoutType(1);
        subChart.setRid(rid);
        CurveLayout.LayoutParams lp_sub = new CurveLayout.LayoutParams();
        lp_sub.fixedHeight = 32;
        lp_sub.width = -1;
        lp_sub.height = -1;
        lp_sub.marginTop = (int) DisplayDensity.density;
        subChart.setLayoutParams(lp_sub);

        /* 光标 */
        CurveColumnCursor columnCursor = new CurveColumnCursor(CurveCursor.Mode.Cursor, 2, 4);
        lp = new CurveLayout.LayoutParams();
        lp.height = -1;
        lp.width = -1;
        lp.marginRight = (int) (1 * DisplayDensity.density);
        lp.marginLeft = cursorMargin / 2;
        lp.marginTop = (int) (1 * DisplayDensity.density);
        lp.marginBottom = cursorMargin / 2;
        columnCursor.setLayoutParams(lp);

        columnCursor.setDrawSize(4);
        columnCursor.setParentElement(subChart);
        columnCursor.setCursorEnabled(false);
        columnCursor.setChartHost(subChart);
        subChart.setCursor(columnCursor);
        // As on the main chart, the column cursor is both the current cursor and a registered one.
        subChart.addCursor(columnCursor);
        CurveFloater columnCursorFloater = new CurveFloater(0);
        columnCursorFloater.setParentElement(subChart);
        columnCursorFloater.setFloaterType(2);
        columnCursorFloater.setCursorLocked(true);
        columnCursorFloater.useFontCenter = true;
        columnCursor.addCursorListener(new CurveCursorBinder(columnCursor));
        columnCursorFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        columnCursorFloater.setCornerRadius(colorTable[49]);
        columnCursor.addFloater(columnCursorFloater);

        /* 描绘器 */
        CurveContainer markImpl = new CurveMarkerImpl();
        lp = new CurveLayout.LayoutParams();
        lp.height = -2;
        lp.width = -1;
        lp.marginLeft = 2;
        lp.paddingLeft = colorTable[23];
        lp.paddingRight = colorTable[23];
        lp.marginBottom = 2;
        markImpl.setShadowEnabled(false);

        markImpl.setLayoutParams(lp);
        markImpl.setParentElement(subChart);
        markImpl.setMarkerSize(colorTable[49]);
        columnCursor.addContainer(markImpl);
        // The cast requires CurveMarkerImpl to implement CurveBoundaryListener.Callback; otherwise
        // initView throws ClassCastException here.
        subChart.setBoundaryCallback((CurveBoundaryListener.Callback) markImpl);

        /* 副图纵坐标刻度 */
        CurveScale subScaleRight = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        lp = new CurveLayout.LayoutParams();
        subScaleRight.setLayoutParams(lp);
        subScaleRight.setParentElement(subChart);
        subScaleRight.setAlign(CurveScale.ScaleAlign.RIGHT);
        subScaleRight.setTextAlign(Paint.Align.RIGHT);
        subScaleRight.setFlagO(true);
        subScaleRight.setTextSize(colorTable[49]);
        columnCursor.addScale(subScaleRight);

        curveRootView.setLayoutType(1);
        lp = new CurveLayout.LayoutParams();
        lp.height = -1;
        lp.width = -1;
        curveRootView.setLayoutParams(lp);

        // The main chart is added before the sub chart.
        curveRootView.addChart(chart);
        curveRootView.addSubChart(subChart);
    }

    /**
     * Stores the unit and forwards it to the chart if one exists; initView does not forward the
     * stored unit, so a unit set before initView reaches the chart only on a later call.
     */
    public void setKlineUnit(KlineUnit unit) {
        this.klineUnit = unit;
        if (chart != null) {
            chart.setKlineUnit(klineUnit);
        }
    }

    /**
     * Same pattern as setKlineUnit: the position is kept even without a chart, and getHistoryTime
     * reads this field, not the chart.
     */
    public void setDataPos(int pos) {
        dataPos = pos;
        if (chart != null) {
            chart.setDataPos(dataPos);
        }
    }

    @Override
    public void onForeground() {
        // Runs before super.onForeground, so the chart already holds its history time and the
        // today flag set inside getHistoryTime when the superclass call runs.
        initTouchSlop();

        setDrawBg(false);
        setCursorVisible(false);
        if (chart != null) {
            chart.setActive(true);
            if (chart.getRootNode() != null) {
                // Clears the root node's listener each time the page comes to the foreground.
                chart.getRootNode().setListener(null);
            }
        }
        super.onForeground();
    }

    /**
     * Only passes the result of getHistoryTime to the chart, and only when a chart exists.
     */
    private void initTouchSlop() {
        if (chart != null) {
            chart.setHistoryTime(getHistoryTime());
        }
    }

    @Override
    public void onBackground() {
        // The superclass runs first, then the unit is paused and stopped.
        super.onBackground();
        bindUnits();
    }

    /**
     * Order: pause the unit, mark its layer as needing refresh, stop it, then turn auto refresh
     * on; with no unit set this does nothing.
     */
    private void bindUnits() {
        if (klineUnit != null) {
            klineUnit.setPaused(true);
            CurveKlineLayer layer = klineUnit.getKlineLayer();
            if (layer != null) {
                layer.setNeedRefresh(true);
            }
            klineUnit.stop();
            klineUnit.setAutoRefresh(true);
        }
    }

    public String getHistoryTime() {
        String date = "";
        if (klineCurveObj != null) {
            CurveDataBlock.CurveLine xItems = klineCurveObj.getLine(1);
            double[] xValues = null;
            if (xItems != null) {
                xValues = xItems.getValues();
            }
            int nClosePos = dataPos;
            int dateInt = 0;

            if (xValues != null && nClosePos < xValues.length && nClosePos >= 0) {
                // The cast to int drops any fractional part before the value becomes the date
                // string.
                dateInt = (int) xValues[nClosePos];
            }
            // Date reads this value as epoch milliseconds.
            long nowTime = ClockManager.getInstance().getServerTime(true);
            // SimpleDateFormat uses the device's default time zone here, so nowDate follows local
            // calendar days.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String nowDate = sdf.format(new Date(nowTime));
            if (dateInt != 0) {
                date = dateInt + "";
            }

            if (TextUtils.equals(nowDate, date)) {
                if (chart != null) {
                    chart.setTodayFlag(true);
                }
            } else {
                if (chart != null) {
                    chart.setTodayFlag(false);
                }
            }
            Logger.d("curveview", " HistoryFenshiPage  getHistoryTime  date: " + date + "  dataPos: " + dataPos);
        }
        return date;
    }

    public void setKlineCurveObj(CurveDataBlock klineCurveObj) {
        this.klineCurveObj = klineCurveObj;
    }

    /**
     * Listeners are added to the chart, not replaced; without a chart the listener is not kept.
     */
    public void setCursorListener(CurveCursorListener cursorListener) {
        if (chart != null) {
            chart.addCursorListener(cursorListener);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Runs before the chart is dropped, so the -1 position still reaches it.
        setDataPos(-1);
        if (chart != null) {
            chart.setReleased(true);
            chart.addCursorListener(null);
            chart.setActive(false);
            chart.setKlineUnit(null);
            // After this, the setters only update fields until initView creates a new chart.
            chart = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same release steps as onRemove; whichever runs second finds chart null and skips the
        // chart part.
        setDataPos(-1);
        if (chart != null) {
            chart.setReleased(true);
            chart.setActive(false);
            chart.addCursorListener(null);
            chart.setKlineUnit(null);
            chart = null;
        }

    }

    public int getDataPos() {
        return dataPos;
    }

    /**
     * Without a chart the view is not stored anywhere.
     */
    public void setNoDataTextView(TextView textView) {
        if (chart != null) {
            chart.setNoDataView(textView);
        }
    }
}
