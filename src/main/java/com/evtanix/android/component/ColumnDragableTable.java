/*
 * Abstract LinearLayout that shows a stock table: a header row over a horizontally draggable
 * ColumnDragableListView, fed by the inner SimpleListAdapter. A subclass supplies a
 * BaseDataCollect. onForeground reads it and builds the TableData model. request(),
 * defaultRequest(), scrolling and dataSetChanged then build a "rowcount/startrow" window request
 * and send it through MiddlewareProxy. receive() parses each table reply and posts it to
 * uiHandler, which marks suspended and held rows, pushes the model into the adapter and restores
 * the saved scroll position. Column widths are derived from the screen width after inflation and
 * published through ColumnConfigManager. Sort state lives in a static map shared by every table
 * and keyed by control id.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.HangQingAHListItemView;
import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ColumnConfigManager;
import unnamed.TablePageComponent;
import unnamed.PageState;
import unnamed.SortStateData;
import unnamed.TableData;
import unnamed.StockTableParser;
import unnamed.StockGroupManager;
import unnamed.AppConfig2;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.ExtendedUiManager;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.StockListHolder;
import unnamed.SpecialPage;
import unnamed.GgtFrame;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.StockCodeParam;
import unnamed.SharedPrefsHelper;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.PageEventListener2;
import unnamed.ResourceIds;
import unnamed.ThemeUtils;
import unnamed.Logger2;
import unnamed.DimenUtil;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

/**
 * Suppresses the lint hint to use SparseArray for the Integer-keyed HashMaps below. The table
 * registers itself as the item-click, scroll, drag-touch and sort listener of its own list and
 * header, so those callbacks all land in this class.
 */
@SuppressLint({ "UseSparseArrays" })
public abstract class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TablePageComponent, ColumnDragableListView.DragableTouchListener,
        DragableListViewItemExt.OnSortChangedListener, PageLifecycle, DataReceiver, PageEventListener2 {

    // Font type values are passed to the header and to each row view through setFontType; init
    // reads the chosen one from styled attribute index 1.
    public static final int FONT_TYPE_HANGQING = 0x1;
    public static final int FONT_TYPE_WEITUO = 0x2;
    public static final int FONT_TYPE_ZICHAN = 0x3;
    public static final int FONT_TYPE_SELF_STOCK = 0x4;
    public static final int FONT_TYPE_WEITUO_BIG = 0x5;
    // Shares the value 5 with FONT_TYPE_WEITUO_BIG, but it is only compared against
    // BaseDataCollect.pageType in onItemClick, so the two never mix.
    public static final int PAGE_TYPE_AH = 0x5;
    // Data id whose row value highlightHeldStocks compares, together with data id 4, against each
    // held stock.
    public static final int HQ_STOCK_NAME_ID = 55;
    public static final int SORT_ID_BY_EXTDATA = 33283;

    // Default used when the layout gives no font attribute; init overwrites it.
    public int fontType = FONT_TYPE_HANGQING;
    
    // Parsed replies from receive are posted here. onRemove clears pending callbacks and sets it
    // to null, after which receive drops incoming data.
    public Handler uiHandler = new Handler();
    // -1 means there is nothing to restore. buildRequestStr fills it from a saved page state,
    // reductionListPosition sets it to 0, and setListState applies it and resets it after the next
    // data update.
    protected int restorePosition = -1;//当前标签页面被恢复的位置
    
    public static final int QUADRUPLE_COLUMNS = 0x4;
    public static final int TRIPLE_COLUMNS = 0x3;
    public final static int FIXCOUNT_LINE_ONE = 0x1; // 冻结列单行显示
    // Static defaults read from dimension resources when the class loads; each instance copies
    // them into mColumnWidth and mColumnFixWidth before resetColumnWidth2 recomputes them.
    public static final int COLUMN_WIDTH = DimenUtil.INSTANCE.getDimen(R.dimen.dragablelist_cell_width);
    public static final int COLUMN_FIXWIDTH = DimenUtil.INSTANCE.getDimen(R.dimen.dragablelist_fix_cell_width);
    // Smallest row window requested. buildRequestStr and getDataSize widen it to the visible span
    // plus 16 when that is larger.
    public static final int MAX_REQUEST_COUNT = 24;
    // Number of rows getDataStartPos keeps above the first visible row when the visible range
    // leaves the loaded block.
    public static final int OFFSET = 0x8;
    public final static int FIXCOUNT_LINE_TWO = 0x2; // 冻结列两行显示
    public static final int COLUMN_NUM_THREE = 3;

    public static final int PAGE_TYPE_GG = 1;
    public static final int PAGE_TYPE_BK = 2;
    public static final int PAGE_TYPE_HP = 3;
    public static final int PAGE_TYPE_KLINE = 4;
    public static final int PAGE_TYPE_V_GJS = 6;
    public static final int PAGE_TYPE_L_GJS = 7;
    public static final int PAGE_TYPE_V_SHGOLD = 12;
    public static final int PAGE_TYPE_L_SHGOLD = 13;
    public static final int PAGE_TYPE_LUNDON_V = 14;
    public static final int PAGE_TYPE_LUNDON_L = 15;
    public static final int PAGE_TYPE_POPUP_VIEW = 0x09;
    public static final int PAGE_TYPE_HGT = 0x0A;
    public static final int PAGE_TYPE_QIQUAN = 0x0B;
    public static final int PAGE_TYPE_USER_DEFINED = 0x08;
    // Data ids 4 and 5 are always requested through mDataIds; getFixSecondLineDataId chooses one
    // of them for the second line of the frozen column.
    public static final int HQ_CODE_4 = 0x4;// code=4
    public static final int HQ_CODE_5 = 0x5;// code=5

    // Called once in onFinishInflate; returning null means the list gets no footer.
    public abstract View getFooterView();

    /**
     * 获取请求字符串
     * */
    public abstract String getExtrRequestStr(boolean needPreLoadData);

    // Called on every onForeground. A null result makes onForeground log and stop, which leaves
    // requests and receive as no-ops.
    public abstract BaseDataCollect getBaseDataCollect();

    // Created in onFinishInflate and set to null in onRemove; the posted update in receive checks
    // it before use.
    public SimpleListAdapter mListAdapter;
    // Extra data ids handed to StockTableParser with every reply, filled in init with the four ids
    // below.
    protected ArrayList<Integer> mDataIds = null;
    // Latest table. createModel replaces it on foreground when the column layout changed, and
    // every accepted reply in receive replaces it.
    public TableData model;
    // When true, the adapter compares each new table with the previous one to compute change
    // flags, and getView flashes row overlays. It is never set to true here, so only subclasses
    // turn this on.
    protected boolean needResetSortData = false;
    // Starts at -1 so the first initTheme call always applies colours.
    protected int themeId = -1;
    // Static and shared by every table: maps a requestFunctionId to the action id used on row
    // click in place of the default. init writes the same entries on every construction, so
    // repeated puts leave the map unchanged.
    private static Map<Integer, Integer> sortIdMapping = new HashMap<Integer, Integer>(); 

    protected Dialog mDialog;
    protected String mLoadingText;
    protected ColumnDragableListView mListView;
    protected View footView;
    public DragableListViewItemExt header;
    protected BaseDataCollect mDataCollect;
    protected LayoutInflater inflater;
    // Read from styled attribute index 0, default true. It decides whether a fast scroller is
    // installed and how shouldRequestOnScroll behaves.
    private boolean mFastScrollEnabled;
    protected CustomFastScrollView mFastScrollView = null;
    // True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL, as reported by the
    // list's drag-touch callback.
    private boolean touching;
    // External scroll listener. This class only calls it, with all-zero arguments, when a touch
    // scroll starts; it is also handed to the list.
    private AbsListView.OnScrollListener listener;
    public int mColumnWidth = COLUMN_WIDTH;
    public int mColumnFixWidth = COLUMN_FIXWIDTH;
    // Visible scrollable column count; resetColumnWidth2, reobtainColumnWidth and
    // customColumnWidth may change it to 3, 4 or another computed count.
    public int mColumnCount = COLUMN_NUM_THREE;//3列展示
    private int mTableBgColor = R.color.global_bg;
    protected boolean goTop = false;
    // FIXCOUNT_LINE_TWO shows an auxiliary value under the name in the frozen column;
    // FIXCOUNT_LINE_ONE shows values only.
    private int mFixCountLineType = FIXCOUNT_LINE_TWO;
    // First visible position at the moment data was last requested for scrolling; -1 until the
    // first request. Comparing against it avoids re-requesting the same window.
    public int mWhenStopPosition = -1;//当列表停止滑动时的位置 
    private boolean needCustomItemView = false;
    // Updated on every onScroll (mLastPos = first + visible - 1) and read by buildRequestStr to
    // place the request window.
    public int mFirstPos = 0;
    public int mLastPos = 0;
    // Set by onScrollStateChanged; while true, pushed updates to the landscape self-code table are
    // skipped in receive.
    public boolean isInScroll = false; // 是否正在滑动
    // Static map shared by all tables, from model.ctrlId to its sort state; buildRequestStr reads
    // it to add sort text to every request.
    public static Map<Integer, SortStateData> ctrlIdSortItemData = new HashMap<Integer, SortStateData>();
    
    /**
     * 通知列宽配置
     */
    protected void notifyColumnWidthChanged(){
        // Replaces the global ColumnConfigManager instance with the current widths and count, so
        // anything reading it sees the latest layout.
        ColumnConfigManager configManager = new ColumnConfigManager(mColumnWidth, mColumnFixWidth, mColumnCount);
        ColumnConfigManager.setInstance(configManager);
    }
    
    // Splits the screen width left after the frozen column into 3 or 4 equal columns, rounding up
    // when it does not divide evenly. Example with fixed width 100 and cell 80: screen 400 lies
    // between 340 and 420, so 300/3 gives 100 with 3 columns; screen 500 is at least 420, so 400/4
    // gives 100 with 4 columns; screen 301 gives 201/3 = 67 rounded up to 68, keeping the count.
    protected void resetColumnWidth2() {

        mColumnWidth = getColumnContentWidth();
        mColumnFixWidth = getColumnFixWidth();

        int screenWidth = ScreenUtils.getScreenWidth(getContext()); // 屏幕宽度

        // In landscape the width comes from the Activity's display, so the context must be an
        // Activity in that orientation or the cast fails.
        int configuration = this.getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏的时候
            screenWidth = ScreenUtils.getDisplayWidth(((Activity) this.getContext()));
        }

        // A non-positive width leaves the resource widths and count unchanged, but they are still
        // published below.
        if (screenWidth > 0) { // 屏幕宽度

            // 介于三列与四列之间，按三列划分单个宽度
            if (screenWidth > (mColumnFixWidth + mColumnWidth * COLUMN_NUM_THREE)
                    && screenWidth < (mColumnFixWidth + mColumnWidth * QUADRUPLE_COLUMNS)) {

                // An exact division gives equal columns; otherwise adding 1 makes the columns
                // cover the screen, at the cost of overshooting by at most a few pixels.
                if (0 == ((screenWidth - mColumnFixWidth) % COLUMN_NUM_THREE)) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / COLUMN_NUM_THREE; // 显示三列
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / COLUMN_NUM_THREE + 1; // 显示三列
                }
                mColumnCount = COLUMN_NUM_THREE; // 显示3列

            } else if (screenWidth >= (mColumnFixWidth + mColumnWidth * QUADRUPLE_COLUMNS)) { // 足够显示四列

                if (0 == (screenWidth - mColumnFixWidth) % QUADRUPLE_COLUMNS) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / QUADRUPLE_COLUMNS; // 显示四列
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / QUADRUPLE_COLUMNS + 1; // 显示四列
                }
                mColumnCount = QUADRUPLE_COLUMNS;// 显示四列
            }
            // 当不足以显示3列的时候
            else if (screenWidth <= (mColumnFixWidth + mColumnWidth * COLUMN_NUM_THREE)) {
                if (0 == (screenWidth - mColumnFixWidth) % COLUMN_NUM_THREE) { // 余数为0，直接除
                    mColumnWidth = (screenWidth - mColumnFixWidth) / COLUMN_NUM_THREE; // 显示三列
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / COLUMN_NUM_THREE + 1; // 显示三列
                }
            }
            else if (screenWidth < (mColumnFixWidth + mColumnWidth * COLUMN_NUM_THREE)) {
                int ratio = mColumnFixWidth + mColumnWidth * COLUMN_NUM_THREE - screenWidth;
                mColumnWidth = mColumnWidth - ratio / COLUMN_NUM_THREE;// 显示三列
                mColumnCount = COLUMN_NUM_THREE; // 显示3列
            }
        }
        notifyColumnWidthChanged();
    }

    // Overridable base cell width that resetColumnWidth2 starts from before fitting to the screen.
    protected int getColumnContentWidth(){
    	return (int)getResources().getDimension(R.dimen.dragablelist_cell_width);
    }
    
    /**
     * 获取每页内显示的列数
     * 
     * @return
     */
    public int getShowColumnCount() {

        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        int currentCount = -1;
        if (screenWidth > 0) {
            // 当屏幕横屏时，除开第一栏的栏目宽度后，计算开了的栏目数量
            if (HexinUtils.isLandscape()) {
                currentCount = ((screenWidth - mColumnFixWidth) / mColumnWidth);
            } else {
                currentCount = Math.round((float) (screenWidth - mColumnFixWidth)
                        / mColumnWidth);
            }
        }
        return currentCount;
    }

    public ColumnDragableTable(Context context) {
        super(context);
        // attrs may be null when the view is built in code; obtainStyledAttributes then yields the
        // defaults used below.
        init(context, null);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    // Reads the two styled attributes, seeds the extra data ids and fills the shared click-id
    // mapping. It runs from both constructors before inflation finishes.
    public void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                ResourceIds.ColumnDragableTableStyleable.AndroidColumnDragableTable);
        // Attribute indices 0 and 1 follow the order of the ColumnDragableTable styleable.
        mFastScrollEnabled = arr.getBoolean(0, true);

        fontType = arr.getInt(1, FONT_TYPE_HANGQING);
        // The TypedArray must be recycled after reading; it cannot be used afterwards.
        arr.recycle();

        // These four ids are requested from the parser for every table in addition to the
        // subclass's own ids; 34393 is the column markSuspendedRows reads flags from.
        mDataIds = new ArrayList<Integer>();
        mDataIds.add(HQ_CODE_4);
        mDataIds.add(HQ_CODE_5);
        mDataIds.add(34338);// 市场
        mDataIds.add(34393);
        
        sortIdMapping.put(2202, 2210);
        sortIdMapping.put(2239, 2224);
        sortIdMapping.put(2336, 2338);
        sortIdMapping.put(2315, 2216);
        sortIdMapping.put(2316, 2216);
        sortIdMapping.put(2321, 2216);
        sortIdMapping.put(2317, 2216);
        sortIdMapping.put(2318, 2216);
        sortIdMapping.put(2319, 2216);
        sortIdMapping.put(2320, 2216);
        sortIdMapping.put(2277, 2360);
        sortIdMapping.put(2303, 2360);

    }


    // Subclasses return false to keep rows from being wired to onItemClick at all.
    protected boolean getItemClickAble() {
        return true;
    }

    // Used only when setNeedCustomItemView(true). getView calls findViewById on the result, so an
    // override must return a non-null view.
    protected View getCustomListItemView(int position, View convertView,
                                         ViewGroup parent, TableData data, String[] value,
                                         int[] textColor) {
        return null;
    }

    public View getFootView() {
        return footView;
    }


    @Override
    protected void onFinishInflate() {
        // Finds the list and header, attaches the footer, adapter and listeners, then computes
        // column widths and installs the fast scroller. Widths are computed after the children are
        // found but before any data arrives.
        super.onFinishInflate();

        inflater = LayoutInflater.from(getContext());

        mListAdapter = new SimpleListAdapter();
        // A subclass may assign mListView before this runs; only a missing one is looked up by id.
        if (mListView == null) {
            mListView = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        }
        header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
        mLoadingText = getResources().getString(R.string.list_loading);

        if (mListView != null && mListAdapter != null) {
            // The footer is added before setAdapter, which is required on older ListView versions
            // and makes getAdapter() return a wrapper whose count includes the footer.
            footView = getFooterView();
            if (footView != null) {
                mListView.addFooterView(footView);
            }
            mListView.setAdapter(mListAdapter);
            if (getItemClickAble()) {
                mListView.setOnItemClickListener(this);
            }
            mListView.setOnScrollListener(this);
            mListView.setDragableListViewTouchListener(this);

            if (header != null) {
                // The header is linked to the list and receives this table as its data listener,
                // so sort changes in the header come back here.
                mListView.setListHeader(header);
                header.setFontType(fontType);
                header.setColumnDragableTableDataListener(this);
            }
        }

        resetColumnWidth2();

        initFastScroll();
    }

    /**
     * 初始化快速滚动条
     */
    protected void initFastScroll() {
        if (mListView != null) {
            mListView.setFastScrollEnabled(mFastScrollEnabled);
            if (mFastScrollEnabled) {
                mFastScrollView = (CustomFastScrollView) findViewById(R.id.fast_scroll_view);
                if (mFastScrollView != null) {
                    mListView.setFastScrollEnabled(false);
                    mFastScrollView.setListViewListener(mListView);
                }
            }
        }
    }

    protected void initTheme() {
        // Colours are reapplied only when the global theme id changed since the last call, so
        // repeated foregrounds cost nothing.
        if (themeId != ThemeUtils.getThemeId()) {
            themeId = ThemeUtils.getThemeId();
            setBackgroundColor(ThemeUtils.getColor(getContext(), mTableBgColor));
            if (mListView != null) {
                mListView.setSelector(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
            }
            if (header != null) {
                header.initTheme();
            }
        }
    }

    public void performMenuItemClickExt(int id) {

    }

    public String getDefaultRequestText() {
        // The default request asks for preloaded data; the status handling is the same as in
        // getRequestText.
        return getRequestText(true);
    }

    // Status 1 makes the next getRequestText or getStockGroupRequestText build a request with
    // processColumns true, which starts at row 0, and then resets to -1. Status 2 makes the next
    // onScroll request data unconditionally.
    public void setmListViewStatus(int status) {
        mListViewStatus = status;
    }
/**
 * 设置恢复保存后position
 * */
    public void setListState() {
        if (restorePosition != -1) {
            mListView.setSelection(restorePosition);
            setmListViewStatus(2);
        } 
        restorePosition = -1;
    }
    
    /**
     * 列表位置恢复到最顶部
     * */
    public void reductionListPosition() {
        // The next setListState call will scroll the list to the top.
        restorePosition = 0;
    }

    // Builds the request text, e.g. startRow 16 and windRow 24 give "rowcount=24\nstartrow=16\n"
    // followed by the sort text (or extraRequest when str is null) and, on its own line, any
    // non-blank preload text. Returns an empty string when there is no data collect.
    public String createRequestStr(int startRow, int windRow, String str, boolean isNeedPreLoadData) {

        StringBuilder builder = new StringBuilder();
        if (mDataCollect != null) {
            String addstr = str;
            if (str == null) {
                addstr = mDataCollect.extraRequest;
            }
            builder.append("rowcount=").append(windRow).append("\n").append("startrow=")
                    .append(startRow).append("\n").append(addstr);

            String preLoadStr = getExtrRequestStr(isNeedPreLoadData);
            if (null !=preLoadStr && !"".equals(preLoadStr.trim())) {
                builder.append("\n").append(preLoadStr);
            }
        }
        return builder.toString();
    }

    public void setHeaderModel(TableData model) {
        if (header != null) {
            header.setModel(model);
        }
    }

    public void setHeaderViewVisibility(int visibility){
	    // Header setters below all do nothing when the layout has no header view.
	    if (header != null) {
	        header.setVisibility(visibility);
	    }
    }
    
    public void setDisableSortIds(int[] ids) {
        if (header != null) {
            header.setDisableSortIds(ids);
        }
    }

    public ColumnDragableListView getListView() {
        return mListView;
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return mListAdapter;
    }

    public TableData getModel() {
        return model;
    }
    
    public Handler getUIHandler(){
        return uiHandler;
    }

    /*******************************************header*********************************************/
    public void setHeaderValues(String[] values) {
        if (header != null) {
            header.setValues(values);
        }
    }

    public void setHeaderValues(String[] values, ArrayList<Integer> nameValues) { // 标题设置
        if (header != null) {
            header.setValues(values, nameValues);
        }
    }

    public void setHeaderFixColumnVisisble(boolean visisble) { // 左侧header是否设置
        if (header != null) {
            header.setFixColumnVisisble(visisble);
        }
    }

    public void setNeedHeaderrestoreButton(boolean restore) {
        if (header != null) {
            header.setRestoreButtonVisibility(restore);
        }
    }
    
    // The edit button is only changed in portrait; in landscape the call has no effect.
    public void setNeedHeaderreEditButton(boolean edit){
    	if(header!=null&&!HexinUtils.isLandscape()){
    		header.setEditButtonVisibility(edit);
    	}
    }

    /**
     * 2 表示两行显示，1 表示单行显示
     * */
    public void setFixCountLineType(int type) {
        this.mFixCountLineType = type;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        if (mListView != null) {
            mListView.setLongClickable(longClickable);
        }
    }
/**
 * 长按
 * */
    public void setOnItemLongClickListener(ColumnDragableListView.OnItemLongClickListener listener) {
        if (mListView != null) {
            mListView.setOnHexinItemLongClickListener(listener);
        }
    }

    // Shared horizontal offset of the draggable columns, or 0 without a list; computeScrollOffset
    // clamps it per row.
    public int getListMoveItemScrollX() {
        return mListView != null ? mListView.getItemScrollX() : 0;
    }

    public void setNeedCustomItemView(boolean flag) {
        this.needCustomItemView = flag;
    }

    public void setHeaderSortAble(boolean isSortable) {
        if (header != null) {
            header.setSortable(isSortable);
        }
    }
    /**
     * 按控件id保存排序状态到静态表中，不需要时移除对应项
     * */
    public static void addFrameSortData(int ctrlId, SortStateData sortflag) {
        if (ctrlId != -1 && sortflag != null) {
            ctrlIdSortItemData.put(ctrlId, sortflag);
        }
    }


    // Returns null when no sort state was stored for that control id.
    public static SortStateData getSortStateData(int ctr1Id) {
        SortStateData sortStateData = null;
        if (ctrlIdSortItemData != null) {
            sortStateData = ctrlIdSortItemData.get(ctr1Id);
        }
        return sortStateData;
    }
    
    public static void removeColumnDragableTable(int ctrIid){
        if(ctrlIdSortItemData != null) {
            ctrlIdSortItemData.remove(ctrIid);
        }
    }

    /**
     * 还原列表横向位置
     */
    public void setListViewXRestore() {
        if (mListView != null) {
            mListView.scrollXRestore();
        }
    }

    public void snapToTheLastColumn() {
        if (mListView != null) {
            mListView.snapToTheLastColumn();
        }
    }
    public void snapToColumn(int column){
    	if (mListView != null) {
            mListView.snapToColumn(column);
        }
    }

    public void snapToTheFirstColumn() {
        if (mListView != null) {
            mListView.snapToTheFirstColumn();
        }
    }

    /**
     * 获取当前可滑动列数
     */
    public int getCanScrollColumn(){
        int canScrollColumn=0;
        if (mListView != null) {
            canScrollColumn= mListView.getCanScrollColumn();
        }
        return canScrollColumn;
    }
    
    // Opens the stock's detail page. For request function 2242 it first backs up the title label
    // list, then caches the list around the clicked row in the model, builds the action for the id
    // and market, lets prepareGotoAction see the target frame id, and runs the action with the
    // stock wrapped in an EQGotoParam marked for all.
    public void performOnItemClickGG(int position, int requestId, View v,EQBasicStockInfo stockInfo) {
    	if (stockInfo != null) {
			if (mDataCollect != null
					&& mDataCollect.requestFunctionId == 2242) {
				MiddlewareProxy.backupTitleLabelListStruct();
			}
            // 备份数据
            saveStockListStruct(position, model);
            ActionRequest requestAction = ActionFactory.createAction(requestId, stockInfo.mMarket);

            prepareGotoAction(requestAction.getGotoFrameId(), stockInfo, position);

            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();

            requestAction.setParam(param);

            MiddlewareProxy.executorAction(requestAction);
        }
    }
    
    // Same flow as the general case, but caches the row through the AH-specific save on the model.
    public final void performOnItemClickAH(int position, int requestId, View v,EQBasicStockInfo stockInfo) {
    	if (stockInfo != null) {
            // 备份数据
            saveAhStockListStruct(position, model);
            ActionRequest requestAction = ActionFactory.createAction(requestId, stockInfo.mMarket);

            prepareGotoAction(requestAction.getGotoFrameId(), stockInfo, position);

            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();

            requestAction.setParam(param);

            MiddlewareProxy.executorAction(requestAction);
        }
    }

    // Same flow as the general case, without the view argument and without the title backup.
    public final void performOnItemClickHgt(int position, int requestId, EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            // 备份数据
            saveStockListStruct(position, model);
            ActionRequest requestAction = ActionFactory.createAction(requestId, stockInfo.mMarket);
            prepareGotoAction(requestAction.getGotoFrameId(), stockInfo, position);
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();
            requestAction.setParam(param);
            MiddlewareProxy.executorAction(requestAction);
        }
    }
    
    // Builds the ActionRequest directly from the request id instead of the factory, so the market
    // does not change the target, and prepareGotoAction receives the request id itself.
    public final void performOnItemClickQiQuan(int position, int requestId, View v,EQBasicStockInfo stockInfo) {
    	if (stockInfo != null) {
            // 备份数据
            saveStockListStruct(position, model);
            ActionRequest requestAction = new ActionRequest(1, requestId);
            prepareGotoAction(requestId, stockInfo, position);
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();
            requestAction.setParam(param);
            MiddlewareProxy.executorAction(requestAction);
        }
    }
    
    // Maps three dataType values to technical ids; any other type, or no data collect, yields -1.
    private int getTechId() {
        int techId = -1;
        if (mDataCollect != null) {
            if (mDataCollect.dataType == 4083) {
                techId = 7103;
            } else if (mDataCollect.dataType == 4084) {
                techId = 7104;
            } else if (mDataCollect.dataType == 4092) {
                techId = 7114;
            }
        }
        return techId;
    }
    
    // Without a technical id the click falls back to the general detail flow with id 2205.
    // Otherwise the stock is wrapped as EQTechStockInfo in an EQGotoParam of type 21.
    public final void performOnItemClickKLine(int position, int requestId, View v,EQBasicStockInfo stockInfo){
        int techId = getTechId();
    	if (techId <=0) {
    		performOnItemClickGG(position, 2205, v, stockInfo);
    		return ;
    	}
    	if (stockInfo != null){
    		//备份数据
            saveStockListStruct(position, model);
            String market = stockInfo.mMarket;
            ActionRequest requestAction = ActionFactory.createAction(requestId, market);
            prepareGotoAction(requestAction.getGotoFrameId(), stockInfo, position);
            StockCodeParam codeParam = new StockCodeParam(stockInfo.mStockCode, stockInfo.mStockName, market, 1);
            EQTechStockInfo techStockInfo = HexinUtils.createTechStockInfo(codeParam, techId);
            EQGotoParam param = new EQGotoParam(21,techStockInfo);
            requestAction.setParam(param);
            MiddlewareProxy.executorAction(requestAction);
    	}
    }

    // Reads the stock from the row view itself, so the view must be a DragableListViewItem or the
    // cast throws.
    public final void performOnItemClickGJS(int position, int requestId, View view) {
        DragableListViewItem item = (DragableListViewItem) view;
        EQBasicStockInfo stockInfo = item.getStockInfo();
        if (stockInfo != null) {
            // 备份数据
            saveStockListStruct(position, model);
            ActionRequest requestAction = ActionFactory.createAction(requestId, stockInfo.mMarket);

            prepareGotoAction(requestAction.getGotoFrameId(), stockInfo, position);

            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();

            requestAction.setParam(param);

            MiddlewareProxy.executorAction(requestAction);
        }
    }

    // Always targets action 2210 and passes an EQHQStockInfo that carries the table's dataType.
    // Nothing happens without a model, and the row is cached after prepareGotoAction rather than
    // before.
    public final void performOnItemClickBK(int position, EQBasicStockInfo stockInfo) {
        if (null == model) {
            return;
        }
        if (stockInfo != null) {
            ActionRequest actionRequest = ActionFactory.createAction(2210, stockInfo.mMarket);
            prepareGotoAction(actionRequest.getGotoFrameId(), stockInfo, position);

            EQHQStockInfo hqStockItem = new EQHQStockInfo(stockInfo.mStockName, stockInfo.mStockCode, stockInfo.mMarket);
            hqStockItem.setHqType(mDataCollect.dataType);
            // 进行缓存。
            saveStockListStruct(position, model);

            EQGotoParam param = new EQGotoParam(1, hqStockItem);
            param.setUsedForAll();
            actionRequest.setParam(param);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id,EQBasicStockInfo stockInfo){
    }
    
    public void performOnItemClickPopView(AdapterView<?> parent, View view, int position, long id,EQBasicStockInfo stockInfo){
    }

    public void initLandScapeAttr() {

    }

    /**
     * 缓存单个股票的信息
     * 
     * @param position
     */
    public void saveStockListStruct(int position, TableData model) {
        if (null != model) {
            model.saveStockListStruct(position, true);
        }
    }

    /**
     * 缓存单个股票的信息，AH股使用
     * 
     * @param position
     */
    public void saveAhStockListStruct(int position, TableData model) {
        if (null != model) {
            model.saveAhStockListStruct(position, true);
        }
    }
    
    /**
     * 获取冻结第二行的数据对应的id
     * 
     * @return
     */
    protected int getFixSecondLineDataId() {

        if (null != mDataCollect && null != mDataCollect.dataIds
                && mDataCollect.dataIds.length > 0) {
            for (int i = mDataCollect.dataIds.length - 1; i >= 0; i--) {
                if (mDataCollect.dataIds[i] == 4) {
                    return 4;
                }
            }
        }
        return 5;
    }

    /**
     * 请求可视范围内的数据
     * */
    public void requestVisibleData() {

        if (model == null || mDataCollect == null || mListView == null) {
            return;
        }

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int footCount = mListView.getFooterViewsCount();
        int lastVisiblePosition = mListView.getLastVisiblePosition();

        if ((firstVisiblePosition <= model.startRow
                || (lastVisiblePosition) >= model.rowCount + model.startRow
                && model.rowCount > 0 && lastVisiblePosition < (model.totalCount + footCount ))) {
            MiddlewareProxy.request(mDataCollect.requestFunctionId, mDataCollect.sessionId,
                    getInstanceId(), getRequestText(false));
        }

    }

    // Dispatches a row click by page type, reading the stock from the row view. After dispatch the
    // stock is written to the database for every page type, including unknown ones.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (model == null || mDataCollect == null)
            return; //数据为空，直接返回

        EQBasicStockInfo stockInfo = getStockInfoFromView(view);//从自定义View中获取股票信息
        if (stockInfo == null) {
            return;
        }
        switch (mDataCollect.pageType) {
        case PAGE_TYPE_GG:
            // The request function id may override the default action id through sortIdMapping.
            performOnItemClickGG(position, getMappedSortId(2205), view, stockInfo);
            break;
        case PAGE_TYPE_BK:
        	performOnItemClickBK(position, stockInfo);
            break;
        case PAGE_TYPE_HP:
            performOnItemClickGG(position, getMappedSortId(2215),view, stockInfo);
            break;
        case PAGE_TYPE_KLINE:
        	performOnItemClickKLine(position,getMappedSortId(2217),view,stockInfo);
            break;
        case PAGE_TYPE_V_GJS:
            performOnItemClickGJS(position, 2351, view);
            break;
        case PAGE_TYPE_L_GJS:
            performOnItemClickGJS(position, 2354, view);
            break;
        case PAGE_TYPE_V_SHGOLD:
            performOnItemClickGG(position, 2323,
            		view, stockInfo);
            break;
        case PAGE_TYPE_L_SHGOLD:
            performOnItemClickGG(position, 2325,
            		view, stockInfo);
            break;
        case PAGE_TYPE_LUNDON_V:
            performOnItemClickGJS(position, 2327, view);
            break;
        case PAGE_TYPE_LUNDON_L:
            performOnItemClickGJS(position, 2329, view);
            break;
        case PAGE_TYPE_USER_DEFINED:
        	performOnItemClickUserDefined(parent, view, position, id, stockInfo);
        	break;
        //快速弹出界面点击事件逻辑
        case PAGE_TYPE_POPUP_VIEW:
        	 performOnItemClickPopView(parent, view, position, id, stockInfo);
        	 break;
        case PAGE_TYPE_AH:
        	performOnItemClickAH(position, 2205, view, stockInfo);
        	break;
        case PAGE_TYPE_HGT:
            performOnItemClickHgt(position, 2205, stockInfo);
        	break;
        case PAGE_TYPE_QIQUAN:
            performOnItemClickQiQuan(position, 4002, view, stockInfo);
            break;
        default:
            break;
        }
        MiddlewareProxy.updateStockInfoToDb(stockInfo);
    }

    // Returns the mapped id when the current requestFunctionId has an entry, e.g. 2202 gives 2210;
    // otherwise it returns the default. Needs mDataCollect, which onItemClick checks first.
    private int getMappedSortId(int defSortId) {
        if (sortIdMapping.containsKey(mDataCollect.requestFunctionId)) {
            return sortIdMapping.get(mDataCollect.requestFunctionId);
        }
        return defSortId;
    }

    // Only the two known row view types carry a stock; any other view gives null, and the click is
    // ignored.
    @Nullable
    private EQBasicStockInfo getStockInfoFromView(View view) {
        EQBasicStockInfo stockInfo = null;
        if (view instanceof DragableListViewItem) {
            stockInfo = ((DragableListViewItem) view).getStockInfo();
        } else if (view instanceof HangQingAHListItemView) {
            stockInfo = ((HangQingAHListItemView) view).getStockInfo();
        }
        return stockInfo;
    }

    // Hook called just before an action runs, with the target frame id, the stock and the list
    // position.
    protected void prepareGotoAction(int requestAction, EQBasicStockInfo stockInfo, int position) {

    }

    /**
     * 开始的时候，请求数据的入口
     * */
    public String getRequestText(boolean needPreLoadData) {
        String requestText = "";
        if (mListViewStatus == 1) {
            mListViewStatus = -1;
            requestText = buildRequestStrDefault(needPreLoadData, true);
        } else {
            requestText = buildRequestStrDefault(needPreLoadData, false);
        }
        return requestText;
    }

    // Same status handling, but an explicit non-negative startRow is kept instead of deriving one
    // from the scroll position.
    public String getStockGroupRequestText(boolean needPreLoadData, int startRow) {
        String requestText = "";
        if (mListViewStatus == 1) {
            mListViewStatus = -1;
            requestText = buildRequestStr(needPreLoadData, true, 8, MAX_REQUEST_COUNT, startRow);
        } else {
            requestText = buildRequestStr(needPreLoadData, false, 8, MAX_REQUEST_COUNT, startRow);
        }
        return requestText;
    }

    // Defaults: 8 rows of preload, a window of at least 24 rows, and a start row derived from the
    // scroll position.
    protected String buildRequestStrDefault(boolean needPreLoadData, boolean processColumns) {
        return buildRequestStr(needPreLoadData, processColumns, 8, MAX_REQUEST_COUNT, -1);
    }

    protected String buildRequestStrWithRange(boolean needPreLoadData, boolean processColumns,
            int preLoadCount, int maxRequestCount) {
        return buildRequestStr(
                needPreLoadData, processColumns, preLoadCount, maxRequestCount, -1);
    }

    // Composes the sort text and row window. Without a model, or with processColumns, the window
    // starts at 0. Otherwise it uses the last scroll range, or a saved page state, which is
    // consumed here and also queues a scroll restore.
    protected String buildRequestStr(boolean needPreLoadData, boolean processColumns,
            int preLoadCount, int maxRequestCount, int startRow) {
        String sort = null;
        if (model != null) {
            SortStateData sd;

            if (ctrlIdSortItemData.containsKey(model.ctrlId)) {
                sd = ctrlIdSortItemData.get(model.ctrlId);
                if (null != sd) {
                    sort = sd.getSortRequestText();
                }

            }
            if (mListView != null && !processColumns) {
                int firstPos = mFirstPos;
                int lastPos = mLastPos;

                // 有保存的页面状态时，优先使用并清除
                HexinApplication instance = HexinApplication.getInstance();
                if (instance != null) {
                    PageState pageState = instance.getPageState();
                    if (pageState != null) {
                        firstPos = pageState.firstPosition;
                        restorePosition = firstPos;
                        lastPos = pageState.lastPosition;
                        instance.setPageState(null);
                    }
                }

                // The window covers the visible span plus 16 rows, never less than the given
                // minimum; example first 30 and last 40 give max(26, 24) = 26.
                maxRequestCount = Math.max((lastPos - firstPos) + 16, maxRequestCount);

                // The count includes any footer because the list wraps the adapter once a footer
                // is added.
                int count = mListView.getAdapter().getCount(); // 数量
                // Near the end the window is anchored to the last rows, otherwise it starts
                // preLoadCount above the first visible row. Example with window 26: count 200 and
                // last 40 give start 30 - 8 = 22; count 45 gives 45 - 40 < 8, so start = 45 - 26 =
                // 19.
                if ((count - lastPos) < preLoadCount) {
                    firstPos = Math.max(count - maxRequestCount, 0);
                } else {
                    firstPos = Math.max(firstPos - preLoadCount, 0);
                }
                if (startRow < 0) {
                    startRow = firstPos;
                }
            } else {
                startRow = 0;
            }
        } else {
            startRow = 0;
        }

        String request = createRequestStr(startRow, maxRequestCount, sort, needPreLoadData);
        return request;
    }

    // -1 idle; 1 and 2 are one-shot requests set through setmListViewStatus and consumed by
    // getRequestText and shouldRequestOnScroll.
    private int mListViewStatus = -1;

    // Called by the list and by onTouch. It keeps nudging toward the top while goTop is set,
    // records the visible range, and requests the visible window when shouldRequestOnScroll
    // allows.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (goTop) {// 置顶的逻辑
            // goTop is only cleared once the top is reached, so each scroll callback until then
            // restarts the 200 ms smooth scroll.
            if (mListView.getFirstVisiblePosition() == 0) {
                goTop = false;
            } else {
                mListView.smoothScrollToPositionFromTop(0, 0, 200);
            }
        }
        mFirstPos = firstVisibleItem;
        mLastPos = firstVisibleItem + visibleItemCount - 1;
        if (shouldRequestOnScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)) {
            mWhenStopPosition = firstVisibleItem;
            requestVisibleData();
        }
    }

    // Status 2 forces one request and is then cleared. While touching, without fast scroll, with
    // the custom scroller, before any request or at the same position, only the custom scroller
    // can trigger a request: it gets the scroll and asks for data when its touch status is 2 and
    // the position moved. Any other case is the built-in fast scroller moving to a new spot, which
    // requests right away.
    private Boolean shouldRequestOnScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (mListViewStatus == 2) {
            mListViewStatus = -1;
            return true;
        } else if (touching || !mFastScrollEnabled 
                || mFastScrollView != null || mWhenStopPosition == -1
                || firstVisibleItem == mWhenStopPosition) {
            if (mFastScrollEnabled && mFastScrollView != null) {
                mFastScrollView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (mFastScrollView.getTouchStatus() == 2
                        && firstVisibleItem != mWhenStopPosition) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    // On idle, requests only if the first visible row moved since the last request, and reports
    // reaching the last adapter row, footer included. If the custom scroller is still dragging, it
    // returns early and the state is not forwarded either.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isInScroll = false;
                if (mFastScrollView != null && mFastScrollView.isDragging()) {
                    return;
                }
                if (mListView != null) {                      
                    if (mListView.getFirstVisiblePosition() != mWhenStopPosition) {// 如果最后位置变化的话
                        mWhenStopPosition = mListView.getFirstVisiblePosition();
                        requestVisibleData();
                    }
                    
                    if (mListView.getAdapter() != null && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1) {
                        onListEndReached();
                    }
                    
                }
                break;
            // Only the start of a touch scroll reaches the external listener, with all-zero
            // arguments.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isInScroll = true;
                if (listener != null) {
                    listener.onScroll(view, 0, 0, 0);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }

        if (mFastScrollEnabled && mFastScrollView != null) {
            if (view != null) {
                mFastScrollView.onScrollStateChanged(view, scrollState);
            }
        }
    }

    // Touch events from the list's drag listener. On ACTION_UP or ACTION_CANCEL, onScroll is
    // replayed with the current positions and a total of 0, so lifting a finger can trigger a
    // request.
    @Override
    public void onTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                int firstVisiblePosition = mListView == null ? -1 : mListView
                        .getFirstVisiblePosition();
                int lastVisiblePosition = mListView == null ? -1 : mListView.getLastVisiblePosition();
                onScroll(mListView, firstVisiblePosition, lastVisiblePosition
                        - firstVisiblePosition, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
            default:
                break;
        }
    }

    // Window size for the visible rows: 24 while the visible range is inside the loaded block,
    // otherwise the visible span plus 16 if larger. Example: offset 20 and 24 loaded rows, with
    // visible rows 50–60, gives max(27, 24) = 27. Needs both the list and the model.
    public int getDataSize() {
        int dataSize = MAX_REQUEST_COUNT;
        int firstPos = mListView.getFirstVisiblePosition();
        int lastPos = mListView.getLastVisiblePosition();
        int offset = model.getStartOffset();
        if (firstPos < offset || lastPos > offset + model.getRowCount()) {
            int deltaPos = lastPos - firstPos + 16;
            dataSize = Math.max(deltaPos, MAX_REQUEST_COUNT);
        }
        return dataSize;
    }

    // Start row for that window: the loaded offset while the view is inside it, otherwise 8 rows
    // above the first visible row, not below 0; first visible 50 gives 42.
    public int getDataStartPos() {
        int startPos = 0;
        int firstPos = mListView.getFirstVisiblePosition();
        int lastPos = mListView.getLastVisiblePosition();
        int offset = model.getStartOffset();
        if (firstPos < offset || lastPos > offset + model.getRowCount()) {
            startPos = Math.max(firstPos - OFFSET, 0);
        } else {
            startPos = offset;
        }
        return startPos;
    }
    
    // Converts an absolute list position to a loaded row by subtracting the start offset, e.g.
    // offset 20 and position 25 read row 5. Returns null outside the loaded rows or without a
    // model.
    public String getValueById(int position,int dataId){
        String value = null;
        if(model !=null){
            int offset = model.getStartOffset();
            if(offset>0){
                position = position - offset;
            }
            if(position>=0 && position< model.getRowCount()){
                value = model.getValue(position,dataId);
            }
        } 
        return value;
    }

    // Returns -1 and logs when InstanceIdManager throws QueueFullException; the id is passed with
    // every request this table sends.
    public final int getInstanceId(){
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }
    
    public int OnNotifyProcess(String notifyStr) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {    
    }

    // Re-selects the first visible row (the existing comment calls this a redraw), dismisses any
    // open dialog and tells the custom scroller that the page went to the background.
    @Override
    public void onBackground() {
        if (mListView != null) {
            mListView.setSelection(mListView.getFirstVisiblePosition()); // 重绘
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (mFastScrollView != null) {
            mFastScrollView.onBackground();
        }
    }
    
    /**
     * 每次回到前台时初始化主题、数据集合和表头
     */
    @Override
    public void onForeground() {
    	initTheme();
        initLandScapeAttr();
        mDataCollect = getBaseDataCollect();
        if (mDataCollect == null) {
            Logger2.error("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
            return;
        } else {
            if (header != null) {
                createModel();
                header.setmDragableHeaderViewOnClickLister(this);
                header.setModel(model);
                refreshHeaderValues();
                header.reSetSelectView();

            }
            if (mFastScrollView != null) {
                mFastScrollView.onForeground();
            }
            if (mListView != null) {
                mWhenStopPosition = mListView.getFirstVisiblePosition();
            }
            
            isInScroll = false;
        }
    	
    }

    /**
     * 刷新header view
     */
    protected void refreshHeaderValues() {
        // Requires both header and model; onForeground calls it only after createModel.
        header.setValues(model.headerNames, model.getHeaderDataIds()); 
    }

    /**
     * 在onForeground中使用
     */
    protected void createModel() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (this instanceof HangQingSelfcodeTableLandscape) {
            list = ((HangQingSelfcodeTableLandscape) this).getFilterIndex();
        }
        TableData newModel = new TableData(mDataCollect.dataType, mDataCollect.dataIds,
                mDataCollect.headerNames, list);

        if (model == null || !newModel.isSameAs(model)) { // model为空 或者 不一样
            model = newModel;
        }
    }

    public BaseDataCollect getBaseBaseDataCollect() {
        return this.mDataCollect;
    }

    // Nulling the handler drops pending UI posts and makes later receive calls do nothing.
    // Clearing mDataCollect turns request and defaultRequest into no-ops until the next
    // onForeground; the list keeps its own adapter reference.
    @Override
    public void onRemove() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        InstanceIdManager.releaseInstanceId(this);
        if (header != null) {
            header.clearmDragableHeaderViewOnClickListener();
        }
        if (mListAdapter != null) {
            mListAdapter = null;
        }
        if (mDataCollect != null) {
            mDataCollect = null;
        }

        if (mFastScrollView != null) {
            mFastScrollView.onRemove();
            mFastScrollView = null;
        }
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
    public void parseRuntimeParam(EQParam arg0) {

    }

    // Resets the recorded range and jumps to the top before requesting. Unless a saved page state
    // is pending, the window then starts at row 0.
    @Override
    public void dataSetChanged(int fuctionId, int sessionId) {
        if (model == null || mDataCollect == null){
            return;
        } 
        mFirstPos = 0;
        mLastPos = 0;
        mListView.setSelection(0);
        MiddlewareProxy.request(mDataCollect.requestFunctionId, mDataCollect.sessionId, getInstanceId(),
                buildRequestStrDefault(false, false));
    }


    /**
     * 保存页面信息。
     */
    @Override
    public void savePageState() {
        if (model != null) {
            PageState pageState = new PageState();
            pageState.firstPosition = mListView.getFirstVisiblePosition();
            pageState.lastPosition = mListView.getLastVisiblePosition();
            Logger2.info("AM_HQ_TABLE", "ColumnDragableTable savePageState " + pageState.firstPosition);
            pageState.ctrlId = model.ctrlId;
            ((HexinApplication) getContext().getApplicationContext()).setPageState(pageState);
        } else {
            ((HexinApplication) getContext().getApplicationContext()).setPageState(null);
        }

    }

    @Override
    public void defaultRequest() {
        if (mDataCollect != null) {
            MiddlewareProxy.request(mDataCollect.requestFunctionId, mDataCollect.sessionId, getInstanceId(),
                    getDefaultRequestText());
        }
    }
    
    // When true, each received table's totalCount is cut to its rowCount, so the list shows only
    // loaded rows and no loading placeholders.
    protected boolean isDataStartReset() {
        return false;
    }

    /**
     * 接收数据，解析后在UI线程刷新列表
     */
    @Override
    public void receive(final DataStruct data) {

        if (mDataCollect == null)
            return;
        try {
            if (data instanceof StuffTableStruct && mDataCollect.dataIds != null) {
                StuffTableStruct stuffTableStruct = (StuffTableStruct) data;
                onBeforeReceiveData(stuffTableStruct);
                final TableData tableData = parseReceiveData(data);
                if (tableData != null && uiHandler != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (ColumnDragableTable.this.mListAdapter != null) {

                                // Beyond the open side menu, pushed data is also skipped while the
                                // user is scrolling, so rows do not change under the finger.
                                // Requested replies are always applied.
                                if (ColumnDragableTable.this instanceof HangQingSelfcodeTableLandscape
										&&data.isPushData()
										&&(
												StockGroupManager.getInstance().isSideMenuOpen()&&!HexinUtils.isLandscape()
											||isInScroll)
									) {
									// 在自选股页面侧边栏打开状态下不更新界面
									Logger2.debug("ColumnDragableTable", " 自选股页面侧边栏打开状态下不更新界面  isInScroll: "+isInScroll);
								} else {
									// Suspended rows are marked before held stocks are coloured;
									// the adapter is updated before setListState, so a restored
									// selection lands on rows that exist.
									model = markSuspendedRows(tableData);

                                    highlightHeldStocks(model);

                                    if (isDataStartReset()) {
                                        model.totalCount = model.rowCount;
                                    }

                                    mListAdapter.updateData(model);
                                    setListState();
                                    doAfterReceiveData(data);
									}

                            }

                        }
                    });
                }
            }
        } catch (NullPointerException e) {
            Logger2.printStackTrace(e);
        }
    }

    // Colours the first cell of each row matching a held stock, but only when the account is a
    // logged-in GgtFrame and marking is enabled. Rows are matched on data id 4 and the name id
    // against held values 2102 and 2103. Each held stock scans all rows, and the arrays from
    // getRowColors are written in place.
    protected void highlightHeldStocks(TableData model) {
        if(model == null || isMarkColorDisabled()) {
            return;
        }
        // check if holds the stock
        AccountInfo account = AccountManager4.getAccount(119);
        if(account instanceof SpecialPage) {
            return;
        }
        if(account instanceof GgtFrame && account.isLoggedIn()) {
            StockListHolder slh = account.getStockListHolder();
            if (slh != null) {
                List<WeiTuoChicangStockList.StockListItem> holdStocks = slh.getHoldStocks(1, 1);
                if(holdStocks != null) {
                    for(WeiTuoChicangStockList.StockListItem has : holdStocks) {
                        for (int i = 0 ;  i < model.getRowCount(); i++) {
                            if(ListUtils.isSameStock(model.getValue(i, 4), model.getValue(i, HQ_STOCK_NAME_ID), has.getValue(2102),has.getValue(2103))) {
                                int[] colors = model.getRowColors(i);
                                if(colors != null && colors.length > 0) {
                                    colors[0] = getContext().getResources().getColor(R.color.purple_9C27B0);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    // Marking is off when the build flag is off or when the user's stored preference is false; the
    // preference defaults to true.
    protected boolean isMarkColorDisabled() {
        return !AppConfig2.supportMarkColor
                || !SharedPrefsHelper.getBoolean("_sp_zixuan_mark_color", MiddlewareProxy.getUserId(), true);
    }

    protected boolean markSuspended = true; // 标记停牌
    /**
     * 标记停牌个股：在停牌行的首个不可见列写入“停牌”
     *      
     * @param model
     * @return
     */
    protected TableData markSuspendedRows(TableData model) {
        if (!markSuspended) {
            return model;
        }
        int[] ids = model.dataIds;
        int index = getShowColumnCount();
        if (index < 0) {
            return model;
        }
        int dataId = -1;
        // Keeps the last index of 34393 if it appears more than once; -1 makes every row skip
        // below.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == 34393) {
                dataId = i;
            }
        }
        String[][] models = model.getDisplayValues();
        int[][] colors = model.getDisplayColors();
        int dataId10 = findColumnIndexOf10(ids);
        for (int i = 0; i < models.length; i++) {
            if (models[i].length <= dataId || dataId<0) {
                continue;
            }
            String data = models[i][dataId];
            if(HexinUtils.isValidStockFlag(data)){
                long flags =Long.valueOf(data.trim());
                // 停牌标志位
                if((flags & 0x400L)==0x400L){
                                        if (index < models[i].length) {
                                                models[i][index] = "停牌"; // mark text as suspended
                                                if(dataId10 >= 0 && dataId10 < colors[i].length) {
                                                        colors[i][index] = colors[i][dataId10];
                                                } else {
                                                        colors[i][index] = Color.WHITE;
                                                }
                                        }
                                }
            }
        }
        
        model.setDisplayValues(models);
        return model;
    }
    
    // Returns the first index holding data id 10, or -1 when it is absent or the array is null.
    private int findColumnIndexOf10(int[] dataIds){
    	if(dataIds != null){
    		for(int i = 0; i < dataIds.length; i++){
    			if(dataIds[i] == 10){
    				return i;
    			}
    		}
    	}
    	return -1;
    }

    /**
     * 解析数据。产生具体数据对象
     * 
     * @param data
     * @return
     */
    public TableData parseReceiveData(DataStruct data) {
        TableData tableData = StockTableParser.parseTableData(data, mDataCollect, mDataIds);
        return tableData;
    }

    /**
     * 数据接受后，进行的数据逻辑处理
     * 
     * @param data
     */
    protected void doAfterReceiveData(DataStruct data) {

    }
    
    /**数据接收前的操作**/
    protected void onBeforeReceiveData(DataStruct data) {
    	
    }

    /**
     * 获取是否需要重新排序标志位
     */
    public boolean isNeedResetSortData(){
        
        
        return false;
    }

    // Dismisses any open dialog first, so only one is shown, and keeps the new one in mDialog so
    // onBackground can close it.
    public void showErrorDialog(String title, String content) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = DialogFactory.createOneButtonDialog(getContext(), title, (CharSequence) content,
                getResources().getString(R.string.button_ok));
        mDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void request() {
        if (mDataCollect != null && mDataCollect.requestFunctionId != -1 && mDataCollect.sessionId != -1) {
            MiddlewareProxy.addRequestToBuffer(mDataCollect.requestFunctionId, mDataCollect.sessionId,
                    getInstanceId(), getRequestText(false));
        }
    }

    // Inner adapter that reads table state such as needResetSortData, needCustomItemView and
    // mListView. It keeps its own model reference, set only by updateData, and runs change
    // highlights that fade out one second after they appear.
    public class SimpleListAdapter extends BaseAdapter {

        /**
         * Shadows the outer model; getView binds from this reference, which updateData sets from
         * the same table receive stores.
         */
        private TableData model = null;
        private int[] sortFlags;

        /**
         * Milliseconds a change highlight stays before its fade animation starts.
         */
        private static final int DELAY_TIME = 1000;
        private static final int MSG_WHATCOLOR = 1; // 异步消息标识

        /**
         * Absolute list positions whose highlight is shown and not yet faded; getView leaves those
         * overlays alone when rows are rebound.
         */
        private List<Integer> mPendingPositions = new ArrayList<Integer>();
        /**
         * Created with the no-argument Handler constructor, so it uses the looper of the thread
         * building the adapter, the UI thread in onFinishInflate.
         */
        private Handler mPendingHandler = new Handler() { // 处理Pending状态的消息队列

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WHATCOLOR:
                        View v = (View) msg.obj;
                        startFadeOut(msg.arg1, v);
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Change flags are computed from the previous model before it is replaced; a null argument
         * only refreshes the list. sortFlags is rebuilt with -1 in every column, sized by the
         * column ids when present.
         */
        public void updateData(TableData model) {
            if (model != null) {
                if (this.model != null && needResetSortData) {
                    // 比较新旧数据，计算每行的涨跌变化方向
                    this.computeChangeFlags(model);
                }
                this.model = model;

                int columnCount = model.columnCount;
                if (null != model.getColumnIds()) {
                    columnCount = model.getColumnIds().length;
                }
                sortFlags = new int[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    if (i == 0) {
                        sortFlags[i] = -1;
                    } else {
                        sortFlags[i] = -1;
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * @param newModel
         */
        private void computeChangeFlags(TableData newModel) {
            int newCount = newModel.getRowCount();
            int oldCount = model.getRowCount();
            int[] changeFlags = new int[newCount];
            for (int index = 0; index < newCount; index++) {
                String newCode = newModel.getValue(index, 4);
                String newMarket = newModel.getValue(index, 34338);
                if (null == newCode || "--".equals(newCode)) {
                    changeFlags[index] = 0;
                    continue;
                }
                for (int oldCursor = 0; oldCursor < oldCount; oldCursor++) {
                    String oldCode = model.getValue(oldCursor, 4);
                    String oldMarket = model.getValue(oldCursor, 34338);
                    if(newCode.equals(oldCode) && TextUtils.equals(newMarket, oldMarket)){
                        try {
                            String newStrvalue = newModel.getValue(index, 10);
                            String oldStrvalue = model.getValue(oldCursor, 10);
                            if (StringUtils2.isNumerical(newStrvalue) && StringUtils2.isNumerical(oldStrvalue)) {
                                Float newfvalue = Float.parseFloat(newStrvalue);
                                Float oldFvalue = Float.parseFloat(oldStrvalue);
                                changeFlags[index] = this.sign(newfvalue.compareTo(oldFvalue));
                                break;
                            } else {
                                changeFlags[index] = 0;
                            }
                        } catch (NumberFormatException e) {
                            changeFlags[index] = 0;
                            Logger2.printStackTrace(e);
                        }
                    }
                }
            }
            newModel.setChangeFlags(changeFlags);
        }

        /**
         * Collapses compareTo's result to -1, 0 or 1, the values getChangeBackground switches on.
         */
        private int sign(int x) {
            return x > 0 ? 1 : (x < 0 ? -1 : 0);
        }

        // 清空数据所用
        public void clearData() {
            this.model = null;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            if (this.model != null) {
                // 优先使用数据总数
                count = this.model.getTotalRowCount();
                if (count <= 0) {
                    // 总数无效时，使用当前数据行数
                    count = this.model.getRowCount();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int arg0) {
            // Always null, so callers read row data through the model instead.
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            return isListItemEnable(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Logger2.info("AM_HQ_TABLE", "ColumnDragableTable getView position=" + position);
            View result = null;
            if (ColumnDragableTable.this.needCustomItemView) {
                result = getCustomListItemView(position, convertView, parent, model,
                        model.getLoadingValues(mLoadingText), sortFlags);
            } else {
                result = getListItemView(position, convertView, parent, model, null, sortFlags); 
            }
            View overlay = result.findViewById(R.id.overlay);
            if (overlay != null) {
                if (needResetSortData && !isSpecialUi()) {

                    overlay.setVisibility(View.VISIBLE);
                    int resId = getChangeBackground(position);
                    if (resId != 0) {
                        flashOverlay(position, overlay, resId);
                    } else if (!mPendingPositions.contains(position)) {
                        overlay.clearAnimation();
                        overlay.setBackgroundResource(0);
                    }
                } else {
                    overlay.setVisibility(View.GONE);
                }
            }
            if (result instanceof DragableListViewItem) {
                DragableListViewItem item = (DragableListViewItem) result;
                int scrollX = computeScrollOffset(item);
                item.getScrollableView().scrollTo(scrollX, result.getScrollY());
            }

            return result;
        }

        /**
         * Converts the absolute position to a loaded row (offset 20, position 25 → row 5) and
         * returns the rise or drop drawable for that row's flag. The flag is then reset to 0, so
         * each update flashes a row only once even if getView runs again.
         */
        private int getChangeBackground(int position) {
            int resId = 0;
            int[] changeFlags = this.model.getChangeFlags();
            if (changeFlags == null) {
                return resId;
            }
            if(model.getStartOffset() > 0){
                position -= model.getStartOffset();
            }
            if( position < 0 || position >= changeFlags.length){
                return resId;
            }
            switch (changeFlags[position]) {
                case -1:
                    resId = ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_drop_gradient_selfstock);
                    break;
                case 1:
                    resId = ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_raise_gradient_selfstock);
                    break;
                default:
                    break;
            }
            changeFlags[position] = 0;
            return resId;
        }

        private boolean isSpecialUi() {
            return MiddlewareProxy.getUiManager() instanceof ExtendedUiManager;
        }

        /**
         * Any pending fade for this position and any queued message for this recycled overlay are
         * cancelled before the new highlight is set, so an old timer cannot fade a newer highlight
         * early.
         */
        private void flashOverlay(int position, View overlay, int resId) {

            if (overlay == null) {
                return;
            }

            removePending(position);

            overlay.clearAnimation();
            mPendingHandler.removeMessages(MSG_WHATCOLOR, overlay);
            overlay.setBackgroundResource(resId);
            mPendingPositions.add(position);
            Message msg = Message.obtain();
            msg.what = MSG_WHATCOLOR;
            msg.arg1 = position;
            msg.obj = overlay;
            mPendingHandler.sendMessageDelayed(msg, DELAY_TIME);
        }

        /**
         * Animates the fade only if the row is still on screen; otherwise the position is just
         * dropped from the pending list. The background is cleared at the end only if the position
         * is still pending, so a clearPending in between leaves the view alone.
         */
        private void startFadeOut(final int position, final View overlay) {
            if (overlay == null || mListView == null || mListAdapter == null) {
                return;
            }
            int firstVisiblePosition = mListView.getFirstVisiblePosition();
            int lastVisiblePosition = mListView.getLastVisiblePosition();
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                Animation anim = AnimationUtils.loadAnimation(getContext(),
                        R.anim.item_selfstock_fade_out);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (removePending(position)) {
                            overlay.setBackgroundResource(0);
                        }
                    }
                });
                overlay.startAnimation(anim);
            } else {
                // 已经滚出
                removePending(position);
            }
        }

        /**
         * Drops all change flags and queued fades, so no further highlights appear from the
         * current model.
         */
        public void clearPending() {
            if (this.model != null) {
                this.model.setChangeFlags(null);
            }
            mPendingHandler.removeMessages(MSG_WHATCOLOR);
            mPendingPositions.clear();
        }

        /**
         * Removes by index, because List<Integer>.remove(int) would treat the position as an
         * index; returns whether it was pending.
         */
        private boolean removePending(final int position) {
            boolean request = false;
            int oldIndex = mPendingPositions.indexOf(position);
            if (oldIndex != -1) {
                mPendingPositions.remove(oldIndex);
                request = true;
            }
            return request;
        }
    }

    // Feeds both the adapter's isEnabled and the layout choice in getListItemView; a false result
    // inflates the classify row layout.
    public boolean isListItemEnable(int position) {
        return true;
    }

    @Override
    public int getColumnWidth() {
        return mColumnWidth;
    }

    @Override
    public int getFixColumnWidth() {
        return mColumnFixWidth;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    // Converts the list position to a loaded row by subtracting the start offset. A recycled view
    // keeps the layout it was first inflated with, even if isListItemEnable would now choose the
    // other one.
    public View getListItemView(int position, View convertView, ViewGroup parent,
            TableData model, String[] value, int[] sortFlags) {
        DragableListViewItem itemView = null;
        int offset = model.getStartOffset();
        if (offset > 0) {
            position -= offset;
        }
        
        if (convertView == null) {
            if (!isListItemEnable(position)) {
                itemView = (DragableListViewItem) inflater.inflate(
                        R.layout.column_dragable_list_item_classify, null);
            } else {
                itemView = (DragableListViewItem) inflater.inflate(
                        R.layout.column_dragable_list_item, null);
            }
            convertView = itemView;
        } else {
            itemView = (DragableListViewItem) convertView;
        }

        // -1 means no custom divider margin was set, so the row keeps its own.
        if (customDividerMargin != -1) {
            itemView.setRebuildItemMarginRight(customDividerMargin);
            itemView.setCustomDividerMargin(customDividerMargin);
        }

        
        itemView.setCustomDivider(
                ThemeUtils.getColor(getContext(), R.color.hangqing_tableitem_divider), true);          
        itemView.setFontType(fontType);
        if (getFontSize() != -1) {
            itemView.setContentFontSize(getFontSize());
        }
        itemView.setColumnDragableTableDataListener(this);
        // Rows outside the loaded block show loading placeholders; example offset 20 with 24
        // loaded rows turns list position 50 into row 30, which is a placeholder.
        if (position < 0 || position >= model.getRowCount()) { // 非法数据,Loading
            bindLoadingItem(itemView, position, model, model.getLoadingValues(mLoadingText),
                    sortFlags);
        } else {
            bindItemValues(itemView, position, model);
        }

        return convertView;
    }
    
    // -1 keeps the row view's default content font size.
    protected  int getFontSize(){
        return -1;
    }

    /**
     * 为每一个item绑定list item数据
     * 
     * @param itemView
     * @param position
     * @param model
     */
    protected void bindItemValues(DragableListViewItem itemView, int position, TableData model) {
        // In two-line mode the row gets its display values, converted colours, the second-line
        // value from id 4 or 5, column widths, item and row flags, market id and the value for id
        // 4001. One-line mode passes only values, colours, widths and market id.
        if (model != null) {
            String marketId = model.getValue(position, 34338);
            if (mFixCountLineType == FIXCOUNT_LINE_TWO) {
                String auxValue = model.getValue(position, getFixSecondLineDataId());
                String[] values = model.getDisplayValues()[position];
                int[] colors = StockTableParser.convertColors(model.getDisplayColors()[position]);

                int rowFlag = getRowFlag(position, model);
                itemView.setValues(values, colors, auxValue, mColumnWidth, mColumnFixWidth,
                        model.itemFlags , rowFlag, marketId);

                itemView.setWeituoStatus(model.getValue(position, 4001));

            } else if (mFixCountLineType == FIXCOUNT_LINE_ONE) {
                String[] values = model.getDisplayValues()[position];
                int[] colors = StockTableParser.convertColors(model.getDisplayColors()[position]);
                itemView.setValuesWithOneLine(values, colors, mColumnWidth, mColumnFixWidth);
                itemView.setMarketId(marketId);

            }

        }
        if (model != null) {
            String marketId = model.getValue(position, 34338);
            if (mFixCountLineType == FIXCOUNT_LINE_TWO) {
                itemView.setValues(model.getDisplayValues()[position], StockTableParser.convertColors(model.getDisplayColors()[position]),
                        model.getValue(position, getFixSecondLineDataId()),
                             mColumnWidth, mColumnFixWidth, model.itemFlags,  getRowFlag(position, model), marketId);
            } else if (mFixCountLineType == FIXCOUNT_LINE_ONE) {
                String[] values = model.getDisplayValues()[position];
                int[] colors = StockTableParser.convertColors(model.getDisplayColors()[position]);
                itemView.setValuesWithOneLine(values, colors,
                        mColumnWidth, mColumnFixWidth);
                itemView.setMarketId(marketId);
            }
        }

    }




    // Subclasses override this to change the row type passed to the row view and to getLogoType.
    protected int getRowFlag(int position, TableData model) {
        return model.getRowType(position);
    }

    // Returns 1 when there is no model, otherwise the row type at the position minus the start
    // offset.
    public int getLogoType(int position) {
        int logoIndex = 0;
        if(model == null){
            logoIndex = 1;
        }else{
            int offset = model.getStartOffset();
            if (offset > 0) {
                position = position - offset;
            }
            logoIndex = getRowFlag(position, model);
        }
        return logoIndex;
    }

    // The first loading value is replaced with the loading text, so the frozen column shows it.
    // The row flag is fixed at 1, and the market id is read at the given row and may be null
    // there.
    protected void bindLoadingItem(DragableListViewItem itemView, int position, TableData model,
            String[] loadingValues, int[] colors) {
        loadingValues[0] = mLoadingText;
        String marketId = null;
        if(model !=null){
            marketId = model.getValue(position, 34338);
        }
        if (mFixCountLineType == FIXCOUNT_LINE_TWO) {
            itemView.setValues(loadingValues, colors, null, mColumnWidth, mColumnFixWidth, model.itemFlags, 1, marketId);
        } else if (mFixCountLineType == FIXCOUNT_LINE_ONE) {
            itemView.setValuesWithOneLine(loadingValues, colors, mColumnWidth, mColumnFixWidth);
            itemView.setMarketId(marketId);
        }
    }

    // Request and layout description a subclass returns from getBaseDataCollect: data type,
    // session and function ids for MiddlewareProxy, page type for click dispatch, column data ids,
    // header names and extra request text.
    public static class BaseDataCollect {
        public BaseDataCollect(int dataType, int sessionId, int requestFuntionId, int pageType,
                int[] dataIds, String[] headerName, String extraRequest) {
            this.dataType = dataType;
            this.sessionId = sessionId;
            this.requestFunctionId = requestFuntionId;
            this.pageType = pageType;
            this.dataIds = dataIds;
            this.headerNames = headerName;
            this.extraRequest = extraRequest;
        }

        public BaseDataCollect(int dataType, int sessionId, int requestFuntionId, int pageType,
                int[] dataIds, String[] headerName) {
            this(dataType, sessionId, requestFuntionId, pageType, dataIds, headerName, "");
        }

        public int dataType;
        public int sessionId;
        public int requestFunctionId;
        /**
         * Package-private, unlike the other fields; onItemClick switches on it.
         */
        int pageType;
        public int[] dataIds;
        public String[] headerNames;
        public String extraRequest;

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setSessionId(int sessionId) {
            this.sessionId = sessionId;
        }
    }

    // -1 leaves row dividers at their default; any other value is applied to every row in
    // getListItemView.
    protected int customDividerMargin = -1;

    /**
     * 竖屏时，屏幕宽度足够则按三列平分宽度
     */
    public void reobtainColumnWidth() {

        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());

        if(!HexinUtils.isLandscape()){
        	// 显示3列
            if (screenWidth > (mColumnFixWidth + mColumnWidth * COLUMN_NUM_THREE)) {
            	mColumnWidth = (screenWidth - mColumnFixWidth) / COLUMN_NUM_THREE; // 显示三列
            	mColumnCount = COLUMN_NUM_THREE; // 显示3列
            }
        }
        
    }
    
    /**
     * 用户指定冻结列的宽度,然后平分之后的宽度
     */
    public void customColumnWidth(int columnWidth){
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        int configuration = this.getResources().getConfiguration().orientation;//屏幕方向
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) { // 横屏的时候
            screenWidth = ScreenUtils.getDisplayWidth(((Activity) this.getContext()));
        }
        if(!HexinUtils.isLandscape(getContext())) {// 不是横屏
        	mColumnFixWidth = columnWidth;
        	mColumnWidth = (screenWidth - mColumnFixWidth) / 2;// 设定为两列
        	if(mColumnWidth - mColumnFixWidth > mColumnFixWidth /10){//留白空间大于十分之一冻结列宽,显示多一列
                int num = 2 + Math.max(1, ((mColumnWidth - mColumnFixWidth )*2)/mColumnFixWidth);
        		mColumnWidth = (screenWidth - mColumnFixWidth) / num;
        		mColumnCount = num;//根据可用宽度计算可展示的最大列数目
            }else{
            	mColumnCount = 2;
            }
        	ColumnConfigManager.getInstance().setColumnCount(mColumnCount);
        }
    }
    // Registers extra views with the list so they scroll horizontally with the rows; nothing
    // happens before the list exists.
    public void addScrollableListItems(ColumnDragableListView.ScrollableListItem item){
    	if(null != mListView){
    		mListView.addScrollableListItems(item);
    	}
    }
	public void removeScrollableListItems(ColumnDragableListView.ScrollableListItem item){
    	if(null != mListView){
    		mListView.removeScrollableListItems(item);
    	}
	}
	
    /**
     * 计算列表项的横向滚动距离，不超过该项可滚动的总宽度
     * @param itemView
     * @return
     */
    protected int computeScrollOffset(DragableListViewItem itemView) {
        int totalToScroll = 0;
        int offset = getListMoveItemScrollX();
        if (itemView != null) {
            totalToScroll = itemView.totalToScroll();
            if (offset > totalToScroll)
                return totalToScroll;
        }

        return offset;
    }

    // Hook called when the list comes to rest with the last adapter row, footer included, visible.
    protected void onListEndReached() {

    }

    // The colour is applied only in initTheme, which acts only when the theme id changes, so after
    // the first foreground a new colour shows up on the next theme change.
    public void setBackgroundColorId(int colorId) {
        mTableBgColor = colorId;
    }
	// Kept for the touch-scroll notice in onScrollStateChanged and also handed to the list when it
	// exists.
	public void setOnHXScrollListener(AbsListView.OnScrollListener listener) {
		this.listener = listener;
        if (mListView != null) {
            mListView.setOnHXScrollListener(listener);
        }
	}

	// Overridable frozen-column width that resetColumnWidth2 starts from.
	protected int getColumnFixWidth() {
		return (int)getResources().getDimension(R.dimen.dragablelist_fix_cell_width);
	}
}
