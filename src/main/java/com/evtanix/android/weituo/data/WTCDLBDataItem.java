/*
 * Cached withdrawal data of type 3. isChanged compares only the filtered rows of both tables, so
 * changes confined to rows dropped by the filter never count.
 */
package com.evtanix.android.weituo.data;

import android.text.TextUtils;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WTCDLBDataItem extends AbsWTDataItem implements Serializable {

    private static final long serialVersionUID = -345462292798664185L;

    public WTCDLBDataItem() {
        setDataType(3);
    }

    /**
     * Two missing tables count as unchanged. A single missing table fails the instanceof test
     * below, since null is no instance, and counts as changed.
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
            List<String[]> dataItemRows = getFilteredRows(dataItem.getStuffTable());
            List<String[]> thisRows = getFilteredRows(getStuffTable());
            int dataItemSize = dataItemRows.size();
            int thisSize = thisRows.size();
            // The kept rows are compared in order, cell by cell, so the same rows in a different
            // order count as changed.
            if (dataItemSize != thisSize) {
                changed = true;
            } else {
                changed = false;
                for (int i = 0; i < thisSize; i++) {
                    if (!Arrays.equals(dataItemRows.get(i), thisRows.get(i))) {
                        changed = true;
                        break;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Returns an empty list for a null table, for zero rows, or when
     * WithDrawals.DATAIDS_CHEDAN_STOCK lists fewer than 11 ids.
     */
    private List<String[]> getFilteredRows(StuffTableStruct stuffTableStruct) {
        // 这里是撤单数据， 和其它数据不一样，只过滤status状态为1或者3的 数据
        List<String[]> datas = new ArrayList<String[]>();
        if (stuffTableStruct != null) {
            int rowCount = stuffTableStruct.getRowCount();
            int columnLength = WithDrawals.DATAIDS_CHEDAN_STOCK.length;
            // The table stores columns by data id; this rebuilds rows, with allDatas[j][i] holding
            // row j of the i-th listed id.
            String[][] allDatas = new String[rowCount][columnLength];
            for (int i = 0; i < columnLength; i++) {
                String[] columnDatas = stuffTableStruct.getStringRow(WithDrawals.DATAIDS_CHEDAN_STOCK[i]);
                // A missing column leaves null in that position of every row.
                if (columnDatas != null) {
                    for (int j = 0; j < rowCount; j++) {
                        allDatas[j][i] = columnDatas[j];
                    }
                }
            }
            // Index 10 of each row is the status cell, so rows need at least 11 cells. For
            // example, statuses "1", "2" and "3" keep the first and third rows.
            if (allDatas.length > 0 && allDatas[0].length > 10) {
                for (String[] row : allDatas) {
                    if (TextUtils.equals("1", row[10]) || TextUtils.equals("3", row[10])) {
                        datas.add(row);
                    }
                }
            }
        }
        return datas;
    }
}
