/*
 * Lays out a fixed three-column grid: onMeasure sets the column width and onDraw uses it. The top
 * row holds a label, a value that shrinks to fit its column, and a volume that is shortened with 万
 * when it is too long. The bottom row holds two more values under the middle and right columns.
 * Texts 1 to 4 are colored through the futures color transform, while fixed colors come from the
 * theme.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DisplayConfig;
import unnamed.StringUtils2;

/**
 * Draws a two-row trade detail block. Texts and colors come from setValueAndDraw and need at least
 * 5 entries each; onDraw reads indexes 0 to 4 without length checks and draws no text before data
 * is set.
 */
public class QhCJMXTextView extends View {
    // 当前显示的字符串列表
    private String[] texts;
    private int[] colors;// 字体颜色列表
    private int lineGap; // 行距
    private int columnWidth;// 列宽
    private int marginLeft; // 左边距
    private int marginRight; // 右边距
    private int marginTop; // 上边距
    private int marginBottom; // 下边距
    private int smallTextSize; // 上面行字符大小
    private int largeTextSize; // 下面行字符大小
    private Paint paint; // 画笔
    /**
     * Scratch coordinates that onDraw recomputes on each pass; they carry nothing from one draw to
     * the next.
     */
    private float textX;
    private float textY;
    private float rectLeft;
    private float rectTop;
    private float rectRight;
    private float rectBottom;
    /**
     * Longest numeric volume string, in characters, that is drawn without shortening; onMeasure
     * sets it.
     */
    private int fitThreshold;
    private int fitTextSize;
    private float baselineOffset;

    public QhCJMXTextView(Context context) {
        super(context);
        initPaints();
    }

    public QhCJMXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public QhCJMXTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // The guard keeps this setup to a single pass; all three constructors call it.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            marginLeft = getResources().getDimensionPixelSize(R.dimen.dp_4);
            marginRight = getResources().getDimensionPixelSize(R.dimen.dp_4);
            marginTop = getResources().getDimensionPixelSize(R.dimen.dp_4);
            marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_4);
            lineGap = getResources().getDimensionPixelSize(R.dimen.dp_2);
            // With the small-font flag both sizes are equal. Otherwise only texts[0] uses the
            // smaller font_18, and every other text starts from font_22.
            if (DisplayConfig.useSmallFont) {
                smallTextSize = getResources().getDimensionPixelSize(
                        R.dimen.view_ps_ten);
                largeTextSize = getResources().getDimensionPixelSize(
                        R.dimen.view_ps_ten);
            } else {
                smallTextSize = getResources().getDimensionPixelSize(
                        R.dimen.font_18);
                largeTextSize = getResources().getDimensionPixelSize(
                        R.dimen.font_22);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        baselineOffset = marginTop + 1;

        // 上交易区域(背景色矩形)
        rectLeft = marginLeft + columnWidth;
        // The rectangle starts one large text height plus a line gap below the top margin. This
        // places it behind the bottom row, covering columns two and three.
        rectTop = marginTop + largeTextSize + lineGap + 1;
        rectRight = rectLeft + 2 * columnWidth;
        rectBottom = rectTop + 2 * lineGap + largeTextSize;
        paint.setColor(getThemeColor(R.color.fenshi_qh_cjmx_kp_bg));
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
        // The background is drawn before this check, so the block keeps its shading while
        // setValueAndDraw has not been called.
        if (texts == null || colors == null) {
            return;
        }

        // 上边左侧
        paint.setTextSize(smallTextSize);
        paint.setColor(getThemeColor(R.color.gray_323232));
        paint.setTextAlign(Paint.Align.LEFT);
        textY = getTextAscent(paint) + baselineOffset;
        textX = marginLeft;
        canvas.drawText(texts[0], textX, textY, paint);

        // 上边中间，自动更改文字大小来适应空间
        fitTextSize = largeTextSize;
        if (texts[1].length() > 0) {
            // The integer division runs before the doubling. With columnWidth 100 and a
            // 6-character price, 100 / 6 = 16, times 2 gives 32, and the smaller of that and
            // largeTextSize is used.
            fitTextSize = columnWidth / texts[1].length() * 2;
        }
        paint.setTextSize(Math.min(largeTextSize, fitTextSize));
        paint.setColor(getQhColor(colors[1]));
        paint.setTextAlign(Paint.Align.LEFT);
        textX += columnWidth + lineGap;
        textY = getTextAscent(paint) + baselineOffset;
        canvas.drawText(texts[1], textX, textY, paint);

        // 上边右边手数
        paint.setTextSize(largeTextSize);
        paint.setColor(getQhColor(colors[2]));
        paint.setTextAlign(Paint.Align.RIGHT);
        // 如果空间不够，则取前（len - 3）位，得到"万手"
        String shouString = texts[2];
        // Example: with fitThreshold 4, "123456" drops its last three digits to "123", is divided
        // by 10 to give "12.3", and is shown as "12.3万". The result is written into texts, which
        // is the caller's own array.
        if (shouString.length() > fitThreshold && StringUtils2.isNumber(shouString)) {
            shouString = shouString.substring(0, shouString.length() - 3);
            shouString = "" + Float.valueOf(shouString) / 10;
            texts[2] = shouString + "万";
            // 由于加上"万"后文字长度加大了，所以重新计算文字大小
            fitTextSize = columnWidth / (shouString.length() + 2) * 2;
            paint.setTextSize(Math.min(largeTextSize, fitTextSize));
        }
        // The volume is right-aligned at the right edge of the third column.
        textX = 3 * columnWidth + marginLeft;
        textY = getTextAscent(paint) + baselineOffset;
        canvas.drawText(texts[2], textX, textY, paint);

        // 下边
        paint.setTextSize(largeTextSize);
        // The bottom baseline sits one large text height plus the bottom margin below the baseline
        // of the top row.
        textY = marginBottom + largeTextSize + baselineOffset
                + getTextAscent(paint);

        // 下边-左
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(getQhColor(colors[3]));
        textX = marginLeft + columnWidth + lineGap;
        canvas.drawText(texts[3], textX, textY, paint);

        // 下边-右
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(getQhColor(colors[4]));
        textX = marginLeft + 3 * columnWidth;
        canvas.drawText(texts[4], textX, textY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width inside the margins is split into three equal columns; any remainder of the
        // division is left unused.
        columnWidth = (width - marginLeft - marginRight) / 3;
        // 自适应字体的临界值
        fitThreshold = columnWidth / largeTextSize * 2;
        fitThreshold = fitThreshold >= 4 ? fitThreshold : 4;
        // 宽度保持平铺,高度修正2px
        setMeasuredDimension(width,
                marginTop * 2 + marginBottom + largeTextSize * 2 + 2);
    }

    /**
     * 获得字体的偏移量
     * 
     * @param paint
     *            画笔
     * @return 字体的偏移量
     */
    private float getTextAscent(Paint paint) {
        return -paint.getFontMetrics().ascent;
    }

    /**
     * 外部调用
     * 
     * @param strs
     * @param colors
     */
    public void setValueAndDraw(String[] strs, int[] colors) {
        this.texts = strs;
        this.colors = colors;
        // postInvalidate lets data arrive from a non-UI thread. The arrays are kept by reference,
        // not copied.
        postInvalidate();
    }

    /**
     * 根据该色标程序调用主题管理获取相应当前主题的颜色值
     * 
     * @param colorId
     *            色标
     * @return 当前主题的颜色值
     */
    private int getQhColor(int colorId) {
        return HexinUtils.getTransformedQHColor(getContext(), colorId);
    }

    /**
     * 根据该色标程序调用主题管理获取相应当前主题的颜色值 (非期货专用)
     * 
     * @param colorId
     *            色标
     * @return 当前主题的颜色值
     */
    private int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }
}
