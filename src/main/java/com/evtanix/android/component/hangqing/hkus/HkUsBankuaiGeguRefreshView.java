/*
 * Shows a pull-to-refresh table of the stocks under one sector code. It fetches rows from the
 * middleware and draws them as rows whose columns can be dragged sideways. parseRuntimeParam sets
 * the code, market type and sort order, onForeground picks the HK or US column set, and request()
 * starts the first fetch. In HK non-level-2 mode the table is paged 20 rows at a time by pulling
 * down or up, with a 20-second timeout. In every other mode it asks for a window around the
 * visible rows and refetches when scrolling stops outside the loaded range. receive() parses each
 * reply and posts it to the UI thread, where the adapter and model are updated; later page and
 * window requests are computed from that model.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.ColumnConfigManager;
import unnamed.SortStateData;
import unnamed.MarketTypeUtil;
import unnamed.TableData;
import unnamed.StockTableParser;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.RequestManager;
import unnamed.DataRequestManager;
import unnamed.DataStruct;
import unnamed.ToastUtil2;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public class HkUsBankuaiGeguRefreshView extends PullToRefreshExpandableListView
        implements AbsListView.OnScrollListener, DragableListViewItemExt.OnSortChangedListener, PullToRefreshExpandableListView.OnRefreshListener, PageLifecycle, DataReceiver {
    /**
     * Sort text used when no sort state is stored for table 5000; %s is filled with sortOrder,
     * which parseRuntimeParam takes from the stock info's sub type.
     */
    public static final String DEFAULT_REQUEST_MESSAGE = "sortid=34818\nsortorder=%s";

    /**
     * Data ids handed with USTABLE_HEADS to BaseDataCollect in initColumnTable when hk is false.
     */
    public static final int[] USIDS = {55, 10, 34818, 34387, 34312, 48, 13, 19, 34304, 34305, 1211, 1216, 34307, 4,
            34338, 34393};

    public static final String[] USTABLE_HEADS = {"股票名称", "最新", "涨幅", "涨跌", "换手", "涨速", "总量", "金额",
            "市盈(动)", "市净率", "持仓机构", "卖空率", "总市值"};

    /**
     * Data ids handed with HKTABLE_HEADS to BaseDataCollect in initColumnTable when hk is true.
     */
    public static final int[] HKIDS = {55, 10, 34818, 34387, 34312, 34311, 13, 19, 34304, 34305, 34307, 4, 34338, 34393};

    public static final String[] HKTABLE_HEADS = {"股票名称", "最新", "涨幅", "涨跌", "换手",
            "量比", "总量", "金额", "市盈(动)", "市净率", "总市值"};



    /**
     * Created and attached in onFinishInflate; receive() pushes each parsed table into it.
     */
    private GeguAdapter adapter;

    //这是code
    private String stockCode;

    /**
     * Together with hkLevel2 this picks the mode: hk && !hkLevel2 is the paged mode, and every
     * other combination is the scroll-window mode.
     */
    private boolean hk;

    /**
     * Only setIsHkLevel2 changes this, and onForeground reads it to decide whether pulling is
     * enabled.
     */
    private boolean hkLevel2;

    private int marketType;

    /**
     * Set in onForeground; until then receive() drops every reply.
     */
    private ColumnDragableTable.BaseDataCollect columnTableInfo;

    /**
     * Last table received. buildPageRequest reads its startRow and totalRows, loadMoreIfNeeded
     * reads its loaded range, and receive() reads it to get the previous page number before
     * replacing it.
     */
    private TableData model;

    /**
     * These values also serve as the page argument of requestPage, because onRefresh passes its
     * position straight through and buildPageRequest compares the page against them.
     */
    private static final int REFRESH_NORMAL = 0;

    private static final int REFRESH_HEADER = 1;
    
    private static final int REFRESH_LOADMORE = 2;

    private static final int MSG_REFRESH_TIME = 0;

    /**
     * Records which path sent the latest request so the paged branch of receive() can choose its
     * toast: request() sets HEADER, onRefresh sets NORMAL and dataSetChanged sets LOADMORE.
     */
    private int refreshType = REFRESH_NORMAL;
    
    private int sortOrder;
    
    /**
     * Runs on the main looper. onRefresh queues MSG_REFRESH_TIME 20 seconds ahead and a paged
     * reply removes it, so it only fires when no reply came in time; it then unregisters the view
     * and ends the refresh animation.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_REFRESH_TIME){
                DataRequestManager.unregister(HkUsBankuaiGeguRefreshView.this);
                onRefreshComplete();
                
                ToastUtil2.makeText(getContext(),
                        "连接超时", 2000,
                        3);
            }
        };
    };

    /**
     * Both widths are computed in initColumnWidth and passed to every row in getListItemView.
     */
    public int mColumnFixWidth;// 固定列的宽度

    public int mColumnWidth;// 宽度

    /**
     * Passed with the column ids to StockTableParser.parseTableData; getListItemView later reads
     * id 4 as the short name and id 34338 as the market string.
     */
    protected ArrayList<Integer> extraIds = null;

    /**
     * Both constructors call this, so each instance registers itself as its own refresh listener.
     */
    private void initView() {
        //设置固定列标记
        extraIds = new ArrayList<Integer>();
        extraIds.add(4);
        extraIds.add(5);
        extraIds.add(34393);
        extraIds.add(34338);

        getHeaderLayout().setPullLabel("下拉刷新");
        getHeaderLayout().setReleaseLabel("松开刷新页面");


        getFooterLayout().setPullLabel("上拉刷新");
        getFooterLayout().setReleaseLabel("松开加载更多");

        setOnRefreshListener(this);
    }

    public HkUsBankuaiGeguRefreshView(Context context) {
        super(context);
        initView();
    }



    public HkUsBankuaiGeguRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list must be a ColumnDragableListView so that getListMoveItemScrollX can read one
        // horizontal offset shared by every row.
        ListView listView = new ColumnDragableListView(context, attrs);
        return listView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The adapter is attached only after the base class has inflated, so listView exists by
        // this point.
        adapter = new GeguAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        initColumnWidth();
    }

    /**
     * @category 初始化栏目的宽度
     */
    private void initColumnWidth() {
        // Start from the dimension defaults, then stretch the cells so that three or four
        // scrollable columns exactly fill the screen beside the fixed column.
        mColumnWidth = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dragablelist_cell_width);
        mColumnFixWidth = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width);
        int width = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        //如果屏幕宽度大于三个栏目加上固定栏目的宽度，至少保持小于四个栏目的总宽度，调整每个栏目的宽度
        if (width > 0) {
            // Example with fixed 200 and cell 150: a 720 screen is between 650 and 800, and 520 %
            // 3 is 1, so each cell becomes 173 + 1 = 174. A 1080 screen gives 880 / 4 = 220.
            // Screens of 650 or less keep 150.
            if (width > (mColumnFixWidth + (mColumnWidth * 3))
                    && width < (mColumnFixWidth + (mColumnWidth * 4))) {
                if ((width - mColumnFixWidth) % 3 == 0) {
                    mColumnWidth = (width - mColumnFixWidth) / 3;
                } else {
                    mColumnWidth = (width - mColumnFixWidth) / 3 + 1;
                }
            } else if (width >= (mColumnFixWidth + (mColumnWidth * 4))) {
                if ((width - mColumnFixWidth) % 4 == 0) {
                    mColumnWidth = (width - mColumnFixWidth) / 4;
                } else {
                    mColumnWidth = (width - mColumnFixWidth) / 4 + 1;
                }
            }
        }

        // The widths are written into the shared ColumnConfigManager config so that other table
        // components read the same values.
        ColumnConfigManager ccm = ColumnConfigManager.getConfig();
        ccm.setFixColumnWidth(mColumnFixWidth);
        ccm.setColumnWidth(mColumnWidth);
        ColumnConfigManager.setConfig(ccm);
    }

    /**
     * 获取列表里item的view，布局为column_dragable_list_item.xml，
     * 表格是可以左右滑动显示更多栏目的布局
     * 
     * @param position 当前view的位置
     * @param convertView 可复用的view
     * @param parent
     * @param data 股票行情数据
     * @param strValues
     * @param columnIds 数据还没载入时使用的栏目标记
     * @return
     */
    public View getListItemView(int position, View convertView,
            ViewGroup parent, TableData data, String[] strValues,
            int[] columnIds) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // In scroll-window mode positions are absolute list positions, so the table's offset is
        // subtracted to index the loaded rows; with offset 40, position 45 reads row 5. Paged data
        // starts at row 0 of each page.
        if (!hk || (hk && hkLevel2)) {
            int deltPos = data.getPositionOffset();
            if (deltPos > 0) {
                position -= deltPos;
            }
        }

        if (data instanceof TableData) {
            DragableListViewItem listItem = null;
            // Reuses convertView when the list supplies one; otherwise inflates a fresh
            // DragableListViewItem.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.column_dragable_list_item, null);
                listItem = (DragableListViewItem) convertView;
            } else {
                listItem = (DragableListViewItem) convertView;
            }
            listItem.setFontType(1);
            listItem.setCustomDivider(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider), false);
            if (data != null) {      
                // 显示当前要显示项的数据
                String marketStr = data.getValue(position, 34338);
                // Positions outside the loaded rows, for example list slots beyond the fetched
                // window, render a placeholder row built from the loading text.
                if (position < 0 || position >= data.getRowCount()) {
                    String firstCell = "载入中……";// 处理数据还没处理完
                    listItem.setValues(data.createRow(firstCell), columnIds, null,
                            mColumnWidth,
                            mColumnFixWidth,
                            data.itemFlags, 1,
                            marketStr);
                } else {
                    // Values and colors are taken by row index, the colors are converted by
                    // StockTableParser, and column 4 supplies the short name.
                    String[] rowValues = data.getValues()[position];
                    int[] rowColors = StockTableParser.convertColors(data.getColors()[position]);
                    String shortName = data.getValue(position, 4);
                    int rowFlag = data.getRowFlag(position);
                    listItem.setValues(rowValues, rowColors, shortName,
                            mColumnWidth, mColumnFixWidth, data.itemFlags,
                            rowFlag, marketStr);
                }
            }
        }
        return convertView;
    }

    /**
     * Returns 0 when the list is missing or is not a ColumnDragableListView.
     */
    public int getListMoveItemScrollX() {
        int scrollX = 0;
        if (listView != null && listView instanceof ColumnDragableListView) {
            scrollX = ((ColumnDragableListView) listView).getItemScrollX();
        }
        return scrollX;
    }
    
    @Override
    public void receive(DataStruct data) {
        // Only StuffTableStruct replies are handled, and only after columnTableInfo has data ids.
        // Parsing runs on the caller's thread; the adapter, model and toasts are updated in the
        // posted Runnable.
        if ((columnTableInfo != null) && (data instanceof StuffTableStruct)
                && columnTableInfo.dataIds != null) {
            final TableData tableData = StockTableParser.parseTableData(data, columnTableInfo, extraIds);
            if (tableData == null) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(tableData);
                    // Page numbers are 1-based and computed as startRow / 20 + 1; a previous
                    // startRow of 40 is page 3 and a new startRow of 60 is page 4.
                    if(hk && !hkLevel2){
                        int currentPageId = 1;
                        if(model != null){
                             currentPageId = (model.startRow/20)+1;
                        }
                        int refreshPageId = (tableData.startRow / 20) + 1;
                        if(refreshType == REFRESH_NORMAL){
                            //页码变化时回到列表顶部
                            if(currentPageId != refreshPageId){
                                listView.setSelection(0);
                            }
                            
                            //显示页码toast
                            int total = (int) Math.ceil(tableData.totalRows / 20f);
                            if(refreshPageId <= total){
                                ToastUtil2.makeText(getContext(),
                                        String.format("第%s页/共%s页", refreshPageId, total), 2000,
                                        2).show();
                            }
                        }else if(refreshType == REFRESH_LOADMORE){
                            //排序变化后页码改变，显示返回第一页Toast
                            if(currentPageId != refreshPageId){
                                ToastUtil2.makeText(getContext(),
                                        "已返回第一页", 2000,
                                        2).show();
                            }
                        }
                        // Ends the pull animation and cancels the pending timeout, so the timeout
                        // message never fires for a page that arrived.
                        onRefreshComplete();
                        timeoutHandler.removeMessages(MSG_REFRESH_TIME);
                        
                       
                    }

                    // Replaced in every mode, and only after the page comparison above, which
                    // needs the previous startRow.
                    model = tableData;
                }
            });
        }
    }

    /**
     * First fetch. In paged mode page 0 equals REFRESH_NORMAL, so it refetches the current page
     * (model.startRow) or row 0 when there is no model yet.
     */
    @Override
    public void request() {
        refreshType = REFRESH_HEADER;
        onRefreshComplete();
        if (hk && !hkLevel2) {
            requestPage(0);
        } else {
            requestData(true);
        }
    }
    
    private void requestData(boolean scroll) {
        // Sends the row-window request under code 2283 with the market-specific page id.
        String firstQueryStringBuffer = buildVisibleRequest(scroll);
        MiddlewareProxy.request(
                2283, getPageId(),
                RequestManager.getInstanceId(this), firstQueryStringBuffer);
    }

    private int getPageId() {
        // HK markets use 1357 and all others 1354; HkUsBankuaiHeadView makes the same choice with
        // its own ids.
        return MarketTypeUtil.isHk(marketType) ? 1357 : 1354;
    }

    private String buildVisibleRequest(boolean scroll) {
        // Without a list, or with scroll false, this asks for 24 rows from row 0. With visible
        // rows 30..40 it asks from 22 with max(10 + 16, 24) = 26 rows, that is 8 rows of margin
        // before and after.
        int startRow = 0;
        int rowCount = 24;
        String sortString = getSortText();
        if (listView != null && scroll) {
            int visibleStart = listView.getFirstVisiblePosition();
            int visibleEnd = listView.getLastVisiblePosition();
            startRow = Math.max(visibleStart - 8, 0);
            rowCount = Math.max((visibleEnd - visibleStart) + 16, 24);
        }

        return buildRequestString(startRow, rowCount, sortString);
    }
    /**
     * Sends a paged request under the same codes as requestData, with rows from buildPageRequest.
     */
    private void requestPage(int page){
        String message = buildPageRequest(page);
        MiddlewareProxy.request(2283, getPageId(),
                RequestManager.getInstanceId(this), message);
    }
    /**
     * Pages hold 20 rows. With model.startRow 40 and totalRows 55, LOADMORE gives 60, which is 55
     * or more, so it stays 40; HEADER gives 20; NORMAL gives 40. Without a model every case starts
     * at 0.
     */
    private String buildPageRequest(int page) {
        int startRow = 0;
        int rowCount = 20;
        String sortString = getSortText();
        if (model != null) {
            if (page == REFRESH_LOADMORE) {
                startRow = model.startRow + 20;
                if (startRow >= model.totalRows) {
                    startRow = model.startRow;
                }
            }else if(page == REFRESH_NORMAL){
                startRow = model.startRow;
            }
            else if(page == REFRESH_HEADER){
                startRow = model.startRow - 20;
                if(startRow <= 0){
                    startRow = 0;
                }
            }
        }

        return buildRequestString(startRow, rowCount, sortString);
    }
    
    /**
     * A non-empty stored sort state for table 5000 takes priority over the default text.
     */
    private String getSortText() {
        SortStateData sortState = ColumnDragableTable
                .getSortStateData(5000);
        String sortString = null;
        if (sortState != null && !TextUtils.isEmpty(sortState.getSortRequestText())) {
            sortString = sortState.getSortRequestText();
        } else {
            sortString = String.format(DEFAULT_REQUEST_MESSAGE, sortOrder);
        }
        return sortString;

    }

    /**
     * Builds newline-separated key=value lines (stockcode, rowcount, startrow), followed by the
     * sort text, which itself holds several lines.
     */
    private String buildRequestString(int startRow, int rowCount,
            String sortString) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("stockcode=");
        stringBuffer.append(stockCode);
        stringBuffer.append('\n');
        stringBuffer.append("rowcount=");
        stringBuffer.append(rowCount);
        stringBuffer.append('\n');
        stringBuffer.append("startrow=");
        stringBuffer.append(startRow);
        stringBuffer.append('\n');
        stringBuffer.append(sortString);

        return stringBuffer.toString();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // NOTE:港股非二级行情下支持上拉，下拉
        setPullToRefreshEnabled(hk && !hkLevel2);

        // 初始化栏目列表
        initColumnTable();
    }

    private void initColumnTable() {
        // The choice is fixed until the next onForeground, even if parseRuntimeParam changes hk in
        // between.
        if (hk) {
            columnTableInfo = new ColumnDragableTable.BaseDataCollect(0, 0, 0,
                    0, HKIDS, HKTABLE_HEADS);
        } else {
            columnTableInfo = new ColumnDragableTable.BaseDataCollect(0, 0, 0,
                    0, USIDS, USTABLE_HEADS);
        }
    }

    @Override
    public void onRemove() {
        // Clears every pending timeout message as well, so the handler cannot fire for a removed
        // view.
        DataRequestManager.unregister(this);
        timeoutHandler.removeCallbacksAndMessages(null);
        onRemoveListener();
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
        // Only value type 1 holding an EQHQStockInfo is used; any other param leaves the code,
        // market, hk and sortOrder unchanged.
        if(param != null && param.getValueType() == 1){
            Object stockInfo = param.getValue();
            if(stockInfo != null && stockInfo instanceof EQHQStockInfo){
                EQHQStockInfo hqStockInfo = (EQHQStockInfo) stockInfo;
                stockCode = hqStockInfo.mStockCode;
                marketType = hqStockInfo.getHqType();
                // hk follows the market of each stock passed in, so a reused view takes the new
                // stock's setting.
                hk = MarketTypeUtil.isHk(marketType);
                sortOrder = hqStockInfo.getHqSubType();

            }
        }
    }
 
    @Override
    public void defaultRequest() {
        
    }
    
    /**
     * Scrolls to the top and requests 24 rows from row 0, in either mode. It marks LOADMORE so
     * that the paged reply shows the back-to-first-page toast if its page differs from the
     * previous one.
     */
    @Override
    public void dataSetChanged(int changeReason, int dataSetCode) {
        listView.setSelection(0);
        requestData(false);
        refreshType = REFRESH_LOADMORE;
        onRefreshComplete();
    }
    
    /**
     * Reads the enclosing view's hk and hkLevel2 to size the list.
     */
    class GeguAdapter extends BaseAdapter {
        private TableData tableData = null;

        private int[] itemFlags;

        /**
         * Sizes itemFlags by the header count when headers exist and by columnCount otherwise,
         * with every flag -1. A null table keeps the old data but still notifies the list.
         */
        public void setData(final TableData data) {
            if (data != null) {
                tableData = data;
                int size = tableData.columnCount;
                if (tableData.getColumnHeads() != null) {
                    size = tableData.getColumnHeads().length;
                }
                itemFlags = new int[size];

                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        itemFlags[i] =  -1;
                    } else {
                        itemFlags[i] = -1;
                    }
                }
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Paged mode counts only the loaded rows. Window mode uses listCount, the full list
            // length, so unloaded slots render placeholders; it falls back to the row count when
            // listCount is 0 or less.
            int size = 0;
            if (tableData != null) {
                if(hk && !hkLevel2){
                    size = tableData.getRowCount();
                }else{
                    int temp = tableData.getListCount();
                    if(temp > 0){
                        size = temp;
                    }else{
                        size = tableData.getRowCount();
                    }
                }
            }

            return size;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView,
                ViewGroup parent) {
            // Hides the overlay and scrolls each row to the list's current horizontal offset, so a
            // recycled row lines up with the others.
            final View convertViewItem = getListItemView(position,
                    convertView, parent, tableData, null, itemFlags);
            //hide overlay
            convertViewItem.findViewById(R.id.overlay).setVisibility(View.GONE);
            //scroll to current position
            if (convertViewItem instanceof DragableListViewItem) {
                int scrollX = getListMoveItemScrollX();
                View view = ((DragableListViewItem) convertViewItem).getScrollableView();
                if (scrollX != view.getScrollX()) {
                    view.scrollTo(scrollX, convertViewItem.getScrollY());
                }
            }
             
            return convertViewItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only scroll-window mode reacts, and only once scrolling stops with a first visible row
        // different from the one at the last check.
        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
            if(listView != null 
                    && listView.getFirstVisiblePosition() != lastScrollPosition
                    && (!hk || (hk && hkLevel2))){
                // NOTE:non-hk or hk-level2 load more when the list stops scrolling
                lastScrollPosition = listView.getFirstVisiblePosition();
                loadMoreIfNeeded();
            }
        }
    }
    
    protected void loadMoreIfNeeded() {
        if(model != null && listView != null){
            int visibleStart = listView.getFirstVisiblePosition();
            int visibleEnd = listView.getLastVisiblePosition();
            int start = model.startRow;
            
            // Because && binds tighter than ||, this requests when the view starts before the
            // loaded rows, or when it ends past them while rows exist and before totalRows. With
            // startRow 20, 30 rows, totalRows 100 and view 45..55, 55 >= 50, so it fetches.
            if(visibleStart < start || visibleEnd >= start+model.dataCount 
                    && model.dataCount > 0 && visibleEnd < model.totalRows){
                requestData(true);
            }
        }
    }

    /**
     * Starts at -1, so the first idle scroll always goes on to loadMoreIfNeeded.
     */
    private int lastScrollPosition = -1;
    
    public void setModel(TableData model) {
        this.model = model;
    }

    @Override
    public void onRefresh(int position) {
        // The timeout is armed before the request; the position is passed on as the page case that
        // buildPageRequest matches.
        timeoutHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME, 20000);
        requestPage(position);
        refreshType = REFRESH_NORMAL;
        
    }
    
    public boolean isHk() {
        return hk;
    }



    /**
     * onForeground reads this when enabling pulls, and it also decides the mode in receive,
     * getCount and onScrollStateChanged.
     */
    public void setIsHkLevel2(boolean level2) {
        this.hkLevel2 = level2;
    }
    
    public boolean isHkLevel2() {
        return hkLevel2;
    }
    
    public int getSortOrder() {
        return sortOrder;
    }

    
    public TableData getModel() {
        return model;
    }
}
