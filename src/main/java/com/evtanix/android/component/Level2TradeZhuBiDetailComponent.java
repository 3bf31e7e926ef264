/*
 * Loads the single trades of one stock up to a chosen end time and shows them in the right list.
 * The picked item sets endTime, and both pull directions send the same request again. Each request
 * arms a 20 s timeout that ends the loading state. A reply replaces the adapter's rows on the UI
 * thread and scrolls to the last one.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdUtil;
import unnamed.TradeDetailItem;
import unnamed.TradeDetailListAdapter;
import unnamed.TradeDetailPageData;

/**
 * Right panel of the Level-2 trade details: the single trades (zhubi) up to the end time of the
 * minute picked on the left. Asks frame 2205, page {@link #PAGE_ZHUBI} with the stock and
 * "endtime"; a reply replaces the list, a timeout (20 s) or error ends the loading state.
 */
public class Level2TradeZhuBiDetailComponent extends AbsLevel2TradeDetailComponent {

    public static final int PAGE_ZHUBI = 1236;
    /**
     * Field ids handed to parseTradeDetail to pick the columns of each reply.
     */
    private static final int[] FIELD_IDS = new int[] { 1, 10, 49, 56 };
    private String endTime;

    public Level2TradeZhuBiDetailComponent(Context context) {
        super(context);
    }

    public Level2TradeZhuBiDetailComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.right_list);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new TradeDetailListAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initDataReceiver() {
        // Made only once; later calls keep the existing receiver.
        if (dataReceiver == null) {
            dataReceiver = new ZhuBiRequestHandler();
        }
    }

    @Override
    public void onForeground() {
        initComponent();
    }

    /** Shows the trades of the picked minute, ending at its time. */
    public void requestZhuBiDetailByEndTime(TradeDetailItem item) {
        initComponent();
        // A null item, or an item without a time, leaves endTime empty, and request then sends
        // nothing.
        endTime = item == null ? null : item.getTime();
        startRequest();
    }

    @Override
    protected void onHandleMessage(int type) {
        // Message 2 is the 20 s timeout armed in request; other types are ignored.
        if (type == 2) {
            stopLoading();
        }
    }

    @Override
    protected String getCbasId() {
        return "zhubi";
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        startRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        startRequest();
    }

    class ZhuBiRequestHandler implements DataReceiver {

        @Override
        public void receive(final DataStruct data) {
            // Parsed on the thread that calls receive; only the view updates are posted to the UI
            // thread.
            final TradeDetailPageData result = parseTradeDetail(data, FIELD_IDS);
            post(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                    if (result != null) {
                        adapter.setDataList(result.getItems());
                        adapter.notifyDataSetChanged();
                        // Selects the last row, e.g. 30 rows select 29; for an empty list max
                        // keeps the position at 0.
                        listView.setSelection(Math.max(adapter.getCount() - 1, 0));
                    }
                }
            });
        }

        @Override
        public void request() {
            // Without a stock code or end time no request goes out and no timeout is armed.
            if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode) || TextUtils.isEmpty(endTime)) {
                return;
            }
            // Key=value lines, each led by CRLF; rowcount is the page size, and nopush=1 goes with
            // every request.
            String text = "\r\nstockcode=" + stockInfo.mStockCode + "\r\nmarketcode=" + stockInfo.mMarket
                    + "\r\nendtime=" + endTime + "\r\nrowcount=" + itemCountsPerPage + "\r\nnopush=1";
            MiddlewareProxy.request(2205, PAGE_ZHUBI, InstanceIdUtil.getInstanceId(this), text);
            // Clears the previous timer first, so only the last request's 20 s count ends loading.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 20000L);
        }
    }
}
