/*
 * Draws a popularity series as a polyline over dashed horizontal grid lines, with axis numbers on
 * the left and date labels along the bottom. updateData stores the lists, works out the value
 * range, asks AxisHelper for the axis numbers and then invalidates. onDraw derives the row spacing
 * from the number of axis labels. It then draws the grid, the curve, the X labels and the Y labels
 * in that order, all with one shared Paint.
 */
package com.evtanix.android.component.stockrank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AxisHelper;
import unnamed.ChartData;
import unnamed.ThemeUtils;

public class StockRankingLineChart extends View{
    private Paint paint;
    private Path path;
    private ChartData<Integer> chartData;
    private AxisHelper axisHelper;
    private float lineWidth;
    private float textSize;
    private int lineColor;
    private int labelColor;
    private int gridColor;
    private int[] axisLabels;
    public static final int DOT_LINE_ON_DISTANCE = 10; // 虚线长度
    public static final int DOT_LINE_OFF_DISTANCE = 4; // 虚线间隔
    private PathEffect dashEffect;
    private float bottomPadding;
    private float topOffset;
    private int minValue, maxValue; // 数据最大值和最小值
    private float stepSize;

    public StockRankingLineChart(Context context) {
        super(context);
        initChart();
    }

    public StockRankingLineChart(Context context, AttributeSet attr) {
        super(context, attr);
        initChart();
    }

    private void initResources() {
        bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        topOffset = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        textSize = getResources().getDimensionPixelSize(R.dimen.dp_9);
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        lineColor = ThemeUtils.getColor(getContext(), R.color.blue_7eb2f3);
        gridColor = ThemeUtils.getColor(getContext(), R.color.gray_DDDDDD);
        labelColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
    }

    /**
     * 更新数据源
     */
    public void updateData(List<String> dateList, List<Integer> popularityList) {
        // Rejects null, empty or length-mismatched input without touching the stored data, so the
        // chart keeps showing the last valid series.
        if(popularityList == null || dateList == null || popularityList.size() < 1
                || dateList.size() != popularityList.size()) {
            return;
        }
        chartData.values = popularityList;
        chartData.labels = dateList;
        minValue = axisHelper.getMin(popularityList);
        maxValue = axisHelper.getMax(popularityList);
        axisLabels = axisHelper.buildAxisLabels(minValue, maxValue);
        // A flat series would make scaleValue divide by zero, so the bounds are pushed apart and
        // the divisor becomes -2. A value v then maps to (v-(v+1))/-2 = 0.5 of the range, i.e.
        // mid-height. The axis numbers above were already built from the unadjusted range.
        if(minValue == maxValue) {
            minValue += 1;
            maxValue -= 1;
        }
        invalidate();
    }

    private void initChart() {
        chartData = new ChartData<>();
        paint = new Paint();
        axisHelper = new AxisHelper();
        path = new Path();
        dashEffect = new DashPathEffect(new float[]{DOT_LINE_ON_DISTANCE, DOT_LINE_OFF_DISTANCE}, 0);
        initResources();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        // 此控件大小不允许使用padding等属性
        if(axisLabels == null || axisLabels.length == 1) {
            // With a single axis number the stepSize divisor would be zero, so nothing is drawn
            // until updateData has supplied two or more.
            return;
        }
        // Example: height 200, bottomPadding 40, topOffset 2 and five axis labels give
        // (200-40-2)/4 = 39.5 px per row, so the last row sits at height minus bottomPadding.
        stepSize = (getHeight() - bottomPadding - topOffset) / (axisLabels.length - 1);
        // 渲染网格
        drawGrid(canvas);
        // 绘制曲线
        drawCurve(canvas, chartData.values);
        // 绘制X轴标记
        drawXLabels(canvas);
        // 绘制Y轴标记
        drawYLabels(canvas);
    }

    /**
     * 绘制Y轴标记
     * @param canvas
     */
    private void drawYLabels(Canvas canvas) {
        // The reset clears the dash effect and stroke settings left by earlier steps, so the text
        // is drawn with a fresh paint.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(labelColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        int marginStart = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        float textY;
        for(int i = 0; i < axisLabels.length; i++) {
            // 确保最后一个label不会超出布局
            if(i == axisLabels.length - 1) {
                // The last label belongs to the bottom grid line, so it is drawn a fixed dp_4
                // above that line instead of hanging below it.
                textY = topOffset + i * stepSize - getResources().getDimensionPixelOffset(R.dimen.dp_4);
            } else {
                textY = topOffset + i * stepSize + getFontBaseLine(paint);
            }
            canvas.drawText(String.valueOf(axisLabels[i]), marginStart, textY, paint);
        }
    }

    private void drawGrid(Canvas canvas) {
        // The grid does not reset the paint. It relies on drawYLabels having reset it at the end
        // of the previous frame, or on a fresh Paint, and it leaves the dash effect set for
        // drawCurve to clear.
        paint.setPathEffect(dashEffect);
        paint.setColor(gridColor);
        paint.setAntiAlias(true); // 抗锯齿
        final int marginLeft = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        final int marginRight = getResources().getDimensionPixelOffset(R.dimen.dp_6);

        for(int i = 0; i < axisLabels.length; i++) {
            canvas.drawLine(marginLeft, topOffset + i * stepSize, getWidth() - marginRight,
                    topOffset + i * stepSize, paint);
        }
    }

    /**
     * Returns the baseline that centres text vertically on y, using integer metrics. With ascent
     * -10 and descent 3, (3 + -10) / 2 truncates to -3, which gives y + 3.
     */
    public static float getCenterFontBaseLine(Paint paint, int y) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return y - (fm.descent + fm.ascent) / 2 ;
    }

    /**
     * 绘制X轴Label
     * @param canvas
     */
    private void drawXLabels(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(labelColor);
        paint.setTextAlign(Paint.Align.CENTER);
        final int marginLeft = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        final int marginRight = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        if(chartData.labels == null || chartData.labels.size() == 0) {
            return;
        }
        int space = 0;
        if(chartData.labels.size() > 1) {
            // Integer division truncates the spacing, e.g. 250 px across 4 labels gives 83 px.
            // drawCurve uses the same margins and the same truncation, so each date stays under
            // its point.
            space = (int)((getWidth() - marginLeft - marginRight) / (chartData.labels.size()-1));
        }

        for(int i = 0; i < chartData.labels.size(); i++) {
            // The text is centred in the bottom padding strip, because topOffset plus all row
            // steps equals height minus bottomPadding.
            canvas.drawText(chartData.labels.get(i), marginLeft + space * i,
                    getCenterFontBaseLine(paint,(int)(topOffset + ((axisLabels.length - 1) * stepSize) + bottomPadding / 2)), paint);
        }
    }

    /**
     * 获取文字基线相对文字顶部的偏移。
     *
     * @param paint 画笔
     * @return 偏移
     */
    public static float getFontBaseLine(Paint paint) {

        // ascent is negative, so subtracting it adds the ascent height, while the first term
        // centres the ascent-descent box inside the top-bottom box. Example: top -12, bottom 4,
        // ascent -10, descent 3 gives (16 - 13) / 2 + 10 = 11.5.
        return (getFontHeight(paint) - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
    }

    /**
     * 获取字体高度。
     *
     * @param paint 画笔
     * @return 高度
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();

        return fm.bottom - fm.top;
    }

    private float scaleValue(float value, float currentMax, float currentMin, float toMax, float toMin) {

        // Linear map from [currentMin, currentMax] to [toMin, toMax]. Callers pass the top y as
        // toMax, so larger values land higher on screen.
        return (value - currentMin) * (toMax - toMin) / (currentMax - currentMin) + toMin;
    }

    private void drawCurve(Canvas canvas, List<Integer> values) {
        if(values == null || values.size() == 0) {
            return;
        }
        path.reset();
        // Stroke, width and colour are set explicitly, and the path effect is cleared because
        // drawGrid left the dash effect on the shared paint.
        paint.setStyle(Paint.Style.STROKE); // 无填充
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        paint.setPathEffect(null); // 关闭破折
        paint.setColor(lineColor);
        final int marginLeft = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        final int marginRight = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        float pointSpace = 0;
        if(values.size() > 1) {
            // The pixel difference is divided as integers before the conversion to float, so any
            // fractional spacing is dropped.
            pointSpace = (float)((getWidth() - marginLeft - marginRight) / (values.size() - 1) * 1.0);
        }
        // 绘制曲线
        path.moveTo(marginLeft, scaleValue(values.get(0), maxValue, minValue, topOffset, getHeight() - bottomPadding - topOffset));
        if(values.size() == 1) {
            // With one value pointSpace stays 0 and updateData has widened the equal range, so the
            // lone point is drawn at the left margin, halfway down the mapped range.
            canvas.drawPoint(marginLeft + pointSpace, scaleValue(values.get(0), maxValue,
                    minValue, topOffset, getHeight() - topOffset - bottomPadding), paint);
        } else {
            for(int i = 1; i < values.size(); i++) {
                path.lineTo(marginLeft + i * pointSpace, scaleValue(values.get(i), maxValue, minValue, topOffset, getHeight() - topOffset - bottomPadding));
            }
        }

        canvas.drawPath(path, paint);
    }
}
