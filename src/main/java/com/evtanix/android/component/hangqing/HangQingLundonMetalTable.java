/*
 * Shows a fixed seven-column table for ctrl id 5009 and reorders the received rows when no user
 * sort is active. getBaseDataCollect first refreshes frameId and pageType from the current page
 * id. It then makes sure a sort state exists for ctrlId before building the request description.
 * receive parses each StuffTableStruct and hands the model to the adapter on the view's thread.
 * When the sort state still matches the default, the rows are put into metalCodes order first.
 * onRemove puts the shared sort state back to the default unless the current page is 2290 or 2229.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.PageEventListener2;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TableData;
import unnamed.TableDataUtils;

/**
 * 行情伦敦金属行情Table
 * 
 */
public class HangQingLundonMetalTable extends HangQingGJSTable implements PageEventListener2
{
    /**
     * Row order applied while the default sort is active; TableDataUtils.sortByCodeOrder matches
     * these codes against the column at lastColumnIndex.
     */
    private static final String[] metalCodes = { "AUUSDO", "AGUSDO", "PTUSDO", "PDUSDO" };

    /**
     * Passed with tableNames to BaseDataCollect; the last entry, 34338, is the column that sorting
     * by metalCodes reads.
     */
    private static final int[] columnIds = { 55, 24, 34818, 34821, 6, 4, 34338 };

    /**
     * With seven ids this is 6.
     */
    private static final int lastColumnIndex = columnIds.length - 1; // columnIds中最后一列的索引

    /**
     * 是否显示顶部广告条
     */
    public static boolean isShowTopAD = true;

    private String[] tableNames = null; // 表头数据

    /**
     * Key for the sort state shared through ColumnDragableTable.getSortStateData and
     * addFrameSortData.
     */
    private int ctrlId = 5009;

    /**
     * Replaced by the current page id on each updatePageState call.
     */
    private int frameId = 2350; // framId

    private int pageId = 4015; // pageId

    /**
     * Stays 0 until updatePageState sees page 2229 (15) or 2290 (14); other pages keep the last
     * value.
     */
    private int pageType;

    public HangQingLundonMetalTable(Context context)
    {
        super(context);
    }

    /**
     * Only this constructor loads tableNames; the one-argument constructor leaves it null, and
     * getBaseDataCollect passes it on unchanged.
     */
    public HangQingLundonMetalTable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadTableNames();
    }

    private void loadTableNames()
    {
        tableNames = getContext().getResources().getStringArray(R.array.ldgjs);
        initSortState();
    }

    /**
     * Adds the default state only when none exists for ctrlId, so a sort already chosen is kept;
     * the default string "sortorder=0\nsortid=-1\nmarketId=4" is the one isDefaultSortState
     * compares against.
     */
    private void initSortState()
    {
        if (ColumnDragableTable.getSortStateData(ctrlId) == null)
        {
            String requestStruct = String.format("sortorder=%d\nsortid=%d\nmarketId=%d", 0, -1, 4);
            // 0xffffffff is -1 as an int, the same sort id the request string carries.
            SortStateData sortStateData = new SortStateData(0, 0xffffffff, null, requestStruct, 4);
            addFrameSortData(ctrlId, sortStateData);
        }
    }

    /**
     * onRemove calls this with (-1, 0), which formats exactly the default request string, so
     * isDefaultSortState holds again afterwards.
     */
    private void setSortState(int sortId, int sortOrder)
    {
        String rstruct = String.format("sortorder=%d\nsortid=%d\nmarketId=%d", sortOrder, sortId, 4);
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(ctrlId);
        if (sortStateData == null)
        {
            sortStateData = new SortStateData(sortOrder, sortId, null, rstruct, 4);
            addFrameSortData(ctrlId, sortStateData);
        }
        else
        {
            sortStateData.update(sortOrder, sortId, "", rstruct);
        }
    }

    @Override
    public void receive(final DataStruct data)
    {
        // Any other data type, or data arriving before dataIds is set, is dropped.
        if (data instanceof StuffTableStruct && mDataCollect.dataIds != null)
        {
            final TableData tableData = parseReceiveData(data);
            if (tableData != null)
            {
                // model and the adapter are only touched inside this posted runnable, on the
                // view's thread; the default-sort check also runs there, at display time.
                post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if (isDefaultSortState())
                        {
                            TableDataUtils.sortByCodeOrder(tableData, metalCodes, lastColumnIndex);
                        }
                        model = tableData;
                        if (mListAdapter != null)
                        {
                            mListAdapter.updateData(model);
                        }

                        // 设置状态
                        setListState();
                    }
                });
            }
        }
    }

    /**
     * True only when a state exists with sort order 0, sort id -1 and a request string equal to
     * the default; a missing state gives false.
     */
    private boolean isDefaultSortState()
    {
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(ctrlId);
        if (sortStateData != null)
        {
            int mSortOrder = sortStateData.getSortOrder();
            int sortId = sortStateData.getSortId();
            String params = sortStateData.getRequestStr();
            String requesturl = String.format("sortorder=%d\nsortid=%d\nmarketId=%d", 0, -1, 4);
            if (mSortOrder == 0 && sortId == -1 && TextUtils.equals(params, requesturl))
                return true;
        }
        return false;
    }

    private void updatePageState()
    {
        int newPageId = MiddlewareProxy.getCurrentPageId();
        switch (newPageId)
        {
        case 2229:
            pageType = 15;
            break;
        case 2290:
            pageType = 14;
            break;
        default:
            break;
        }

        // Set for every page, including those that leave pageType unchanged.
        frameId = newPageId;

    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

    }

    @Override
    public void onForeground()
    {
        super.onForeground();
    }

    @Override
    public BaseDataCollect getBaseDataCollect()
    {
        // Must run before initSortState and the constructor call, so the request carries the
        // current frameId and pageType.
        updatePageState();
        initSortState();
        Logger2.info("HQLundonMetalTable", "mCtrlId:" + ctrlId + "mPageId:" + pageId + "mFrameId:"
                + frameId + "mPageType" + pageType);
        return new BaseDataCollect(ctrlId, pageId, frameId, pageType, columnIds, tableNames,
                "sortorder=%d\nsortid=%d\nmarketId=%d");
    }

    @Override
    public void prepareGotoAction(int rowId, EQBasicStockInfo basicStockInfo, int clickPos)
    {
        // The sort name "moren" is recorded as "paixu"; otherwise order 0 gives "desc" and any
        // other order gives "asc". For example, name X, order 1 and click position 2 record
        // "X.asc.3".
        String sort = ("moren".equals(header.getSortByName()) ? "paixu"
                : (header.getSortOrder() == 0 ? "desc" : "asc"));
        StatisticsUtil.recordClick(header.getSortByName() + "." + sort +
                "." + (clickPos + 1), rowId, null, true, basicStockInfo.mStockCode);
    }

    @Override
    public void savePageState()
    {
    }

    @Override
    public View getFooterView()
    {
        return null;
    }

    @Override
    public String getExtrRequestStr(boolean restart)
    {
        return null;
    }

    @Override
    public void onRemove()
    {
        super.onRemove();
        // Leaving for any page other than 2290 or 2229 resets the sort, so the next display uses
        // metalCodes order.
        if (isNeedResetSortData())
        {
            setSortState(-1, 0);
        }
    }

    @Override
    public boolean isNeedResetSortData()
    {
        int currentId = MiddlewareProxy.getCurrentPageId();
        return currentId != 2290 && currentId != 2229;
    }
}
