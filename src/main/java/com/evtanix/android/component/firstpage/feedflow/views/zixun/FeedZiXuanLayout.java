/*
 * Shows a tab-switched feed list (tab keys "xinwen", "gonggao", "yanbao") for the stock-code
 * string from MiddlewareProxy, inside a first-page scroll view. Pages are fetched over HTTP on
 * BackgroundExecutor and applied on the UI thread, where requestSeq drops results from a tab the
 * user has since left. The requesting and loadingMore flags decide whether handleResponse replaces
 * dataList or appends to it. Blank items are inserted at index 0 for the adapter's tab bar and at
 * a date split. Quote data from quoteManager fills price text into rows, and the lifecycle
 * callbacks attach and detach the quote, refresh and fling listeners.
 */
package com.evtanix.android.component.firstpage.feedflow.views.zixun;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.zx.zixuanzx.ZiXuanDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.forecast.select.RoundCornerNavigationBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ImageCacheHelper;
import unnamed.RefreshListener;
import unnamed.ContainerViewProvider;
import unnamed.PageLifecycle;
import unnamed.UiThreadHelper;
import unnamed.HttpClient2;
import unnamed.PostRequest;
import unnamed.ThemeChangeListener;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.AppContextHolder;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;
import unnamed.StockGroupManager;
import unnamed.ActiveRefreshListener;
import unnamed.FeedTabManager;
import unnamed.StockGroup;
import unnamed.StockQuoteClient;
import unnamed.StockQuoteClientImpl;
import unnamed.ZiXuanDataHelper;

public class FeedZiXuanLayout extends RelativeLayout implements ActiveRefreshListener, RefreshListener,
        ContainerViewProvider.FlingHelper, StockQuoteClient.OnDataListener, PageLifecycle, ThemeChangeListener {
    private RecyclerView recyclerView;
    private FeedZiXuanAdapter adapter;
    private String type;
    /**
     * Given to the adapter in initRecyclerView. Once a page has loaded, index 0 holds a blank
     * placeholder for the tab bar, and a second blank item may mark the date split.
     */
    private List<ZiXuanDataModel.InnerDataModel> dataList = new ArrayList<>();
    /**
     * Counts successful responses since the last full reload. buildRequestParams uses it to
     * compute the start offset of the next page.
     */
    private int pageIndex = 0;
    private int totalCount;
    private String stockCodes, url;
    protected StockQuoteClient quoteManager;
    private ImageView emptyImage;
    private TextView emptyMessage;
    private FirstPageNestScrollView scrollView;
    /**
     * requesting marks a full reload and loadingMore a page append. hasMore false is what lets
     * ableBottomRefresh allow another bottom load. dataLoaded becomes true once quotes arrive.
     */
    private boolean requesting, loadingMore, hasMore, dataLoaded;
    /**
     * Position of the date-split blank before the index-0 placeholder was added, so its real
     * position in dataList is one higher. 0 means there is no split.
     */
    private int sortTitleIndex;
    /**
     * Bumped on each tab change. Each request captures the value and drops its result if it no
     * longer matches.
     */
    private int requestSeq;
    private RefreshListener refreshListener;

    public FeedZiXuanLayout(Context context) {
        super(context);
    }

    public FeedZiXuanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter must exist before initByType runs, because initByType calls
        // adapter.setTabType.
        initRecyclerView();
        initEmptyView();
        initByType("xinwen");
        quoteManager = new StockQuoteClientImpl(this);
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onBackground() {
        // Stops quote updates and detaches from the refresh and fling sources that onForeground
        // attaches to. It also closes any pull-refresh indicator still showing.
        stopQuotePush();
        unregisterFlingHelper();
        ImageCacheHelper.getInstance().removeActiveRefreshListener(this);
        finishUpRefresh();
    }

    @Override
    public void onForeground() {
        applyTheme();
        ImageCacheHelper.getInstance().addActiveRefreshListener(this);
        String codes = MiddlewareProxy.getCurrentBanKuaiStockCodeStr(600, false, null);
        // A full reload only happens when the code string has changed since the last foreground.
        // Clearing dataLoaded also makes the quote request below run again.
        if (!TextUtils.equals(codes, stockCodes)) {
            stockCodes = codes;
            dataLoaded = false;
            autoRequest();
        }
        if (quoteManager != null) {
            quoteManager.addListener(this);
            if (!dataLoaded) {
                requestHangQing();
            }
        }
        registerFlingHelper();
    }

    @Override
    public void onRemove() {
        stopQuotePush();
        // The theme listener is removed only here, matching the single add in onFinishInflate.
        ThemeManager.removeThemeChangeListener(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeedZiXuanAdapter(getContext());
        adapter.setBarClickListener(new RoundCornerNavigationBar.OnBarItemClickListener() {
            @Override
            public void onBarItemClick(View v, int index, int uniqueId) {
                String titleText = (String) ((TextView) v).getText();
                // Text that matches none of the tabTitles keeps the current type, so nothing below
                // runs.
                String typeNew = type;
                if (TextUtils.equals(titleText, FeedZiXuanAdapter.tabTitles[0])) {
                    typeNew = "xinwen";
                } else if (TextUtils.equals(titleText, FeedZiXuanAdapter.tabTitles[1])) {
                    typeNew = "gonggao";
                } else if (TextUtils.equals(titleText, FeedZiXuanAdapter.tabTitles[2])) {
                    typeNew = "yanbao";
                }
                if (!TextUtils.equals(type, typeNew)) {
                    type = typeNew;
                    initByType(type);
                    // Results of requests started for the previous tab are ignored.
                    requestSeq++;
                    if (loadingMore) {
                        finishBottomRefresh(false);
                    }
                    requesting = false;
                    loadingMore = false;
                    // 9 is the same type value that activeUpRefresh responds to by calling
                    // upRefresh(true).
                    ImageCacheHelper.getInstance().requestRefresh(9);
                }
            }
        });
        adapter.setDataList(dataList);
        adapter.setStatPrefix(getCbasPrefix());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each time scrolling stops, flingToTop checks whether the list has come back to
                // its top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    flingToTop();
                }
            }
        });
    }

    private void initEmptyView() {
        emptyImage = (ImageView) findViewById(R.id.empty_img);
        emptyMessage = (TextView) findViewById(R.id.empty_msg);
        emptyMessage.setText("暂无信息");
    }

    /**
     * The key is stored before it is checked, so an unknown key returns early with url and the
     * adapter still set for the previous tab.
     */
    public void initByType(String type) {
        this.type = type;
        int urlId = 0, detailUrlId = 0;
        if ("xinwen".equals(this.type)) {
            urlId = R.string.zixuan_news_url;
            detailUrlId = R.string.self_stock_xw_detail;
        } else if ("gonggao".equals(this.type)) {
            urlId = R.string.zixuan_gg_url;
            detailUrlId = R.string.self_stock_gg_detail;
        } else if ("yanbao".equals(this.type)) {
            urlId = R.string.zixuan_yb_url;
            detailUrlId = R.string.self_stock_yb_detail;
        } else {
            return;
        }
        url = ResourceManager.getInstance().getString(urlId);
        adapter.setTabType(type);
        adapter.setDetailUrlFormat(ResourceManager.getInstance().getString(detailUrlId));
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        // Rebinding every row lets the adapter pick up colours for the new theme.
        adapter.notifyDataSetChanged();
        emptyImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_empty));
        emptyMessage.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
    }

    private void flingToTop() {
        // Only when the first child sits exactly at the top is the outer scroll view notified,
        // with zero velocity.
        if (recyclerView.getChildAt(0) != null && recyclerView.getChildAt(0).getTop() == 0) {
            if (scrollView != null) {
                scrollView.onFlingFinished(0);
            }
        }
    }

    private void registerFlingHelper() {
        if (scrollView == null) {
            // The scroll view is fetched lazily and cached. It may still be null if
            // ContainerViewProvider has none yet.
            scrollView = ContainerViewProvider.getScrollView();
        }
        if (scrollView != null) {
            scrollView.addIFlingHelper(this);
        }
    }

    private void unregisterFlingHelper() {
        if (scrollView != null) {
            scrollView.removeIFlingHelper(this);
        }
    }


    @Override
    public void activeUpRefresh(int type) {
        if (type == 9) {
            upRefresh(true);
        }
    }

    @Override
    public void activeBottomRefresh(int type) {
    }

    @Override
    public void onDataReceived() {
        // Setting dataLoaded keeps onForeground from requesting quotes again until the stock codes
        // change.
        dataLoaded = true;
        quoteManager.finishRequest();
        setHQDataIntoList(dataList);
        adapter.notifyDataSetChanged();
    }

    private void setHQDataIntoList(List<ZiXuanDataModel.InnerDataModel> list) {
        if (list != null) {
            for (ZiXuanDataModel.InnerDataModel item : list) {
                // Only rows whose hq string is empty are filled, so each row gets its quote text
                // at most once, and placeholder rows with no code get nothing.
                if (TextUtils.isEmpty(item.getHqDataString())) {
                    EQBasicStockInfo info = quoteManager.getStockInfo(item.getStockCode());
                    if (info != null) {
                        if (TextUtils.isEmpty(item.getStockName()) && !TextUtils.isEmpty(info.mStockName)) {
                            item.setStockName(info.mStockName);
                        }
                        YidongStockInfo yd = (YidongStockInfo) info;
                        markSuspended(yd);
                        // zhangFu is moveDesc without its last character. For example, a suspended
                        // stock's "--" becomes "-". The length check skips strings of one
                        // character or fewer.
                        if (!TextUtils.isEmpty(yd.moveDesc) && yd.moveDesc.length() > 1) {
                            item.setZhangFu(yd.moveDesc.substring(0, yd.moveDesc.length() - 1));
                        }
                        item.setHqDataString(yd.mPrice + "  " + yd.moveDesc);
                    }
                }
            }
        }
    }

    // Stocks whose flag has bit 0x400 set show "--" instead of their change text
    private void markSuspended(YidongStockInfo yd) {
        // The quote object itself is changed, so the "--" also flows into the hq string and the
        // zhangFu built from moveDesc.
        if (HexinUtils.isValidStockFlag(yd.moveTime)) {
            long moveTime = Long.valueOf(yd.moveTime.trim());
            if ((moveTime & (1 << 10)) == 1 << 10) {
                yd.moveDesc = "--";
            }
        }
    }

    private void insertDateHeaders() {
        if (dataList.size() > 0) {
            // This drops an earlier split blank if one is still in range, so the list is sorted
            // without it.
            if (sortTitleIndex > 0 && sortTitleIndex < dataList.size()) {
                dataList.remove(sortTitleIndex);
                sortTitleIndex = 0;
            }
            ZiXuanDataHelper.sortList(dataList, "shijian");
            sortTitleIndex = getSortTitleIndex();
            if (sortTitleIndex > 0) {
                dataList.add(sortTitleIndex, new ZiXuanDataModel.InnerDataModel());
            }
            dataList.add(0, new ZiXuanDataModel.InnerDataModel());
            // The adapter gets the split plus one because inserting at 0 shifts it. For example,
            // with 10 sorted items whose first older item is at 4, a blank goes in at 4, then at
            // 0, so the header sits at 5 and 5 is passed. With no split the adapter gets 1.
            adapter.setSortTitleIndex(sortTitleIndex + 1);
        }
    }

    // Index of the first item older than the day before the newest item's day, or 0
    private int getSortTitleIndex() {
        if (this.dataList.size() > 0) {
            String dateFirst = ZiXuanDataHelper.getTimeMillis(String.valueOf(this.dataList.get(0).getCtime()));
            if (!TextUtils.isEmpty(dateFirst)) {
                // menu is the parsed yyyyMMdd day of the newest item minus 86,400,000 ms, one day.
                // The loop returns the first item strictly earlier than that, and it skips items
                // whose time cannot be read.
                long menu = DateUtils.parseTime(DateUtils.formatTime(Long.valueOf(dateFirst), "yyyyMMdd"), 0) - 86400000L;
                for (int i = 0; i < this.dataList.size(); i++) {
                    String dateLoop = ZiXuanDataHelper.getTimeMillis(String.valueOf(this.dataList.get(i).getCtime()));
                    if (!TextUtils.isEmpty(dateLoop)) {
                        if (Long.valueOf(dateLoop) < menu) {
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }

    private String getCbasPrefix() {
        // The result looks like "shouye_feed.<position>.", where the position is the tab position
        // FeedTabManager reports for 9.
        int type = FeedTabManager.getInstance().getTabPosition(9);
        return "shouye_feed." + type + ".";
    }

    public void autoRequest() {
        // Params are built here only to check that stockCodes is non-empty. requestData builds
        // them again on the worker thread.
        Map<String, String> params = buildRequestParams(true);
        if (params != null) {
            requesting = true;
            requestData(true);
        } else {
            // requesting is set even on failure, so onRequestFailed takes its reload branch: it
            // clears the list and shows the empty view.
            requesting = true;
            onRequestFailed();
        }
    }

    private Map<String, String> buildRequestParams(boolean forceReset) {
        Map<String, String> params = null;
        int start, pageCount;
        if (!TextUtils.isEmpty(stockCodes)) {
            params = new ArrayMap<>();
            // The first page asks for 50 items and later pages for 15 each. For example, after one
            // response pageIndex is 1 and start is 50, and after two it is 2 and start is 65. The
            // method returns null when there are no stock codes.
            if (forceReset) {
                pageIndex = 0;
                start = 0;
                pageCount = 50;
            } else {
                start = 50 + (pageIndex - 1) * 15;
                pageCount = 15;
            }
            params.put("track", "wap_self");
            params.put("codes", stockCodes);
            params.put("start", String.valueOf(start));
            params.put("num", String.valueOf(pageCount));
            params.put("mode", "new");
        }
        return params;
    }

    private void requestData(final boolean forceReset) {
        // The sequence is read on the calling thread, and the UI-thread check compares it with the
        // current value to drop stale results.
        final int seq = requestSeq;
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> params = buildRequestParams(forceReset);
                if (params != null) {
                    // This is a blocking call on the executor thread, with 6-second connect and
                    // read timeouts. A null or empty body counts as a failure.
                    final String response = ((PostRequest) HttpClient2.getInstance()
                            .post(url))
                            .params(params)
                            .with(AppContextHolder.getContext())
                            .connectTimeout(6000L).readTimeout(6000L)
                            .executeForString();
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != requestSeq) {
                                return;
                            }
                            if (!TextUtils.isEmpty(response)) {
                                handleResponse(response);
                            } else {
                                onRequestFailed();
                            }
                        }
                    });
                } else {
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != requestSeq) {
                                return;
                            }
                            onRequestFailed();
                        }
                    });
                }

            }
        });
    }

    private void handleResponse(String response) {
        ZiXuanDataModel.InnerZXDataModel data = ZiXuanDataHelper.parseData(response);
        if (data != null) {
            totalCount = data.getCount();
            ZiXuanDataHelper.processData(data, type, true);
            pageIndex++;
            // A full reload replaces the list and rebuilds the headers. Otherwise the page is
            // filled with quote text before being appended, and the headers are left as they are.
            if (!loadingMore && requesting) {
                dataList.clear();
                sortTitleIndex = 0;
                dataList.addAll(data.getNlist());
                insertDateHeaders();
                requesting = false;
                finishUpRefresh();
                setHQDataIntoList(dataList);
                adapter.notifyDataSetChanged();
                hasMore = false;
            } else {
                setHQDataIntoList(data.getNlist());
                dataList.addAll(data.getNlist());
                loadingMore = false;
                // With a split header, totalCount goes up by one. For example, a count of 100
                // becomes 101; after 50 items, 2 blanks and 15 more, the size is 67, so 101 > 67
                // leaves hasMore false and further bottom loads stay possible.
                if (sortTitleIndex > 0) {
                    totalCount++;
                }
                if (totalCount > dataList.size()) {
                    hasMore = false;
                    finishBottomRefresh(true);
                    adapter.notifyDataSetChanged();
                } else {
                    hasMore = true;
                    finishBottomRefresh(true);
                    StatisticsUtil.sendEvent(getCbasPrefix() + "bottom", false);
                }
            }
        } else {
            onRequestFailed();
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // A size of 1 is only the tab-bar placeholder, so it counts as empty.
        if (dataList.size() <= 1) {
            emptyImage.setVisibility(VISIBLE);
            emptyMessage.setVisibility(VISIBLE);
        } else {
            emptyImage.setVisibility(GONE);
            emptyMessage.setVisibility(GONE);
        }
    }

    private void onRequestFailed() {
        // A failed reload clears the list, leaving only the adapter's bar row. A failed page
        // append keeps the loaded rows and only closes the bottom indicator.
        if (!loadingMore && requesting) {
            requesting = false;
            finishUpRefresh();
            dataList.clear();
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            loadingMore = false;
            finishBottomRefresh(false);
            adapter.notifyDataSetChanged();
        }
    }

    private void stopQuotePush() {
        if (quoteManager != null) {
            quoteManager.removeListener(this);
            quoteManager.stopRequest();
        }
    }

    private void requestHangQing() {
        // Quotes are requested only when the network is connected, and only if the current group
        // has stocks. The quote client is recreated if it is missing.
        if (NetworkUtils2.isNetworkConnected(getContext())) {
            if (quoteManager == null) {
                quoteManager = new StockQuoteClientImpl(this);
            }
            List<EQBasicStockInfo> stocks = getHangQingRequestStocks();
            if (stocks.size() > 0) {
                quoteManager.setStocks(stocks);
                quoteManager.request();
            }
        }
    }

    private List<EQBasicStockInfo> getHangQingRequestStocks() {
        int maxCount = 600;
        List<EQBasicStockInfo> list = new ArrayList<EQBasicStockInfo>();
        StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
        if (group != null) {
            List<EQBasicStockInfo> stocks = group.getStockList();
            if (stocks != null) {
                // The list is capped at 600 stocks. When there is no group or stock list, an empty
                // list is returned and no request is sent.
                int count = stocks.size() < maxCount ? stocks.size() : maxCount;
                list = stocks.subList(0, count);
            }
        }
        return list;
    }

    public void addOnScrollListenerToRecyclerView(RecyclerView.OnScrollListener onScrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String values) {
        return 0;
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

    }

    @Override
    public void onFlingFinished(int velocityY) {
        // The outer scroll view hands its remaining fling velocity to the list.
        recyclerView.fling(0, velocityY);
    }

    @Override
    public void setDataRefresh(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void upRefresh(boolean bool) {
        // A refresh is ignored while any request is running, but its indicator is still closed so
        // it does not spin forever.
        if (!requesting && !loadingMore) {
            requesting = true;
            StatisticsUtil.sendEvent(getCbasPrefix() + type + "refresh", false);
            requestData(true);
            requestHangQing();
        } else {
            finishUpRefresh();
        }
    }

    @Override
    public void finishUpRefresh() {
        if (refreshListener != null) {
            refreshListener.finishUpRefresh();
        }
    }

    @Override
    public void bottomRefresh(boolean bool) {
        // The page statistic uses pageIndex before this request's response increments it.
        if (!requesting && !loadingMore) {
            loadingMore = true;
            requestData(false);
            StatisticsUtil.sendEvent(getCbasPrefix() + "load." + pageIndex, false);
        }
    }

    @Override
    public void finishBottomRefresh(boolean bl) {
        if (refreshListener != null) {
            refreshListener.finishBottomRefresh(bl);
        }
    }

    @Override
    public boolean ableTopRefresh() {
        // Pull-to-refresh is allowed when the list is empty or when position 0, the tab bar, is
        // fully visible.
        return dataList == null || dataList.size() == 0 || isItemCompleteVisible(0);
    }

    @Override
    public boolean ableBottomRefresh() {
        boolean ableRefresh = false;
        boolean empty = dataList == null || dataList.size() == 0;
        if (!empty && !hasMore) {
            boolean isViewInScreen = false;
            int[] scrollLoc = new int[2];
            scrollView.getLocationOnScreen(scrollLoc);
            int[] myLoc = new int[2];
            getLocationOnScreen(myLoc);
            // This checks whether the layout's bottom lies inside the scroll view's visible
            // bottom. For example, a scroll view at y=100 with height 1000 ends at 1100, and a
            // layout at 300 with height 800 also ends at 1100, so the check passes.
            isViewInScreen = scrollLoc[1] + scrollView.getHeight() >= myLoc[1] + getHeight();
            boolean isLastItemVisible = dataList != null && dataList.size() > 0
                    && isItemCompleteVisible(dataList.size() - 1);
            ableRefresh = isLastItemVisible && isViewInScreen;
        }
        return ableRefresh;
    }

    public int[] getCompleteVisibleItems() {
        int[] itemsPosition = new int[2];
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layout;
            // These return -1 when no item is fully visible, so isItemCompleteVisible then reports
            // false for any index from 0 up.
            int completeFirst = manager.findFirstCompletelyVisibleItemPosition();
            int completeLast = manager.findLastCompletelyVisibleItemPosition();
            itemsPosition[0] = completeFirst;
            itemsPosition[1] = completeLast;
        } else {
            itemsPosition = null;
        }
        return itemsPosition;
    }

    public boolean isItemCompleteVisible(int index) {
        boolean isCompleteVisible = true;
        int[] completeVisibleItemsRange = getCompleteVisibleItems();
        if (completeVisibleItemsRange != null) {
            // The visible range is inclusive at both ends. A layout manager that is not a
            // LinearLayoutManager yields null, which makes every index count as not visible.
            if (index < completeVisibleItemsRange[0] || index > completeVisibleItemsRange[1]) {
                isCompleteVisible = false;
            }
        } else {
            isCompleteVisible = false;
        }
        return isCompleteVisible;
    }

    public void upDrag(float distance) {

    }

    public void bottomDrag(float distance) {
    }

    public void scrollbyrecy(int distance) {
        // Scrolls the list vertically by the given pixels, with a negative value scrolling up.
        recyclerView.scrollBy(0, distance);
    }


    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }
}
