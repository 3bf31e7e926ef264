/*
 * Shows a timed circular progress indicator with a two-line caption inside it. startAnimator runs
 * a linear ValueAnimator from 0 to 360. Each update stores the value in sweepAngle and
 * invalidates, and onDraw paints a full track circle plus an arc of that sweep. The caller's
 * AnimatorListener is attached to each new animator, so progress end is reported through it.
 */
package com.evtanix.android.photoedit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evtanix.plat.monitrade.R;

import unnamed.SharedPrefsHelper;

public class LoaddingView extends View {
    private RectF arcRect;
    private String text;
    private Paint paint;
    private float sweepAngle = 0;
    private int circleColor;
    private int loadingColor;
    private int textSize;
    private ValueAnimator animator;
    private Animator.AnimatorListener animatorListener;

    public LoaddingView(Context context) {
        this(context, null);
    }

    public LoaddingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadResources();
    }

    private void loadResources() {
        text = getResources().getString(R.string.toast_screen_shot_edit);
        circleColor = getResources().getColor(R.color.toast_screen_shot_circle);
        loadingColor = getResources().getColor(R.color.toast_screen_shot_loading);
        textSize = getResources().getDimensionPixelSize(R.dimen.toast_screen_shot_loadview_textsize);
        paint = new Paint();
        arcRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcs(canvas);
        drawText(canvas);
    }

    private void drawArcs(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleColor);
        paint.setStrokeWidth(4);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Insets the arc bounds by 4 px on each side so the stroked circle is not clipped at the
        // view edges.
        arcRect.set(4, 4, getWidth() - 4, getHeight() - 4);
        // Angle 270 is the top of the circle in Canvas coordinates, and sweeps go clockwise. This
        // first call draws the full-circle track under the progress arc.
        canvas.drawArc(arcRect, 270, 360, false, paint);

        paint.setColor(loadingColor);
        paint.setStrokeWidth(5);
        canvas.drawArc(arcRect, 270, sweepAngle, false, paint);
    }

    private void drawText(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.SANS_SERIF);
            paint.setColor(circleColor);
            int breakPosition = Math.round(text.length() / 2);
            Paint.FontMetrics fm = paint.getFontMetrics();
            int textHeight = (int) (fm.descent - fm.ascent);
            float textWidth = paint.measureText(text, 0, breakPosition);
            float startX = (float) (((getWidth() - 8) - textWidth) * 1.0 / 2) + 4;
            // Centers the two stacked lines vertically. With height 108 and textHeight 20, startY
            // is (100 - 40) / 2 = 30, so the baselines fall at 50 and 70.
            float startY = (float) ((float) ((getHeight() - 8) - textHeight * 2) * 1.0 / 2);
            canvas.drawText(text, 0, breakPosition, startX, startY + textHeight, paint);
            canvas.drawText(text, breakPosition, text.length(), startX, startY + textHeight * 2, paint);
        }
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void startAnimator() {
        stopAnimator();
        animator = ValueAnimator.ofFloat(0, 360);
        long duration = 5000;
        // The first run ever lasts 6000 ms instead of 5000. The preference flag is written before
        // the animation starts, so every later run uses 5000.
        boolean hasShow = SharedPrefsHelper.getBoolean("sp_key_photo_edit_spname", "sp_key_photoedit_has_show", false);
        if (!hasShow) {
            duration = 6000;
            SharedPrefsHelper.putBoolean("sp_key_photo_edit_spname", "sp_key_photoedit_has_show", true);
        }
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // The listener is added to each new animator and not removed, so it receives the cancel
        // and end callbacks when stopAnimator cancels this one.
        animator.addListener(animatorListener);
        animator.start();
    }

    public void stopAnimator() {
        // Only a running animator is cancelled and cleared. After a finished run, the reference
        // and sweepAngle keep their last values until startAnimator replaces them.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
            sweepAngle = 0;
        }
    }
}
