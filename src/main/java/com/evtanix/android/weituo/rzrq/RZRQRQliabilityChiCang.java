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

    /**
     * Page id 1972 for this holdings list.
     */
    @Override
    protected int getPageId() {
        return 1972;
    }

    /**
     * Here requestData only switches every current* table to the rz set. It issues no request
     * itself.
     */
    @Override
    protected void requestData() {
        currentActionNames = rzActionNames;
        currentFunctionIds = rzFunctionIds;
        currentSubIds = rzSubIds;
        currentParams = rzParams;
        currentItemEnabled = rzItemEnabled;
        currentPageNames = rzPageNames;
        currentExtras = rzExtras;
    }

    @Override
    protected void onActionButtonClick(int confirm, int code, int position) {
        // The statistics key is "rq.", then code+1, then the stat key for this confirm index. For
        // example, code 0 and confirm 2 give "rq.1." followed by buyStatKeys[2].
        StatisticsUtil.recordEvent("rq." + (code + 1) + "." + buyStatKeys[confirm], position, null, true,
                currentStock != null ? currentStock.mStockCode : "");
        if (confirm == 2) {
            getMappedSortId(code);
        }
    }
}
