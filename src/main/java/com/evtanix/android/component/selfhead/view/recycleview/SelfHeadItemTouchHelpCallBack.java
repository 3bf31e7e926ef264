package com.evtanix.android.component.selfhead.view.recycleview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import unnamed.ItemTouchAdapter;

/**
 * Drags the user's own columns (view type 2) of the column editor in any direction; a column
 * dropped on another of the same type takes its place. Fixed columns and the other rows do not
 * move. The adapter starts each drag itself, so long press does not.
 */
public class SelfHeadItemTouchHelpCallBack extends ItemTouchHelper.Callback {
    private static final int TYPE_MY_HEAD = 2;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags mean ItemTouchHelper never drags this holder, even when the adapter calls
        // startDrag.
        if (viewHolder.getItemViewType() != TYPE_MY_HEAD || isFixed(viewHolder)) {
            return 0;
        }
        // All four directions because the columns sit in a grid. The swipe flags are 0, so swiping
        // never happens.
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A drop onto another row type or onto a fixed column is refused, and the dragged column
        // stays where it is.
        if (target.getItemViewType() != TYPE_MY_HEAD || isFixed(target)) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ItemTouchAdapter) {
            ((ItemTouchAdapter) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super restores the holder's drawn state first; then the adapter learns the drag has
        // ended.
        super.clearView(recyclerView, viewHolder);
        if (recyclerView.getAdapter() instanceof ItemTouchAdapter) {
            ((ItemTouchAdapter) recyclerView.getAdapter()).onItemClear(viewHolder);
        }
    }

    private static boolean isFixed(RecyclerView.ViewHolder holder) {
        // Only MyHeadViewHolder can be fixed. Other holders of type 2 count as movable.
        return holder instanceof EditHeadRecycleAdapter.MyHeadViewHolder
                && ((EditHeadRecycleAdapter.MyHeadViewHolder) holder).isFixed();
    }
}
