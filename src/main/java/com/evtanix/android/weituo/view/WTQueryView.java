/*
 * Shows a list of table rows fetched through DataRequest, in one of two modes picked once by
 * initWeituoQueryPage. In the non-history mode, tapping a row whose status allows it hands the row
 * to CheDanManager, and success or failure triggers a fresh query. In history mode, rows come in
 * pages through load-more and login refreshes, tracked by the page, requesting, refreshing and
 * loadingMore flags. Every response enters through receiveTableData, which sends it to a pending
 * status callback, to the replace path or to the append path. The replace path works with
 * HoldingAnimManager: while a cell roll animation runs, new tables wait in pendingTable and
 * pendingStyles and are applied when the animation ends.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.LoadMoreListView;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Action2;
import unnamed.ActionRequest2;
import unnamed.CheDanManager;
import unnamed.CheDanResultListener;
import unnamed.CheDanRowInfo;
import unnamed.ConditionOrderUtil;
import unnamed.DataCallback;
import unnamed.DataRequest;
import unnamed.DataRequestHost;
import unnamed.DimenUtil;
import unnamed.EventCenter;
import unnamed.HoldingAnimManager;
import unnamed.HoldingRollItemModel;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.ParamBuilder;
import unnamed.RollItemModel;
import unnamed.ScreenUtils;
import unnamed.StockFilterManager;
import unnamed.StringUtils2;
import unnamed.TableData;
import unnamed.ThemeUtils;
import unnamed.TradePushRecord;
import unnamed.TradeRefreshRequest;
import unnamed.UiThreadHelper;

/**
 * Listens to its own list (row taps and load-more), to CheDanManager (cancel results and status
 * scans), to HoldingAnimManager (animation end), to DataRequest (responses) and to EventCenter
 * (login events).
 */
public class WTQueryView extends LinearLayout implements AdapterView.OnItemClickListener, LoadMoreListView.LoadMoreListener, CheDanResultListener, HoldingAnimManager.AnimListener, CheDanManager.CheDanListener, DataRequestHost.TableDataListener, EventCenter.EventCenterListener {
    // 空数据界面 view group
    private View emptyLayout;
    // 空数据界面 图标
    private ImageView emptyIcon;
    // 空数据界面 文案
    private TextView noDataTips;
    // 列表
    private LoadMoreListView listView;
    // 撤单请求
    private CheDanManager cheDanManager;
    // 表格数据适配器
    private final ResultAdapter adapter = new ResultAdapter();
    // 是否是历史委托页面 true 历史委托页面
    private boolean history = false;
    // 历史委托的当前页数
    private int page = 1;
    // 是否正在首次请求历史委托
    private boolean requesting = false;
    // 历史委托开始时间
    private String beginTime;
    // 历史委托结束时间
    private String endTime;
    // 每列数据对应的控件id
    private final static int[] resultIds = new int[]{R.id.result0, R.id.result1, R.id.result2, R.id.result3, R.id.first_tv, R.id.second_tv, R.id.result6, R.id.result7};
    // 表格数据 每行数据
    private final List<String[]> rows = new ArrayList<String[]>();
    // 表格数据 每行数据样式
    private final List<int[]> rowStyles = new ArrayList<int[]>();
    // 是否正在刷新历史委托页面
    private boolean refreshing = false;
    // model为22921时的spdj业务
    private boolean isSpdjBusiness = false;
    /**
     * Account and stock code set by scanWithdrawalsStatus, then used by parseWithdrawals to pick
     * the row to report.
     */
    private String account;
    private String stockCode;
    // 动画播放中或暂不能刷新时缓存的表格数据
    private String[][] pendingTable;
    /**
     * Always set and cleared together with pendingTable; each reader checks both for null before
     * using either.
     */
    private int[][] pendingStyles;
    /**
     * Applies the cached table once HoldingAnimManager allows refreshing. It clears the cache
     * first, so a table that arrives during the apply is not lost by a later clear.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingTable == null || pendingStyles == null) {
                return;
            }
            String[][] table = pendingTable;
            int[][] styles = pendingStyles;
            pendingTable = null;
            pendingStyles = null;
            applyTableData(table.clone(), styles.clone(), true);
        }
    };
    // 请求对象
    private DataRequest dataRequester;
    // 是否正在播放动画
    private boolean animating = false;
    // 点选中的委托行股票 用于跳转到交易页面
    private EQBasicStockInfo selectedStock;
    // 查询撤单状态的回调
    private DataCallback withdrawals;
    /**
     * Kept for the cancel request in onItemClick; it is set together with the requester's init.
     */
    private int weituoType;

    public WTQueryView(Context context) {
        super(context);
    }

    public WTQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The requester is built here, so initWeituoQueryPage and requestData only work after
        // inflation. The EventCenter registration made here is undone in onRemove.
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        noDataTips = (TextView) findViewById(R.id.nodata_tips);
        emptyLayout.setVisibility(View.GONE);
        listView = (LoadMoreListView) findViewById(R.id.codelist);
        dataRequester = new DataRequest();
        dataRequester.setListener(this);
        EventCenter.getInstance().addListener(this);
    }

    public void onRemove() {
        // Also removes any delayed refreshRunnable, so a pending table is not applied after the
        // requester is destroyed.
        EventCenter.getInstance().removeListener(this);
        UiThreadHelper.removeCallbacks(refreshRunnable);
        dataRequester.destroy();
        if (cheDanManager != null) {
            cheDanManager.destroy();
            cheDanManager = null;
        }
        // Resets the flag, because an animation cut short by removal may never reach its end
        // callback.
        animating = false;
    }

    public void onBackground() {
        if (cheDanManager != null) {
            cheDanManager.onBackground();
        }
    }

    public void initTheme() {
        // Needs the child views found in onFinishInflate, so call this only after inflation.
        Context context = getContext();
        int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color);
        int padding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF));
        // Insets the one-pixel divider by the same padding on both sides, so lines do not reach
        // the screen edges.
        listView.setDivider(new InsetDrawable(new ColorDrawable(dividerColor), padding, 0, padding, 0));
        listView.setDividerHeight(1);
        if (!history) {
            // The pressed selector is used only in the tappable mode; history rows do not react to
            // taps.
            listView.setSelector(ThemeManager.getDrawableRes(context, R.drawable.list_item_pressed_bg));
        }
        noDataTips.setTextColor(textColor);
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        TextView shizhiTv = (TextView) findViewById(R.id.shizhi);
        shizhiTv.setTextColor(textColor);
        shizhiTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.weituo_header_font));
        TextView yingkuiTv = (TextView) findViewById(R.id.yingkui);
        yingkuiTv.setTextColor(textColor);
        yingkuiTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.weituo_header_font));
        TextView chicangTv = (TextView) findViewById(R.id.chicangandcanuse);
        chicangTv.setTextColor(textColor);
        chicangTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.weituo_header_font));
        TextView chengbenTv = (TextView) findViewById(R.id.chengbenandnewprice);
        chengbenTv.setTextColor(textColor);
        chengbenTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getPixelSize(R.dimen.weituo_header_font));
        View line0 = findViewById(R.id.line0);
        // Some layouts leave out line0 and the empty_view spacers, hence the null checks; line1
        // and the header texts are assumed present.
        if (line0 != null) {
            line0.setBackgroundColor(dividerColor);
        }
        View line1 = findViewById(androidx.loader.R.id.line1);
        line1.setBackgroundColor(dividerColor);
        View empty_view_1 = findViewById(R.id.empty_view_1);
        if (empty_view_1 != null) {
            LayoutParams params = (LinearLayout.LayoutParams) empty_view_1.getLayoutParams();
            params.width = DimenUtil.INSTANCE.getPixelSize(R.dimen.default_360dp_of_16);
            empty_view_1.setLayoutParams(params);
        }
        View empty_view_5 = findViewById(R.id.empty_view_5);
        if (empty_view_5 != null) {
            LayoutParams params = (LinearLayout.LayoutParams) empty_view_5.getLayoutParams();
            params.width = DimenUtil.INSTANCE.getPixelSize(R.dimen.default_360dp_of_16);
            empty_view_5.setLayoutParams(params);
        }
        View empty_view_2 = findViewById(R.id.empty_view_2);
        if (empty_view_2 != null) {
            LayoutParams params = (LinearLayout.LayoutParams) empty_view_2.getLayoutParams();
            params.width = DimenUtil.INSTANCE.getPixelSize(R.dimen.default_360dp_of_12);
            empty_view_2.setLayoutParams(params);
        }
        View empty_view_3 = findViewById(R.id.empty_view_3);
        if (empty_view_3 != null) {
            LayoutParams params = (LinearLayout.LayoutParams) empty_view_3.getLayoutParams();
            params.width = DimenUtil.INSTANCE.getPixelSize(R.dimen.default_360dp_of_12);
            empty_view_3.setLayoutParams(params);
        }
        View empty_view_4 = findViewById(R.id.empty_view_4);
        if (empty_view_4 != null) {
            LayoutParams params = (LinearLayout.LayoutParams) empty_view_4.getLayoutParams();
            params.width = DimenUtil.INSTANCE.getPixelSize(R.dimen.default_360dp_of_12);
            empty_view_4.setLayoutParams(params);
        }
    }

    /**
     * 初始化委托查询页面
     * @param history 是否是历史委托
     * @param weituoType 委托类型
     * @param model 为22921时是spdj业务
     * @param reqCtrl 请求控制字
     */
    public void initWeituoQueryPage(boolean history, int weituoType, int model, int[] reqCtrl) {
        // Call once after inflation and before requestData. The flags set here also pick the row
        // layout in the adapter and the path receiveTableData takes.
        this.history = history;
        this.weituoType = weituoType;
        isSpdjBusiness = (model == 22921);
        dataRequester.init(weituoType, model, reqCtrl);

        // Only the non-history mode gets a CheDanManager and row taps, so onItemClick and the
        // cancel callbacks never run in history mode.
        if (!this.history) {
            listView.setOnItemClickListener(this);
            cheDanManager = new CheDanManager(getContext(), "jiaoyi_chedan_agu");
            cheDanManager.setCheDanListener((CheDanManager.CheDanListener) this);
            cheDanManager.setResultListener((CheDanResultListener) this);
        } else {
            listView.addLoadMoreListener(this);
        }
    }

    /**
     * 改变数据显示
     */
    public void notifyDataChanged() {
        // Always shows the list and hides the empty layout, even if the adapter now has no rows.
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示空列表
     * @param emptyString 提示文字 如果此文字为null则不显示
     */
    public void showEmptyView(String emptyString) {
        // With a null message the list is hidden but the empty layout keeps its current
        // visibility.
        listView.setVisibility(View.GONE);
        if (emptyString != null) {
            noDataTips.setText(emptyString);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击委托行 可撤单时发起撤单
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null) {
            return;
        }
        // Index 11 is read below, so rows with fewer than 12 columns are ignored.
        String[] rowData = adapter.getRow(position);
        if (ListUtils.length(rowData) < 12) {
            return;
        }
        String statusFlag = rowData[10];
        // Column 10 holds a status flag; only the values "1" and "3" go on to a cancel request.
        if (!(TextUtils.equals("1", statusFlag) || TextUtils.equals("3", statusFlag))) {
            //如果该股票不是可撤单状态，则直接返回
            return;
        }
        boolean showZxzx = true;
        // The flag passed to the manager is off when column 6 contains the sell character or when
        // StockFilterManager filters the code in column 8.
        if (rowData[6].contains("卖") || StockFilterManager.getInstance().isFiltered(rowData[8])) {
            showZxzx = false;
        }
        EQBasicStockInfo info;
        // A column 11 value of "8" gives market type 1 and "9" gives type 2; any other value
        // builds a plain stock info.
        if ("8".equals(rowData[11]) || "9".equals(rowData[11])) {
            // 港股通
            info = new EQGGTStockInfo(rowData[0], rowData[8]);
            int type = "8".equals(rowData[11]) ? 1 : 2;
            ((EQGGTStockInfo) info).setMarketType(type);
        } else {
            info = new EQBasicStockInfo(rowData[0], rowData[8]);
        }
        if (StringUtils2.isNumber(rowData[4])) {
            // Column 4 becomes the order number only when it is numeric; otherwise it is 0.
            info.mWTOrderNum = Integer.valueOf(rowData[4]);
        } else {
            info.mWTOrderNum = 0;
        }
        // Kept so that goToTransactionPage can open the trade screen for this row after a
        // successful cancel.
        selectedStock = info;
        if (isSpdjBusiness) {
            // The two branches differ only in the numeric ids passed in; the order number (column
            // 9), code (column 8) and market (column 11) are the same.
            cheDanManager.requestCheDan(weituoType, 22924, 2619, 22925, rowData[9], rowData[8], rowData[11], showZxzx, 1);
        } else {
            cheDanManager.requestCheDan(weituoType, 1841, 2619, 1822, rowData[9], rowData[8], rowData[11], showZxzx, 1);
        }
    }

    /**
     * 撤单成功回调
     * @param selectType 撤单类型 2为跳转到交易界面
     * @param isCydkzNeedLoadCnb 跳转交易界面时使用
     */
    @Override
    public void handleCheDanSuccess(int selectType, boolean isCydkzNeedLoadCnb) {

        // The refresh request is sent first, whichever branch follows.
        new TradeRefreshRequest().request();

        if (selectType == 2) {
            goToTransactionPage(isCydkzNeedLoadCnb);
        } else {
            // When condition orders are enabled, the re-query waits 200 ms instead of running on
            // the next pass of the UI thread.
            int delay = ConditionOrderUtil.isConditionOrderEnabled() ? 200 : 0;
            UiThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestWithdrawalsData(null);
                }
            }, delay);
        }
    }

    /**
     * 撤单失败回调
     */
    @Override
    public void handleCheDanFail() {
        // Re-queries with no callback, so the response redraws the list and does not go to a stale
        // status check.
        requestWithdrawalsData(null);
    }

    /**
     * 设置历史委托页面请求时间
     * @param start 开始时间
     * @param end 结束时间
     */
    public void setRequestTime(String start, String end) {
        // Read by buildHistoryRequest on every page request; set these before requestData in
        // history mode.
        this.beginTime = start;
        this.endTime = end;
    }

    /**
     * 请求委托
     */
    public void requestData() {
        if (history) {
            // A first-page request is skipped while a load-more or refresh is in flight, so two
            // responses cannot compete over clearing the rows.
            if (!loadingMore && !refreshing) {
                requesting = true;
                // Clearing the callback makes receiveTableData treat the reply as list data.
                withdrawals = null;
                // The first request uses page id 0 and page becomes 1, so the next load-more asks
                // for page 1.
                page = 1;
                String request = buildHistoryRequest(0);
                dataRequester.requestHistory(request, false);
            }
        } else {
            requestWithdrawalsData(null);
        }
    }

    /**
     * 查询委托
     * @param callback 回调
     */
    private void requestWithdrawalsData(DataCallback callback) {
        // Passing null means the response updates the list; a callback means it is used only as a
        // status lookup.
        withdrawals = callback;
        dataRequester.request();
    }

    public boolean hasReceivedResponse() {
        return dataRequester.hasReceivedResponse();
    }

    /**
     * 接收表格数据
     * @param table  表格数据
     * @param style  表格数据的颜色
     * @param isLast 历史委托是否还可以加载更多
     */
    @Override
    public void receiveTableData(String[][] table, int[][] style, boolean isLast) {
        // A pending status callback takes priority, so that response never changes the visible
        // list.
        if (withdrawals != null) {
            CheDanRowInfo parseWithdrawals = parseWithdrawals(table);
            withdrawals.onResult(parseWithdrawals);
        } else if (!history) {
            handleTableData(table, style);
        } else {
            appendTableData(table, style, isLast);
        }
    }

    /**
     * 处理普通委托返回的数据 动画播放中时先缓存
     * @param table
     * @param style
     */
    private void handleTableData(String[][] table, int[][] style) {
        // While an animation plays, only the newest table is kept; earlier cached ones are
        // overwritten.
        if (!animating) {
            applyTableData(table, style, true);
        } else {
            pendingTable = table;
            pendingStyles = style;
        }
    }

    /**
     * 处理历史委托返回的数据
     * @param table
     * @param style
     * @param isLast
     */
    private void appendTableData(String[][] table, int[][] style, boolean isLast) {
        // The adapter is attached lazily on the first response.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        // The footer and listener are added only once, checked by the footer count.
        if (isLast && listView.getFooterViewsCount() == 0) {
            Logger2.debug("HistoryLoadMore", "receive history order and add load more");
            listView.addLoadMoreFooterView();
            listView.addLoadMoreListener(this);
        }
        listView.setLoadMoreFlag(isLast);
        boolean isScrollTop = false;
        // Without a load-more in flight, this is a first request or a refresh: old rows are
        // dropped and the list goes back to the top.
        if (!loadingMore) {
            // 首次请求或刷新到顶部
            if (refreshing) {
                refreshing = false;
                listView.notifyLoadMoreFinish();
            }
            if (requesting) {
                requesting = false;
            }
            rows.clear();
            rowStyles.clear();
            isScrollTop = true;
        } else {
            // 加载下一页
            loadingMore = false;
            listView.notifyLoadMoreFinish();
        }
        addRows(table, style);
        if (isScrollTop) {
            listView.setSelection(0);
        }
    }

    private void addRows(String[][] table, int[][] style) {
        // A null table or style array leaves the rows unchanged.
        if (table == null || style == null) {
            return;
        }
        Collections.addAll(rows, table);
        Collections.addAll(rowStyles, style);
        // The adapter copies these lists, so clearing the outer lists later does not change what
        // it is showing.
        adapter.setRows(rows, rowStyles);
        notifyDataChanged();
    }

    private void applyTableData(String[][] table, int[][] style, boolean isAdapter) {
        // When HoldingAnimManager does not allow a refresh, the table is cached and retried after
        // a delay.
        if (HoldingAnimManager.getInstance().canRefresh()) {
            UiThreadHelper.removeCallbacks(refreshRunnable);
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            // 重置
            rows.clear();
            rowStyles.clear();
            // 构造新数据
            List<String[]> newRows = new ArrayList<String[]>();
            List<int[]> newRowStyles = new ArrayList<int[]>();
            Collections.addAll(newRows, table);
            Collections.addAll(newRowStyles, style);
            // 处理动画数据
            updateHoldings(newRows, newRowStyles);
            // isAdapter为true时 滑动列表到动画对应的item
            if (isAdapter) {
                scrollToPendingPosition();
            }
            // 刷新显示数据
            addRows(table, style);
        } else {
            UiThreadHelper.removeCallbacks(refreshRunnable);
            // The retry is timed for one second after the last animation. For example, if it ended
            // 400 ms ago, the delay is 1000 - 400 = 600 ms.
            long delay = 1000L + HoldingAnimManager.lastAnimTime - System.currentTimeMillis();
            pendingTable = table;
            pendingStyles = style;
            UiThreadHelper.postDelayed(refreshRunnable, delay);
        }
    }

    /**
     * Scrolls only when the first roll item's row is outside the visible range.
     */
    private void scrollToPendingPosition() {
        List<RollItemModel> pendingItems = HoldingAnimManager.getInstance().getRollItems();
        if (ListUtils.size(pendingItems) > 0) {
            // Usable height is the screen height minus the status bar and title bar.
            int screenHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - ScreenUtils.getStatusBarHeight(getContext()) - getResources().getDimensionPixelOffset(R.dimen.weituo_title_bar_height);
            RollItemModel firstsyd = pendingItems.get(0);
            HoldingRollItemModel firstPosition = null;
            if (firstsyd instanceof HoldingRollItemModel) {
                firstPosition = (HoldingRollItemModel) firstsyd;
            } else {
                return;
            }
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            if (firstPosition.getPosition() < first || firstPosition.getPosition() > last) {
                int offset = firstPosition.getPosition();
                int itemH = getResources().getDimensionPixelOffset(R.dimen.weituo_list_item_height);
                // Aims past the target row by half a screen of items so it ends up near the
                // middle. For example, row 10 with 1200 px usable and 100 px rows gives 10 + 1200
                // / 100 / 2 = 16.
                final int position = offset + screenHeight / itemH / 2;
                if (position != -1) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.smoothScrollToPosition(position);
                        }
                    });
                }
            }
        }
    }

    /**
     * The parameters shadow the fields and hold the new table. The adapter's lists still hold the
     * old table.
     */
    private void updateHoldings(List<String[]> rows, List<int[]> rowStyles) {
        if (ListUtils.allNotNull(adapter, adapter.getRows(), adapter.getRowStyles(), rows, rowStyles)) {
            List<String[]> oldRows = adapter.getRows();
            List<TradePushRecord> holdings = HoldingAnimManager.getInstance().getPushRecords();
            // Roll items are built only when there are push records and the row identities line up
            // with the old table.
            if (ListUtils.size(holdings) > 0 && rowsMatch(oldRows, rows)) {
                List<int[]> oldRowStyles = adapter.getRowStyles();
                // Iterates backwards so that removing a record with no matching row does not skip
                // the next one.
                for (int i = holdings.size() - 1; i >= 0; i--) {
                    TradePushRecord holding = holdings.get(i);
                    int index = findRowIndex(holding, oldRows);
                    if (index == -1) {
                        // not found
                        holdings.remove(holding);
                    } else {
                        // The old values of columns 4 and 5, with their styles, are what the roll
                        // animation starts from.
                        String stockType = oldRows.get(index)[8];
                        String stockCode = oldRows.get(index)[0];
                        String stockShizhi = oldRows.get(index)[4];
                        String stockYingkui = oldRows.get(index)[5];
                        int stockShizhiColor = oldRowStyles.get(index)[4];
                        int stockYingkuiColor = oldRowStyles.get(index)[5];
                        HoldingRollItemModel item = new HoldingRollItemModel(stockType, stockCode, index, stockShizhi, stockYingkui, stockShizhiColor, stockYingkuiColor);
                        HoldingAnimManager.getInstance().addRollItem(item);
                    }
                }
            }
        }
    }

    /**
     * Finds a row by the same stock (columns 8 and 0) and the same order number in column 9;
     * returns -1 when none matches.
     */
    private int findRowIndex(TradePushRecord holding, List<String[]> rows) {
        for (int i = 0; i < ListUtils.size(rows); i++) {
            String[] row = rows.get(i);
            if (ListUtils.isSameStock(row[8], row[0], holding.getStockCode(), holding.getStockName()) && TextUtils.equals(row[9], holding.getOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rows are compared by position on columns 0, 8 and 9; any row with 9 or fewer columns makes
     * the result false.
     */
    private boolean rowsMatch(List<String[]> oldRows, List<String[]> newRows) {
        if (ListUtils.size(newRows) == ListUtils.size(oldRows)) {
            for (int i = 0; i < ListUtils.size(oldRows); i++) {
                String[] oldRow = oldRows.get(i);
                String[] newRow = newRows.get(i);
                if (!(oldRow.length > 9 && newRow.length > 9)) {
                    return false;
                }

                if (!(TextUtils.equals(oldRow[0], newRow[0]) && TextUtils.equals(oldRow[8], newRow[8]) && TextUtils.equals(oldRow[9], newRow[9]))) {
                    return false;
                }
            }
        }
        return true;
    }

    private CheDanRowInfo parseWithdrawals(String[][] table) {
        CheDanRowInfo info = new CheDanRowInfo();
        // Returns an empty result when the table is missing or its first row lacks column 10.
        if (table == null || table.length <= 0 || table[0].length <= 10) {
            return info;
        }
        for (String[] row : table) {
            // Returns the first row whose column 9 equals the account and whose column 8 fits the
            // code. Column 7 becomes the status, and revoked is set when column 10 is "4".
            if (TextUtils.equals(account, row[9]) && matchesOrEmpty(stockCode, row[8])) {
                info.status = row[7];
                info.revoked = TextUtils.equals("4", row[10]);
                return info;
            }
        }
        return info;
    }

    private boolean matchesOrEmpty(String expected, String actual) {
        // An empty value on either side counts as a match. For example, an empty stockCode means
        // only the account is compared.
        return TextUtils.isEmpty(expected) || TextUtils.isEmpty(actual) || TextUtils.equals(expected, actual);
    }

    /**
     * 请求结果失败
     * @param error
     * @param msg 错误信息
     * @param msgcd 错误代码
     */
    @Override
    public void receiveTextData(int error, String msg, String msgcd) {
        // Both a server message and a timeout go through showError.
        showError(msg);
    }

    @Override
    public void receiveTableData(TableData tb) {
    }

    @Override
    public void receiveDataTimeOut() {
        showError("请求超时,请点击刷新重试");
    }

    private void showError(String error) {
        // Every in-flight flag is cleared so that later requestData or load-more calls are not
        // blocked.
        if (refreshing) {
            refreshing = false;
        }
        if (requesting) {
            requesting = false;
        }
        if (loadingMore) {
            loadingMore = false;
            // Rolls back the page++ done in notifyLoadMore, so retrying asks for the same page
            // again.
            page--;
            listView.notifyLoadMoreFail();
        } else {
            // Any other failure replaces the list with the error message.
            showEmptyView(error);
        }
    }

    /**
     * 查询委托状态
     * @param withdrawals 回调
     * @param account
     * @param code
     */
    @Override
    public void scanWithdrawalsStatus(DataCallback withdrawals, String account, String code) {
        // Stores the filters that parseWithdrawals uses, then sends a normal query whose reply
        // goes only to the callback.
        this.account = account;
        this.stockCode = code;
        requestWithdrawalsData(withdrawals);
    }

    /**
     * 跳转的交易界面
     * @param isCydkzNeedLoadCnb
     */
    @Override
    public void goToTransactionPage(boolean isCydkzNeedLoadCnb) {
        int mToFrameIDForLoadCNB = 2682;
        int mToFrameID = 2604;
        // The flag picks one of two target frame ids; the stock is the one remembered by the last
        // row tap.
        int id = isCydkzNeedLoadCnb ? mToFrameIDForLoadCNB : mToFrameID;
        Action2 action2 = new ActionRequest2(1, 2607, id);
        EQParam param = new EQParam(1, selectedStock);
        if (isSpdjBusiness) {
            param.putExtraKeyValue("business_description", "spdj");
        }
        action2.setParam(param);
        MiddlewareProxy.executorAction(action2);
    }

    /**
     * 加载更多
     */
    @Override
    public void notifyLoadMore() {
        // Ignored while a first request or refresh is running; the footer is reset so it does not
        // stay in loading.
        if (!requesting && !refreshing) {
            loadingMore = true;
            // Uses the current page and then increments it. After requestData, page is 1, so this
            // asks for page 1 and leaves page at 2.
            String request = buildHistoryRequest(page++);
            dataRequester.requestHistory(request, false);
        } else {
            // 正在请求时 结束加载更多状态
            listView.notifyLoadMoreFinish();
        }
    }

    private String buildHistoryRequest(int pageId) {
        Logger2.debug("HistoryLoadMore", "request history order in page " + pageId);
        ParamBuilder builder = new ParamBuilder();
        builder.put(Integer.valueOf(36633), beginTime).put(Integer.valueOf(36634), endTime).append("reqctrl=2025").append("rowcount=40").append("rollpageid=" + pageId);
        // Each request carries the time range and a row count of 40; only pages after 0 add the
        // extra reqtype field.
        return pageId == 0 ? builder.toString() : builder.append("reqtype=196608").toString();
    }

    @Override
    public void handleLoginSuccssEvent(String response, String path) {
        // Login success reloads only history mode. It drops any load-more or first request in
        // progress and asks for page 0 with the refresh flag.
        if (!history) {
            return;
        }
        refreshing = true;
        if (loadingMore) {
            loadingMore = false;
        }
        if (requesting) {
            requesting = false;
        }
        withdrawals = null;
        page = 1;
        // page - 1 is 0 here, the same first page that requestData uses.
        String request = buildHistoryRequest(page - 1);
        dataRequester.requestHistory(request, true);
    }

    @Override
    public void handleLoginFailEvent() {
    }

    /**
     * 注册动画回调
     */
    public void onReceiveCJYPPush() {
        // After registration, onAnimFinished and onAnimAllFinished drive the release of cached
        // tables.
        HoldingAnimManager.getInstance().setAnimListener(this);
    }

    /**
     * Both animation factories set animating when the animation starts; only the roll callback
     * clears it, together with onAnimAllFinished.
     */
    private Animation createRollAnimation(final AnimationCallback callback) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.item_today_deal_roll_fill_false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private Animation createRollFillAnimation(final AnimationCallback callback) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.item_today_deal_roll_fill_true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private WTTwoLineRollItem createRollItem() {
        // The negative bottom margin equal to the item's height means adding it under the first
        // item does not add to the container's measured height, so the two can roll past each
        // other.
        WTTwoLineRollItem rollItem = (WTTwoLineRollItem) LayoutInflater.from(getContext()).inflate(R.layout.view_wt_two_line_roll_item, null);
        LinearLayout.LayoutParams item_out_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_61));
        item_out_params.setMargins(0, 0, 0, (int) -getResources().getDimension(R.dimen.dp_61));
        rollItem.setLayoutParams(item_out_params);
        return rollItem;
    }

    /**
     * Holds its own copies of rows and styles, separate from the outer lists, so it still has the
     * previous table while a new one is prepared.
     */
    class ResultAdapter extends BaseAdapter {
        private List<String[]> rows = new ArrayList<String[]>();
        private List<int[]> rowStyles = new ArrayList<int[]>();

        private ResultAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getRow(position);
        }

        @Override
        public int getCount() {
            return ListUtils.size(rows);
        }

        public String[] getRow(int position) {
            // Returns null on an empty list; otherwise the position must be within range.
            if (rows == null || rows.size() == 0) {
                return null;
            }
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The layout is chosen by mode when a view is inflated; the holder caches the
                // eight cells, whose ids match table columns 0 to 7.
                int layout = history ? R.layout.view_result_table_item_history : R.layout.view_result_table_item;
                convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
                holder = new ViewHolder();
                holder.buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
                holder.labelImage = (ImageView) convertView.findViewById(R.id.label);
                holder.cells = new TextView[resultIds.length];

                for (int i = 0; i < resultIds.length; i++) {
                    holder.cells[i] = (TextView) convertView.findViewById(resultIds[i]);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String[] row = getRow(position);
            if (ListUtils.length(row) > 6) {
                String oper = row[6];
                if (!TextUtils.isEmpty(oper) && (oper.contains("卖") || oper.contains("买"))) {
                    holder.buySaleImage.setVisibility(View.VISIBLE);
                    // The icon is shown as disabled when column 10 is "2" or "4"; it shows sell
                    // when column 6 contains the sell character and buy otherwise.
                    boolean isDisable = ListUtils.length(row) > 10 && (TextUtils.equals("2", row[10]) || TextUtils.equals("4", row[10]));
                    int drawableId = isDisable ? R.drawable.icon_weituo_opt_buy_disable : R.drawable.icon_weituo_opt_buy;
                    if (oper.contains("卖")) {
                        drawableId = isDisable ? R.drawable.icon_weituo_opt_sell_disable : R.drawable.icon_weituo_opt_sell;
                    }
                    holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), drawableId));
                } else {
                    holder.buySaleImage.setVisibility(View.GONE);
                }
            }
            HoldingRollItemModel chichangHolding = null;
            // Only the non-history mode checks for a pending roll item for this row.
            if (!history) {
                if (row.length > 9) {
                    chichangHolding = findHoldingItem(position, row[0], row[8]);
                }
            }
            if (ListUtils.isKcbTagEnabled() && row.length > 8 && ListUtils.isKcbStock(row[8])) {
                int tagRes = ThemeUtils.getDrawableRes(getContext(), R.drawable.img_tag_kr);
                // With a column 10, the tag image comes from that status; without one, the default
                // tag is used.
                if (row.length > 10) {
                    tagRes = WithDrawals.getKCBTagResId(getContext(), row[10]);
                }
                holder.labelImage.setImageResource(tagRes);
                holder.labelImage.setVisibility(View.VISIBLE);
            } else {
                holder.labelImage.setVisibility(View.INVISIBLE);
            }
            for (int j = 0; j < resultIds.length; j++) {
                // Stops at the shorter of the row and its style array; columns past 7 are never
                // drawn.
                if (j >= row.length) {
                    break;
                }
                if (j >= rowStyles.get(position).length) {
                    break;
                }
                TextView cellView = holder.cells[j];
                String rowContent = row[j];
                if (j == 0) {
                    // 股票名称
                    rowContent = ListUtils.formatStockName(rowContent);
                    cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.weituo_font_size_large));
                } else if (j == 1 && history) {
                    // In history mode, column 9 is appended to the second cell.
                    if (row.length > 9) {
                        rowContent += " " + row[9];
                    }

                } else if (chichangHolding != null && j == 4) {
                    // 有动画数据时 用旧数据和新数据做滚动动画
                    LinearLayout chicang = (LinearLayout) convertView.findViewById(R.id.wt_result_item_chicang);
                    WTTwoLineRollItem chicangFirst = (WTTwoLineRollItem) convertView.findViewById(R.id.wt_result_item_chicang_first);
                    // The roll starts only when the container holds just its first item. If a
                    // second item is still there from a running roll, the cell falls through and
                    // is set as plain text.
                    if (chicang != null && chicangFirst != null && chicang.getChildCount() == 1) {
                        // 旧数据
                        chicangFirst.setText(chichangHolding.getFirstText(), HexinUtils.getTransformedColor(chichangHolding.getFirstColor(), getContext()), chichangHolding.getSecondText(), HexinUtils.getTransformedColor(chichangHolding.getSecondColor(), getContext()));
                        // 新数据
                        WTTwoLineRollItem chicangSecond = createRollItem();
                        chicang.addView(chicangSecond);
                        String chengben = row[5];
                        int xinPriceColor = HexinUtils.getTransformedColor(rowStyles.get(position)[4], getContext());
                        int chengBenColor = HexinUtils.getTransformedColor(rowStyles.get(position)[5], getContext());
                        chicangSecond.setText(rowContent, xinPriceColor, chengben, chengBenColor);
                        // 动画
                        Animation ajinXinPriceAnim = createRollAnimation(createTextCallback(chicangFirst, rowContent, chengben, xinPriceColor, chengBenColor));
                        chicangFirst.setAnimation(ajinXinPriceAnim);
                        Animation ajinXinFillPriceAnim = createRollFillAnimation(createRollCallback(row, chicang));
                        chicangSecond.setAnimation(ajinXinFillPriceAnim);
                        ajinXinPriceAnim.start();
                        ajinXinFillPriceAnim.start();
                        // Skips setCellText, because the roll items already show the new text.
                        continue;
                    }
                } else if (j == 5 && chichangHolding != null) {
                    // 第5列已在滚动项中设置
                    continue;
                }

                setCellText(cellView, rowContent, rowStyles.get(position)[j]);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView buySaleImage;
            ImageView labelImage;
            TextView[] cells;
        }

        public void setRows(List<String[]> rows, List<int[]> rowStyles) {
            // Null, mismatched or empty input leaves the current rows unchanged.
            if (rows == null || rowStyles == null || rows.size() != rowStyles.size() || rows.size() <= 0) {
                return;
            }
            this.rows.clear();
            this.rowStyles.clear();
            this.rows.addAll(rows);
            this.rowStyles.addAll(rowStyles);
        }

        List<String[]> getRows() {
            return rows;
        }

        List<int[]> getRowStyles() {
            return rowStyles;
        }

        private void setCellText(TextView view, String text, int style) {
            if (view != null) {
                view.setText(text);
                // The style value is turned into a color by HexinUtils before it is applied.
                view.setTextColor(HexinUtils.getTransformedColor(style, getContext()));
            }
        }
    }

    // 是否正在加载下一页历史委托
    private boolean loadingMore = false;

    @Override
    public void onAnimAllFinished() {
        // Lets the next table response apply at once instead of being cached.
        animating = false;
    }

    @Override
    public void onAnimFinished() {
        if (pendingStyles == null || pendingTable == null) {
            return;
        }
        // Applies the cached table without scrolling, then drops the cache.
        applyTableData(pendingTable.clone(), pendingStyles.clone(), false);
        pendingTable = null;
        pendingStyles = null;
    }

    /**
     * Matches on list position as well as stock, so the roll plays only on the row it was built
     * for.
     */
    private HoldingRollItemModel findHoldingItem(int rowIndex, String stockcode, String StockType) {
        List<RollItemModel> holdingList = HoldingAnimManager.getInstance().getRollItems();
        if (ListUtils.size(holdingList) > 0) {
            for (RollItemModel holdingItem : holdingList) {
                if (holdingItem instanceof HoldingRollItemModel && TextUtils.equals(holdingItem.getStockCode(), StockType) && TextUtils.equals(holdingItem.getStockName(), stockcode) && rowIndex == holdingItem.getPosition()) {
                    // 找到当前行对应的动画数据
                    return (HoldingRollItemModel) holdingItem;
                }
            }
        }
        return null;
    }

    @NonNull
    private AnimationCallback createTextCallback(final WTTwoLineRollItem item, final String rowContent, final String costPrice, final int priceColor, final int costPriceTextColor) {
        return new AnimationCallback() {
            @Override
            public void onAnimEnd() {
                // Puts the new values on the first item so that it still shows them after the
                // rolled-in copy is removed.
                if (item != null) {
                    item.setText(rowContent, priceColor, costPrice, costPriceTextColor);
                }
            }
        };
    }

    @NonNull
    private AnimationCallback createRollCallback(final String[] rowData, final LinearLayout layout) {
        return new AnimationCallback() {
            @Override
            public void onAnimEnd() {
                // Ends the roll: the copy in the container is removed and the item is dropped from
                // the manager, so redrawing this row does not start the roll again.
                animating = false;
                if (layout != null && layout.getChildCount() == 2) {
                    layout.removeViewAt(1);
                }
                HoldingAnimManager.getInstance().removeRollItem(rowData[0], rowData[8]);
            }
        };
    }

    /**
     * Called when a roll or roll-fill animation ends.
     */
    interface AnimationCallback {
        void onAnimEnd();
    }

}
