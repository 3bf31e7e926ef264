/*
 * Draws rows of a futures buy/sell panel on top of StockYDMM. Labels come from priceLabels, and
 * the text and color pairs come from pkDataList entries starting at index 4. onMeasure splits the
 * width into three columns and fixes the height to two text rows. onDraw lays out each row as a
 * left-aligned label, a centered value shrunk to fit, and a right-aligned volume that is shortened
 * with 万 when too long.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;

import unnamed.DisplayConfig;
import unnamed.StringUtils2;

public class QhStockYDMM extends StockYDMM {

    // 当前公式字符串
    private String[] values;
    // 字体颜色
    private int[] colors;
    // 左边距
    private int marginLeft;
    // 右边距
    private int marginRight;
    // 上边距
    private int marginTop;
    // 行距
    private int lineGap;
    // 列宽
    private int columnWidth;
    // 画笔
    private Paint paint2;
    // 行偏移值
    private float rowY;
    // 字体大小
    private int textSize;
    // 字体Y坐标
    private float textY;
    // 字体X坐标
    private float textX;
    // 自适应字体的临界值
    private int fitThreshold;
    // 自适应后的文字大小
    private int fitTextSize;

    public QhStockYDMM(Context context) {
        super(context);
        // Both constructors set up paint2, the margins and the text size before any measure or
        // draw takes place.
        refreshFlashOrder();
    }

    public QhStockYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshFlashOrder();
    }

    /**
     * 初始化画笔及边距、字体大小
     */
    private void refreshFlashOrder() {
        if (paint2 == null) {
            paint2 = new Paint();
            paint2.setAntiAlias(true);
            marginLeft = getResources()
                    .getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_4);
            marginRight = getResources()
                    .getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_4);
            marginTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
            lineGap = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_8);
            if (DisplayConfig.useSmallFont) {
                textSize = getResources().getDimensionPixelSize(
                        com.evtanix.plat.monitrade.R.dimen.view_ps_ten);
            } else {
                textSize = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.font_22);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 行偏移量
        rowY = marginTop + 1;
        // Once pkDataList is non-empty it must hold at least priceLabels.length + 4 entries,
        // because row i reads entry i + 4.
        if (pkDataList == null || pkDataList.size() < 1) {
            return;
        }

        for (int i = 0; i < priceLabels.length; i++) {
            values = pkDataList.get(i + 4).getValues();
            colors = pkDataList.get(i + 4).getColors();
            // 下一行
            rowY += (lineGap + textSize) * i;
            // A row with empty values or colors is skipped, but its vertical step has already been
            // added, so later rows keep their places.
            if (values == null || values.length <= 0 || colors == null
                    || colors.length <= 0) {
                continue;
            }
            // 前边的买卖盘名称，靠左对齐
            paint2.setTextSize(textSize);
            paint2.setColor(getThemeColor(com.evtanix.plat.monitrade.R.color.gray_323232));
            paint2.setTextAlign(Paint.Align.LEFT);
            textX = marginLeft;
            textY = rowY + getTextAscent(paint2);
            canvas.drawText(priceLabels[i], textX, textY, paint2);

            // 中间的字，自适应文字大小，居中对齐
            fitTextSize = textSize;
            if (values[0].length() > 0) {
                // This uses the same integer fit rule as the header view: columnWidth 90 and a
                // 5-character price give 90 / 5 * 2 = 36, capped at textSize.
                fitTextSize = columnWidth / values[0].length() * 2;
            }
            paint2.setTextSize(Math.min(textSize, fitTextSize));
            paint2.setColor(getQhColor(colors[0]));
            paint2.setTextAlign(Paint.Align.CENTER);
            // textX moves from the left margin to the middle of the second column, where the
            // centered value is drawn.
            textX += columnWidth * 1.5F;
            textY = rowY + getTextAscent(paint2);
            canvas.drawText(values[0], textX, textY, paint2);

            // 后边的手数，靠右对齐
            paint2.setTextSize(textSize);
            paint2.setColor(getThemeColor(com.evtanix.plat.monitrade.R.color.new_blue));
            paint2.setTextAlign(Paint.Align.RIGHT);
            String value1String = values[1];
            // 如果空间不够，则取前（len - 3）位，得到"万手"
            if (value1String.length() > fitThreshold
                    && StringUtils2.isNumber(value1String)) {
                value1String = value1String.substring(0,
                        value1String.length() - 3);
                // A three-character number is left as it was, because removing three characters
                // leaves nothing for Float.valueOf to parse.
                if (!TextUtils.isEmpty(value1String)) {
                    value1String = "" + Float.valueOf(value1String) / 10;
                    values[1] = value1String + "万";
                    // 由于加上"万"后文字长度加大了，所以重新计算文字大小
                    fitTextSize = columnWidth / (value1String.length() + 2) * 2;
                    paint2.setTextSize(Math.min(textSize, fitTextSize));
                }
            }

            // Another 1.5 columns places the right-aligned volume at the right edge of the third
            // column.
            textX += columnWidth * 1.5F;
            textY = rowY + getTextAscent(paint2);
            canvas.drawText(values[1], textX, textY, paint2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; the view is two text rows tall plus the margins and one gap.
        int height = marginTop * 2 + lineGap + textSize * 2 + 2;
        columnWidth = (width - marginLeft - marginRight) / 3;
        // 自适应字体的临界值
        fitThreshold = columnWidth / textSize * 2;
        setMeasuredDimension(width, height);
    }

    /**
     * 获得字体的偏移量
     * @param paint 画笔
     * @return 字体的偏移量
     */
    private float getTextAscent(Paint paint) {
        return -paint.getFontMetrics().ascent;
    }

    /**
     * 根据该色标程序调用主题管理获取相应当前主题的颜色值
     * @param colorId 色标
     * @return 当前主题的颜色值
     */
    private int getQhColor(int colorId) {
        return HexinUtils.getTransformedQHColor(getContext(), colorId);
    }
    /**
     * 根据该色标程序调用主题管理获取相应当前主题的颜色值 (非期货专用)
     * @param colorId 色标
     * @return 当前主题的颜色值
     */
    private int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }
}
