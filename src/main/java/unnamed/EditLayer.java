package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * One layer of the photo editor (PhotoEditView): mosaic (1), pen (10) or text (100). It draws over
 * the photo inside the photo's bounds and takes the touches meant for it.
 */
public abstract class EditLayer {
    public static final int TYPE_MOSAIC = 1;
    public static final int TYPE_PEN = 10;
    public static final int TYPE_TEXT = 100;

    protected final Context context;
    private final int type;
    /**
     * Red until setColor is called.
     */
    protected int color = Color.RED;
    /**
     * The photo's rectangle, set by the editor. Layers draw and take touches inside it.
     */
    protected final Rect bounds = new Rect();

    protected EditLayer(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public int getType() { return type; }

    public void setColor(int color) { this.color = color; }

    public void setBounds(int left, int top, int right, int bottom) { bounds.set(left, top, right, bottom); }

    public abstract void draw(Canvas canvas);

    public abstract void onTouch(MotionEvent event);

    public boolean canUndo() { return false; }

    /**
     * This follows canUndo, so subclasses only override canUndo. isDeleteEnabled follows canDelete
     * the same way.
     */
    public boolean isUndoEnabled() { return canUndo(); }

    /**
     * Does nothing by default, matching canUndo returning false.
     */
    public void undo() {
    }

    public boolean canDelete() { return false; }

    public boolean isDeleteEnabled() { return canDelete(); }

    public void delete() {
    }

    /** Whether the point falls on something of this layer that can be picked. */
    public boolean containsPoint(int x, int y) { return false; }

    /** Lets go of anything picked. */
    public void reset() {
    }

    protected float dp(float v) {
        // Converts dp to px, e.g. 8 dp at density 2.0 gives 16 px.
        return v * context.getResources().getDisplayMetrics().density;
    }
}
