/*
 * Wraps an inner kline chart view so it can be used as a one-shot fetcher of daily date and
 * close-price data. After inflation it finds the inner ToolKlinePage and hooks that page's
 * KlineUnit. When a packet arrives, the pending request is dropped and the extracted arrays go to
 * the registered DataReceiveListener. The listener is cleared after a single delivery, so
 * setOnDataReceiveListener must be called again before each new fetch. Start date, count and stock
 * info are forwarded to the inner page, and lifecycle calls pass straight through.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.hqdata;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.CurveDataBlock;
import unnamed.DataReceiveListener;
import unnamed.JetonDataPacket;
import unnamed.KlineUnit;
import unnamed.Logger2;

public class KlineDataRequestToolPage extends LinearLayout {

    public static final String TAG = "KlineDataTool";
    private ToolKlinePage toolPage;
    private DataReceiveListener dataListener;

    public KlineDataRequestToolPage(Context context) {
        super(context);
    }

    public KlineDataRequestToolPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineDataRequestToolPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a ToolKlinePage with id kline_tool_page_inner, because every
        // other method dereferences toolPage without a check.
        toolPage = (ToolKlinePage) findViewById(R.id.kline_tool_page_inner);
        // If the unit does not exist yet at this point, no callback is attached and no data will
        // ever reach dataListener.
        if (toolPage.getKlineUnit() != null) {
            toolPage.getKlineUnit().setOnDataReceivedListener(new KlineUnit.DataListener() {
                @Override
                public void onDataReceived(JetonDataPacket jetonDataPacket) {
                    // The pending request is removed on the first packet, before the data is
                    // handed on.
                    toolPage.removeMainRequest();
                    if (dataListener != null) {
                        // extractKlineData can return null, and the listener receives that null as
                        // is.
                        dataListener.onDataReceive(extractKlineData(jetonDataPacket));
                        // The listener is consumed by this delivery, so a later packet reaches
                        // nobody until a new listener is set.
                        dataListener = null;
                    }
                }
            });
        }
    }

    private Map<String, double[]> extractKlineData(JetonDataPacket packet) {
        if (packet == null || packet.getDataBlock() == null){
            return null;
        }

        CurveDataBlock dataBlock = packet.getDataBlock();
        // 1 为日期数据
        CurveDataBlock.CurveLine dateLine = dataBlock.getLine(1);

        if (dateLine == null){
            return null;
        }

        double[] dateData = dateLine.getValues();
        if (dateData == null){
            return null;
        }
        Logger2.log("cleared_stocks", "dates: " + Arrays.toString(dateData));
        // 11 为收盘价数据
        CurveDataBlock.CurveLine closeLine = dataBlock.getLine(11);
        double[] closeData = closeLine != null ? closeLine.getValues() : null;
        if (closeData == null){
            return null;
        }
        Logger2.log("cleared_stocks", "close: " + Arrays.toString(closeData));
        Map<String, double[]> result = new HashMap<>();
        result.put("date", dateData);
        result.put("close_price", closeData);
        return result;
    }

    /**
     * Silently ignored when the inner page has no KlineUnit.
     */
    public void setStartDate(String date) {
        if (toolPage.getKlineUnit() != null) {
            toolPage.getKlineUnit().setStartDate(date);
        }
    }

    public void setKlineCount(int count) {
        if (toolPage.getKlineUnit() != null) {
            toolPage.getKlineUnit().setKlineCount(count);
        }
    }

    public void onForeground() {
        toolPage.onForeground();
    }

    public void onBackground() {
        // The pending request is dropped before the page itself goes to the background.
        toolPage.removeMainRequest();
        toolPage.onBackground();
    }

    public void onRemove() {
        toolPage.onRemove();
    }

    public void setStockInfo(YKStockInfo mStockInfo) {
        // Only the name and extraIds of the argument are carried into the new object passed to the
        // page.
        YKStockInfo stockInfo = new YKStockInfo(mStockInfo.mStockName, mStockInfo.extraIds);
        toolPage.setStockInfo(stockInfo);
    }

    /**
     * Holds the listener for exactly one delivery; see onFinishInflate.
     */
    public void setOnDataReceiveListener(DataReceiveListener listener) {
        dataListener = listener;
    }
}
