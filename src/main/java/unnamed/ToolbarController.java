package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The indicator bar of a sub chart: a strip the page shows or hides (setVisible) and whose area the
 * view checks with contains(x, y) before it lets a drag move the indicator region. It draws its
 * background strip while shown.
 */
public class ToolbarController extends CurveElement {
    /**
     * Default strip colour, with an alpha of 0x1A (about 10% opaque).
     */
    private int backgroundColor = 0x1A4691EE;
    private Object listener;

    /**
     * The context is not kept.
     */
    public ToolbarController(Context context) {}

    public void setBackgroundColor(int color) { backgroundColor = color; }
    /** The unit told of taps on the bar. */
    public void setElementListener(Object listener) { this.listener = listener; }
    public Object getElementListener() { return listener; }

    /** Whether the bar is on screen. */
    public boolean isShowing() { return isVisible() && width > 0 && height > 0; }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        // A hidden bar draws neither its strip nor what the parent class draws.
        if (!visible) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        // The strip fills the bar's own width and height from the canvas origin, not from x and y.
        canvas.drawRect(0, 0, width, height, paint);
        // The parent draws after the strip, so on top of it.
        super.draw(x, y, canvas);
    }
}
