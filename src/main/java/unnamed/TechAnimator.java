package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Redraws a curve view while an indicator switch animates (about 300 ms of invalidates); cancel
 * stops it. The pages give it their view under several names (setCurveView, attach, bind, setView,
 * setHost).
 */
public class TechAnimator {
    private View view;
    private ValueAnimator animator;

    /**
     * Anything that is not a View clears the view, and start then does nothing.
     */
    public void setCurveView(Object v) { view = v instanceof View ? (View) v : null; }
    public void attach(Object v) { setCurveView(v); }
    public void bind(Object v) { setCurveView(v); }
    public void setView(Object v) { setCurveView(v); }
    public void setHost(Object v) { setCurveView(v); }

    /** Starts the redraws (a running one starts over). */
    public void start() {
        // Cancels first, so two animators never invalidate the same view at once.
        cancel();
        if (view == null) return;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        // Each frame only invalidates; the animated value is not read.
        animator.addUpdateListener(a -> view.invalidate());
        animator.start();
    }

    public boolean isRunning() { return animator != null && animator.isRunning(); }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // Set to null so that isRunning returns false and a second cancel does nothing.
            animator = null;
        }
    }
}
