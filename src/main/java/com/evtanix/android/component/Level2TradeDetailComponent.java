/*
 * Left-hand paged list of Level-2 trade detail rows for one stock, fetched page by page from the
 * middleware. It is linked to a second component that shows the per-trade breakdown for the
 * clicked row. currentPage holds the page being requested and lastPage holds the last page a
 * response confirmed. Every failure path (null parse, page mismatch, error message, 20-second
 * timeout) copies lastPage back into currentPage. Pulling down moves ahead one page and pulling up
 * goes back one, both through DetailRequestHandler.request, which arms the timeout message that a
 * response or onHandleMessage clears.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.InstanceIdManager;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;
import unnamed.TradeDetailItem;
import unnamed.TradeDetailListAdapter;
import unnamed.TradeDetailPageData;

public class Level2TradeDetailComponent extends AbsLevel2TradeDetailComponent
        implements AdapterView.OnItemClickListener {

    /**
     * Column ids passed to parseTradeDetail for each response page.
     */
    private static final int[] FIELD_IDS = new int[] { 1, 10, 49, 56, 34353 };

    /**
     * currentPage may run ahead of lastPage while a request is outstanding. lastPage is updated
     * only when a response's page matches currentPage.
     */
    private int currentPage = 1;
    private int totalCount = 0;
    /**
     * Stays true until the first successful page after refreshData; that page triggers automatic
     * selection of the last row.
     */
    private boolean firstLoad = true;
    private int lastPage = 1;
    /**
     * Last clicked or auto-selected list position, used to restore the selection after an error
     * response; -1 means none yet.
     */
    private int pendingPosition = -1;

    private Level2TradeZhuBiDetailComponent zhuBiDetailComponent;

    public Level2TradeDetailComponent(Context context) {
        super(context);
    }

    public Level2TradeDetailComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.left_list);
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new TradeDetailListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        pullToRefreshListView.setShowIndicator(false);
        // BOTH lets the list be pulled from either end, mapped below to the next page and the
        // previous page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    public void setLevel2TradeZhuBiDetailComponent(Level2TradeZhuBiDetailComponent component) {
        zhuBiDetailComponent = component;
    }

    @Override
    protected void initDataReceiver() {
        if (dataReceiver == null) {
            dataReceiver = new DetailRequestHandler();
        }
    }

    public void refreshData() {
        // Resets all paging state so the request goes to page 1. It also stops loading in this
        // list and the linked component, whose loading state would otherwise block row clicks.
        lastPage = 1;
        currentPage = 1;
        totalCount = 0;
        firstLoad = true;
        if (isLoading()) {
            stopLoading();
        }
        if (zhuBiDetailComponent != null && zhuBiDetailComponent.isLoading()) {
            zhuBiDetailComponent.stopLoading();
        }
        if (pullToRefreshListView.getCurrentMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
            pullToRefreshListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        startRequest();
    }

    @Override
    public void onForeground() {
        // Before the base component is initialized, initialization and the first request are
        // posted to the UI thread queue instead of running immediately.
        if (!isInitialized) {
            post(new Runnable() {
                @Override
                public void run() {
                    initComponent();
                    refreshData();
                }
            });
        } else {
            refreshData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Clicks are ignored while either this list or the linked detail component is loading.
        if (!isLoading() && (zhuBiDetailComponent == null || !zhuBiDetailComponent.isLoading())) {
            StatisticsUtil.recordClick(1, "min", stockInfo);
            requestDetailAt(position);
        }
    }

    private void requestDetailAt(final int position) {
        pendingPosition = position;
        // The list position is one more than the adapter index, so position 0 is skipped and
        // position 3 looks up adapter item 2.
        if (position - 1 >= 0) {
            final TradeDetailItem item = getItemAt(position - 1);
            if (null != item && zhuBiDetailComponent != null) {
                zhuBiDetailComponent.requestZhuBiDetailByEndTime(item);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page count is totalCount divided by itemCountsPerPage, rounded up. With 45 rows at
        // 20 per page that is 3 pages, so from page 3 the next page 4 is clamped back to 3. Before
        // any total is known, the request goes to page 1.
        if (totalCount > 0) {
            int totalPages = totalCount % itemCountsPerPage == 0 ? totalCount / itemCountsPerPage
                    : totalCount / itemCountsPerPage + 1;
            final int nextPage = currentPage + 1;
            currentPage = nextPage <= totalPages ? nextPage : totalPages;
        } else {
            currentPage = 1;
        }
        if (dataReceiver != null) {
            dataReceiver.request();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Moves back one page but never below 1, so from page 1 it stays on 1.
        final int preConsecutivePage = currentPage - 1;
        currentPage = preConsecutivePage >= 1 ? preConsecutivePage : 1;
        if (dataReceiver != null) {
            dataReceiver.request();
        }
    }

    /**
     * Marks only the item at position as selected and refreshes the adapter. An item that is
     * already selected is returned without touching the list. Returns null when the adapter or the
     * item is missing.
     */
    private TradeDetailItem getItemAt(final int position) {
        TradeDetailItem item = null;
        if (adapter != null) {
            item = (TradeDetailItem) adapter.getItem(position);
            if (item != null && !item.isSelected()) {
                final List<TradeDetailItem> list = adapter.getDataList();
                final int dataSize = list.size();
                for (int i = 0; i < dataSize; i++) {
                    final TradeDetailItem data = list.get(i);
                    if (i == position) {
                        data.setSelected(true);
                    } else {
                        data.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        return item;
    }

    /**
     * Scrolls smoothly, and once scrolling turns idle, pins the selection to position and detaches
     * this one-shot listener.
     */
    private void scrollToPosition(final int position) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    listView.setSelection(position);
                    listView.setOnScrollListener(null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
        listView.smoothScrollToPosition(position);
    }

    @Override
    protected void onHandleMessage(int type) {
        // 2 is the request timeout message
        if (type == 2) {
            // On timeout the pending page is abandoned by restoring the last confirmed page.
            stopLoading();
            currentPage = lastPage;
        }
    }

    @Override
    protected String getCbasId() {
        return "min";
    }


    /**
     * Receives page responses and issues page requests. Parsing runs on the calling thread, while
     * every state change is posted to the UI thread.
     */
    class DetailRequestHandler implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                final TradeDetailPageData result =
                        parseTradeDetail(data, FIELD_IDS);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Any response cancels the pending timeout first.
                        handler.removeMessages(2);
                        if (result == null) {
                            pullToRefreshListView.onRefreshComplete();
                            currentPage = lastPage;
                        } else {
                            int page = result.getCurrentPage();
                            int count = result.getTotalCount();
                            // A response for a page other than the one now requested is discarded,
                            // and the page rolls back.
                            if (currentPage != page) {
                                currentPage = lastPage;
                                pullToRefreshListView.onRefreshComplete();
                            } else {
                                lastPage = currentPage;
                                totalCount = count;

                                final List<TradeDetailItem> list = result.getItems();
                                if (adapter != null) {
                                    adapter.setDataList(list);
                                    final int loaded = adapter.getCount();
                                    if (firstLoad) {
                                        firstLoad = false;
                                        if (adapter.getCount() > 0) {
                                            // Passing the count selects the last row, since
                                            // requestDetailAt subtracts one. With 20 rows it
                                            // selects adapter index 19 and requests its detail.
                                            requestDetailAt(adapter.getCount());
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The scroll runs 200 ms after the data change and targets the
                                    // position equal to the row count.
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollToPosition(loaded);
                                        }
                                    }, 200);
                                }
                                pullToRefreshListView.onRefreshComplete();
                            }
                        }
                    }
                });

            } else if (data instanceof ErrorMessage) {
                final String msg = ((ErrorMessage) data).getText();
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(2);
                        currentPage = lastPage;
                        pullToRefreshListView.onRefreshComplete();
                        ToastUtil2.makeText(getContext(), msg, 2000, 3).show();
                        // After an error the previously chosen row is reselected in the list.
                        if (pendingPosition != -1) {
                            listView.setSelection(pendingPosition);
                        }
                    }
                });
            }
        }

        @Override
        public void request() {
            final String requestText = buildRequestText();
            // When the stock code or market is missing, neither a request nor a timeout is
            // started.
            if (requestText != null) {
                MiddlewareProxy.request(2205, 1235,
                        getRequestId(), requestText);
                handler.removeMessages(2);
                final Message m = handler.obtainMessage();
                m.what = 2;
                // Replaces any earlier timeout with a fresh 20-second one, which onHandleMessage
                // handles.
                handler.sendMessageDelayed(m, 20000L);
            }
        }

        private String buildRequestText() {
            // A page of 0 or below is sent as page 1. With code ABC, page 2, market M and 20 rows
            // per page, the text is
            // "\r\nstockcode=ABC\r\ncurrentpage=2\r\nmarketcode=M\r\nrowcount=20\r\nnopush=1\r\nunixtime=1".
            final int page = currentPage <= 0 ? 1 : currentPage;
            if (stockInfo != null) {
                final String code = stockInfo.mStockCode;
                final String market = stockInfo.mMarket;
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(market)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("\r\nstockcode=").append(code);
                    sb.append("\r\ncurrentpage=").append(page);
                    sb.append("\r\nmarketcode=").append(market);
                    sb.append("\r\nrowcount=").append(itemCountsPerPage);
                    sb.append("\r\nnopush=1\r\nunixtime=1");
                    return sb.toString();
                }
            }
            return null;
        }

        private int getRequestId() {
            // Stays -1 when obtainInstanceId throws QueueFullException. The exception is only
            // logged, and the request still goes out with -1.
            int id = -1;
            try {
                id = InstanceIdManager.obtainInstanceId(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            return id;
        }
    }
}
