/*
 * Lists a fixed set of columns for whichever of two pages is current. getBaseDataCollect first
 * asks updateFrameIds to read the current page id from UiManager: page 2372 gives market 39 and
 * sort frame 5010, and page 2373 gives market 40 and sort frame 5011. It then stores a default
 * sort on 34818 for that frame and builds the request description from these values.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.SortStateData;
import unnamed.UiManager;
import unnamed.StatisticsUtil;

public class HangQingHgtOrSgtTable extends ColumnDragableTable {

    // 沪股通，深股通页面
    private int[] mColumnIds = { 55, 10, 34818, 34821, 4,
            34338,  34393 };
    private String[] mTableNames = null;
    /**
     * Passed to BaseDataCollect as the format for the sort id and market id parameters.
     */
    private static String SORT_FORMAT = "sortid=%s\nmarketId=%s";// 用来根据额外的参数格式化
    private int mPageFlag;
    private int mOptionId;

    public HangQingHgtOrSgtTable(Context context) {
        super(context);
    }

    /**
     * Only this constructor loads the header names; the single-argument constructor leaves
     * mTableNames null.
     */
    public HangQingHgtOrSgtTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTableNames = context.getResources().getStringArray(
                R.array.select_stock_incommon_tablenames);
    }


    private int mRequestFrameId = 1282;
    private int mSortFrameId;

    private int mMarketId = 39;

    /**
     * Leaves an existing entry for mSortFrameId untouched, so a sort the user chose survives later
     * calls.
     */
    private void addSortData(int sortId, int defaultSortOrder) {
        SortStateData oStaData = getSortStateData(mSortFrameId);
        if (oStaData == null) {
            String str = String.format("sortorder=%d\nsortid=%d\nmarketId=%s", defaultSortOrder, sortId,
                    mMarketId);
            SortStateData data = new SortStateData(defaultSortOrder, sortId,
                    null, str, mMarketId);
            addFrameSortData(mSortFrameId, data);
        }
    }

    @Override
    public void prepareGotoAction(int row, EQBasicStockInfo stock, int column) {
        StringBuffer sb = new StringBuffer();
        sb.append(header.getSortByName()).append(".")
                .append(header.getSortOrder() == 0 ? "desc" : "asc")
                .append(".").append(column + 1);
        StatisticsUtil.recordClickEvent(sb.toString(), row,
                null, true, stock.mStockCode);
    }

    private void updateFrameIds() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Without a UiManager or a current page, the previous values stay in place, starting with
        // mSortFrameId 0 and mOptionId 0. A page other than 2372 or 2373 keeps the market and sort
        // frame but still updates mOptionId.
        if (uiManager == null || uiManager.getCurrentPage() == null) {
            return;
        }
        int mCurrentPageId = uiManager.getCurrentPage().getPageId();
        if (mCurrentPageId == 2372) {
            mMarketId = 39;
            mSortFrameId = 5010;
        } else if (mCurrentPageId == 2373) {
            mMarketId = 40;
            mSortFrameId = 5011;
        }

        mPageFlag = 0x01;
        mOptionId = mCurrentPageId;
    }

    @Override
    public String getExtrRequestStr(boolean includeHeader) {
        return null;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        updateFrameIds();
        // Runs after updateFrameIds so that the default sort is keyed on the frame just chosen.
        addSortData(34818, 0);
        return new BaseDataCollect(mSortFrameId, mRequestFrameId, mOptionId,
                mPageFlag, mColumnIds, mTableNames, SORT_FORMAT);
    }

    @Override
    public View getFooterView() {
        return null;
    }
    @Override
    public void initTheme() {
        super.initTheme();
    }

    @Override
    public void onRemove() {
        // Clears the header's text views before the superclass removal.
        if (header != null) {
            header.clearTextViewList();
        }
        super.onRemove();
    }
    @Override
    public void onForeground() {
        // Recomputes the column widths before the superclass foreground handling.
        super.reobtainColumnWidth();
        super.onForeground();
    }
}
