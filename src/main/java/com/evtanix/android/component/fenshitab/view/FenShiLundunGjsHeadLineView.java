/*
 * Draws a three-column variant of the quote header: the same left price block, a two-row grid, and
 * in portrait a divider with a third row below it. Data handling, listeners, text fitting and
 * truncation come from FenShiHeadLineView; only measuring and drawing are replaced. Unlike the
 * parent's draw, it has no suspended display, no price-listener callback, no price cache and no
 * corner bitmap.
 */
package com.evtanix.android.component.fenshitab.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.FontMetricsUtil;
import unnamed.ThemeUtils;

public class FenShiLundunGjsHeadLineView extends FenShiHeadLineView {
    public FenShiLundunGjsHeadLineView(Context context) {
        super(context);
    }

    public FenShiLundunGjsHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves two label lines plus the price line and dp_22, one label line more than the
        // parent, for the row under the divider.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint paint = getPaint();
        paint.setTextSize(priceTextSize);
        float priceTxtH = FontMetricsUtil.getTextHeight(paint);
        paint.setTextSize(labelTextSize);
        float labelTxtH = FontMetricsUtil.getTextHeight(paint);
        float priceHeight = 2 * labelTxtH + priceTxtH + getResources().getDimensionPixelSize(R.dimen.dp_22) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, (int) priceHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        StringBuilder sb = new StringBuilder();
        if (headLineData != null) {
            // Always three columns, so truncateText uses its 8-character cut for long values.
            columnCount = 3;
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int gapY = getPaddingTop();
            boolean isLandscape = HexinUtils.isLandscape();
            if (isLandscape) {
                gapY += landscapeOffsetTop;
                paddingLeft += landscapeOffsetLeft;
            }
            int width = getWidth();
            float w = width * 1.10f;
            // With width 900 the left block is 900 * 1.10 / 3 = 330 px.
            columnWidth = w / columnCount;
            float gapX = paddingLeft;
            float y = gapY;
            float y1 = 0;
            String[][] coninfo = headLineData.getValues();//数据
            int[][] colorinfo = headLineData.getColors();//颜色
            String[] labels = headLineData.getLabels();//文字标题
            int num = labels.length;
            if (num <= coninfo.length && num <= colorinfo.length) {
                Paint paint = getPaint();
                Typeface old = paint.getTypeface();
                float usedColumnWidth = columnWidth;
                String download = getCellText(coninfo, 0);
                String amountUpStr = getCellText(coninfo, 1);

                String upStr = getCellText(coninfo, 2);

                String amountStr = amountUpStr + upStr;

                int columnSize = 3;
                for (int i = 0; i < columnSize; i++) {
                    int[] tColor = colorinfo[i] == null ? new int[] { Color.WHITE } : colorinfo[i];
                    paint.setColor(HexinUtils.getTransformedColor(tColor[0], getContext()));
                    paint.setTypeface(digitalTypeface);
                    if (i == 0) {//最新
                        String str = truncateText(download);
                        float textSize = HexinUtils.isLandscape() ? landscapePriceTextSize : priceTextSize;
                        paint.setTextSize(textSize);
                        // y1 is fixed before landscape spacing and fitting are applied, so the
                        // second line sits dp_10 below the unshrunk price line.
                        y1 = y - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_10);//左侧头部布局第二行
                        if (HexinUtils.isLandscape()) {
                            y += landscapeTopSpacing;
                        }
                        fitTextToWidth(str, columnWidth - paddingLeft, paint);
                        y = y - paint.ascent();
                        canvas.drawText(str, gapX, y, paint);
                        // y is recomputed before the grid is drawn, so this gap does not move any
                        // later text.
                        y += gap;
                    } else if (i == 1) {
                        paint.setTextSize(labelTextSize);
                        y1 -= paint.ascent();
                        //涨跌额
                        fitTextToWidth(amountStr, columnWidth - paddingLeft - 2 * gap, paint);
                        canvas.drawText(amountUpStr, gapX, y1, paint);
                        gapX += measureTextWidth(paint, amountUpStr) + 2 * gap;

                        sb.append(getContext().getString(R.string.amount_up)).append(amountUpStr);
                    } else if (i == 2) {
                        //涨跌幅
                        fitTextToWidth(amountStr, columnWidth - paddingLeft - 2 * gap, paint);
                        canvas.drawText(upStr, gapX, y1, paint);
                        sb.append(getContext().getString(R.string.increase)).append(upStr);
                    }
                }

                //右侧栏目
                paint.setTextSize(labelTextSize);
                // Two grid columns share the rest: (900 - 330 - 8 - 0) / 2 = 281 px with gap 8 and
                // no right padding.
                columnWidth = (width - usedColumnWidth - gap - paddingRight) / (columnCount - 1);
                gapX = gap + usedColumnWidth;// 第一排从左侧行情算起
                y = gapY - paint.ascent();
                int color;
                color = ThemeUtils.getColor(getContext(), R.color.gray_666666);
                for (int i = 3; i < num; i++) {//drawContents
                    int[] tColor = colorinfo[i] == null ? new int[] { color } : colorinfo[i];
                    String str = truncateText(getCellText(coninfo, i));
                    int valueColor = tColor[0];
                    paint.setTextSize(labelTextSize);
                    paint.setColor(color);
                    paint.setTypeface(old);
                    canvas.drawText(labels[i], gapX, y, paint);
                    float labelWidth = measureTextWidth(paint, labels[i]);
                    // The value starts one gap after its label, measured with the label's paint
                    // settings.
                    float valueX = paint.measureText(labels[i]) + gapX + gap;
                    fitTextToWidth(str, columnWidth - labelWidth - gap, paint);
                    paint.setColor(HexinUtils.getTransformedColor(valueColor, getContext()));
                    paint.setTypeface(digitalTypeface);
                    canvas.drawText(str, valueX, y, paint);
                    sb.append(labels[i]).append(str);
                    gapX += columnWidth;
                    // Cells 3 and 4 form the top row; the wrap puts cells 5 and 6 on the amount
                    // line's baseline.
                    if (i == 4) // 两列
                    {
                        gapX = gap + usedColumnWidth;
                        y = y1;
                    }
                    // After cell 6, landscape returns at once, which also skips setting the
                    // content description; portrait draws a full-width divider dp_8 below y1 and
                    // starts a third row at paddingLeft, one line at the current paint size plus
                    // dp_14 below y1.
                    if (i == 6) {
                        if (HexinUtils.isLandscape()) {
                            return;
                        }
                        //分割线
                        y = y1 - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_14);
                        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_small));
                        // Both operands are ints, so this divides without a fraction: 1000 / 3
                        // gives 333 px columns for the third row.
                        columnWidth = width / columnCount;
                        paint.setColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_EEEEEE));
                        float startY = y1 + getResources().getDimensionPixelSize(R.dimen.dp_8);
                        float endY = y1 + getResources().getDimensionPixelSize(R.dimen.dp_8);
                        canvas.drawLine(0, startY, width, endY, paint);
                        gapX = paddingLeft;
                    }
                }
                setContentDescription(sb.toString());
            }
        }
    }
}
