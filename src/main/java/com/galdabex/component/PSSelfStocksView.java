/*
 * Shows a selected stock group as a paged quote table inside a scrolling list, keeps a server
 * subscription for the rows near the visible range, and sizes a fast scroll bar from the row
 * count. The view is built by onFinishInflate, and onForeground builds requestInfo and registers
 * listeners; createRequestStr and receive do nothing until requestInfo exists. A request runs
 * through stockGroupRequest, buildRangeRequest, createRequestStr and getExtrRequestStr into
 * MiddlewareProxy. Replies come back through receive, which marks suspended rows, checks the row
 * count and passes the table to the list. Scroll callbacks, group changes and self-stock sync
 * events share stockGroup, tableData, startRow and the visible-range fields to choose which window
 * to request next.
 */
package com.galdabex.component;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.galdabex.view.PSFastScrollView;
import com.galdabex.view.PSSelfStocksList;
import com.galdabex.view.PSSelfStocksViewHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.StockDataManager;
import unnamed.StockTableData;
import unnamed.TradeLoginHelper;
import unnamed.AddStockTask;
import unnamed.StockDataParser;
import unnamed.AppSession;
import unnamed.StockGroup;
import unnamed.Logger;
import unnamed.CurveElementListener;
import unnamed.RequestRegistry;
import unnamed.DataStruct;
import unnamed.SharedPrefsHelper;
import unnamed.StockGroupCallback;
import unnamed.ProjectionPresenterImpl;
import unnamed.PageComponent;
import unnamed.StockGroupManager;
import unnamed.PageLifecycle;
import unnamed.AccountItem;
import unnamed.MainThreadHandler;
import unnamed.DataReceiver;

public class PSSelfStocksView extends LinearLayout implements PageLifecycle, DataReceiver, PSSelfStocksViewHeader.OnSelfStocksGroupChangeListener, AbsListView.OnScrollListener, PageComponent, StockGroupCallback {

    public PSSelfStocksViewHeader header;
    public PSSelfStocksList stockList;
    public StockGroup stockGroup;
    /**
     * Column ids used for both the list and every subscription; markSuspendedStocks looks for the
     * 34393 column in the returned table.
     */
    public static final int[] dataIds = {55, 10, 34818, 34338, 4, 34393};
    public SelfStocksDataReceivedListener dataReceivedListener;
    /**
     * Set by the first table that reaches the listener branch in receive, so dataReceivedListener
     * fires only once; nothing in this class resets it.
     */
    public boolean initialDataReceived = false;
    public ProjectionPresenterImpl presenter;
    /**
     * Rows asked for in each request.
     */
    private static final int REQUEST_NUM_PER_PAGE = 32;
    /**
     * Margin of rows kept above the first visible row, and the distance from the window's end that
     * triggers a new request on mouse scroll.
     */
    private static final int REQUEST_NUM_PER_SCROLL = 8;
    /**
     * Updated by onScroll and read by buildRangeRequest and stockGroupRequest; lastVisibleIndex
     * starts at the page size.
     */
    public int firstVisibleIndex = 0;
    public int lastVisibleIndex = 32;
    /**
     * Created in onForeground; its extraRequest holds the sort lines that go into each request.
     */
    public ColumnDragableTable.BaseDataCollect requestInfo;
    /**
     * Latest parsed table after markSuspendedStocks; its rowCount and totalCount drive the paging
     * checks.
     */
    public StockTableData tableData;
    /**
     * First visible position at the last idle scroll stop; a refresh happens only when this
     * changes, and clearStockList sets it to 0.
     */
    public int mWhenStopPosition = -1;
    public PSFastScrollView fastScrollView = null;
    /**
     * Pixel height of one row, used to turn a row count into content height for the scroll bar.
     */
    public int itemHeight = 0;
    /**
     * Last state reported by the list; generic motion events are refused unless it is idle.
     */
    public int scrollState = 0;
    /**
     * Set by a mouse-wheel event and cleared by the next onScroll, so the window check runs once
     * for each wheel step.
     */
    public boolean mouseScrolling = false;
    /**
     * First row of the window last requested; buildRangeRequest writes it and clearStockList
     * resets it to 0.
     */
    public int startRow = 0;

    public PSSelfStocksView(Context context) {
        super(context);
    }

    public PSSelfStocksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSSelfStocksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the first of each set of entries that isSameStockInfo treats as equal, in their
     * original order, by a linear search of the result for each input. For example, [A, B, A2]
     * where A2 matches A gives [A, B]. An empty input gives an empty list.
     */
    public final List<EQBasicStockInfo> removeDuplicates(@NonNull List<EQBasicStockInfo> stocks) {
        List<EQBasicStockInfo> distinctStocks = new ArrayList<>();

        for (EQBasicStockInfo stock : stocks) {
            if (!containsStock(distinctStocks, stock)) {
                distinctStocks.add(stock);
            }
        }

        return distinctStocks;
    }

    public final boolean containsStock(@NonNull List<EQBasicStockInfo> stocks, EQBasicStockInfo stock) {
        for (EQBasicStockInfo stockInfo : stocks) {
            if (stockInfo.isSameStockInfo(stock)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the main looper and is passed to StockDataManager in initViews. Only what 1005
     * carrying a list is handled: the stocks are deduplicated, stored in the current group, and
     * subscribed again from row 0. If no group is selected, the list is dropped.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1005:
                    if (msg.obj instanceof ArrayList) {
                        ArrayList<EQBasicStockInfo> initMarketStock = (ArrayList<EQBasicStockInfo>) msg.obj;
                        List<EQBasicStockInfo> distinctInitMarketStock = removeDuplicates(initMarketStock);

                        if (stockGroup != null) {
                            stockGroup.setStocks((ArrayList<EQBasicStockInfo>) distinctInitMarketStock);
                            stockList.setZXGStockGroup(stockGroup.isSelfStockGroup());
                            stockGroupRequest(true);
                            MiddlewareProxy.requestFlush(true);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Registered as the static AddStockTask listener in initViews and cleared in onRemove. Each
     * event starts a new AddStockTask for the current user, and the event is ignored when either
     * string is empty.
     */
    CurveElementListener ps_listener = new CurveElementListener() {
        @Override
        public void onElementsDeleted(String selectedGroup, String newGroup) {
            if (!TextUtils.isEmpty(selectedGroup) && !TextUtils.isEmpty(newGroup)) {
                new AddStockTask(AppSession.INSTANCE.getRequestUrl(), MiddlewareProxy.getUserId(), "DEL_PSCurveElement")
                        .deleteElements(AppSession.INSTANCE.buildCurveElements(selectedGroup, newGroup));
            }
        }

        @Override
        public void onElementAdded(String type, String code) {
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(code)) {
                new AddStockTask(AppSession.INSTANCE.getRequestUrl(), MiddlewareProxy.getUserId(), "ADD_PSCurveElement")
                        .addElement(2201, type, code);
            }
        }
    };
    public StockDataManager dataManager;

    /**
     * Always reports 0 and does nothing else.
     */
    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * After a 280 ms delay on the main thread, replaces stockGroup with a copy of the manager's
     * group with the same id. It then refreshes the header and presenter and subscribes again,
     * keeping the current start row because the argument is false.
     */
    public void callBack() {
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stockGroup == null) {
                    return;
                }
                stockGroup = StockGroupManager.getInstance().getGroup(stockGroup.getGroupId()).copy();
                if (header != null) {
                    header.notifyStockGroupChanged();
                }
                setViewStocks(stockGroup.getStocks());
                stockGroupRequest();
                MiddlewareProxy.requestFlush(true);
            }
        }, 280L);
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void unlock() {

    }

    public void dismissPop() {
        if (header != null) {
            header.dismissPop();
        }
    }

    /**
     * While a touch scroll or fling is in progress, generic events such as mouse wheel and hover
     * are refused. A wheel event while idle sets mouseScrolling so that the next onScroll checks
     * whether the loaded window still covers the screen.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        Logger.debug("AM_PS", "onHover() called with: motionEvent = [" + motionEvent + "]");
        if (scrollState != SCROLL_STATE_IDLE) {
            return false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
            mouseScrolling = true;
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    /**
     * Finds the index of the 34393 column; if the id appears more than once, the last match wins.
     * For each row whose flag is valid, it tests bit 0x0400 and writes the fixed label into column
     * 2. For example, flag "1025" gives 1025 & 1024 = 1024, so the row is labelled, while "1023"
     * gives 0 and the row is left alone. The data array is changed in place and the same table is
     * returned.
     */
    public final StockTableData markSuspendedStocks(StockTableData tableData) {
        int suspendedColId = -1;
        int[] columnIds = tableData.columnIds;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == 34393) {
                suspendedColId = i;
            }
        }
        String[][] data = tableData.getData();
        for (int i = 0; i < data.length; i++) {
            // A missing column leaves the index at -1, so every row is skipped.
            if ((data[i]).length < suspendedColId || suspendedColId < 0) {
                continue;
            }
            String suspendStr = (data[i])[suspendedColId];
            if (HexinUtils.isValidStockFlag(suspendStr)) {
                int suspendFlag = (Integer.valueOf(suspendStr.trim()) & 0x0400);
                if (suspendFlag == 1024) {
                    (data[i])[2] = "停牌";
                }
            }
        }

        tableData.setData(data);
        return tableData;
    }

    /**
     * An empty list is ignored, but a null list is still passed to dataManager.
     */
    public final void saveStocks(List<EQBasicStockInfo> stockInfos) {
        if (stockInfos != null && stockInfos.size() == 0) {
            return;
        }

        dataManager.updateStocks(stockInfos);
    }

    /**
     * The argument is not used. For example, the result starts with
     * columnorder=55|10|34818|34338|4|34393| and then newrealtime=1, followed by the group lines.
     */
    public String getExtrRequestStr(boolean b) {
        StringBuffer sb = new StringBuffer();
        sb.append("columnorder=");
        appendColumnOrder(sb);
        sb.append("\r\n");
        sb.append("newrealtime=1");
        appendSelfStockFlags(sb);
        return sb.toString();
    }

    public final void appendColumnOrder(StringBuffer sb) {
        int[] columnIds = dataIds;
        if (columnIds != null && columnIds.length > 0) {
            // Each id is followed by "|", including the last one.
            for (int id : columnIds) {
                sb.append(id);
                sb.append("|");
            }
        }
    }

    /**
     * Builds two parallel lists of codes and markets in group order, separated by "|". A null
     * entry is skipped in both lists, so the positions stay aligned. For example, stocks (C1, M1)
     * and (C2, M2) give stocklist=C1|C2| and marketlist=M1|M2|.
     */
    public final void appendStockCodes(StringBuffer sb) {
        sb.append("\r\n");
        List<EQBasicStockInfo> stocks = stockGroup.getStocks();
        StringBuilder stockCodeSb = new StringBuilder();
        StringBuilder marketListSb = new StringBuilder();
        for (EQBasicStockInfo stock : stocks) {
            if (stock != null) {
                String stockCode = stock.mStockCode;
                String market = stock.mMarket;
                stockCodeSb.append(stockCode).append("|");
                marketListSb.append(market).append("|");
            }
        }
        sb.append("selfstockcustom=1").append("\r\n");
        sb.append("stocklist=").append(stockCodeSb).append("\r\n");
        sb.append("marketlist=").append(marketListSb).append("\r\n");
        sb.append("update=1");
    }

    public final void appendSelfStockFlags(StringBuffer sb) {
        if (stockGroup != null) {
            // The size test passes for any list, so every non-self group sends its explicit stock
            // list, while a self group sends only the update line.
            if (stockGroup.getStocks().size() >= 0 && !stockGroup.isSelfStockGroup()) {
                appendStockCodes(sb);
            }
            if (stockGroup.isSelfStockGroup()) {
                sb.append("\r\n");
                sb.append("update=1");
            }
        }
    }

    /**
     * Requests a new window when the last visible row is within 8 rows of the end of the loaded
     * rows, or when the first visible row is above startRow. For example, with startRow 0, 32 rows
     * loaded and last visible row 24: 24 >= 0 + 32 - 8, so a refresh runs.
     */
    public final void refreshOnMouseScroll() {
        if (stockList != null && tableData != null) {
            int lastVisibleIndex = stockList.getLastVisiblePosition();
            int firstVisibleIndex = stockList.getFirstVisiblePosition();

            if (lastVisibleIndex >= startRow + tableData.getDataCount() - REQUEST_NUM_PER_SCROLL ||
                    firstVisibleIndex < startRow) {
                Logger.debug("AM_PS", "Mouse request checkListViewData() called");
                refreshTableItems();
            }
        }
    }

    /**
     * Undoes the registrations made in onForeground and drops this view's RequestRegistry entry.
     */
    @Override
    public void onBackground() {
        RequestRegistry.unregister(this);
        header.setSelfStocksGroupChangeListener(null);
        StockGroupManager.getInstance().removeCallback(this);
        if (fastScrollView != null) {
            fastScrollView.setListViewListener(null);
            fastScrollView.onBackground();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Must run before anything that uses stockList, header, fastScrollView or dataManager;
     * onFinishInflate calls it once the children exist.
     */
    public final void initViews() {
        fastScrollView = findViewById(R.id.fast_scroll_view);
        header = findViewById(R.id.ps_self_stocks_header);
        stockList = findViewById(R.id.ps_self_stocks_list);
        stockList.setDataIds(dataIds);
        stockList.setOnScrollListener(this);
        stockList.setSelector(getResources().getDrawable(R.drawable.ps_list_view_selector));
        Resources res = getResources();
        itemHeight = res.getDimensionPixelSize(R.dimen.view_ps_self_stocks_item_height);
        dataManager = new StockDataManager(messageHandler);
        AddStockTask.Companion.setListener(ps_listener);
    }

    @Override
    public void onForeground() {
        // Rebuilt on each return to the foreground; createRequestStr inserts its
        // "sortorder=0\nsortid=-1" text into every request.
        requestInfo = new ColumnDragableTable.BaseDataCollect(4052, 1264, 2201, 0, dataIds, PSSelfStocksList.COLUMN_NAMES, "sortorder=0\nsortid=-1");
        header.setSelfStocksGroupChangeListener(this);
        StockGroupManager.getInstance().addCallback(this);
        if (fastScrollView != null) {
            fastScrollView.onForeground();
            fastScrollView.setListViewListener(stockList);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Releases the children and clears every reference held by this view, along with the static
     * AddStockTask listener. After this, methods that use stockList without a check must not be
     * called.
     */
    @Override
    public void onRemove() {
        RequestRegistry.unregister(this);
        if (header != null) {
            header.onRemove();
        }
        if (stockList != null) {
            stockList.onRemove();
        }
        if (fastScrollView != null) {
            fastScrollView.onRemove();
            fastScrollView = null;
        }
        header = null;
        stockList = null;
        stockGroup = null;
        dataReceivedListener = null;
        tableData = null;
        removeAllViews();
        AddStockTask.Companion.setListener(null);

    }

    /**
     * Stores the visible range used to plan the next request. For example, first 10 with 7 visible
     * gives last 16.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.debug("AM_PS", "onScroll() called with: view = [" + absListView + "], firstVisibleItem = [" + firstVisibleItem + "], visibleItemCount = [" + visibleItemCount + "], totalItemCount = [" + totalItemCount + "]");
        if (fastScrollView != null) {
            fastScrollView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        this.firstVisibleIndex = firstVisibleItem;
        this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        if (mouseScrolling) {
            Logger.debug("AM_PS", " Mouse onScroll() called with: view = [" + absListView + "], firstVisibleItem = [" + firstVisibleItem + "], visibleItemCount = [" + visibleItemCount + "], totalItemCount = [" + totalItemCount + "]");
            refreshOnMouseScroll();
            mouseScrolling = false;
        }
    }

    /**
     * When scrolling stops, and the fast-scroll thumb is not being dragged, the window is checked
     * again only if the first visible row differs from the one at the previous stop.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.scrollState = scrollState;
        fastScrollView.onScrollStateChanged(absListView, scrollState);
        if (scrollState == SCROLL_STATE_IDLE) {
            if (fastScrollView != null && fastScrollView.isDragging()) {
                return;
            }
            if (stockList != null && stockList.getFirstVisiblePosition() != mWhenStopPosition) {
                mWhenStopPosition = stockList.getFirstVisiblePosition();
                refreshTableItems();
            }
        }
        if (fastScrollView != null && absListView != null) {
            fastScrollView.onScrollStateChanged(absListView, scrollState);
        }
    }

    /**
     * Ignores a null group, a self group when no group is selected yet, and a group with the
     * current id. Otherwise it resets paging, keeps a copy of the manager's group, and for a
     * holding group replaces its stocks with account holdings. It then subscribes from row 0 and
     * resizes the scroll bar.
     */
    @Override
    public void onSelfStocksGroupChanged(StockGroup stockGroup) {
        if (stockGroup != null && stockList != null) {
            if (this.stockGroup == null  && stockGroup.isSelfStockGroup()) {
                return;
            }

            if (this.stockGroup != null && this.stockGroup.getGroupId() == stockGroup.getGroupId()) {
                return;
            }
            clearStockList();
            this.stockGroup = StockGroupManager.getInstance().getGroup(stockGroup.getGroupId()).copy();
            setViewStocks(this.stockGroup.getStocks());
            stockList.setZXGStockGroup(stockGroup.isSelfStockGroup());
            if (stockGroup.isHoldingGroup()) {
                // Runs before the request so that appendStockCodes lists the holdings.
                loadChicangStocks();
            }

            stockGroupRequest(true);
            MiddlewareProxy.requestFlush(true);

            updateScrollBar();
        }
    }

    /**
     * Acts only once a table with at least 8 rows is loaded. It skips the request when the first
     * visible row is at or after startRow and the last visible row is inside the loaded window, or
     * beyond totalCount. For example, with startRow 0, 32 rows and totalCount 100: rows 5 to 20
     * skip, while rows 30 to 45 request.
     */
    public void refreshTableItems() {
        if (tableData != null && requestInfo != null && stockList != null && tableData.rowCount >= REQUEST_NUM_PER_SCROLL) {
            int firstVisibleIndex = stockList.getFirstVisiblePosition();
            int lastVisibleIndex = stockList.getLastVisiblePosition();
            if (firstVisibleIndex >= startRow && (lastVisibleIndex < startRow + tableData.rowCount || tableData.rowCount <= 0 ||
                    lastVisibleIndex >= tableData.totalCount)) {
                return;
            }

            stockGroupRequest();
            MiddlewareProxy.requestFlush(true);
        }
    }

    public final void setViewStocks(List<EQBasicStockInfo> stockInfos) {
        if (presenter != null) {
            presenter.showStocks(stockInfos);
        }
    }

    /**
     * Parses the reply on the calling thread and posts the rest to the main thread. Calls made
     * before onForeground, replies that are not tables, and replies that fail to parse are
     * dropped.
     */
    public void receive(DataStruct containerMessage) {
        Logger.debug("AM_PS", "PSSelfStocksView data received");
        if (requestInfo == null) return;
        if (containerMessage instanceof StuffTableStruct && requestInfo.dataIds != null) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) containerMessage;
            StockTableData data = StockDataParser.parse(stuffTableStruct, requestInfo, null);
            if (data == null)
                return;

            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stockList != null) {
                        tableData = markSuspendedStocks(data);

                        // 先 set table data 然后在 notify data 的改变。
                        if (isValidTable(tableData)) {
                            stockList.doAfterReceiveData(tableData);
                        } else {
                            Logger.debug("AM_PS", "PSSelfStocksView data received un valid");
                            return;
                        }
                    }

                    // On the first valid table, passes its stocks to the listener once and then
                    // sizes the scroll bar.
                    if (!initialDataReceived && dataReceivedListener != null) {
                        initialDataReceived = true;
                        dataReceivedListener.onDataReceived(tableData.getStockInfos());
                        updateScrollBar();
                    }
                }
            });
        }
    }

    /**
     * A table is accepted only when its stock count matches the expected size. For a self group,
     * or no group, that size is MiddlewareProxy.getSelfStockInfoSize(); for any other group it is
     * the group's list size. For example, a group of 5 stocks accepts a 5-row table and rejects a
     * 4-row one.
     */
    public final boolean isValidTable(StockTableData tableData) {
        if ((stockGroup == null || stockGroup.isSelfStockGroup()) && tableData.getStockCount() == MiddlewareProxy.getSelfStockInfoSize()) {
            return true;
        }

        if (stockGroup == null || stockGroup.isSelfStockGroup()) {
            return false;
        }

        if (stockGroup.getStocks() == null) {
            return false;
        }

        return stockGroup.getStocks().size() == tableData.getStockCount();
    }

    /**
     * Continues the current window when paging has moved, and otherwise requests again from row 0.
     */
    @Override
    public void request() {
        if (startRow != 0) {
            stockGroupRequest();
        } else {
            stockGroupRequest(true);
        }
    }

    public void setPresenter(ProjectionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void setSelfStockListItemClickListener(AdapterView.OnItemClickListener listener) {
        if (stockList != null) {
            stockList.setOnItemClickListener(listener);
        }
    }

    public void setSelfStocksDataReceivedListener(SelfStocksDataReceivedListener dataReceivedListener) {
        this.dataReceivedListener = dataReceivedListener;
    }

    /**
     * Both arguments are unused. For a self group, or no group, it rebuilds the list from scratch
     * and subscribes from the start; other groups only refresh the current window.
     */
    public void selfStockChange(boolean add, String info) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stockGroup == null || stockGroup.isSelfStockGroup()) {
                    clearStockList();
                    stockList.stuffSelfCodeList();
                    if (stockGroup != null) {
                        setViewStocks(stockGroup.getStocks());
                    }

                    stockGroupRequest(true);
                    MiddlewareProxy.requestFlush(true);

                    updateScrollBar();
                } else {
                    stockGroupRequest();
                    MiddlewareProxy.requestFlush(true);
                }
            }
        });
    }

    /**
     * Same as selfStockChange but keeps the current list items instead of clearing them first.
     */
    public void syncSelfStockSuccess() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stockGroup == null || stockGroup.isSelfStockGroup()) {
                    stockList.stuffSelfCodeList();
                    if (stockGroup != null) {
                        setViewStocks(stockGroup.getStocks());
                    }
                    stockGroupRequest(true);
                    MiddlewareProxy.requestFlush(true);

                    updateScrollBar();
                } else {
                    stockGroupRequest();
                    MiddlewareProxy.requestFlush(true);
                }
            }
        });
    }

    /**
     * Resets paging so the next request starts at row 0; stockList must be non-null.
     */
    public final void clearStockList() {
        stockList.clear();
        mWhenStopPosition = 0;
        startRow = 0;
    }

    public void stockGroupRequest() {
        stockGroupRequest(false);
    }

    /**
     * For a non-self group, starts 8 rows above the first visible row, or at 0 when the flag is
     * set or the value is not positive. The start is passed as a non-negative startRow, so
     * buildRangeRequest uses it as is. For example, first visible 20 gives start 12 and rows 12 to
     * 43. Self groups pass -1 so the start is derived inside buildRangeRequest.
     */
    public void stockGroupRequest(boolean refreshChicang) {
        if (stockGroup != null && !stockGroup.isSelfStockGroup()) {
            int totalSize = stockGroup.getStocks().size();
            int prevPosition = firstVisibleIndex - REQUEST_NUM_PER_SCROLL;
            // Pulls an overshooting start back: for example, size 10 and first visible 30 give 22
            // > 10, so the start becomes 2.
            if (prevPosition > totalSize) {
                prevPosition = totalSize - REQUEST_NUM_PER_SCROLL;
            }
            if (prevPosition <= 0 || refreshChicang) {
                prevPosition = 0;
            }
            String param = buildRangeRequest(false, REQUEST_NUM_PER_SCROLL, REQUEST_NUM_PER_PAGE, prevPosition);
            MiddlewareProxy.addSubscribeRequestToBuff(2201, 1264, RequestRegistry.getInstanceId(this), param, dataIds, null, 1);
        } else {
            requestSelfStockSubscription(refreshChicang);
        }
    }

    public final void requestSelfStockSubscription(boolean z) {
        String param = buildRequestStr(z);
        MiddlewareProxy.addSubscribeRequestToBuff(2201, 1264, RequestRegistry.getInstanceId(this), param, dataIds, null, 1);
    }

    public String buildRequestStr(boolean isNewRequest) {
        return buildRangeRequest(isNewRequest, REQUEST_NUM_PER_SCROLL, REQUEST_NUM_PER_PAGE, -1);
    }

    /**
     * Without a table or list, keeps the current startRow. Otherwise, a new request treats the
     * visible range as 0 to 0. If fewer than scrollRequestCount rows remain below the last visible
     * row, out of the self-stock count, the start is total minus page; otherwise it is first minus
     * scroll, clamped at 0. A non-negative startRow argument overrides both. For example, with
     * total 100, first 50 and last 60, 40 rows remain, so the start is 42; with last 95, 5 remain,
     * so the start is 68.
     */
    public String buildRangeRequest(boolean isNewRequest, final int scrollRequestCount, final int pageRequestCount, int startRow) {
        // 初始化，按照
        // firstVisibleIndex = 0
        // lastVisibleItem = REQUEST_NUM_PER_PAGE 这样开始准备数据。
        int firstVisibleIndex = this.firstVisibleIndex;
        int lastVisibleItem = this.lastVisibleIndex;
        int start = this.startRow;
        if (tableData != null && stockList != null) {

            if (isNewRequest) {
                firstVisibleIndex = 0;
                lastVisibleItem = 0;
            }

            final int totalItemsSize = MiddlewareProxy.getSelfStockInfoSize();
            final int remainedItemsSize = (totalItemsSize - lastVisibleItem);
            if (remainedItemsSize < scrollRequestCount) {
                start = Math.max(totalItemsSize - pageRequestCount, 0);
            } else {
                start = Math.max(firstVisibleIndex - scrollRequestCount, 0);
            }
            if (startRow >= 0) {
                start = startRow;
            }
        }
        // Stored so that refreshTableItems and refreshOnMouseScroll can compare the visible rows
        // with the window just requested.
        this.startRow = start;
        String param = createRequestStr(start, pageRequestCount, null, isNewRequest);

        return param;
    }

    /**
     * Returns an empty string while requestInfo is null. Otherwise, for example: rowcount=32,
     * startrow=12, the sort lines, then the column and group lines, each on its own line.
     */
    public String createRequestStr(int startRow, int rowCount, String extrRequestStr, boolean isNewRequest) {
        StringBuilder sb = new StringBuilder();
        if (requestInfo != null) {
            String requestStr = extrRequestStr;
            if (extrRequestStr == null) {
                requestStr = requestInfo.extraRequest;
            }
            sb.append("rowcount=").append(rowCount).append("\n");
            sb.append("startrow=").append(startRow).append("\n");
            sb.append(requestStr);

            String exrtRequest = getExtrRequestStr(isNewRequest);
            if (exrtRequest != null && !"".equals(exrtRequest.trim())) {
                sb.append("\n");
                sb.append(exrtRequest);
            }
        }

        return sb.toString();
    }

    /**
     * The row count comes from the group, else from the table's totalCount, else 0. When the
     * content is taller than the list, the scroll bar is set to state 3 with thumb height list² /
     * content; for example, a 600 px list with 20 rows of 60 px gives 1200 px of content and a 300
     * px thumb. Otherwise state 2 is set. stockList and fastScrollView must be non-null.
     */
    public final void updateScrollBar() {
        int count;
        if (stockGroup != null) {
            count = stockGroup.getStocks().size();
        } else if (tableData != null){
            count = tableData.totalCount;
        } else {
            count = 0;
        }

        int listHeight = stockList.getHeight();
        int contentHeight = count * itemHeight;
        if (contentHeight > 0 && listHeight < count * itemHeight) {
            fastScrollView.setScrollBarState(3);
            // 滑块高度 = 列表高度 * 列表高度 / 内容高度
            int scrollHeight = listHeight * listHeight / contentHeight;
            fastScrollView.resetThumbY();
            fastScrollView.setThumbH(scrollHeight);
            fastScrollView.setListViewContentHeight(contentHeight);
            invalidate();
        } else {
            fastScrollView.setScrollBarState(2);

            invalidate();
        }
    }

    /**
     * Does nothing when no account is logged in. Unless the saved choice is "account_all", only
     * accounts whose id matches it are used, so an unknown id yields an empty list. The holdings
     * are saved when not empty, and they always replace the group's stocks, so stockGroup must be
     * set.
     */
    public final void loadChicangStocks() {
        List<AccountItem> accountItemList = TradeLoginHelper.getLoginAccounts();
        if (accountItemList.size() <= 0) {
            return;
        }

        String selectedAccount = SharedPrefsHelper.getString("sp_zixuan_selected_chicang_account", "sp_zixuan_selected_chicang_account");
        List<EQBasicStockInfo> destStockInfos = new ArrayList<>();
        List<AccountItem> selectAccounts = new ArrayList<>();

        if (!"account_all".equals(selectedAccount)) {
            for (AccountItem item : accountItemList) {
                if (item.getAccountId().equals(selectedAccount)) {
                    selectAccounts.add(item);
                }
            }
            accountItemList = selectAccounts;
        }
        appendStocksFromItems(accountItemList, destStockInfos);
        saveStocks(destStockInfos);
        stockGroup.setStocks((ArrayList) destStockInfos);
    }

    /**
     * Accounts without holding data or without a table add nothing.
     */
    public final void appendStocksFromItems(List<AccountItem> accountItems, List<EQBasicStockInfo> destStockInfos) {
        for (AccountItem item : accountItems) {
            AbsWTDataItem wtDataItem = TradeLoginHelper.getHoldingData(item);
            if (wtDataItem == null) {
                continue;
            }

            StuffTableStruct stuffTableStruct = wtDataItem.getStuffTable();
            if (stuffTableStruct != null) {
                appendStocksFromTable(stuffTableStruct, destStockInfos);
            }
        }
    }

    /**
     * Reads column 2102 as the market and 2103 as the code for each row. A missing column leaves
     * the value null, and a null cell becomes "". Each row adds one entry, with no check for
     * duplicates.
     */
    public final void appendStocksFromTable(StuffTableStruct struct, List<EQBasicStockInfo> destStockInfos) {
        if (struct != null) {
            int[] keys = {2102, 2103};
            int count = struct.getRow();
            for (int i = 0; i < count; i++) {
                String market = null;
                String stockCode = null;
                for (int j = 0; j < keys.length; j++) {
                    int key = keys[j];
                    String[] data = struct.getData(key);
                    if (data != null && data.length > 0) {
                        String res = data[i];
                        if (res == null) {
                            res = "";
                        }
                        if (key == keys[0]) {
                            market = res;
                        } else if (key == keys[1]) {
                            stockCode = res;
                        }
                    }
                }

                destStockInfos.add(new EQBasicStockInfo(stockCode, market));
            }
        }
    }

    /**
     * Receives the stocks of the first accepted table, once for each view instance.
     */
    public interface SelfStocksDataReceivedListener {
        void onDataReceived(List<EQBasicStockInfo> stockInfos);
    }
}
