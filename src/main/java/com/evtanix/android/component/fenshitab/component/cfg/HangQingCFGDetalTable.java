/*
 * Shows a column-draggable detail table for the stock passed in as a runtime parameter.
 * parseRuntimeParam takes an EQHQStockInfo, copies its sort id and order, and records them as sort
 * state under sortFrameId. getBaseDataCollect then builds the request from the column ids, the
 * header names and a function id chosen by the stock's market. getExtrRequestStr supplies the
 * market or stock-code part of that request. The header names and column ids are per-instance
 * copies that swapHuanShouColumn may reorder in place.
 */
package com.evtanix.android.component.fenshitab.component.cfg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItemExtCBAS;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.Arrays;

import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.MarketUtils;
import unnamed.SharedPrefsHelper;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;

public class HangQingCFGDetalTable extends ColumnDragableTable implements ComponentContainerListener, BottomBarHost {

    public static final String HUAN_SHOU_TAB_HEAD = "换手";
    public static final int HUAN_SHOU_ID = 34312;

    protected String[] tableNames = null;
    protected String[] tableNamesCopy = null;

    private int sortFrameId = 5024;
    private int sessionId = 2558;
    private int requestFunctionId = 1282;
    private int dataType = 1;
    private int[] columnIds;
    private int sortOrder;
    private int sortId = 34818;
    private EQHQStockInfo stockInfo;
    /**
     * Default column order: HUAN_SHOU_ID sits at index 6, and 34818 matches the default sortId;
     * each instance works on its own copy, so this array is never reordered.
     */
    private static final int[] defaultColumnIds = {55, 10, 34818, 48, 34387, 13, HUAN_SHOU_ID, 34311, 49, 34304, 34305, 34819, 19, 34307, 34306, 4, 34338, 34393};
    public HangQingCFGDetalTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(R.array.bankuai_detail_order_landscape_tablenames);
        // The headers are copied so swapHuanShouColumn can reorder them without touching the array
        // loaded from resources.
        tableNamesCopy = Arrays.copyOf(tableNames,tableNames.length);
        columnIds =  Arrays.copyOf(defaultColumnIds, defaultColumnIds.length);
    }

    public int getHangQingTabIndex() {
        // Reads the last stored tab index from shared preferences, or 0 when none is stored;
        // swapHuanShouColumn acts only when this returns 2.
        int lastIndex = SharedPrefsHelper.getInt("_sp_hexin_hangqing", "sp_key_compositestock_lasttab", 0);
        return lastIndex;
    }

    private void updateSortStateData() {
        // Creates the sort entry for sortFrameId or updates the existing one in place; with the
        // default fields the text is "sortid=34818\nsortorder=0".
        SortStateData sortStateData = getSortStateData(sortFrameId);
        if (sortStateData == null) {
            sortStateData = new SortStateData(sortOrder, sortId, null,
                    String.format("sortid=%s\nsortorder=%s", sortId, sortOrder));
            addFrameSortData(sortFrameId, sortStateData);
        } else {
            sortStateData.update(sortOrder, sortId, null,
                    String.format("sortid=%s\nsortorder=%s", sortId, sortOrder));
        }
    }

    private void ensureSortStateData() {
        // Unlike updateSortStateData, this leaves an existing entry untouched and only fills in a
        // missing one from sortId and sortOrder.
        SortStateData sortStateData = getSortStateData(sortFrameId);
        if (sortStateData == null) {
            sortStateData = new SortStateData(sortOrder, sortId, null, String.format("sortid=%s\nsortorder=%s", sortId, sortOrder));
            addFrameSortData(sortFrameId, sortStateData);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public String getExtrRequestStr(boolean needExtra) {
        // For a stock-code market with code X the result is "marketid=0\nstockcode=X"; otherwise
        // the market id is looked up in marketMap by stock code, falling back to "-1" when the
        // code is absent.
        StringBuilder requestBuff = new StringBuilder("marketid=");
        if (stockInfo != null && MarketUtils.usesStockCodeRequest(stockInfo.mMarket)) {
            requestBuff.append(0).append("\n")
                    .append("stockcode=").append(stockInfo.mStockCode);
        } else {
            requestBuff.append(HangQingCFGTableLayout.marketMap.containsKey(getStockCode())?HangQingCFGTableLayout.marketMap.get(getStockCode()):String.valueOf(-1));
        }

        return requestBuff.toString();
    }

    /**
     * 获取该控件当前的stockCode
     *
     * @return stockCode
     */
    private String getStockCode() {
        // Returns an empty string when there is no stock info or its code is null, so the
        // marketMap lookup never receives null.
        String stockCode = "";
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
            stockCode = stockCode == null ? "" : stockCode;
        }
        return stockCode;
    }


    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Sort state must exist and the columns must be ordered before the column ids and names
        // are handed to BaseDataCollect.
        ensureSortStateData();
        swapHuanShouColumn();
        // Stock-code markets switch to function 1290; other markets use the default function
        // 1282.
        if (stockInfo != null && MarketUtils.usesStockCodeRequest(stockInfo.mMarket)) {
            requestFunctionId = 1290;
        } else {
            requestFunctionId = 1282;
        }
        return new BaseDataCollect(sortFrameId, requestFunctionId, sessionId, dataType,
                columnIds, tableNamesCopy, "sortid=%s\nsortorder=%s");
    }

    // When the last composite tab index is 2, move the turnover column to position 2
    private void swapHuanShouColumn() {
        // The turnover header is found by its text and the column by its id, each in a separate
        // search, so each array moves only if its own entry is present.
        if (getHangQingTabIndex() == 2) {
            int index = 0;
            for (; index < tableNamesCopy.length; index++) {
                if (tableNamesCopy[index].equals(HUAN_SHOU_TAB_HEAD)) {
                    break;
                }
            }

            if (index != tableNamesCopy.length) {
                String tmpStringHeader = tableNamesCopy[index];
                // Shifts entries 2 to index-1 one place right and puts turnover at 2; defaults
                // {55,10,34818,48,34387,13,34312,…} become {55,10,34312,34818,48,34387,13,…}. Once
                // it sits at 2 the copy length is zero, so repeated calls change nothing.
                System.arraycopy(tableNamesCopy, 2, tableNamesCopy, 3, index - 2);
                tableNamesCopy[2] = tmpStringHeader;
            }

            for (index = 0; index < columnIds.length; index++) {
                if (columnIds[index] == HUAN_SHOU_ID) {
                    break;
                }
            }

            if (index != columnIds.length) {
                int tmpColumnId = columnIds[index];
                System.arraycopy(columnIds, 2, columnIds, 3, index - 2);
                columnIds[2] = tmpColumnId;
            }
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onForeground() {
        // The background is set before super.onForeground; afterwards a CBAS header row also
        // receives the current stockInfo and the same white background.
        setBackgroundColorId(R.color.white_FFFFFF);
        super.onForeground();
        if (header instanceof DragableListViewItemExtCBAS) {
            DragableListViewItemExtCBAS item = (DragableListViewItemExtCBAS) header;
            item.setStockInfo(stockInfo);
            item.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        // Only value type 1 carrying an EQHQStockInfo replaces the stock and sort fields;
        // otherwise the previous values stay, and the sort state is refreshed from them either
        // way.
        if (param.getValueType() == 1) {
            Object ob = param.getValue();
            if (ob instanceof EQHQStockInfo) {
                stockInfo = (EQHQStockInfo) ob;
                sortOrder = stockInfo.getSortOrder();
                sortId = stockInfo.getSortId();
            }
        }
        updateSortStateData();
    }

    @Override
    public void prepareGotoAction(int action, EQBasicStockInfo info, int index) {
        // The event name joins the sort column name, "desc" for header sort order 0 or else "asc",
        // and the one-based row; for example, row index 0 in order 0 gives "name.desc.1".
        StatisticsUtil.sendClickEvent(header.getSortByName() + "." + (header.getSortOrder() == 0 ? "desc" : "asc") + "." + (index + 1), action, stockInfo, true, info.mStockCode);
    }

    @Override
    public int getColumnFixWidth() {
        // Converts the dimension to pixels and truncates the result to an int.
        return (int) getContext().getResources().getDimension(R.dimen.dp_96);
    }

    @Override
    public String onComponentCreateCbasId(String cbasPageId) {
        // Returns an empty id until stock info has been set by parseRuntimeParam.
        return stockInfo != null ? "list_chengfen_" + stockInfo.mStockCode : "";
    }
}
