/*
 * Coordinates a market selector, a two-page pager holding a line chart and a histogram, and a
 * DataRequester that delivers ChartData arrays for the selected stock code. A full load sorts and
 * caches the array. An append adds "add" items after the last cached position and replaces
 * "change" items in place. Every accepted update redraws both pages from the cache, while a
 * "clear" action or empty data resets them. historyDate picks the mode: when it is set, live data
 * is dropped, only data flagged as history is drawn, and tab changes go to an outside listener
 * instead of re-subscribing. onBackground unsubscribes, and onForeground resubscribes only in live
 * mode.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartData;
import unnamed.ChartLine;
import unnamed.DataRequester;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class DpBidYDChartLayout extends LinearLayout implements DataRequester.Callback<ChartData[]>,
        DpBidYDCapsule.SelectChangedListener {

    //请求股票代码
    private static final String[] stockCodes = DataRequester.StockCodes.getCodes();

    //与stockCodes对应的股票字段
    private static final String[] marketNames = {"hu", "shen", "chuang"};

    public static final int LINE_WIDTH = 3;

    /**
     * 0 marks a normal update; CODE_SUCCESS - 2, i.e. -2, is passed with null data whenever both
     * charts are reset.
     */
    public static final int CODE_SUCCESS = 0;

    //对应的股票标签 0->当前最新价, 1->涨跌
    public static final int NOTE_INDEX_PRICE = 0;
    public static final int NOTE_INDEX_RISE = 1;

    /**
     * Set by onBackground and consumed by onForeground, so a return to the foreground resubscribes
     * at most once.
     */
    private boolean needRequestOnForeground = false;

    private DpBidYDCapsule capsule;

    private DpBidYDChartPager chartPager;
    private DpBidYDLineChart lineChart;
    private DpBidYDHistogram histogram;

    private int highlightColor;

    private DataRequester dataRequester;

    private DpBidYDCapsule.SelectChangedListener selectChangeListener;

    private String currentStock;

    /**
     * Null or empty means the live view. onDateChanged sets it, and sendRequest(true) clears it.
     */
    private String historyDate;

    /**
     * Full loads replace this array, appendData swaps in a longer copy, and changeData overwrites
     * entries inside it.
     */
    private ChartData[] cachedData;

    //历史盘面时，胶囊按钮切换回调
    public void setOnSelectChangeListener(DpBidYDCapsule.SelectChangedListener listener){
        // Called only while a history date is set; in live mode onSelectChanged handles the switch
        // itself.
        this.selectChangeListener = listener;
    }

    //当点击日期时触发，日期为空时代表分时图
    public void onDateChanged(String date) {
        // Resets both charts but neither requests nor unsubscribes, and cachedData is kept; fresh
        // content must arrive through onReceiveData.
        historyDate = date;
        lineChart.clearLineChart();
        histogram.clearHistogram();
    }

    //三个tab切换时的动作
    @Override
    public void onSelectChanged(int oldPosition, int newPosition) {
        // 更新重要步骤数据埋点
        String index = marketNames[oldPosition];
        // The statistics key is DpBidYDContainer.mCbasTimeStr followed by the old and new names,
        // e.g. switching from 0 to 2 records the prefix plus "hu.chuang".
        String newIndex = marketNames[newPosition];
        StatisticsUtil.record(DpBidYDContainer.mCbasTimeStr + index + "." + newIndex, true);

        // The charts are cleared before any data for the new stock arrives, so the old stock's
        // lines are not left on screen.
        currentStock = stockCodes[newPosition];
        lineChart.setLineChartNoteMarket(newPosition);
        lineChart.clearLineChart();
        histogram.clearHistogram();
        // In history mode the switch is only forwarded, and the live subscription is left
        // untouched.
        if (!TextUtils.isEmpty(historyDate)) {
            Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onSelectChanged(): current stock is ->" +
                    " " + currentStock);
            if (selectChangeListener != null) {
                selectChangeListener.onSelectChanged(oldPosition, newPosition);
            }
            return;
        }
        // The old stock's subscription is dropped first. sendRequest(true) then sets the new
        // stock, clears historyDate and requests.
        dataRequester.unsubscribe();
        sendRequest(true);
    }

    @Override
    public void onReceiveData(ChartData[] data, boolean append) {
        // Data from the requester callback is always treated as live data.
        onReceiveData(data, append, false);
    }

    public void onReceiveData(ChartData[] data, boolean append, boolean isHistoryData) {
        Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive today chart data, "
                + "append = " + append +", isHistory = " + isHistoryData);

        // Data is accepted only when its flag matches the mode: live mode takes isHistoryData
        // false, history mode takes true. Anything else is logged and dropped.
        if (!TextUtils.isEmpty(historyDate) && !isHistoryData) {
            //当前展示的为历史盘面，忽略非历史数据
            Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive real data " +
                    "when history selection");
        } else if (TextUtils.isEmpty(historyDate) && isHistoryData) {
            //当前展示的为分时界面，忽略历史数据
            Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive history data " +
                    "when real selection");
        } else {
            final ChartData[] realData = ChartData.ChartDataHelper.filterValid(data);
            if (realData != null && realData.length > 0) {
                ChartData first = realData[0];
                // Only the first item's action is checked. "clear" resets both charts and drops
                // the cache, so the next append starts from nothing.
                if ("clear".equals(first.getAction())) {
                    histogram.updateView(CODE_SUCCESS - 2, null, null);
                    lineChart.updateView(CODE_SUCCESS - 2, null, null, null);
                    cachedData = null;
                    Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive clear " +
                            "action and we clear data.");
                } else {
                    // On append, items whose action is neither "add" nor "change" are dropped.
                    // appendData runs before changeData, so a change can target a point added in
                    // the same batch.
                    if (append) {
                        final List<ChartData> addList = new ArrayList<>();
                        final List<ChartData> changeList = new ArrayList<>();
                        for (ChartData item : realData) {
                            if (item != null) {
                                if ("add".equals(item.getAction())) {
                                    addList.add(item);
                                } else if ("change".equals(item.getAction())) {
                                    changeList.add(item);
                                }
                            }
                        }
                        appendData(addList);
                        changeData(changeList);
                    } else {
                        // A full load replaces the cache outright, and item actions are not looked
                        // at.
                        ChartData.ChartDataHelper.sort(realData);
                        cachedData = realData;
                    }
                    // Redraws from the whole cache even when an append brought nothing new;
                    // updateChart does nothing when handed null.
                    updateChart(ChartData.ChartDataHelper.filterValid(cachedData));
                }
            } else {
                // An empty full load resets both charts, while an empty append leaves them as they
                // are.
                if (!append) {
                    histogram.updateView(CODE_SUCCESS - 2, null, null);
                    lineChart.updateView(CODE_SUCCESS - 2, null, null, null);
                }
                Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive empty " +
                        "data, append = " + append);
            }
        }
    }

    /**
     * Keeps only what ChartDataHelper.filterAfter returns for the last cached position, skipping
     * that filter when the last item or its position is null. Survivors are copied behind the old
     * items and the result is sorted. For example, 100 cached items plus 3 survivors give a
     * 103-slot array with the old items in 0..99 and the new ones in 100..102. With no cache, the
     * new items alone become the cache.
     */
    private void appendData(List<ChartData> list) {

        if (list.size() > 0) {
            ChartData[] oldData = cachedData;
            int length = 0;
            if (oldData != null) {
                length = oldData.length;
            }
            if (length > 0) {
                ChartData last = oldData[length - 1];
                if (last != null && last.getPosition() != null) {
                    list = ChartData.ChartDataHelper.filterAfter(list, last.getPosition());
                }
            }
            if (list.size() <= 0) {
                Logger2.info("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive append " +
                        "data but after filter add list is empty");
                return;
            }
            ChartData[] newData = new ChartData[list.size() + length];
            if (oldData != null && oldData.length > 0) {
                System.arraycopy(oldData, 0, newData, 0, length);
            } else {
                Logger2.warn("AM_DP_BID", "DpBidYDChartLayout_onReceiveData(): receive append " +
                        "data but cached data is null");
            }
            System.arraycopy(list.toArray(new ChartData[list.size()]), 0, newData,
                    length, list.size());
            ChartData.ChartDataHelper.sort(newData);
            cachedData = newData;
            return;
        }
        Logger2.info("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): no add data. ");
    }

    /**
     * For each change with a non-null, non-negative position, scans the cache from the end and
     * overwrites the first entry with the same position. Entries with a null position are passed
     * over. The scan stops at the first smaller position, which assumes positions ascend along the
     * array. With cached positions ending 98, 99, 100, a change at 99 replaces the second-last
     * entry, while a change at 150 stops at 100 and is logged as failed.
     */
    private void changeData(List<ChartData> list) {
        if (list.size() > 0) {
            ChartData[] oldData = cachedData;
            if (oldData == null) {
                Logger2.warn("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): cachedData is empty.");
                return;
            }
            for (ChartData item : list) {
                if (item != null && item.getPosition() != null) {
                    if (item.getPosition() < 0) {
                        continue;
                    }
                    for (int i = oldData.length - 1; i >= 0; i--) {
                        ChartData oldItem = oldData[i];
                        if (oldItem != null && oldItem.getPosition() != null) {
                            // Subtracting unboxes both positions, so equal values match even when
                            // they are distinct Integer objects.
                            if (oldItem.getPosition() - item.getPosition() == 0) {
                                oldData[i] = item;
                                Logger2.info("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): " +
                                        "replace success, position " + "= " + item.getPosition());
                                break;
                            }
                            if (oldItem.getPosition() < item.getPosition()) {
                                Logger2.warn("AM_DP_BID", "DpBidYDChartLayout_handleChangeData():" +
                                        " replace failed, position" + " = " + item.getPosition());
                                break;
                            }
                        }
                    }
                }
            }
            return;
        }
        Logger2.info("AM_DP_BID", "DpBidYDChartLayout_handleChangeData(): no change data. ");
    }

    /**
     * Builds two line sets from the same price list: an unfilled line and a filled line, which
     * also differ in their last constructor flag. The last item supplies the point for the line
     * chart and the bar values and bounds for the histogram.
     */
    private void updateChart(ChartData[] data) {
        if (data != null) {
            final List<Float> prices = toFloatList(data);
            final List<ChartLine> lineList1 = new ArrayList<>();
            ChartLine outer = new ChartLine(prices, false, LINE_WIDTH, highlightColor, true);
            outer.setFilled(false);
            lineList1.add(outer);
            final List<ChartLine> lineList2 = new ArrayList<>();
            ChartLine inner = new ChartLine(prices, false, LINE_WIDTH, highlightColor, false);
            inner.setFilled(true);
            lineList2.add(inner);
            float[] point = getLastPoint(data);
            int[] histData = getPillarValues(data);
            int[] bounds = getLastBounds(data);
            histogram.updateView(CODE_SUCCESS, bounds, histData);
            lineChart.updateView(CODE_SUCCESS, point, lineList1, lineList2);
        }
    }

    @Override
    public void onEmptyData() {
        histogram.updateView(CODE_SUCCESS - 2, null, null);
        lineChart.updateView(CODE_SUCCESS - 2, null, null, null);
    }

    //取最后一项的两个非负值及首末两档数据
    private int[] getLastBounds(ChartData[] array) {
        // Reads only the last item. Slots 0 and 1 get its first two values clamped to at least 0,
        // but only when values has three or more entries. Slots 2 and 3 get the first and last
        // rangeData entries, but only when exactly ten are present. Otherwise the slots stay 0.
        // For example, values {-5, 12, 3} give 0 and 12.
        final int[] result = {0, 0, 0, 0};
        final ChartData chartData = array[array.length - 1];

        final int[] average = chartData.getValues();
        if (average != null && average.length >= 3) {
            final int topValue = Math.max(average[0], 0);
            final int bottomValue = Math.max(average[1], 0);
            result[0] = topValue;
            result[1] = bottomValue;
        }

        final int[] data = chartData.getRangeData();
        if(data != null && data.length == 10){
            result[2] = data[0];
            result[3] = data[data.length - 1];
        }
        return result;
    }

    //获取十档信息
    private int[] getPillarValues(ChartData[] array) {
        // Copies the last item's rangeData into a fresh ten-slot array, so a shorter array leaves
        // trailing zeros. A null rangeData returns null, which updateChart passes on to the
        // histogram.
        final int[] pillarInfos = new int[10];
        final int[] tmpBars = array[array.length-1].getRangeData();
        if(tmpBars == null){
            Logger2.error("AM_DP_BID", "DpBidYDChartLayout_parsePillar(): range data is null.");
            return null;
        }
        System.arraycopy(tmpBars, 0, pillarInfos, 0, tmpBars.length);
        return pillarInfos;
    }

    //获取分时走势图列表数据
    private List<Float> toFloatList(ChartData[] array) {
        // Null items and null or negative prices become 0, so the list has exactly one entry per
        // input item and x positions stay aligned with the data.
        final List<Float> pmPriceList = new ArrayList<>(array.length);
        float price;
        for (ChartData item : array) {
            price = (item != null && item.getPrice() != null) ? item.getPrice() : 0;
            price = Math.max(price, 0);
            pmPriceList.add(price);
        }
        return pmPriceList;
    }

    /**
     * Takes the last item's price and change, which updateChart passes to the line chart.
     */
    private float[] getLastPoint(ChartData[] array) {
        final float[] result = new float[2];
        final ChartData item = array[array.length - 1];
        result[0] = item.getPrice();
        result[1] = item.getChange();
        return result;
    }

    //请求相应股票代码的分时数据(包括订阅)
    public void sendRequest(boolean isSubscribe) {
        // The stock is set on every call. true drops any history date, returning to live mode, and
        // requests. false only unsubscribes and keeps historyDate.
        Logger2.info("DpBidYDChartLayout", "today req send, isSubscribe: " + isSubscribe);
        dataRequester.setStock(getReqStock());
        if (isSubscribe) {
            historyDate = null;
            dataRequester.request();
        } else {
            dataRequester.unsubscribe();
        }
    }

    public DpBidYDChartLayout(Context context) {
        super(context);
    }

    public DpBidYDChartLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDChartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The requester exists before initViews runs, and the code given here is replaced by
        // setStock before each request. highlightColor is resolved once here, and refreshThemes
        // does not re-read it.
        dataRequester = new DataRequester("1A0001");
        dataRequester.setReceiver(this);

        highlightColor = ThemeUtils.getThemeColor(getContext(), R.color.yellow_FEA31E);
        initViews();
    }

    public void onForeground(){
        // Resubscribes only if onBackground ran while in live mode, then clears the flag; themes
        // are re-applied on every call.
        if (TextUtils.isEmpty(historyDate) && needRequestOnForeground) {
            sendRequest(true);
            needRequestOnForeground = false;
        }
        refreshThemes();
    }

    //初始化视图，包含三个tab
    private void initViews() {
        capsule = (DpBidYDCapsule) findViewById(R.id.dby_market_selector);
        capsule.setSelectChangedListener(this);
        // The first stock follows the capsule's initial index, which is 0.
        currentStock = stockCodes[capsule.getCurrentIndex()];

        chartPager = (DpBidYDChartPager) findViewById(R.id.dby_chart_hist_pager);
        List<View> pageViews = new ArrayList<>();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Pages are inflated without a parent and handed to the pager in this order, so page 0 is
        // the line chart and page 1 the histogram.
        lineChart = (DpBidYDLineChart) mInflater.inflate(R.layout.layout_dp_bid_yd_line_chart,null);
        pageViews.add(lineChart);
        histogram = (DpBidYDHistogram) mInflater.inflate(R.layout.layout_dp_bid_yd_histogram,null);
        pageViews.add(histogram);
        chartPager.addView(pageViews);
        chartPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Do Nothing
            }

            @Override
            public void onPageSelected(int position) {
                // 更新重要步骤数据埋点
                String index = marketNames[capsule.getCurrentIndex()];
                // Page 0 records ".zhangdie.toright" and any other page ".zoushi.toleft", after
                // the prefix and current market name.
                String oldChar = position == 0 ? ".zhangdie.toright"
                        : ".zoushi.toleft";
                StatisticsUtil.recordSlide(DpBidYDContainer.mCbasTimeStr + index + oldChar, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Do Nothing
            }
        });
    }

    private void refreshThemes() {
        capsule.initTheme();
        lineChart.initTheme();
        histogram.initTheme();
        chartPager.initTheme();
    }

    //获取您选择盘面对应的股票信息
    String getReqStock() {
        // Falls back to the first code when no stock is set.
        if (TextUtils.isEmpty(currentStock)) {
            currentStock = stockCodes[0];
        }
        return currentStock;
    }

    public void onBackground() {
        // The flag is set in either mode; onForeground checks historyDate before it resubscribes.
        sendRequest(false);
        needRequestOnForeground = true;
    }
}
