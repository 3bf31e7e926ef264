/*
 * Shows nine stock fields in child TextViews tagged "col_0" to "col_8". parseRuntimeParam stores
 * the stock, request sends query 2210/1253 with the stock and market codes, and receive reads one
 * row per column id and posts the fill to the view's thread. A small state machine makes clear
 * reset the columns at once while in the foreground, or defer the reset to the next onForeground
 * while in the background.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.DataReceiver;
import unnamed.InstanceRegistry;
import unnamed.Log2;
import unnamed.DataStruct;
import unnamed.PageComponent;

/**
 * 下部：说明：显示一组个股信息。
 * 
 */
public class GuzhiBottom extends LinearLayout implements PageComponent, DataReceiver {

    /**
     * Column ids in display order: the value for columnIds[i] goes to the view tagged "col_" + i.
     */
    private static final int[] columnIds = new int[] { 8, 9, 7, 13, 34312, 34311, 38, 37, 39 };

    private EQBasicStockInfo stockInfo;

    /**
     * 1 means foreground, 3 background, and 2 cleared while in the background; it starts at 0, so
     * clear before the first onForeground does nothing.
     */
    private int state;

    public GuzhiBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuzhiBottom(Context context) {
        super(context);
    }


    @Override
    public void receive(final DataStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuffBase = (StuffTableStruct) data;
            // Rows are copied on the receiving thread and applied to the views later through post.
            String[][] values = new String[columnIds.length][];
            int[][] colors = new int[columnIds.length][];
            for (int i = 0, n = columnIds.length; i < n; i++) {
                values[i] = stuffBase.getStringRow(columnIds[i]);
                colors[i] = stuffBase.getIntRow(columnIds[i]);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    fillColumns(values, colors);
                }
            });
            Log2.logEvent(2210, 1253, data.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }

    /**
     * 填充各列的数据
     * 
     * @param values
     *            各列的数据
     * @param colors
     *            各列的颜色
     */
    private void fillColumns(String[][] values,int[][] colors) {
        TextView view;
        // Only the first element of each row is shown; a missing view or a null or empty value row
        // leaves that column unchanged.
        for (int i = 0, n = values.length; i < n; i++) {
            view = (TextView) findViewWithTag("col_" + i);
            // A null or empty color row shows the text in the reset color -1.
            if (view != null && values[i] != null && values[i].length > 0 && colors != null && colors.length > 0) {
                view.setText(values[i][0]);
                view.setTextColor(colors[i] != null && colors[i].length > 0 ? colors[i][0] : -1);
            }
        }
    }


    /**
     * Registers this receiver on every call; if the registry is full, the exception is logged and
     * 0 is used as the instance id.
     */
    private int getinstanceid() {
        int instanceid = 0;
        try {
            instanceid = InstanceRegistry.register(this);
        } catch (QueueFullException e) {
            Log2.logException(e);
        }
        return instanceid;
    }

    @Override
    public void request() {
        if (stockInfo == null) {
            return;
        }
        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        // The request body is CRLF-prefixed key=value lines, for example "\r\nstockcode=X"
        // followed by "\r\nmarketcode=Y" when the market id is valid.
        String content = "\r\nstockcode=" + stockCode;
        if (stockInfo.isMarketIdValiable()) {
            content += "\r\nmarketcode=" + stockInfo.mMarket;
        }
        MiddlewareProxy.addRequestToBuffer(2210, 1253, getinstanceid(), content);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {
        this.state = 3;
    }

    @Override
    public void onForeground() {
        // Applies a reset that clear deferred while the view was in the background.
        if (state == 2) {
            resetColumns();
        }
        this.state = 1;
    }

    @Override
    public void onActivity() {
        this.clear();
    }

    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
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

    public void clear() {
        // Clearing in the foreground resets now; in the background it only marks state 2 so
        // onForeground resets later.
        if (this.state == 1) {
            resetColumns();
        } else if (this.state == 3) {
            this.state = 2;
        }
    }

    private void resetColumns() {
        // Placeholders for all nine columns, with "0" in the sixth and colour -1 everywhere.
        String[][] values = new String[][] { { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "0" }, { "--" }, { "--" }, { "--" } };
        int colors[][] = new int[][] { { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 } };
        fillColumns(values,colors);
    }

}
