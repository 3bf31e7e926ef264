/*
 * Draws one line of values around a baseline value, with a dashed horizontal baseline through the
 * vertical middle and an optional gradient fill under the line. setLineModel picks a value range
 * symmetric about the baseline, onMeasure sets the drawing bounds and the middle Y, and
 * recalcScale, called from both, turns these into pixels per value unit and the X step between
 * points, so the scale is right whichever of the two runs first. onDraw draws nothing until a line
 * model has been accepted and the bounds are non-empty. The number of points and the horizontal
 * padding come from the AxisConfig.
 */
package com.evtanix.android.foldscreen.firstpage;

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

import java.util.Collection;
import java.util.HashMap;

import unnamed.AxisConfig;
import unnamed.ChartLine;
import unnamed.CollectionUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FirstPageFenshiChartView extends View {
    /**
     * Used until configAxis replaces it; configAxis does not rescale, so stepX keeps the old point
     * count until the next recalcScale.
     */
    private AxisConfig axisConfig = new AxisConfig(2, 1, 1);

    /**
     * Drawing area inside the padding, set on each measure.
     */
    private final RectF bounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);

    /**
     * Horizontal distance in pixels between neighbouring points.
     */
    private float stepX;

    /**
     * Pixels per unit of value away from the baseline; 0 while no range is known.
     */
    private float pixelsPerUnit;

    private float centerY;

    private Paint paint;

    private Paint linePaint;

    private ChartLine lineModel;

    /**
     * Value drawn at centerY.
     */
    private float baseValue;

    /**
     * Value span mapped onto the full bounds height: twice the largest distance of any value from
     * the baseline.
     */
    private float valueRange;

    private HashMap viewCache;

    public FirstPageFenshiChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (18 == Build.VERSION.SDK_INT) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
    }

    public final void configAxis(AxisConfig config) {
        axisConfig = config;
    }

    /**
     * 给定最中间线的基线值
     * @param line 绘制分时线
     * @param baseVal 基线的价格点
     */
    public final void setLineModel(ChartLine line, float baseVal) {
        // A null line clears the model, so onDraw stops drawing it, and only refreshes the scale
        // from the existing range.
        if (line == null) {
            // 清理分时线模型，无分时线的情况下，不需要设置基线，因此简单地初始化即可
            recalcScale();
        } else {
            // 初始化分时线模型
            Float maxValue = (Float) CollectionUtils.max((Iterable) ((Collection) line.getValues()));
            // A missing maximum or minimum becomes -1, which the min < 0 check rejects.
            float max = maxValue != null ? maxValue.floatValue() : -1.0F;
            Float minValue = (Float) CollectionUtils.min((Iterable) ((Collection) line.getValues()));
            // Data with max below min or any negative value is ignored, leaving the previous
            // model, baseline and range in place. For the range: baseline 10 with values from 9.8
            // to 10.5 gives 2 × max(0.5, 0.2) = 1.0, so 10.5 lands on the top edge and 9.5 would
            // land on the bottom edge.
            float min = minValue != null ? minValue.floatValue() : -1.0F;
            // 这种情况下认为数据有误，不初始化
            if (max < min || min < 0) return;

            // 重设纵坐标按坐标比例最大价差为两端
            valueRange = 2.0f * Math.max(Math.abs(max - baseVal), Math.abs(min - baseVal));
            // 算插值的比例等
            recalcScale();
        }

        // 最后再拷贝供绘制使用的值
        lineModel = line;
        baseValue = baseVal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(
            getPaddingLeft(),
            getPaddingTop(),
            getMeasuredWidth() - getPaddingRight(),
            getMeasuredHeight() - getPaddingBottom()
        );

        // 重新计算中线的Y值
        centerY = (bounds.bottom + bounds.top) / 2;
        // Rescales with the new bounds, so a model set before the first measure still draws to
        // size.
        recalcScale();
    }

    private final void recalcScale() {
        // A 200-pixel-high area with a range of 1.0 gives 200 pixels per unit; a range of 0 gives
        // 0, which puts every point on the baseline.
        this.pixelsPerUnit = this.valueRange == 0.0F ? 0.0F : (this.bounds.bottom - this.bounds.top) / this.valueRange;
        // The usable width drops the horizontal padding on both sides and 1 pixel at each end;
        // e.g. 482 pixels, no padding and 241 points give 480 / 240 = 2 pixels per step. A point
        // count of 1 gives a step of 0.
        this.stepX = (axisConfig.getPointCount() - 1) != 0
            ? (this.bounds.right - this.bounds.left - this.axisConfig.getHorizontalPadding() * 2 - 2) / (float)(this.axisConfig.getPointCount() - 1)
            : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!bounds.isEmpty()) {
            if (this.lineModel != null) {
                // The line and its fill go first, so the dashed baseline is drawn over them.
                drawLine(canvas, pixelsPerUnit, lineModel);
                drawBaseline(canvas);
            }
        }
    }

    private final void drawBaseline(Canvas canvas) {
        if (this.lineModel != null) {
            // The baseline takes the line's colour; the dash pattern is 8 pixels on and 8 off,
            // starting 2 pixels into the pattern.
            paint.setColor(this.lineModel.getColor());
            paint.setStrokeWidth(this.axisConfig.getBaselineWidth());
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8.0F, 8.0F}, 2.0F);
            this.paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(dashPathEffect);
            Path path = new Path();
            path.moveTo(bounds.left, this.centerY);
            path.lineTo(bounds.right, this.centerY);
            if (canvas != null) {
                canvas.drawPath(path, this.paint);
            }
        }
    }

    private final void drawLine(Canvas canvas, float pixelsPerUnit, ChartLine line) {
        if (line != null) {
            Path path = new Path();
            // Points start 1 pixel inside the padding, matching the 2 pixels recalcScale removes
            // from the width.
            float leftStartX = this.bounds.left + this.axisConfig.getHorizontalPadding() + 1;
            int n = this.axisConfig.getPointCount();
            if (!((Collection)line.getValues()).isEmpty()) {
                this.linePaint.setStrokeWidth(line.getLineWidth());
                this.linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(line.getColor());
                path.reset();
                float m = leftStartX + 0;
                // Y grows downward, so a value above the baseline is drawn above centerY: with
                // centerY 100, baseline 10 and 200 pixels per unit, 10.5 gives y = 0.
                float y = this.centerY - (((Number)line.getValues().get(0)).floatValue() - baseValue) * pixelsPerUnit;
                path.moveTo(m, y);
                // Only the first pointCount values are drawn; extra values are ignored, and fewer
                // values leave the right side empty.
                int valueSize = Math.min(line.getValues().size(), n);

                float x;
                for(int j = 1; j < valueSize; ++j) {
                    x = leftStartX + (float)j * stepX;
                    float valY = centerY - (((Number)line.getValues().get(j)).floatValue() - baseValue) * pixelsPerUnit;
                    path.lineTo(x, valY);
                }

                if (canvas != null) {
                    canvas.drawPath(path, this.linePaint);
                }

                // 在分时线下方填充渐变
                if (line.isFillEnabled()) {
                    // The fill copies the stroked line and closes it along the bottom of the
                    // bounds, from below the last drawn point back to below the first.
                    Path fillPath = new Path();
                    fillPath.addPath(path);
                    x = leftStartX + (valueSize - 1) * stepX;
                    fillPath.lineTo(x, bounds.bottom);
                    fillPath.lineTo(leftStartX, bounds.bottom);
                    fillPath.close();
                    Float gradientStartYFloat = (Float)CollectionUtils.max((Iterable)((Collection)line.getValues()));
                    // The gradient runs from the start colour at the height of the highest value
                    // to the end colour at the bottom, clamped beyond those ends.
                    float gradientStartY = gradientStartYFloat != null ? centerY - (gradientStartYFloat.floatValue() - baseValue) * pixelsPerUnit : 0f;
                    Shader gradientShader = new LinearGradient(0.0f, gradientStartY, 0.0f, bounds.bottom, line.getGradientStartColor(), line.getGradientEndColor(), Shader.TileMode.CLAMP);
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setShader(gradientShader);
                    if (canvas != null) {
                        canvas.drawPath(fillPath, linePaint);
                    }
                    // Clears the shader so the next stroke of the line is drawn in flat colour.
                    linePaint.setShader(null);
                }
            }
        }
    }

    /**
     * Empties the lookup cache that _$_findCachedViewById fills.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks up a child by id and keeps it in a map created on first use; a found view is returned
     * from the map afterwards, while an id that found nothing is looked up again on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final String TAG = "FirstPageSimpleFenshi";
    public static final FirstPageFenshiChartView.Companion Companion = new FirstPageFenshiChartView.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
