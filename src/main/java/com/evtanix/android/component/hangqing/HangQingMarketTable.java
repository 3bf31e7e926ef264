/*
 * Shows a draggable-column stock list whose column set, title and default sort depend on a ctrl id
 * chosen at runtime. parseRuntimeParam takes the ctrl id from a value-type-40 parameter, or else
 * from the saved page state when none is set yet. It then picks the default, fund or 5028 column
 * set and looks up the title in entries parsed from R.array.hangqing_page_market. For 4059 and
 * 5028 it also applies a default sort from RuntimeDataManager, which may move the sort column to
 * the third position. getBaseDataCollect reads the current page and seeds the sort state before
 * building the request. A row click requests the list again and jumps to stock detail once data
 * with at least 100 rows arrives or 500 ms pass, whichever comes first.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.PageState;
import unnamed.RuntimeDataManager;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * 
 * 行情的汇总Table
 */
public class HangQingMarketTable extends ColumnDragableTable implements
        ComponentContainerListener, BottomBarHost
{
    /**
     * Default-sort codes returned by RuntimeDataManager.getDefaultSort and dispatched in
     * applyDefaultSort.
     */
    public static final int ZHANGFU = 1;

    public static final int DIEFU = 2;

    public static final int KSZF = 3;

    public static final int HSL = 4;

    public static final int LB = 5;

    public static final int CJE = 6;

    public static final int DDJL = 7; // 大单净流入排序

    public static final int ZLJLR = 8; // 主力净流入排序

    /**
     * Column set for ctrl ids that are neither fund ids nor 5028; resetColumnOrder restores this
     * array together with its names.
     */
    private static final int[] defaultColumnIds = { 55, 10, 34818, 34387, 48, 13, 34312,
            34311, 49, 34304, 34305, 34819, 19, 34307, 34306, 4, 34338, 34393 };

    /**
     * Used by applyColumnsForCtrl for ctrl ids 4070 to 4075.
     */
    private static final int[] fundColumnIds = { 55, 10, 34818, 34387, 34312, 34311, 34819,
            48, 34307, 19, 13, 49, 4, 34338 };

    /**
     * Used by applyColumnsForCtrl for ctrl id 5028.
     */
    private static final int[] kcbColumnIds = { 55, 10, 34818, 34387, 34312, 34311, 34819, 48, 34370,
            34391, 34304, 34305, 34306, 34307, 19, 13, 4, 34338, 34393 };

    private String[] tableNames = null;

    /**
     * moveColumnToFront replaces this with a rearranged copy, so the static arrays themselves keep
     * their order.
     */
    private int[] columnIds = defaultColumnIds;

    /**
     * -1 means not yet known; it is filled from the runtime parameter or from getSavedCtrlid on
     * first need.
     */
    private int ctrlId = -1;

    private int pageId = 1282;

    private int frameId;

    private int pageType;

    /**
     * -1 means no default sort; reset at the start of every parseRuntimeParam call.
     */
    protected int defaultSort = -1;

    private String title = null;

    private int clickRow;

    private int clickCol;

    private EQBasicStockInfo selectedStock;

    /**
     * Set on a row click; whichever of refreshTask or doAfterReceiveData runs first clears it and
     * jumps, so each click jumps once.
     */
    private boolean jumpPending;

    private static List<Integer> sortColumnIds = new ArrayList<Integer>();
    static
    {
        sortColumnIds.add(34818);
        sortColumnIds.add(34818);
        sortColumnIds.add(48);
        sortColumnIds.add(34312);
        sortColumnIds.add(34311);
        sortColumnIds.add(19);
        sortColumnIds.add(34370);
        sortColumnIds.add(34391);
    }

    @Override
    public int getColumnFixWidth()
    {
        return (int) getContext().getResources().getDimension(R.dimen.dp_100);
    }

    public HangQingMarketTable(Context context)
    {
        super(context);
    }

    /**
     * Only this constructor loads tableNames and ctrlEntries; with the one-argument constructor
     * the lookups return -1 and null.
     */
    public HangQingMarketTable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(
                R.array.marker_order_landscape_tablenames);
        ctrlEntries = parseEntries(getContext().getResources().getStringArray(
                R.array.hangqing_page_market));
    }

    /**
     * One parsed "name:ctrlId:marketId" entry from R.array.hangqing_page_market.
     */
    class CtrlEntry
    {
        String tableName;

        int ctrlId;

        int marketId;
    }

    private ArrayList<CtrlEntry> ctrlEntries;

    /**
     * Null or empty input gives null. Every string still adds an entry; only a three-part split
     * fills it, for example "A:4059:1" gives name A, ctrl id 4059, market id 1. A non-numeric ctrl
     * id is logged and leaves both ids 0.
     */
    private ArrayList<CtrlEntry> parseEntries(String[] entries)
    {
        ArrayList<CtrlEntry> list = new ArrayList<CtrlEntry>();

        if (entries == null || entries.length == 0)
        {
            return null;
        }
        if (list == null)
        {
            return null;
        }

        list.clear();
        for (int i = 0; i < entries.length; i++)
        {
            CtrlEntry entry = new CtrlEntry();
            String[] values = entries[i].split(":");
            if (values != null && values.length == 3)
            {
                entry.tableName = values[0];
                try
                {
                    entry.ctrlId = Integer.parseInt(values[1]);
                    entry.marketId = Integer.parseInt(values[2]);
                } catch (Exception e)
                {
                    Logger2.printStackTrace(e);
                }
            }
            list.add(entry);
        }
        return list;

    }

    /**
     * Returns the marketId of the first entry whose ctrlId matches, or -1 when there is none.
     */
    private int getMappedSortId(int ctrlid)
    {
        if (ctrlEntries != null && ctrlEntries.size() > 0)
        {
            for (CtrlEntry ctrlEntry : ctrlEntries)
            {
                if (ctrlid == ctrlEntry.ctrlId)
                {
                    return ctrlEntry.marketId;
                }
            }
        }
        return -1;
    }

    /**
     * Same first-match lookup, returning the table name used as the page title, or null.
     */
    private String getNameByCtrlId(int ctrlid)
    {
        if (ctrlEntries != null && ctrlEntries.size() > 0)
        {
            for (CtrlEntry ctrlEntry : ctrlEntries)
            {
                if (ctrlid == ctrlEntry.ctrlId)
                {
                    return ctrlEntry.tableName;
                }
            }
        }
        return null;
    }

    @Override
    public void prepareGotoAction(int rowId, EQBasicStockInfo basicStockInfo, int clickPos)
    {
        // Order 0 records "desc", any other order "asc"; unlike the metal table, "moren" gets no
        // special case.
        String sort = header.getSortOrder() == 0 ? "desc" : "asc";
        StatisticsUtil.recordClick(header.getSortByName() + "." + sort +
                "." + (clickPos + 1), rowId, null, true, basicStockInfo.mStockCode);
    }

    /**
     * Adds a state only when none exists for ctrlId. The request string always uses sortorder 0
     * and sortid 34818, which are the values getBaseDataCollect passes in.
     */
    private void initDefaultSortState(int sortId, int sortOrder)
    {
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(ctrlId);
        if (sortStateData == null)
        {
            int marketId = getMappedSortId(ctrlId);
            String rstruct = "sortorder=" + 0 + "\n" + "sortid=" + 34818 + "\nmarketId="
                    + marketId;
            sortStateData = new SortStateData(sortOrder, sortId, null, rstruct, marketId);
            addFrameSortData(ctrlId, sortStateData);
        }
    }

    /**
     * Builds the request string from the given order and id, then either creates the state or
     * overwrites the existing one.
     */
    private void updateSortState(int sortId, int sortOrder)
    {
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(ctrlId);
        int marketId = getMappedSortId(ctrlId);
        String rstruct = String.format("sortorder=%s\nsortid=%s\nmarketId=%s", sortOrder, sortId,
                marketId);
        if (sortStateData == null)
        {
            sortStateData = new SortStateData(sortOrder, sortId, null, rstruct, marketId);
            addFrameSortData(ctrlId, sortStateData);
        }
        else
        {
            sortStateData.update(sortOrder, sortId, "", rstruct);
        }

    }

    /**
     * Only 4059 and 5028 take a default sort. The two 34818 cases restore the default columns for
     * 4059 only; the other cases move the sorted column to position 2.
     */
    private void applyDefaultSort()
    {
        if (ctrlId != 4059 && ctrlId != 5028)
        {
            return;
        }
        switch (defaultSort)
        {
        case ZHANGFU:
            updateSortState(34818, 0);
            if (ctrlId == 4059)
            {
                resetColumnOrder();
            }
            break;
        case DIEFU:
            updateSortState(34818, 1);
            if (ctrlId == 4059)
            {
                resetColumnOrder();
            }
            break;
        case KSZF:
            updateSortState(48, 0);
            // Looks the column up in the current columnIds, which is why parseRuntimeParam applies
            // the column set first. A missing column, for example 34370 or 34391 in the default
            // set, gives -1: the sort still changes but no column moves.
            moveColumnToFront(indexOfColumn(48));
            break;
        case HSL:
            updateSortState(34312, 0);
            moveColumnToFront(indexOfColumn(34312));
            break;
        case LB:
            updateSortState(34311, 0);
            moveColumnToFront(indexOfColumn(34311));
            break;
        case CJE:
            updateSortState(19, 0);
            moveColumnToFront(indexOfColumn(19));
            break;
        case DDJL:
            updateSortState(34370, 0);
            moveColumnToFront(indexOfColumn(34370));
            break;
        case ZLJLR:
            updateSortState(34391, 0);
            moveColumnToFront(indexOfColumn(34391));
            break;    
        default:
            break;
        }
    }

    /**
     * Linear search returning the first matching position, or -1.
     */
    private int indexOfColumn(int colId)
    {
        if (columnIds != null)
        {
            int index = 0;
            for (int id : columnIds)
            {
                if (id == colId)
                {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    private void resetColumnOrder()
    {
        tableNames = getResources().getStringArray(R.array.marker_order_landscape_tablenames);
        columnIds = defaultColumnIds;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Moves the column at index to position 2 and shifts positions 2 to index-1 one step right;
     * the first two stay fixed. For example, [a,b,c,d,e] with index 4 becomes [a,b,e,c,d], and
     * index 2 changes nothing. tableNames is rearranged in place, while columnIds gets a new
     * array.
     */
    private void moveColumnToFront(int index)
    {
        if (tableNames == null || index < 0 || index >= columnIds.length
                || index >= tableNames.length)
        {
            return;
        }

        int[] newCols = new int[columnIds.length];
        System.arraycopy(columnIds, 0, newCols, 0, newCols.length);
        int temp = newCols[index];
        System.arraycopy(newCols, 2, newCols, 3, index - 2);
        newCols[2] = temp;
        columnIds = newCols;

        String tablename = tableNames[index];
        System.arraycopy(tableNames, 2, tableNames, 3, index - 2);
        tableNames[2] = tablename;
    }

    @Override
    public void parseRuntimeParam(EQParam param)
    {
        int type = param.getValueType();
        // Cleared first so that a parameter for another ctrl id does not keep an earlier default
        // sort.
        defaultSort = -1;
        if (type == 40)
        {
            // The value is cast directly to Integer for type 40.
            ctrlId = (Integer) param.getValue();
            if (ctrlId == 4059 || ctrlId == 5028)
            {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null)
                {
                    defaultSort = runtimeDataManager.getDefaultSort();
                }
            }
        }
        else if (ctrlId == -1)
        {
            // Other parameter types keep an existing ctrl id and fall back to the saved page state
            // only while it is unset.
            ctrlId = getSavedCtrlid();
        }

        Logger2.info("AM_HQ_TABLE", "HangQingMarketTable_parseRuntimeParam(): mDefaultSort = "
                + defaultSort + ", mCtrlId = " + ctrlId);

        // The column set changes when a new ctrl id arrives, so applyDefaultSort
        // searches the right column list.
        if (type == 40)
        {
            applyColumnsForCtrl(ctrlId);
        }
        // Looked up after ctrlId is settled; null when no entry matches.
        title = getNameByCtrlId(ctrlId);
        applyDefaultSort();
    }

    @Override
    public String onComponentCreateCbasId(String rawId)
    {
        // For example, ctrl id 4066 gives "list_zhongxiaoban"; an unknown id gives "list_".
        return "list_" + getCbasNameByCtrlId();
    }

    /**
     * With no UiManager or current page, frameId and pageType keep their previous values.
     */
    protected void loadPageInfo()
    {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (manager == null || manager.getCurrentPage() == null)
        {
            return;
        }
        int newId = manager.getCurrentPage().getPageId();
        switch (newId)
        {
        case 2203:
        case 2589:
            pageType = 1;
            break;
        case 2240:
        case 2591:
            pageType = 3;
            break;
        default:
            break;
        }
        frameId = newId;
    }

    private String getCbasNameByCtrlId()
    {
        String name = "";
        if (ctrlId == -1)
        {
            // May set ctrlId itself when called before any runtime parameter.
            ctrlId = getSavedCtrlid();
        }
        switch (ctrlId)
        {
        case 4059:
            name = "hushenagu";
            break;
        case 4060:
            name = "shangzhengagu";
            break;
        case 4061:
            name = "shangzhengbgu";
            break;
        case 4062:
            name = "shenzhengagu";
            break;
        case 4063:
            name = "shenzhengbgu";
            break;
        case 4064:
            name = "tuishizhengli";
            break;
        case 4065:
            name = "fengxianjingshi";
            break;
        case 4066:
            name = "zhongxiaoban";
            break;
        case 4067:
            name = "chuangyeban";
            break;
        case 4068:
            name = "guzhuan";
            break;
        case 4069:
            name = "sanban";
            break;
        case 4070:
            name = "hushenzhaiquan";
            break;
        case 4071:
            name = "shangzhengzhaiquan";
            break;
        case 4072:
            name = "shenzhengzhaiquan";
            break;
        case 4073:
            name = "hushenjijin";
            break;
        case 4074:
            name = "shangzhengjijin";
            break;
        case 4075:
            name = "shenzhengjijin";
            break;
        case 5028:
            name = "kechuangban";
            break;
        }
        return name;
    }

    @Override
    public String getExtrRequestStr(boolean restart)
    {
        return null;
    }

    /**
     * Ids outside these two groups leave columnIds and tableNames as they are.
     */
    private void applyColumnsForCtrl(int ctrlId)
    {
        if (ctrlId == 4073 || ctrlId == 4074 || ctrlId == 4075 || ctrlId ==4070 || ctrlId ==4071|| ctrlId ==4072)
        {
            columnIds = fundColumnIds;
            tableNames = getResources().getStringArray(R.array.marker_order_jj_tablenames);
        }
        else if (ctrlId==5028){
            columnIds = kcbColumnIds;
            tableNames = getResources().getStringArray(R.array.marker_order_kcb_tablenames);
        }
    }
    
    @Override
    public void initLandScapeAttr() {
        // Runs only while ctrlId is unset, so it does not overwrite what parseRuntimeParam chose.
        if (ctrlId == -1)
        {
            ctrlId = getSavedCtrlid();
            title = getNameByCtrlId(ctrlId);
            applyColumnsForCtrl(ctrlId);
        }
    }

    private int getSavedCtrlid()
    {
        PageState pageState=HexinApplication.getHexinApplication().getPageState();
        if (pageState!=null){
            return pageState.ctrlId;
        }
        // 4059 is used when the application has no saved page state.
        return 4059;
    }

    @Override
    public BaseDataCollect getBaseDataCollect()
    {
        // Page info is read and the sort state seeded before the column set and ids are captured
        // in the request description.
        loadPageInfo();
        initDefaultSortState(34818, 0);
        return new BaseDataCollect(ctrlId, pageId, frameId, pageType, columnIds, tableNames,
                "sortorder=%s\nsortid=%s\nmarketId=%s");
    }

    @Override
    public View getFooterView()
    {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct struct = new TitleStruct();
        struct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), getTitle()));
        struct.setRightView(TitleBarViewFactory.createRightView(getContext()));
        return struct;
    }

    @Override
    public boolean getBottomVisiable()
    {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onComponentContainerForeground()
    {

    }

    @Override
    public void onComponentContainerBackground()
    {

    }

    @Override
    public void onComponentContainerRemove()
    {

    }

    protected void requestStockList()
    {
        // Uses the function id from mDataCollect, with range arguments 50 and 100 passed to
        // buildRequestStrWithRange.
        MiddlewareProxy.request(mDataCollect.requestFunctionId, 1207, getInstanceId(),
                buildRequestStrWithRange(false, false, 50, 100));
    }

    private void jumpToStockDetail()
    {
        // Stores the current model with the clicked row before the goto action is built and
        // executed. With no selected stock the action gets a null market.
        saveStockListStruct(clickRow, model);
        ActionRequest action = ActionFactory.createGotoAction(clickCol,
                selectedStock != null ? selectedStock.mMarket : null);
        prepareGotoAction(action.getGotoFrameId(), selectedStock, clickRow);
        EQGotoParam param = new EQGotoParam(1, selectedStock);
        param.setUsedForAll();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void performOnItemClickGG(int row, int col, View wholeView, EQBasicStockInfo basicInfo)
    {
        // Clicks without stock info are ignored. Otherwise the click is remembered, the list
        // requested, and a fallback jump scheduled after 500 ms.
        if (basicInfo != null)
        {
            clickRow = row;
            clickCol = col;
            selectedStock = basicInfo;
            jumpPending = true;
            requestStockList();
            uiHandler.postDelayed(refreshTask, 500);
        }
    }

    Runnable refreshTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Clearing the flag stops a later data arrival from jumping a second time.
            jumpPending = false;
            jumpToStockDetail();
        }
    };

    @Override
    public void doAfterReceiveData(DataStruct data)
    {
        super.doAfterReceiveData(data);
        // Jumps early only while a jump is pending and the model already holds at least 100 rows;
        // the pending timer is cancelled first.
        if (jumpPending && model.rowCount >= 100)
        {
            jumpPending = false;
            uiHandler.removeCallbacks(refreshTask);
            jumpToStockDetail();
        }
    }
}
