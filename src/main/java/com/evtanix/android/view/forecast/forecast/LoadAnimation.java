/*
 * Plays a repeating wave over the child image views. Each child pulses down in opacity and size
 * and back. The next child starts half a pulse after the previous one starts, and the last child's
 * end restarts the wave from the first. loopId works as a generation counter: every posted step
 * and restart checks that it is unchanged, so hide can stop the wave. Every child must be an
 * ImageView, since onFinishInflate casts each one.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class LoadAnimation extends LinearLayout {

    /**
     * Pulse length in milliseconds; the next child starts after half of it, 200 ms by default.
     */
    private long animationDuration = 400;

    /**
     * Captured by each step; hide increments it so callbacks from an earlier run become no-ops.
     */
    private int loopId;

    public LoadAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadAnimation(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int predictionBg = ThemeManager.getColor(getContext(),R.color.prediction_background);
        setBackgroundColor(predictionBg);
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            // Throws a ClassCastException if any child is not an ImageView.
            ImageView view = (ImageView) getChildAt(i);
            int drawableId = ThemeManager.getDrawableRes(getContext(),R.drawable.forecast_loading_drawable);
            view.setImageResource(drawableId);
        }

    }

    public void show() {
        startLoop();
    }

    private void startLoop() {
        playStep(0);
    }

    /**
     * A step past the last child does nothing, so the chain ends there and only the last child's
     * end listener restarts it.
     */
    private void playStep(final int step) {
        if (step < getChildCount()) {
            // Captured now so later callbacks can tell whether hide ran in between.
            final int id = loopId;
            Animation animation = createAnimation(step);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Scheduling from the start of the animation, not its end, makes neighbouring
                    // children overlap into a wave.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (id == loopId) {
                                playStep(step + 1);
                            }
                        }
                    }, animationDuration / 2);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the last child restarts the loop; ends of earlier children are ignored.
                    if (step == getChildCount() - 1 && id == loopId) {
                        startLoop();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            {
                getChildAt(step).startAnimation(animation);
            }

        }
    }

    /**
     * Stops running animations; next-step callbacks already posted no longer call playStep.
     */
    public void hide() {
        // Cleared animations may still report an end, and the changed loopId stops that from
        // restarting the loop.
        loopId++;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * Can be overridden to change each step's effect; step is not used here.
     */
    protected Animation createAnimation(int step) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setFillAfter(true);
        // One reverse repeat returns each child to full opacity and size after shrinking.
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        // Scaling is around the view's centre, so each image shrinks in place.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setDuration(animationDuration);
        return set;
    }

}
