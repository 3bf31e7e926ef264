package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.TradeDetailItem;
import unnamed.TradeDetailListAdapter;
import unnamed.TradeDetailPageData;

/**
 * A pageable list of Level-2 trade details for one stock (the stock comes as runtime param type 1).
 * Subclasses set up the list and the request; replies are read by {@link #parseTradeDetail}.
 * Messages of the handler go to {@link #onHandleMessage} (2 is a request timeout).
 */
public abstract class AbsLevel2TradeDetailComponent extends LinearLayout
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /** Table keys of the reply: the first row's index and the total row count. */
    private static final int KEY_START_ROW = 34055;
    private static final int KEY_TOTAL = 34056;

    protected PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    protected TradeDetailListAdapter adapter;
    protected DataReceiver dataReceiver;
    protected EQBasicStockInfo stockInfo;
    protected boolean isInitialized;
    /**
     * Sets both the page size used to number pages and the row count a subclass asks for.
     */
    protected int itemCountsPerPage = 20;
    /**
     * On the main looper, so onHandleMessage may touch views. Message 2 is the timeout that
     * stopLoading cancels.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg.what);
        }
    };

    public AbsLevel2TradeDetailComponent(Context context) {
        super(context);
    }

    public AbsLevel2TradeDetailComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void initListView();

    protected abstract void initDataReceiver();

    protected abstract void onHandleMessage(int type);

    protected abstract String getCbasId();

    protected void initComponent() {
        // Runs once. The list is built before the receiver, and the flag is set only after both
        // succeed.
        if (!isInitialized) {
            initListView();
            initDataReceiver();
            isInitialized = true;
        }
    }

    /** A request is out while the list shows its refreshing state. */
    public boolean isLoading() {
        return pullToRefreshListView != null && pullToRefreshListView.isRefreshing();
    }

    public void stopLoading() {
        // Drops a pending timeout so it cannot fire after a reply or after the page is left.
        handler.removeMessages(2);
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    protected void startRequest() {
        if (dataReceiver != null) {
            dataReceiver.request();
        }
    }

    public void onForeground() {
        // The check repeats initComponent's own guard. A request goes out on every foreground, not
        // only the first.
        if (!isInitialized) {
            initComponent();
        }
        startRequest();
    }

    public void onBackground() {
        stopLoading();
    }

    public void onRemove() {
        stopLoading();
        // Unregisters the receiver but keeps the reference, so a later startRequest still reaches
        // it.
        if (dataReceiver != null) {
            InstanceIdManager.removeInstance(dataReceiver);
        }
    }

    public void parseRuntimeParam(EQParam param) {
        // Other params leave the stock already held unchanged.
        if (param != null && param.getValueType() == 1 && param.getValue() instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) param.getValue();
        }
    }

    /**
     * Rows of a reply table, each with the given fields' values and colours; the page number comes
     * from the first row's index (page = start / rows per page + 1). Null for anything but a table.
     */
    protected TradeDetailPageData parseTradeDetail(DataStruct data, int[] fieldIds) {
        if (!(data instanceof StuffTableStruct)) {
            return null;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        int rows = table.getRowCount();
        List<TradeDetailItem> items = new ArrayList<TradeDetailItem>();
        for (int r = 0; r < rows; r++) {
            TradeDetailItem item = new TradeDetailItem();
            for (int id : fieldIds) {
                // Each field id gives a column over all rows. A row past a column's end gets no
                // entry for that field.
                String[] values = table.getStringRow(id);
                int[] colors = table.getIntRow(id);
                if (values != null && r < values.length) {
                    // -1 stands in for a missing colour.
                    item.put(id, values[r], colors != null && r < colors.length ? colors[r] : -1);
                }
            }
            items.add(item);
        }
        Object start = table.getObjectValue(KEY_START_ROW);
        Object total = table.getObjectValue(KEY_TOTAL);
        // With no start index the reply counts as page 1. With no total, this reply's row count is
        // used.
        int startRow = start instanceof Integer ? (Integer) start : 0;
        int totalCount = total instanceof Integer ? (Integer) total : rows;
        // Example: start row 40 with 20 rows per page gives 40 / 20 + 1 = page 3. max(...,1) keeps
        // a zero page size from dividing by zero.
        return new TradeDetailPageData(items, startRow / Math.max(itemCountsPerPage, 1) + 1, totalCount);
    }
}
