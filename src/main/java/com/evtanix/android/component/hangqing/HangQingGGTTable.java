/*
 * Configures a sortable, column-draggable list for a fixed market (marketId 38) and a fixed set of
 * column ids, with a custom head view added as the list's first header row. getBaseDataCollect
 * reads the current page id, seeds a default sort once, and returns the request description the
 * base table uses. On foreground the extra sort-title row in the head view is bound to the same
 * TableData model as the table. Scrolling toggles the back-to-top button that the page passes in
 * through setTopView.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TableData;
import unnamed.UiManager;

public class HangQingGGTTable extends ColumnDragableTable {

    /**
     * The base table fills in this format, which carries only the sort id and the market id.
     */
    private static String requestParamFormat = "sortid=%s\nmarketId=%s";

    private int extraFlag;
    private int pageId;

    private int[] columnIds = { 0x37, 0x0a, 0x8802, 0x8805, 0x04, 0x8622, 0x8659 };

    private String[] tableNames = null;

    private int sortDataKey = 0x1001;
    private int requestType = 0x502;
    private int marketId = 38;
    public DragableListViewItemExt mGgtSortTitle;
    private LinearLayout headerView;
    private ImageView topView;

    public HangQingGGTTable(Context context) {
        super(context);
    }

    public HangQingGGTTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Column names come from a string array only here; with the Context-only constructor
        // tableNames stays null.
        tableNames = context.getResources().getStringArray(R.array.select_stock_incommon_tablenames);
    }

    @Override
    public void onFinishInflate() {
        // The list and its header row are set up before the base class finishes inflating, and
        // list settings are applied after it.
        initHeaderView();
        super.onFinishInflate();
        configureList();
    }

    private void initHeaderView() {
        mListView = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        headerView = (LinearLayout) View.inflate(getContext(), R.layout.hangqing_ggt_head_view, null);
        mGgtSortTitle = (DragableListViewItemExt) headerView.findViewById(R.id.dragable_listview_header); 
        mListView.addHeaderView(headerView);
    }

    private void configureList() {
        mListView.setFastScrollEnabled(false);
        setHeaderViewVisibility(View.GONE);
    }

    @Override
    public String getExtrRequestStr(boolean isHeaderBuilding) {
        return null;
    }

    private void addSortData(int sortId, int sortOrder) {
        SortStateData sortData = getSortStateData(sortDataKey);
        // The default is stored only when no sort state exists under this key, so a sort the user
        // already chose is not overwritten by later calls. With sortId 0x8802, order 0 and
        // marketId 38 the parameter is "sortorder=0\nsortid=34818\nmarketId=38".
        if (sortData == null) {
            String requestParam = String.format("sortorder=%d\nsortid=%d\nmarketId=%s", sortOrder, sortId, marketId);
            sortData = new SortStateData(sortOrder, sortId, null, requestParam, marketId);
            addFrameSortData(sortDataKey, sortData);
        }
    }

    @Override
    public void prepareGotoAction(int action, EQBasicStockInfo info, int positionIndex) {
        int rowIndex = positionIndex;
        // The label is the sort column name, then "desc" when the sort order is 0 and "asc"
        // otherwise, then the 1-based row; sorting by a column named N in order 0 and tapping
        // index 2 gives "N.desc.3".
        String label = header.getSortByName() + "." + (header.getSortOrder() == 0 ? "desc" : "asc") + "." + (rowIndex + 1);
        StatisticsUtil.logSortClick(label, action, null, true, info.mStockCode);
    }

    private void loadPageConfig() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getCurrentComponent() != null) {
            int pageid = uiManager.getCurrentComponent().getPageId();
            switch (pageid) {
                // Only page 2370 sets extraFlag to 10; on other pages it keeps its previous value,
                // which starts at 0.
                case 2370:
                    extraFlag = 10;
                    break;
                default:
                    break;
            }
            // pageId is updated only when a current component exists; otherwise both fields keep
            // their earlier values.
            this.pageId = pageid;
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        loadPageConfig();
        // The page config is loaded before the sort data and the request description are built, so
        // they use the current page id and flag.
        addSortData(0x8802, 0);
        return new BaseDataCollect(sortDataKey, requestType, pageId, extraFlag, columnIds, tableNames, requestParamFormat);
    }

    @Override
    public void onForeground() {
        reobtainColumnWidth();
        super.onForeground();
        if (mGgtSortTitle != null) {
            // The model is built lazily from mDataCollect so the extra sort-title row always has
            // headers to show, even before data arrives.
            if (this.model == null) {
                model = new TableData(mDataCollect.dataType, mDataCollect.dataIds, mDataCollect.headerNames);
            }
            mGgtSortTitle.setmDragableHeaderViewOnClickLister(this);
            mGgtSortTitle.setModel(model);
            mGgtSortTitle.setValues(model.headerNames, model.getHeaderDataIds());
            mGgtSortTitle.reSetSelectView();
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    public LinearLayout getmGgtHeadView() {
        return headerView;
    }

    @Override
    public void initTheme() {
        super.initTheme();
        if (mGgtSortTitle != null) {
            mGgtSortTitle.setFontType(fontType);
            mGgtSortTitle.initTheme();
        }
    }

    @Override
    public void onRemove() {
        if (header != null) {
            header.clearTextViewList();
        }
        super.onRemove();
        // mGgtSortTitle is set to null after its lists are cleared, so later initTheme and
        // onForeground calls skip it.
        if (mGgtSortTitle != null) {
            mGgtSortTitle.clearmDragableHeaderViewOnClickListener();
            mGgtSortTitle.clearTextViewList();
            mGgtSortTitle = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Position 0 is the head view added as a list header, so the button appears once that row
        // has scrolled out of first place.
        if (firstVisibleItem > 0) {
            showOrHideTopBt(true);
        } else {
            showOrHideTopBt(false);
        }
    }
    
    /**
     * 显示或隐藏回顶部按钮
     */
    public void showOrHideTopBt(boolean toShow){
        if(topView != null){
            if(toShow){
                topView.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                topView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    public void setTopView(ImageView view){
        topView = view;
    }
    
    @Override
    public void dataSetChanged(int keycode, int isAjustTableHeader) {
        // Both arguments are ignored: when a model and a data collect exist, the table is
        // re-requested with the default request string.
        if (model != null && mDataCollect != null) {
            MiddlewareProxy.request(mDataCollect.requestFunctionId, mDataCollect.sessionId, getInstanceId(),
                    buildRequestStrDefault(false, true));
        }
    }
}
