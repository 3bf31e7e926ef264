/*
 * A ColumnDragableTable configured per tab by ctrlId, which defaults to 6627. setCtrlId sets the
 * header's statistics prefix from ctrlId. getBaseDataCollect seeds a default sort entry for ctrlId
 * if none is stored, then returns that ctrlId's header ids and names with page 4043 and frame
 * 2395. Every request asks for 50 rows and adds reqtype taken from ctrlId's position in
 * TAB_CTRL_IDS. On removal the entry ColumnDragableTable keeps for this ctrlId is dropped.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.SortStateData;
import unnamed.ScgdHeaderNames;
import unnamed.StatisticsUtil;

public class RqrgColumnTable extends ColumnDragableTable {
    /**
     * Sort data, headers, request type and statistics keys all read this value, so setCtrlId is
     * called before the table first builds its data collect.
     */
    private int ctrlId = 6627;

    public RqrgColumnTable(Context context) {
        super(context);
    }

    public RqrgColumnTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCtrlId(int ctrlId) {
        this.ctrlId = ctrlId;
        // The header prefix becomes "<group prefix>.<key>". The key comes from mapping ctrlId to
        // its tab name and then through rankNameToKey.
        String cbasName1 = ScgdHeaderNames.TAB_NAMES.get(ScgdHeaderNames.TAB_CTRL_IDS.indexOfValue(this.ctrlId));
        String cbasName2 = CBASConstants.rankNameToKey.get(cbasName1);
        String groupName = StatisticsUtil.getCbasPrefix();
        header.setCustomCBASPrifix(groupName + "." + cbasName2);
    }

    /**
     * Resets the first and last visible positions and the horizontal scroll, then selects row 0 so
     * the list returns to its top.
     */
    public void scrollRestore() {
        mFirstPos = 0;
        mLastPos = 0;
        mListView.scrollXRestore();
        mListView.setSelection(0);
    }

    /**
     * A sort entry is added only when ColumnDragableTable has none stored for ctrlId, so an
     * existing entry is kept. The default text carries ctrlId's sort id with sort order 0 and
     * market 0.
     */
    private void addDefaultSortData() {
        SortStateData data = ColumnDragableTable.getSortStateData(ctrlId);
        String requestext = "sortid=" + getRqrgSortId() + "\n" + "sortorder=0\n" + "marketid=0";
        if (data == null) {
            data = new SortStateData(0, getRqrgSortId(), null, requestext, 0);
            ColumnDragableTable.addFrameSortData(ctrlId, data);
        }
    }

    /**
     * Reads the TABLE_HEADER arrays, whereas HsRqrgColumnTable reads the FEED_HEADER arrays; an
     * unmatched ctrlId gives an empty array.
     */
    private String[] getRqrgTableHeaderNames() {
        String[] headerNames = new String[0];
        switch (ctrlId) {
            case 6627:
                headerNames = ScgdHeaderNames.TABLE_HEADER_NAMES_6627;
                break;
            case 6628:
                headerNames = ScgdHeaderNames.TABLE_HEADER_NAMES_6628;
                break;
            case 6629:
                headerNames = ScgdHeaderNames.TABLE_HEADER_NAMES_6629;
                break;
            case 6630:
                headerNames = ScgdHeaderNames.TABLE_HEADER_NAMES_6630;
                break;
        }
        return headerNames;
    }

    private int[] getRqrgTableTableHeaderIds() {
        int[] headerIds = new int[0];
        switch (ctrlId) {
            case 6627:
                headerIds = ScgdHeaderNames.TABLE_HEADER_IDS_6627;
                break;
            case 6628:
                headerIds = ScgdHeaderNames.TABLE_HEADER_IDS_6628;
                break;
            case 6629:
                headerIds = ScgdHeaderNames.TABLE_HEADER_IDS_6629;
                break;
            case 6630:
                headerIds = ScgdHeaderNames.TABLE_HEADER_IDS_6630;
                break;
        }
        return headerIds;
    }

    /**
     * Same ctrlId-to-sort-id mapping as HsRqrgColumnTable, returning 0 for an unmatched ctrlId.
     */
    private int getRqrgSortId() {
        int id = 0;
        switch (ctrlId) {
            case 6627:
                id = 34826;
                break;
            case 6628:
                id = 34827;
                break;
            case 6629:
                id = 34818;
                break;
            case 6630:
                id = 34825;
                break;
        }
        return id;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        header.setTopDividerVisiable(View.GONE);
        header.setFixColumnVisisble(true);
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.cbond_ascending_sort, R.drawable.cbond_descending_sort);
        markSuspended = false;

        // Sorting on column id 34824 is turned off.
        setDisableSortIds(new int[]{34824});
    }

    @Override
    public void initTheme() {
        // The table and its header get the same theme background; the list selector is set only
        // once mListView exists.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));
        if (mListView != null) {
            mListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
        }
        header.initTheme();
        header.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // After base removal, the entry ColumnDragableTable holds for this ctrlId is removed.
        ColumnDragableTable.removeColumnDragableTable(ctrlId);
    }

    @Override
    public String createRequestStr(int startrow, int rowcount, String columninfo, boolean firstRequest) {
        // The caller's rowcount is ignored, so every request asks for 50 rows starting at
        // startrow.
        return super.createRequestStr(startrow, 50, columninfo, firstRequest);
    }

    @Override
    public String getExtrRequestStr(boolean firstRequest) {
        // For example, a ctrlId at index 2 of TAB_CTRL_IDS gives "reqtype=2".
        return "reqtype=" + ScgdHeaderNames.TAB_CTRL_IDS.indexOfValue(ctrlId);
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Seeds the default sort entry on each call; the null check inside makes repeated calls
        // add nothing.
        addDefaultSortData();
        return new BaseDataCollect(ctrlId, 4043, 2395, 1, getRqrgTableTableHeaderIds(), getRqrgTableHeaderNames());
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void prepareGotoAction(int mCurCheckPositon, EQBasicStockInfo stock, int indexInValidData) {
        String cbasName1 = ScgdHeaderNames.TAB_NAMES.get(ScgdHeaderNames.TAB_CTRL_IDS.indexOfValue(this.ctrlId));
        String cbasName2 = CBASConstants.rankNameToKey.get(cbasName1);
        // The event name is "<key>.<sort column name>.<sort order>.<row>" with a one-based row;
        // unlike HsRqrgColumnTable, it includes the header's current sort.
        StatisticsUtil.sendJumpCbas(cbasName2 + "." + header.getSortByName() + "." + header.getSortOrderCBAS() + "." + (indexInValidData + 1), mCurCheckPositon, null, true, stock.mStockCode);
    }
}
