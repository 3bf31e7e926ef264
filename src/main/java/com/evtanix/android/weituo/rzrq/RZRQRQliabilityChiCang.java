/*
 * Reuses the RZRQliabilityChiCang page under page id 1972. Its requestData override only switches
 * the parent's action tables to the RQ set, and its button handler records a statistics event per
 * click.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.StatisticsUtil;

/**
 * 融资融券负债持仓
 */
public class RZRQRQliabilityChiCang extends RZRQliabilityChiCang {

    public RZRQRQliabilityChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQRQliabilityChiCang(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected int getPageId() {
        return 1972;
    }

    /**
     * Here requestData only switches the action tables to the parent's RQ (securities-loan) set. It issues no request
     * itself.
     */
    @Override
    protected void requestData() {
        columnTitles = RQ_ACTION_TITLES;
        actionTypes = RQ_ACTION_TYPES;
        actionCodes = RQ_ACTION_CODES;
        actionTags = RQ_ACTION_TAGS;
        actionNeedConfirm = ACTION_NEED_CONFIRM;
        actionExtraKeys = RQ_ACTION_EXTRA_KEYS;
        actionExtraValues = RQ_ACTION_EXTRA_VALUES;
    }

    @Override
    protected void onActionButtonClick(int confirm, int code, int position) {
        // The event name is "rq." + (code + 1) + "." + RQ_STAT_NAMES[confirm], so code 0 with
        // confirm 2 gives "rq.1." plus the third name. confirm must be a valid index, and an empty
        // stock code is sent when no stock is selected.
        StatisticsUtil.recordEvent("rq." + (code + 1) + "." + RQ_STAT_NAMES[confirm], position, null, true,
                selectedStockInfo != null ? selectedStockInfo.mStockCode : "");
        if (confirm == 2) {
            getMappedSortId(code);
        }
    }
}
