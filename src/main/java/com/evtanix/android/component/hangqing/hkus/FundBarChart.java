/*
 * Draws a bar chart of signed BigDecimal values. A horizontal baseline runs through the vertical
 * middle of the chart area. Each entity gets an equal-width slot, and its bar rises for positive
 * values and drops for negative ones, scaled against the largest absolute value. A value label
 * sits on the opposite side of the baseline from the bar, and a description label sits under the
 * chart area. Callers hand over the list with setEntities. onDraw sizes chartRect, then draws the
 * baseline, then the bars. A single Paint created in onFinishInflate is shared by every drawing
 * step, so each step sets its own color, size and typeface before it draws.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import unnamed.Logger2;
import unnamed.ResourceIds;

public class FundBarChart extends View {
    public static final String TAG = "FundBarChart";
    /**
     * Smallest height in pixels for a bar with a nonzero value, so tiny values still show a sliver
     * instead of vanishing.
     */
    public static final float MIN_BAR_HEIGHT = 1;

    private Paint paint;
    private RectF chartRect = new RectF();

    private List<BarEntity> entities;

    /**
     * Comes from styled attribute index 0, and is 0 when the attribute is absent. drawBars
     * overwrites it with the slot width when the slots are narrower, and the smaller value stays
     * in the field for later draws.
     */
    private float barWidth;
    /**
     * Gap between the baseline and the nearest edge of the value label; comes from styled
     * attribute index 1.
     */
    private float textMargin;


    public FundBarChart(Context context) {
        super(context);
    }

    public FundBarChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public FundBarChart(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    /**
     * Reads dimensions by position 0 and 1 of the styleable array. The one-argument constructor
     * skips this, so both fields stay 0 in that case.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray =  context.obtainStyledAttributes(attributeSet,
                ResourceIds.ColumnDragableTableStyleable.FundBarChart);
        barWidth = typedArray.getDimension(0, 0);
        textMargin = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Resources resources = getResources();
        if (entities == null || entities.isEmpty() || resources == null) {
            Logger2.debug(TAG, "Bar list is empty!");
            return;
        }

        // Text size is set before getTextHeight runs, because the reserved text row is measured
        // with the current paint size.
        paint.setTextSize(resources.getDimension(R.dimen.dp_12));
        // These are the right and bottom edge coordinates, not sizes. Example: view height 200,
        // bottom padding 10, text height 16 and dp_5 of 5 give a chart bottom at 169, which leaves
        // room for the description row.
        float width = getWidth() - getPaddingRight();
        float height = getHeight() - getPaddingBottom()
                - getTextHeight() - resources.getDimension(R.dimen.dp_5);
        chartRect.set(getPaddingLeft(), getPaddingTop(), width, height);
        drawBaseLine(canvas);
        drawBars(canvas);
    }

    /**
     * Returns descent minus ascent plus leading. Ascent is negative, so the difference is the full
     * glyph height; with no paint the result is 0.
     */
    private float getTextHeight() {
        float height = 0;
        if (paint != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            height = fontMetrics.descent - fontMetrics.ascent;
            height += fontMetrics.leading;
        }
        return height;
    }

    private void drawBaseLine(Canvas canvas) {
        if (canvas == null || paint == null || chartRect == null) {
            return;
        }
        paint.setStrokeWidth(0);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_border_color));
        // The baseline sits at the center because positive and negative bars each get up to half
        // of the chart height.
        float centerY = chartRect.centerY();
        canvas.drawLine(chartRect.left, centerY, chartRect.right,
                centerY, paint);
    }

    private void drawBars(Canvas canvas) {
        Resources resources = getResources();
        if (canvas == null || paint == null || chartRect == null || resources == null) {
            return;
        }

        int barCount = entities.size();
        // Splits the chart width evenly among the entries. Example: a width of 300 with 4 bars
        // gives slots of 75, and bar i is centered at left + (i + 0.5) * 75, so the first bar's
        // center is 37.5.
        float yItemWidth = chartRect.width() / barCount;
        if (yItemWidth < barWidth) {
            Logger2.warn(TAG, "Width is not enough for setting width, setting width :" + barWidth
                    + "barCount:" + barCount + "total width:" + chartRect.width()
                    + "resize width" );
            barWidth = yItemWidth;
        }
        RectF tmpRect = new RectF();
        Rect textRect = new  Rect();
        BarEntity entity;
        for (int i = 0; i < barCount; i++) {
            entity = entities.get(i);
            // A null entity is skipped, but its slot still takes up space, so the other bars keep
            // their positions.
            if (entity == null) {
                Logger2.debug(TAG, i + " entity at list is null!");
                continue;
            }
            tmpRect.left = chartRect.left + (i + 0.5f) * yItemWidth - barWidth / 2;
            tmpRect.right = tmpRect.left + barWidth;

            // tmpRect is reused across the loop; calcBarRange sets its top and bottom for every value.
            boolean isBarBelow0 = calcBarRange(tmpRect, entity.value);
            paint.setColor(entity.getBarColor(getContext()));
            canvas.drawRect(tmpRect, paint);

            drawValueLabel(canvas, entity.yDescription, textRect, tmpRect, resources, isBarBelow0);
            drawDescriptionLabel(canvas, entity.xDescription, textRect, tmpRect, resources);
        }
    }

    /**
     * Starts at zero and skips null entities and null values, so it returns 0 when no value is
     * nonzero.
     */
    private BigDecimal getMaxAbsValue() {
        BigDecimal max = new BigDecimal(0);
        if (entities != null) {
            for (BarEntity entity : entities) {
                max = (entity != null && entity.value != null && entity.value.abs().compareTo(max) > 0)
                        ? entity.value.abs() : max;
            }
        }
        return max;
    }

    /**
     * Stores the caller's list reference and requests no redraw; the caller must invalidate the
     * view for the change to show.
     */
    public void setEntities(List<BarEntity> bars) {
        entities = bars;
    }

    private boolean calcBarRange( RectF tmpRect,  BigDecimal value) {
        boolean isBarBelow0 = false;
        float height;
        if (tmpRect == null) {
            return isBarBelow0;
        }
        BigDecimal zero = new BigDecimal(0);
        // A null or zero value gives a bar with no height that sits on the baseline; MIN_BAR_HEIGHT
        // is not applied to it.
        if (value == null || value.compareTo(zero) == 0) {
            tmpRect.bottom = chartRect.centerY();
            tmpRect.top = chartRect.centerY();
        } else {
            BigDecimal maxAbsValue = getMaxAbsValue();
            // The ratio to the largest magnitude is cut to two decimals with RoundingMode.DOWN, so
            // it lies in -1..1. Example: value -30 with a maximum of 120 gives -0.25, and a chart
            // height of 200 makes that -25. Value 0.5 with the same maximum truncates to 0.00, and
            // the clamp below then raises it to 1.
            height = maxAbsValue.compareTo(new BigDecimal(0)) != 0 ?
                    value.divide(maxAbsValue, 2, RoundingMode.DOWN).floatValue() : 0;
            height = height * chartRect.height() / 2;

            // Here height is negative, so centerY - height lies below the baseline. The clamp uses
            // -MIN_BAR_HEIGHT so the bar stays on the negative side.
            if (value.compareTo(zero) < 0) {
                isBarBelow0 = true;
                if (Math.abs(height) < MIN_BAR_HEIGHT) {
                    height = -MIN_BAR_HEIGHT;
                }
                tmpRect.top = chartRect.centerY();
                tmpRect.bottom =  chartRect.centerY() - height;
            } else {
                if (Math.abs(height) < MIN_BAR_HEIGHT) {
                    height = MIN_BAR_HEIGHT;
                }
                tmpRect.top = chartRect.centerY() - height;
                tmpRect.bottom =  chartRect.centerY();
            }
        }
        return isBarBelow0;
    }

    private void drawValueLabel(Canvas canvas, String value, Rect textRect, RectF itemRect,
                               Resources resources, boolean isBarBelow0) {
        if (TextUtils.isEmpty(value) || canvas == null || itemRect == null || resources == null) {
            return;
        }
        if (textRect == null) {
            textRect = new Rect();
        }
        paint.setTextSize(resources.getDimension(R.dimen.dp_12));
        paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        paint.setTypeface(HexinUtils.getDigitalTypeface());

        paint.getTextBounds(value, 0, value.length(), textRect);
        float left = itemRect.centerX() - textRect.width() / 2;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The label goes on the side opposite the bar. For a bar below zero, the text's descent
        // line sits textMargin above the baseline. Otherwise the text's top sits textMargin below
        // it, because ascent is negative.
        float bottom = isBarBelow0 ? (chartRect.centerY() - textMargin - fontMetrics.descent) :
                (chartRect.centerY() + textMargin - fontMetrics.ascent);
        canvas.drawText(value, left, bottom, paint);
    }

    private void drawDescriptionLabel(Canvas canvas, String desc, Rect textRect, RectF itemRect,
                                      Resources resources) {
        if (TextUtils.isEmpty(desc) || canvas == null || itemRect == null || resources == null) {
            return;
        }
        if (textRect == null) {
            textRect = new Rect();
        }
        paint.setTextSize(resources.getDimension(R.dimen.dp_12));
        paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        // Clears the digital typeface that drawValueLabel left on the shared paint.
        paint.setTypeface(null);
        paint.getTextBounds(desc, 0, desc.length(), textRect);
        float left = itemRect.centerX() - textRect.width() / 2;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Places the text top dp_5 under chartRect.bottom, inside the row that onDraw reserved
        // below the chart.
        float bottom = chartRect.bottom - fontMetrics.ascent
                + resources.getDimension(R.dimen.dp_5);
        canvas.drawText(desc, left, bottom, paint);
    }

    /**
     * value sets the bar height and color, xDescription is drawn under the chart, and yDescription
     * is the value label. The two-argument constructor leaves yDescription null, so that bar has
     * no value label until updateYDescription is called.
     */
    public static class BarEntity {
        public String xDescription;
        public String yDescription;
        public BigDecimal value;

        public BarEntity(String xDescription, String yDescription, BigDecimal value) {
            this.xDescription = xDescription;
            this.yDescription = yDescription;
            this.value = value;
        }

        public BarEntity(String xDescription, BigDecimal value) {
            this.xDescription = xDescription;
            this.value = value;
        }

        /**
         * Only strictly positive values get the red color; zero, negative and null values get the
         * green one. With no context the result is 0.
         */
        private int getBarColor(Context context) {
            int color = 0;
            if (context != null) {
                color = value != null && value.compareTo(new BigDecimal(0)) > 0 ?
                        ThemeManager.getColor(context, R.color.bar_red_hk_fund) :
                        ThemeManager.getColor(context, R.color.bar_green_hk_fund);
            }
            return color;
        }

        public void updateYDescription() {
            yDescription = formatValue(value);
        }

        /**
         * toPlainString avoids exponent notation, for example 1E+3 prints as 1000; a null value
         * becomes "--".
         */
        public static String formatValue(BigDecimal value) {
            return value != null ? value.toPlainString() : "--";
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            String tempValue = value == null ? "null" : value.toPlainString();
            stringBuilder.append("mXDescription :").append(xDescription).append("\r\n")
                    .append("mYDescription :").append(yDescription).append("\r\n")
                    .append("value :").append(tempValue).append("\r\n");
            return  stringBuilder.toString();
        }
    }
}
