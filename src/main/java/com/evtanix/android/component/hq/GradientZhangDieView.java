/*
 * Draws a horizontal three-segment ratio bar. The first segment uses the die gradient and has a
 * rounded left end, the middle is flat gray, and the last uses the zhang gradient and has a
 * rounded right end. Slanted joins separate the segments with small gaps. updateLeftPercent turns
 * three counts into clamped shares and requests a redraw, and onDraw converts those shares into
 * pixel widths.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class GradientZhangDieView extends View {

    private Paint paint;
    private Path leftPath;
    private Path middlePath;
    private Path rightPath;
    private int edgeMargin;
    private int top;
    private int gapWidth;
    private int slantWidth;
    private Shader dieShader;
    private Shader zhangShader;
    private RectF arcRect;
    /**
     * rightPercent is the die share, drawn in the first segment, and leftPercent is the zhang
     * share, drawn in the last one. The middle share is 1 minus both.
     */
    private float rightPercent = 0.5f;
    private float middlePercent = 0;
    private float leftPercent = 0.5f;
    private float middleWidth;
    private int arcSize;
    private int middleColor;

    public GradientZhangDieView(Context context) {
        super(context);
        initView();
    }

    public GradientZhangDieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * For example, counts 30, 10 and 60 give left 0.3, right 0.6 and middle 0.1. With zhang 0,
     * middle 0 and die 100, left is clamped up to 0.01 and right down to 0.99, which leaves middle
     * at about 0.
     */
    public void updateLeftPercent(int zhangCount, int middleCount, int dieCount) {
        int count = zhangCount + middleCount + dieCount;
        float leftPercent = zhangCount / (count * 1.0f);
        float rightPercent = dieCount / (count * 1.0f);
        if (leftPercent < MIN_PERCENT) {
            leftPercent = MIN_PERCENT;
        } else if (leftPercent > MAX_PERCENT) {
            leftPercent = 0.99F;
        }
        if (rightPercent < MIN_PERCENT) {
            rightPercent = MIN_PERCENT;
        } else if (rightPercent > MAX_PERCENT) {
            rightPercent = MAX_PERCENT;
        }
        this.rightPercent = rightPercent;
        this.leftPercent = leftPercent;
        // Derived after clamping, so the three shares always sum to 1 and the middle absorbs any
        // clamp adjustment.
        middlePercent = 1 - leftPercent - rightPercent;
        invalidate();
    }

    public static final float MAX_PERCENT = 0.99F;
    public static final float MIN_PERCENT = 0.01F;
    /**
     * The gradients span x from 0 to 360 px with MIRROR tiling, so on wider bars the colors
     * reflect back and forth. The zhang gradient runs from right to left.
     */
    public static final int MAX = 360;
    /**
     * Android measures arc angles clockwise from 3 o'clock. Starting at 90 and sweeping 180 traces
     * the left half-circle, and starting at -90 traces the right half.
     */
    public static final int LEFT_START = 90;
    public static final int LEFT_RANGE = 180;
    public static final int RIGHT_START = -90;
    public static final int RIGHT_RANGE = 180;

    public void initTheme() {
        // Rebuilds both shaders and the middle color from the current theme colors, then redraws.
        dieShader = new LinearGradient(0f, 0f, MAX, 0f,
                new int[]{ThemeUtils.getColor(getContext(), R.color.die_start),
                        ThemeUtils.getColor(getContext(), R.color.die_end)},
                null, Shader.TileMode.MIRROR);
        zhangShader = new LinearGradient(MAX, 0f, 0f, 0f,
                new int[]{ThemeUtils.getColor(getContext(), R.color.zhang_start),
                        ThemeUtils.getColor(getContext(), R.color.zhang_end)},
                null, Shader.TileMode.MIRROR);
        middleColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        invalidate();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        edgeMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        top = 0;
        gapWidth = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        slantWidth = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        leftPath = new Path();
        rightPath = new Path();
        middlePath = new Path();
        dieShader = new LinearGradient(0f, 0f, MAX, 0f,
                new int[]{ThemeUtils.getColor(getContext(), R.color.die_start),
                        ThemeUtils.getColor(getContext(), R.color.die_end)},
                null, Shader.TileMode.MIRROR);
        arcSize = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        zhangShader = new LinearGradient(MAX, 0f, 0f, 0f,
                new int[]{ThemeUtils.getColor(getContext(), R.color.zhang_start),
                        ThemeUtils.getColor(getContext(), R.color.zhang_end)},
                null, Shader.TileMode.MIRROR);
        middleColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        arcRect = new RectF();
        initTheme();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        leftPath.reset();
        middlePath.reset();
        rightPath.reset();
        // Clears the shader and color, because each segment sets its own paint below.
        paint.reset();
        int width = getWidth();
        // Centers a bar that is arcSize tall vertically within the view.
        top = (int) ((getHeight() - arcSize) / 2f);
        arcRect.set(edgeMargin, top, edgeMargin + arcSize, top + arcSize);
        leftPath.addArc(arcRect, LEFT_START, LEFT_RANGE);
        // The two edge margins, two gaps and two half-arcs are subtracted. For example, with a
        // width of 400, margins and arcSize of 8 and gaps of 2: 400 - 16 - 4 - 8 = 372. Shares of
        // 0.6, 0.1 and 0.3 then give widths of 223.2, 37.2 and 111.6.
        int availableWidth = width - edgeMargin * 2 - gapWidth * 2 - arcSize;
        float leftWidth = availableWidth * leftPercent;
        middleWidth = availableWidth * middlePercent;
        float rightWidth = availableWidth * rightPercent;
        // After the half-circle ends at the top center, this goes right by the die width and
        // slants back by slantWidth at the bottom. The fill closes the shape at the arc's bottom
        // point.
        leftPath.lineTo(edgeMargin + arcSize / 2, top);
        leftPath.lineTo(edgeMargin + arcSize / 2 + rightWidth, top);
        leftPath.lineTo(edgeMargin + arcSize / 2 + rightWidth - slantWidth, top + arcSize);
        paint.setShader(dieShader);
        canvas.drawPath(leftPath, paint);
        // A parallelogram that starts one gap after the die segment, with both sides slanted by
        // slantWidth to match the neighboring joins.
        middlePath.moveTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth, top);
        middlePath.lineTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth + middleWidth, top);
        middlePath.lineTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth + middleWidth - slantWidth, top + arcSize);
        middlePath.lineTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth - slantWidth, top + arcSize);
        paint.setShader(null);
        paint.setColor(middleColor);
        canvas.drawPath(middlePath, paint);
        // Starts two gaps plus the middle width past the die segment, runs the zhang width, and
        // caps it with a right half-circle centered on the end point.
        rightPath.moveTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth * 2 + middleWidth, top);
        rightPath.lineTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth * 2 + middleWidth + leftWidth, top);
        arcRect.set(edgeMargin + arcSize / 2 + rightWidth + gapWidth * 2 + middleWidth + leftWidth - arcSize / 2, top,
                edgeMargin + arcSize / 2 + rightWidth + gapWidth * 2 + middleWidth + leftWidth + arcSize / 2, top + arcSize);
        rightPath.addArc(arcRect, RIGHT_START, RIGHT_RANGE);
        rightPath.lineTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth * 2 + middleWidth + leftWidth, top + arcSize);
        rightPath.lineTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth * 2 + middleWidth - slantWidth, top + arcSize);
        rightPath.lineTo(edgeMargin + arcSize / 2 + rightWidth + gapWidth * 2 + middleWidth, top);
        paint.setShader(zhangShader);
        canvas.drawPath(rightPath, paint);
    }
}
