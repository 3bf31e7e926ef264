/*
 * Basic stock info built from a name, a code and a market string, plus a checked flag that callers
 * set and read.
 */
package com.evtanix.android.component.stockocr;

import com.evtanix.app.event.struct.EQBasicStockInfo;

public class OcrStock extends EQBasicStockInfo {
    private boolean checked;

    public OcrStock(String name, String code, String type) {
        mStockName = name;
        mStockCode = code;
        mMarket = type;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
