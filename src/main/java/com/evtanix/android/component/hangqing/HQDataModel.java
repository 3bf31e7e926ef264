/*
 * Holds one quote table as row-by-id arrays, with totalSize and startRow alongside.
 * parseStuffTableStruct copies one column per requested id from a StuffTableStruct. getValueById
 * and getColorById find the id's column by linear search and return "--" or 0 for a missing row or
 * an unknown id.
 */
package com.evtanix.android.component.hangqing;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * 根据不同分类的行情数据转换成的数据模型
 */
public class HQDataModel implements Serializable {
    public static final long serialVersionUID = 21455356667888L;
    public int rows; // 行数, 当前组件的数据行数(不是总行数)
    public int cols; // 列数
    /**
     * 按[行序号][列序号]存放数据
     */
    public String[][] values;
    /**
     * Same shape as values. It holds the raw color ints, and getColorById makes them opaque.
     */
    public int[][] colors;
    public int[] ids;// 和values colors数组的第二维一一对应

    public int startRow;
    /**
     * Read from table object 34056 when it is an Integer, otherwise 0. GuzhiPage uses it to size
     * groups and rows.
     */
    public int totalSize;

    /**
     * 通过ID名从table中取相应的String
     */
    public String getValueById(int row, int id) {
        if (rows <= 0 || cols <= 0 || row < 0 || row >= rows) { // 本Component中无数据
            return "--";
        }
        int idindex = -1; // 在ID数组中对应的index
        // Linear search where the first matching id wins, so duplicate ids always resolve to the
        // earlier column.
        for (int i = 0; i < this.ids.length; i++) {
            if (this.ids[i] == id) {
                idindex = i;
                break;
            }
        }
        if (idindex != -1) // 找到了
            return this.values[row][idindex];
        return "--"; // 如果没找到，也返回"--"
    }

    public int getColorById(int row, int id) {
        if (rows <= 0 || cols <= 0 || row < 0 || row >= rows) {  // 本Component中无数据
            return 0;
        }
        int idindex = -1;
        for (int i = 0; i < this.ids.length; i++) {
            if (this.ids[i] == id) {
                idindex = i;
                break;
            }
        }
        if (idindex != -1)  // 找到了
            return 0xFF000000 | this.colors[row][idindex];
        return 0;        // 如果没找到，也返回0
    }

    public static HQDataModel parseStuffTableStruct(StuffTableStruct ts, int[] ids) {
        if (ts == null || ids == null) {
            return null;
        }
        int rows = ts.getRowCount();
        int cols = ts.getColumnCount();

        String[][] values = null;
        int colors[][] = null;

        // The second dimension is ids.length, not cols, which keeps it aligned with ids.
        values = (String[][]) Array.newInstance(String.class, rows, ids.length);
        colors = (int[][]) Array.newInstance(int.class, rows, ids.length);

        for (int i = 0; i < ids.length; ++i) {

            int id = ids[i];

            String[] rearray = ts.getStringRow(id);
            int[] carray = ts.getIntRow(id);
            // If either row array is missing, that column stays null in values and 0 in colors, so
            // getValueById can return null for it.
            if (rearray != null && carray != null) {
                for (int j = 0; j < rows; j++) {
                    values[j][i] = rearray[j];
                    colors[j][i] = carray[j];
                }
            }
        }
        HQDataModel model = new HQDataModel();
        model.rows = rows;
        model.cols = cols;
        model.values = values;
        model.colors = colors;
        model.ids = ids;
        Object object = ts.getObjectValue(34056);
        model.totalSize = object instanceof Integer ? (Integer) object : 0;
        object = ts.getObjectValue(34055);
        model.startRow = object instanceof Integer ? (Integer) object : 0;

        return model;
    }
}
