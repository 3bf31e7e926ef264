/*
 * A LinearLayout that shows a paged list of up to 500 paired buy and sell levels, asking the
 * server only for the rows near the visible position. onFinishInflate wires the ListView, the
 * fast-scroll view and a GradeAdapter; scroll, idle and touch-up events lead to
 * onFirstVisibleChanged, which registers a new request built by getRequestText. receive turns a
 * StuffTableStruct table into a GradeData snapshot through changeArraysToList, and postGradeData
 * hands it to the adapter on the handler's thread, after which a full-speed request may start
 * while the top rows are visible. updateViewWithNewData swaps in rows from the full-speed path but
 * keeps the offset and counts from the last table. stockInfo must be set by parseRuntimeParam
 * before request or getRequestText run.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.FullSpeedClient;
import unnamed.FullSpeedRequester;
import unnamed.InstanceIdManager;
import unnamed.Logger2;
import unnamed.MarketUtils;
import unnamed.PageLifecycle;
import unnamed.PankouDataCallback;
import unnamed.PankouDataReceiver;
import unnamed.PankouDataUtils;
import unnamed.PankouRequestManager;
import unnamed.PankouRow;
import unnamed.UiThreadHelper;
import unnamed.ViewDataListener;

/**
 * Description:L2全景500档页面
 */
public class Level2Grade500 extends LinearLayout implements AbsListView.OnScrollListener,
FullSpeedRequester, PankouDataReceiver, PageLifecycle, DataReceiver {

    /**
     * MAX_REQUEST_COUNT is the smallest row count ever requested; OFFSET is both the padding of
     * rows asked for above and below the visible window and the top-visible threshold (first
     * visible position at most 9).
     */
    public static final int MAX_REQUEST_COUNT = 20;
    public static final int OFFSET = 8;
    /**
     * Placeholder text for cells with no data; it is also compared with a row's raw volume to fall
     * back to the default colour.
     */
    public static final String DEFUALT = "--";
    public static final String SELL = "卖";
    public static final String BUY = "买";
    private ListView listView;
    private CustomFastScrollView scrollView;
    private GradeAdapter adapter;
    /**
     * Column order matters: changeArraysToList builds buy rows from columns 0 and 1 and sell rows
     * from columns 2 and 3.
     */
    private int[] requestFieldIds = new int[] {
        34400, 34401, 34402, 34403
    };

    /**
     * Bound to the thread that creates the view, so every change to gradeData and the adapter made
     * through postGradeData runs there.
     */
    private Handler handler = new Handler();
    private FullSpeedClient fullSpeedClient = null;
    private PankouDataCallback dataListener = null;
    /**
     * Last snapshot handed to the adapter; onReceiveData and updateViewWithNewData read its lists,
     * offset and counts, and both do nothing while it is null.
     */
    private GradeData gradeData = null;
    private EQBasicStockInfo stockInfo;
    /**
     * Lets onFirstVisibleChanged send a new request only when the first visible row really
     * changed.
     */
    private int lastFirstVisiblePosition = 0;
    private boolean isTopVisible = false;
    private boolean isRequestStarted = false;
    /**
     * -1 means no price has been parsed yet; receive only overwrites it with a parsed value other
     * than -1.
     */
    private double latestPrice = -1;
    /**
     * maxCount sets how many list positions exist, offset is the list position of the first
     * returned row and rowCount is how many rows were returned.
     */
    public static class GradeData {
        public List<PankouRow> sellRows;// 卖线档位
        public List<PankouRow> buyRows;// 买线档位
        public int maxCount = 0;// 所有档位的最大数
        public int offset = 0; // 服务器返回行数据的偏移量
        public int rowCount = 0; // 服务器返回的行数
    }

    public static class GradeRowHolder {
        TextView buyName;
        TextView buyPrice;
        TextView buyNum;
        TextView sellName;
        TextView sellPrice;
        TextView sellNum;
        View leftLine;
        View rightLine;
    }

    /**
     * The list always has maxCount positions while only rowCount rows are held, so getView maps
     * each position onto the held rows through the offset.
     */
    public class GradeAdapter extends BaseAdapter {
        GradeData data;

        public void setData(GradeData data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            }
            return data.maxCount;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * With offset 12 and rowCount 20, position 15 shows row 3 and position 5 maps to -7 and
         * shows placeholders; an offset of zero or less uses the position directly.
         */
        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            View contentView = arg1;
            int dataIndex = 0;
            if (data.offset <= 0) {
                dataIndex = arg0;
            } else {
                dataIndex = arg0 - data.offset;
            }
            GradeRowHolder holder = null;
            if (contentView == null) {
                holder = new GradeRowHolder();
                contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_level2_500grade, null);
                holder.buyName = (TextView) contentView.findViewById(R.id.name_buy);
                holder.buyPrice = (TextView) contentView.findViewById(R.id.price_buy);
                holder.buyNum = (TextView) contentView.findViewById(R.id.num_buy);
                holder.sellName = (TextView) contentView.findViewById(R.id.name_sell);
                holder.sellPrice = (TextView) contentView.findViewById(R.id.price_sell);
                holder.sellNum = (TextView) contentView.findViewById(R.id.num_sell);
                holder.leftLine = contentView.findViewById(R.id.line_left);
                holder.rightLine = contentView.findViewById(R.id.line_right);
                contentView.setTag(holder);
            } else {
                holder = (GradeRowHolder) contentView.getTag();
            }
            int drawableID = R.color.text_dark_color;
            int defaultColor = ThemeManager.getColor(getContext(), drawableID);
            // Labels use the absolute position plus one, so they stay right even where only
            // placeholders are shown.
            holder.buyName.setText(BUY + (arg0 + 1));
            holder.sellName.setText(SELL + (arg0 + 1));
            // Out-of-window positions and sell or buy lists shorter than rowCount both fall back
            // to placeholders in the default colour.
            if (dataIndex < 0 || dataIndex >= data.rowCount || dataIndex >= data.buyRows.size()
            || dataIndex >= data.sellRows.size()) {
                holder.buyPrice.setText(DEFUALT);
                holder.buyNum.setText(DEFUALT);
                holder.sellPrice.setText(DEFUALT);
                holder.sellNum.setText(DEFUALT);
                holder.buyPrice.setTextColor(defaultColor);
                holder.buyNum.setTextColor(defaultColor);
                holder.sellPrice.setTextColor(defaultColor);
                holder.sellNum.setTextColor(defaultColor);
            } else {
                holder.buyPrice.setText(data.buyRows.get(dataIndex).getPriceText());
                holder.buyNum.setText(data.buyRows.get(dataIndex).getVolumeText());
                holder.sellPrice.setText(data.sellRows.get(dataIndex).getPriceText());
                holder.sellNum.setText(data.sellRows.get(dataIndex).getVolumeText());
                holder.buyPrice.setTextColor(HexinUtils.getTransformedColor(data.buyRows.get(dataIndex)
                .getPriceColor(), getContext()));
                holder.buyNum.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_wd_text_color));
                // A row whose raw volume is the placeholder keeps its volume in the default colour
                // rather than the volume colour.
                if (DEFUALT.equals(data.buyRows.get(dataIndex).getRawVolume())) {
                    holder.buyNum.setTextColor(defaultColor);
                }
                holder.sellPrice.setTextColor(HexinUtils.getTransformedColor(
                data.sellRows.get(dataIndex).getPriceColor(), getContext()));
                holder.sellNum.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_wd_text_color));;
                if (DEFUALT.equals(data.sellRows.get(dataIndex).getRawVolume())) {
                    holder.sellNum.setTextColor(defaultColor);
                }
            }
            holder.buyName.setTextColor(defaultColor);
            holder.sellName.setTextColor(defaultColor);
            holder.leftLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.grade500_midlineleft));
            holder.rightLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.grade500_midlineright));
            return contentView;
        }
    }

    public Level2Grade500(Context context) {
        super(context);
    }

    public Level2Grade500(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2Grade500(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The layout must contain both ids; the scroll view is linked to the list before this view
     * becomes the list's scroll listener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.level2list);
        scrollView = (CustomFastScrollView) findViewById(R.id.fast_scroll_view);
        scrollView.setListViewListener(listView);
        adapter = new GradeAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    @Override
    public void receive(DataStruct structs) {
        if (structs instanceof StuffTableStruct) {
            double newestPrice = PankouDataUtils.parseLatestPrice(structs);
            if (newestPrice != -1) {
                latestPrice = newestPrice;
            }
            StuffTableStruct stuffTableStruct = (StuffTableStruct) structs;
            int rowCount = stuffTableStruct.getRowCount();
            int columnCount = requestFieldIds.length;
            if (rowCount > 0) {
                String[][] stuffStrings = new String[rowCount][columnCount];
                int[][] stuffColors = new int[rowCount][columnCount];
                int maxRowCount = 0;
                int beginNum = 0;
                int minWieghtKey = 34056;
                // Key 34056 supplies maxCount only when its value masked with 0x7000 equals 8192;
                // otherwise maxCount stays 0 and the adapter shows no rows. Values above 500 are
                // capped at 500.
                int mindWeight = stuffTableStruct.getIntValue(minWieghtKey) & 0x7000;
                try {
                    if (mindWeight == 8192) {
                        Object minValue = stuffTableStruct.getObjectValue(minWieghtKey);
                        maxRowCount = minValue != null ? ((Integer) minValue).intValue() : 0;
                        if (maxRowCount > 500) {
                            maxRowCount = 500;
                        }
                    }
                    // Key 34055 supplies the begin offset by the same weight test, defaulting to
                    // 0.
                    int beginWieghtKey = 34055;
                    int beginWeight = stuffTableStruct.getIntValue(beginWieghtKey) & 0x7000;
                    if (beginWeight == 8192) {
                        Object beginNumValue =
                        stuffTableStruct.getObjectValue(beginWieghtKey);
                        beginNum = beginNumValue != null ? ((Integer) beginNumValue).intValue() : 0;
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                    return;
                }
                // A column whose string or colour row is null is skipped, leaving null strings and
                // zero colours in that column; the loop expects each returned row to hold at least
                // rowCount entries.
                for (int i = 0; i < columnCount && i < requestFieldIds.length; i++) {
                    int columnNumber = requestFieldIds[i];
                    String[] columnStrings = stuffTableStruct.getStringRow(columnNumber);
                    int[] columnColors = stuffTableStruct.getIntRow(columnNumber);
                    if (columnStrings != null && columnColors != null) {
                        for (int j = 0; j < rowCount; j++) {
                            stuffStrings[j][i] = columnStrings[j] != null ? columnStrings[j] : "";
                            stuffColors[j][i] = columnColors[j];
                        }
                    }
                }
                changeArraysToList(stuffStrings, stuffColors, beginNum, maxRowCount, rowCount);
            }
        }
    }

    /**
     * Needs full speed enabled, a full-speed market (an empty market string when stockInfo is
     * null) and the first visible position at most 9.
     */
    public boolean ableToRequestFullSpeed() {
        String stockmarket = stockInfo != null ? stockInfo.mMarket : "";
        return PankouRequestManager.getInstance().isFullSpeedEnabled()
                && MarketUtils.isFullSpeedMarket(stockmarket)
                && listView != null && listView.getFirstVisiblePosition() <= OFFSET + 1;
    }

    /**
     * True when full speed is off or no full-speed request has been sent for the current stock
     * yet.
     */
    public boolean notifyByBaseData() {
        return !PankouRequestManager.getInstance().isFullSpeedEnabled() || !isRequestSent();
    }

    @Override
    public void request() {
        isRequestStarted = true;
        if (stockInfo != null && stockInfo.mStockCode != null) {
            MiddlewareProxy.justAddRequestToBufferForRealdata(2346, 1293,
            InstanceIdManager.getInstanceId(this), getRequestText());
        }
    }

    @Override
    public void onReceiveData(List<PankouRow> sellrows, List<PankouRow> buyrows) {
        if (dataListener != null && gradeData != null) {
            dataListener.mergeRows(gradeData.sellRows, gradeData.buyRows, sellrows, buyrows, gradeData.rowCount, 100);
        }
    }

    public void startBaseRequest() {
        request();
    }

    /**
     * Removal runs only after request has been called, and the flag is cleared so a second call is
     * a no-op.
     */
    public void stopBaseRequest() {
        if (isRequestStarted) {
            MiddlewareProxy.removeRequestStruct(2346, 1293, InstanceIdManager.getInstanceId(this));
            InstanceIdManager.removeInstance(this);
            isRequestStarted = false;
        }
    }

    public void changeArraysToList(String[][] contentArrays, int[][] colorArrays, int resultLength) {

    }


    /**
     * Each inner array must hold four columns; buy rows take columns 0 and 1 and sell rows columns
     * 2 and 3, row for row, up to rCount. The snapshot is posted first, then the full-speed check
     * is posted.
     */
    public void changeArraysToList(String[][] stringList, int[][] colorList, int beginNum, int maxNum, int rCount) {
        if (stringList != null && colorList != null && rCount > 0) {
            List<PankouRow> sellRows = new ArrayList<PankouRow>();
            List<PankouRow> buyRows = new ArrayList<PankouRow>();
            for (int i = 0; i < rCount; i++) {
                String[] buyString = {
                    stringList[i][0], stringList[i][1]
                };
                int[] buyColor = {
                    colorList[i][0], colorList[i][1]
                };
                buyRows.add(new PankouRow(buyString, buyColor));
                String[] sellString = {
                    stringList[i][2], stringList[i][3]
                };
                int[] sellColor = {
                    colorList[i][2], colorList[i][3]
                };
                sellRows.add(new PankouRow(sellString, sellColor));
            }
            GradeData data = new GradeData();
            data.buyRows = buyRows;
            data.sellRows = sellRows;
            data.offset = beginNum;
            data.rowCount = rCount;
            data.maxCount = maxNum;
            postGradeData(data);
            // The check reads the list's first visible position, so it runs through
            // UiThreadHelper.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (ableToRequestFullSpeed()) {
                        PankouRequestManager.getInstance().startFullSpeedRequest();
                    }
                }
            });
        }
    }

    @Override
    public void updateViewWithNewData(List<PankouRow> sellrows, List<PankouRow> buyrows,
    boolean isClearSellInfo) {
        if (gradeData != null) {
            GradeData data = new GradeData();
            data.buyRows = buyrows;
            Collections.reverse(sellrows);
            data.sellRows = sellrows;
            data.offset = gradeData.offset;
            data.rowCount = gradeData.rowCount;
            data.maxCount = gradeData.maxCount;
            postGradeData(data);
        }
    }

    @Override
    public FullSpeedClient getFullSpeedClient() {
        if (fullSpeedClient == null) {
            fullSpeedClient = new FullSpeedClient(2346, this);
        }
        fullSpeedClient.setFrameId(2346);
        fullSpeedClient.setRequester(this);
        fullSpeedClient.setStockInfo(stockInfo);
        fullSpeedClient.setLatestPrice(latestPrice);
        fullSpeedClient.setMaxCount(100);
        return fullSpeedClient;
    }

    @Override
    public int getTheFrameId() {
        return 2346;
    }

    @Override
    public boolean isRequestSent() {
        return PankouRequestManager.getInstance().isRequestSent(stockInfo);
    }

    /**
     * gradeData and the adapter data are always set together, and notifyDataSetChanged follows
     * setData so the list redraws from the new snapshot.
     */
    private void postGradeData(final GradeData data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                gradeData = data;
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @return 获取档位数据
     */
    public String getRequestText() {
        // With first visible 30 and last 40, startRow is 22 and rowCount is max(10 + 16, 20) = 26;
        // with first 3 and last 10, startRow is 0 and rowCount is 23. Needs listView and stockInfo
        // to be non-null.
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        int startRow = Math.max(firstVisible - OFFSET, 0);
        int rowCount = Math.max(lastVisible - firstVisible + 2 * OFFSET, MAX_REQUEST_COUNT);
        StringBuffer sb = new StringBuffer();
        sb.append("stockcode=").append(stockInfo.mStockCode).append("\n");
        if (stockInfo.isMarketIdValiable()) {
            sb.append("marketcode=").append(stockInfo.mMarket).append("\n");
        }
        sb.append("startrow=").append(startRow).append("\n")
        .append("rowcount=").append(rowCount);
        return sb.toString();
    }

    private void updateTitleBar() {
        // The title is only set when both the UI manager and stockInfo exist.
        if (MiddlewareProxy.getUiManager() != null && stockInfo != null) {
            MiddlewareProxy.getUiManager().getTitleBarContainer().setTitleBarStruct(null, stockInfo.mStockName + "-全景500档");
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String data) {

        return 0;
    }

    @Override
    public void onBackground() {
        // Marks the stock's request state as inactive and lets the scroll view pause.
        PankouRequestManager.getInstance().updateRequestState(stockInfo, false);
        scrollView.onBackground();
    }

    @Override
    public void onForeground() {
        updateTitleBar();
        // The listener is reused across foreground calls; the cast holds because dataListener is
        // only ever assigned a ViewDataListener here.
        if (dataListener == null) {
            dataListener = new ViewDataListener(this);
        }
        PankouRequestManager.getInstance().setDataCallback(dataListener);
        ((ViewDataListener) dataListener).setReceiver(this);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        scrollView.onForeground();
    }

    @Override
    public void onRemove() {
        // Dropping pending posts stops stale snapshots from reaching the adapter after removal;
        // full speed is stopped only if a client was ever created.
        handler.removeCallbacksAndMessages(null);
        InstanceIdManager.removeInstance(this);
        if (fullSpeedClient != null) {
            PankouRequestManager.getInstance().stopFullSpeedRequest();
            InstanceIdManager.removeInstance(fullSpeedClient);
        }
        PankouRequestManager.getInstance().setDataCallback((PankouDataCallback) null);

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (scrollView.isDragging()) {
                return;
            }
            onFirstVisibleChanged();
        }
        scrollView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int arg2, int arg3) {
        isTopVisible = firstVisibleItem <= OFFSET + 1;
        scrollView.onScroll(view, firstVisibleItem, arg2, arg3);
        if (scrollView.getTouchStatus() == 2
        && firstVisibleItem != lastFirstVisiblePosition) {
            onFirstVisibleChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            onScroll(listView, listView.getFirstVisiblePosition(),
            listView.getLastVisiblePosition(), listView.getCount());
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Sends the window request, then stops full speed when the top is out of view and full speed
     * was already sent; otherwise it flushes requests. For example, first visible 9 keeps the top
     * visible and flushes.
     */
    private void onFirstVisibleChanged() {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        if (firstVisibleItem != lastFirstVisiblePosition) {
            lastFirstVisiblePosition = firstVisibleItem;
            request();
            if (!isTopVisible && isRequestSent()) {
                PankouRequestManager.getInstance().stopFullSpeedRequest();
            } else {
                // 顶部可见或请求尚未发送时直接刷新请求
                MiddlewareProxy.requestFlush(true);
            }
        }
    }

}
