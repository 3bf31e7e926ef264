/*
 * Hosts a vertical K-line chart page: a main K-line curve with an attached axis sits above a
 * technical-indicator curve with its own cursor, and initView builds both and adds them to the
 * root curve view. Both curves report downloaded packets back to this page. For each packet it
 * clears the pending request. For K-line data it also works out the visible date span and the
 * pixel boundaries of the range stored by setParams, passes both to a FormStockPageContain parent,
 * and then forwards the packet to any outside receiver. drawData takes boundary pixels from the
 * per-zoom bar edges in xPosList, so calculateXpos must fill that list before drawData can find
 * them.
 */
package com.evtanix.android.view.formstock.formlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AxisCurveView;
import unnamed.ChartDataFactory;
import unnamed.CurveColumnCursor;
import unnamed.CurveDataBlock;
import unnamed.CurveLayout;
import unnamed.JetonDataPacket;
import unnamed.KlineCurveView;
import unnamed.KlineResourceManager;
import unnamed.TechCurveView;

/**
 * K线图视图
 */
public class VerticalFormStockKlinePage extends CurveSurfaceView implements KlineCurveView.DataReceiver, TechCurveView.DataReceiver {

    private KlineCurveView klineView;// k线视图
    private TechCurveView techView;
    private AxisCurveView axisCurve;// 坐标轴
    private CurveColumnCursor techCursor;
    private KlineCurveView.DataReceiver klineDataReceiver;// 主图下载返回的数据接收器
    private TechCurveView.DataReceiver techDataReceiver;// 副图下载返回的数据接收器
    /**
     * Set only by setParams: onForeground hands stockTime and period to the K-line view, and
     * drawData looks up rangeStart and rangeEnd in the time line.
     */
    private double stockTime;
    private int period;
    private double rangeStart;
    private double rangeEnd;
    private int count;

    public VerticalFormStockKlinePage(Context context) {
        super(context);

    }

    public VerticalFormStockKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalFormStockKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KlineCurveView.DataReceiver getKlineDataReceive() {
        return klineDataReceiver;
    }

    public void setKlineDataReceive(KlineCurveView.DataReceiver klineDataReceiver) {
        this.klineDataReceiver = klineDataReceiver;
    }

    public TechCurveView.DataReceiver getTechDataReceive() {
        return techDataReceiver;
    }

    public void setTechDataReceive(TechCurveView.DataReceiver techDataReceiver) {
        this.techDataReceiver = techDataReceiver;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Touches are handled by this view itself, and the base background drawing is turned off
        // in favour of a transparent colour.
        handleTouchSelf = true;
        setDrawBg(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void reCalculateAxisPos() {
        // Recompute the axis, then run drawData again on the packet already held so the date span
        // and boundaries are reported anew; a null packet makes drawData report -1 values.
        axisCurve.recalculate();
        JetonDataPacket packet = klineView.getData();
        drawData(packet);
    }


    public void calculateXpos() {
        // Turns each zoom level's bar centres into bar edges: every centre is shifted left by half
        // the bar width, and one extra edge is added at the last centre plus half. For example,
        // centres {10, 20, 30} with width 8 become {6, 16, 26, 34}, so n bars give n + 1 edges.
        xPosList.clear();
        List list = getAxisPosList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                float[] f = (float[]) list.get(i);
                float value = KlineResourceManager.getKlineWidth(i, rid);
                float[] newf = null;
                // A null entry stays null in the list, so list positions still match zoom levels.
                if (f != null) {
                    newf = new float[f.length + 1];
                    for (int m = 0; m < f.length; m++) {
                        newf[m] = f[m] - value / 2;
                    }
                    newf[f.length] = f[f.length - 1] + value / 2;
                }
                xPosList.add(newf);
            }
        }
    }

    /**
     * One entry per zoom level, in the same order as getAxisPosList(); drawData indexes it with
     * zoomIndex.
     */
    private List<float[]> xPosList = new ArrayList<float[]>();

    public List<float[]> getxPosList() {
        return xPosList;
    }


    @Override
    public void initView() {
        // Panning is off, and the zoom starts at the factory default, which drawData later uses to
        // pick an xPosList entry.
        moveEnabled = false;
        zoomIndex = ChartDataFactory.getDefaultZoomIndex();
        klineView = new KlineCurveView();
        klineView.setMeasureFlag(1);
        klineView.setRid(rid);
        CurveLayout.ChartLayoutParams p = new CurveLayout.ChartLayoutParams();
        p.width = -1;
        p.height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        klineView.setLayoutParams(p);
        klineView.setShowTitle(false);
        //坐标
        axisCurve = new AxisCurveView(null, 1, 1);
        CurveLayout.ChartLayoutParams axis = new CurveLayout.ChartLayoutParams();
        axis.height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        axis.width = -1;
        axis.position = 0;
        axisCurve.setLayoutParams(axis);
        axisCurve.setOffset(0, 0);
        axisCurve.attachCurve(klineView);
        klineView.addChild(axisCurve);
        klineView.setAxis(axisCurve);

        //技术指标
        techView = new TechCurveView(rid);
        techView.setMeasureFlag(1);
        techView.setRid(rid);
        CurveLayout.ChartLayoutParams t = new CurveLayout.ChartLayoutParams();
        t.width = -1;
        t.height = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        // The indicator view gets a top margin equal to its own height.
        t.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        techView.setLayoutParams(t);

        //副图坐标轴
        techCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 1, 1);
        CurveLayout.ChartLayoutParams tp = new CurveLayout.ChartLayoutParams();
        tp.height = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        tp.width = -1;
        techCursor.setLayoutParams(tp);
        techCursor.setDataElement(techView);
        techView.addChild(techCursor);
        techView.setCursor(techCursor);

        curveRootView.setMeasureFlag(1);
        CurveLayout.ChartLayoutParams c = new CurveLayout.ChartLayoutParams();
        c.width = -1;
        c.height = -1;
        curveRootView.setLayoutParams(c);
        curveRootView.addChild(klineView);
        curveRootView.addChild(techView);
        // Both curves call back into this page; outside listeners are held in separate fields and
        // called from these callbacks.
        klineView.setDataReceiver(this);
        techView.setDataReceiver(this);

    }

    @Override
    public void onKlineDataReceive(JetonDataPacket d) {
        // The pending request is cleared before drawing, and the outside receiver is called last,
        // after the date and boundaries have been pushed to the parent.
        removeMainRequest();
        drawData(d);
        notifyDraw();
        if (klineDataReceiver != null) {
            klineDataReceiver.onKlineDataReceive(d);
        }
    }

    @Override
    public void onTechDataReceive(JetonDataPacket d) {
        // Indicator data does not trigger drawData, so only K-line packets update the dates and
        // boundaries.
        removeTechRequest();
        if (techDataReceiver != null) {
            techDataReceiver.onTechDataReceive(d);
        }
    }


    /**
     * 设置K线时间、周期及区间参数
     */
    public void setParams(double stockTime, int period, double rangeStart, double rangeEnd, int count) {
        this.stockTime = stockTime;
        this.period = period;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.count = count;
    }

    /**
     * 设置K线及技术指标数据
     */
    public void receiveData(JetonDataPacket kdata, JetonDataPacket tdata) {
        // Packets are set directly on the views, with no download or receive callback in between.
        klineView.setData(kdata);
        techView.setData(tdata);
    }

    public boolean dataReceived() {
        // True only when both the K-line view and the indicator view hold a packet.
        return (klineView.getData() != null &&
                techView.getData() != null) ? true : false;
    }

    public void setDataSelf() {
        // Gives each view its current packet again, rerunning that view's setData handling on the
        // same data.
        klineView.setData(klineView.getData());
        techView.setData(techView.getData());
    }

    /**
     * 根据数据通知显示时间和区间边界
     */
    void drawData(JetonDataPacket data) {
        if (data != null && data.getDataBlock() != null) {
            CurveDataBlock.CurveLine cl = data.getDataBlock().getLine(1);
            if (cl != null) {
                double[] t = cl.getValues();
                //通知显示时间
                {
                    int startIndex = data.getRange().getStartIndex();
                    // The range end is exclusive, so subtracting one gives the last visible index.
                    int endIndex = data.getRange().getEndIndex() - 1;
                    if (startIndex >= 0 && startIndex < t.length && endIndex >= 0 && endIndex < t.length) {
                        notifyDate(t[startIndex], t[endIndex]);
                    } else {
                        notifyDate(-1, -1);
                    }
                }
                // Both searches become indices relative to the visible start. Example: t = {100,
                // 200, 300, 400, 500}, start index 1, rangeEnd 200 gives 1 - 1 = 0, and rangeStart
                // 400 gives 3 - 1 + 1 = 3, so setBoundary gets xpos[0], xpos[3] and count 3. A
                // value not in t makes binarySearch negative, which leads to the -1 fallback.
                int left = Arrays.binarySearch(t, rangeEnd) - data.getRange().getStartIndex();
                int right = Arrays.binarySearch(t, rangeStart) - data.getRange().getStartIndex() + 1;
                // If zoomIndex has no matching xPosList entry, no boundary is set at all and the
                // previous one stays.
                if (xPosList != null && zoomIndex < xPosList.size() && zoomIndex >= 0) {
                    float[] xpos = xPosList.get(zoomIndex);
                    if (left >= 0 && left < xpos.length && right >= 0 && right < xpos.length) {
                        setBoundary(xpos[left], xpos[right], right - left);
                    } else {
                        setBoundary(-1, -1, -1);
                    }
                }
            }
        } else {
            notifyDate(-1, -1);
            setBoundary(-1, -1, -1);
        }
    }

    /**
     * 设置边界值
     */
    private void setBoundary(float left, float right, int count) {
        // The same edges go to the axis and, when present, to the container parent.
        axisCurve.setLeftBoundary(left);
        axisCurve.setRightBoundary(right);
        ViewParent parent = getParent();
        if (parent instanceof FormStockPageContain) {
            ((FormStockPageContain) parent).setPeriodBoundary(left, right, count);
        }
    }

    /**
     * 通知时间
     */
    private void notifyDate(double left, double right) {
        ViewParent parent = getParent();
        if (parent instanceof FormStockPageContain) {
            ((FormStockPageContain) parent).setDate(left, right);
        }
    }

    @Override
    public void onForeground() {
        // stockTime is cut to a whole number before becoming text, so 1234.9 becomes "1234"; both
        // values are set before the base foreground handling runs.
        klineView.setStockTime(String.valueOf((long) stockTime));
        klineView.setPeriod(period);
        super.onForeground();
    }

    @Override
    public void dispatchTouchToController(MotionEvent ev) {
    }
}
