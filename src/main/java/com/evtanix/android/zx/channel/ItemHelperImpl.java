/*
 * Configures drag-only reordering for the channel-edit list: items can be dragged in all four
 * directions, swiping is turned off, and each successful move is passed to an ItemMoveCallback by
 * adapter position. Long-press drag is disabled, so a drag has to be started from outside this
 * class. Scale changes made while an item is selected are undone in clearView.
 */
package com.evtanix.android.zx.channel;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemMoveCallback;

public class ItemHelperImpl extends ItemTouchHelper.Callback {

    /**
     * Receives every move reported by onMove. It must be non-null before the first drag, because
     * it is called without a check.
     */
    public ItemMoveCallback callback;

    public ItemHelperImpl(ItemMoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The grid lets a channel move to any neighbour, so all four directions are allowed. Swipe
        // flags of zero turn swiping off, which is why onSwiped is empty.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions are read from the adapter. The callback is trusted to reject moves outside its
        // range, because true is returned either way.
        int sourcePos = viewHolder.getAdapterPosition();
        int targetPos = target.getAdapterPosition();
        callback.moveItem(sourcePos, targetPos);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Puts a MyChannelItem back to normal scale once the drag or selection ends.
        if(viewHolder instanceof MyChannelItem) {
            ((MyChannelItem) viewHolder).itemView.setScaleX(1);
            ((MyChannelItem) viewHolder).itemView.setScaleY(1);
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Enlarges a MyChannelHead by 10% while any non-idle action is active on it.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof MyChannelHead) {
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
    }
}
