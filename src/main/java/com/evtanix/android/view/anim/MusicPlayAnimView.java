package com.evtanix.android.view.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Bars that rise and fall like a playing-music indicator. Each bar starts at its given height;
 * the animation runs a phase from startValue to endValue (degrees) over the duration and repeats,
 * bars with a true flag growing while the others shrink.
 */
public class MusicPlayAnimView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] startHeights = new int[0];
    private boolean[] flags = new boolean[0];
    private int startValue;
    private int endValue = 360;
    private long duration = 1000L;
    private float phase;
    private ValueAnimator animator;

    public MusicPlayAnimView(Context context) {
        super(context);
    }

    public MusicPlayAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimParam(int startValue, int endValue, long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    public void setRectStartHeight(int[] heights, boolean[] flags) {
        this.startHeights = heights;
        this.flags = flags;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startAnim() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = startHeights.length;
        if (count == 0) {
            return;
        }
        float slot = getWidth() / (float) (count * 2 - 1);
        double wave = Math.abs(Math.sin(Math.toRadians(phase)));
        for (int i = 0; i < count; i++) {
            boolean grow = i < flags.length && flags[i];
            float scale = (float) (grow ? 0.5 + 0.5 * wave : 1.0 - 0.5 * wave);
            float height = Math.min(getHeight(), startHeights[i] * scale);
            float left = i * 2 * slot;
            canvas.drawRect(left, getHeight() - height, left + slot, getHeight(), paint);
        }
    }
}
