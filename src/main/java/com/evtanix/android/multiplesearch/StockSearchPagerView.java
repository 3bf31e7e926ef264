/*
 * Drives the stock tab of a multi-search screen. Typed text is trimmed and cleaned, then sent
 * through a main-looper Handler with a 200 ms delay, so only the last input in a burst is
 * searched. The search goes to a StockListController, which is built with the same Handler, and to
 * the app-search presenter. Messages 1002 and 1004 carry a result list, and 1003 means the stock
 * search found nothing. The page switches between the history/hot area, the tips view and the
 * result list, whose header holds an app grid and an association label. Choosing a result records
 * history, saves the visible list for switching and posts a page action. Fields such as searchKey,
 * isActive, fromNetwork and trimmedInput are shared between the input callbacks and the Handler.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.MarketUtils;
import unnamed.EntryModels;
import unnamed.StockGroup;
import unnamed.StockUpdateCallbacks;
import unnamed.StockGroupManager;
import unnamed.LoginGuide;
import unnamed.FundPageHelper;
import unnamed.StockListController;
import unnamed.OnJumpPageListener;
import unnamed.LayoutStateListener;
import unnamed.SearchConfig;
import unnamed.SearchCallbacks;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.StockSearchAdapter;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.StringList;

/**
 * Built from XML. onFinishInflate creates the child views. bindLayoutView must run before any
 * input, pager or click callback, because searchLayout is used without a null check.
 */
public class StockSearchPagerView extends FrameLayout
        implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        LayoutStateListener,
        SearchCallbacks.ImeActionListener
{
    /**
     * Container of the history and hot views. setHistoryVisible shows or hides only this
     * container.
     */
    private View historyLayout;
    /**
     * Bound to hotView in initHistoryHot, and each is bound back to the other.
     */
    private StockSearchHistory historyView;
    private StockSearchHot hotView;

    /**
     * Result list. Its first row is the inflated header, so adapter positions are offset by
     * getHeaderViewsCount().
     */
    private ListView searchListView;
    private StockSearchAdapter searchAdapter;
    private StockListController searchClient;
    private MultipleSearchLayout searchLayout;
    /**
     * Snapshot of the adapter data taken when a result is opened. saveStockListLabel reads it to
     * build the switch list.
     */
    private List<EQBasicStockInfo> stockList;
    /**
     * Kept so onLayoutRemove can dismiss a dialog that is still showing.
     */
    private StockUpdateCallbacks stockEditDialog;
    private StockSearchVA vaView;
    private MultipleSearchCommonTips tipsView;

    /**
     * True when the last list came through message 1002, false for 1004. jumpToStock writes the
     * stock to the database only when it is true.
     */
    private boolean fromNetwork;
    private String truncatedInput;      // 输入事件,截取后被搜索的内容,不考虑是否发生网络请求
    /**
     * Also replayed by onNetReconnected and used in the statistics remarks.
     */
    private String trimmedInput; // 输入事件,处理后用来判断是否发生网络请求的内容

    /**
     * 应用搜索结果recyclerView
     */
    private RecyclerView appsResultView;
    /**
     * app搜索结果和联想词之间的分割线
     */
    private View appsDivider;

    private TextView associateText;
    private View associateDivider;
    /**
     * 应用搜索presenter
     */
    private MultipleSearchAppPresenter presenter;
    /**
     * Cleaned text of the search that is pending or shown; "" means none. doSearch skips input
     * equal to it, and result lists carrying a different key are dropped.
     */
    private String searchKey;
    /**
     * Gates what the Handler shows. Message 1001 sets it. Empty input or removal of the pager
     * clears it, so late results are not drawn.
     */
    private boolean isActive = true;

    /**
     * Set by every list result and cleared by onScroll, so the bottom event is reported at most
     * once per result set.
     */
    private boolean canReportBottom = false;

    /**
     * Runs on the main looper. 1001 is the debounced search request, 1002 and 1004 deliver a list,
     * and 1003 reports no stock results.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: {
                    // Stale request check: the key in msg.obj must still equal searchKey. For
                    // example, typing "60" and then "600" leaves searchKey "600", so a leftover
                    // "60" request is logged and ignored.
                    if (searchKey == null || !searchKey.equals(msg.obj) || searchClient == null) {
                        Logger2.error("MTS_StockPager", "handleMessage: error param, currentString=" +
                                searchKey + ", msg obj=" + msg.obj +
                                ", mStockSearchClient=" + searchClient);
                        return;
                    }
                    searchLayout.showLoadingView();
                    isActive = true;

                    doAfterTextChanged(searchKey);
                    break;
                }
                case 1002:
                case 1004: {
                    searchLayout.hideLoadingView();
                    if (isActive) {
                        // 1002 and 1004 are handled the same way except for this flag.
                        fromNetwork = msg.what == 1002;
                        setTipsVisible(false);
                        setHistoryVisible(false);

                        // A null list is passed through, and showSearchResult ignores it.
                        ArrayList<EQBasicStockInfo> list = (ArrayList<EQBasicStockInfo>) msg.obj;

                        // The message data bundle carries the key the results belong to, the
                        // search type (1 means association results) and a flag passed to the
                        // adapter.
                        showSearchResult(
                                list,
                                BundleExtras.getString(msg.getData(), "bundle_key"),
                                BundleExtras.getInt(msg.getData(), "type"),
                                BundleExtras.getInt(msg.getData(), "flag"));

                        canReportBottom = true;
                    }
                    break;
                }
                case 1003: {
                    searchLayout.hideLoadingView();

                    if (isActive) {
                        // 如果没有股票结果，且有app结果，显示app并且隐藏提示信息
                        RecyclerView.Adapter adapter = appsResultView.getAdapter();

                        // If the app grid has items, only the stock rows are cleared and the list
                        // stays visible, because the app grid lives in the list header. Otherwise
                        // the tips replace both the history and the list.
                        if (adapter != null && adapter.getItemCount() > 0) {
                            if (searchAdapter != null && !searchAdapter.isEmpty()) {
                                searchAdapter.clearData();
                            }

                            vaView.hide();
                        } else {
                            setTipsVisible(true);
                            setHistoryVisible(false);
                            setListVisible(false);
                        }

                        showOrHideAssociateView(false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Results whose key differs from the current searchKey are discarded. For example, a list for
     * "60" that arrives after the input became "600" is dropped.
     */
    private void showSearchResult(List<EQBasicStockInfo> items, String bundleKey, int searchType, int flag) {
        if (items == null || !TextUtils.equals(bundleKey, searchKey)) {
            return;
        }
        searchAdapter.setSearchFlag(flag, bundleKey);
        showOrHideAssociateView(searchType == 1);

        // When a single item comes back for input that passes checkStockNum, and this is not an
        // association search, that stock opens directly and the list is not shown.
        if (items.size() == 1 && HexinUtils.checkStockNum(bundleKey)
                && searchType != 1) {
            // 唯一的代码匹配结果直接跳转，不显示列表
            EQBasicStockInfo stockInfo = items.get(0);
            StatisticsUtil.recordSearchResult(stockInfo.mStockCode, truncatedInput);
            jumpToStock(stockInfo, 0, false, false);
        } else {
            searchListView.setAdapter(searchAdapter);
            searchAdapter.setData(items, bundleKey);
            setListVisible(true);

            // The VA card is shown only when the list holds exactly one item and that item is a VA
            // stock. Otherwise it is hidden.
            boolean isAssociate = items.size() == 1;
            EQBasicStockInfo stockInfo = items.get(0);

            if (isAssociate && MarketUtils.isVaStock(stockInfo)) {
                // VA 联想结果
                vaView.show(stockInfo);
            } else {
                vaView.hide();
            }
        }
    }

    /**
     * 设置历史记录和热门搜索区域是否显示
     */
    private void setHistoryVisible(boolean visible) {
        // Hiding affects only the container. Showing also refreshes the history and hot views
        // first.
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (visible) {// 如果显示，显示历史页和热门列表
            historyView.show();
            hotView.show();
        }

        historyLayout.setVisibility(visibility);
    }

    /**
     * 设置搜索结果列表是否显示
     */
    private void setListVisible(boolean visible) {
        // Hiding also clears the adapter rows and the VA card, so old results do not reappear when
        // the list is shown again.
        int visibility = visible ? View.VISIBLE : View.GONE;
        searchListView.setVisibility(visibility);
        if (!visible) {
            if (searchAdapter != null && !searchAdapter.isEmpty()) {
                searchAdapter.clearData();
            }

            vaView.hide();
        }
    }

    /**
     * 设置提示信息是否显示
     */
    private void setTipsVisible(boolean visible) {
        if (visible) {
            tipsView.show();
        } else {
            tipsView.hide();
        }
    }

    /**
     * 是否显示联想词提示
     */
    public void showOrHideAssociateView(boolean show) {
        // Colours are set again on each show, so a theme change made while the label was hidden
        // still takes effect.
        if (show) {
            associateDivider.setBackgroundColor(
                    ThemeUtils.getColor(getContext(), R.color.hangqing_tableitem_divider));
            associateText.setTextColor(
                    ThemeUtils.getColor(getContext(), R.color.search_stock_associate_color));
            associateText.setVisibility(View.VISIBLE);
            associateDivider.setVisibility(View.VISIBLE);
        } else {
            associateText.setVisibility(View.GONE);
            associateDivider.setVisibility(View.GONE);
        }
    }

    public StockSearchPagerView(Context context) {
        super(context);
    }

    public StockSearchPagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initViews must come first, since the presenter binds appsResultView, which initListView
     * creates. The page starts with the history area visible.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

        presenter = new MultipleSearchAppPresenter(this);
        historyView.setPresenter(presenter);
        presenter.bindRecyclerView(appsResultView);
        setHistoryVisible(true);
    }

    @Override
    public void onPagerShow(boolean isFirstIn) {
        searchLayout.setInputEditTextHint(R.string.multiple_search_stock_hint);

        if (historyLayout.getVisibility() == View.VISIBLE) {
            historyView.show();
            hotView.refreshView();
        }

        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.requestFocus();
        }

    }

    /**
     * 搜索历史初始化完成
     */
    public void onSearchHistoryInit() {
        if (historyLayout.getVisibility() == View.VISIBLE) {
            historyView.show();
        }
    }

    @Override
    public void onPagerHide(boolean isRemove) {
        if (isRemove) {
            isActive = false;
        }
        searchLayout.hideLoadingView();
    }

    @Override
    public void onLayoutForeground() {
        // The adapter is registered for watchlist changes only while the layout is in the
        // foreground. onLayoutBackground removes it.
        MiddlewareProxy.addSelfStockChangeListener(searchAdapter);
    }

    @Override
    public void onLayoutBackground() {
        MiddlewareProxy.removeSelfStockChangeListener(searchAdapter);
    }

    @Override
    public void onLayoutRemove() {
        // Passing null drops every pending message, so a queued 1001 search cannot run after
        // removal.
        messageHandler.removeCallbacksAndMessages(null);
        if (stockEditDialog != null && stockEditDialog.isShowing()) {
            stockEditDialog.dismiss();
            stockEditDialog = null;
        }
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    public void bindLayoutView(MultipleSearchLayout layout) {
        this.searchLayout = layout;
    }

    @Override
    public void onNetReconnected() {
        // Replays the last trimmed input. handleInputChange clears searchKey first when no list is
        // shown, so the replay is not skipped as a duplicate.
        handleInputChange(trimmedInput);
    }

    private void hideSoftKeyboard() {
        searchLayout.hideSoftKeyboard();
    }

    @Override
    public void onPagerShowInputText(String input) {
        handleInputChange(input);
    }

    private void handleInputChange(String input) {
        // With no visible or non-empty list, searchKey is reset to "". For example, if the key is
        // "600" and the list is empty, entering "600" again searches instead of returning early in
        // doSearch.
        if (searchListView.getVisibility() != View.VISIBLE || searchAdapter.isEmpty()) {
            searchKey = "";
        }
        afterInputChange(input);
    }

    @Override
    public void beforeInputChange(String s) {
        // Keeps at most the first 10 characters: a 12-character input is stored as its first 10,
        // and null or shorter text is stored unchanged.
        if (!TextUtils.isEmpty(s) && s.length() > 10) {
            truncatedInput = s.substring(0, 10);
        } else {
            truncatedInput = s;
        }
    }

    @Override
    public void afterInputChange(String s) {
        setTipsVisible(false);
        // Null or whitespace-only text becomes "". Other text is kept and then trimmed, so "
        // 600519 " is searched as "600519".
        String input = s == null || TextUtils.isEmpty(s.trim()) ? "" : s;

        trimmedInput = input.trim();

        // Input longer than 10 characters after trimming gets no stock search. Only message 1003
        // is queued after 200 ms, which updates what is shown from the app results.
        if (trimmedInput.length() > 10) {
            // 通知更新应用搜索结果
            messageHandler.sendEmptyMessageDelayed(1003, 200L);
            return;
        }

        // If nothing is left after special characters are removed, every pending search and
        // visible result is dropped and the history area returns.
        String textInput = HexinUtils.stockSearchDeleteSPChars(trimmedInput);
        if (textInput.isEmpty()) {
            isActive = false;
            messageHandler.removeMessages(1001);
            searchLayout.hideLoadingView();
            searchKey = "";
            setListVisible(false);
            showOrHideAssociateView(false);
            setHistoryVisible(true);
        } else {
            setHistoryVisible(false);
            doSearch(textInput);
        }
    }

    private void doSearch(String input) {
        // Cleaned input equal to the current key is ignored, so edits that change only special
        // characters do not search again.
        if (input.equals(searchKey)) {
            Logger2.info("MTS_StockPager", "doSearch: text is same after remove sp key");
            return;
        }
        searchKey = input;
        // 网络查询
        // 删除200ms以内的查询任务
        messageHandler.removeMessages(1001);
        // 200ms内没有再次输入，启动网络查询
        Logger2.info("MTS_StockPager", "doSearch: mSearchKey=" + searchKey);

        Message msg = new Message();
        msg.what = 1001;
        // The key travels in the message so the Handler can reject stale requests.
        msg.obj = searchKey;
        // 获取搜索结果
        messageHandler.sendMessageDelayed(msg, 200L);
    }

    /**
     * 对输入内容进行搜索
     */
    private void doAfterTextChanged(String searchKey) {
        Logger2.debug("MTS_StockPager", "doAfterTextChanged: metod enter");

        if (searchAdapter == null) {
            return;
        }

        if (searchAdapter.isSpecialKeyword(searchKey)) {
            hideSoftKeyboard();
            searchAdapter.handleSpecialKeyword(searchKey);
        } else {
            if (searchClient != null) {
                searchClient.search(searchKey);
            }

            List<EntryModels.AppNode> appList = MultipleSearchAppPresenter.helper.searchApps(searchKey);
            // 执行搜索
            presenter.search(searchKey);
            // 更新显示
            presenter.getAdapter().setApps(appList);

            if (appList.isEmpty()) {
                appsDivider.setVisibility(View.GONE);
                appsResultView.setVisibility(View.GONE);
            } else {
                appsDivider.setVisibility(View.VISIBLE);
                appsResultView.setVisibility(View.VISIBLE);
                // When apps match and the page is active, the list (whose header holds the grid)
                // replaces the tips and history immediately.
                if (isActive) {
                    // 某一个内容不为空后，其他的内容立马消失
                    setTipsVisible(false);
                    setHistoryVisible(false);
                    setListVisible(true);
                }
            }
        }
    }

    /**
     * searchClient gets messageHandler, which the Handler cases treat as the route for results.
     */
    private void initViews() {
        initListView();
        initHistoryHot();
        initTipsView();
        vaView = findViewById(R.id.stock_search_va);

        searchClient = new StockListController(messageHandler);
    }

    private void initListView() {
        // Subclasses the adapter only to report clicks to statistics. A fund click counts as an
        // association click when the association label is visible.
        searchAdapter = new StockSearchAdapter(getContext(), this) {
            @Override
            public void onSelfCodeClick(int position, boolean isAdd, EQBasicStockInfo stock) {
                if (stock != null) {
                    logStockClick(position, isAdd, stock.mStockCode);
                }
            }

            @Override
            public void onFundItemClick(int position) {
                int associateType = associateText.getVisibility() == View.VISIBLE ? 1 : 0;
                logSearchClick(position, associateType, true, 0, "");
            }
        };
        searchAdapter.setSelfCodeEnabled(true);
        searchAdapter.setDisplayMode(3);

        searchListView = findViewById(R.id.lv_stock_search);
        searchListView.setOnItemClickListener(this);
        searchListView.setOnScrollListener(this);
        searchListView.setFocusable(true);
        searchListView.setFocusableInTouchMode(true);

        // The header is inflated against the list without attaching, so it gets list layout
        // params. It holds a 5-column app grid, the app divider and the association label and
        // divider, all of which scroll with the results.
        LinearLayout header = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.multiple_search_stock_list_header, searchListView, false);
        appsResultView = header.findViewById(R.id.first_page_apps_search_result);
        appsResultView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        appsDivider = header.findViewById(R.id.apps_search_result_divider);
        associateText = header.findViewById(R.id.tv_stock_associate);
        associateDivider = header.findViewById(R.id.view_stock_associate_divider);

        searchListView.addHeaderView(header);
        searchListView.setAdapter(searchAdapter);
    }

    private void initTipsView() {
        tipsView = findViewById(R.id.search_tips_view);
    }

    private void initHistoryHot() {
        historyLayout = findViewById(R.id.stock_search_hah_layout);
        historyView = findViewById(R.id.stock_search_history);
        // Both listeners only tell the layout that a child page jumped. The views open the pages
        // themselves.
        historyView.setOnJumpPageListener(new OnJumpPageListener() {
            @Override
            public void onJumpPage(EQBasicStockInfo stockInfo) {
                searchLayout.onChildPagerJumpPage();
            }
        });

        hotView = findViewById(R.id.stock_search_hot);
        hotView.setOnJumpPageListener(new OnJumpPageListener() {
            @Override
            public void onJumpPage(EQBasicStockInfo eqBasicStockInfo) {
                searchLayout.onChildPagerJumpPage();
            }
        });
        historyView.bindHotView(hotView);
        hotView.bindHistoryView(historyView);
    }

    /**
     * Reapplies theme colours to the header views and makes every adapter redraw its rows.
     */
    private void applyTheme() {
        tipsView.setViewTheme();
        appsDivider.setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.hangqing_tableitem_divider));
        associateDivider.setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.hangqing_tableitem_divider));
        associateText.setTextColor(
                ThemeUtils.getColor(getContext(), R.color.search_stock_associate_color));

        searchAdapter.notifyDataSetChanged();
        historyView.onThemeChange();
        hotView.onThemeChange();
        vaView.onThemeChange();

        RecyclerView.Adapter appsAdapter = appsResultView.getAdapter();
        if (appsAdapter != null) {
            appsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The header was added without data, so clicking it returns null here and does nothing.
        EQBasicStockInfo stockInfo =
                (EQBasicStockInfo) searchListView.getItemAtPosition(position);
        // The list is saved before the jump so saveStockListLabel can build the switch list from
        // it.
        stockList = searchAdapter.getDataList();

        if (stockInfo != null) {
            boolean isAssociate = associateText.getVisibility() == View.VISIBLE;

            // The header rows are taken off the position so it indexes stockList.
            jumpToStock(stockInfo, position - searchListView.getHeaderViewsCount(), isAssociate, true);
        }
    }

    @Override
    public void handleImeAction(boolean isEnterPress) {
        if (searchListView.getVisibility() != View.VISIBLE) {
            hideSoftKeyboard();
        } else {
            if (isEnterPress && searchListView != null && searchAdapter != null) {
                openFirstResult(searchAdapter.getCount(), searchAdapter);
            }
        }
    }

    /**
     * Opens row 0 as if it were clicked. Any exception from reading the adapter or jumping is
     * caught and ignored.
     */
    private void openFirstResult(int countSize, StockSearchAdapter adapter) {
        if (countSize > 0) {
            try {
                EQBasicStockInfo stockInfo = adapter.getStockItem(0);
                if (stockInfo == null) {
                    return;
                }
                stockList = adapter.getDataList();
                StatisticsUtil.recordSearchResult(stockInfo.mStockCode, searchKey);

                boolean isAssociate = associateText.getVisibility() == View.VISIBLE;

                jumpToStock(stockInfo, 0, isAssociate, true);
            } catch (Exception e) {
                //ingore
            }
        }
    }

    private void jumpToStock(EQBasicStockInfo stockInfo, int position, boolean isAssociate,
            boolean needJump) {
        // Invalid stock info stops here. Otherwise the order is: update the database only for
        // network results, record history, notify the layout, then open the page.
        if (!HexinUtils.isStockInfoValidate(stockInfo)) {
            return;
        }

        if (fromNetwork) {
            MiddlewareProxy.updateStockInfoToDb(stockInfo);
        }

        // 添加成功的搜索历史记录
        recordSearchLog(stockInfo);
        // 跳转股票
        searchLayout.onChildPagerJumpPage();
        openStockDetail(stockInfo, position, isAssociate, needJump);
    }

    private void openStockDetail(EQBasicStockInfo stockInfo, int position, boolean isAssociate,
            boolean needJump) {
        if (stockInfo != null) {
            int associateType = isAssociate ? 1 : 0;
            if (stockInfo.isCWFund()) {
                logSearchClick(position, associateType, true, 2205, stockInfo.mStockCode);
                FundPageHelper.gotoFundPage(stockInfo.getMoreParamValue("showcode", ""));
                searchLayout.setInputEditText("");
            } else {
                MiddlewareProxy
                        .saveTitleLabelListStruct(null);
                saveStockListLabel(position);
                EQBasicStockInfo stock = stockInfo.cloneStockInfo();
                ActionRequest action = ActionFactory.createAction(2205, stock.mMarket);
                if (TextUtils.equals(stockInfo.mStockCode, "899001") && TextUtils.equals(stockInfo.mMarket,
                        String.valueOf(120))) {
                    action = ActionFactory.createAction(2225, stock.mMarket);
                }

                logSearchClick(position, associateType, false, 2205, stockInfo.mStockCode);
                EQGotoParam param = new EQGotoParam(1, stock);
                param.setUsedForAll();
                // Only clicks and Enter set needJump. The automatic jump for a single exact match
                // does not.
                if (needJump) {
                    action.setNeedJump(true);
                    action.setSearchJump(true);
                }
                action.setParam(param);
                executeAction(action);
            }
        }
    }

    private void executeAction(final Action2 action) {
        // Posted, so the action runs after the current click or message handling finishes.
        post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executorAction(action);
            }
        });
    }


    /**
     * 按照显形顺序保存股票列表,供切换使用
     */
    private void saveStockListLabel(int position) {
        // Works on a copy, because findIndexAfterFilter removes CW funds from the list it is
        // given. For example, [A, fundB, C] with position 2 becomes [A, C] with selected index 1,
        // and only A and C are saved.
        if (stockList != null && stockList.size() > 0 && position >= 0
                && position < stockList.size()) {
            List<EQBasicStockInfo> stocks = new ArrayList<EQBasicStockInfo>();
            stocks.addAll(stockList);
            position = findIndexAfterFilter(stocks, position);

            TitleLabelList tilList = new TitleLabelList();
            StringList sNameList = new StringList();
            StringList sCodeList = new StringList();
            StringList marketList = new StringList();
            for (int i = 0; i < stocks.size(); i++) {
                EQBasicStockInfo info = stocks.get(i);
                sNameList.add(info.mStockName);
                sCodeList.add(info.mStockCode);
                marketList.add(info.mMarket);
            }
            tilList.setSelectedIndex(position);
            tilList.setNames(sNameList);
            tilList.setCodes(sCodeList);
            tilList.setMarkets(marketList);
            tilList.setSameMarket(HexinUtils.isAllSameMarketIdInList(marketList));
            MiddlewareProxy.saveTitleLabelListStruct(tilList);
        }
    }

    /**
     * 过滤场外基金后，返回所选股票在列表中的位置
     */
    private int findIndexAfterFilter(List<EQBasicStockInfo> eqBasicStockInfos, int index) {
        // Removes CW funds from the given list in place, then returns the index of the chosen item
        // in what is left. It returns 0 when the index is out of range, the item is null, or the
        // item is itself a removed fund.
        int resultIndex = 0;
        if (isIndexOutOfRange(eqBasicStockInfos, index)) {
            return resultIndex;
        }

        EQBasicStockInfo info = eqBasicStockInfos.get(index);
        if (null != info) {
            Iterator<EQBasicStockInfo> iterator = eqBasicStockInfos.iterator();
            while (iterator.hasNext()) {
                final EQBasicStockInfo next = iterator.next();
                if (next != null && next.isCWFund()) {
                    iterator.remove();
                }
            }

            for (int i = 0; i < eqBasicStockInfos.size(); i++) {
                if (info.isSameStockInfo(eqBasicStockInfos.get(i))) {
                    resultIndex = i;
                    break;
                }
            }
        }
        return resultIndex;
    }

    private boolean isIndexOutOfRange(List list, int position) {
        // Negative positions are not rejected here; the only caller checks position >= 0 first.
        return null == list || list.size() <= 0 || position >= list.size();
    }

    /**
     * 记忆搜索历史
     */
    private void recordSearchLog(EQBasicStockInfo stockInfo) {
        MiddlewareProxy.recordSearchLog(stockInfo);
    }

    @Override
    public void onAddOrRemoveSelfCode(boolean add, EQBasicStockInfo info) {
        // Adding with at most one group or a temporary user shows LoginGuide with type 1.
        // Otherwise the guide's callback opens the group edit dialog. Removing shows type 2.
        if (add) {
            List<StockGroup> userTypeList = StockGroupManager.getInstance().getGroupList();
            if (userTypeList == null || userTypeList.size() <= 1 || MiddlewareProxy.isUserInfoTemp()) {
                new LoginGuide(getContext(), 1).show();
            } else {
                new LoginGuide(getContext(), 0, "search", info,
                        new LoginGuide.Callback() {
                            @Override
                            public void onLoginResult(EQBasicStockInfo stockInfo) {
                                //编辑分组
                                hideSoftKeyboard();
                                stockEditDialog = new StockUpdateCallbacks(
                                        getContext(), "search", stockInfo, null,
                                        new StockUpdateCallbacks.UpdateListener() {
                                            @Override
                                            public void onUpdateStock() {
                                                // The refresh is posted through messageHandler, so
                                                // the adapter is notified on the main looper.
                                                messageHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        searchAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        });
                                stockEditDialog.show();
                            }
                        }).show();
            }
        } else {//删除自选股
            new LoginGuide(getContext(), 2).show();
        }
    }

    /**
     * 列表滚动时隐藏软键盘
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            hideSoftKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // Fires when the last row is visible and the list is scrolled past its first row. The item
        // counts include the header.
        if (firstVisibleItem > 0 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            if (canReportBottom) {
                canReportBottom = false;
                String pageId = getCbasPrefix() + "bottom";
                StatisticsUtil.setRemark(String.format("remark_%s", trimmedInput));
                StatisticsUtil.reportEvent(0, pageId, null, true);
            }
        }
    }

    private void logSearchClick(int position, int virtualAsset, boolean isFundJump, int actionId,
            String codeParam) {
        String input = "keyword_" + virtualAsset + "_" + trimmedInput;
        // The page id numbers rows from 1, so position 0 gives the prefix plus "1". Fund clicks
        // add ".fund" and are reported without a jump.
        String pageId = getCbasPrefix() + (position + 1);

        StatisticsUtil.setRemark(input);
        if (isFundJump) {
            pageId = pageId + ".fund";
            StatisticsUtil.reportClick(pageId, true);
        } else {
            StatisticsUtil.reportClickWithJump(pageId, actionId, null, true, codeParam);
        }
    }

    private void logStockClick(int position, boolean isAdd, String codeParam) {
        // For example, position 2 with isAdd true gives the prefix plus "3.add", and the remark is
        // "stock_" plus the code.
        position += 1;
        String input = "stock_" + codeParam;
        String operation = isAdd ? "add" : "del";
        String pageId = getCbasPrefix() + position + "." + operation;

        StatisticsUtil.setRemark(input);
        StatisticsUtil.reportClick(pageId, true);
    }

    private String getCbasPrefix() {
        // The first entry of SEARCH_NODE_ID prefixes every result event id.
        return SearchConfig.SEARCH_NODE_ID[0] + ".result.";
    }
}
