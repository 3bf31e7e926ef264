package unnamed;

import android.graphics.Point;
import android.view.View;
import com.mobeta.android.dslv.DragSortListView;

/**
 * Controls the row floated by a DragSortListView: which child id is the drag handle, the drag
 * and remove modes, and whether dragging may remove a row. Subclasses hear where the floated
 * view moves and when it is gone.
 */
public class DragSortFloatController {
    private final DragSortListView listView;
    private final int dragHandleId;
    private final int dragInitMode;
    private final int removeMode;
    /**
     * Removal is allowed until setRemoveEnabled(false).
     */
    private boolean removeEnabled = true;

    /**
     * The list, handle id and modes are fixed here; only removeEnabled changes later.
     */
    public DragSortFloatController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.dragInitMode = dragInitMode;
        this.removeMode = removeMode;
    }

    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
    }

    public boolean isRemoveEnabled() {
        return removeEnabled;
    }

    public int getDragHandleId() {
        return dragHandleId;
    }

    /**
     * Empty here; a subclass overrides this or onDragViewDestroyed to follow the floated view.
     */
    public void onDragViewMoved(View view, Point initialXY, Point touchXY) {
    }

    public void onDragViewDestroyed(View view) {
    }
}
