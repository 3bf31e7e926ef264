/*
 * Draws a moving diagonal sheen over a text view's content. onSizeChanged builds the gradient
 * shader and its translation matrix once a non-zero width is known. A two-second ValueAnimator
 * then drives translateGradient, which moves that matrix, and onDraw paints a rounded rectangle
 * with the shader over the text while mAnimating is true. mAnimating is shared by the public start
 * and stop calls, the first-layout listener and the attach and detach callbacks, so each of them
 * checks it before starting or cancelling the animator.
 */
package com.evtanix.android.component.ad.kaiping.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LightingTextView extends AppCompatTextView {
    @Nullable
    private Paint mPaint;
    
    @Nullable
    private Matrix mGradientMatrix;
    
    @Nullable
    private Shader mGradient;
    
    @Nullable
    private ValueAnimator valueAnimator;
    
    @Nullable
    private RectF rect;
    
    private int mViewWidth = 0;
    
    private int mViewHeight = 0;
    
    private boolean mAnimating = false;
    
    private boolean repeat = true;
    
    public LightingTextView(Context context) {
        super(context);
        init();
    }
    
    public LightingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public LightingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * Runs from every constructor, so the paint, the bounds rectangle and the animator exist
     * before the first measure or layout.
     */
    private void init() {
        rect = new RectF();
        mPaint = new Paint();
        initGradientAnimator();
    }
    
    public void setRepeat(boolean isRepeat){
        repeat = isRepeat;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rect != null) {
            // Keeps the drawn overlay sized to the view's current bounds on every measure pass.
            rect.set(0, 0, getWidth(), getHeight());
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Builds the shader only once: after the first non-zero width is stored, later size
        // changes skip this block, while a zero width leaves mViewWidth at 0 so the next call
        // tries again.
        if (mViewWidth == 0) {
            mViewWidth = getWidth();
            mViewHeight = getHeight();
            if (mViewWidth > 0) {
                mGradient = new LinearGradient(0, 0, 500, 134,
                        new int[]{0x00ffffff, 0x00ffffff, 0x33ffffff, 0x33ffffff, 0x00ffffff, 0x00ffffff},
                        new float[]{0, 0.35f, 0.45f, 0.5f, 0.65f, 1f}, Shader.TileMode.CLAMP);
                if (mPaint != null) {
                    mPaint.setShader(mGradient);
                    // LIGHTEN keeps the brighter of the overlay and the pixels already drawn, so
                    // only the bright middle stops (0.35 to 0.65) show over the text.
                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                }
                mGradientMatrix = new Matrix();
                // Places the band at the start of its sweep, matching translateGradient at a
                // fraction of 0.
                mGradientMatrix.setTranslate(-2 * mViewWidth, mViewHeight);
                mGradient.setLocalMatrix(mGradientMatrix);
                if (rect != null) {
                    rect.set(0, 0, w, h);
                }
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws after super.onDraw so the sheen lies on top of the text; once stopped, the next
        // redraw shows plain text.
        if (mAnimating && mGradientMatrix != null && rect != null && mPaint != null) {
            canvas.drawRoundRect(rect, 100f, 100f, mPaint);
        }
    }
    
    private void initGradientAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(animation -> {
            translateGradient((Float) animation.getAnimatedValue());
            invalidate();
        });
        // repeat is read here, during construction, so this branch picks the repeat count and the
        // auto-start.
        if (repeat) {
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the animation starts on the first global
                    // layout only, when the size fields are usually set.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mAnimating = true;
                    if (valueAnimator != null) {
                        valueAnimator.start();
                    }
                }
            });
        }
    }
    
    private void translateGradient(float translateXPercentage) {
        // Maps the 0..1 fraction to an x offset from -2w to +2w; for a 300 px wide view the band
        // moves from -600 to 600 and is at 0 when the fraction is 0.5, while y moves from 0 to the
        // view height.
        final float translateX = 4 * mViewWidth * translateXPercentage - 2 * mViewWidth;
        final float translateY = mViewHeight * translateXPercentage;
        if (mGradientMatrix != null) {
            mGradientMatrix.setTranslate(translateX, translateY);
        }
        if (mGradient != null) {
            mGradient.setLocalMatrix(mGradientMatrix);
        }
    }

    /**关闭光效动画*/
    public void stopAnimation() {
        // The mAnimating check makes repeated calls do nothing, and invalidate() removes the
        // overlay at once.
        if (mAnimating && valueAnimator != null) {
            mAnimating = false;
            valueAnimator.cancel();
            invalidate();
        }
    }

    /**开启光效动画*/
    public void startAnimation() {
        if (!mAnimating && valueAnimator != null) {
            mAnimating = true;
            valueAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a sweep that was running when the view was last detached.
        if (mAnimating && valueAnimator != null && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator but keeps mAnimating so the sweep restarts on reattach.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
