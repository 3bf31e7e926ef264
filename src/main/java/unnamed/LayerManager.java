package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/** The photo editor's three layers, drawn in order: mosaic (1), pen (10), text (100). */
public class LayerManager {
    private final EditLayer[] layers;

    private LayerManager(Context context) {
        // Array order is draw order: mosaic below pen, pen below text.
        layers = new EditLayer[]{new PathLayer(context, EditLayer.TYPE_MOSAIC),
                new PathLayer(context, EditLayer.TYPE_PEN), new TextLayer(context)};
    }

    public static LayerManager create(Context context) {
        return new LayerManager(context);
    }

    public void draw(Canvas canvas) {
        for (EditLayer layer : layers) layer.draw(canvas);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        for (EditLayer layer : layers) layer.setBounds(left, top, right, bottom);
    }

    /** Lets go of anything picked. */
    public void reset() {
        // Every layer resets, so nothing stays picked on any layer.
        for (EditLayer layer : layers) layer.reset();
    }

    public EditLayer getLayer(int type) {
        for (EditLayer layer : layers) {
            if (layer.getType() == type) return layer;
        }
        // Null when no layer has this type; only the three types built above exist.
        return null;
    }

    /** The layer with something pickable at the point (only texts are), or null. */
    public EditLayer findLayerAt(int x, int y) {
        // Walks from the top layer down, so the topmost layer under the point wins.
        for (int i = layers.length - 1; i >= 0; i--) {
            if (layers[i].containsPoint(x, y)) return layers[i];
        }
        return null;
    }
}
