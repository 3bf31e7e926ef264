/*
 * Cached data of type 2, with the same change test as WTCCLBDataItem but no stock list.
 */
package com.evtanix.android.weituo.data;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;
import java.util.Arrays;

public class WTZHZCDataItem extends AbsWTDataItem implements Serializable {

    private static final long serialVersionUID = 1899462991881865904L;

    public WTZHZCDataItem() {
        setDataType(2);
    }

    /**
     * Returns true if the other item or either table is missing, or if the row counts differ. For
     * example, if old and new both have 2 rows and equal values in all four columns, it returns
     * false. One differing value in any of those columns gives true. No other column is ever
     * compared.
     */
    public boolean isChanged(AbsWTDataItem dataItem) {

        boolean changed = true;
        if (dataItem == null || dataItem.getStuffTable() == null || getStuffTable() == null) {
            changed = true;
        } else {
            StuffTableStruct oldStuff = getStuffTable();
            StuffTableStruct newStuff = dataItem.getStuffTable();
            if (oldStuff.getRowCount() == newStuff.getRowCount()) {
                // compare the four summary columns by their data ids
                String[] oldShouldCount = oldStuff.getStringRow(2117);
                String[] oldPandLStatistics = oldStuff.getStringRow(2121);
                String[] oldEnableAssets = oldStuff.getStringRow(2122);
                String[] oldTotobalCapital = oldStuff.getStringRow(2102);
                String[] newShouldCount = newStuff.getStringRow(2117);
                String[] newPandLStatistics = newStuff.getStringRow(2121);
                String[] newEnableAssets = newStuff.getStringRow(2122);
                String[] newTotobalCapital = newStuff.getStringRow(2102);
                if (Arrays.equals(oldShouldCount, newShouldCount)
                        && Arrays.equals(oldPandLStatistics, newPandLStatistics)
                        && Arrays.equals(oldEnableAssets, newEnableAssets)
                        && Arrays.equals(oldTotobalCapital, newTotobalCapital)) {
                    changed = false;
                }
            }

        }
        return changed;
    }
}
