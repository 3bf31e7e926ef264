/*
 * Shows the stocks of one sector in a column-draggable table. It supplies the column ids, header
 * names, page and function ids and the sort format that the base class uses to build its requests.
 * The stock code sent with each request comes from the EQHQStockInfo passed in parseRuntimeParam,
 * which also sets the stock type. The sort entry stored under sortStateKey is created when
 * missing, or refreshed on each runtime parameter. Opening a row logs a statistic that names the
 * current sort column, its order and the 1-based row.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.SortStateData;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

/**
 *
 * 板块列表 板块个股详情列表
 *
 */
public class HangQingBankuaiGGDetalTable extends ColumnDragableTable implements ComponentContainerListener, BottomBarHost {
    /**
     * Column ids requested from the server, passed to BaseDataCollect together with tableNames.
     */
    private static final int[] columnIds = { 55, 10, 34313, 48, 34387,
            13, 34312, 34311, 49, 34304,
            34305, 34819, 19, 34307, 34306,
            4, 34338, 34393 };
    private static int sortId = 34313;
    /**
     * Sort request text; its placeholder is filled by String.format in both sort-state helpers.
     */
    private static String sortParamFormat = "sortid=34313\nsortorder=%s";
    protected String[] tableNames = null;
    private EQHQStockInfo stockInfo;
    private int stockType;

    /**
     * Key that the base class uses to store and look up this table's SortStateData.
     */
    private int sortStateKey = 4081;
    private int requestPageId = 2242;
    private int requestFunctionId = 1290;

    private int sortDirection = 1;

    public HangQingBankuaiGGDetalTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(R.array.bankuai_detail_order_landscape_tablenames);
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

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
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public String onComponentCreateCbasId(String curPageCbasId) {
        return "list_agubankuai";
    }

    @Override
    public String getExtrRequestStr(boolean sortChanged) {
        // Extra request text does not depend on sortChanged; it carries only the stock code, which
        // may be empty.
        return "stockcode=" + getStockCode();
    }

    /**
     * Returns the empty string when no stock info has been received or its code is null, so the
     * request text never contains "null".
     */
    private String getStockCode() {
        String stockCode = "";
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
            if (stockCode == null) {
                stockCode = "";
            }
        }
        return stockCode;

    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Ensures a sort entry exists before the data collect is built, so the base class can find
        // one under sortStateKey.
        ensureSortState();
        return new BaseDataCollect(sortStateKey, requestFunctionId, requestPageId, sortDirection, columnIds, tableNames, sortParamFormat);

    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void parseRuntimeParam(EQParam paramEQ) {
        super.parseRuntimeParam(paramEQ);
        if (paramEQ.getValueType() == 1) {
            Object value = paramEQ.getValue();
            if (value instanceof EQHQStockInfo) {
                stockInfo = (EQHQStockInfo) value;
                stockType = stockInfo.getHqSubType();
            }
        }
        // Runs for every parameter, so the stored sort entry follows the current stockType.
        applySortState();
    }

    /**
     * Unlike applySortState, this only creates a missing entry and never changes an existing one.
     */
    private void ensureSortState() {
        SortStateData sortStateData = getSortStateData(sortStateKey);
        int sortId = HangQingBankuaiGGDetalTable.sortId;
        if (sortStateData == null) {
            sortStateData = new SortStateData(stockType, sortId, null, String.format(sortParamFormat, stockType));
            addFrameSortData(sortStateKey, sortStateData);
        }
    }

    private void applySortState() {
        SortStateData sortStateData = getSortStateData(sortStateKey);
        int sortId = HangQingBankuaiGGDetalTable.sortId;
        if (sortStateData == null) {
            sortStateData = new SortStateData(stockType, sortId, null, String.format(sortParamFormat, stockType));
            addFrameSortData(sortStateKey, sortStateData);
        } else {
            // Reuses the existing entry and overwrites its fields rather than registering a second
            // one under the same key.
            sortStateData.update(stockType, sortId, null, String.format(sortParamFormat, stockType));
        }
    }

    @Override
    public int getColumnFixWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp_106);
    }

    @Override
    public void prepareGotoAction(int position, EQBasicStockInfo stockInfo, int row) {
        // Builds the statistic key from the header's sort column and order, where order 0 is
        // "desc" and any other value is "asc", plus the 1-based row; for example, row 0 gives a
        // key ending in ".1".
        String action = header.getSortByName() + "." + (header.getSortOrder() == 0 ? "desc" : "asc") + "." + (row + 1);
        StatParam statParam = new StatParam(String.valueOf(position));
        statParam.setStockCode(stockInfo.mStockCode);
        StatisticsUtil.logStat(action, statParam, true);
    }
}
