/*
 * A TextView that, when given non-empty text with animation on, grows its text size from 1 to 1.3
 * times the original and then shrinks it by 0.77. It finally resets to the original size and
 * notifies an optional listener. mOriginalTextSize is captured at inflation, or at the first run
 * if still 0, so the size from before any animation is the one restored. Both animators change the
 * size only on every other update, through the shared mToggleFlag.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 能实现文字放大到缩小动画的自定义控件
 */
public class ZoomInAndOutText extends TextView {
    /**
     * Checked in setText and starts as true.
     */
    private boolean mRunAnimation = true;
    /**
     * Flipped on every update by either animator, so the size changes only on every second frame.
     * It is reset to false when the shrink ends, so the next run skips its first frame.
     */
    private boolean mToggleFlag = false;
    private ValueAnimator mZoomInAnimator;
    private ValueAnimator mZoomOutAnimator;
    /**
     * Base size in pixels; 0 means it has not been captured yet.
     */
    private float mOriginalTextSize;
    private OnZoomOutEndListener mAnimationListener;
    /**
     * Duration multiplier: the grow lasts 10×mScaling ms and the shrink 30×mScaling ms, so 2 gives
     * 20 and 60.
     */
    private double mScaling = 1; // 放大缩小动画速率比例

    public interface OnZoomOutEndListener {

        void onZoomOutEnd();
    }

    public static final int DATA_TYPE_DIGTAL = 1;

    public ZoomInAndOutText(Context context) {
        super(context);
    }

    public ZoomInAndOutText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomInAndOutText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Records the size set in XML, before any animation changes it.
        mOriginalTextSize = getTextSize();
    }

    /**
     * 设置字符串，内容非空时播放一个放大缩小的动画
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // During TextView's own construction, setText runs before this class's field initialisers,
        // so mRunAnimation is still false and no animation starts then.
        super.setText(text, type);
        if (null != text && !TextUtils.isEmpty(text.toString()) && mRunAnimation) {
            runStockPriceZoomInAnimation();
        }
    }

    public void runStockPriceZoomInAnimation() {
        if (mOriginalTextSize == 0) {
            mOriginalTextSize = getTextSize();
        }
        if (mZoomInAnimator != null && mZoomInAnimator.isRunning()) {
            mZoomInAnimator.cancel();
        }
        if (mZoomOutAnimator != null && mZoomOutAnimator.isRunning()) {
            mZoomOutAnimator.cancel();
        }

        mZoomInAnimator = ValueAnimator.ofFloat(1, 1.3f);
        mZoomInAnimator.setDuration((long) (10 * mScaling));
        mZoomInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mToggleFlag) {
                    float ratio = (Float) animation.getAnimatedValue();
                    // Size in pixels: a 40px base at ratio 1.3 gives 52px.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio * mOriginalTextSize);
                }
                mToggleFlag = !mToggleFlag;
            }
        });
        mZoomInAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                // Ends the grow at exactly 1.3× even if the last frame was skipped by the toggle,
                // before the shrink starts.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.3f * mOriginalTextSize);
                runZoomOutAnimation();
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

            }
        });
        mZoomInAnimator.start();
    }

    private void runZoomOutAnimation() {
        mZoomOutAnimator = ValueAnimator.ofFloat(1, 0.77f);
        // Read after the grow ends, so it is normally 1.3× the base; 0.77 of 52px is about 40px,
        // close to the original.
        final float startTextSize = getTextSize();
        mZoomOutAnimator.setDuration((long) (mScaling * 30));
        mZoomOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mToggleFlag) {
                    float ratio = (Float) animation.getAnimatedValue();
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio * startTextSize);
                }
                mToggleFlag = !mToggleFlag;
            }
        });

        mZoomOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                // Snaps back to the exact original size, since the shrink ends near it but not on
                // it.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginalTextSize);
                mToggleFlag = false;
                if (mAnimationListener != null) {
                    mAnimationListener.onZoomOutEnd();
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

            }
        });
        mZoomOutAnimator.start();
    }

    /**
     * The listener is called only when the shrink ends.
     */
    public void setHXAnimationListener(OnZoomOutEndListener listener) {
        this.mAnimationListener = listener;
    }
}
