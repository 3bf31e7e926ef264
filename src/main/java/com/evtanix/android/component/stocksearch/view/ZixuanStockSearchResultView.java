/*
 * Shows the user's self-selected stocks in the search page and sends a tap to the order screen. At
 * inflation the list is filled from MiddlewareProxy's self-stock list; on foreground the view
 * registers for self-stock changes and asks the server for the names of stocks whose market field
 * is empty, writes the returned names into those SelfStockInfo2 objects, and refreshes the list. A
 * successful sync runs the same request, and onRemove unregisters. A tap checks market support
 * and, in trade mode, loads positions with a fresh ChicangDataManager2 and opens the order page
 * only if the stock is held.
 */
package com.evtanix.android.component.stocksearch.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evtanix.android.component.StockSearch;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.ChicangDataManager2;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.LoginGuide;
import unnamed.MarketSupportConfig;
import unnamed.NetworkUtils2;
import unnamed.RequestUtils;
import unnamed.ResultPageView;
import unnamed.SearchPageCallback;
import unnamed.SelfStockChangeListener;
import unnamed.SelfStockInfo2;
import unnamed.StatisticsUtil;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.StockSearchAdapter;
import unnamed.StockTypeUtil;
import unnamed.ToastUtils;

/**
 * 自选查询结果视图
 */
public class ZixuanStockSearchResultView extends LinearLayout
        implements ResultPageView, SearchPageCallback, SelfStockChangeListener {

    private ListView listView;
    private StockSearchAdapter adapter;
    private View noStockView;

    private StockSearch stockSearch;
    /**
     * Set only by parseRuntimeParam from a type 76 Boolean; when true a click first checks that
     * the stock is held.
     */
    private boolean tradeMode = false;

    public ZixuanStockSearchResultView(Context context) {
        super(context);
    }

    public ZixuanStockSearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindStockSearch(StockSearch stockSearch) {
        this.stockSearch = stockSearch;
    }

    @Override
    public void onForeground() {
        if (stockSearch != null) {
            stockSearch.hideSoftKeyboard();
        }

        // Paired with the removal in onRemove, so syncSelfStockSuccess refetches names only
        // between these two calls.
        MiddlewareProxy.addSelfStockChangeListener(this);
        requestSelfStockQuotes();
    }

    @Override
    public void onRemove() {
        MiddlewareProxy.removeSelfStockChangeListener(this);
    }

    @Override
    public void setFrameIdAndPageId(int frameId, int pageId, int currentPageId) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // bindViews must run first because initList sets the adapter on the listView it looks up.
        bindViews();
        initList();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void handleOnImeActionEvent(int actionId) {

    }

    @Override
    public void beforeTextChanged(String keyword) {

    }

    @Override
    public void afterTextChanged(String keyword) {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param.getValueType() == 76 && param.getValue() instanceof Boolean) {
            tradeMode = (Boolean) param.getValue();
        }
    }

    /**
     * Change notices are ignored; only syncSelfStockSuccess triggers a refetch.
     */
    @Override
    public void selfStockChange(boolean change, String msg) {

    }

    @Override
    public void syncSelfStockSuccess() {
        requestSelfStockQuotes();
    }

    /*******************************************************************************************************************
     *
     * 业务相关代码
     *
     ******************************************************************************************************************/
    private void initList() {
        adapter = new StockSearchAdapter(getContext());
        listView.setAdapter(adapter);
        // The first render uses the names stored locally; a null list becomes an empty one, which
        // shows the empty view.
        Vector<SelfStockInfo2> list = MiddlewareProxy.getSelfStockInfoList();
        List<EQBasicStockInfo> stocks = toStockInfoList(list);
        refreshList(stocks);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_stock_search);
        noStockView = findViewById(R.id.view_no_stock);

        // 初始化空白状态
        TextView tips = (TextView) findViewById(R.id.tips);
        tips.setText(getResources().getString(R.string.stock_search_nodata_tips_zixuan));
        tips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        ImageView ivLogo = (ImageView) findViewById(R.id.error_logo);
        ivLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_search_no_data));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the adapter index; null items are
                // ignored.
                EQBasicStockInfo item = (EQBasicStockInfo) adapter.getItem(position);
                if (item != null) {
                    onStockClicked(item, position);
                }
            }
        });
    }

    /**
     * 当某股票数据被选中时
     *
     * @param item     选中的数据
     * @param position 选中的下标，列表数据下标
     */
    private void onStockClicked(EQBasicStockInfo item, int position) {
        openStockOrder(item, position);
    }

    /**
     * 跳转至股票交易
     *
     * @param item     跳转参数
     * @param position 点击的列表下标
     */
    private void openStockOrder(final EQBasicStockInfo item, final int position) {
        if (HexinUtils.isStockInfoValidate(item)) {
            // The market id indexes supportMap; a value of 0 means ordering is not supported, so
            // an ".unable" event is logged and a toast shown.
            if (MarketSupportConfig.supportMap.get(Integer.valueOf(item.mMarket).intValue()) == 0) {
                StatisticsUtil.logEvent(5700, StatisticsUtil.getCurrentPage() + ".unable", null, false);
                showToast(getResources().getString(R.string.new_order_setting_search_toast_notsupport));
            } else {
                if (tradeMode) {
                    // 请求持仓判断
                    final ChicangDataManager2 manager = new ChicangDataManager2();
                    manager.setListener(new ChicangDataManager2.ChicangDataListener() {
                        @Override
                        public void judgeChiCangData() {
                            // 获取持仓
                            if (manager.findPosition(item) == null) {
                                // 未持有
                                StatisticsUtil.logEvent(5700, StatisticsUtil.getCurrentPage() + ".noposition", null, false);
                                // A null findPosition result means not held: ".noposition" is
                                // logged and the order page is not opened.
                                String toast = getResources().getString(R.string.new_order_setting_search_toast_notchicang);
                                showToast(toast);
                            } else {
                                // A held stock gets action 3031 for its market with an EQGotoParam
                                // of type 1 wrapping the cloned info; the click is logged first.
                                EQBasicStockInfo clone = item.cloneStockInfo();
                                ActionRequest action = ActionFactory.createAction(3031, clone.mMarket);
                                reportClick(position, 3031,clone.mStockCode);

                                EQGotoParam eqGotoParam = new EQGotoParam(1, clone);
                                eqGotoParam.setUsedForAll();
                                action.setParam(eqGotoParam);

                                runOnMainThread(action);
                            }
                        }
                    });
                    // load() is called after setListener so the callback above receives its
                    // result.
                    manager.load();
                } else {
                    // Outside trade mode no position check is made; every supported, valid stock
                    // opens the same 3031 action.
                    EQBasicStockInfo clone = item.cloneStockInfo();
                    ActionRequest action = ActionFactory.createAction(3031, clone.mMarket);
                    reportClick(position, 3031,clone.mStockCode);

                    EQGotoParam eqGotoParam = new EQGotoParam(1, clone);
                    eqGotoParam.setUsedForAll();
                    action.setParam(eqGotoParam);

                    runOnMainThread(action);
                }
            }
        }
    }

    private void showToast(final String trim) {
        // Posting lets the toast be requested from the manager callback or any other thread; it
        // shows when the UI thread runs it.
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), trim, Toast.LENGTH_SHORT);
            }
        });
    }

    private void runOnMainThread(final Action2 action) {
        // View.post hands the runnable to the UI thread, so the action executes there regardless
        // of the calling thread.
        post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executorAction(action);
            }
        });
    }

    private String pageName() {
        String name = "sousuo.zixuan";
        return name;
    }

    private void reportClick(int position, int action,String stockCode) {
        // The logged slot is one-based: a tap on list index 2 logs "sousuo.zixuan.3".
        int pos = position + 1;
        StatisticsUtil.logClick(pageName() + "." + pos, action, null, false,stockCode);
    }

    private void showNoStockView() {
        noStockView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    private void showStockList() {
        noStockView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    // 请求自选股的名称数据并刷新列表，无网络时弹出引导
    private void requestSelfStockQuotes() {
        // Without a network a LoginGuide with type 8 is shown and nothing is requested, so the
        // list keeps its current contents.
        boolean isNetworkEnable = NetworkUtils2.isNetworkAvailable(getContext());
        if (!isNetworkEnable) {
            LoginGuide guide = new LoginGuide(getContext(), 8);
            guide.show();
            return;
        }
        Vector<SelfStockInfo2> selfStockList = MiddlewareProxy.getSelfStockInfoList();
        StockGroup stockGroup = StockGroupManager.getInstance().getGroup(34);
        final String params = selfStockList == null ? "" : buildQueryParams(selfStockList);
        // Nothing is requested when no stock lacks a market (empty params), when group 34 is not
        // found, or when the self-stock list is null or empty.
        if (TextUtils.isEmpty(params) || (stockGroup == null) || selfStockList == null || selfStockList.size() <= 0) {
            return;
        }
        // The same SelfStockInfo2 objects held in MiddlewareProxy's list are renamed in place by
        // the callback below.
        final Vector<SelfStockInfo2> stockList = selfStockList;
        DataReceiver dataReceiver = new DataReceiver() {

            @Override
            public void receive(DataStruct data) {
                // The receiver unregisters on its first reply, so it handles one response per
                // request.
                RequestUtils.unregister(this);
                if (data instanceof StuffTableStruct) {
                    StuffTableStruct table = (StuffTableStruct) data;
                    // The arrays come from fields 55, 4 and 34338 of the reply table and are
                    // indexed by row, up to getRowCount.
                    int rowcount = table.getRowCount();
                    String[] names = table.getStringRow(55);
                    String[] stocks = table.getStringRow(4);
                    String[] markets = table.getStringRow(34338);
                    // Each stock takes the name from the first row with an equal code; codes that
                    // StockTypeUtil.isSpecialCode accepts match on code alone, and others also
                    // need that row's market to equal getCategory. For code "000001" with category
                    // "17", a row with market "33" is skipped and a later row with "17" supplies
                    // the name; unmatched stocks keep their old name.
                    for (SelfStockInfo2 selfStockInfo : stockList) {
                        for (int i = 0; i < rowcount; i++) {

                            if (TextUtils.equals(stocks[i], selfStockInfo.getCode())) {
                                if (StockTypeUtil.isSpecialCode(selfStockInfo.getCode())) {
                                    selfStockInfo.setName(names[i]);
                                    break;
                                } else if (TextUtils.equals(markets[i], selfStockInfo.getCategory())) {
                                    selfStockInfo.setName(names[i]);
                                    break;
                                }
                            }
                        }
                    }
                    // The rebuilt list and the visibility switch are posted so the adapter changes
                    // run on the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            List<EQBasicStockInfo> list = toStockInfoList(stockList);
                            refreshList(list);
                        }
                    });
                }
            }

            @Override
            public void request() {
            }
        };
        // The wrapped receiver handles the reply; the request ids and parameter text go to
        // MiddlewareProxy.request unchanged.
        MiddlewareProxy.request(2289, 1272, RequestUtils.wrap(dataReceiver),
                params);
    }

    private String buildQueryParams(List<SelfStockInfo2> selfStockList) {
        // Builds newline-separated key=value lines with fixed paging (start row 0, up to 600 rows,
        // sortid -1, sortorder 1) plus pipe-terminated code and market lists.
        boolean needRequest = false;
        StringBuffer params = new StringBuffer();
        params.append("startrow=").append(0).append("\n");
        params.append("rowcount=").append(600).append("\n");
        params.append("sortid=").append(-1).append("\n");
        params.append("sortorder=").append(1).append("\n");
        params.append("selfstockcustom=").append(1).append("\n");
        StringBuffer stocks = new StringBuffer();
        StringBuffer markets = new StringBuffer();
        for (SelfStockInfo2 selfStockInfo : selfStockList) {
            String code = selfStockInfo.getCode();
            String market = selfStockInfo.getCategory();
            String oseaMarket = selfStockInfo.getMarket();
            // 仅请求该字段为空的股票
            if (TextUtils.isEmpty(oseaMarket)) {
                needRequest = true;
                stocks.append(code).append("|");
                markets.append(market).append("|");
            }
        }
        params.append("stocklist=").append(stocks).append("\n");
        params.append("marketlist=").append(markets);

        // If every stock already has a market, an empty string is returned, which makes
        // requestSelfStockQuotes skip the request.
        if (needRequest) {
            return params.toString();
        } else {
            return "";
        }
    }

    private void refreshList(List<EQBasicStockInfo> list) {
        adapter.setData(list);
        // Whether the list or the empty view shows is decided by the adapter after setData, not by
        // the list passed in.
        if (adapter.isEmpty()) {
            showNoStockView();
        } else {
            showStockList();
        }
    }

    /**
     * A null input gives an empty list; each entry is built from getMarket, getCode and
     * getCategory in that order.
     */
    private List<EQBasicStockInfo> toStockInfoList(List<SelfStockInfo2> list) {
        final List<EQBasicStockInfo> data = new ArrayList<>();
        if (list != null) {
            for (SelfStockInfo2 stockInfo : list) {
                data.add(new EQBasicStockInfo(stockInfo.getMarket(), stockInfo.getCode(),
                        stockInfo.getCategory()));
            }
        }
        return data;
    }

}
