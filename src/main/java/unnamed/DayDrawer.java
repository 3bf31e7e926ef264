package unnamed;

import android.graphics.Canvas;

import com.solnedex.calendar.view.Day;

/**
 * Simple interface to draw a day on a canvas.
 */
public interface DayDrawer {
    /**
     * Draw day on view.
     *
     * @param canvas  Canvas to draw on.
     * @param dayView Day instance.
     */
    void drawDay(Canvas canvas, Day dayView);
}
