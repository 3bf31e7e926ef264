/*
 * Draws a line chart with two value axes: a left set and a right set of series, each with its own
 * base value and value-per-step scale, over one shared grid, x-label row and point spacing. Data
 * enters through addLeftLines/addRightLines. These compute each line's min and max, take a base
 * value rounded down to a 0.5 multiple, and then recompute layout and scales; onMeasure repeats
 * the same recomputation after every size pass. onDraw then draws x labels, grid, y labels and
 * finally each side's polylines with optional gradient fill, all using the paints that
 * onFinishInflate creates.
 */
package com.evtanix.android.component.hangqing.hangqingfunds;

import android.content.Context;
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
import java.util.HashMap;
import java.util.List;

import unnamed.AxisConfig;
import unnamed.ChartLine;
import unnamed.ThemeUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * 资金行情折线图
 */
public final class FundsLineChartView extends View {


    /** = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
     * 常量
     * = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */
    public static final String TAG = "LineChartView";
    /**
     * Pixel gap between a y label and its grid line; right-side labels are also inset from the
     * right edge by this amount.
     */
    public static final int Y_TEXT_SPACE = 8;
    /**
     * Right-axis label format: two decimals with the 亿 suffix, and an explicit plus sign for
     * positive values.
     */
    public static final String TEXT_POSITIVE_FORMAT = "+%.2f亿";
    public static final String TEXT_NAGITIVE_FORMAT = "%.2f亿";
    public static final String TEXT_ZERO = "0";
    /**
     * Granularity used to round the base value; divided by 50 it gives the 0.01 band inside which
     * right labels print as zero.
     */
    public static final float MIN_LIMIT_Y = 0.5f;
    public static final Companion Companion = new Companion(null);



    /** = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
     * 全局变量
     * = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */

    /** 图表坐标轴配置 */
    private AxisConfig config = new AxisConfig(2, 1, 1);

    /** 图表布局（指去除Padding的布局）。 */
    private final RectF chartBounds = new RectF(0, 0, 0, 0);

    /** 文字及网格画笔 */
    private Paint paint;

    /** 线画笔 */
    private Paint linePaint;

    /** 数据 */
    private final ArrayList<ChartLine> leftLines = new ArrayList<>();

    /**
     * Series plotted against the right scale; setLines replaces the whole list.
     */
    private final ArrayList<ChartLine> rightLines = new ArrayList<>();

    /** 左侧图表基准值 */
    private float leftBaseValue;

    /**
     * Value difference between neighbouring horizontal grid lines, (max - base) / ySectionCount;
     * zero means no left data, which disables left labels and the left scale.
     */
    private float leftValuePerStep;

    /**
     * Vertical pixels per data unit, set in computeScales; zero when the value per step is zero,
     * which flattens lines onto the baseline.
     */
    private float leftPixelsPerUnit;

    /** 右侧图表基准值 */
    private float rightBaseValue;

    private float rightValuePerStep;

    private float rightPixelsPerUnit;

    /** X刻度每单位步长 */
    private float xPixelStep;

    /** X标签布局 */
    private Float[] xTextPoints;

    /** X刻度布局 */
    private Float[] xPoints;

    /** Y刻度布局 */
    private Float[] yPoints;

    /** 缓存findViewById */
    private HashMap _$_findViewCache;


    /** = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
     * 构造方法
     * = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */
    public FundsLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
     * 重载方法
     * = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (18 == Build.VERSION.SDK_INT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Every drawing method uses these paints, so they must exist before onDraw runs.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
    }

    /** = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
     * 公共方法
     * = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */

    /** 自定义图表布局配置。*/
    public final void configAxis(AxisConfig config) {
        // The new config is only applied at the next computeLayout/computeScales, which run from
        // setLines or onMeasure, not from here.
        this.config = config;
    }

    /** 刷新视图 */
    public final void updateView() {
        // Only schedules a redraw, which may be requested off the UI thread; layout and scales are
        // not recomputed.
        postInvalidate();
    }

    /** 添加左侧折线 */
    public final void addLeftLines(List<ChartLine> lines) {
        // A null list is ignored and the previous data stays; an empty list clears this side.
        if(lines != null)
            setLines(true, lines);
    }

    /** 添加右侧折线 */
    public final void addRightLines(List<ChartLine> lines) {
        if(lines != null)
            setLines(false, lines);
    }

    /**
     * If any line has no values, the method returns early. That side then keeps its previous data
     * and scale, but lines processed before the empty one already have new min/max set.
     */
    private void setLines(boolean isLeft, List<ChartLine> lines) {
        if (!lines.isEmpty()) {
            ArrayList<Float> values = new ArrayList<>();
            for (ChartLine line : lines) {
                // maxOrNull/minOrNull return null only for an empty collection.
                Float max = (Float) CollectionsKt.maxOrNull(line.getValues());
                Float min = (Float) CollectionsKt.minOrNull(line.getValues());
                if(max!= null && min!= null){
                    line.setMaxValue(max);
                    line.setMinValue(min);
                }else {
                    return;
                }

                values.add(line.getMaxValue());
                values.add(line.getMinValue());
            }
            // 获取当前图表的最大值、最小值
            Float max = CollectionsKt.maxOrNull(values);
            Float min = CollectionsKt.minOrNull(values);
            if(max == null || min == null)
                return;

            if(max < min)
                return;

            // 计算基准值（按0.5取整）
            float baseValues;

            // The int cast truncates toward zero, so a negative minimum needs an extra 0.5 below.
            // Examples: min 1.3 gives 2.6, then 2, then base 1.0; min -0.3 gives -0.6, then 0,
            // then base -0.5; min 0 or -1.0 also get an extra step, giving -0.5 and -1.5.
            if (min > 0) {
                int i = (int)(min / MIN_LIMIT_Y);
                baseValues = (MIN_LIMIT_Y * i);
            } else {
                int i = (int)(min / MIN_LIMIT_Y);
                baseValues = (MIN_LIMIT_Y * i - MIN_LIMIT_Y);
            }

            // Example: max 3.0, base 1.0 and 2 sections give 1.0 per step, so the top grid line
            // lands exactly on the maximum. When max equals base the step is 0 and this side is
            // treated as having no scale.
            float v = (max - baseValues) / config.getYSectionCount();

            if (isLeft) {
                leftBaseValue = baseValues;
                leftValuePerStep = v;
                leftLines.clear();
                leftLines.addAll(lines);

            } else {
                rightBaseValue = baseValues;
                rightValuePerStep = v;
                rightLines.clear();
                rightLines.addAll(lines);
            }
        } else if (isLeft) {
            leftBaseValue = 0f;
            leftValuePerStep = 0f;
            leftLines.clear();
        } else {
            rightBaseValue = 0f;
            rightValuePerStep = 0f;
            rightLines.clear();
        }
        // Both sides are rescaled even though only one changed. Before the first onMeasure,
        // chartBounds is all zero, so the positions computed here are placeholders.
        computeLayout();
        computeScales();
    }

    /** = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
     * 重载方法
     * = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // chartBounds is the measured area minus padding; all later positions are relative to it.
        chartBounds.set((float) getPaddingLeft(), (float) getPaddingTop(),
                (float) (getMeasuredWidth() - getPaddingRight()),
                (float) (getMeasuredHeight() - getPaddingBottom()));
        computeLayout();
        computeScales();

    }

    private void computeLayout() {
        // X labels are spread evenly between left + horizontalPadding and right -
        // horizontalPadding. Example: a 300 px wide chart with padding 10 and 3 labels gives step
        // 140 and positions 10, 150, 290 from the left bound.
        List<String> xLits = config.getXLabels();
        int xTextSize = xLits != null ? xLits.size() : 0;
        if(xTextSize > 0) {
            Float[] tempXTextPoints = new Float[xTextSize];
            for(int i = 0, length = tempXTextPoints.length; i < length;  i++){
                tempXTextPoints[i] = 0f;
            }
            xTextPoints = tempXTextPoints;
            float step = (chartBounds.right - chartBounds.left - config.getHorizontalPadding() * 2) / (xTextSize - 1f);

            for (int i = 0; i < xTextSize; ++i) {
                xTextPoints[i] = (i * step) + chartBounds.left + config.getHorizontalPadding();
            }
        }

        // X刻度线数量
        int xSize = config.getXLineCount();

        if(xSize > 0) {
            Float[] tempXPoints = new Float[xSize];
            for(int i = 0, length = tempXPoints.length; i < length;  i++){
                tempXPoints[i] = 0f;
            }
            xPoints = tempXPoints;
            float step = (chartBounds.right - chartBounds.left) / (xSize - 1f);

            for (int i = 0; i < xSize; ++i) {
                xPoints[i] = (i * step) + chartBounds.left;
            }
        }

        // ySectionCount + 1 horizontal lines. Index 0 is the bottom baseline and the last index is
        // chartBounds.top.
        Float[] tempYPoints = new Float[config.getYSectionCount()+1];
        for(int i = 0, length = tempYPoints.length; i < length;  i++){
            tempYPoints[i] = 0f;
        }
        yPoints = tempYPoints;
        // The baseline is raised to leave room for the x labels. Example: bottom 200, xTextSize
        // 20, margin 5, top 0 and 2 sections give baseY 175, yStep 87.5 and lines at 175, 87.5, 0.
        float baseY = chartBounds.bottom - config.getXTextSize() - config.getTextMargin();
        float yStep = (baseY - chartBounds.top) / (config.getYSectionCount());
        yPoints[0] = baseY;
        int length = config.getYSectionCount();
        if (1 <= length) {
            int index = 1;
            while (true) {
                yPoints[index] = baseY - (index * yStep);
                if (index == length) {
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Usable height is baseline to top line minus two grid widths, divided by the value span.
     * Example: lines at 175..0, grid width 1, step 1.0 and 2 sections give (175 - 2) / 2 = 86.5 px
     * per unit.
     */
    private void computeScales() {
        leftPixelsPerUnit = (leftValuePerStep == 0f) ?
                0f : (yPoints[0] - yPoints[config.getYSectionCount()] - 2 * config.getGridWidth()) / (leftValuePerStep * config.getYSectionCount());

        rightPixelsPerUnit = (rightValuePerStep == 0f) ?
                0f : (yPoints[0] - yPoints[config.getYSectionCount()] - 2 * config.getGridWidth()) / (rightValuePerStep * config.getYSectionCount());

        // Spacing comes from the configured point count, not the data size, so shorter data fills
        // only the left part. Example: width 400, grid width 1, 241 points gives 398 / 240 ≈ 1.658
        // px.
        xPixelStep = (config.getPointCount() - 1 == 0) ? 0f :
                ((chartBounds.right - chartBounds.left - (2 * config.getGridWidth())) / (config.getPointCount() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a measure pass has produced a positive width and height.
        if ((chartBounds.right - chartBounds.left) <= 0) {
            return;
        }
        if ((chartBounds.bottom - chartBounds.top) <= 0) {
            return;
        }

        // Series are drawn last so they sit above the grid and labels; the right series are
        // painted over the left ones.
        drawXLabels(canvas);
        drawGridLines(canvas);
        drawAxisLabels(canvas);
        drawLines(canvas, leftPixelsPerUnit, leftBaseValue, leftLines);
        drawLines(canvas, rightPixelsPerUnit, rightBaseValue, rightLines);
    }

    /**
     * Returns Unit after drawing labels and null when there are none; the caller ignores the
     * result.
     */
    private Unit drawXLabels(Canvas canvas) {
        List<String> tempXTextList = config.getXLabels();
        if(tempXTextList != null && !tempXTextList.isEmpty()){

            paint.setColor(config.getXTextColor());
            paint.setTextSize(config.getXTextSize());
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            for(int i = 0, size = xTextPoints.length; i < size; i++) {
                Paint paint = this.paint;
                Paint.Align align = null;
                // The first label is left-aligned and the last right-aligned so edge text stays
                // inside the chart; middle labels are centred on their point.
                if(i == 0){
                    align = Paint.Align.LEFT;
                }else if(i == xTextPoints.length-1){
                    align = Paint.Align.RIGHT;
                }else{
                    align = Paint.Align.CENTER;
                }
                paint.setTextAlign(align);
                if (canvas != null) {
                    String text = tempXTextList.get(i);
                    // Ascent is negative, so subtracting it moves the baseline a full text height
                    // below the bottom grid line, plus the margin.
                    canvas.drawText(text, xTextPoints[i], yPoints[0] - fontMetrics.ascent + config.getTextMargin(), paint);
                }
            }
            return Unit.INSTANCE;
        }
        return null;
    }

    private void drawGridLines(Canvas canvas) {
        paint.setColor(config.getGridColor());
        paint.setStrokeWidth(config.getGridWidth());
        paint.setStyle(Paint.Style.STROKE);

        // Interior grid lines use 8 px dashes with 8 px gaps, phase 2.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{(float) 8, (float) 8}, 2);


        Path path = new Path();
        for (int i = 0, length = yPoints.length; i < length; ++i) {
            path.reset();
            boolean offect = false;
            // Bottom and top lines are solid and the interior ones dashed. The top line is shifted
            // 1 px down so its stroke is not cut off at the top bound.
            if (i != 0 && (i != yPoints.length - 1)) {
                paint.setPathEffect(dashPathEffect);
            }else{
                paint.setPathEffect(null);
                if(i == yPoints.length - 1){
                    offect = true;
                }
            }
            path.moveTo(chartBounds.left, yPoints[i] + (offect ? 1 : 0));
            path.lineTo(chartBounds.right, yPoints[i] + (offect ? 1 : 0));
            if (canvas != null) {
                canvas.drawPath(path, paint);
            }
        }

        for (int i = 0, length = xPoints.length; i < length; ++i) {
            path.reset();
            int offect = 0;
            // Left and right borders are solid and moved 1 px inward; interior verticals are
            // dashed. All of them stop at the baseline and do not enter the x-label row.
            if (i == 0
                    || (i == config.getXLineCount() - 1)) {
                paint.setPathEffect(null);
                offect = ((i == 0) ? 1 : -1);

            } else {
                paint.setPathEffect(dashPathEffect);
            }
            path.moveTo(xPoints[i] + offect, chartBounds.top);
            path.lineTo(xPoints[i] + offect, yPoints[0]);
            if (canvas != null) {
                canvas.drawPath(path, paint);
            }
        }
        // Restores fill style with no dash, because text drawing later reuses this paint.
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each side is labelled only when its value per step is positive. The left side gets plain
     * numbers on every other line; the right side gets sign-coloured, formatted values on every
     * line.
     */
    private void drawAxisLabels(Canvas canvas){
        paint.setColor(config.getYTextColor());
        paint.setTextSize(config.getYTextSize());
        if(leftValuePerStep > 0){
            paint.setTextAlign(Paint.Align.LEFT);
            drawYLabels(canvas, true);
        }
        if(rightValuePerStep > 0){
            paint.setTextAlign(Paint.Align.RIGHT);
            drawRightYLabels(canvas);
        }
    }

    /**
     * The bottom label sits above its line (descent and gap subtracted); the others hang below
     * their line. Example: base -0.5, step 1.0 and 2 sections give "-0.50亿" in green, "+0.50亿" in
     * red and "+1.50亿" in red.
     */
    private void drawRightYLabels(Canvas canvas){
        for(int i = 0, length = config.getYSectionCount(); i <= length; i++ ){
            float y;
            if(i == 0){
                y = yPoints[i] - paint.getFontMetrics().descent - Y_TEXT_SPACE;

            }else{
                y = yPoints[i] - paint.getFontMetrics().ascent + Y_TEXT_SPACE;
            }
            float value = rightBaseValue + (i * rightValuePerStep);
            String text;
            // Values within ±0.01 print as "0" in gray, so rounding noise around zero gets no sign
            // or colour.
            if(value > (MIN_LIMIT_Y/ (float)50)){
                text = String.format(TEXT_POSITIVE_FORMAT,value);
                paint.setColor(ThemeUtils.getColor(getContext(), R.color.red_deep_E93030));

            }else if(value < - (MIN_LIMIT_Y/ (float)50)){
                text = String.format(TEXT_NAGITIVE_FORMAT, value);
                paint.setColor(ThemeUtils.getColor(getContext(), R.color.green_009900));
            }else{
                text = TEXT_ZERO;
                paint.setColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            }
            if(canvas != null){
                // The text is right-aligned (set by the caller) at the right bound minus the gap.
                canvas.drawText(text,chartBounds.right - Y_TEXT_SPACE,y,paint);
            }
        }
    }


    /**
     * Steps by 2 over 0..ySectionCount: 4 sections give 0, 2, 4, and 5 sections give 0, 2, 4,
     * after which the odd-count branch below adds label 5.
     */
    private void drawYLabels(Canvas canvas, boolean isLeft){

        // 每隔一个刻度绘制一个标签
        IntProgression range = RangesKt.step((IntProgression)(new IntRange(0, config.getYSectionCount())), 2);
        int index = range.getFirst();
        int last = range.getLast();
        int step = range.getStep();
        if (step < 0 ? index >= last : index <= last) {
            do {
                float y;
                if(index == 0){
                    y = yPoints[index] - paint.getFontMetrics().descent - Y_TEXT_SPACE;
                }else{
                    y = yPoints[index] - paint.getFontMetrics().ascent + Y_TEXT_SPACE;
                }
                // String.valueOf prints the raw float, e.g. "1.0" or "1.5", with no fixed
                // decimals.
                String text = String.valueOf(isLeft ? (leftBaseValue + (leftValuePerStep * index)) : (rightBaseValue + (rightValuePerStep * index)));
                if(canvas != null){
                    canvas.drawText(text,isLeft ? chartBounds.left : chartBounds.right,y,paint);
                }
                if (index == last) {
                    break;
                }
                index += step;
            } while (true);
        }

        // With an odd section count the stepped loop misses the top line, so it is labelled here,
        // below the line like other non-zero indices.
        if(config.getYSectionCount() % 2 == 1){
            float y = yPoints[config.getYSectionCount()] - paint.getFontMetrics().ascent + Y_TEXT_SPACE;

            String text = String.valueOf(isLeft ? (leftBaseValue + (leftValuePerStep * config.getYSectionCount())) : (rightBaseValue + (rightValuePerStep * config.getYSectionCount())));
            if(canvas != null){
                canvas.drawText(text,isLeft ? chartBounds.left : chartBounds.right,y,paint);
            }
        }
    }


    /**
     * Each point's y is baseline - (value - base) * pixelsPerUnit - gridWidth. Example: base 1.0,
     * 86.5 px/unit, value 2.0, baseline 175 and grid width 1 give 87.5. x starts one grid width
     * inside the left bound.
     */
    private void drawLines(Canvas canvas, float pixelsPerUnit, float baseValue, List<ChartLine> lines) {
        if (lines != null) {
            Path path = new Path();
            float x0 = chartBounds.left + config.getGridWidth();
            int pixelValue = config.getPointCount();

            for (ChartLine line : lines) {

                if (!line.getValues().isEmpty()) {

                    boolean isFill = line.isFillEnabled();

                    linePaint.setStrokeWidth(line.getLineWidth());
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(line.getColor());
                    path.reset();
                    path.moveTo(x0, yPoints[0] - ((line.getValues().get(0) - baseValue) * pixelsPerUnit)
                            - config.getGridWidth());
                    // pixelValue is not reset between lines, so a short line also caps how many
                    // points are drawn for the lines after it in the same list.
                    pixelValue = Math.min(line.getValues().size(), pixelValue);

                    if (pixelValue > 1) {
                        int i = 1;
                        int result = pixelValue - 1;

                        if (1 <= result) {
                            while (true) {
                                float x = x0 + (i * xPixelStep);
                                path.lineTo(x, (yPoints[0] - ((line.getValues().get(i) - baseValue) * pixelsPerUnit))
                                        - config.getGridWidth());
                                if (i == result) {
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                    if (canvas != null) {
                        canvas.drawPath(path, linePaint);
                    }
                    if (isFill) {
                        // The fill copies the polyline and closes it down to the baseline at the
                        // last point and back to x0.
                        Path areaPath = new Path();
                        areaPath.addPath(path);
                        float x = x0 + ((pixelValue - 1) * xPixelStep);
                        areaPath.lineTo(x, yPoints[0]);
                        areaPath.lineTo(x0, yPoints[0]);
                        areaPath.close();

                        // 背景渐变
                        float shaderStart = yPoints[0] - (line.getMaxValue() * pixelsPerUnit);
                        float shaderEnd = yPoints[0];

                        LinearGradient shader =
                                new LinearGradient(0, shaderStart, 0, shaderEnd,
                                        line.getGradientStartColor(), line.getGradientEndColor(), Shader.TileMode.REPEAT);

                        linePaint.setStyle(Paint.Style.FILL);
                        linePaint.setShader(shader);
                        if (canvas != null) {
                            canvas.drawPath(areaPath, linePaint);
                        }
                        // The shader is cleared so the next line's stroke is drawn with its plain
                        // colour.
                        linePaint.setShader(null);
                    }
                }
            }
        }
    }


    /**
     * Per-id cache of findViewById results, created on first lookup. A null result is stored but
     * looked up again on the next call, because null counts as a miss.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one, and the single
     * instance is the Companion field.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
