/*
 * Cached holdings data of type 1: the inherited table plus an optional parsed stock list.
 * isChanged decides whether a fresher item differs from this one, looking only at row count and
 * four summary columns; the stock list takes no part in it.
 */
package com.evtanix.android.weituo.data;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class WTCCLBDataItem extends AbsWTDataItem implements Serializable {

    private static final long serialVersionUID = 111034960265467545L;

    /**
     * Null until it is set, and null again after clearStockList.
     */
    private List<WeiTuoChicangStockList.StockListItem> stockList = null;

    public WTCCLBDataItem() {
        setDataType(1);
    }

    public void setStockList(List<WeiTuoChicangStockList.StockListItem> stockList) {
        this.stockList = stockList;
    }

    public List<WeiTuoChicangStockList.StockListItem> getStockList() {
        return stockList;
    }

    /**
     * Returns true whenever the other item or either table is missing. For example, if both tables
     * have 3 rows and all four columns match, it returns false. If the new table has 4 rows, the
     * columns are not checked and it returns true. Arrays.equals counts two missing columns as
     * equal.
     */
    public boolean isChanged(AbsWTDataItem dataItem) {

        boolean changed = true;
        if (dataItem == null || dataItem.getStuffTable() == null || getStuffTable() == null) {
            return changed;
        }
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

        return changed;
    }

    public void clearStockList() {
        stockList = null;
    }
}
