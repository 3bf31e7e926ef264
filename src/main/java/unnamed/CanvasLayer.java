/*
 * One-method interface that draws onto a Canvas given two floats and an int.
 */
package unnamed;

import android.graphics.Canvas;

public interface CanvasLayer {
    void drawLayer(Canvas canvas, float f, float f2, int i);
}
