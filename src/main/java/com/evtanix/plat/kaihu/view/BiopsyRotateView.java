/*
 * Draws a dimmed mask over the whole view with a clear circular hole, a shadow and white ring
 * around the hole, and a red arc. It then draws a two-segment check mark and tells a listener once
 * the mark is done. onMeasure derives the circle and line geometry from the measured width and the
 * divisors. onDraw builds the two mask bitmaps lazily, composes them, draws the frame and then
 * schedules its own next frame 20 ms later. All animation state is advanced inside onDraw. Before
 * startAnimation, the arc grows from the top; after it, a completion arc fills the ring and the
 * check mark follows.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.Logger;
import unnamed.WindowUtils;

public class BiopsyRotateView extends View {
    private RotateFinishListener finishListener;
    private RectF arcRect;
    private RectF tempRect;
    private int viewHeight;
    private int viewWidth;
    private int radius;
    private int centerX;
    private int centerY;
    private Context context;

    private int strokeWidth;
    private int thinStrokeWidth;
    private float ringRadiusOffset;
    private int shadowWidth;
    private int glowStrokeWidth;

    /**
     * Angles follow Canvas.drawArc: 0 is three o'clock and positive values run clockwise, so
     * endAngle -90 is twelve o'clock. angle is the sweep of the waiting arc. sweepAngle is the
     * sweep of the completion arc.
     */
    private float startSweep = -270f;
    private float sweepAngle = 90f;
    private float endAngle = -90f;
    private float angle = 5f;

    /**
     * animating switches onDraw from the waiting arc to the completion arc and check mark. stopped
     * skips all arc and line drawing, but frames are still scheduled.
     */
    private boolean animating = false;
    private boolean stopped = false;

    /**
     * Growing offsets of the two check-mark segments. The second segment's Y offset only
     * decreases, so that segment climbs.
     */
    private int lineLengthX = 0;
    private int lineLengthY = 0;
    private int secondLineX = 0;
    private int secondLineY = 0;

    /**
     * Grows by lineStep on every check-mark frame and is compared with drawLimitX * 12 to decide
     * when to finish. The start point and both limits are set in onMeasure.
     */
    private int drawnTotal = 0;
    private int lineStartX = 0;
    private int lineStartY = 0;
    private int drawLimitX;
    private int drawLimitY;

    private int rotateStep;
    private int arcStep;
    private int lineStep;

    private Canvas circleCanvas;
    private Canvas rectCanvas;
    private Paint circlePaint;
    private Paint maskPaint;
    private Paint ringPaint;
    private Paint arcPaint;
    private Paint shadowPaint;
    private Paint linePaint;
    private Paint clearPaint;

    private Bitmap circleBitmap;
    private Bitmap topBitmap;

    private int divisorP;
    private int divisorQ;
    private int divisorR;
    private int divisorS;

    public BiopsyRotateView(Context context) {
        super(context);
        this.context = context;
        initPaints(context);
    }

    private void initPaints(Context context) {
        clearPaint = new Paint();
        clearPaint.setFilterBitmap(false);
        // SRC_OUT keeps the source only where the destination is transparent. This is what cuts
        // the circle out of the dim rectangle in onDraw.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        strokeWidth = WindowUtils.dip2px(context, 4f);
        thinStrokeWidth = WindowUtils.dip2px(context, 1f);
        glowStrokeWidth = WindowUtils.dip2px(context, 8f);
        ringRadiusOffset = 0f;

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.WHITE);
        arcRect = new RectF();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        // Both gradient stops are the same color, so the arc is painted in one solid color.
        LinearGradient shadowShader = new LinearGradient(0, 0, 1000, 1000, Color.parseColor("#ffff0000"),
                Color.parseColor("#ffff0000"), Shader.TileMode.MIRROR);
        arcPaint.setShader(shadowShader);

        shadowWidth = WindowUtils.dip2px(context, 10f);
        shadowPaint = new Paint();
        shadowPaint.setStrokeWidth(shadowWidth);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setColor(Color.parseColor("#48000000"));

        circleCanvas = new Canvas();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        rectCanvas = new Canvas();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.parseColor("#48000000"));
        tempRect = new RectF();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(glowStrokeWidth);
        linePaint.setColor(Color.parseColor("#ffff0000"));
        rotateStep = 5;
        lineStep = 20;
        arcStep = 20;

        divisorP = 5;
        divisorQ = 10;
        divisorR = 12;
        divisorS = 6;
        // On the two exact pixel sizes checked below, every divisor is doubled. That halves the
        // radius and every length derived from it in onMeasure.
        if (isScreenSizeA() || isScreenSizeB()) {
            divisorP = 10;
            divisorQ = 20;
            divisorR = 24;
            divisorS = 12;
        }
    }

    private boolean isScreenSizeA() {
        int[] windowSize = WindowUtils.getScreenSize(context);
        Logger.log("BiopsyRotateView", windowSize[0] + " " + windowSize[1]);
        return windowSize[0] == 2200 && windowSize[1] == 2480;
    }

    private boolean isScreenSizeB() {
        int[] windowSize = WindowUtils.getScreenSize(context);
        return windowSize[0] == 1768 && windowSize[1] == 2005;
    }

    /**
     * Both bitmaps use the size from the last onMeasure, so they can only be built after
     * measuring; onDraw builds them on first use.
     */
    private Bitmap createCircleBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        circleCanvas.setBitmap(bitmap);
        circleCanvas.drawCircle(centerX, centerY, radius, circlePaint);
        return bitmap;
    }

    private Bitmap createRectBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        rectCanvas.setBitmap(bitmap);
        tempRect.set(0, 0, viewWidth, viewHeight);
        rectCanvas.drawRect(tempRect, maskPaint);
        return bitmap;
    }

    /**
     * Only restarts the waiting arc's sweep. The completion arc and check-mark state stay as they
     * are.
     */
    public void resetRotation() {
        angle = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer makes the SRC_OUT draws compose only against this view's own pixels,
        // not against whatever is already behind it.
        canvas.saveLayer(0f, 0f, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        if (topBitmap == null) {
            topBitmap = createRectBitmap();
        }
        if (circleBitmap == null) {
            circleBitmap = createCircleBitmap();
        }
        // On the empty layer, the white circle is drawn in full. The dim rectangle then survives
        // only where the circle is transparent, leaving a clear round hole.
        canvas.drawBitmap(circleBitmap, 0f, 0f, clearPaint);
        canvas.drawBitmap(topBitmap, 0f, 0f, clearPaint);

        // If dip2px gives 30, 12 and 3 px, the shadow stroke is centred at radius + 19 (integer
        // division of 39 by 2). It then spans radius+4 to radius+34, just outside the white ring's
        // outer edge at radius+6.
        canvas.drawCircle(
            centerX, centerY,
            radius + (shadowWidth + strokeWidth - thinStrokeWidth) / 2,
            shadowPaint
        );
        //画边框
        canvas.drawCircle(centerX, centerY, radius + ringRadiusOffset, ringPaint);
        //起点往左上偏移ringRadiusOffset实现跟ringpaint大小一致
        arcRect.set(
                (int) (viewWidth / 2f) - radius - ringRadiusOffset,
                (int) (viewHeight / 2f) - radius - ringRadiusOffset,
                (int) (viewWidth / 2f) - radius - ringRadiusOffset + (radius + ringRadiusOffset) * 2,
                (int) (viewHeight / 2f) - radius - ringRadiusOffset + (radius + ringRadiusOffset) * 2);
        Logger.log("BiopsyRotateView", "isStop" + stopped);
        if (!stopped) {
            if (animating) {
                // The completion arc starts at three o'clock, widens by 20° per frame and reaches
                // a full circle once the sweep passes 360.
                startSweep = 0;
                canvas.drawArc(arcRect, startSweep, sweepAngle, false, arcPaint);
                sweepAngle += arcStep;
            } else {
                canvas.drawArc(arcRect, endAngle, angle, false, arcPaint);
                // Adding 5° every 20 ms fills the ring in 72 frames, about 1.44 s, then restarts
                // from 0.
                angle = (angle + rotateStep) % 360;
                if (angle >= 360) {
                    angle = 0f;
                }
            }

            // With width 1000, radius is 400, so drawLimitX is 33 and drawLimitY is 66. The first
            // segment grows 20→40 and stops. The second grows 20, 40, 60, 80 and stops. drawnTotal
            // reaches 400 ≥ 396 on the 20th frame.
            if (animating && sweepAngle >= 360) {
                drawnTotal += lineStep;
                //第一段线：从起点向右下延伸
                if (lineLengthX < drawLimitX) {
                    lineLengthX += lineStep;
                    lineLengthY += lineStep;
                }
                canvas.drawLine(lineStartX, lineStartY, lineStartX + lineLengthX, lineStartY + lineLengthY, linePaint);
                // The second segment's offsets are relative to the first segment's end and start
                // from 0 whether or not drawLimitX is a multiple of lineStep.
                //第二段线：从第一段终点向右上延伸
                if (lineLengthX >= drawLimitX
                        && secondLineX <= drawLimitY) {
                    secondLineX += lineStep;
                    secondLineY -= lineStep;
                }
                canvas.drawLine(lineStartX + lineLengthX, lineStartY + lineLengthY,
                        lineStartX + lineLengthX + secondLineX, lineStartY + lineLengthY + secondLineY, linePaint);
                //释放bitmap
                if (drawnTotal >= drawLimitX * 12) {
                    // The listener is cleared after one call, so it fires only once. The nulled
                    // bitmaps are rebuilt at the start of the next onDraw.
                    if (finishListener != null) {
                        finishListener.onFinished();
                        finishListener = null;
                    }
                    topBitmap.recycle();
                    circleBitmap.recycle();
                    topBitmap = null;
                    circleBitmap = null;
                }
            }
        }
        // Schedules the next frame unconditionally, so the view keeps redrawing about 50 times a
        // second even when stopped.
        postInvalidateDelayed(20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.log("BiopsyRotateView", "onMeasure");
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();
        centerX = (int) (viewWidth / 2f);
        centerY = (int) (viewHeight / 2f);
        // Width 1000 with divisorP 5 gives radius 400, and the line start sits 40 px up and left
        // of the centre. With the doubled divisors, the radius is 200 and the offset is 10.
        radius = viewWidth * 2 / divisorP;
        lineStartX = centerX - radius / divisorQ;
        lineStartY = centerY - radius / divisorQ;
        drawLimitX = radius / divisorR;
        drawLimitY = radius / divisorS;
    }

    public BiopsyRotateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(context);
    }

    public BiopsyRotateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(context);
    }

    /**
     * Only sets the flag; the switch takes effect on the next scheduled frame.
     */
    public void startAnimation() {
        animating = true;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setFinishListener(RotateFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface RotateFinishListener {
        void onFinished();
    }
}
