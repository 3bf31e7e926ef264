package unnamed;

import android.graphics.Canvas;

/** Measures and draws one piece of a view. */
public interface Renderer {
    ViewPort.Bounds measure(int widthSpec, int heightSpec);

    void draw(Canvas canvas);
}
