package unnamed;

import android.graphics.Canvas;

/** Measures and draws one piece of a view. */
public interface Renderer {
    ViewPort.Bounds measure(int widthSpec, int heightSpec);

    void draw(Canvas canvas);

    /** The name a result reports it under (HttpUtils2); by default the class's simple name. */
    default String getName() {
        // An anonymous class has an empty simple name, so such renderers report "" unless they
        // override this.
        return getClass().getSimpleName();
    }
}
