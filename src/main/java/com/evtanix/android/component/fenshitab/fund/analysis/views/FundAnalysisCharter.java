/*
 * Draws a combined bar and line chart. setData pads or trims both series to the bar count, records
 * their ranges and sign flags, and builds offset copies. Each onDraw then runs computeLayout to
 * turn values into pixel heights, and draws the grid, bars, range labels, polyline and line labels
 * in that order. drawBars records each bar's center X in barXs, which drawLine reuses, so the bars
 * must be drawn before the line. setData must run on the main thread, and nothing is drawn until a
 * line series has been stored.
 */
package com.evtanix.android.component.fenshitab.fund.analysis.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Logger2;

public class FundAnalysisCharter extends View
{
    /**
     * Passed to the UnitChangeListener when both range labels are shown divided by 10000.
     */
    public static final int UNIT_TEN_THOUSAND = 0;  // 单位为 w
    public static final int UNIT_ONE          = 1;  // 单位为 个

    private static final String logPrefix = FundAnalysisCharter.class.getSimpleName() + " - ";

    private Paint gridPaint  = new Paint(); // 网格画笔
    private Paint barPaint   = new Paint(); // 柱形图画笔
    private Paint linePaint  = new Paint(); // 线形图画笔
    private Paint labelPaint = new Paint(); // 标签文字画笔
    private Paint markerPaint = new Paint(); // 标志画笔

    private int gridColor    = getResources().getColor(R.color.gray_CCCCCC); // 网格颜色
    private int positiveBarColor = getResources().getColor(R.color.fund_analysis_chart_bar_positive); // 正值柱颜色
    private int negativeBarColor = getResources().getColor(R.color.fund_analysis_chart_bar_negative); // 负值柱颜色
    private int lineColor = getResources().getColor(R.color.yellow_FEA31E); // 线条颜色
    private int labelColor = getResources().getColor(R.color.gray_999999); // 标签颜色
    private int labelTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12); // 标签字体大小
    private int lineStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_3)/2; // 线条宽度
    private int barCount; // 柱条数，同时也是折线数据点数量
    private boolean hasMixedSign;  // 数据在横轴的上方或下方都有
    private boolean allNonNegative;// 数据全部不小于0
    private boolean allNonPositive;// 数据全部不大于0
    /**
     * Pixel Y of the zero line, measured from the top: the full height when all values are
     * non-negative, 0 when all are non-positive, and somewhere between for mixed signs.
     */
    private int baselineY;  // 基线Y坐标
    /**
     * Pixel lengths set by computeLayout; a non-zero bar that would round below 2 pixels is raised
     * to 2 in its own direction.
     */
    private int[] barHeights; // 柱高度 barHeights > 0 时表示基线上，否则表示在基线下
    /**
     * Pixel heights above the view's bottom edge, scaled so the largest normalized line value
     * reaches 80% of the height.
     */
    private int[] lineYs; // 折线Y坐标（高度）
    private List<Long> barVals; // 柱值，包括正值或负值
    /**
     * Bar values shifted down by offsetLongs; computeLayout uses these instead of barVals whenever
     * the signs are not mixed.
     */
    private List<Long> adjustedBarVals;
    private List<Float> lineVals; // 线值
    private List<Float> normLineVals; // 折线数据点的相对Y值
    private long minBarVal;    // 柱值最小值
    private long maxBarVal;    // 柱值最大值
    private float minLineVal;    // 线值最小值
    private float maxLineVal;    // 线值最大值
    /**
     * Center X of each bar, refilled by drawBars on every draw and read by drawLine to place the
     * line's points.
     */
    private List<Float> barXs = new ArrayList<>();
    private boolean showPercent = false; // 是否显示百分比符号
    /**
     * Optional callback that receives the unit on every range-label draw; it is set through
     * setUnitChangeListener or directly from the same package.
     */
    UnitChangeListener unitChangeListener;

    public FundAnalysisCharter(Context context)
    {
        this(context, null);
    }

    public FundAnalysisCharter(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FundAnalysisCharter(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        linePaint.setAntiAlias(true);  // 抗锯齿Paint.ANTI_ALIAS_FLAG
        labelPaint.setAntiAlias(true);
        markerPaint.setAntiAlias(true);
    }

    /**
     * Stores both series for drawing; on a wrong thread or a null list it logs and keeps the
     * previous data. Padding inserts zeros at the front of the passed list itself, and trimming
     * keeps its last numBars values as a subList view, so the caller's list backs the stored data.
     */
    public void setData(List<Long> barValues, List<Float> lineValues, int numBars)
    {
        // 当前不是在主线程中
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
        {
            Logger2.error("AM_FENSHI_FUND_TAB", logPrefix + "Charter.setData() must be called in the UI thread!");
            return;
        }

        if ( null == barValues || null == lineValues )
        {
            Logger2.error("AM_FENSHI_FUND_TAB", logPrefix + "Null values! barVals: " + barValues + " lineVals: " + lineValues);
            return;
        }

        // 补齐或截取到 numBars 个值
        barVals = padLongList(barValues, numBars);
        if (barVals.size() != numBars)
        {
            Logger2.error("AM_FENSHI_FUND_TAB", logPrefix + "Inconsistent data length! ");
            return;
        }

        // Min and max come from the numBars values that are drawn, so trimmed-off values never
        // enter the range.
        minBarVal = Collections.min(barVals);
        maxBarVal = Collections.max(barVals);
        // XOR of two longs is negative exactly when their sign bits differ: min -5 with max 3
        // counts as mixed, min 0 with max 5 does not. Min -5 with max 0 also counts as mixed while
        // allNonPositive is true as well.
        hasMixedSign = (minBarVal ^ maxBarVal) < 0;
        allNonNegative = minBarVal >= 0;
        allNonPositive = maxBarVal <= 0;

        lineVals = padFloatList(lineValues, numBars);
        if (lineVals.size() != numBars)
        {
            Logger2.error("AM_FENSHI_FUND_TAB", logPrefix + "Inconsistent data length! ");
            return;
        }

        // 获取原始线值最小最大值
        minLineVal = Collections.min(lineVals);
        maxLineVal = Collections.max(lineVals);
        // 每个值减去偏移量，使线值都在0值上方
        normLineVals = offsetFloats(lineVals);

        // The arrays are only sized here; computeLayout fills them on each draw.
        barCount = numBars;
        barHeights = new int[barCount];
        lineYs = new int[barCount];

        // offsetLongs reads the min, max and sign fields, so it must run after they are set above.
        adjustedBarVals = offsetLongs(barVals);
        normLineVals = offsetFloats(lineVals);

        Logger2.info("AM_FENSHI_FUND_TAB", logPrefix + "barVals size: " + barValues + "numBars:      " + barCount);
        // 刷新视图
        postInvalidate();
    }

    /**
     * 设置颜色
     *
     * @param gridColor    网格颜色
     * @param positiveBarColor 正值柱颜色
     * @param negativeBarColor 负值值柱颜色
     * @param lineColor    线颜色
     * @param labelColor   标签颜色
     */
    public void setColors(int gridColor, int positiveBarColor, int negativeBarColor, int lineColor, int labelColor)
    {
        this.gridColor = gridColor;
        this.positiveBarColor = positiveBarColor;
        this.negativeBarColor = negativeBarColor;
        this.lineColor = lineColor;
        this.labelColor = labelColor;
        postInvalidate();
    }

    /**
     * 设置折线颜色
     *
     * @param lineColor 线颜色
     */
    public void setLineColor(int lineColor)
    {
        this.lineColor = lineColor;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    /**
     * 绘制图表
     */
    private void drawChart(Canvas canvas)
    {
        // Nothing is drawn until setData has stored a line series.
        if (null == lineVals)
        {
            return;
        }

        // Layout is recomputed on every draw from the current canvas height, so the chart rescales
        // with the view without another setData call.
        computeLayout(canvas.getHeight());

        // 画网格
        drawGrid(canvas);

        // 画柱
        drawBars(canvas);

        // 画范围标签
        drawRangeLabels(canvas);

        // 画线
        drawLine(canvas);

        // 画线值标签
        drawLineLabels(canvas);

    }

    /**
     * 绘制柱图
     */
    private void drawBars(Canvas canvas)
    {
        // In mixed-sign data this color is replaced per bar below; otherwise this one color is
        // used for every bar.
        barPaint.setColor(allNonPositive ? negativeBarColor : positiveBarColor); // 只有负值时，设定为负值颜色
        final float WS = 0.666F; // 柱间空白 : 柱宽度 的比例
        // The width holds n bars and n+1 gaps of 0.666 bar widths each: for width 500 and 5 bars,
        // 500 / (5 + 6 × 0.666) ≈ 55.6 px.
        float barW = canvas.getWidth()/ (barCount + (barCount+1)*WS); // 计算柱宽度
        // Each bar is a vertical line stroked at the bar width, so it spans barW centered on
        // barLeftX.
        barPaint.setStrokeWidth(barW); // 设置柱宽度
        // 第一个柱中心距左边 1.166 个柱宽，之后每个柱中心相隔 1.666 个柱宽
        float barLeftX = barW * 1.166F;
        barXs.clear();
        for (int i = 0; i < barCount; i ++)
        {
            int startY = baselineY;
            if (hasMixedSign)
            {
                // 负值柱在颜色设置为nagativeColor
                if (barHeights[i] < 0)
                {
                    startY += 1; // 消除0柱时-1会与基线相交
                    barPaint.setColor(negativeBarColor);
                }
                else
                {
                    barPaint.setColor(positiveBarColor);
                }
            }
            // Positive heights end above the baseline and negative ones below it, because Y grows
            // downward.
            canvas.drawLine(barLeftX, startY, barLeftX, baselineY - barHeights[i], barPaint);
            barXs.add(barLeftX);
            barLeftX += barW * 1.666F;
        }
    }

    /**
     * 绘制范围标签
     */
    private void drawRangeLabels(Canvas canvas)
    {
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        String maxStr, minStr;
        int unit;
        // Integer division makes this true only when both magnitudes are at least 20000. Min 25000
        // and max 90000 print 2 and 9 in units of ten thousand, while min 5000 keeps both values
        // in plain units.
        if (Math.abs(minBarVal / 10000) > 1 && Math.abs(maxBarVal / 10000) > 1)
        {
            minStr = String.valueOf(minBarVal / 10000);
            maxStr = String.valueOf(maxBarVal / 10000);
            unit = UNIT_TEN_THOUSAND;
        }
        else
        {
            minStr = String.valueOf(minBarVal);
            maxStr = String.valueOf(maxBarVal);
            unit = UNIT_ONE;
        }
        // The listener is called on every draw, not only when the unit changes.
        if (unitChangeListener != null)
        {
            unitChangeListener.onUnitChanged(unit);
        }
        // These labels show the raw min and max, not the offset values used for bar heights. Min
        // sits near the bottom left and max at the top left.
        canvas.drawText(minStr, labelTextSize/3, canvas.getHeight()* 0.98f, labelPaint);
        canvas.drawText(maxStr, labelTextSize/3, labelTextSize, labelPaint);
    }

    /**
     * 绘制数据线
     */
    private void drawLine(Canvas canvas)
    {
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // 连接数据点
        int h = canvas.getHeight();
        // drawLine 传入 startX startY endX endY
        float[] start = new float[]{ barXs.get(0), h - lineYs[0] };
        float[] end = new float[]{ 0, 0 };
        for (int i = 1; i < barXs.size(); i ++)
        {
            end[0] = barXs.get(i);
            end[1] = h - lineYs[i];
            canvas.drawLine(start[0], start[1], end[0], end[1], linePaint);
            start[0] = end[0];
            start[1] = end[1];
        }
    }

    /**
     * 绘制线值标签
     */
    private void drawLineLabels(Canvas canvas)
    {
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        String maxStr, minStr;
        minStr = String.valueOf(minLineVal);
        maxStr = String.valueOf(maxLineVal);
        if (showPercent)
        {
            minStr += "%";
            maxStr += "%";
        }
        float minW = labelPaint.measureText(minStr);
        float maxW = labelPaint.measureText(maxStr);
        // Right-aligned by subtracting each label's measured width plus a margin of a third of the
        // text size.
        canvas.drawText(minStr, canvas.getWidth()- minW - labelTextSize/3, canvas.getHeight()* 0.98f, labelPaint);
        canvas.drawText(maxStr, canvas.getWidth()- maxW - labelTextSize/3, labelTextSize, labelPaint);
    }

    /**
     * 计算布局
     */
    private void computeLayout(int height)
    {
        // 非正负混合时使用减去偏移量后的柱值，避免数值高时导致在底部看不清

        List<Long> valuesToUse = hasMixedSign ? barVals : adjustedBarVals;
        List<Float> lineValuesToUse = normLineVals;
        long min = Collections.min(valuesToUse);
        long max = Collections.max(valuesToUse);
        if (hasMixedSign)
        {
            // 混合形式布局
            // 计算基线Y坐标，基线是0，0在Y层级中的相对位置是 max/(max+min) 处
            baselineY = computeBaseline(height, min, max);

            // 高度定为显示部分的80%，其中零线上占baseline * 0.8，下面占(h - baseline) * 0.8
            int u = (int) (baselineY * 0.8f);
            // Continuing the example, u = 120 and l = 40, so a value of 75 becomes 60 px up and a
            // value of -25 becomes 20 px down.
            int l = (int) ((height - baselineY) * 0.8f);

            for (int i = 0; i < valuesToUse.size(); i ++)
            {
                long num = valuesToUse.get(i);
                if (num >= 0)
                {
                    barHeights[i] = (int) ( u * (num / (float) max) );
                }
                else // (num < 0)
                {
                    // 负值柱高度按最小值计算，并取负值
                    barHeights[i] = - Math.abs((int) (l * (num/(float) min)));
                }

                // Applied after scaling, so a non-zero value never rounds to an invisible bar.
                setMinVisibleHeight(num, barHeights, i);
            }
        }
        else if (allNonNegative)
        {
            // 所有数值不小于0时，基线在最底部
            baselineY = height;
            // 高度定为可见部分的80%
            for (int i = 0; i < valuesToUse.size(); i ++)
            {
                long num = valuesToUse.get(i);
                // With height 200 and adjusted values 10 to 60, the largest bar is 160 px and the
                // smallest 26 px.
                barHeights[i] = (int) (height * 0.8f * (num/(float)max));
                setMinVisibleHeight(num, barHeights, i);
            }
        }
        else if (allNonPositive)
        {
            // 所有数值不大于0时，基线在最顶部
            baselineY = 0;
            for (int i = 0; i < valuesToUse.size(); i ++)
            {
                long num = valuesToUse.get(i);
                // 所有值调整为负值
                barHeights[i] = - Math.abs( (int) (height * 0.8f * (num/(float)min)) );
                setMinVisibleHeight(num, barHeights, i);
            }
        }

        // NOTE: 为了避免重合，限制上下高度为可见部分的80%
        float maxLineH = height * 0.8f;
        // This local is the largest normalized value; the field of the same name keeps the raw
        // maximum shown in the labels.
        float maxLineVal = Collections.max(lineValuesToUse);
        for (int i = 0; i < lineValuesToUse.size(); i ++)
        {
            float val = lineValuesToUse.get(i);
            // For normalized values 0.2 to 1.2 at height 200, the points sit 26 to 160 px above
            // the bottom.
            int h = (int) (val/maxLineVal * maxLineH);
            lineYs[i] = h;
        }
    }

    /**
     * 设置最小值为非零值的可见高度，避免过小完全看不到
     * @param originalValue 原始值
     * @param newValues   改变后新值，一般是柱值或折线值，或调整到总能看到最小高像素
     * @param index 在数组中的索引位置
     */
    private void setMinVisibleHeight(long originalValue, int[] newValues, int index)
    {
        if (index > newValues.length) return;

        // Only heights under 2 px are changed: zero stays zero, and any other value gets 2 px in
        // the direction of its sign.
        if (Math.abs(newValues[index]) < 2)
        {
            if (originalValue == 0)
            {
                newValues[index] = 0;
            }
            else if (originalValue > 0)
            {
                newValues[index] = 2;
            }
            else
            {
                newValues[index] = -2;
            }
        }
    }

    /**
     * 计算零线位置
     * @return 零线Y坐标
     */
    private int computeBaseline(int h, long min, long max)
    {
        // The share of the height above the zero line equals max over the full span max − min; the
        // double factor keeps the division in floating point.
        return (int) (h * (max / (max + (-min * 1d)))); // 此时默认min <= 0, max >= 0
    }

    /**
     * 绘制网格
     */
    private void drawGrid(Canvas canvas)
    {
        drawGridLines(canvas);
    }

    /**
     * 绘制网格行
     */
    private void drawGridLines(Canvas canvas)
    {
        gridPaint.setColor(gridColor);

        int h = canvas.getHeight();
        int w = canvas.getWidth();

        int yCount = 4; // 只取基线的上下4条线
        // Lines are spaced a quarter of the height apart, counted from the baseline.
        int grid = h/4; // 网格大小

        int numUpperGrids; // 基线上方网格条数
        if (allNonNegative)
        {
            numUpperGrids = yCount;
        }
        else if (allNonPositive)
        {
            numUpperGrids = 0;
        }
        else
        {
            // The baseline's fraction of the height decides how many lines fit above it. A
            // baseline at 150 of 200 gives 0.75, so three lines are drawn above, at 100, 50 and 0,
            // and none below.
            float offset = (float)baselineY/h;
            if (offset < 0.25f)
            {
                numUpperGrids = 0;
            }
            else if (offset < 0.5f)
            {
                numUpperGrids = 1;
            }
            else if (offset < 0.75f)
            {
                numUpperGrids = 2;
            }
            else
            {
                numUpperGrids = 3;
            }
        }
        // With all non-negative data this is -1, so the lower loop draws nothing and the four
        // upper lines reach the top edge.
        int numLowerGrids = yCount - numUpperGrids - 1; // 基线下方网格条数

        // draw baseline
        canvas.drawLine( 0, baselineY, w, baselineY, gridPaint);

        // draw regular lines above the baseline
        int y = baselineY - grid;
        for (int i = 0; i < numUpperGrids; i ++)
        {
            canvas.drawLine( 0, y, w, y, gridPaint);
            y -= grid;
        }

        // draw regular lines below the baseline
        y = baselineY + grid;
        for (int i = 0; i < numLowerGrids; i ++)
        {
            canvas.drawLine( 0, y, w, y, gridPaint);
            y += grid;
        }
    }

    private List<Long> offsetLongs(List<Long> vals)
    {
        List<Long> dst = new ArrayList<>();
        if (null == vals)
        {
            return dst;
        }

        // The shift is skipped, and the input list itself is returned, when the range is flat, the
        // minimum is zero, all values are non-positive, or max is more than 1.8 times min in
        // magnitude.
        if (minBarVal == maxBarVal || minBarVal == 0 || allNonPositive || Math.abs(maxBarVal/(minBarVal*1d)) > 1.8)
        {
            return vals; // 会导致除0等情况时不做偏移
        }

        // Moves the minimum to 20% of the range above zero. Min 100 and max 150 give an offset of
        // 90 and values 10 to 60, so the differences fill most of the bar height.
        long offset = (long) (minBarVal - (maxBarVal - minBarVal) * 0.20f);
        for (Long val : vals)
        {
            dst.add(val - offset);
        }
        return dst;
    }

    private List<Float> offsetFloats(List<Float> vals)
    {
        List<Float> dst = new ArrayList<>();
        if (null == vals)
        {
            return dst;
        }

        // Same rules as offsetLongs but without the sign test: min -1 and max 1 give an offset of
        // -1.4 and values 0.4 to 2.4.
        if (minLineVal == maxLineVal || minLineVal == 0.0f || Math.abs(maxLineVal/(minLineVal*1d)) > 1.8)
        {
            return vals; // 会导致除0等情况时不做偏移
        }
        Float offset = minLineVal - (maxLineVal - minLineVal) * 0.20f;
        for (Float val : vals)
        {
            dst.add(val - offset);
        }
        return dst;
    }

    private static List<Float> padFloatList(List<Float> src, int expectedSize)
    {
        // Pads by inserting zeros at the front of the given list and trims by keeping its last
        // expectedSize entries as a subList view, so the result is backed by src unless src is
        // null.
        List<Float> dst = src;
        if (null == src)
        {
            dst = new ArrayList<>();
        }

        int size = dst.size();
        if (size != expectedSize)
        {
            if (size > expectedSize)
            {
                dst = dst.subList(size-expectedSize, size);
            }
            else // size < expectedSize
            {
                int gap = expectedSize - size;
                for (int i = 0; i < gap; i ++)
                {
                    dst.add(0, 0f);
                }
            }
        }
        return dst;
    }

    private static List<Long> padLongList(List<Long> src, int expectedSize)
    {
        // Same padding and trimming as padFloatList, with 0L as the filler.
        List<Long> dst = src;
        if (null == src)
        {
            dst = new ArrayList<>();
        }

        int size = dst.size();
        if (size != expectedSize)
        {
            if (size > expectedSize)
            {
                dst = dst.subList(size-expectedSize, size);
            }
            else // size < expectedSize
            {
                int gap = expectedSize - size;
                for (int i = 0; i < gap; i ++)
                {
                    dst.add(0, 0L);
                }
            }
        }
        return dst;
    }

    /**
     * 设置线值标签是否显示百分比符号
     */
    public void showPercentSignInLineLable(boolean showPercent)
    {
        this.showPercent = showPercent;
        postInvalidate();
    }

    /**
     * Abstract with an empty default method, so callers override only onUnitChanged.
     */
    public abstract static class UnitChangeListener {
        /**
         * @param unit 指示单位是UNIT_TEN_THOUSAND或者 UNIT_ONE
         */
        public void onUnitChanged(int unit) {}
    }

    public void setUnitChangeListener(UnitChangeListener unitChangeListener) {
        this.unitChangeListener = unitChangeListener;
    }

    public void removeUnitChangeListener() {
        unitChangeListener = null;
    }
}
