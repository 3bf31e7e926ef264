/*
 * Shows a sortable, column-draggable table of UK stocks for one of four list types, and opens a
 * stock's detail screen on a row click. The list type, set from a navigation param in
 * parseRuntimeParam, chooses the title, market id, default sort id and statistics code from the
 * static tables. Sort choices are stored as sort state keyed by frameId and turned into a
 * CRLF-separated request string of market id, sort order and sort id. getBaseDataCollect hands
 * that string, the column ids and the header names to the base table.
 */
package com.evtanix.android.component.hangqing.yinggu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQHangqingGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TableData;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class HangQingUKTable extends ColumnDragableTable implements ComponentContainerListener, BottomBarHost {
    /**
     * 知名英股
     */
    public static final int FROM_LIST_0 = 0;
    /**
     * 英股涨跌
     */
    public static final int FROM_LIST_1 = 1;
    /**
     * 英股涨速
     */
    public static final int FROM_LIST_2 = 2;
    /**
     * 英股涨换手
     */
    public static final int FROM_LIST_3 = 3;

    /**
     * Header names passed to BaseDataCollect by getBaseDataCollect.
     */
    private static final String[] columnNames = {"股票名称", "最新", "涨幅", "涨跌", "涨速", "总手", "换手", "量比", "现手", "振幅"};

    private static SparseArray<String> titles = new SparseArray<>();

    private static SparseArray<String> sortCodes;
    private int[] columnIds = {55, 10, 34818, 34821, 48, 13, 34312, 34311, 49, 34819, 4, 34338, 34393};

    /**
     * Default sort id for each list type, indexed by FROM_LIST_0 to FROM_LIST_3; it has four
     * entries, so only those four list types can index it.
     */
    private static final int[] defaultSortIds = {34818, 34818, 48, 34312};

    private static SparseArray<Integer> marketIds;

    static {
        // Lists 1 to 3 share one title and one market id and differ only in their sort code; list
        // 0 has its own title and market id.
        titles.put(FROM_LIST_0, "知名英股");
        titles.put(FROM_LIST_1, "英股排行榜");
        titles.put(FROM_LIST_2, "英股排行榜");
        titles.put(FROM_LIST_3, "英股排行榜");

        sortCodes = new SparseArray<>();
        sortCodes.put(FROM_LIST_0, "ukzhiming");
        sortCodes.put(FROM_LIST_1, "ukzhangdie");
        sortCodes.put(FROM_LIST_2, "ukzhangsu");
        sortCodes.put(FROM_LIST_3, "ukhuanshou");

        marketIds = new SparseArray<>();
        marketIds.put(FROM_LIST_0, 64);
        marketIds.put(FROM_LIST_1, 63);
        marketIds.put(FROM_LIST_2, 63);
        marketIds.put(FROM_LIST_3, 63);
    }

    /**
     * Key for the sort state read and written through ColumnDragableTable's static
     * getSortStateData and addFrameSortData.
     */
    private int frameId = 6640;
    private String title = "英股详情";

    private int listType = FROM_LIST_0;
    private int sortOrder = 0;
    /**
     * This initializer reads listType, so listType must stay declared above it; sortId therefore
     * starts as the default for FROM_LIST_0.
     */
    private int sortId = defaultSortIds[listType];


    public HangQingUKTable(Context context) {
        super(context);
    }

    public HangQingUKTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void createModel() {
        model = new TableData(mDataCollect.dataType, mDataCollect.dataIds, mDataCollect.headerNames);
    }


    @Override
    public void parseRuntimeParam(EQParam paramEnity) {
        // Only a param of value type 48 that is an EQHangqingGotoParam changes the list; anything
        // else keeps the current settings.
        if (paramEnity != null && paramEnity.getValueType() == 48) {
            if (paramEnity instanceof EQHangqingGotoParam) {
                final EQHangqingGotoParam intParam = (EQHangqingGotoParam) paramEnity;
                listType = (int) intParam.getValue();
                sortOrder = intParam.getSortType();
                // The default is taken first and replaced only by a positive sort id from the
                // param, so 0 or a negative value keeps the default.
                sortId = defaultSortIds[listType];
                final int vsortid = intParam.getSortId();
                if (vsortid > 0) {
                    sortId = vsortid;
                }
                // A list type with no title entry keeps the previous title.
                final String tmpTitle = titles.get(listType);
                if (!TextUtils.isEmpty(tmpTitle)) {
                    title = tmpTitle;
                }

                resetColumnWidth2();
                updateSortData(sortId, sortOrder);
                refreshColumns();
            }
        }
    }


    /**
     * Creates sort state only when none exists, so getBaseDataCollect never overwrites a sort
     * already stored by updateSortData.
     */
    private void addSortData(int sortId, int sortOrder) {
        SortStateData data = ColumnDragableTable.getSortStateData(frameId);
        if (data == null) {
            String reqParams = String.format("marketid=%1$d\r\nsortorder=%2$d\r\nsortid=%3$d", marketIds.get(listType), sortOrder, sortId);
            data = new SortStateData(sortOrder, sortId, null, reqParams, marketIds.get(listType));
            ColumnDragableTable.addFrameSortData(frameId, data);
        }
    }

    /**
     * Always writes the current market, order and sort id, creating the state if needed. For
     * FROM_LIST_1 with order 0 and the default sort id, the params are marketid=63, sortorder=0
     * and sortid=34818, joined by CRLF.
     */
    private void updateSortData(int sortId, int sortOrder) {
        SortStateData data = ColumnDragableTable.getSortStateData(frameId);
        String reqParams = String.format("marketid=%1$d\r\nsortorder=%2$d\r\nsortid=%3$d", marketIds.get(listType), sortOrder, sortId);
        if (data == null) {
            data = new SortStateData(sortOrder, sortId, null, reqParams, marketIds.get(listType));
            ColumnDragableTable.addFrameSortData(frameId, data);
        } else {
            data.update(sortOrder, sortId, "", reqParams, marketIds.get(listType));
        }
    }

    protected void refreshColumns() {
        super.reobtainColumnWidth();
    }

    /**
     * An unmapped list type gives an empty string, so onComponentCreateCbasId then returns just
     * list_.
     */
    private String getMappedSortId(int listType) {
        String sortId = sortCodes.get(listType);
        if (sortId == null) {
            sortId = "";
        }
        return sortId;
    }

    @Override
    public void prepareGotoAction(int stuff_id, EQBasicStockInfo baseStockInfo, int position) {
        // The event name is the sort column name, then desc for order 0 or asc otherwise, then the
        // 1-based row; row index 4 under order 0 gives name.desc.5. baseStockInfo must not be
        // null.
        StatisticsUtil.sendGotoEvent(header.getSortByName() + "." + (header.getSortOrder() == 0 ? "desc" : "asc") + "." + (position + 1), stuff_id, null, true, baseStockInfo.mStockCode);
    }

    @Override
    public String getExtrRequestStr(boolean reFetch) {
        return null;
    }


    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Built from the same fields and format as in the sort-state methods, so the request
        // agrees with the state that addSortData stores.
        String reqParams = String.format("marketid=%1$d\r\nsortorder=%2$d\r\nsortid=%3$d", marketIds.get(listType), sortOrder, sortId);
        addSortData(sortId, sortOrder);
        return new BaseDataCollect(frameId, 1282, 2303, 1, columnIds, columnNames, reqParams);
    }

    @Override
    public void performOnItemClickGG(int position, int clickAreaType, View anchorView, EQBasicStockInfo stockInfo) {
        // Rows without a valid stock code or market id are ignored.
        if (stockInfo != null && stockInfo.isStockCodeValiable() && stockInfo.isMarketIdValiable()) {
            openStockDetail(position, clickAreaType, stockInfo);
        }
    }


    private void openStockDetail(int selectedPosition, int clickAreaType, EQBasicStockInfo stockInfo) {
        // The list is saved before navigation, and the statistics event uses the frame id of the
        // action just created for the stock's market.
        saveStockListStruct(selectedPosition, model);
        final ActionRequest action = ActionFactory.createGotoAction(clickAreaType, stockInfo.mMarket);
        prepareGotoAction(action.getFrameId(), stockInfo, selectedPosition);
        final EQGotoParam paramType = new EQGotoParam(1, stockInfo);
        paramType.setUsedForAll();
        action.setParam(paramType);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        struct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), title));
        struct.setLeftView(TitleBarViewFactory.createBackView(getContext()));
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }


    @Override
    public void onComponentContainerForeground() {
        // Column widths are obtained again each time the container comes to the foreground.
        refreshColumns();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public String onComponentCreateCbasId(String cbasId) {
        // For FROM_LIST_0 this returns list_ukzhiming.
        return "list_" + getMappedSortId(listType);
    }

}
