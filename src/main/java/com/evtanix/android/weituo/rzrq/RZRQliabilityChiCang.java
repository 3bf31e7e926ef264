/*
 * Shows margin-trading liability holdings as a horizontally scrollable table, with per-row action
 * buttons. requestData installs the margin-financing button set: titles, action and code ids, and
 * confirm flags. onActionButtonClick logs each button press, and for the third button it saves the
 * table's stock list so a quote screen can page through it. The request ids come from getPageId,
 * and an outer view can pass in a different function id. After each refresh, the header keeps the
 * body's horizontal scroll position, and the model, list and offset are passed to a listener set
 * by the host.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.DimenUtil;
import unnamed.ModelUpdateListener;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.ThemeUtils;
import unnamed.TitleLabelList;

public class RZRQliabilityChiCang extends WeiTuoColumnDragableTable {
    // Row buttons for securities-lending liabilities
    protected static final String[] RQ_ACTION_TITLES = new String[]{"直接还券", "买券还券", "查看行情"};
    /**
     * Kept parallel to RQ_ACTION_TITLES: entry i of each array describes the same button.
     */
    protected static final int[] RQ_ACTION_TYPES = new int[]{2851, 2897, 2205};
    protected static final int[] RQ_ACTION_CODES = new int[]{0, 2843, 0};
    protected static final String[] RQ_ACTION_TAGS = new String[]{"", "", ""};
    protected static final String[] RQ_ACTION_EXTRA_KEYS = new String[]{"", "rzrq_multiple_index"};
    protected static final Object[] RQ_ACTION_EXTRA_VALUES = new Object[]{null, Integer.valueOf(2)};
    protected static final boolean[] ACTION_NEED_CONFIRM = new boolean[]{false, false, true};
    protected static final String[] RQ_STAT_NAMES = new String[]{"directly", "buy", "kanhangqing"};
    // Row buttons for margin-financing liabilities
    private static final String[] RZ_ACTION_TITLES = new String[]{"直接还款", "卖券还款", "查看行情"};
    /**
     * Kept parallel to RZ_ACTION_TITLES. The second button uses type 2897 with code 2844, and the
     * other two buttons carry code 0.
     */
    private static final int[] RZ_ACTION_TYPES = new int[]{2847, 2897, 2205};
    private static final int[] RZ_ACTION_CODES = new int[]{0, 2844, 0};
    private static final String[] RZ_ACTION_TAGS = new String[]{"", "", ""};
    private static final String[] RZ_ACTION_EXTRA_KEYS = new String[]{"", "rzrq_multiple_index"};
    private static final Object[] RZ_ACTION_EXTRA_VALUES = new Object[]{null, Integer.valueOf(2)};
    /**
     * Indexed by the button value in onActionButtonClick, so it must keep one name per button in
     * RZ_ACTION_TITLES.
     */
    private static final String[] RZ_STAT_NAMES = new String[]{"directly", "sell", "kanhangqing"};
    private ModelUpdateListener modelUpdateListener;
    private ImageView noDataImage;
    private View noDataLayout;

    public RZRQliabilityChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQliabilityChiCang(Context context) {
        super(context);
    }

    public void setOnModelUpdateListener(ModelUpdateListener listener) {
        this.modelUpdateListener = listener;
    }

    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        this.mDataIds.clear();
        // The mDataIds list is reset here in init, not in the constructors. Column 2102 is then
        // the only data id.
        this.mDataIds.add(Integer.valueOf(2102));
        setBackgroundColorId(R.color.apply_item_bg);
    }

    protected int getPageId() {
        return 1973;
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        if (this.header != null) {
            this.header.setListViewItemHeight(getResources().getDimensionPixelOffset(R.dimen.dp_36));
            this.header.setTopDividerVisiable(8);
            this.header.setFontType(5);
            this.header.setRebuildItemMarginRight(DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dragablelist_cell_padding_right));
        }
        this.noDataLayout = findViewById(R.id.no_data_empty_layout);
        this.noDataImage = (ImageView) findViewById(R.id.nodata_img);
    }

    public void onForeground() {
        super.onForeground();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        this.noDataImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        if (this.header != null) {
            this.header.setBackgroundColorResId(R.color.white_FFFFFF);
            this.header.setBottomDividerColor(R.color.weituo_chicang_line_color);
        }
    }

    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        // The page type comes from the base field, which the collect view sets through
        // changePageType before it requests data.
        return new ColumnDragableTable.BaseDataCollect(-1, getPageId(), 2835, this.pageType, null, null, null);
    }

    public String getRequestText(boolean isTimer) {
        return null;
    }

    public boolean getItemClickAble() {
        return true;
    }

    public void request() {
        // The default reload uses function 2835. request(int) below lets the collect view ask for
        // 2861 or 2862 instead.
        MiddlewareProxy.request(2835, getPageId(), getInstanceId(), "");
    }

    public void request(int functionId) {
        MiddlewareProxy.request(functionId, getPageId(), getInstanceId(), "");
    }

    protected void requestData() {
        // The margin-financing set is assigned on every call. ACTION_NEED_CONFIRM is shared with
        // the securities-lending set, and it asks for confirmation only on the third button.
        this.columnTitles = RZ_ACTION_TITLES;
        this.actionTypes = RZ_ACTION_TYPES;
        this.actionCodes = RZ_ACTION_CODES;
        this.actionTags = RZ_ACTION_TAGS;
        this.actionNeedConfirm = ACTION_NEED_CONFIRM;
        this.actionExtraKeys = RZ_ACTION_EXTRA_KEYS;
        this.actionExtraValues = RZ_ACTION_EXTRA_VALUES;
    }

    protected String getNoDataTipStr() {
        return getResources().getString(R.string.rzrq_no_fuzhai);
    }

    protected void onActionButtonClick(int value, int index, int instanceId) {
        // The event name is "rz.", then the row number counted from 1, then the button's stat
        // name. Example: row 0 with button 1 logs "rz.1.sell". The stock code is empty when no
        // stock is selected.
        StatisticsUtil.sendStockEvent("rz." + (index + 1) + "." + RZ_STAT_NAMES[value], instanceId, null, true, this.selectedStockInfo != null ? this.selectedStockInfo.mStockCode : "");
        if (value == 2) {
            getMappedSortId(index);
        }
    }

    /**
     * The parameter is a row index despite its name. Only the name, code and label lists, in row
     * order, plus the adjusted index, are saved for the next screen.
     */
    protected void getMappedSortId(int sortId) {
        if (this.model != null) {
            TitleLabelList list = new TitleLabelList();
            StringList stockNameList = new StringList();
            StringList stockCodeList = new StringList();
            StringList labelIdList = new StringList();
            int rowNum = this.model.getRowCount();
            int selectedIndex = sortId;
            for (int i = 0; i < rowNum; i++) {
                String stockName = this.model.getValue(i, 2103);
                String stockCode = this.model.getValue(i, 2102);
                // Rows with an empty name or code are skipped. The selected index is moved back
                // by one for each row skipped before it.
                if (!(TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockCode))) {
                    stockNameList.add(stockName);
                    stockCodeList.add(stockCode);
                    labelIdList.add("");
                } else if (i < sortId) {
                    // Example: four rows where row 1 has an empty name, with sortId 3. The lists
                    // hold rows 0, 2 and 3, and selectedIndex becomes 2, which points at the old
                    // row 3.
                    selectedIndex--;
                }
            }
            list.setSelectedIndex(selectedIndex);
            list.setNames(stockNameList);
            list.setCodes(stockCodeList);
            list.setLabelIds(labelIdList);
            list.setSortable(false);
            MiddlewareProxy.saveTitleLabelListStruct(list);
        }
    }

    protected void showNoDataTip(boolean show, String noDataString) {
        if (show) {
            // The visibility values 0 and 8 are View.VISIBLE and View.GONE.
            this.noDataLayout.setVisibility(0);
        } else {
            this.noDataLayout.setVisibility(8);
        }
        super.showNoDataTip(show, noDataString);
    }

    protected void onDataRefreshed() {
        super.onDataRefreshed();
        // The offset is computed before the header null check. The listener receives the same
        // offset even when there is no header.
        int scrollX = computeScrollOffset(this.header);
        if (this.header != null) {
            this.header.getScrollableView().scrollTo(scrollX, 0);
        }
        if (this.modelUpdateListener != null) {
            this.modelUpdateListener.onModelUpdate(this.model, getListView(), scrollX);
        }
    }
}
