/*
 * Draws a trade queue as a grid of four right-aligned columns. Rows fill left to right, and a new
 * row starts after every fourth entry. Each entry is a string pair: the first string is drawn, and
 * the second, parsed as an integer, selects the buy or sell color when above zero and the normal
 * color otherwise. The display mode sets the measured row count and the position where the list is
 * cut with an ellipsis. In show-all mode, setValues recomputes the row count from the data and
 * requests a new layout.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.Vector;

import unnamed.ResourceIds;
import unnamed.UiThreadHelper;

public class Queue extends View {
    /**
     * 显示档位
     */
    public static final int DISPLAY_MODE_SHANGZHENG = 0;
    /**
     * 深证显示档位
     */
    public static final int DISPLAY_MODE_SHENZHENG = 1;
    /**
     * 显示所有档位（展开）
     */
    public static final int DISPLAY_MODE_DISPLAY_ALL = 2;
    /**
     * rowCount sets the measured height through getMinHeight. maxRowCount is the entry position
     * that is replaced by the ellipsis.
     */
    private int rowCount = 13; // 行数
    private int maxRowCount; // 最多显示的数量
    private float rowHeight; // 行高
    private int displayMode = DISPLAY_MODE_SHANGZHENG;// 当前显示的展示方式
    private Vector<String[]> rows = new Vector<String[]>(); // 交易队列的值
    private Paint paint = new Paint(); // 画笔

    private int colorRes; // true: R.color.mmdl_sell_queue_color: false :
                          // R.color.mmdl_buy_queue_color
    public Queue(Context context) {
        this(context, null, 0);
    }

    public Queue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Queue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextSize(getResources().getDimension(
                R.dimen.default_360dp_of_12));
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        // 判断是买单还是卖单
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.ColumnDragableTableStyleable.Queue);
        // Index 2 of the styled attributes selects the sell color; when it is absent, the buy
        // color is used.
        isSellView(a.getBoolean(2, false));
        // 13 rows give (13 - 1) * 4 + 2 = 50, so in the default mode 49 entries are drawn and the
        // 50th slot shows an ellipsis.
        maxRowCount = (rowCount - 1) * 4 + 2;
        rowHeight = getResources().getDimension(R.dimen.default_360dp_of_18);
        a.recycle();
    }

    private int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getPaddingLeft();
        int y = getPaddingTop() + getWordSpaceHeight();
        int rowW = getWidth() - getPaddingLeft() - getPaddingRight();
        int ascent = 0;
        ascent = getTextAscent(paint);
        // Entry column n (1 to 4) is right-aligned at x + col_w * n. Because col_w comes from
        // integer division, the fourth column ends at the right padding edge less the division
        // remainder.
        int col_w = rowW / 4;
        // 数据为空或者长度不够，不需要绘制
        if (rows == null || rows.size() < 1) {
            return;
        }
        int color = 0;
        int normalColor = getThemeColor(R.color.mmdl_view_text_color_normal);
        paint.setColor(getThemeColor(colorRes));
        for (int i = 0; i < rows.size(); i++) {
            int distance = (i) % 4 + 1;
            String drawValue = rows.get(i)[0];
            // 如果数量为0，标准灰色，若不为0，判断买卖单
            int value = 0;
            try {
                // A missing or non-numeric count leaves value at 0, and the entry is drawn in the
                // normal color.
                value = Integer.parseInt(rows.get(i)[1]);
            } catch (Exception e) {
            }
            if (value > 0) {
                color = getThemeColor(colorRes);
                paint.setColor(color);
            } else {
                color = normalColor;
                paint.setColor(color);
            }

            // 当数字显示到最大界限时，终止显示
            if (i == maxRowCount - 1 && displayMode != DISPLAY_MODE_DISPLAY_ALL) {
                paint.setColor(normalColor);
                canvas.drawText("...", x + col_w * distance, y + ascent, paint);
                break;
            }

            canvas.drawText(drawValue, x + col_w * distance, y + ascent, paint);

            // 每四个字的是分隔。
            if (distance == 4) {
                y += rowHeight;
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int minHeight = getMinHeight(rowCount);
        setMeasuredDimension(desiredWidth, minHeight);
    }

    /**
     * 获取字体的offset
     * @param p 画笔
     * @return y轴位移
     */
    private int getTextAscent(Paint p) {
        return (int) -p.getFontMetrics().ascent;
    }

    /**
     * 获取文字像素间隔值
     * @return 像素
     */
    private int getWordSpaceHeight() {
        return (int) getResources().getDimension(R.dimen.default_360dp_of_5);
    }

    /**
     * 设置显示模式
     * @param displayMode 显示模式
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        if (this.displayMode == DISPLAY_MODE_SHENZHENG) {
            rowCount = 6;
            // DISPLAY_MODE_SHENZHENG uses 6 rows and (6 - 1) * 4 + 4 = 24, so 23 entries are drawn
            // followed by an ellipsis.
            maxRowCount = (rowCount - 1) * 4 + 4;
        } else if (this.displayMode == DISPLAY_MODE_SHANGZHENG) {
            rowCount = 13;
            maxRowCount = (rowCount - 1) * 4 + 2;
        } else {
            // DISPLAY_ALL keeps the current rowCount, which setValues later resizes from the data.
            // This method requests no relayout or redraw.
            maxRowCount = (rowCount - 1) * 4 + 2;
        }
    }

    /**
     * 获取最小高度
     * @param row 行数
     * @return 最小高度
     */
    public int getMinHeight(int row) {
        // The cast applies to rowHeight alone, so a fractional height is truncated first. For
        // example, 27.5 px and 13 rows give 27 * 13 = 351, plus padding and spacing.
        return (int) rowHeight * row + getPaddingTop() + getPaddingBottom()
                + getWordSpaceHeight();
    }
    /**
     * 是否使用卖盘色标（R.color.mmdl_sell_queue_color）
     * @param isSell true ：是 false : 否
     */
    public void isSellView(boolean isSell) {
        if (isSell) {
            colorRes = R.color.mmdl_sell_queue_color;
        } else {
            colorRes = R.color.mmdl_buy_queue_color;
        }
    }
    /**
     * 外部调用设置数据
     * @param v 委卖或委买数据
     */
    public void setValues(Vector<String[]> v) {
        // The vector is kept by reference and read again on every draw.
        rows = v;
        // 展开委卖、委买并且不为空时，增大显示行数
        if (displayMode == DISPLAY_MODE_DISPLAY_ALL && v != null) {
            // This is the ceiling of size / 4: 10 entries give 2 + 1 = 3 rows, and 8 entries give
            // 2.
            rowCount = v.size() / 4 + (v.size() % 4 == 0 ? 0 : 1);
            // requestLayout is posted to the UI thread so that onMeasure picks up the new
            // rowCount. The other modes keep their height and only redraw.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        } else {
            postInvalidate();
        }
    }
}
