/*
 * Shows a paged, sortable list of items for the current stock group, fetched by POST from a URL
 * picked in initByType, and lets a TTS player bar read their titles aloud. onFinishInflate wires
 * the views, and initByType must follow before the page is shown, because it creates the filter
 * popup that onForeground, onBackground and onClick use. Refresh and load-more build parameters
 * from stockCodes, pageIndex and filterParams, run the request on a background executor and return
 * to the UI thread in handleResponse. handleResponse fills the one dataList shared by the adapter
 * and the inner playlist. Stock data from the HqDataProvider later fills rows that have none.
 */
package com.evtanix.android.component.zx.zixuanzx;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.android.baidutts.TtsPlayerBar;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.widget.RefreshRecyclerView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ForegroundAware;
import unnamed.PlayerListener;
import unnamed.TtsData;
import unnamed.TtsPlayManager;
import unnamed.TtsPlayer;
import unnamed.TtsPlaylist;
import unnamed.TtsPlayItem;
import unnamed.ComponentContainer;
import unnamed.TtsListeners;
import unnamed.TtsStatistics;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.HqDataProvider;
import unnamed.HqDataProviderImpl;
import unnamed.FilterFinishListener;
import unnamed.ZiXuanDataHelper;
import unnamed.FilterPopupWindow;
import unnamed.ClockManager;
import unnamed.UiThreadHelper;
import unnamed.HttpClient2;
import unnamed.PostRequest;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;

public class ZiXuanZXPage extends RelativeLayout
        implements View.OnClickListener, FilterFinishListener, HqDataProvider.OnDataReceivedListener {

    /**
     * Created in onFinishInflate and again by requestHangQing if null; this page registers as its
     * listener in onForeground and unregisters in unbindHq.
     */
    protected HqDataProvider hqRequester;

    private TextView timeTab;

    private TextView changeTab;

    private TextView importanceTab;

    private ThemeDrawableTextView filterView;

    private RelativeLayout filterButton;

    /**
     * The sort tab currently selected (time, change or importance); getSortType maps it to the
     * sort key, and clicks on it are ignored.
     */
    private TextView selectedTab;

    private ImageView emptyImage;

    private TextView emptyMessage;

    private TtsPlayerBar ttsPlayerBar;

    private PlaylistController playlist;

    private FilterPopupWindow filterPopup;

    private RefreshRecyclerView recyclerView;

    private ZiXuanZXAdapter adapter;

    /**
     * refreshing and loadingMore guard each other: a new refresh or load-more starts only while
     * both are false, and finishLoad and handleResponse use the pair to tell which kind of request
     * just ended.
     */
    private boolean refreshing;

    private boolean loadingMore;

    /**
     * Item count reported by the server in the last response, plus one during load-more when a
     * sort title row is in the list.
     */
    private int totalCount;

    /**
     * Number of pages received since the last first-page request; buildParams(true) resets it to 0
     * and each parsed response increments it, so load-more offsets follow from it.
     */
    private int pageIndex = 0;

    /**
     * This same list instance is handed to the adapter and read by the playlist, so it is only
     * ever mutated in place, never reassigned.
     */
    private List<ZiXuanDataModel.InnerDataModel> dataList = new ArrayList<>();

    /**
     * Position of the blank title row inserted by sortData, or -1 when the list has none.
     */
    private int titleIndex = -1;

    private String url;

    /**
     * Filter choices from the popup, merged into every request by buildParams; null when no filter
     * is active.
     */
    private Map<String, String> filterParams;

    /**
     * Set once stock data has arrived, so onForeground skips a new request until the stock codes
     * change.
     */
    private boolean hqReceived;

    private String type;

    /**
     * Code string last used for requests; onForeground compares it with a fresh one to decide
     * whether to reload.
     */
    private String stockCodes;

    public ZiXuanZXPage(Context context) {
        super(context);
    }

    public ZiXuanZXPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because initEmptyView attaches the empty view to the recycler
        // view it finds.
        initViews();
        initEmptyView();
        // Keeps a snapshot of the codes so onForeground can detect a change of group.
        stockCodes = MiddlewareProxy.getCurrentBanKuaiStockCodeStr(600, false, null);
        hqRequester = new HqDataProviderImpl(this);
        // The time tab starts selected, so sortType is "shijian" until the user picks another tab.
        timeTab.setSelected(true);
        selectedTab = timeTab;
    }

    public void onForeground() {
        applyTheme();
        // A changed code string means the list belongs to another set of stocks, so stock data is
        // marked stale and the first page is reloaded.
        String stockCodeStr =MiddlewareProxy.getCurrentBanKuaiStockCodeStr(600, false, null);
        if(!TextUtils.equals(stockCodeStr,stockCodes)){
            stockCodes = stockCodeStr;
            hqReceived = false;
            autoRequest();
        }
        // The listener is added before any request, so onDataReceived can see the reply.
        if (hqRequester != null) {
            hqRequester.addListener(this);
            if (!hqReceived) {
                requestHangQing();
            }
        }
        if (ttsPlayerBar != null) {
            ttsPlayerBar.onForeground();
            TtsListeners.registerListener((PlayerListener) ttsPlayerBar);
            TtsListeners.registerListener((ForegroundAware) ttsPlayerBar);
        }
    }

    /**
     * Undoes onForeground: stops stock updates, closes the filter popup and stops playback for
     * this bar's player type.
     */
    public void onBackground() {
        unbindHq();
        // The dismissal is flagged as silent before dismiss is called.
        filterPopup.setSilentDismiss(true);
        filterPopup.dismiss();
        if (ttsPlayerBar != null) {
            TtsListeners.unregisterListener((PlayerListener) ttsPlayerBar);
            TtsListeners.unregisterListener((ForegroundAware) ttsPlayerBar);
            ComponentContainer.getInstance().stop(ttsPlayerBar.getPlayerType());
        }
    }

    public void onRemove() {
        unbindHq();
        // Clearing the popup's listener means a late filter result can no longer call
        // onFilterFinish on a removed page.
        filterPopup.setFilterFinishListener((FilterFinishListener) null);
    }

    private void initViews() {
        timeTab = (TextView) findViewById(R.id.time_first);
        changeTab = (TextView) findViewById(R.id.zhangfu_first);
        importanceTab = (TextView) findViewById(R.id.importance_first);
        filterView = (ThemeDrawableTextView) findViewById(R.id.filter_filter);
        filterButton = (RelativeLayout) findViewById(R.id.filter_btn);
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerview);

        timeTab.setOnClickListener(this);
        changeTab.setOnClickListener(this);
        importanceTab.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives dataList itself, so later changes show after a
        // notifyDataSetChanged.
        adapter = new ZiXuanZXAdapter(getContext());
        adapter.setDataList(dataList);
        recyclerView.setAdapter(adapter);

        ttsPlayerBar = (TtsPlayerBar) findViewById(R.id.zxzx_tts_player_bar);
        // The playlist is an inner class reading this page's dataList, and the bar drives playback
        // through it.
        playlist = new PlaylistController();
        ttsPlayerBar.relatePlayer(playlist);

        initLoadListener();
    }

    private void initEmptyView() {
        View emptyView = findViewById(R.id.empty);
        emptyImage = (ImageView) findViewById(R.id.empty_img);
        emptyMessage = (TextView) findViewById(R.id.empty_msg);

        emptyMessage.setText("\u6682\u65e0\u4fe1\u606f");
        recyclerView.setEmptyView(emptyView);
    }

    /**
     * Recolours every themed view; needs filterPopup, so initByType must have run before
     * onForeground calls this.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        findViewById(R.id.space).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.systemsetting_background));
        findViewById(R.id.split_line).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.selfstock_divide_bg));
        findViewById(R.id.split_sort).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.selfstock_divide_bg));

        notifyTabColor(timeTab);
        notifyTabColor(changeTab);
        notifyTabColor(importanceTab);
        notifyTabColor(filterView);

        adapter.notifyDataSetChanged();
        filterPopup.notifyThemeChanged();

        emptyImage.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_empty));
        emptyMessage.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
    }

    /**
     * Selected views get the red colour and unselected ones the grey; a ThemeDrawableTextView such
     * as the filter view also swaps its drawable in slot 2 between the selected and plain filter
     * icons.
     */
    public void notifyTabColor(TextView view) {
        boolean selected = view.isSelected();
        int textColor = selected ? ThemeManager.getColor(getContext(), R.color.red_E93030) :
                ThemeManager.getColor(getContext(), R.color.gray_666666);
        view.setTextColor(textColor);

        if (view instanceof ThemeDrawableTextView) {
            int drawableResId = selected ? R.drawable.zx_filter_select : R.drawable.zx_filter;
            ((ThemeDrawableTextView) view).setDrawable(2, drawableResId);
        }
    }

    public void initByType(String type) {
        this.type = type;
        // The popup is created before the type check, so even an unknown type has one; only the
        // three known types go on to set url and configure the adapter.
        filterPopup = new FilterPopupWindow(getContext(), type);
        filterPopup.setFilterFinishListener(this);
        filterPopup.setSortType(getSortType());

        int urlResId;
        int cbasResId;

        // Each type fixes the TTS player type (2, 3 or 4), the statistics prefix, the list URL and
        // the detail URL format.
        if ("xinwen".equals(this.type)) {
            ttsPlayerBar.setPlayerType(2);
            ttsPlayerBar.setCbasPrefix("zixuan_xinwen.xinwen");
            urlResId = R.string.zixuan_news_url;
            cbasResId = R.string.self_stock_xw_detail;
        } else if ("gonggao".equals(this.type)) {
            ttsPlayerBar.setPlayerType(3);
            ttsPlayerBar.setCbasPrefix("zixuan_xinwen.gonggao");
            urlResId = R.string.zixuan_gg_url;
            cbasResId = R.string.self_stock_gg_detail;
        } else if ("yanbao".equals(this.type)) {
            ttsPlayerBar.setPlayerType(4);
            ttsPlayerBar.setCbasPrefix("zixuan_xinwen.yanbao");
            urlResId = R.string.zixuan_yb_url;
            cbasResId = R.string.self_stock_yb_detail;
        } else {
            // For any other type url stays null and the adapter keeps its defaults.
            return;
        }

        url = ResourceManager.getInstance().getString(urlResId);
        adapter.setTabType(type);
        adapter.setDetailUrlFormat(ResourceManager.getInstance().getString(cbasResId));
        adapter.setPageId(filterPopup.getPageId());
    }

    /**
     * Builds the request parameters; returns null when there are no stock codes.
     * The first page holds 50 items, every further page 15.
     */
    private Map<String, String> buildParams(boolean init) {
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(stockCodes)) {
            params = new ArrayMap<>();

            int start;
            int pageSize;

            // For example, after the first page pageIndex is 1, so the next load asks for start
            // 50, num 15; after that pageIndex is 2 and start becomes 65.
            if (init) {
                start = 0;
                pageSize = 50;
                // Resetting here also happens when autoRequest calls this only to test for stock
                // codes.
                pageIndex = 0;
            } else {
                pageSize = 15;
                start = (pageIndex - 1) * pageSize + 50;
            }

            String lableType = "wap_self";

            params.put("track", lableType);
            params.put("codes", stockCodes);
            params.put("start", String.valueOf(start));
            params.put("num", String.valueOf(pageSize));
            params.put("mode", "new");

            // Filter entries are added last, so a filter key equal to one of the keys above
            // replaces its value.
            if (filterParams != null) {
                params.putAll(filterParams);
            }
        }

        return params;
    }

    private void initLoadListener() {
        // Both callbacks start work only when neither a refresh nor a load-more is running, so at
        // most one request is in flight at a time.
        recyclerView.setLoadingListener(new RefreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(boolean manual) {
                if (!refreshing && !loadingMore) {
                    refreshing = true;

                    // The "refresh" statistic is sent only when the refresh was not flagged as
                    // manual.
                    if (!manual) {
                        StatisticsUtil.sendCbas("refresh", true);
                    }

                    // A refresh always returns to the time tab; the true flag suppresses the
                    // tab-switch statistic.
                    switchTab(timeTab, true);
                    requestData(true);

                    // The filter popup's own data is fetched lazily, only until it has loaded
                    // once.
                    if (filterPopup != null  && !filterPopup.isDataLoaded()) {
                        filterPopup.loadData();
                    }
                    requestHangQing();
                }
            }

            @Override
            public void onLoadMore() {
                if (!refreshing && !loadingMore) {
                    loadingMore = true;
                    requestData(false);
                }
            }
        });
    }

    private void reportLoad() {
        // Reports the load-more page by the pageIndex in effect before handleResponse increments
        // it.
        StatisticsUtil.sendCbas("load." + pageIndex, true);
    }

    @Override
    public void onClick(View v) {
        // A click on the tab already selected does nothing, which also keeps switchTab from
        // re-sorting needlessly.
        if (v == selectedTab) {
            return;
        }

        if (v == filterButton) {
            // The popup is anchored at the bottom of the app's current decor view.
            filterPopup.showAtLocation(MiddlewareProxy.getCurrentDecorView(MiddlewareProxy.getHexin()),
                    Gravity.BOTTOM, 0, 0);
            StatisticsUtil.setPageId(filterPopup.getPageId());
            StatisticsUtil.sendCbas("filter", true);
        } else {
            switchTab(v, false);
            // A sort change reorders the list in place, so the view jumps back to the top.
            recyclerView.scrollToPosition(0);
        }
    }

    private void switchTab(View view, boolean refresh) {
        // play state 1 means the player is currently playing
        boolean ttsPlayStatus = ComponentContainer.getInstance().getPlayState(ttsPlayerBar.getPlayerType())
                == 1;
        // Playback is paused on every switch, even when the tab is unchanged, because the reading
        // order may change with the sort.
        ComponentContainer.getInstance().pause(ttsPlayerBar.getPlayerType());
        if (ttsPlayStatus) {
            TtsStatistics.report("voice_list", "othpause", false, ttsPlayerBar.getPlayerType());
        }
        if (view == selectedTab) {
            return;
        }
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            notifyTabColor(selectedTab);
        }

        selectedTab = (TextView) view;
        selectedTab.setSelected(true);
        notifyTabColor(selectedTab);

        // Re-sorts the items already loaded; no network request is made on a tab switch.
        sortData();

        adapter.notifyDataSetChanged();

        String type = getSortType();
        // The popup and adapter get the new sort type and page id so their later statistics match
        // the tab.
        filterPopup.setSortType(type);

        if (!refresh) {
            StatisticsUtil.setPageId(filterPopup.getPageId());
            StatisticsUtil.sendCbas(type, true);
        }

        adapter.setPageId(filterPopup.getPageId());
    }

    public void autoRequest() {
        // buildParams is used only to check that stock codes exist; with codes the list's auto
        // refresh is started, without them refreshing is set first so finishLoad takes its
        // refresh-failed branch and resets it.
        Map<String, String> params = buildParams(true);
        if (params != null) {
            recyclerView.autoRefresh();
            refreshing = true;
        } else {
            refreshing = true;
            finishLoad();
        }
    }

    private void requestData(final boolean isRefresh) {
        // Only a refresh pauses playback, since it replaces the list the playlist reads; load-more
        // only appends.
        if (isRefresh) {
            boolean ttsPlayStatus = ComponentContainer.getInstance().getPlayState(ttsPlayerBar.getPlayerType())
                    == 1;
            ComponentContainer.getInstance().pause(ttsPlayerBar.getPlayerType());
            if (ttsPlayStatus) {
                TtsStatistics.report("voice_list", "othpause", false, ttsPlayerBar.getPlayerType());
            }
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Parameters are built on the background thread, so buildParams reads and resets
                // pageIndex off the UI thread.
                final Map<String, String> params = buildParams(isRefresh);
                if (params != null) {
                    // Both timeouts are 6000 ms; an empty result is treated like a failure and
                    // goes to finishLoad.
                    final String result = ((PostRequest) HttpClient2.getInstance().post(url))
                            .params(params).tag(AppContextHolder.getContext())
                            .readTimeout(6000L).connectTimeout(6000L).executeForString();
                    // Results are handed to the UI thread because handleResponse and finishLoad
                    // touch views and dataList.
                    UiThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result)) {
                                handleResponse(result, isRefresh);
                            } else {
                                finishLoad();
                            }
                        }
                    });
                } else {
                    // Reached on the background thread when there are no stock codes, so
                    // finishLoad is posted to the UI thread.
                    UiThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            finishLoad();
                        }
                    });
                }
            }
        });
    }

    /**
     * Ends a failed or empty request: the load-more branch clears loadingMore and ends the footer,
     * otherwise refreshing is cleared, the list shows a failed refresh and the playlist is
     * emptied.
     */
    private void finishLoad() {
        if (loadingMore || !refreshing) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        } else {
            refreshing = false;
            recyclerView.refreshFailed();
            if (playlist != null) {
                playlist.clear();
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void handleResponse(String result, boolean isRefresh) {
        // A null model (unparseable reply) is treated like a failure through finishLoad.
        ZiXuanDataModel.InnerZXDataModel model = ZiXuanDataHelper.parseData(result);

        if (model != null) {
            if (!isRefresh) {
                reportLoad();
            }

            totalCount = model.getCount();

            ZiXuanDataHelper.processData(model, type, false);

            // Counted only for parsed replies, so a failed load-more retries the same offset.
            pageIndex++;

            // Same test as in finishLoad; a load-more appends the new items after the existing
            // ones without re-sorting, and they are added to the end of the playlist.
            if (loadingMore || !refreshing) {
                markSuspendedList(model.getNlist());
                dataList.addAll(model.getNlist());
                loadingMore = false;

                // the sort title row is part of the list but not of the server count
                if (titleIndex != -1) {
                    totalCount++;
                }

                // For example, server count 60 with 50 items plus the title row gives 51 entries;
                // a second page of 10 makes 61, and the count bumped to 61 ends paging.
                if (totalCount <= dataList.size()) {
                    recyclerView.setIsNoMore(true);
                    StatisticsUtil.sendCbas("bottom", true);
                } else {
                    recyclerView.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
                if (playlist != null) {
                    playlist.append(model.getNlist());
                }
            } else {
                // A refresh replaces the list; titleIndex is reset because the old title row is
                // cleared with everything else, and sortData inserts a new one.
                dataList.clear();
                titleIndex = -1;
                dataList.addAll(model.getNlist());
                sortData();
                refreshing = false;
                recyclerView.refreshComplete();
                // Runs after sortData, so rows are matched against stock data in their final
                // order.
                markSuspendedList(dataList);
                adapter.notifyDataSetChanged();
            }
        } else {
            finishLoad();
        }
    }

    /**
     * Returns "" when no sort tab is selected, which makes sortData skip sorting.
     */
    private String getSortType() {
        String sortType = "";

        if (selectedTab == changeTab) {
            sortType = "zhangfu";
        } else if (selectedTab == importanceTab) {
            sortType = "zhongyao";
        } else if (selectedTab == timeTab) {
            sortType = "shijian";
        }

        return sortType;
    }

    /**
     * Sorts the list by the selected tab. Items newer than the cut-off time are
     * sorted on their own; an empty title row separates them from the older ones.
     */
    private void sortData() {
        String sortType = getSortType();

        if (dataList.size() > 0 && !TextUtils.isEmpty(sortType)) {

            // drop the previous title row
            if (titleIndex >= 0 && titleIndex < dataList.size()) {
                dataList.remove(titleIndex);
                titleIndex = -1;
            }

            // The time sort comes first so getSortTitleIndex can find the boundary between newer
            // and older items.
            ZiXuanDataHelper.sortList(dataList, "shijian");

            int titleIndex = getSortTitleIndex();

            if (titleIndex >= 0) {
                // For example, with 50 items of which the first 12 are newer, "zhangfu" sorts
                // items 0 to 11 only, items 12 to 49 stay in time order, and the blank row goes in
                // at 12, giving 51 entries.
                if (titleIndex > 0 && !TextUtils.equals(sortType, "shijian")) {
                    List<ZiXuanDataModel.InnerDataModel> subList1 = new ArrayList<>();
                    subList1.addAll(dataList.subList(0, titleIndex));

                    List<ZiXuanDataModel.InnerDataModel> subList2 = new ArrayList<>();
                    subList2.addAll(dataList.subList(titleIndex, dataList.size()));

                    ZiXuanDataHelper.sortList(subList1, sortType);

                    dataList.clear();
                    dataList.addAll(subList1);
                    dataList.addAll(subList2);
                } else {
                    ZiXuanDataHelper.sortList(dataList, sortType);
                }

                dataList.add(titleIndex, new ZiXuanDataModel.InnerDataModel());
                adapter.setSortTitleIndex(titleIndex);
            } else {
                ZiXuanDataHelper.sortList(dataList, sortType);
                // With no older items there is no title row, and the adapter is given an index
                // past the last row.
                adapter.setSortTitleIndex(dataList.size());
            }

            this.titleIndex = titleIndex;
        }
        // The playlist is rebuilt after every sort attempt, so its order follows the list's.
        if (playlist != null) {
            playlist.rebuild();
        }
    }

    /**
     * Returns the index of the first item older than one day before today, or -1.
     */
    private int getSortTitleIndex() {
        if (dataList.size() > 0) {
            // The cut-off is the millisecond value DateUtils gives for today's yyyyMMdd string,
            // minus 86,400,000 ms (24 hours).
            String nowtime = ClockManager.getInstance().getCurrentTime("yyyyMMdd", true);
            long twoDayAgoMillis = DateUtils.parseToMillis(nowtime, 0) - 86400000L;
            Logger2.debug("ZIXUN", "getSortTitleIndex nowtime == "+nowtime + ";twoDayAgoMillis == "+twoDayAgoMillis);
            // Expects dataList in time order, as sortData leaves it; items whose time string is
            // empty are skipped.
            for (int i = 0; i < dataList.size(); i++) {
                String time = ZiXuanDataHelper.getTimeMillis(String.valueOf(dataList.get(i).getCtime()));
                if (!TextUtils.isEmpty(time) && Long.valueOf(time) < twoDayAgoMillis) {
                    Logger2.debug("ZIXUN", "getSortTitleIndex index == "+i);
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    private void unbindHq() {
        if (hqRequester != null) {
            hqRequester.removeListener(this);
            hqRequester.release();
        }
    }

    private void requestHangQing() {
        // Nothing is requested without a network, and hqReceived stays false, so the next
        // onForeground retries.
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            if (hqRequester == null) {
                hqRequester = new HqDataProviderImpl(this);
            }
            List<EQBasicStockInfo> stockList = getHangQingRequestStocks();
            if (stockList.size() > 0) {
                hqRequester.setStocks(stockList);
                hqRequester.request();
            }
        }
    }

    /**
     * Returns at most the first 600 stocks of the current group.
     */
    private List<EQBasicStockInfo> getHangQingRequestStocks() {
        List<EQBasicStockInfo> stockList = new ArrayList<>();
        StockGroup currentGroup =
                StockGroupManager.getInstance().getCurrentGroup();
        if (currentGroup != null) {
            List<EQBasicStockInfo> allStockList = currentGroup.getStockList();
            if (allStockList != null) {
                // For example, a group of 750 stocks yields the first 600; a missing group or
                // stock list yields an empty list and no request.
                int range = allStockList.size() < 600 ? allStockList.size() : 600;
                stockList = allStockList.subList(0, range);
            }
        }
        return stockList;
    }

    @Override
    public void onFilterFinish(Map<String, String> params) {
        // A null result clears the filter; otherwise the map is kept and merged into every later
        // request.
        if (params == null) {
            filterView.setSelected(false);
            filterParams = null;
        } else {
            filterView.setSelected(true);
            filterParams = params;
        }

        adapter.setPageId(filterPopup.getPageId());
        notifyTabColor(filterView);
        recyclerView.scrollToPosition(0);
        // Any filter change reloads from the first page.
        autoRequest();
    }

    /**
     * Fills only rows with no stock data string yet, using stock info held by the HqDataProvider;
     * rows whose stock has no info stay empty until onDataReceived runs again.
     */
    private void markSuspendedList(List<ZiXuanDataModel.InnerDataModel> list) {
        if (list != null) {
            for (ZiXuanDataModel.InnerDataModel model : list) {
                if (TextUtils.isEmpty(model.getHqDataString())) {
                    EQBasicStockInfo basicStockInfo = hqRequester.getStockInfo(model.getStockCode());
                    if (basicStockInfo != null) {
                        if (TextUtils.isEmpty(model.getStockName()) &&
                                !TextUtils.isEmpty(basicStockInfo.mStockName)) {
                            model.setStockName(basicStockInfo.mStockName);
                        }
                        YidongStockInfo info = (YidongStockInfo) basicStockInfo;
                        markSuspended(info);
                        // The change value is moveDesc without its last character, so "12.5%"
                        // becomes "12.5"; a description of one character is not used.
                        if (!TextUtils.isEmpty(info.moveDesc) && info.moveDesc.length() > 1) {
                            model.setZhangFu(info.moveDesc.substring(0, info.moveDesc.length() - 1));
                        }
                        // The row text joins price and change description with two spaces.
                        model.setHqDataString(info.mPrice + "  " + info.moveDesc);
                    }
                }
            }
        }
    }

    /**
     * Shows the change as "--" when the stock flag has bit 0x400 set.
     */
    private void markSuspended(YidongStockInfo stockInfo) {
        // The flag must pass isValidStockFlag before it is parsed; for example 1536 has bit 1024
        // set, 512 does not.
        if (HexinUtils.isValidStockFlag(stockInfo.moveTime)
                && (Long.valueOf(stockInfo.moveTime.trim()) & 1024L) == 1024L) {
            stockInfo.moveDesc = "--";
        }
    }

    @Override
    public void onDataReceived() {
        // Stops further requests once data arrives, then fills the rows already in the list.
        hqReceived = true;
        hqRequester.stopRequest();
        markSuspendedList(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Exposes dataList to the TTS player as an indexed playlist; index -1 means no item is
     * current, and getCount means one step past the last item.
     */
    class PlaylistController extends TtsPlayer implements TtsPlaylist {

        private List<TtsPlayItem> items;
        private int index;

        public PlaylistController() {
            index = -1;
            items = new ArrayList<>();
        }

        public void clear() {
            items.clear();
        }

        /**
         * Replaces the items from the current dataList in its present order; rows whose seq is 0
         * are left out, so they are never read aloud.
         */
        public void rebuild() {
            if (dataList.isEmpty()) {
                clear();
                return;
            }
            items = new ArrayList<>();
            for (ZiXuanDataModel.InnerDataModel data : dataList) {
                if (data.getSeq() == 0) {
                    continue;
                }
                TtsPlayItem song = new TtsPlayItem();
                song.type = 0;
                song.title = data.getTitle();
                song.id = String.valueOf(data.getSeq());
                song.content = "";
                items.add(song);
            }
        }

        /**
         * Adds only the newly loaded rows, keeping the playlist in the same order as the appended
         * list.
         */
        public void append(final List<ZiXuanDataModel.InnerDataModel> dataList) {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            for (ZiXuanDataModel.InnerDataModel data : dataList) {
                if (data.getSeq() == 0) {
                    continue;
                }
                TtsPlayItem song = new TtsPlayItem();
                song.type = 0;
                song.title = data.getTitle();
                song.id = String.valueOf(data.getSeq());
                song.content = "";
                items.add(song);
            }
        }

        @Override
        public TtsPlayItem getCurrentItem() {
            if (index >= 0 && index < getCount()) {
                return items.get(index);
            }
            return null;
        }

        @Override
        public boolean hasPrevious() {
            return getCount() > 0 && index > 0;
        }

        @Override
        public boolean hasNext() {
            return getCount() > 0 && index < getCount() - 1;
        }

        @Override
        public boolean isFirst() {
            return index == 0;
        }

        @Override
        public boolean isLast() {
            return index == getCount() - 1 && index >= 0;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getCurrentIndex() {
            return index;
        }

        @Override
        public void resetIndex() {
            index = -1;
        }

        /**
         * Finds the first item whose id equals musicId and makes it current; an empty playlist or
         * empty id returns false and leaves index unchanged.
         */
        @Override
        public boolean moveTo(String musicId) {
            if (getCount() < 1) {
                return false;
            }
            if (TextUtils.isEmpty(musicId)) {
                return false;
            }
            for (int i = 0; i < getCount(); i++) {
                if (musicId.equals(items.get(i).id)) {
                    index = i;
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getPlayerType() {
            return ttsPlayerBar.getPlayerType();
        }

        /** Reads the current item (the first when none is current yet) on the bar's player type. */
        @Override
        public void start() {
            // With no current item the index restarts from -1 and moves to 0; with an empty
            // playlist getCurrentItem stays null and nothing is played.
            if (getCurrentItem() == null) {
                resetIndex();
                moveToNext();
            }
            TtsPlayItem item = getCurrentItem();
            if (item != null) {
                TtsData data = new TtsData();
                data.seq = item.id;
                data.title = item.title;
                TtsPlayManager.getInstance().play(data, getPlayerType());
            }
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public void moveToNext() {
            // The index can go one past the last item but no further; with 3 items, index 2 moves
            // to 3 and stays there.
            index++;
            if (index > getCount()) {
                index = getCount();
            }
        }

        @Override
        public void moveToPrevious() {
            // Stops at -1, the state before the first item.
            index--;
            if (index < -1) {
                index = -1;
            }
        }
    }
}
