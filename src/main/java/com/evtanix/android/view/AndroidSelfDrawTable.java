/*
 * Draws a table of strings straight onto the canvas. setValues and setColumnNames store data and
 * invalidate. onDraw sizes equal columns from the widest row and equal row heights from the view
 * height, draws each row centred in its cells, then the dividers. drawDivideLine walks down with
 * the rowHeight that onDraw last stored.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A table that draws itself: an optional row of column names, then {@code rowCount} rows of
 * values in their colours, in equal columns, with divider lines between rows.
 */
public class AndroidSelfDrawTable extends View {
    protected int[] dataIds;
    protected String[] rowTitles;
    protected final Paint tablePaint = new Paint();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean isColumnNamesUse;
    protected int dividerWidth = 1;
    protected int rowCount;
    protected int rowHeight;
    private String[][] values = new String[0][];
    private int[][] colors = new int[0][];
    private String[] columnNames;

    public AndroidSelfDrawTable(Context context) {
        this(context, null);
    }

    public AndroidSelfDrawTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AndroidSelfDrawTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tablePaint.setColor(Color.GRAY);
        tablePaint.setStrokeWidth(dividerWidth);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and constructor body.
        initTableData();
    }

    /** Subclasses set their data ids and row titles here. */
    public void initTableData() {
    }

    public void setValues(String[][] values, int[][] colors) {
        this.values = values == null ? new String[0][] : values;
        this.colors = colors == null ? new int[0][] : colors;
        // The row count follows the values array; a null array becomes empty and draws nothing
        // unless column names are set.
        rowCount = this.values.length;
        invalidate();
    }

    public String[][] getValues() {
        return values;
    }

    public int[][] getColors() {
        return colors;
    }

    public void setColumnNames(String[] names) {
        columnNames = names;
        isColumnNamesUse = names != null && names.length > 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The column count is the longest of the title row and all value rows, so a shorter row
        // leaves its right-hand cells empty.
        int columns = isColumnNamesUse ? columnNames.length : 0;
        for (String[] row : values) {
            columns = Math.max(columns, row == null ? 0 : row.length);
        }
        if (columns == 0) {
            return;
        }
        int lines = rowCount + (isColumnNamesUse ? 1 : 0);
        int tableWidth = getWidth();
        int columnWidth = tableWidth / columns;
        // Each line (title and value rows) gets an equal share of the height left after one
        // divider per line. For example, height 100, divider 1, three rows and a title gives (100
        // - 4) / 4 = 24 px, and the result is never below 1.
        rowHeight = Math.max(1, (getHeight() - dividerWidth * lines) / Math.max(1, lines));
        int lineHeight = rowHeight;
        float y = 0;
        if (isColumnNamesUse) {
            drawRow(canvas, columnNames, null, y, columnWidth, lineHeight);
            y += lineHeight + dividerWidth;
        }
        for (int r = 0; r < rowCount; r++) {
            drawRow(canvas, values[r], r < colors.length ? colors[r] : null, y, columnWidth, rowHeight);
            y += rowHeight + dividerWidth;
        }
        drawDivideLine(canvas, lineHeight, columnWidth, tableWidth);
    }

    private void drawRow(Canvas canvas, String[] cells, int[] cellColors, float top, int columnWidth, int height) {
        if (cells == null) {
            return;
        }
        // ascent is negative, so this puts the text's vertical middle at the middle of the row.
        float baseline = top + (height - textPaint.ascent() - textPaint.descent()) / 2;
        for (int c = 0; c < cells.length; c++) {
            if (cells[c] == null) {
                continue;
            }
            textPaint.setColor(cellColors != null && c < cellColors.length ? cellColors[c] : Color.BLACK);
            // Centres the text in its column; for example, column width 100 and text 40 wide gives
            // x = c * 100 + 30.
            float x = c * columnWidth + (columnWidth - textPaint.measureText(cells[c])) / 2;
            canvas.drawText(cells[c], x, baseline, textPaint);
        }
    }

    /** Draws the lines under the title row and between the value rows. */
    public void drawDivideLine(Canvas canvas, int lineHeight, int columnWidth, int tableWidth) {
        // Without a title row, starting one divider above the top puts the first line at
        // rowHeight, right under the first value row.
        float y = isColumnNamesUse ? lineHeight : -dividerWidth;
        if (isColumnNamesUse) {
            canvas.drawLine(0, y, tableWidth, y, tablePaint);
        }
        for (int r = 0; r < rowCount; r++) {
            y += dividerWidth + rowHeight;
            canvas.drawLine(0, y, tableWidth, y, tablePaint);
        }
    }
}
