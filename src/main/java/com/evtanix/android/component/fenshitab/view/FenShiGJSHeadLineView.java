/*
 * Draws the header straight onto the canvas from headLineData rather than from child views.
 * onMeasure sets the height from the text metrics. onDraw walks the items in index order on the
 * single paint from getPaint, changing its size, colour and typeface before each draw. While
 * drawing, it builds a spoken content description. columnCount and columnWidth are fields that
 * onDraw resets and then rewrites midway, first for the right-hand block and later for the lower
 * portrait row.
 */
package com.evtanix.android.component.fenshitab.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.FontMetricsUtil;
import unnamed.ThemeUtils;

/**
 * 分时头部视图：左侧大字显示第一项，其下显示第二、三项；右侧按列显示其余各项，
 * 竖屏时在第七项之后画一条分隔线并改为四列。
 */

public class FenShiGJSHeadLineView extends FenShiHeadLineView {
    public FenShiGJSHeadLineView(Context context) {
        super(context);
    }

    public FenShiGJSHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super gives a provisional size that is replaced below; only the width from the spec is
        // kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        Paint priceTextPaint = getPaint();
        priceTextPaint.setTextSize(priceTextSize);
        float lineHeight = FontMetricsUtil.getTextHeight(priceTextPaint);
        priceTextPaint.setTextSize(labelTextSize);
        // One price-height line plus two label-height lines. For example, price 30px, label 15px,
        // padding 10px and a 22dp gap of 44px give 30 + 30 + 10 + 44 = 114px.
        lineHeight += FontMetricsUtil.getTextHeight(priceTextPaint) * 2;
        lineHeight += getPaddingTop() + getPaddingBottom();
        lineHeight += getResources().getDimensionPixelSize(R.dimen.dp_22);
        setMeasuredDimension(measureWidth, (int) lineHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        StringBuilder contentDescription = new StringBuilder();
        // Nothing is drawn while headLineData is null, and the content description keeps its old
        // value.
        if (headLineData != null) {

            // Reset on every draw because an earlier portrait pass leaves columnCount at 4.
            columnCount = 3;
            int ptX = getPaddingLeft();
            int ptR = getPaddingRight();
            int ptY = getPaddingTop();

            if (HexinUtils.isLandscape()) {
                ptY += landscapeOffsetTop;
                ptX += landscapeOffsetLeft;
            }

            float baseLineY = 0;
            int width = getWidth();
            // The left block is 1.1/columnCount of the width; on a 900px view that is 330px.
            columnWidth = width * 1.1f / columnCount;
            float baseLineX = ptX;
            float baseYPosition1 = ptY;


            String[][] contents = headLineData.getContents();
            int[][] textColorIds = headLineData.getTextColors();
            String[] names = headLineData.getNames();
            int nameSize = names.length;

            //设置内容
            if (nameSize <= contents.length && nameSize <= textColorIds.length) {
                Paint drawPaint = getPaint();
                Typeface defaultTypeface = drawPaint.getTypeface();
                // The left block width is saved here because columnWidth is reused for the
                // right-hand columns.
                float standerColumnWidth = columnWidth;

                String column0 = getCellText(contents, 0);
                String column1 = getCellText(contents, 1);// 涨跌
                String column2 = getCellText(contents, 2);// 涨幅

                // The combined text of both values is what gets fitted, so they share one text
                // size that fits the left block together.
                String columnN = column1 + column2;
                for (int i = 0; i < columnCount; i++) {

                    int[] colors = textColorIds[i];
                    // A missing colour row falls back to -1, which goes through
                    // getTransformedColor like any other id.
                    if (colors == null) {
                        colors = new int[]{-1};
                    }
                    drawPaint.setColor(HexinUtils.getTransformedColor(colors[0], getContext()));
                    drawPaint.setTypeface(digitalTypeface);
                    if (i == 0) {
                        String firstValue = truncateText(column0);
                        drawPaint.setTextSize(HexinUtils.isLandscape() ? landscapePriceTextSize : priceTextSize);
                        // baseLineY is taken from the price-size ascent plus 10dp, before fitting
                        // and before the landscape spacing. It anchors the row of the second and
                        // third values.
                        baseLineY = baseYPosition1 - drawPaint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_10);
                        if (HexinUtils.isLandscape()) {
                            baseYPosition1 += landscapeTopSpacing;
                        }
                        fitTextToWidth(firstValue, this.columnWidth - ptX, drawPaint);
                        // ascent is negative, so subtracting it moves the top position down to the
                        // text baseline.
                        baseYPosition1 -= drawPaint.ascent();
                        canvas.drawText(firstValue, baseLineX, baseYPosition1, drawPaint);
                        baseYPosition1 += this.gap;
                    } else {
                        if (i == 1) {
                            drawPaint.setTextSize(labelTextSize);
                            // The values row sits one label ascent below baseLineY.
                            baseLineY -= drawPaint.ascent();
                            fitTextToWidth(columnN, standerColumnWidth - ptX - 2 * this.gap, drawPaint);
                            canvas.drawText(column1, baseLineX, baseLineY, drawPaint);
                            contentDescription.append(getContext().getString(R.string.amount_up)).append(column1);

                            // The third value starts after the second one plus two gaps.
                            baseLineX += measureTextWidth(drawPaint, column1) + 2 * this.gap;
                        } else if (i == 2) {
                            fitTextToWidth(columnN, standerColumnWidth - ptX - 2 * this.gap, drawPaint);
                            canvas.drawText(column2, baseLineX, baseLineY, drawPaint);

                            contentDescription.append(getContext().getString(R.string.increase)).append(column2);
                        }
                    }

                }

                //其余各项
                drawPaint.setTextSize(labelTextSize);
                // With columnCount 3, the right side splits into two columns. For example, width
                // 900, left block 330, gap 10 and right padding 20 give (900 - 330 - 10 - 20) / 2
                // = 270px each.
                columnWidth = (width - standerColumnWidth - this.gap - ptR) / (columnCount - 1);//重新度量列宽
                float baseLineXN = this.gap + standerColumnWidth;//标签起始位置
                // The first right-hand row starts at the top padding, aligned by the label ascent.
                float rowBaseLineY = ptY - drawPaint.ascent();
                int defaultLabelColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);//标签的字体颜色用默认的

                for (int i = 3; i < nameSize; i++) {
                    // A missing colour row makes the value use the label grey.
                    int[] colors = textColorIds[i];
                    if (colors == null) {
                        colors = new int[]{defaultLabelColor};
                    }
                    String content = truncateText(getCellText(contents, i));
                    int contentColorId = colors[0];

                    drawPaint.setTextSize(labelTextSize);

                    drawPaint.setColor(defaultLabelColor);
                    drawPaint.setTypeface(defaultTypeface);
                    canvas.drawText(names[i], baseLineXN, rowBaseLineY, drawPaint);

                    float nameWidth = measureTextWidth(drawPaint, names[i]);
                    float nameTextWidth = drawPaint.measureText(names[i]);
                    float contentBaseLineX = baseLineXN + nameTextWidth + gap;
                    fitTextToWidth(content, columnWidth - nameWidth - this.gap, drawPaint);

                    drawPaint.setColor(HexinUtils.getTransformedColor(contentColorId, getContext()));
                    drawPaint.setTypeface(digitalTypeface);
                    canvas.drawText(content, contentBaseLineX, rowBaseLineY, drawPaint);

                    contentDescription.append(names[i]).append(content);
                    baseLineXN += columnWidth;
                    // After items 3 and 4 fill the top row, the cursor returns to the start of the
                    // right block and drops to baseLineY. Items 5 and 6 then line up with the
                    // second and third values.
                    if (i == 4) {

                        baseLineXN = this.gap + standerColumnWidth;
                        rowBaseLineY = baseLineY;
                    }
                    // In landscape, drawing ends after item 6, so the right side shows at most
                    // items 3 to 6.
                    if (i == 6) {
                        if (HexinUtils.isLandscape()) {
                            return;
                        }

                        // In portrait, later items start a new row 14dp plus one ascent below the
                        // values row, in a smaller font.
                        rowBaseLineY = baseLineY - drawPaint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_14);
                        drawPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_small));

                        columnCount = 4;
                        // Four columns over 90 percent of the width; at 900px each is 202.5px.
                        columnWidth = (width * 0.9f) / columnCount;
                        drawPaint.setColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_EEEEEE));
                        float baseLineY0 = baseLineY + getResources().getDimensionPixelSize(R.dimen.dp_8);
                        // The divider spans the full width, 8dp below the values baseline, in the
                        // grey just set on the paint.
                        canvas.drawLine(0, baseLineY0, width, baseLineY0, drawPaint);
                        // The next items start at the left padding instead of the right-hand
                        // block.
                        baseLineXN = ptX;
                    }
                }
                // Lists the drawn values with their names in drawing order, so accessibility
                // services can read the header.
                this.setContentDescription(contentDescription.toString());
            }
        }
    }
}
