/*
 * Draws a fan of straight rays from the view's centre and animates them as a short burst.
 * onMeasure rebuilds the full ray paths whenever the size changes. show starts a ValueAnimator
 * whose value runs from startFraction to endFraction; updateVisiblePaths turns each value into the
 * outer part of every ray, and onDraw strokes those parts. The running flag is set by show and
 * cleared by the animator's end and cancel callbacks, so a burst is not restarted while it plays.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;

public class LikeAnimRay extends View {
    public static final int INTERPOLATOR_NONE = 0;
    public static final int INTERPOLATOR_ACCELERATE = 1;
    public static final int INTERPOLATOR_DECELERATE = 2;

    private int duration = 300;
    private int rayCount = 5;
    private int rayAngle = 30;
    /**
     * These defaults apply to the one-argument constructor. The other constructors overwrite them
     * from attributes before initialize reads them.
     */
    private int color = getResources().getColor(R.color.red_E93030);
    private int strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp_2);
    private float startFraction = 0.5f;
    private float endFraction = 1;
    private int interpolatorType;

    private List<Path> rayPaths = new ArrayList<>();
    private List<Path> visiblePaths = new ArrayList<>();
    private PathMeasure pathMeasure = new PathMeasure();
    private ValueAnimator animator;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private boolean running = false;

    public LikeAnimRay(Context context) {
        super(context);
        initialize();
    }

    public LikeAnimRay(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
        // initialize must come after applyAttributes, because the paint and the animator copy
        // colour, stroke width, fractions, duration and interpolator when they are created. Later
        // changes to those fields have no effect.
        initialize();
    }

    public LikeAnimRay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
        initialize();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.LikeAnimRay);
        rayAngle = ta.getInt(2, 30);
        rayCount = ta.getInt(4, 5);
        strokeWidth = ta.getDimensionPixelSize(7, getResources().getDimensionPixelSize(R.dimen.dp_2));
        color = ta.getColor(3, Color.RED);
        duration = ta.getInt(1, 300);
        interpolatorType = ta.getInt(0, INTERPOLATOR_NONE);
        startFraction = ta.getFloat(6, 0.5f);
        endFraction = ta.getFloat(5, 1);
        ta.recycle();
    }

    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        animator = ValueAnimator.ofFloat(startFraction, endFraction);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                updateVisiblePaths((float) animator.getAnimatedValue());
                postInvalidate();
            }
        });
        if (interpolatorType == INTERPOLATOR_NONE) {
            // A null interpolator makes ValueAnimator run linearly.
            animator.setInterpolator(null);
        } else if (interpolatorType == INTERPOLATOR_ACCELERATE) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else if (interpolatorType == INTERPOLATOR_DECELERATE) {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                running = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                running = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                running = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * build ray paths
     */
    private void buildRayPaths() {
        // At zero size nothing is rebuilt, and the ray list keeps its previous contents.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        rayPaths.clear();
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        // Each ray is half the smaller side long, so every ray ends on the largest circle that
        // fits in the view.
        int radius = Math.min(viewWidth, viewHeight) / 2;
        // Centres the fan on straight up (90°; y is subtracted because screen y grows downward).
        // With 5 rays 30° apart, the start is 90 + 30·4/2 = 150, giving rays at 150, 120, 90, 60
        // and 30°.
        float startAngle = 90 + rayAngle * (rayCount - 1) / 2f;
        for (int i = 0; i < rayCount; i++) {
            Path path = new Path();
            path.moveTo(centerX, centerY);
            float currentAngle = startAngle - i * rayAngle;
            float x = centerX + radius * (float) Math.cos(currentAngle * Math.PI / 180);
            float y = centerY - radius * (float) Math.sin(currentAngle * Math.PI / 180);
            path.lineTo(x, y);
            rayPaths.add(path);
        }
    }

    /**
     * update visible ray paths according to animated fraction
     *
     * @param fraction fraction of each ray's length at which its visible part starts
     */
    private void updateVisiblePaths(float fraction) {
        if (rayPaths == null) {
            return;
        }
        visiblePaths.clear();
        for (Path rayPath : rayPaths) {
            pathMeasure.setPath(rayPath, false);
            Path path = new Path();
            float stop = pathMeasure.getLength();
            // Keeps the piece from fraction·length to the tip. A 40 px ray at fraction 0.5 shows
            // px 20–40, and at fraction 1 shows nothing, so the rays shrink outward and vanish
            // when endFraction is 1.
            pathMeasure.getSegment(pathMeasure.getLength() * fraction, stop, path, true);
            visiblePaths.add(path);
        }
    }

    /**
     * start ray animation
     */
    public void show() {
        if (!running) {
            // The flag is set before start, so a second call that arrives before the start
            // callback does not restart the burst.
            running = true;
            animator.end();
            animator.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Paths are rebuilt only when the size changes, so repeated measure passes at the same
        // size keep them.
        if (width == viewWidth && height == viewHeight) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        buildRayPaths();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first animation frame the list is empty, so nothing is drawn.
        if (visiblePaths == null) {
            return;
        }
        for (Path visiblePath : visiblePaths) {
            canvas.drawPath(visiblePath, paint);
        }
    }
}
