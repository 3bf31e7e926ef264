/*
 * Cached data of type 4 whose isChanged looks only at row counts.
 */
package com.evtanix.android.weituo.data;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;

public class WTDRCJDataItem extends AbsWTDataItem implements Serializable {

    private static final long serialVersionUID = 3270756527039255872L;

    public WTDRCJDataItem() {
        setDataType(4);
    }

    /**
     * Returns false when both tables are missing and true when only one is. Otherwise only the row
     * counts decide, so edited cells in a table of equal size report no change.
     */
    public boolean isChanged(AbsWTDataItem dataItem) {

        boolean changed = true;
        if (dataItem == null) {
            changed = true;
        } else if (dataItem.getStuffTable() == null && getStuffTable() == null) {
            changed = false;
        } else if (!(dataItem.getStuffTable() instanceof StuffTableStruct)
                || !(getStuffTable() instanceof StuffTableStruct)) {
            changed = true;
        } else {
            if (dataItem.getStuffTable().getRowCount() != getStuffTable().getRowCount()) {
                changed = true;
            } else {
                changed = false;
            }
        }
        return changed;
    }
}
