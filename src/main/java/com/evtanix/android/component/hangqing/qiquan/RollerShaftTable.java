/*
 * Shows an options strike-price table as a title line over an expandable list, with column widths
 * taken from the screen width. After inflation it sizes the columns, wires the title line and the
 * inner adapter to the list, and registers with RequestManager for an instance id.
 * parseRuntimeParam must store a stock before request() sends anything. receive() turns each reply
 * into a StockListResult and swaps it in on the UI thread. Horizontal scrolling of the title and
 * the visible rows is kept in step, and a long press opens the contract under the touch and
 * records a click statistic.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HeaderStyle;
import unnamed.StockListResult;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.RequestManager;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

/**
 * 行权价表格
 */
public class RollerShaftTable extends LinearLayout implements PageLifecycle, DataReceiver {

    private static final String TAG = "RollerShaftTable";

    private HeaderStyle headerStyle;

    private RollerShaftItemTitleLineView titleLineView;

    private View topDivider;

    private View bottomDivider;

    private RollerShaftExpandableListView listView;

    /**
     * Null until the first reply, and while null the adapter reports zero groups and children. It
     * is replaced whole, and only inside the Runnable that receive() posts.
     */
    private StockListResult tableData;

    /**
     * One fifth of the screen width; fixedColumnWidth takes the remainder so four cells plus the
     * fixed column fill the width exactly, e.g. 1082 px gives 216 per cell and 218 fixed.
     */
    private int cellWidth;

    private ExpandableAdapter adapter;

    private int fixedColumnWidth;

    /**
     * Set to -1 when registration fails.
     */
    private int instanceId;

    private EQBasicStockInfo stockInfo;

    /**
     * Makes only the first delivered table auto-expand group 0, so later refreshes keep whatever
     * the user expanded or collapsed.
     */
    private boolean firstExpand = true;

    /**
     * Re-read from the theme on every group or child bind and in onForeground, so it follows theme
     * switches.
     */
    private int fontColor;

    public RollerShaftTable(Context context) {
        super(context);
    }

    public RollerShaftTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run first, because the list, the title line and later row binds all read cellWidth
        // and fixedColumnWidth.
        computeCellWidth();
        titleLineView = (RollerShaftItemTitleLineView) findViewById(R.id.roller_shaft_table_title);
        topDivider = findViewById(R.id.roller_shaft_header_top_divider);
        bottomDivider = findViewById(R.id.roller_shaft_header_bottom_divider);
        listView = (RollerShaftExpandableListView) findViewById(R.id.roller_shaft_table_view);
        adapter = new ExpandableAdapter();
        listView.setAdapter(adapter);
        listView.setCellWidth(cellWidth);
        listView.setRollerShaftTable(this);
        // The same style object is later attached to every table built in buildTableData.
        headerStyle = new HeaderStyle(6, 2, HeaderStyle.defaultMode());
        // Registers this view as a receiver; onRemove undoes it.
        instanceId = getInstanceId();
        String[] fixedTitle = getContext().getResources().getStringArray(R.array.gegu_qiquan_t_price_header);
        titleLineView.setTitleValue(fixedTitle, getResources().getString(R.string.xingquanjia_str), cellWidth,
                fixedColumnWidth, headerStyle);
        // Starts the title line at scroll offset 0.
        titleLineView.judgeAndScrollView(0, titleLineView.getTotalToScroll());
        fontColor = ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color);
    }

    // 跳转到所选合约的页面
    private boolean sendGotoAction(EQBasicStockInfo stockInfo, RollerShaftItemLineView item) {
        if (stockInfo == null) {
            return false;
        }

        // The statistic is recorded against the page id of the action being built, before the
        // action is executed.
        ActionRequest request = ActionFactory.createAction(4003, stockInfo.mMarket);
        requestHistory(item, stockInfo, request.getPageId());
        EQGotoParam p = new EQGotoParam(1, stockInfo);
        p.setUsedForAll();
        request.setParam(p);
        MiddlewareProxy.executorAction(request);
        return true;
    }

    /**
     * 长按，跳转到所选合约
     */
    public boolean onLongClick(float x, RollerShaftItemLineView item) {
        HashMap<Integer, String> data = null;
        // Touches beyond two cell widths count as the right side, e.g. with cellWidth 216 an x of
        // 500 picks the right item and 400 the left.
        if (x > cellWidth * 2) {
            data = item.rightItem.getItemData();
        } else {
            data = item.leftItem.getItemData();
        }
        // A side with no data gives no navigation and reports the long press as not handled.
        if (data == null) {
            return false;
        }
        // The keys are read as market id, name and code, in that order, and rebuilt into a stock
        // info for the jump.
        String marketId = data.get(34338);
        String stockName = data.get(4);
        String stockCode = data.get(55);
        EQBasicStockInfo info = new EQBasicStockInfo(stockCode, stockName, marketId);
        return sendGotoAction(info, item);
    }

    private void requestHistory(RollerShaftItemLineView item, EQBasicStockInfo info, int pageID) {
        // The tag is the "group:child" string set in getChildView; rows without it are not
        // recorded.
        if (item.getTag() == null) {
            return;
        }
        String[] positions = item.getTag().toString().split(":");
        // Any tag that is not exactly two digit-only parts is skipped rather than risking a parse
        // error.
        if (positions.length != 2 || !StringUtils2.isDigital(positions[0]) || !StringUtils2.isDigital(positions[1])) {
            return;
        }
        int groupId = Integer.parseInt(positions[0]);
        int childId = Integer.parseInt(positions[1]);
        String groupTitle = adapter.getGroupTitle(groupId);
        String ymText = getYearMonthFromText(groupTitle);
        // Groups whose title has no "月", or whose extracted year-month is empty, produce no
        // statistic.
        if (TextUtils.isEmpty(ymText)) {
            return;
        }
        // The child index is made 1-based, so the first row under a group is recorded with suffix
        // ".1".
        StatisticsUtil.recordClick(ymText + "." + (childId + 1), pageID, null, true, info.mStockCode);
    }

    /**
     * Passes only the text before the first "月" to extractYearMonth, and returns an empty string
     * for null, empty or "月"-less input.
     */
    public String getYearMonthFromText(String input) {
        if (!TextUtils.isEmpty(input)) {
            int end = input.indexOf("月");
            if (end >= 0) {
                return StringUtils2.extractYearMonth(input.substring(0, end));
            }
        }
        return "";
    }

    /**
     * Order here fixes each field's column index in the values and intValues arrays built from a
     * reply.
     */
    private final static int[] columnIds = new int[]{
            143,
            10,
            34818, 34821, 24,
            25, 30, 31,
            8, 9,
            4, 34338, 36008,
            284, 36012, 280,
            148, 55};

    @Override
    public void receive(DataStruct data) {
        // 解析数据
        final StockListResult table = buildTableData(data);
        // 展示数据
        post(new Runnable() {
            @Override
            public void run() {
                tableData = table;
                // expandGroup must run before notifyDataSetChanged so the first layout already
                // shows group 0 open.
                if (firstExpand) {
                    listView.expandGroup(0);
                    firstExpand = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void request() {
        if (stockInfo != null) {
            // Produces "stockcode=<code>", plus "\r\nmarketcode=<market>" when the market id is
            // valid; nothing is sent while stockInfo is null.
            final String paramPrefix = "stockcode=%s";
            String param = String.format(paramPrefix, stockInfo.mStockCode);
            if (stockInfo.isMarketIdValiable()) {
                param += "\r\n" + "marketcode=" + stockInfo.mMarket;
            }
            // The request is tagged with the current page id and this view's instanceId.
            MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), 4002, instanceId, param);
        }
    }

    @Override
    public void onPageFinishInflate() {
        // 不处理
    }

    public int OnNotifyProcess(String s) {
        // 不处理
        return 0;
    }

    /**
     * 切到后台的时候
     */
    @Override
    public void onBackground() {
        // 不处理
    }

    /**
     * 回到前台的时候调用
     */
    @Override
    public void onForeground() {
        // Re-reads every theme color and reapplies it to the background, dividers, title line and
        // list, then refreshes so bound rows repaint.
        fontColor = ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color);
        setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
        int dividerColor = ThemeManager.getColor(getContext(),
                R.color.ggqq_stock_divider_color);
        titleLineView.initTheme();
        topDivider.setBackgroundColor(dividerColor);
        bottomDivider.setBackgroundColor(dividerColor);
        listView.initTheme();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove() {
        // Balances the register call made in getInstanceId.
        RequestManager.unregister(this);
    }

    @Override
    public void onActivity() {
        // 不处理
    }

    @Override
    public void lock() {
        // 不处理
    }

    @Override
    public void unlock() {
        // 不处理
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a value of type EQBasicStockInfo replaces stockInfo; anything else leaves the
        // previous stock in place.
        if (param == null) {
            return;
        }
        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            this.stockInfo = (EQBasicStockInfo) value;
        }
    }

    private int getInstanceId() {
        try {
            // A full queue is logged and falls through to -1.
            return RequestManager.register(this);
        } catch (QueueFullException e) {
            Logger2.printException(e);
        }
        return -1;
    }

    private void computeCellWidth() {
        int totalWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        cellWidth = totalWidth / 5;
        fixedColumnWidth = totalWidth - cellWidth * 4;
        Logger2.debug(TAG, "mCellWidth=" + cellWidth);
    }

    private StockListResult buildTableData(DataStruct data) {
        StockListResult table = new StockListResult();
        // Any other data type yields an empty table with no values and no groups built.
        if (data instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) data;
            int rowCount = struct.getRowCount();
            int colCount = columnIds.length;
            // Arrays are rowCount by columnIds.length; a column absent from the reply keeps null
            // strings and zero ints, and a shorter column leaves its trailing rows at those
            // defaults.
            int[][] intValues = new int[rowCount][colCount];
            String[][] values = new String[rowCount][colCount];
            for (int col = 0; col < colCount; col++) {
                int id = columnIds[col];
                String[] cols = struct.getStringRow(id);
                int[] colValues = struct.getIntRow(id);
                // A column is filled only when both its string and int rows are present.
                if (cols != null && colValues != null) {
                    for (int row = 0; row < rowCount; row++) {
                        if (row < cols.length && row < colValues.length) {
                            values[row][col] = cols[row];
                            intValues[row][col] = colValues[row];
                        }
                    }
                }
            }
            table.setValues(values);
            table.setIntValues(intValues);
            table.setColumnIds(columnIds);
            table.setHeaderStyle(headerStyle);
            // Called last, after values, ids and style are set.
            table.buildGroups();
        }
        return table;
    }

    /**
     * Moves the title to dx while keeping its vertical offset, then gives each visible row the
     * same x; rows bound later are aligned in getChildView instead.
     */
    public void itemScrollBy(int dx, int scrollY) {
        if (titleLineView != null) {
            titleLineView.scrollTo(dx, titleLineView.getScrollY());
        }
        if (listView != null) {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = listView.getChildAt(i);
                if (childView instanceof RollerShaftItemLineView) {
                    ((RollerShaftItemLineView) childView).scrollTo(dx, titleLineView.getScrollY());
                }
            }
        }
        // Requests a redraw after the scroll offsets change.
        postInvalidate();
    }

    /**
     * Like itemScrollBy, but the title also takes the given y and the rows copy the title's
     * resulting vertical offset.
     */
    public void computeItemsScroll(int x, int y) {
        titleLineView.scrollTo(x, y);
        if (listView != null) {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = listView.getChildAt(i);
                if (childView instanceof RollerShaftItemLineView) {
                    ((RollerShaftItemLineView) childView).scrollTo(x, titleLineView.getScrollY());
                }
            }
        }
        postInvalidate();
    }

    public void setArrowVisible(boolean isLeft, boolean res) {
        titleLineView.setArrowVisible(isLeft, res);
    }

    /**
     * Exposes the inner adapter, e.g. for getGroupTitle lookups.
     */
    public ExpandableAdapter getExpandableItemAdapter() {
        return adapter;
    }

    public boolean isCanScrollAble() {
        return titleLineView.isCanScrollAble();
    }

    public int getMoveItemScrollX() {
        return titleLineView.getMoveItemScrollX();
    }

    public int getVisiableForScroll() {
        return titleLineView.getVisiableForScroll();
    }

    public int getAvailableToScroll() {
        return titleLineView.getAvailableToScroll();
    }

    public int getTotalToScroll() {
        return titleLineView.getTotalToScroll();
    }
    public int getScrollColumnCount() {
        return titleLineView.getScrollColumnCount();
    }

    /**
     * Feeds the list from tableData by position; getGroup and getChild return null because views
     * are built directly from records and group titles.
     */
    public class ExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return tableData != null ? tableData.getGroupCount() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return tableData != null ? tableData.getChildCount(groupPosition) : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Logger2.debug(TAG, "getGroupView ");
            // Read per bind so a group recycled after a theme change gets the current color.
            fontColor = ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color);
            // Recycles convertView when the list supplies one, otherwise inflates a fresh group
            // row.
            View view = convertView != null ? convertView : LayoutInflater.from(
                    getContext()).inflate(R.layout.view_qiquan_expand_group_layout, null);
            TextView endDate = (TextView) view.findViewById(R.id.end_date);
            endDate.setText(getGroupTitle(groupPosition));
            endDate.setTextColor(fontColor);
            ImageView endDateArrow = (ImageView) view.findViewById(R.id.end_date_arrow);
            // The arrow reflects the expanded state passed in by the list on each bind.
            endDateArrow.setImageResource(isExpanded ? R.drawable.ggqq_list_group_expand : R.drawable.ggqq_list_group_close);
            view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_stock_bg_color));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            fontColor = ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color);
            View view = convertView != null ? convertView :
                    LayoutInflater.from(getContext()).inflate(R.layout.view_rollershaft_line_layout, null);
            // The list calls this only for existing children, and children exist only while
            // tableData is non-null.
            StockListResult.StockRecord record = tableData.getRecord(groupPosition, childPosition);
            TextView centerText = (TextView) view.findViewById(R.id.roller_shaft_line_center_textview);
            ViewGroup.LayoutParams params = centerText.getLayoutParams();
            // The strike-price cell gets the fixed column width so it lines up with the title's
            // fixed column.
            params.width = fixedColumnWidth;
            params.height = getResources().getDimensionPixelSize(R.dimen.stock_ggqq_list_child_height);
            centerText.setLayoutParams(params);
            centerText.setTextColor(fontColor);
            centerText.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.ggqq_list_fixcell_bg_color));
            centerText.setText(record.strikePrice);
            RollerShaftItem leftItem = (RollerShaftItem) view.findViewById(R.id.roller_shaft_line_item_left);
            leftItem.setCellWidth(cellWidth);
            // Location 1 marks the left side and 2 the right; the title row uses the same values
            // to choose cell order.
            leftItem.setLocation(1);
            leftItem.setValues(record.leftValues, record.leftIntValues, tableData.getHeaderStyle());
            RollerShaftItem rightItem = (RollerShaftItem) view.findViewById(R.id.roller_shaft_line_item_right);
            rightItem.setCellWidth(cellWidth);
            rightItem.setLocation(2);
            rightItem.setValues(record.rightValues, record.rightIntValues, tableData.getHeaderStyle());
            // Aligns a recycled or new row with the list's last horizontal scroll, since
            // itemScrollBy only reaches rows already visible.
            alignChildScroll((RollerShaftItemLineView) view);
            // Read back by requestHistory on a long press.
            view.setTag(groupPosition + ":" + childPosition);
            view.setBackgroundColor(
                    ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public String getGroupTitle(int groupPosition) {
            ArrayList<String> groups = tableData.getGroupTitles();
            // An out-of-range position returns an empty string, which requestHistory treats as
            // nothing to record.
            return groups.size() > groupPosition ? groups.get(groupPosition) : "";
        }

        private void alignChildScroll(RollerShaftItemLineView view) {
            // Passes the list's last scroll x together with the title line's total scroll range.
            view.judgeAndScrollView(listView.getLastScrollX(), getTotalToScroll());
        }

    }

}
