/*
 * The host view feeds every MotionEvent to onTouch along with its own horizontal-drag verdict, and
 * onTouch moves between normal, scrolling and zooming states that the view then queries. A pinch
 * measures zoom against the finger spread and zoom index captured when the second finger went
 * down, and keeps ChartDataFactory's zoom index in step with the view's. setWidth should be called
 * with the view's width before pinching, or each zoom level takes a fixed 50 pixels.
 */
package unnamed;

import android.view.MotionEvent;
import com.evtanix.android.component.curve.view.CurveSurfaceView;

/**
 * The K-line view's drag and pinch handling: a one-finger horizontal drag scrolls the candles
 * (CurveSurfaceView.doCurveScroll by the finger's move), a mostly vertical drag is only noted
 * (isMovingVertical), and two fingers lock the view (isViewLock: no cursor) while their spread
 * changes the zoom level, one level per twelfth of the view's width. The view marks an over-scroll
 * past the oldest bar with setOverScrolling while it loads more history.
 */
public class CurveTouchController {
    private static final int NORMAL = 0;
    private static final int SCROLLING = 1;
    private static final int ZOOMING = 2;

    private CurveSurfaceView view;
    private int width;
    private int status = NORMAL;
    private float lastX, lastY;
    private boolean movingVertical;
    private boolean viewLock;
    private boolean overScrolling;
    /**
     * Captured when the second finger goes down, so zoom is measured from the pinch's start rather
     * than step by step.
     */
    private float startSpan;
    private int startZoom;

    public CurveTouchController(CurveSurfaceView view) {
        this.view = view;
    }

    public void attach(CurveSurfaceView view) { this.view = view; }
    public void setWidth(int width) { this.width = width; }

    /** Handles one touch; horizontal tells that the move so far is a horizontal drag. */
    public void onTouch(MotionEvent event, boolean horizontal) {
        // Touches before a view is attached, and null events, are dropped.
        if (view == null || event == null) return;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                movingVertical = false;
                // Only the status is reset here; viewLock is cleared just by up, cancel and
                // resetStatus.
                status = NORMAL;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    viewLock = true;
                    status = ZOOMING;
                    startSpan = span(event);
                    startZoom = view.getZoomIndex();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (viewLock && event.getPointerCount() >= 2) {
                    float step = width > 0 ? width / 12f : 50f;
                    // Example: width 1200 gives a step of 100; spreading from 300 to 550 pixels
                    // adds 2 levels, and the cast truncates, so shrinking by 150 removes only 1.
                    int zoom = startZoom + (int) ((span(event) - startSpan) / step);
                    zoom = Math.max(0, Math.min(ChartDataFactory.getLevelCount() - 1, zoom));
                    // Only a real change updates the view and the factory and triggers a redraw.
                    if (zoom != view.getZoomIndex()) {
                        view.setZoomIndex(zoom);
                        ChartDataFactory.setZoomIndex(zoom);
                        view.invalidate();
                    }
                } else if (horizontal) {
                    status = SCROLLING;
                    // Passes old minus new, so a finger moving 20 pixels right scrolls by -20; the
                    // anchor then moves so each scroll is incremental.
                    view.doCurveScroll(lastX - x, lastY - y);
                    lastX = x;
                    lastY = y;
                } else {
                    // Measured from the last anchor, which this branch does not move.
                    movingVertical = Math.abs(y - lastY) > Math.abs(x - lastX);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the anchor moves to the other (index 1 if finger
                // 0 lifted, else 0), so the next drag does not jump.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                viewLock = false;
                movingVertical = false;
                status = NORMAL;
                break;
            default:
                break;
        }
    }

    private static float span(MotionEvent e) {
        // Only the horizontal distance counts; spreading fingers vertically does not zoom.
        return Math.abs(e.getX(0) - e.getX(1));
    }

    public boolean isMovingVertical() { return movingVertical; }
    public boolean isViewLock() { return viewLock; }
    public void setOverScrolling(boolean overScrolling) { this.overScrolling = overScrolling; }
    public boolean isOverStatus() { return overScrolling; }
    /**
     * An over-scroll counts as not normal even with no finger down.
     */
    public boolean isNormalStatus() { return status == NORMAL && !overScrolling; }
    /** Whether no drag or pinch is going on, so a new layout may be measured. */
    public boolean isStartPositionForMeasure() { return status == NORMAL; }

    public void resetStatus() {
        status = NORMAL;
        overScrolling = false;
        viewLock = false;
        movingVertical = false;
    }

    public void release() {
        resetStatus();
    }
}
