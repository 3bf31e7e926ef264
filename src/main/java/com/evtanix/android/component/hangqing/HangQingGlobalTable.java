/*
 * Shows a grouped quote table for two market codes, choosing columns, tab names and a fixed
 * request control string for each code in getMappedSortId. For code 4077 the parsed response is
 * regrouped by its column-73 value: rows are reordered so equal values sit together, and a title
 * row is inserted before each group, with the title positions kept in hiddenRowIndexes. That list
 * drives isListItemEnable, the row heights and backgrounds in getCustomListItemView, the 1-based
 * row numbers in click reports, and the stock list and offset saved for navigation. Other codes
 * use the base class parsing unchanged.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.TableData;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.TitleLabelList;
import unnamed.DataStruct;
import unnamed.PageEventListener2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringList;

/**
 * 全球市场  table 组件
 *
 */
public class HangQingGlobalTable extends ColumnDragableTable implements ComponentContainerListener,PageEventListener2{

    private final int[] stockColumns = { 59, 10, 34818, 34820, 6, 73, 4, 34338 };

    private final int[] indexColumns = { 55, 10, 34822, 34823, 66, 4, 34338};

    private final int[] futuresColumns = { 55, 10, 34818, 34820, 6, 4, 34338 };

    private String[] tabNames = null;
    private int[] columnIndexes;

    private int marketCode = 4077;
    private int columnType = 1302;
    private int tableType;
    private int normalRowHeight = -1 ;//列表item高度
    private int titleRowHeight = -1 ;//分组item高度

    private String requestParams;

    public HangQingGlobalTable(Context context) {
        super(context);
    }

    public HangQingGlobalTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every id except -1 sets tableType, but only 4077 and 4078 set columns, tab names and the
     * request string, so other ids leave those as they were (null on first use). Only 4077 turns
     * on the custom item view that draws the title rows.
     */
    private void getMappedSortId(int marketId) {
        if (marketId != -1) {
            tableType = 2274;
            switch (marketId) {
                case 4077:
                    setNeedCustomItemView(true);
                    columnType = 1306;
                    columnIndexes = stockColumns;
                    tabNames = getContext().getResources().getStringArray(R.array.global_gwqh);
                    requestParams = "reqctrl=3702";
                    break;
                case 4078:
                    columnType = 1303;
                    columnIndexes = futuresColumns;
                    tabNames = getContext().getResources().getStringArray(R.array.global_wh_us);
                    requestParams = "reqctrl=3700";
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void prepareGotoAction(int visitMode, EQBasicStockInfo stockInfo,
                                  int rowInList) {
        // Title rows before the clicked row are subtracted so the reported position counts only
        // data rows: with titles at [0, 3] and a click on row 4, realRow becomes 2 and "3" is
        // reported.
        int realRow = rowInList;
        if (marketCode == 4077 && hiddenRowIndexes != null) {
            for (int hiddenRow : hiddenRowIndexes) {
                if (rowInList > hiddenRow) {
                    realRow--;
                }
            }
        }
        StatisticsUtil.reportClick(header.getSortByName() + ".paixu."
                        + (realRow + 1), visitMode, null, true,
                stockInfo.mStockCode);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    @Override
    public void savePageState() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param.getValueType() == 40) {
            marketCode = (Integer) param.getValue();
            getMappedSortId(marketCode);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public String getExtrRequestStr(boolean isSort) {
        // Null until a parameter carries 4077 or 4078.
        return requestParams;
    }


    @Override
    public void onForeground() {
        super.onForeground();
        if (columnType == 1306) {
                Logger2.log("AM_HQ_TABLE", "GlobalTable onForeground 外盘期货"
                        );
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        BaseDataCollect base = new BaseDataCollect(marketCode, columnType, tableType, 1,
                columnIndexes, tabNames, "");
        return base;
    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public View getCustomListItemView(int index, View listItem, ViewGroup parent,
                                      TableData data, String[] cNames, int[] cIds) {
        View newView = null;
        // A recycled DragableListViewItem is reused only when the cached height for its kind of
        // row (data or title) is known, and it is resized to that height first; otherwise null is
        // passed so getListItemView builds a fresh view.
        if (listItem instanceof DragableListViewItem) {
            if (isListItemEnable(index) && normalRowHeight != -1) {
                ((DragableListViewItem) listItem).setListItemHeight(normalRowHeight);
                newView = getListItemView(index, listItem, parent, data, cNames, cIds);
            } else if(!isListItemEnable(index) && titleRowHeight != -1){
                ((DragableListViewItem) listItem).setListItemHeight(titleRowHeight);
                newView = getListItemView(index, listItem, parent, data, cNames, cIds);
            } else {
                newView = getListItemView(index, null, parent, data, cNames, cIds);
            }
        } else {
            newView = getListItemView(index, listItem, parent, data, cNames, cIds);
        }

        // The first data row built records its height in normalRowHeight for later reuse; the cast
        // assumes getListItemView returns a DragableListViewItem.
        if (isListItemEnable(index) && normalRowHeight == -1) {
            normalRowHeight = ((DragableListViewItem) newView).getListViewItemHeight();
        } else if(!isListItemEnable(index) && normalRowHeight == -1){
            titleRowHeight = ((DragableListViewItem) newView).getListViewItemHeight();
        }

        // Data rows get the plain background and title rows the title background; this runs on
        // every call because a recycled view may have held the other kind of row.
        if( isListItemEnable(index)){
            newView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
        } else{
            newView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.dragable_list_title_bg));
        }
        return newView;
    }

    // 分组标题行在列表中的位置
    ArrayList<Integer> hiddenRowIndexes = new ArrayList<Integer>();
    @Override
    public TableData parseReceiveData(DataStruct receiveData) {
        // Only code 4077 is regrouped; for other codes the base class result is passed through.
        if (marketCode == 4077) {
            TableData tableData = super.parseReceiveData(receiveData);
            return mergeGroupedRows(tableData);
        } else {
            return super.parseReceiveData(receiveData);
        }
    }

    /**
     * Counts distinct strings by a linear lookup in a list, O(n²); e.g. {"A","B","A"} gives 2, and
     * an empty array gives 0.
     */
    private int countDistinct(String []num) {
        ArrayList<String> nums = new ArrayList<String>();
        for (String n : num) {
            if (!nums.contains(n)) {
                nums.add(n);
            }
        }
        return nums.size();
    }


    private TableData mergeGroupedRows(TableData data) {
        if(null != data) {
            String []pzStrings = data.getColumnValues(73);//品种
            if (pzStrings != null) {
                int mishcount = countDistinct(pzStrings);
                // First pass: pzCompent is the current group, and every row before i belongs to a
                // group already finished. When row i differs, the first later row of the current
                // group is swapped into i (value row and id row together) and i advances; when
                // none is left, row i starts the next group. For A,B,A,C the A at 2 swaps into 1,
                // giving A,A,B,C, and then B and C each start their own group.
                String pzCompent = pzStrings[0];
                int i = 1;
                while (i < pzStrings.length) {
                    if (pzStrings[i].equals(pzCompent)) {
                        i++;
                        continue;
                    }
                    int j = i + 1;
                    for (; j < pzStrings.length; j ++) {
                        if (pzStrings[j].equals(pzCompent)) {
                            String []temp = data.getValues()[j];
                            data.getValues()[j] = data.getValues()[i];
                            data.getValues()[i] = temp;

                            int []idtmp = data.getIdsAt(j);
                            data.getColors()[j] = data.getColors()[i];
                            data.getColors()[i] = idtmp;

                            // Column 73 is read again so the next comparison sees the rows after
                            // the swap.
                            pzStrings = data.getColumnValues(73);//品种
                            if (pzStrings[i].equals(pzCompent)) {
                                i ++;
                                break;
                            }
                        }
                    }
                    //没有找到拥有相同品种的component
                    //直接继续，把i作为component
                    if (j == pzStrings.length) {
                        pzCompent = pzStrings[i];
                    }
                }

                //把数据展开，在每个品种分组前插入一行标题
                String [][]values= new String[data.getRowCount() + mishcount][data.getHeaders().length];
                int [][]ids= new int[data.getRowCount() + mishcount][data.getHeaders().length];
                values[0][0] = data.getCellValue(0, 73);
                ids[0][0] = -1;
                String pz = values[0][0];
                ArrayList<Integer> temp = new ArrayList<Integer>();
                temp.add(0);
                // temp.size() is the number of titles already placed, so source row i lands at i +
                // temp.size(). For A,A,B,C the titles go to 0, 3 and 5 and the data rows to 1, 2,
                // 4 and 6, seven rows in all.
                for (i = 0; i < data.getRowCount(); i ++) {
                    if ((pz != null && pz.equals(data.getCellValue(i, 73))))
                    {
                        values[temp.size() + i] = data.getValues()[i];
                        ids[temp.size() + i] = data.getColors()[i];
                    } else {
                        values[temp.size() + i][0] = data.getCellValue(i, 73);
                        ids[temp.size() + i][0] = -1;
                        temp.add(temp.size() + i);
                        pz = data.getCellValue(i, 73);
                        values[temp.size() + i] = data.getValues()[i];
                        ids[temp.size() + i] = data.getColors()[i];
                    }
                }
                // The title positions are replaced in one clear-and-add while holding the list's
                // own lock.
                synchronized (hiddenRowIndexes) {
                    hiddenRowIndexes.clear();
                    hiddenRowIndexes.addAll(temp);
                }
                // The row count is set to the expanded length so later index lookups include the
                // title rows.
                data.setValues(values);
                data.setRowCount(values.length);
                data.setIds(ids);
            }
        }

        return data;
    }

    @Override
    public boolean isListItemEnable(int index) {
        // Title rows are disabled; every other index, including one past the end, counts as
        // enabled.
        return !hiddenRowIndexes.contains(index);
    }

    @Override
    public void saveStockListStruct(int rowInList, TableData data) {
        // Only non-title rows go into the saved name (59), code (4) and market-id (34338) lists,
        // so positions in those lists differ from table rows.
        if(marketCode == 4077 && null != data) {
            TitleLabelList list = new TitleLabelList();
            StringList labels = new StringList();
            StringList codes = new StringList();
            StringList stockIds = new StringList();
            for (int j = 0; j < data.getRowCount(); j++) {
                if (isListItemEnable(j)) {
                    labels.add(data.getCellValue(j, 59));
                    codes.add(data.getCellValue(j, 4));
                    stockIds.add(data.getCellValue(j, 34338));
                }
            }
            int offsetNum = 0;
            int size = hiddenRowIndexes.size();
            // offsetNum counts title rows at or before rowInList, which relies on hiddenRowIndexes
            // being ascending, as mergeGroupedRows builds it. With titles [0, 3], a fixed row
            // count of 0 and row 4, the offset is 4 - 0 - 2 = 2, the third saved stock.
            while (offsetNum < size && rowInList >= hiddenRowIndexes.get(offsetNum)) {
                offsetNum++;
            }
            int offset = rowInList - data.getFixedRowCount() - offsetNum;
            list.setOffset(offset);
            list.setNames(labels);
            list.setCodes(codes);
            list.setMarketIds(stockIds);
            list.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(stockIds));
            MiddlewareProxy.saveTitleLabelListStruct(list);
        }else{
            super.saveStockListStruct(rowInList, data);
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

}
