/*
 * Draws a line chart over a grid, with two independent value scales: series passed to addLeftLines
 * are measured against the left labels and those passed to addRightLines against the right.
 * setLines derives a base (bottom-row value) and a step (value per grid section) for one side.
 * layoutPoints then places the x label positions and the y grid rows inside chartBounds, and
 * computeScales turns base and step into pixels per value unit. chartBounds is set only in
 * onMeasure, so scales computed before measuring are recomputed on the next measure. The paints
 * are created in onFinishInflate, so it must run before onDraw, which paints the grid, the left
 * series, the right series, the x labels and then the y labels.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import unnamed.AxisConfig;
import unnamed.ChartLine;
import unnamed.CollectionUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HistogramUtils;
import unnamed.Intrinsics;
import unnamed.Logger2;
import unnamed.StringUtils2;
import kotlin.Unit;

/**
 * 数据分析折线图
 **/
public final class LineChartView extends View {

    public static final Companion Companion = new Companion(null);

    public static final String TAG = "LineChartView";

    public static final int MIN_LIMIT_Y = 10;

    /**
     * x轴文字顶部边距
     */
    public static final int X_TEXT_SPACE = 16;

    /**
     * y轴文字边距
     */
    public static final int Y_TEXT_SPACE = 8;

    /**
     * Used for text and for the fills of the watermark-free parts; linePaint strokes the grid and
     * every series and also fills the gradient areas.
     */
    private Paint paint;
    private Paint linePaint;

    /**
     * Default configuration until configAxis replaces it; onFinishInflate reads its watermark
     * flag, so the bitmap is decoded only if the config in place at inflation enables it.
     */
    private AxisConfig axisConfig = new AxisConfig(2, 1, 1);

    private final ArrayList<ChartLine> leftLines = new ArrayList();
    private final ArrayList<ChartLine> rightLines = new ArrayList();

    /**
     * Base is the value at the bottom grid row, step the value added per section, and scale the
     * pixels per value unit; a zero step marks an empty side, which gets scale 0 and no y labels.
     */
    private float leftBase;
    private float leftStep;
    private float leftScale;
    private float rightBase;
    private float rightStep;
    private float rightScale;

    /**
     * Pixel x of each x label and pixel y of each horizontal grid row; yPoints[0] is the bottom
     * row (largest y) and the last entry the top row.
     */
    private Float[] xTextPoints;
    private Float[] yPoints;

    /**
     * Pixel distance between consecutive data points, derived from the point count rather than
     * from the label positions.
     */
    private float xSpacing;

    private Bitmap watermark;
    /**
     * Holds views found by _$_findCachedViewById, keyed by id; created lazily on first lookup.
     */
    private HashMap viewCache;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only API level 18 switches the view to a software layer; every other level keeps the
        // default layer type.
        if (Build.VERSION.SDK_INT == 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        if (axisConfig.isShowWatermark()) watermark = BitmapFactory.decodeResource(getResources(), R.drawable.dp_bid_waterflag);
    }

    /**
     * Recomputes pixel layout and scales but keeps the base and step from the last setLines, so a
     * changed section count or compare mode only affects the value labels once lines are added
     * again; it does not redraw, so call updateView afterwards.
     */
    public final void configAxis(AxisConfig config) {
        this.axisConfig = config;
        layoutPoints();
        computeScales();
    }

    /**
     * postInvalidate queues a redraw and may be called from any thread.
     */
    public final void updateView() {
        postInvalidate();
    }

    /**
     * A null list is ignored; an empty list clears the left side.
     */
    public final void addLeftLines(List<ChartLine> value) {
        if (value != null) setLines(true, value);
    }

    public final void addRightLines(List<ChartLine> value) {
        if (value != null) setLines(false, value);
    }

    /**
     * Sets one side's base, step and stored lines, then relayouts. An invalid list returns early
     * and leaves that side's previous lines and scale untouched.
     */
    private void setLines(boolean isLeft, List<ChartLine> values) {
        float scaleBase = 0;
        float scaleStep = 0;
        float topValue = 0;

        // Zero base and step make computeScales give a zero scale, and drawAxisLabels skips this
        // side.
        if (values.isEmpty()) {
            if (isLeft) {
                leftBase = 0;
                leftStep = 0;
                leftLines.clear();
            } else {
                rightBase = 0;
                rightStep = 0;
                rightLines.clear();
            }
        } else {
            ArrayList<Float> lFloat = new ArrayList();

            // Each line caches its own extremes; a line with no values gets -1 for both.
            for (ChartLine it : values) {
                Float max = CollectionUtils.max(it.getValues());
                float tmpMax = max != null ? max : -1f;
                it.setMaxValue(tmpMax);

                Float min = CollectionUtils.min(it.getValues());
                float tmpMin = min != null ? min : -1f;
                it.setMinValue(tmpMin);

                lFloat.add(it.getMaxValue());
                lFloat.add(it.getMinValue());
            }

            Float top = CollectionUtils.max(lFloat);
            float maxValue = top != null ? top : -1f;

            Float tail = CollectionUtils.min(lFloat);
            float minValue = tail != null ? tail : -1f;

            // Any negative value, including the -1 of an empty line, rejects the whole list, so
            // the following steps may assume every line has at least one value.
            if (maxValue < minValue || minValue < 0) return;

            // Compare type 1 centres the scale on the first value of the first line. Example, not
            // percent: first 50, min 40, max 70 gives maxDiff 20, base 30, step 20; with two
            // sections the rows read 30, 50, 70, so the middle row is the starting value.
            if (axisConfig.isCompareMode() && axisConfig.getCompareType() == 1) {
                try {
                    float first = ((Number) values.get(0).getValues().get(0)).floatValue();
                    float maxDiff = Math.max(Math.abs(first - minValue), Math.abs(first - maxValue));

                    // Single percent line: the step is the largest move as a percentage of the
                    // first value, split over half the sections (integer division). Example with
                    // two sections, first 50, maxDiff 20: 100*20/1/50 = 40, so the rows read -40,
                    // 0, 40 percent.
                    if (values.size() == 1 && values.get(0).isPercent()) {
                        String result = StringUtils2.format2Decimal(String.valueOf(axisConfig.getYSectionCount() <= 1 ? 100 * maxDiff / first : 100 * maxDiff / (axisConfig.getYSectionCount() / 2) / first));
                        Intrinsics.checkNotNullExpressionValue(result, "StringUtils.format2Decimal(tmpGapY.toString())");
                        scaleStep = Float.parseFloat(result);
                        scaleBase = -scaleStep;
                    } else {
                        String baseText = StringUtils2.formatNumber(Float.valueOf(Math.max(first - maxDiff, 0f)));
                        // If the formatted text is not numeric, the base stays 0; the step below
                        // follows the same rule.
                        if (StringUtils2.isNumber(baseText)) {
                            Intrinsics.checkNotNullExpressionValue(baseText, "it");
                            scaleBase = Float.parseFloat(baseText);
                        }
                        String s = StringUtils2.formatNumber(Float.valueOf(maxDiff));
                        if (StringUtils2.isNumber(s)) {
                            Intrinsics.checkNotNullExpressionValue(s, "it");
                            scaleStep = Float.parseFloat(s);
                        }
                    }
                } catch (NumberFormatException e) {
                    Logger2.printStackTrace((Throwable) e);
                    return;
                }
            } else {
                // A minimum of 10 or less starts the axis at zero; otherwise (min/10)*10 in float
                // arithmetic, so 37 gives 37.
                float top10;
                if (minValue <= 10) {
                    top10 = 0f;
                } else {
                    top10 = (minValue / 10) * 10;
                }

                // The extra 1 keeps the top row above the maximum. Example: min 5, max 95, two
                // sections gives base 0, step 47.5+1 = 48.5, rows 0, 48.5, 97.
                float step = (maxValue - top10) / axisConfig.getYSectionCount();
                topValue = top10;
                scaleBase = topValue;
                scaleStep = (1 + step);
            }

            if (isLeft) {
                leftBase = scaleBase;
                leftStep = scaleStep;
                leftLines.clear();
                leftLines.addAll(values);
            } else {
                rightBase = scaleBase;
                rightStep = scaleStep;
                rightLines.clear();
                rightLines.addAll(values);
            }
        }

        // Runs on the empty branch too, so a cleared side gets a zero scale immediately.
        layoutPoints();
        computeScales();
    }

    /**
     * Drawing area inside the padding; stays zero-sized until the first measure, and onDraw draws
     * nothing while it is empty.
     */
    private final RectF chartBounds = new RectF(0f, 0f, 0f, 0f);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        chartBounds.set((float) getPaddingLeft(), (float) getPaddingTop(), (float) (getMeasuredWidth() - getPaddingRight()), (float) (getMeasuredHeight() - getPaddingBottom()));

        layoutPoints();
        computeScales();
    }

    /**
     * X labels span the full width, with the first at the left edge and the last at the right;
     * three labels over 0..300 sit at 0, 150, 300.
     */
    private void layoutPoints() {
        List<String> labels = axisConfig.getXLabels();
        int size = labels != null ? labels.size() : 0;

        if (size > 0) {
            xTextPoints = new Float[size];
            Float[] fArr = xTextPoints;

            for (int i = 0, length = fArr.length; i < length; i++) {
                fArr[i] = 0F;
            }

            xTextPoints[0] = chartBounds.left;
            xTextPoints[(size - 1)] = chartBounds.right;

            float spacing = (chartBounds.right - chartBounds.left) / (size - 1);

            for (int i = 1, j = size - 2; i <= j; ++i) {
                xTextPoints[i] = (chartBounds.left + spacing * i);
            }

        } else {
            // No labels gives an empty array, so no vertical grid lines or x labels are drawn.
            xTextPoints = new Float[]{};
            for (int i = 0, length = xTextPoints.length; i < length; i++) {
                xTextPoints[i] = 0F;
            }
        }

        yPoints = new Float[1 + axisConfig.getYSectionCount()];
        Float[] yFloatArr = yPoints;

        for (int i = 0, length = yFloatArr.length; i < length; i++) {
            yFloatArr[i] = 0F;
        }

        // Reserves room below the grid for the x labels. Example: bottom 400, x text size 20 gives
        // a bottom row at 364; with top 0 and two sections the gap is 182 and the rows are 364,
        // 183, 1.
        float max = chartBounds.bottom - axisConfig.getXTextSize() - X_TEXT_SPACE;
        float gap = (max - chartBounds.top) / axisConfig.getYSectionCount();

        yPoints[0] = max;
        for (int i = 1, j = axisConfig.getYSectionCount(); i <= j; i++) {
            yPoints[i] = ((max - (gap * i)) + 1);
        }
    }

    private void computeScales() {
        // Pixels per unit equals the grid height divided by the value range. Continuing the
        // example, (364-1)/(2*48.5) is about 3.74; a zero step gives 0 instead of dividing by
        // zero.
        leftScale = leftStep == 0f ? 0f : (yPoints[0] - yPoints[axisConfig.getYSectionCount()]) / (axisConfig.getYSectionCount() * leftStep);
        rightScale = rightStep == 0f ? 0f : (yPoints[0] - yPoints[axisConfig.getYSectionCount()]) / (axisConfig.getYSectionCount() * rightStep);

        // Points are spread between the horizontal paddings; width 300, padding 10 and 5 points
        // gives 280/4 = 70. A point count of 1 gives 0, so every point shares one x.
        float dim = axisConfig.getPointCount() - 1 != 0 ? (chartBounds.right - chartBounds.left - axisConfig.getHorizontalPadding() * 2) / (axisConfig.getPointCount() - 1) : 0f;
        xSpacing = dim;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if ((chartBounds.right - chartBounds.left) <= 0 || chartBounds.bottom - chartBounds.top <= 0) return;

        // The grid is drawn first so series and labels paint over it, and labels last so lines
        // never cover them.
        drawDividLine(canvas);
        drawLineSeries(canvas, leftScale, leftBase, leftLines);
        drawLineSeries(canvas, rightScale, rightBase, rightLines);

        drawXLabels(canvas);
        drawAxisLabels(canvas);
    }

    /**
     * The bottom and top rows are solid and the rows between are dashed; vertical lines run from
     * the top edge down to the bottom row at each label x, up to getXLineCount()+1 of them and
     * never more than there are labels.
     */
    public void drawDividLine(Canvas canvas) {
        paint.setStrokeWidth(axisConfig.getGridWidth());
        linePaint.setColor(axisConfig.getAxisColor());

        int maxYCount = Math.max(axisConfig.getYSectionCount(), 0);
        linePaint.setColor(axisConfig.getGridColor());
        // Dashes 8 px on and 8 px off, starting 2 px into the pattern.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8f, 8f}, 2.0f);
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i <= maxYCount; i++) {
            path.reset();

            float y = 0F;
            if (yPoints.length > i) {
                y = yPoints[i];
                //第一条线
                if (i == 0) {
                    // The bottom row is drawn 1 px lower than the row position.
                    y += 1f;
                    linePaint.setPathEffect(null);
                    //最后一条线
                } else if (i == maxYCount) {
                    linePaint.setPathEffect(null);
                    //中间虚线
                } else {
                    linePaint.setPathEffect(dashPathEffect);
                }

                path.moveTo(chartBounds.left, y);
                path.lineTo(chartBounds.right, y);

                if (canvas != null) canvas.drawPath(path, linePaint);
            }

            if (i == maxYCount) break;
        }
        // Clears the dash so the vertical lines are drawn solid.
        linePaint.setPathEffect(null);

        int maxXCount = Math.max(axisConfig.getXLineCount(), 0);

        for (int i = 0; i <= maxXCount; i++) {
            if (xTextPoints.length > i) {
                if (canvas != null)
                    canvas.drawLine(xTextPoints[i], chartBounds.top, xTextPoints[i], yPoints[0], linePaint);
            }

            if (i == maxXCount) break;
        }

        // The watermark sits in the top-right corner, inset 8 px from the right and top edges.
        if (axisConfig.isShowWatermark()) {
            if (watermark != null) {
                if (canvas != null)
                    canvas.drawBitmap(watermark, chartBounds.right - watermark.getWidth() - 8, chartBounds.top + 8, null);
            }
        }
    }

    /**
     * Returns Unit.INSTANCE when labels exist and null otherwise. The first label is left-aligned
     * and the last right-aligned so neither overflows the chart edges; the rest are centred on
     * their x.
     */
    private Unit drawXLabels(Canvas canvas) {
        Unit unit = null;

        List<String> list = this.axisConfig.getXLabels();
        if (list != null) {
            this.paint.setColor(this.axisConfig.getXTextColor());
            this.paint.setTextSize(this.axisConfig.getXTextSize());

            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            int i = 0;
            int j = this.xTextPoints.length;
            while (i < j) {
                this.paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == this.xTextPoints.length - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);

                if (canvas != null)
                    canvas.drawText(list.get(i), this.xTextPoints[i], this.yPoints[0] - fontMetrics.ascent + X_TEXT_SPACE, this.paint);

                i++;
            }
            unit = Unit.INSTANCE;
        }

        return unit;
    }

    /**
     * Left labels are left-aligned at the left edge and right labels right-aligned at the right
     * edge; a side gets a percent suffix when any of its lines is a percent line.
     */
    private void drawAxisLabels(Canvas canvas) {
        boolean percent = true;

        paint.setColor(axisConfig.getYTextColor());
        paint.setTextSize(axisConfig.getYTextSize());

        if (leftStep > 0) {
            paint.setTextAlign(Paint.Align.LEFT);

            Iterable<ChartLine> iTer = leftLines;
            Collection dest = new ArrayList();
            for (Object element : iTer) {
                if (((ChartLine) element).isPercent()) {
                    dest.add(element);
                }
            }

            drawYLabels(canvas, true, !((List) dest).isEmpty());
        }

        if (rightStep > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);

            Iterable<ChartLine> iTer = this.rightLines;
            Collection dest = new ArrayList();
            for (Object element : iTer) {
                if (((ChartLine) element).isPercent()) {
                    dest.add(element);
                }
            }

            drawYLabels(canvas, false, !((List) dest).isEmpty() ? percent : false);
        }
    }

    /**
     * Labels row i with base + step*i. The top row's text hangs below its line, the middle row is
     * vertically centred on its line, and the others sit above their line by the descent plus the
     * bottom margin. Middle is (count+1)/2, so two sections give row 1 and three give row 2.
     */
    private void drawYLabels(Canvas canvas, boolean isLeft, boolean percent) {
        float value;
        int middle = (axisConfig.getYSectionCount() + 1) / 2;
        int count = axisConfig.getYSectionCount();

        for (int i = 0; i <= count; i++) {
            float offsetY;
            if (i == axisConfig.getYSectionCount()) {
                offsetY = yPoints[i] - paint.getFontMetrics().ascent;
            } else {
                offsetY = i == middle ? (yPoints[i] - paint.getFontMetrics().ascent - HistogramUtils.textHeight(paint) / 2.0F) : (yPoints[i] - paint.getFontMetrics().descent - axisConfig.getYTextBottomMargin());
            }

            if (isLeft) {
                value = leftBase + leftStep * i;
            } else {
                value = rightBase + rightStep * i;
            }

            String newValue = StringUtils2.format2Decimal(String.valueOf(value));
            Intrinsics.checkNotNullExpressionValue(newValue, "StringUtils.format2Decimal(yValue.toString())");

            if (percent) newValue += "%";

            // In compare mode, rows below the middle take the fall colour, rows above take the
            // rise colour, and the middle takes the normal text colour.
            if (axisConfig.isCompareMode()) {
                if (i == middle) {
                    paint.setColor(axisConfig.getYTextColor());
                } else if (i < middle) {
                    paint.setColor(axisConfig.getFallColor());
                } else {
                    paint.setColor(axisConfig.getRiseColor());
                }
            }

            if (canvas != null) {
                float offsetX = isLeft ? chartBounds.left + axisConfig.getTextMargin() : chartBounds.right - axisConfig.getTextMargin();
                canvas.drawText(newValue, offsetX, offsetY, paint);
            }

            if (i == count) break;
        }
    }

    /**
     * A value v maps to yPoints[0] - (v - base) * scale; with base 0 and scale 3.74, a value of 50
     * lands about 187 px above the bottom row. Lines start after the horizontal padding and
     * advance by xSpacing.
     */
    private void drawLineSeries(Canvas canvas, float scale, float base, List<ChartLine> series) {
        if (series != null) {
            Path path = new Path();

            float startX = chartBounds.left + axisConfig.getHorizontalPadding();
            float startY;
            float x;
            int maxPoints = axisConfig.getPointCount();

            for (ChartLine line : series) {
                if (!line.getValues().isEmpty() && line.isVisible()) {
                    linePaint.setStrokeWidth(line.getLineWidth());
                    linePaint.setStyle(Paint.Style.STROKE);

                    // Unless the line's own colour is kept, compare mode colours a line by
                    // direction: rise when the first value is at most the last, fall otherwise.
                    if (axisConfig.isCompareMode() && !axisConfig.isKeepLineColor()) {
                        linePaint.setColor(((Number) line.getValues().get(0)).floatValue() <= ((Number) line.getValues().get(line.getValues().size() - 1)).floatValue() ? axisConfig.getRiseColor() : axisConfig.getFallColor());
                    } else {
                        linePaint.setColor(line.getColor());
                    }

                    path.reset();
                    float value = ((Number) line.getValues().get(0)).floatValue() - base;
                    startY = yPoints[0] - value * scale;
                    path.moveTo(startX, startY);
                    // Each line draws at most its own value count, capped by the configured point
                    // count.
                    int pointNum = Math.min(line.getValues().size(), maxPoints);
                    for (int k = 1; k < pointNum; k++) {
                        x = startX + xSpacing * k;

                        float tmpValue = ((Number) line.getValues().get(k)).floatValue() - base;
                        startY = yPoints[0] - tmpValue * scale;
                        path.lineTo(x, startY);
                    }

                    if (canvas != null) canvas.drawPath(path, linePaint);

                    if (line.isFillEnabled()) {
                        // The fill copies the stroked path and closes it down to the bottom row at
                        // the last and first point x.
                        Path fillPath = new Path();
                        fillPath.addPath(path);

                        x = startX + xSpacing * (pointNum - 1);
                        fillPath.lineTo(x, yPoints[0]);
                        fillPath.lineTo(startX, yPoints[0]);
                        fillPath.close();

                        // The gradient runs over the whole view height, not just the line's range,
                        // so its colours depend only on vertical position.
                        LinearGradient gradient = new LinearGradient(0f, 0f, 0f, getHeight(), line.getGradientStartColor(), line.getGradientEndColor(), Shader.TileMode.CLAMP);
                        linePaint.setStyle(Paint.Style.FILL);
                        linePaint.setShader(gradient);

                        if (canvas != null) canvas.drawPath(fillPath, linePaint);

                        // The shader is cleared so the next line's stroke is not shaded; its style
                        // is reset to stroke at the top of the loop.
                        linePaint.setShader(null);
                    }
                }
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Looks up a view once and caches it by id; a null result is cached as well, but get still
     * returns null for it, so that id is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) viewCache = new HashMap();

        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    /**
     * Has no members of its own; the constructor taking a marker ignores it and calls the private
     * one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
