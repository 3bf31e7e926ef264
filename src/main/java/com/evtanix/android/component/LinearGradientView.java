/*
 * Fixed-size view that draws a square glow, a radial gradient fading to transparent, over a themed
 * logo background, and slides it right in a repeating animation. onSizeChanged stores the height,
 * builds the paint, square path and animator, and starts it. Each animation frame stores the
 * offset and invalidates, and onDraw translates the canvas by that offset before drawing.
 * stopAnimation cancels and drops the animator, after which onDraw draws nothing and
 * startAnimation does nothing until the next size change builds a new one.
 */
package com.evtanix.android.component;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;

public class LinearGradientView extends View implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = LinearGradientView.class.getSimpleName();
    private Paint paint = new Paint();
    private Path path;
    private ValueAnimator animator;
    private int viewHeight;
    /**
     * Horizontal shift in pixels, from 0 up to dp_102, updated on each animation frame.
     */
    private int animatedOffset;

    public LinearGradientView(Context context) {
        super(context);
    }

    public LinearGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view always asks for dp_150 by dp_48 regardless of
        // the parent's constraints.
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_150);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setupGradient has run or after stopAnimation has nulled the
        // animator.
        if (animator != null && path != null) {
            canvas.translate(animatedOffset, 0);
            canvas.drawPath(path, paint);
        }
    }

    private void setupGradient(){
        // Gradient centred at half the view height across and dp_28 down, radius dp_20, from the
        // glow colour at the centre to transparent at the edge; CLAMP keeps the transparent colour
        // beyond the radius.
        paint.setShader(new RadialGradient(viewHeight / 2,
                getResources().getDimensionPixelOffset(R.dimen.dp_28),
                getResources().getDimensionPixelOffset(R.dimen.dp_20), new int[]{
                getResources().getColor(R.color.linear_gradient), getResources()
                .getColor(R.color.linear_gradient_transparent),},
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP));
        // Theme 0 gets alpha 80 of 255, any other theme a fainter 20.
        if(ThemeManager.getCurrentTheme() == 0){
            paint.setAlpha(80);
        } else {
            paint.setAlpha(20);
        }

        // Square of side viewHeight at the origin; e.g. a height of 48 px gives a 48 x 48 square
        // that the canvas translation moves along x.
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(viewHeight, 0);
        path.lineTo(viewHeight, viewHeight);
        path.lineTo(0, viewHeight);
        path.close();

        // Moves from 0 to dp_102 in 1.5 s, repeating forever, slowing toward the end of each pass.
        animator = ValueAnimator //
                .ofInt(0, getResources().getDimensionPixelOffset(R.dimen.dp_102))
                .setDuration(1500);

        animator.setEvaluator(new IntEvaluator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
    }

    public class IntEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (Integer) startValue, (Integer) endValue);
        }

        /**
         * Linear interpolation truncated to int, e.g. fraction 0.5 from 0 to 100 gives 50, and
         * 0.999 gives 99.
         */
        public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
            int temp = (int) (startValue + (endValue - startValue) * fraction);
            return temp;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            // The value is an Integer because the evaluator above returns one.
            animatedOffset = (Integer) animation.getAnimatedValue();
            invalidate();
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The height drives both the gradient centre and the square size, so both are rebuilt here
        // whenever the size changes.
        viewHeight = h;
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.logo));
        setupGradient();
        startAnimation();
    }

    public void startAnimation(){
        if(animator != null){
            animator.start();
            Logger2.d("AM_WEBVIEW", TAG + "_stopAnimation()animation start");
        }
    }

    public void stopAnimation(){
        if(animator != null){
            // The repeat count is lowered from infinite before cancel; removing the listener and
            // nulling the field then stop further redraw updates.
            animator.setRepeatCount(1);
            animator.cancel();
            animator.removeUpdateListener(this);
            animator = null;
            Logger2.d("AM_WEBVIEW", TAG + "_stopAnimation()animation stop");
        }
    }


}
