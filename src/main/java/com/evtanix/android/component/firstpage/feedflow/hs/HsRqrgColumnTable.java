/*
 * HsColumnTable variant whose header names, header ids and sort id are all chosen from ctrlId, one
 * of four tab control ids. It builds its own request text and reports fixed frame 2393 and page
 * 4043 to the middleware. Stock jump clicks are reported to statistics under a key derived from
 * the tab. An unmatched ctrlId yields empty header arrays and sort id 0.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.ScgdHeaderNames;
import unnamed.StatisticsUtil;

public class HsRqrgColumnTable extends HsColumnTable {
    public HsRqrgColumnTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsRqrgColumnTable(Context context) {
        super(context);
    }

    /**
     * Any ctrlId outside 6627 to 6630 leaves the empty array, so the table gets no header names.
     */
    private String[] getRqrgTableHeaderNames() {
        String[] headerNames = new String[0];
        switch (this.ctrlId) {
            case 6627:
                headerNames = ScgdHeaderNames.FEED_HEADER_NAMES_6627;
                break;
            case 6628:
                headerNames = ScgdHeaderNames.FEED_HEADER_NAMES_6628;
                break;
            case 6629:
                headerNames = ScgdHeaderNames.FEED_HEADER_NAMES_6629;
                break;
            case 6630:
                headerNames = ScgdHeaderNames.FEED_HEADER_NAMES_6630;
                break;
        }
        return headerNames;
    }

    private int[] getRqrgTableTableHeaderIds() {
        int[] headerIds = new int[0];
        switch (this.ctrlId) {
            case 6627:
                headerIds = ScgdHeaderNames.FEED_HEADER_IDS_6627;
                break;
            case 6628:
                headerIds = ScgdHeaderNames.FEED_HEADER_IDS_6628;
                break;
            case 6629:
                headerIds = ScgdHeaderNames.FEED_HEADER_IDS_6629;
                break;
            case 6630:
                headerIds = ScgdHeaderNames.FEED_HEADER_IDS_6630;
                break;
        }
        return headerIds;
    }

    /**
     * Returns 0 for an unmatched ctrlId; getSortId passes this value straight into the request
     * text.
     */
    private int getRqrgSortId() {
        int id = 0;
        switch (this.ctrlId) {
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

    /**
     * Newline-separated key=value pairs. For example, rowCount 10 and ctrlId 6628 give rowcount=10
     * and sortid=34827. reqtype is the position of ctrlId among the values of TAB_CTRL_IDS.
     */
    public String getRqrgRequestText() {
        return "startrow=0\nrowcount=" + this.rowCount + "\nsortid=" + getSortId() + "\nsortorder=" + getSortOrder() + "\nreqtype=" + ScgdHeaderNames.TAB_CTRL_IDS.indexOfValue(this.ctrlId) + "\nmarketid=0";
    }

    @Override
    protected int getFrameId() {
        return 2393;
    }

    @Override
    protected int getPageId() {
        return 4043;
    }

    @Override
    protected String[] getTableHeaderNames() {
        return getRqrgTableHeaderNames();
    }

    @Override
    protected int[] getTableTableHeaderIds() {
        return getRqrgTableTableHeaderIds();
    }

    @Override
    protected int getSortId() {
        return getRqrgSortId();
    }

    @Override
    protected int getSortOrder() {
        return 0;
    }

    @Override
    protected String getHsRequestText() {
        return getRqrgRequestText();
    }

    @Override
    public void prepareGotoAction(int mCurCheckPositon, EQBasicStockInfo stock, int indexInValidData) {
        // ctrlId's position in TAB_CTRL_IDS selects the tab name from TAB_NAMES, and rankNameToKey
        // maps that name to a key. The event is "rqrg.<key>.<row>" with a one-based row, so
        // indexInValidData 0 gives ".1".
        String key = CBASConstants.rankNameToKey.get(ScgdHeaderNames.TAB_NAMES.get(ScgdHeaderNames.TAB_CTRL_IDS.indexOfValue(this.ctrlId)));
        StatisticsUtil.sendJumpCbas("rqrg." + key + "." + (indexInValidData + 1), mCurCheckPositon, null, true, stock.mStockCode);
    }
}
