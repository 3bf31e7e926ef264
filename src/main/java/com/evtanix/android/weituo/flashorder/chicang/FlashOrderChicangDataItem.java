/*
 * Holds one holdings row as parallel arrays of display strings and flags. setValue maps a field id
 * to a fixed slot from 0 to 10. setValuesAndColors first maps a column position to a field id, so
 * columns reach slots in two steps. getValue and getValueFlag read slots back, with default values
 * for missing ones.
 */
package com.evtanix.android.weituo.flashorder.chicang;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.util.Arrays;

import unnamed.ListUtils;
import unnamed.Logger2;

/**
 * 快买快卖 持仓数据项
 */

public class FlashOrderChicangDataItem extends WeiTuoChicangStockList.StockListItem {


    private String[] values = null;
    private int[] valueFlags = null;

    /**
     * Leaves both arrays null, so setValue would throw until setValuesAndColors or the sized
     * constructor allocates them.
     */
    public FlashOrderChicangDataItem() {
    }

    /**
     * setValue writes up to slot 10, so a size of at least 11 is needed for every id to fit.
     */
    public FlashOrderChicangDataItem(int size) {
        values = new String[size];
        valueFlags = new int[size];
    }


    /**
     * 按字段id把值存到对应的位置
     */
    @Override
    public void setValue(int pos, String value, int valueFlag) {
        // Each known id writes one fixed slot and returns; unknown ids are only logged, and the
        // arrays stay unchanged.
        switch (pos) {
            // 股票代码
            case 2103: {
                values[0] = value;
                valueFlags[0] = valueFlag;
                return;
            }

            // 股票名称
            case 2102: {
                values[7] = value;
                valueFlags[7] = valueFlag;
                return;
            }
            // 持仓
            case 2122: {
                values[4] = value;
                valueFlags[4] = valueFlag;
                return;
            }
            // 可用
            case 2125: {
                values[6] = value;
                valueFlags[6] = valueFlag;
                return;
            }
            // 股票市值
            case 2117: {
                values[5] = value;
                valueFlags[5] = valueFlag;
                return;
            }
            // 参考盈利
            case 2109:
            // Both ids land in slot 9, so whichever is set last wins.
            case 2218:{
                values[9] = value;
                valueFlags[9] = valueFlag;
                return;
            }
            // 持仓成本
            case 2124: {
                values[3] = value;
                valueFlags[3] = valueFlag;
                return;

            }
            // 最新价
            case 2121: {
                values[8] = value;
                valueFlags[8] = valueFlag;
                return;
            }
            // 盈亏比例
            case 2110: {
                values[10] = value;
                valueFlags[10] = valueFlag;
                return;
            }
            case 2147: {
                values[1] = value;
                valueFlags[1] = valueFlag;
                return;
            }
            case 3616: {
                values[2] = value;
                valueFlags[2] = valueFlag;
                return;
            }
            // 未知
            default: {
                Logger2.error("FlashOrderChicangDataItem", "setValue: unknow key=" + pos);
                return;
            }
        }
    }

    @Override
    public void setValuesAndColors(String[] strValues, int[] valueFlags) {
        // Null or empty input on either side leaves the item as it was.
        if (ListUtils.getArrayLength((Object[]) strValues) > 0 && ListUtils
                .getIntArrayLength(valueFlags) > 0) {
            int valueSize = strValues.length;
            // The arrays are reallocated to the column count, which drops earlier values. Every
            // mapped slot is at or below its column index (column 18 goes to slot 10), so writes
            // stay in bounds. The flags array passed in must be at least as long as strValues.
            values = new String[valueSize];
            this.valueFlags = new int[valueSize];
            // 按列的位置转换为字段id
            for (int i = 0; i < valueSize; i++) {
                // Example: column 4 becomes id 2124 and then slot 3, and column 9 becomes id 2102
                // and then slot 7; columns 3, 5, 11 and 13 to 17, and any past 18, are skipped.
                switch (i) {
                    case 0: {
                        setValue(2103, strValues[i], valueFlags[i]);
                        break;
                    }

                    case 1: {
                        setValue(2147, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 2: {
                        setValue(3616, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 4: {
                        setValue(2124, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 6: {
                        setValue(2122, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 7: {
                        setValue(2117, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 8: {
                        setValue(2125, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 10: {
                        setValue(2121, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 9: {
                        setValue(2102, strValues[i], valueFlags[i]);
                        break;
                    }

                    case 12: {
                        setValue(2109, strValues[i], valueFlags[i]);
                        break;

                    }
                    case 18: {
                        setValue(2110, strValues[i], valueFlags[i]);
                        break;

                    }
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public String getValue(int i) {
        // Indexes at or past the end, or arrays not yet allocated, give an empty string; a slot
        // that was never filled gives null.
        if (values == null || values.length == 0 || values.length <= i) {
            return "";
        }
        return values[i];
    }

    /**
     * 获取字段的标记，没有时返回-1
     */
    public int getValueFlag(int i) {
        if (valueFlags == null || valueFlags.length == 0 || valueFlags.length <= i) {
            return -1;
        }
        return valueFlags[i];
    }

    public String getStockName() {
        return getValue(7);
    }

    public String getStockCode() {
        return getValue(0);
    }

    @Override
    public String toString() {
        // Prints the slot array, or "null" when no array was allocated.
        return Arrays.toString(values);
    }
}
