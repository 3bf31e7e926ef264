/*
 * Draws a five-level order book table as a custom view: rows of text cells with per-cell colors,
 * optionally on a gradient rounded background for the sell or buy side. Cells come either from
 * TableData's placeholder labels, chosen by the sell and buy mode flags, or from a delimited
 * string parsed by setTableContent. After content changes and before every draw, fitColumns sizes
 * columns to their widest text, spreads spare width evenly and shrinks the shared text paint until
 * the columns fit. onLayout must run first so contentWidth and contentHeight are non-zero;
 * measurement reuses the column widths and row height left by the last fit.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.lang.reflect.Array;

import unnamed.PageLifecycle;
import unnamed.ResourceIds;
import unnamed.ColorMapper;
import unnamed.NetworkUtils2;

/**
 * 五档 表格组件
 *
 */
public class FiveGearsTable extends View implements PageLifecycle {

    /**
     * The first column holds the level label and the other two start as placeholders; TableData
     * points at these arrays directly, and parseData builds new arrays rather than writing into
     * them.
     */
    private static final String[][] sellLabels = { { "卖①", "--", "--" } ,{ "卖②", "--", "--" },{ "卖③", "--", "--" }, { "卖④", "--", "--" }, { "卖⑤", "--", "--" } };// 五档卖出的静态内容
    private static final String[][] buyLabels = { { "买①", "--", "--" }, { "买②", "--", "--" }, { "买③", "--", "--" }, { "买④", "--", "--" }, { "买⑤", "--", "--" }  };// 五档买入的静态内容
    private static final String[][] emptyLabels = { { "--", "--", "--" }, { "--", "--", "--" }, { "--", "--", "--" }, { "--", "--", "--" }, { "--", "--", "--" }  };// 空的内容
    /**
     * Same five-by-three shape as the label tables, so getColor stays inside it whichever labels
     * are loaded.
     */
    private static final int[][] emptyColors = { { Color.BLACK, Color.BLACK, Color.BLACK }, { Color.BLACK, Color.BLACK, Color.BLACK }, { Color.BLACK, Color.BLACK, Color.BLACK }, { Color.BLACK, Color.BLACK, Color.BLACK }, { Color.BLACK, Color.BLACK, Color.BLACK }  };// 空的颜色定义
    /**
     * Used both as the corner radius of the background and as the width of the strip that squares
     * off one side.
     */
    private static int cornerRadius = 12;
    private TableData data;                 // 表格内容 文本和颜色的数据结构
    private Paint textPaint = null;         // 背景画笔
    private Paint cellPaint = null;         // 文本画笔
    private Paint borderPaint = null;       // 边框画笔
    private boolean sellMode = false;       // 是否为卖方模式 true 为卖出 false 无背景
    private boolean buyMode = false;        // 是否为买方模式 true 为买入 false 无背景
    private int contentWidth = 0;           // 表格宽度
    private int contentHeight = 0;          // 表格高度
    /**
     * Starts at 0 and only grows in updateMetrics; drawCells may also stretch it to fill the
     * content height, and getMinContentHeight then uses that stretched value.
     */
    int rowHeight = 0;                      // 表格行高
    int charWidth = 0;                      // X 字母的宽度+doublePadding
    int padding = 2;                        // 文本左右的padding
    /**
     * Computed once at construction; changing padding later does not update it.
     */
    int doublePadding = padding * 2;
    int topOffset = 10;                       // 文本上下的padding  上下的padding是一样的，所以只需要一个参数topOffset即可
    /**
     * Also fixed at construction; added to the font height in updateMetrics to give the minimum
     * row height.
     */
    int verticalPadding = topOffset * 2;
    int gap = 1;                            // 单元格之间水平方向和垂直方向的间隔
    /**
     * Null until the first computeColumnWidths call; measureWidth reports 0 while it is null.
     */
    int[] columnWidths;                     // 各列宽度数组
    int columnsTotalWidth = 0;             // 各列总的宽度
    private boolean showDivider = false;    // 显示分割线 只是在左侧显示
    private int textColor = Color.WHITE;    // 背景画笔颜色

    public static final int ALIGN_LEFT = 0; // 左对齐
    public static final int ALIGN_CENTER = 1; // 居中对齐
    public static final int ALIGN_RIGHT = 2; // 右对齐

    /**
     * 构造函数
     */
    public FiveGearsTable(Context context) {
        super(context);
        initPaints();
    }

    /**
     * 带参构造
     */
    public FiveGearsTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each flag must be read before initPaints, because TableData's constructor picks the
        // sell, buy or empty labels from sellMode and buyMode, and textColor becomes the
        // background paint color.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.FiveGearsTable);
        showDivider = ta.getBoolean(3, false);
        textColor = ta.getColor(0, Color.BLACK);
        sellMode = ta.getBoolean(2, false);// 卖方模式
        buyMode = ta.getBoolean(4, false);// 买方模式
        ta.recycle();
        initPaints();
    }

    /**
     * Unlike the two-argument constructor, this one reads no attributes, so both modes stay false,
     * the labels are the empty placeholders and the background paint stays white.
     */
    public FiveGearsTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 初始化页面资源
     */
    private void initPaints() {
        // TableData is created first so its placeholder labels exist; updateMetrics at the end
        // needs cellPaint's text size to derive charWidth and rowHeight.
        data = new TableData();
        cellPaint = new Paint();
        cellPaint.setAntiAlias(true);
        cellPaint.setTextSize(getResources().getDimension(R.dimen.font_small));// 文本大小设置
        cellPaint.setColor(Color.WHITE);
        // Takes textColor; drawBackground skips the gradient when this is black, which is the
        // two-argument constructor's default when the attribute is absent.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(16);
        textPaint.setColor(textColor);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(gap);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xff333333);

        setHorizontalFadingEdgeEnabled(true);// 设置该View沿着边缘显示阴影
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(5);

        updateMetrics();
    }

    /**
     * 设置表格内容，格式为：行数(16进制)\n列数(16进制)\n，之后每个单元格为 文本\n颜色(16进制)\t
     */
    public void setTableContent(String content) {
        // A null string leaves the current content untouched; the text size is reset before
        // fitting so shrinking restarts from the standard small font rather than from a size left
        // by an earlier fit.
        if (content != null) {
            parseData(content);
            cellPaint.setTextSize(getResources().getDimension(R.dimen.font_small));
            fitColumns();
            invalidateTable();
        }
    }

    /**
     * 绘制操作
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while either grid is null; fitColumns runs on every draw so widths
        // follow the current content size.
        if (data.cells == null || data.cellColors == null) {
            return;
        }
        fitColumns();
        drawBackground(canvas);
        drawCells(canvas);
    }

    /**
     * 绘制数据
     */
    void drawCells(Canvas canvas) {
        int y = 1;
        int ascentOffset = -(int) cellPaint.ascent();
        // Stretches rows to fill the view when they would leave space, e.g. 5 rows, rowHeight 30,
        // gap 1, contentHeight 200: 5 * 31 = 155 < 200, so rowHeight becomes 200 / 5 - 1 = 39 and
        // the field keeps that value.
        if (data.getRowCount() * (rowHeight + gap) < contentHeight) {
            rowHeight = contentHeight / data.getRowCount() - gap;
        }
        for (int i = 0; i < data.getRowCount(); i++) {
            int x = padding + gap;
            // The baseline sits one ascent below the row top plus topOffset and gap, so the glyph
            // tops land topOffset below the row edge.
            int yText = y + topOffset + gap;
            for (int j = 0; j < data.getColumnCount(); j++) {
                int color = data.getColor(j, i);
                String text = data.getText(j, i);
                // Column 0 is left-aligned; every other column is right-aligned so its text ends
                // at the column's right edge.
                int textAlign = j == 0 ? ALIGN_LEFT : ALIGN_RIGHT;
                int xText = alignX(x, j, cellPaint, textAlign);
                cellPaint.setColor(color);
                if (text != null) {
                    canvas.drawText(text, xText, yText + ascentOffset, cellPaint);
                }
                // Once the next cell would start at or past the content width the rest of the row
                // is skipped; rows likewise stop once y passes contentHeight.
                x += columnWidths[j] + gap;
                if (x > contentWidth || x == contentWidth) {
                    break;
                }
            }
            y += rowHeight + gap;
            if (y > contentHeight) {
                break;
            }
        }
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        // The gradient is drawn only for a non-black background color with a sell or buy mode set;
        // sell takes precedence if both are set.
        if (textPaint.getColor() != Color.BLACK) {
            int topY = cornerRadius;
            if (sellMode || buyMode) {
                Shader shader = null;
                if (sellMode) {
                    // Sell runs dark at the top left to light at the bottom right; buy runs light
                    // at the bottom left to dark at the top right.
                    shader = new LinearGradient(0, 0, contentWidth, contentHeight, 0xff8e8e8e, 0xffc1c1c1, Shader.TileMode.CLAMP);// 卖出模式
                } else if (buyMode) {
                    shader = new LinearGradient(0, contentHeight, contentWidth, 0, 0xffc1c1c1, 0xff8e8e8e, Shader.TileMode.CLAMP);// 买入模式
                }
                textPaint.setShader(shader);
                canvas.drawRoundRect(new RectF(0, 0, contentWidth, contentHeight), topY, topY, textPaint);

                // A plain rectangle cornerRadius wide painted over one side hides those two
                // rounded corners, leaving rounding only on the opposite side.
                if (sellMode) {
                    // 右侧的两个圆角设置成直角
                    canvas.drawRect(contentWidth - topY, 0, contentWidth, contentHeight, textPaint);
                } else if (buyMode) {
                    // 左侧的两个圆角设置成直角
                    canvas.drawRect(0, 0, topY, contentHeight, textPaint);
                }
            }
        }
        // 显示分割线
        if (showDivider) {
            // Drawn at the left padding edge whether or not a background was painted.
            canvas.drawLine(getPaddingLeft(), 0, getPaddingLeft(), contentHeight, borderPaint);
        }
    }

    /**
     * 文本对齐方式
     */
    int alignX(int x, int col, Paint paint, int align) {
        // Sets the paint's alignment as a side effect, so the returned x must be drawn with the
        // same paint; LEFT returns x unchanged.
        switch (align) {
        case ALIGN_LEFT:
            paint.setTextAlign(Paint.Align.LEFT);
            break;
        case ALIGN_CENTER:
            paint.setTextAlign(Paint.Align.CENTER);
            // Offsets by half the column width plus gap, less gap and padding, from the cell's
            // left x.
            x += (columnWidths[col] + gap) / 2 - (gap + padding);
            break;
        case ALIGN_RIGHT:
            paint.setTextAlign(Paint.Align.RIGHT);
            // Anchors the text end inside the column's right edge, e.g. x 3, width 40, gap 1,
            // padding 2 gives 3 + 40 - 3 = 40.
            x += columnWidths[col] - (gap + padding);
            break;
        }
        return x;
    }

    /**
     * 布局view
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both stay 0 until the first layout, which keeps fitColumns from shrinking the font and
        // drawCells from stretching rows.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 更新度量
     */
    void updateMetrics() {
        charWidth = doublePadding + mesureFontWidth(cellPaint, "X");
        // rowHeight never shrinks here: after fitColumns lowers the font, the taller row from the
        // larger font is kept.
        rowHeight = Math.max(NetworkUtils2.getFontHeight(cellPaint) + verticalPadding, rowHeight);
    }

    /**
     * 计算文本的宽度
     */
    public static final int mesureFontWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * 计算列的宽度
     */
    private void computeColumnWidths() {
        int columnCount = data.getColumnCount();
        int rowCount = data.getRowCount();
        // Each column starts at 0 and grows to its widest text plus doublePadding; null cells add
        // nothing.
        columnWidths = new int[columnCount];
        for (int col = 0; col < columnCount; col++) {
            for (int row = 0; row < rowCount; row++) {
                String sValue = data.getText(col, row);
                if (sValue != null) {
                    int width = mesureFontWidth(cellPaint, sValue.toString
                            ()) + doublePadding;
                    if (width > columnWidths[col]) {
                        columnWidths[col] = width;
                    }
                }
            }
        }
        columnsTotalWidth = 0;
        for (int i = 0; i < columnWidths.length; i++) {
            columnsTotalWidth += columnWidths[i] + gap;
        }
        // Spare width is split with integer division, e.g. contentWidth 300 and widths 50, 60, 70
        // with gap 1 total 183, so each column gains 117 / 3 = 39; the remainder is not assigned,
        // though the total is recorded as contentWidth.
        if (columnsTotalWidth < contentWidth) {
            // 如果计算出的所有列汇总的宽度小于可显示宽度，则平均分配
            int singleWidth = (contentWidth - columnsTotalWidth) / columnCount;
            for (int i = 0; i < columnWidths.length; i++) {
                columnWidths[i] += singleWidth;
            }
            columnsTotalWidth = contentWidth;
        }
    }

    /**
     * 适应屏幕
     */
    protected void fitColumns() {
        computeColumnWidths();
        // Shrinks the font 1px at a time until all the columns fit or the font cannot shrink
        // further. Nothing is done while contentWidth is 0, which is the case before layout.
        while (columnsTotalWidth > contentWidth && contentWidth > 0 && cellPaint.getTextSize() >= 1) {
            cellPaint.setTextSize(cellPaint.getTextSize() - 1);
            updateMetrics();
            computeColumnWidths();
        }
    }

    /**
     * 重绘表格
     */
    public void invalidateTable() {
        invalidate();
    }

    /**
     * Ignores its argument and returns 0.
     */
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * The only lifecycle callback here with behavior: entering the page resets the table to its
     * static labels.
     */
    @Override
    public void onActivity() {
        clear();
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * 清楚 ,恢复默认的 五档 静态内容
     */
    public void clear() {
        // Reloads the current mode's placeholder labels with black text, then refits from the
        // standard small font and redraws.
        data.loadData();
        cellPaint.setTextSize(getResources().getDimension(R.dimen.font_small));
        fitColumns();
        invalidateTable();
    }

    /**
     * 解析数据
     */
    private void parseData(String originText) {
        String[] values = { "", "", "", "" };
        int[] valuesColors = { -1, -1, -1, -1 };
        if (originText != null && originText.length() > 2) {
            int beginIndex = 0;
            int endIndex = 0;

            endIndex = originText.indexOf("\n", beginIndex);
            int headRowNum = 0;
            int headColNum = 0;
            if (endIndex > 0) {
                String s = originText.substring(beginIndex, endIndex).trim();
                try {
                    headRowNum = Integer.parseInt(s, 16);// 设置行
                } catch (Exception e) {
                }
                beginIndex = endIndex + 1;
            }
            endIndex = originText.indexOf("\n", beginIndex);
            if (endIndex > 0) {
                String s = originText.substring(beginIndex, endIndex).trim();
                try {
                    headColNum = Integer.parseInt(s, 16);// 设置列
                } catch (Exception e) {
                }
                beginIndex = endIndex + 1;
            }
            int maxRow = 50;
            int minRow = 0;
            // Counts outside 1 to 50, including unparsable ones left at 0, leave the current data
            // unchanged.
            if (headRowNum > minRow && headColNum > minRow && headRowNum <= maxRow && headColNum <= maxRow) {
                int lg = headRowNum * headColNum;
                int[] l_arr = new int[] { headRowNum, headColNum };
                String[][] cells = (String[][]) Array.newInstance(String.class, l_arr);
                int[] color_arr = new int[] { headRowNum, headColNum };
                int[][] cellColors = (int[][]) Array.newInstance(int.class, color_arr);

                int currVal = 0;
                String val;
                // k walks the cells in row-major order: with 3 columns, k = 4 gives row 1, column
                // 1.
                for (int i = 0, k = 0, j = 0; k < lg; k++) {
                    j = k % headColNum;// 求列
                    i = k / headColNum;// 求行
                    endIndex = originText.indexOf("\n", beginIndex);
                    // A missing text leaves the cell null, which drawCells skips; the literal text
                    // null is shown as a blank.
                    if (endIndex > 0) {
                        val = originText.substring(beginIndex, endIndex).trim();
                        if (val != null) {
                            if ("null".equals(val)) {
                                val = " ";
                            }
                            cells[i][j] = val;
                            beginIndex = endIndex + 1;
                        }
                    }
                    endIndex = originText.indexOf("\t", beginIndex);
                    if (endIndex > 0) {
                        val = originText.substring(beginIndex, endIndex).trim();
                        // An unparsable color leaves the cell at 0 while the scan still moves past
                        // the tab; parsed values go through ColorMapper before storage.
                        try {
                            currVal = Integer.parseInt(val, 16);
                            cellColors[i][j] = ColorMapper.mapColor(currVal);
                        } catch (Exception e) {
                        }
                        beginIndex = endIndex + 1;
                    }
                }
                data.cells = cells;
                data.cellColors = cellColors;
                // The new arrays have exactly headRowNum rows of headColNum columns, so the counts
                // match the parsed header.
                data.columnCount = cells[0].length;
                data.rowCount = cells.length;
                if (data.cells != null && data.cells.length > 0 && data.cells[0] != null) {
                    data.rowCount = data.cells.length;
                    data.columnCount = data.cells[0].length;
                }
            }
        }
    }

    /**
     * 数据模型
     */
    class TableData {
        /**
         * Indexed by row then column, as are cells, while the getters take the column first.
         */
        private int[][] cellColors;
        String[][] cells; // 表格的静态内容： 提示语  卖① 卖② 价格 数量 等随着数据的改变而改变   第一列

        int rowCount; // 行数
        int columnCount; // 列数

        public TableData() {
            loadData();
        }

        /**
         * 加载数据
         */
        private void loadData() {
            // Sell wins when both flags are set; each mode shares the all-black color grid.
            if (sellMode) {
                cells = sellLabels;
            } else {
                if (buyMode) {
                    cells = buyLabels;
                } else {
                    cells = emptyLabels;
                }
            }
            cellColors = emptyColors;
            rowCount = cells.length;
            columnCount = cells[0].length;
        }

        public int getColor(int col, int row) {
            // Out-of-range positions give white here and null from getText, which drawCells treats
            // as nothing to draw.
            if (row >= 0 && row < rowCount && col >= 0 && col < columnCount) {
                return cellColors[row][col];
            }
            return Color.WHITE;
        }

        public String getText(int col, int row) {
            if (row >= 0 && row < rowCount && col >= 0 && col < columnCount) {
                return cells[row][col];
            }
            return null;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getColumnCount() {
            return columnCount;
        }

    }

    /**
     * 测量表格的view的宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;

        // An exact spec is used as given; otherwise the size comes from the fitted column widths
        // or the row layout.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = measureWidth(widthSize);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = measureHeight(heightSize);
        }

        // When the computed height equals the spec size, sizing falls back to View's default
        // handling of both specs and the computed width is not applied.
        if (height == heightSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    public int measureWidth(int i) {
        int totalWidth = 0;
        if (columnWidths != null) {
            // One gap before each column plus one after the last, e.g. three columns of 40 with
            // gap 1 and no padding give 124.
            totalWidth = getPaddingLeft() + getPaddingRight() + gap * (columnWidths.length + 1);
            for (int j = 0; j < columnWidths.length; j++) {
                totalWidth += columnWidths[j];
            }
        }
        return totalWidth;
    }

    public int measureHeight(int i) {
        int height = getMinContentHeight();
        return height;
    }

    /**
     * 最小内容高度
     */
    protected int getMinContentHeight() {
        // E.g. five rows of height 30 with gap 1: 5 * 31 + 1 = 156.
        int totalHeight = data.getRowCount() * (rowHeight + gap) + gap;
        return totalHeight;
    }
}
