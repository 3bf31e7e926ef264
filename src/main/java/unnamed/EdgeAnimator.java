package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

/**
 * Slides the floating window by a distance along x or y, updating its layout each frame. It stops
 * when cancelled, when the window is gone, or when the window's position was reset meanwhile.
 */
public class EdgeAnimator {
    private static final long DURATION = 200;
    private static volatile boolean positionReset;
    private volatile boolean cancel;

    public static EdgeAnimator newInstance() {
        // positionReset is static and shared by every animator, so creating any instance clears it
        // for all of them.
        positionReset = false;
        return new EdgeAnimator();
    }

    /** Tells running animations that the window was put back to its start position. */
    public static void setPositionReset(boolean reset) {
        positionReset = reset;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void animateX(int distance, WindowManager wm, WindowManager.LayoutParams lp, View view) {
        animate(distance, true, wm, lp, view);
    }

    public void animateY(int distance, WindowManager wm, WindowManager.LayoutParams lp, View view) {
        animate(distance, false, wm, lp, view);
    }

    private void animate(int distance, final boolean horizontal, final WindowManager wm,
                         final WindowManager.LayoutParams lp, final View view) {
        // A zero distance or a missing window part starts nothing.
        if (distance == 0 || wm == null || lp == null || view == null) {
            return;
        }
        // The start is read once. Each frame sets start plus offset, so any change made to lp
        // elsewhere during the run is overwritten.
        final int start = horizontal ? lp.x : lp.y;
        // The offset runs from 0 to distance over 200 ms, e.g. a start of 100 and a distance of
        // -50 end at 50.
        final ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            // Checked every frame. updateViewLayout throws once the view is detached from the
            // window manager.
            if (cancel || positionReset || view.getParent() == null) {
                a.cancel();
                return;
            }
            int pos = start + (int) a.getAnimatedValue();
            if (horizontal) {
                lp.x = pos;
            } else {
                lp.y = pos;
            }
            wm.updateViewLayout(view, lp);
        });
        animator.start();
    }
}
