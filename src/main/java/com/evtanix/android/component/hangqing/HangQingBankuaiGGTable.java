/*
 * Shows the stocks of a sector as a short list with name, market logo, code, price and one change
 * column, requesting 20 rows from row 0. parseRuntimeParam stores the stock info and clears the
 * adapter. onForeground picks the page and function ids. request or requestDataChanged then sends
 * the text built by getRequestText. receive copies the returned StuffTableStruct into a TableData
 * and posts it to the main thread, where the adapter gets the data, the list height is set and any
 * saved scroll position is restored once. Tapping a row saves the names, codes and markets of all
 * loaded rows for the opened stock page, logs a statistic and runs a goto action.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.SimpleTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.InstanceIdPool;
import unnamed.Logger2;
import unnamed.MarketLogoHelper;
import unnamed.PageEventListener2;
import unnamed.PageLifecycle;
import unnamed.PageState;
import unnamed.ParamComponent;
import unnamed.ResourceIds;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.MarketTypeUtil;
import unnamed.StringList;
import unnamed.StringUtils2;
import unnamed.TitleLabelList;

/**
 * 板块详情标签页中个股明细
 *
 */
public class HangQingBankuaiGGTable extends SimpleTable implements AdapterView.OnItemClickListener, ParamComponent,
        PageLifecycle, PageEventListener2, DataReceiver {

    private StockListAdapter adapter;
    private EQHQStockInfo stockInfo;
    /**
     * Sort part of the request text; it is rebuilt from sortOrder before each fresh request and
     * appended last by getRequestText.
     */
    private String sortParams;
    private int sortOrder;
    /**
     * Replaced by the current page id in onForeground when one is set.
     */
    private int requestPageId = 2210;

    private int lastFirstVisible;
    private int lastOrderById;
    /**
     * receive posts its results here, so adapter and view changes happen on the main thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Default function id; updateRequestFunction replaces it by market type.
     */
    private int requestFunctionId = 1244;

    /**
     * Column ids read from each reply; their order fixes the column index of every value in
     * TableData.
     */
    private static final int[] columnIds = { 55, 10, 34818, 4,
            34338, 34393 };

    public HangQingBankuaiGGTable(Context context) {
        super(context);
    }

    public HangQingBankuaiGGTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingBankuaiGGTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One reply in row-major form: texts[row][i] and colors[row][i] hold the value of
     * columnIdList[i]. startIndex is the list position of row 0.
     */
    class TableData {
        String[][] texts;
        int[][] colors;
        int startIndex;
        int rowCount;
        int totalRows;
        int totalCount;
        int[] columnIdList;
        String[] headers;

        /**
         * Finds the column by a linear search of columnIdList. It returns "--" when the table is
         * empty, the row is out of range or the id is not a requested column.
         */
        public String getText(int row, int cid) {
            if (rowCount > 0 && totalRows > 0 && row >= 0 && row < rowCount) {
                int idx = -1;
                for (int i = 0; i < columnIdList.length; i++) {
                    if (columnIdList[i] == cid) {
                        idx = i;
                        break;
                    }
                }
                if (idx != -1) {
                    return texts[row][idx];
                }
            }
            return "--";
        }

        public int getColor(int row, int cid) {
            if (rowCount > 0 && totalRows > 0 && row >= 0 && row < rowCount) {
                int idx = -1;
                for (int i = 0; i < columnIdList.length; i++) {
                    if (columnIdList[i] == cid) {

                        idx = i;
                        break;
                    }
                }
                if (idx != -1) {
                    // Forces full alpha onto the server color, so a value of 0xFF0000 becomes
                    // 0xFFFF0000.
                    return 0xFF000000 | colors[row][idx];
                }
            }
            // Fallback of 0xFFFFFFFF, which is the int -1 and so equals the adapter's
            // defaultColor.
            return ((0xFF << 24) | (0xFF << 16) | (0xFF << 8) | (0xFF));
        }
    }

    /**
     * Binds TableData rows to list item views. Rows outside the loaded range show the loading text
     * and "--".
     */
    class StockListAdapter extends BaseAdapter {

        boolean useAltOrder = false;
        private TableData data;
        int defaultColor;

        String blank;
        int layoutId;
        String loadingText;

        public StockListAdapter() {
            super();
            defaultColor = -1;
            blank = "--";
            layoutId = R.layout.view_bankuai_gg_list_item;
            loadingText = getResources().getString(R.string.list_loading);
        }

        @Override
        public int getCount() {
            int result = 0;
            if (data != null) {
                result = data.totalCount;
                if (result <= 0) {
                    result = data.rowCount;
                }
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Converts the list position to a row index in the loaded data; with startIndex 0, as
            // receive sets it, the two are equal.
            int p = 0;
            if (data != null) {
                if (data.startIndex > 0) {
                    p = position - data.startIndex;
                } else {
                    p = position;
                }
            }
            if (convertView == null) {
                convertView = View.inflate(getContext(), layoutId, null);
            }
            TextView stockName = (TextView) convertView.findViewById(R.id.name);
            String name = loadingText;
            if (data != null && p >= 0 && p < data.rowCount) {
                name = data.getText(p, 55);
                // A missing name comes back as "--" from getText and is shown as the loading text
                // instead.
                if (name == null || name.equals("--")) {
                    name = loadingText;
                }
            }
            if (name != null) {
                name = name.replaceAll(" ", "");
            }
            if (stockName != null) {
                stockName.setText(HexinUtils.processForStockNameExpand(name, 5));
                stockName.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            }

            TextView stockMarketLogo = (TextView) convertView.findViewById(R.id.stock_market_logo);
            DigitalTextView stockCode = (DigitalTextView) convertView.findViewById(R.id.code);
            String code = blank;
            if (data != null && p >= 0 && p < data.rowCount) {
                code = data.getText(p, 4);
            }
            if (stockCode != null) {
                stockCode.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color));
                stockCode.setText(code);
            }
            if (stockMarketLogo != null) {
                String securitySymbol = data.getText(p, 34393);
                String marketId = data.getText(p, 34338);
                // The logo is set only when both the symbol and the market id are non-empty.
                if (!TextUtils.isEmpty(securitySymbol) && !TextUtils.isEmpty(marketId)) {
                    MarketLogoHelper.showLogo(getContext(), stockMarketLogo,
                            MarketLogoHelper.getLogoInfo(securitySymbol, marketId, false));
                }
            }

            DigitalTextView stockPrice = (DigitalTextView) convertView.findViewById(R.id.new_price);
            // Price color and text fall back to -1 and "--" when the row is not loaded.
            int price_color = defaultColor;
            if (data != null && p >= 0 && p < data.rowCount) {
                price_color = data.getColor(p, 10);
            }
            String price = blank;
            if (data != null && p >= 0 && p < data.rowCount) {
                price = data.getText(p, 10);
            }
            if (stockPrice != null) {
                stockPrice.setTextColor(HexinUtils.getTransformedColor(price_color, getContext()));
                stockPrice.setText(price);
            }

            DigitalTextView stockZhangfu = (DigitalTextView) convertView.findViewById(R.id.zhangfu);
            int zhangfu_color = defaultColor;
            if (data != null && p >= 0 && p < data.rowCount) {
                zhangfu_color = data.getColor(p, 34818);
            }
            String zhangfu = blank;
            if (data != null && p >= 0 && p < data.rowCount) {
                zhangfu = data.getText(p, 34818);
            }
            if (stockZhangfu != null) {
                stockZhangfu.setTextColor(HexinUtils.getTransformedColor(zhangfu_color, getContext()));
                stockZhangfu.setText(zhangfu);
            }
            return convertView;
        }

        public TableData getData() {
            return data;
        }

        public void setData(TableData data) {
            this.data = data;
        }
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);

        if (context != null && attrs != null) {
            // Index 6 of the SimpleTable styleable gives the initial sort order; it is 0 when
            // absent or when no attributes are given.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.SimpleTable);
            sortOrder = a.getInt(6, 0);
            a.recycle();
        }
    }

    /**
     * Builds the first sort text and attaches the adapter and click listener; it runs from
     * onFinishInflate.
     */
    private void initFastScroll() {
        sortParams = String.format("sortid=34818\nsortorder=%s", sortOrder);
        adapter = new StockListAdapter();
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /**
     * Applies the theme's row selector and divider color, then asks the parent layout to re-theme
     * itself.
     */
    public void setTheme() {
        setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
        setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));

        HangQingBankuaiGGTableLayout layout = getLayoutParent();
        layout.initTheme();
    }

    /**
     * Does nothing until stock info is set, then sends an immediate request with sort text rebuilt
     * from the current sortOrder.
     */
    public void requestDataChanged() {
        if (stockInfo == null) {
            return;
        }
        sortParams = String.format("sortid=34818\nsortorder=%s", sortOrder);
        MiddlewareProxy.request(requestPageId, requestFunctionId, getInstanceId(), getRequestText());
    }

    /**
     * Chooses the function id from the stock's market type: 4082 gives 1341, 4081 gives 1244, then
     * Hong Kong gives 1357 and US gives 1354. Any other type, or no stock info, keeps the previous
     * id.
     */
    private void updateRequestFunction() {
        int hqType = stockInfo != null ? stockInfo.getHqType() : -1;

        if (hqType == -1) {
            return;
        }

        if (hqType == 4082) {
            requestFunctionId = 1341;
        } else if (hqType == 4081) {
            requestFunctionId = 1244;
        } else if (MarketTypeUtil.isHk(hqType)) {
            requestFunctionId = 1357;
        } else if (MarketTypeUtil.isUs(hqType)) {
            requestFunctionId = 1354;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initFastScroll();
        setDividerHeight(1);
    }

    public int OnNotifyProcess(String arg0) {

        return 0;
    }

    /**
     * Gets this view's id from InstanceIdPool on each call. It returns -1 when the pool is full,
     * and the error is logged.
     */
    public int getInstanceId() {
        int id = -1;
        try {
            id = InstanceIdPool.allocate(this);
        } catch (QueueFullException e) {
            Logger2.error(e);
        }
        return id;
    }

    @Override
    public void onRequestRemove() {
        // Uses the same page, function and instance ids as the requests, so it matches the request
        // that was sent.
        MiddlewareProxy.removeRequestStruct(requestPageId, requestFunctionId, getInstanceId());
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // A current page id of -1 means none, so the previous requestPageId is kept.
        if (MiddlewareProxy.getCurrentPageId() != -1) {
            requestPageId = MiddlewareProxy.getCurrentPageId();
        }
        updateRequestFunction();
        setTheme();
    }

    @Override
    public void onActivity() {
    }

    /**
     * Drops the adapter so pending posts from receive find it null and stop, then frees the pooled
     * instance id.
     */
    @Override
    public void onRemove() {
        if (adapter != null) {
            adapter = null;
        }
        InstanceIdPool.release(this);
    }

    /**
     * Queues the request in the middleware buffer rather than sending it at once, as
     * requestDataChanged does.
     */
    @Override
    public void request() {
        if (stockInfo == null) {
            return;
        }
        MiddlewareProxy.addRequestToBuffer(requestPageId, requestFunctionId, getInstanceId(), getRequestText());
    }

    /**
     * Only called after a stockInfo null check. The text holds key=value lines for the stock code,
     * 20 rows from row 0, then the sort lines.
     */
    private String getRequestText() {
        StringBuilder sb = new StringBuilder();

        String stockcode = stockInfo.mStockCode;
        if (stockcode == null) {
            stockcode = "";
        }

        sb.append("stockcode=").append(stockcode).append('\n');
        sb.append("rowcount=").append(20).append('\n');
        sb.append("startrow=").append(0).append('\n');
        sb.append(sortParams);

        return sb.toString();
    }

    /**
     * Re-requests when the visible range leaves the loaded window. With start 0 and 20 rows, a
     * last visible position of 20 or more triggers a request.
     */
    @Override
    public void onScrollIdle() {
        if (adapter == null) {
            return;
        }
        TableData data = adapter.getData();
        if (data == null) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        super.onScrollIdle();
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        int start = data.startIndex;
        int count = data.rowCount;
        boolean reqFalg = false;
        if (first < start) {
            reqFalg = true;
        } else if (last >= start + count && data.rowCount > 0) {
            reqFalg = true;
        }
        if (reqFalg) {
            MiddlewareProxy.request(requestPageId, requestFunctionId, getInstanceId(), getRequestText());
        }
    }

    @Override
    public void receive(DataStruct struct) {
        if (struct != null && struct instanceof StuffTableStruct) {

            if (columnIds == null) {
                return;
            }

            StuffTableStruct data = (StuffTableStruct) struct;

            int rowCount = data.getRowCount();
            int colCount = data.getColumnCount();

            // bufRow is the column count and bufCol the row count, so both arrays are
            // [rows][columns].
            int bufRow = columnIds.length;
            int bufCol = rowCount;

            int[][] colors = new int[rowCount][bufRow];
            String[][] texts = new String[bufCol][bufRow];

            String[] headers = data.getHeaders();
            for (int i = 0; i < columnIds.length; i++) {
                if (i >= bufRow) {
                    break;
                }

                int cid = columnIds[i];
                String[] text = data.getStringRow(cid);
                int[] color = data.getIntRow(cid);

                // A column the reply lacks keeps null texts and 0 colors, which getText and
                // getColor return for that column.
                if (text == null || color == null) {
                    continue;
                }

                for (int j = 0; j < rowCount; j++) {
                    texts[j][i] = text[j];
                    colors[j][i] = color[j];
                }
            }

            final TableData tableData = new TableData();
            {
                tableData.startIndex = 0;
                tableData.columnIdList = columnIds;
                if (texts.length < rowCount) {
                    tableData.rowCount = texts.length;
                } else {
                    tableData.rowCount = rowCount;
                }
                // totalRows holds the reply's column count; getText and getColor only check that
                // it is above 0.
                tableData.totalRows = colCount;
                tableData.texts = texts;
                tableData.colors = colors;
                tableData.headers = headers;

                // Masks the flag bits of item 34056; only when they equal 8192 is the total row
                // count read, and it is capped at 20, so 35 gives 20 and 12 gives 12. Otherwise
                // totalCount stays 0 and getCount falls back to rowCount.
                int stuff_int = data.getIntValue(34056);
                int stuffId = (stuff_int & 28672);
                if (stuffId == 8192) {
                    Object obj = data.getObjectValue(34056);
                    int totalNumber = 0;
                    if (obj != null) {
                        totalNumber = (Integer) obj;
                    }
                    tableData.totalCount = totalNumber > 20 ? 20 : totalNumber;
                }
            }

            // Reads the stored sort column (default 34818); only a change since the last reply
            // updates useAltOrder, which is true for any id other than 10 or 34818.
            int orderById = SharedPrefsHelper.getInt(getContext(), "_sp_hexin_table", "bankuai_order_by_id", 34818);
            if (adapter != null && orderById != lastOrderById) {
                lastOrderById = orderById;
                if (lastOrderById != 10 && lastOrderById != 34818) {
                    adapter.useAltOrder = true;
                } else {
                    adapter.useAltOrder = false;
                }
            }
            // Data is built on the receiving thread; only the adapter swap and view changes run on
            // the main thread.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        return;
                    }
                    setMoreDataVisible(View.VISIBLE);
                    setListViewHeight(tableData.totalCount);

                    adapter.setData(tableData);
                    adapter.notifyDataSetChanged();

                    HexinApplication application = (HexinApplication) getContext().getApplicationContext();
                    PageState pageState = application.getSecondaryPage();
                    // Restores a scroll position saved by savePageState, then clears it so it
                    // applies once.
                    if (pageState != null && pageState.position != -1) {
                        setSelection(pageState.position);
                        application.setSecondaryPage((PageState) null);
                    }
                }
            });
        }
    }

    /**
     * Returns null when the parent is not a HangQingBankuaiGGTableLayout; callers check for it.
     */
    private HangQingBankuaiGGTableLayout getLayoutParent() {
        HangQingBankuaiGGTableLayout parent = null;
        ViewParent viewParent = getParent();
        if (viewParent instanceof HangQingBankuaiGGTableLayout) {
            parent = (HangQingBankuaiGGTableLayout) viewParent;
        }
        return parent;
    }

    private void setMoreDataVisible(int visibility) {
        HangQingBankuaiGGTableLayout parentLayout = getLayoutParent();
        if (parentLayout != null) {
            parentLayout.setMoreDataVisible(visibility);
        }
    }

    /**
     * Height is the cell height times the rows plus the dividers between them. With 20 rows, 50 px
     * cells and 1 px dividers it is 1019 px. A count of 0 leaves the height unchanged.
     */
    private void setListViewHeight(int totalCount) {
        if (totalCount > 0) {
            int maxHeight = getResources().getDimensionPixelSize(R.dimen.dragablelist_cell_height) * totalCount + (totalCount - 1) * getDividerHeight();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = maxHeight;
        }
    }

    @Override
    public void unlock() {
    }

    /**
     * Ignores taps outside the loaded rows. For a valid row it saves every loaded row so the stock
     * page opened next can switch among them, then opens that stock.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null) {
            return;
        }
        TableData data = adapter.getData();
        if (data == null) {
            return;
        }

        if (position < data.startIndex || position >= data.startIndex + data.rowCount) {
            return;
        }

        String stockName = data.getText(position - data.startIndex, 55);
        String stockCode = data.getText(position - data.startIndex, 4);
        String marketId = data.getText(position - data.startIndex, 34338);

        // An empty market id is replaced by "" before it is used in the action and the stock info.
        if (StringUtils2.isEmpty(marketId)) {
            marketId = "";
        }

        // 生成跳转后，上、下键切换股票列表
        TitleLabelList titleLabelList = new TitleLabelList();
        StringList names = new StringList();
        StringList codes = new StringList();
        StringList markets = new StringList();
        for (int i = 0; i < data.rowCount; i++) {
            names.add(data.getText(i, 55));
            codes.add(data.getText(i, 4));
            markets.add(data.getText(i, 34338));
        }

        titleLabelList.setPosition(position - data.startIndex);
        titleLabelList.setNames(names);
        titleLabelList.setCodes(codes);
        titleLabelList.setMarkets(markets);
        titleLabelList.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(markets));

        // Backs up the current label list before saving the new one.
        MiddlewareProxy.backupTitleLabelListStruct();
        MiddlewareProxy.saveTitleLabelListStruct(titleLabelList);

        // The statistic key is "lingzhang" for sortOrder 0, otherwise "lingdie", followed by the
        // 1-based position.
        String action = (sortOrder == 0 ? "lingzhang" : "lingdie") + "." + (position + 1);
        ActionRequest actionRequest = ActionFactory.createAction(2205, marketId);
        StatisticsUtil.logStat(action, actionRequest.getStatParam(), null, true, stockCode);
        EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName, stockCode, marketId);
        EQGotoParam param = new EQGotoParam(1, basicStockInfo);
        param.setUsedForAll();
        actionRequest.setParam(param);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Returns null without an adapter, "" without data, else the code at the position converted by
     * startIndex ("--" when out of range).
     */
    @Override
    public String getItemCode(int position) {
        String code = null;
        String blank = "";
        if (adapter != null) {
            TableData data = adapter.getData();
            blank = data == null ? "" : data.getText(position - data.startIndex, 4);
            code = blank;
        }
        return code;
    }

    /**
     * Same rules as getItemCode, for the name column.
     */
    @Override
    public String getItemName(int position) {
        String name = null;
        String blank = "";
        if (adapter != null) {
            TableData data = adapter.getData();
            blank = data == null ? "" : data.getText(position - data.startIndex, 55);
            name = blank;
        }
        return name;
    }

    /**
     * Same rules as getItemCode, for the market id column.
     */
    @Override
    public String getItemMarket(int position) {
        String market = null;
        String blank = "";
        if (adapter != null) {
            TableData data = adapter.getData();
            blank = data == null ? "" : data.getText(position - data.startIndex, 34338);
            market = blank;
        }
        return market;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Remembers the first visible position once scrolling stops; the value is only stored
        // here.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // 第一个可视条目变化的时候
            if (lastFirstVisible != getFirstVisiblePosition()) {
                lastFirstVisible = getFirstVisiblePosition();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Types 1 and 21 replace the stock info and clear the list. A basic stock info is turned into
     * one with an hq type: market 266 gives 4099, 267 gives 4098, and any other market gives 4081.
     * Any other value clears the stock info, which stops requests.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        int paramType = param.getValueType();
        if (paramType == 1 || paramType == 21) {
            Object obj = param.getValue();
            if (obj instanceof EQHQStockInfo) {
                stockInfo = (EQHQStockInfo) param.getValue();
            } else if (obj instanceof EQBasicStockInfo) {
                EQBasicStockInfo info = (EQBasicStockInfo) obj;
                stockInfo = new EQHQStockInfo(info.mStockName, info.mStockCode, info.mMarket);

                if (String.valueOf(266).equals(info.mMarket)) {
                    stockInfo.setHqType(4099);
                } else if (String.valueOf(267).equals(info.mMarket)) {
                    stockInfo.setHqType(4098);
                } else {
                    stockInfo.setHqType(4081);
                }
            } else {
                stockInfo = null;
            }
            resetAdapter();
        }
        if (stockInfo == null) {
            return;
        }
        updateRequestFunction();

        {
            int stocktype = stockInfo.getHqType();
            // For Hong Kong or US stocks, drops the parent's minimum height and turns off
            // over-scroll; the SDK check skips API level 8 and below.
            if (MarketTypeUtil.isHkOrUsMarket(stocktype)) {
                HangQingBankuaiGGTableLayout layout = getLayoutParent();
                if (layout != null) {
                    layout.setMinimumHeight(0);
                }
                if (Build.VERSION.SDK_INT > 8) {
                    setOverScrollMode(View.OVER_SCROLL_NEVER);
                }
            }
        }
    }

    /**
     * Hides the parent's "more" row and empties the list so old rows do not show for a new stock.
     */
    private void resetAdapter() {
        if (adapter != null) {
            setMoreDataVisible(View.GONE);
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the first visible position only when the list has rows; receive reads it back after
     * the next reply.
     */
    @Override
    public void savePageState() {
        PageState pageState = new PageState();
        pageState.position = getFirstVisiblePosition();
        if (getCount() > 0) {
            HexinApplication application = (HexinApplication) getContext().getApplicationContext();
            application.setSecondaryPage(pageState);
        }
    }

    public EQHQStockInfo getHqStockInfo() {
        return stockInfo;
    }

    /**
     * 0 and non-zero choose the sort order text and the statistic key; a new value takes effect at
     * the next requestDataChanged.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
