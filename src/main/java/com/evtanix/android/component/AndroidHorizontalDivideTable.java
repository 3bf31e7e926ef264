/*
 * Builds a ten-row table from a StuffTableStruct and draws one extra horizontal line through its
 * middle. receive copies twenty struct rows, chosen by dataIds, into a values/colours grid and
 * stores it with the struct's headers. It then reads the stored grid back, flattens it row by row,
 * and repacks it into ten rows of three cells: a fixed row title followed by two consecutive
 * values. receive does nothing until initTableData has set dataIds. request queues a middleware
 * request under a request id obtained for this view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.view.AndroidSelfDrawTable;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.RequestIdHelper;

/**
 * 带有分隔线的横向序列表
 *
 */
public class AndroidHorizontalDivideTable extends AndroidSelfDrawTable implements PageLifecycle, DataReceiver {
    public static final int DIVIDE_LINE_COLOR = 0xff4D4D4D;
    /**
     * One paint is reused for the middle line; drawDivideLine resets its width and colour on every
     * draw, so changes made elsewhere do not last.
     */
    Paint linePaint = new Paint();

    public AndroidHorizontalDivideTable(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public AndroidHorizontalDivideTable(Context paramContext, AttributeSet attrs, int defStyle) {
        super(paramContext, attrs, defStyle);
    }

    public AndroidHorizontalDivideTable(Context paramContext) {
        super(paramContext);
    }


    @Override
    public void initTableData() {
        super.initTableData();
        // Twenty struct row ids, consumed in pairs: after the repack in receive, table row i shows
        // the values fetched for dataIds[2i] and dataIds[2i+1], so row 0 gets ids 156 and 157. The
        // number of table rows is dataIds.length / 2.
        dataIds = new int[]{
                156, 157, 152, 153,
                34, 35, 32, 33, 30, 31,
                24, 25, 26, 27, 28, 29,
                150, 151, 154, 155};
        // Column 0 labels, top to bottom: sell levels five to one, then buy levels one to five.
        rowTitles = new String[]{"卖⑤", "卖④", "卖③", "卖②", "卖①", "买①", "买②", "买③", "买④", "买⑤"};
    }

    @Override
    public void receive(DataStruct paramDataStruct) {
        if (paramDataStruct != null && (paramDataStruct instanceof StuffTableStruct) && dataIds != null) {
            StuffTableStruct localStuffTableStruct = (StuffTableStruct) paramDataStruct;

            int len = dataIds.length;
            int row = localStuffTableStruct.getRowCount();
            // The grid is indexed [struct row][position in dataIds], so each dataIds entry becomes
            // one column.
            int[][] colors = new int[row][len];
            String[][] values = new String[row][len];
            String[] columnNames = localStuffTableStruct.getHeaders();
            for (int col = 0; col < len && col < dataIds.length; col++) {
                int inxOfSTS = dataIds[col];
                String[] values_temp = localStuffTableStruct.getStringRow(inxOfSTS);
                int[] colors_temp = localStuffTableStruct.getIntRow(inxOfSTS);
                // A missing id leaves its column as null strings and zero colours; the copy does
                // not stop.
                if (values_temp == null || colors_temp == null) {
                    continue;
                }
                for (int r = 0; r < row; r++) {
                    values[r][col] = values_temp[r];
                    colors[r][col] = colors_temp[r];
                }

            }
            // This setValues call is interim: the grid is read back through getValues and
            // getColors below and replaced by the three-column layout.
            setValues(values, colors);

            setColumnNames(columnNames);
        } else {
            return;
        }

        // Twenty ids give ten table rows, each with one title cell and two value cells.
        int horizontalDivideLineTableRows = dataIds.length / 2;
        int divideLineTableColunm = 3;
        String[][] temp = new String[horizontalDivideLineTableRows][divideLineTableColunm];
        int[][] tempColors = new int[horizontalDivideLineTableRows][divideLineTableColunm];

        Integer[][] temp2 = null;
        List<?> listVal = null;
        List<?> listCol = null;
        // The repack runs only when the stored grids are non-empty; otherwise the interim grid
        // stays in place.
        if (getColors().length > 0 && getValues().length > 0) {
            int[] colorsLength = new int[2];
            colorsLength[0] = getColors().length;// 行数
            colorsLength[1] = getColors()[0].length;// 列数
            // The int colours are boxed into an Integer[rows][cols] array, so the same Object[][]
            // flattener serves both values and colours.
            temp2 = (Integer[][]) Array.newInstance(Integer.class, colorsLength);

            for (int i = 0; i < temp2.length; i++) {
                for (int j = 0; j < temp2[i].length; j++) {
                    temp2[i][j] = getColors()[i][j];
                }
            }

            // 将二维数组转换成一维的
            listVal = toList(getValues());
            listCol = toList(temp2);
            // index walks the flattened lists in row-major order up to 20, so the struct must
            // supply at least one full row of twenty cells. When it has more rows, only the first
            // is used: with 2 rows the list holds 40 entries and entries 20 to 39 are never read.
            int index = 0;

            for (int i = 0; i < horizontalDivideLineTableRows; i++) {
                for (int k = 0; k < divideLineTableColunm; k++) {
                    if (k == 0) {
                        // 第一列显示 买X 卖X
                        if (rowTitles != null && i < rowTitles.length) {
                            temp[i][k] = rowTitles[i];
                        } else {
                            // 未获取到文字的情况显示空
                            temp[i][k] = "";
                        }
                        // Title cells are always white, whatever the data colours are.
                        tempColors[i][k] = Color.WHITE;
                    } else {
                        temp[i][k] = (String) listVal.get(index);
                        tempColors[i][k] = (Integer) listCol.get(index);
                        index++;
                    }
                }
            }
            // Replaces the interim grid with the 10 x 3 layout; the column names set above stay as
            // the struct gave them.
            setValues(temp, tempColors);
        }
    }

    /**
     * Flattens row by row into a new list; rows may differ in length, and null cells are kept as
     * entries.
     */
    private List<?> toList(Object[][] object) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < object.length; i++) {
            for (int j = 0; j < object[i].length; j++) {
                list.add(object[i][j]);
            }
        }
        return list;
    }

    @Override
    public void request() {
        int reqId = -1;
        try {
            reqId = RequestIdHelper.getRequestId(this);
        } catch (QueueFullException e) {
            // If no request id can be obtained, the failure is only logged and the request below
            // is still sent with id -1.
            Logger2.logException(e);
        }
        // The page/type pair and the stock code parameter are fixed, so every request asks for
        // that one code.
        MiddlewareProxy.addRequestToBuffer(2205, 1211, reqId, "stockcode=" + "600000");
    }

    /**
     * Returns 0 whatever the message.
     */
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The page lifecycle and lock callbacks below are empty, so the table keeps no state across
     * foreground, background or removal.
     */
    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * The base dividers are drawn first, then one thin grey line is drawn across the table at the
     * middle row boundary.
     */
    @Override
    public void drawDivideLine(Canvas canvas, int lineHeight, int columnWidth, int tableWidth) {
        super.drawDivideLine(canvas, lineHeight, columnWidth, tableWidth);
        float orginalLinePaintWidth = tablePaint.getStrokeWidth();
        // The line starts just right of the table border stroke: a 2-pixel stroke gives xStart 3.
        float xStart = orginalLinePaintWidth + 1;
        // 构建Paint
        linePaint.setStrokeWidth(0.5f);
        linePaint.setARGB(Color.alpha(DIVIDE_LINE_COLOR), Color.red(DIVIDE_LINE_COLOR),
                Color.green(DIVIDE_LINE_COLOR), Color.blue(DIVIDE_LINE_COLOR));

        // 分隔线画在表格中间一行的下方
        float yStart = (isColumnNamesUse ? dividerWidth + lineHeight : 0) + (rowCount / 2) * (dividerWidth + rowHeight)
                - dividerWidth - 1;
        // y is the header height (dividerWidth + lineHeight when column names show, else 0), plus
        // half the rows, minus one divider and one pixel. With dividerWidth 1, lineHeight 30,
        // rowCount 10 and rowHeight 40, y = 31 + 5 * 41 - 2 = 234. rowCount / 2 is integer
        // division, so 11 rows also put the line after row 5. Equal start and end y make the line
        // horizontal.
        float yEnd = yStart;
        canvas.drawLine(xStart, yStart, tableWidth, yEnd, linePaint);

    }

}
