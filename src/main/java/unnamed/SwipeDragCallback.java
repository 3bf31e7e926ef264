/*
 * Declares drag and swipe hooks that take RecyclerView view holders and a Canvas. Each method body
 * is throw null, so any call raises a NullPointerException.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SwipeDragCallback {

    public final boolean isDragEnabled() {
        throw null;
    }

    public final boolean isSwipeEnabled() {
        throw null;
    }

    /**
     * This method is non-final, like every method here except isDragEnabled, isSwipeEnabled,
     * attachToRecyclerView and startDrag, so a subclass can replace its throwing body.
     */
    public boolean isLongPressDragEnabled() {
        throw null;
    }

    public final void attachToRecyclerView(RecyclerView recyclerView) {
        throw null;
    }

    public final void startDrag(BaseViewHolder viewHolder) {
        throw null;
    }

    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder) {
        throw null;
    }

    public void clearView(RecyclerView.ViewHolder viewHolder) {
        throw null;
    }

    public void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        throw null;
    }

    public void onSwiped(RecyclerView.ViewHolder swipedViewHolder) {
        throw null;
    }

    public void onDragStarted(RecyclerView.ViewHolder dragViewHolder) {
        throw null;
    }

    public void onDragEnded(RecyclerView.ViewHolder dragViewHolder) {
        throw null;
    }

    public void onChildDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, boolean isCurrentlyActive) {
        throw null;
    }
}
