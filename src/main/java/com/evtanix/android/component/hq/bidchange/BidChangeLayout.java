/*
 * Keeps a cached array of chart points for one stock, fed by a StockDataRequest callback, and
 * redraws it through a child BidChangeLineLayout. A full update replaces the cache after sorting
 * it by position. A history update adds "add" points to the cache and swaps in "change" points at
 * matching positions, while a first point with action "clear" drops the cache. Each clearing path
 * calls updateView with code -2, which the child treats as clear. onForeground starts the
 * subscription at most once until onBackground cancels it, and both depend on onFinishInflate
 * having created the request and found the child view.
 */
package com.evtanix.android.component.hq.bidchange;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartLine;
import unnamed.ChartPoint;
import unnamed.DataRequester;
import unnamed.StockDataRequest;
import unnamed.ThemeUtils;
import unnamed.Logger2;

public class BidChangeLayout extends LinearLayout implements DataRequester.Callback<ChartPoint[]> {

    /**
     * Stroke width passed to both chart lines built in drawChart.
     */
    public static final int LINE_WIDTH = 3;

    /**
     * Status the child reads as draw; any other value, such as -2, makes it clear the chart.
     */
    public static final int CODE_SUCCESS = 0; //无异常

    /**
     * Loaded once for the class; index 0 is the default stock, so the array needs at least one
     * entry.
     */
    private static final String[] stockCodes = StockDataRequest.Codes.getStockCodes();

    /**
     * True while no subscription is live, so onForeground sends one request per foreground period.
     */
    private boolean needRequest = true;

    private StockDataRequest dataRequest;

    private ChartPoint[] chartData;

    private BidChangeLineLayout lineLayout;

    private int lineColor;

    private String reqStock;

    public BidChangeLayout(Context context) {
        super(context);
    }

    public BidChangeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BidChangeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onReceiveData(ChartPoint[] data, boolean isHistory) {
        onReceiveData(data, isHistory, false);
    }

    /**
     * Data is normalized here and again after merging, so drawChart sees the same normalized form
     * whichever branch built the cache.
     */
    public void onReceiveData(ChartPoint[] data, boolean isHistory, boolean isClear) {
        Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive today chart data, append = " + isHistory + ", isHistory = " + isClear);
        data = ChartPoint.ChartPointUtil.normalize(data);

        if (data != null && data.length > 0) {
            // 检车是否是清空数据的消息 因为有专门的消息说明清空数据了
            if ("clear".equals(data[0].getAction())) {
                lineLayout.updateView(-2, null, null);
                chartData = null;
                Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive clear action and we clear data.");
            } else {
                // Null points and actions other than "add" or "change" are dropped. Appending runs
                // before replacing, so a change in the same batch can target a point that batch
                // just added.
                if (isHistory) {
                    List<ChartPoint> addData = new ArrayList<>();
                    List<ChartPoint> changeData = new ArrayList<>();
                    for (ChartPoint cev : data) {
                        if (cev == null) {
                            continue;
                        }
                        if ("add".equals(cev.getAction())) {
                            addData.add(cev);
                        } else if ("change".equals(cev.getAction())) {
                            changeData.add(cev);
                        }
                    }
                    appendData(addData);
                    replaceData(changeData);
                } else {
                    // A full snapshot replaces the cache outright, sorted so that later appends
                    // and replace scans work from its tail.
                    ChartPoint.ChartPointUtil.sortByPosition(data);
                    chartData = data;
                }
                chartData = ChartPoint.ChartPointUtil.normalize(chartData);
                if (chartData != null) {
                    drawChart(chartData);
                }
            }
        } else {
            // An empty full snapshot clears both chart and cache, while an empty history batch
            // leaves both untouched.
            if (!isHistory) {
                chartData = data;
                lineLayout.updateView(-2, null, null);
            }
            Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive empty data, append = " + isHistory);
        }
    }

    /**
     * 合并数据
     */
    private void appendData(List<ChartPoint> addData) {
        // 过滤掉比缓存的大的数据
        if (addData.size() > 0) {
            ChartPoint[] cacheChartData = chartData;
            int oldLength = cacheChartData != null ? cacheChartData.length : 0;
            if (oldLength > 0) {
                ChartPoint lastItem = cacheChartData[oldLength - 1];
                if (lastItem != null && lastItem.getPosition() != null) {
                    // The last cached point's position is the cutoff given to filterAfter; with no
                    // cache, or a null position, no filtering happens.
                    addData = ChartPoint.ChartPointUtil.filterAfter(addData, lastItem.getPosition());
                }
            }
            if (addData.size() <= 0) {
                Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive append data but after filter add list is empty");
                // Returning here leaves chartData unchanged, and onReceiveData still redraws it.
                return;
            }

            // For example, 3 cached points and 2 adds left after filtering give a 5-slot array:
            // old points at 0..2, new ones at 3..4, then the whole array is sorted by position.
            ChartPoint[] cacheData = new ChartPoint[oldLength + addData.size()];
            if (cacheChartData != null && cacheChartData.length > 0) {
                System.arraycopy(cacheChartData, 0, cacheData, 0, oldLength);
            } else {
                // With no cache, the new array holds only the add points.
                Logger2.error("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive append data but cached data is null");
            }
            System.arraycopy(addData.toArray(new ChartPoint[addData.size()]), 0, cacheData, oldLength, addData.size());

            ChartPoint.ChartPointUtil.sortByPosition(cacheData);
            chartData = cacheData;
        } else {
            Logger2.info("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): no add data. ");
        }
    }

    /**
     * 替换数据
     */
    private void replaceData(List<ChartPoint> changeData) {
        if (changeData.size() > 0) {
            // Change points need a cached chart to target; with no cache there is nothing to replace.
            ChartPoint[] cacheData = chartData;
            if (cacheData == null) {
                Logger2.error("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): receive change data but cached data is null");
                return;
            }
            // Labeled so a change point that cannot be found moves straight on to the next change
            // point.
            search:
            for (ChartPoint cev : changeData) {
                if (cev == null || cev.getPosition() == null || cev.getPosition() < 0) {
                    continue;
                }
                // Scans from the tail and stops at the first cached position below the target, so
                // it finds a match only when the cache is in ascending position order. With
                // positions 0,1,2,3, a change at 2 checks 3, then replaces index 2; a change at 5
                // stops at once on 3 and is logged as failed.
                for (int i = cacheData.length - 1; i >= 0; i--) {
                    ChartPoint chartPoint = cacheData[i];
                    if (chartPoint == null || chartPoint.getPosition() == null) {
                        continue;
                    }
                    if (chartPoint.getPosition() - cev.getPosition() == 0) {
                        // Writes into the chartData array itself; no new array is made.
                        cacheData[i] = cev;
                        Logger2.info("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): replace success, position = " + cev.getPosition());
                        break;
                    } else if (chartPoint.getPosition() < cev.getPosition()) {
                        // 找到一个大的 那就表示没有了 直接找下一个
                        Logger2.error("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): replace failed, position = " + cev.getPosition());
                        continue search;
                    }
                }
            }
        } else {
            Logger2.info("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): no change data. ");
        }
    }

    private void drawChart(ChartPoint[] data) {
        // Stores the data as the cache so initTheme can redraw it later.
        chartData = data;
        List<Float> areaData = toFloatList(chartData);
        List<ChartLine> areaCls = new ArrayList<>();
        // Both lines share one float list. This one is drawn unfilled with visible points, and its
        // color is then set from the gradient theme color, replacing lineColor; the second line is
        // filled and keeps lineColor.
        ChartLine area = new ChartLine(areaData, false, LINE_WIDTH, lineColor, true);
        area.setFilled(false);
        area.setPointsVisible(true);
        area.setLineColor(ThemeUtils.getThemeColor(getContext(), R.color.gradient));
        area.setLineStyle(0);
        areaCls.add(area);

        List<ChartLine> lineCls = new ArrayList<>();
        ChartLine line = new ChartLine(areaData, false, LINE_WIDTH, lineColor, false);
        line.setFilled(true);
        lineCls.add(line);

        // The first list becomes the child chart's left lines and the second its right lines.
        lineLayout.updateView(CODE_SUCCESS, areaCls, lineCls);
    }

    @Override
    public void onEmptyData() {
        // Same effect as an empty full snapshot: cache dropped and chart cleared.
        chartData = null;
        lineLayout.updateView(-2, null, null);
    }

    private List<Float> toFloatList(ChartPoint[] data) {
        List<Float> cacheData = new ArrayList<>(data.length);
        for (ChartPoint cev : data) {
            // Null points or values map to 0 and negatives clamp to 0, so values -1.5, null, 2
            // become 0, 0, 2.
            float val = cev != null && cev.getValue() != null ? cev.getValue() : 0;
            cacheData.add(Math.max(val, 0));
        }
        return cacheData;
    }

    public void sendRequest(boolean isSubscribe) {
        Logger2.info("DpBidYDChartLayout", "today req send, isSubscribe: " + isSubscribe);
        // The stock code is set before both request and cancel, always through getReqStock.
        dataRequest.setStockCode(getReqStock());
        if (isSubscribe) {
            dataRequest.request();
        } else {
            dataRequest.cancel();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The request and its listener are created here, so sendRequest must not run before
        // inflation finishes.
        dataRequest = new StockDataRequest("1A0001");
        dataRequest.setListener(this);
        // Resolved only here, at inflation.
        lineColor = ThemeUtils.getThemeColor(getContext(), R.color.blue_4691EE);
        initViews();
    }

    public void onForeground() {
        // Keeps repeated foreground calls from resubscribing while a subscription is live.
        if (needRequest) {
            sendRequest(true);
            needRequest = false;
        }
        initTheme();
    }

    private void initViews() {
        reqStock = stockCodes[0];
        // onReceiveData and drawChart dereference lineLayout, so data must only arrive after this
        // runs.
        lineLayout = findViewById(R.id.bidchangelinelayer);
    }

    public void initTheme() {
        // 画线的相关属性需要重新设置
        if (lineLayout != null) {
            // Rebuilding the lines re-reads the gradient theme color for the point line.
            if (chartData != null) {
                drawChart(chartData);
            }
            lineLayout.initTheme();
        }
    }

    String getReqStock() {
        // Falls back to the first known stock code when none is set.
        if (TextUtils.isEmpty(reqStock)) {
            reqStock = stockCodes[0];
        }
        return reqStock;
    }

    public void onBackground() {
        // Cancels and re-arms the flag so the next onForeground subscribes again.
        sendRequest(false);
        needRequest = true;
    }

}
