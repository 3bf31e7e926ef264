/*
 * Shows a ten-level order book as twenty rows, from sell 10 down to buy 10, and lets a row price
 * be picked for quick orders. request adds a query for data id 1275 to the middleware buffer,
 * keyed by frame and instance id. receive reads forty field rows from the returned
 * StuffTableStruct and hands them to changeArraysToList to build pkDataList. Until data arrives,
 * and whenever it is reset, pkDataList holds placeholder rows. pageState, set by onForeground and
 * clear, decides when that reset happens.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarketUtils;
import unnamed.NetworkClient;
import unnamed.PankouRow;
import unnamed.PankouRequestManager;
import unnamed.StockStatsCollector;
import unnamed.FlashOrderManager;
import unnamed.InstanceIdUtil;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.DisplayConfig;

/**
 * 买卖十档盘口
 */
public class StockSDMM extends StockBaseMMPriceView implements NetworkClient {

    /**
     * Index 9 is sell 1 and index 10 is buy 1, and getCurrenrPrice depends on these positions. The
     * array length also sets how many placeholder rows are built and the row height.
     */
    protected static final String rowLabels[] = new String[] { "卖10", "卖9",
            "卖8", "卖7", "卖6", "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2",
            "买3", "买4", "买5", "买6", "买7", "买8", "买9", "买10" }; // 盘口项标题
    public static final String defalutValue = "--";
    /**
     * The order of these forty ids is the order handed to changeArraysToList. Positions 18 and 20
     * (ids 30 and 24) are also read for statistics, so reordering the array changes both.
     */
    private static final int[] stuffFieldIds = { // 档位及颜色所对应的字段ID
    120, 121, 116, 117, 112, 113, 108, 109, 104, 105, 156, 157,
            152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26,
            27, 28, 29, 150, 151, 154, 155, 102, 103, 106, 107,
            110, 111, 114, 115, 118, 119 };

    /**
     * A value of -1 means no ACTION_DOWN position is recorded. Both coordinates go back to -1
     * after a swipe is logged.
     */
    private float downY = -1;
    private float downX = -1;
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public StockSDMM(Context context) {
        super(context);
        labels = rowLabels;
    }

    public StockSDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        labels = rowLabels;
    }

    /**
     * 用占位数据填充盘口列表。
     */
    private void captureSelectValue() {
        int len = rowLabels.length;
        List<PankouRow> list = new ArrayList<PankouRow>();
        // One PankouRow showing "--" with color -1 is shared by every placeholder entry.
        PankouRow pkRow = new PankouRow(
                new String[] { defalutValue, defalutValue }, new int[] { -1,
                        -1 });
        for (int i = 0; i < len; i++) {
            list.add(pkRow);
        }
        // The whole list is replaced, so an old selectedIndex may no longer fit it.
        // refreshFlashOrder resets the index for this reason.
        pkDataList = list;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        captureSelectValue();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int resultHeight = getResources().getDimensionPixelOffset(
                R.dimen.dp_330);
        // In landscape the height is the larger of dp_330 and the given size. In portrait the
        // given size is used unless it is 0, as with an unspecified spec, in which case it falls
        // back to dp_330.
        if (HexinUtils.isLandscape()) {
            resultHeight = Math.max(resultHeight,
                    MeasureSpec.getSize(heightMeasureSpec));
        } else {
            int mSize = MeasureSpec.getSize(heightMeasureSpec);
            resultHeight = mSize == 0 ? resultHeight : mSize;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resultHeight);
    }

    @Override
    public boolean handleLongClickEvent() {
        // The statistics event is sent only when the base class handled the long click, and only
        // if the current switch allows it.
        if (super.handleLongClickEvent()) {
            if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                StatisticsUtil.sendCbas(
                        1,
                        "shidangxiadan", stockInfo, true);
            }
            return true;
        }

        return false;
    }

    @Override
    public void receive(DataStruct data) {
        super.receive(data);
        int fieldLen = stuffFieldIds.length;
        if (data != null && data instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) data;
            String strValue[][] = new String[fieldLen][];
            int intColors[][] = new int[fieldLen][];
            for (int i = 0; i < fieldLen; ++i) {
                strValue[i] = stuff.getStringRow(stuffFieldIds[i]);
                intColors[i] = stuff.getIntRow(stuffFieldIds[i]);
                // A missing row becomes a one-element row holding "" with color -1. This keeps the
                // later reads of element 0 from failing.
                if (strValue[i] == null) {
                    strValue[i] = new String[1];
                    strValue[i][0] = "";
                }
                if (intColors[i] == null) {
                    intColors[i] = new int[1];
                    intColors[i][0] = -1;
                }
            }
            // 记录此股票的盘口数据统计
            if (stockInfo != null && strValue[18] != null && strValue[20] != null) {
                StockStatsCollector.INSTANCE.record(stockInfo.mStockCode, strValue[20][0], strValue[18][0]);
            }
            changeArraysToList(strValue, intColors, fieldLen);
        }

    }

    @Override
    public void stopBaseRequest() {
        // Removal happens only while a request is pending, and the flag is cleared first.
        if (requestPending) {
            requestPending = false;
            MiddlewareProxy.removeRequestStruct(getFrameId(), 1275,
                    InstanceIdUtil.getInstanceId(this));
            MiddlewareProxy.requestFlush(true);
        }
    }

    @Override
    public void request() {
        super.request();
        // super.request always runs, but no query is added when there is no stock or the view is
        // not visible.
        if (stockInfo == null || getVisibility() != VISIBLE)
            return;
        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        // For stock code 600000 with a valid market 17, the request string is
        // "\r\nstockcode=600000\r\nmarketcode=17".
        String reqStr = "\r\n" + "stockcode=" + stockCode;
        if (stockInfo.isMarketIdValiable()) {
            reqStr += ("\r\nmarketcode=" + stockInfo.mMarket);
        }
        MiddlewareProxy.addRequestToBuffer(getFrameId(), 1275,
                InstanceIdUtil.getInstanceId(this), reqStr);
    }

    // 可见时直接加入缓冲并立即发起请求
    public void requestOnClickToVisible() {
        if (isNeedRequest() && getVisibility() == View.VISIBLE
                && stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            if (stockCode == null || "".equals(stockCode)) {
                return;
            }
            String reqStr = "\r\n" + "stockcode=" + stockCode;
            if (stockInfo.isMarketIdValiable()) {
                reqStr += ("\r\nmarketcode=" + stockInfo.mMarket);
            }
            // Adds the request to the buffer for real-time data and also sends it at once, so a
            // panel that has just become visible fills without waiting for the next buffered
            // request.
            MiddlewareProxy.justAddRequestToBufferForRealdata(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this), reqStr);
            MiddlewareProxy.request(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this), reqStr);
        }
    }

    @Override
    public void removeRequestStruct() {
        MiddlewareProxy.removeRequestStruct(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this));
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // State 2, set by clear while the page was in state 3, means the data shown is stale, so
        // the rows are reset to placeholders before state 1 is entered.
        if (pageState == 2) {
            refreshFlashOrder();
        }
        pageState = 1;
        if (DisplayConfig.usePageBackground) {
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        }
        // For special markets, order-book requests are enabled again when the page comes back.
        if (stockInfo != null && MarketUtils.isSpecialMarket(stockInfo.mMarket)) {
            PankouRequestManager.getInstance().setRequestEnabled(true);
        }
    }

    @Override
    public void onActivity() {
        super.onActivity();
        if (DisplayConfig.usePageBackground) {
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        }
    }

    @Override
    public void clear() {
        // In state 1 the rows are reset at once. In state 3 the reset is put off by moving to
        // state 2, which onForeground acts on.
        if (pageState == 1) {
            refreshFlashOrder();
        } else if (pageState == 3) {
            pageState = 2;
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }

    private void refreshFlashOrder() {
        captureSelectValue();
        // An index of -1 clears the selection. postInvalidate is used so the redraw can be asked
        // for from any thread.
        selectedIndex = -1;
        postInvalidate();
    }

    @Override
    public String getCurrentSelectValueString() {
        // Returns null when nothing is selected or the index is outside the current list.
        if (pkDataList != null && pkDataList.size() > 0 && selectedIndex >= 0
                && selectedIndex < pkDataList.size()) {
            return pkDataList.get(selectedIndex).getValue();
        } else {
            return null;
        }
    }

    @Override
    public void sendCbasWhenClick() {
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            StatisticsUtil.sendCbas(1,
                    FlashOrderManager.getInstance().getOrderType() == 1 ? "fenshi_xiadan_kjmairu.price.dangwei" : "fenshi_xiadan_kjmaichu.price.dangwei", stockInfo, false);
        }
    }

    @Override
    public String getCurrenrPrice(boolean isBuy) {
        String price = null;
        int index = 0;
        // Buying reads index 9 (sell 1) and selling reads index 10 (buy 1). Placeholder "--" and
        // empty values give null.
        if (isBuy) {// 买入取卖1价
            index = 9;
        } else {
            index = 10;
        }
        if (pkDataList != null && pkDataList.size() > 0 && index < pkDataList.size()) {
            price = pkDataList.get(index).getValue();
            if (TextUtils.isEmpty(price) || "--".equals(price)) {
                return null;
            }
        }
        return price;
    }

    @Override
    public void handleBuyEvent() {
        super.handleBuyEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            StatisticsUtil.sendCbas(1,
                    String.format("fenshi_%s.mairu", "shidangxiadan"), null, false);
        }
    }

    @Override
    public void handleSellEvent() {
        super.handleSellEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            StatisticsUtil.sendCbas(1,
                    String.format("fenshi_%s.maichu", "shidangxiadan"), null, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            downX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float upY = ev.getY();
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(upY - downY);
            // A vertical swipe is logged when a down position exists, the vertical move exceeds
            // the touch slop and it is more than twice the horizontal move. For example, with dx
            // 10, dy 30 and slop 16, 30 > 16 and 30 > 20, so it is logged. Every event still goes
            // to super.
            if (downY != -1 && downX != -1 && dy > touchSlop && dy > 2 * dx) {
                StatisticsUtil.sendCbas(2,
                        "shidang", stockInfo);
                downY = -1;
                downX = -1;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 按盘口行数均分可用高度，得到行高。
     */
    @Override
    protected float computeRowHeight() {
        // Subtracts twice the top padding and twice the bottom padding, then divides by the 20
        // rows. For example, a height of 660 with padding 10 gives (660-20-20)/20 = 31. The 1.0
        // factor makes the division floating-point.
        return (float) (1.0 * (getHeight() - getPaddingTop() * 2 - getPaddingBottom() * 2) / labels.length);
    }
}
