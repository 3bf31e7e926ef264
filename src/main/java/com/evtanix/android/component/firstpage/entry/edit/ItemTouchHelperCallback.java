/*
 * Configures ItemTouchHelper for the edit grid: items can be dragged in all four directions and
 * swiping is off. Each move reported by the helper is forwarded to the ItemMoveListener as a pair
 * of adapter positions. While an item is picked up, it is briefly scaled up and faded.
 */
package com.evtanix.android.component.firstpage.entry.edit;

import android.graphics.Point;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemMoveListener;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private ItemMoveListener listener;
    /**
     * Remembered at drag start so its animation can be cleared when the selection changes to
     * another state.
     */
    private RecyclerView.ViewHolder selectedHolder; // 选中的项
    private Point touchPoint; // 触摸点

    public ItemTouchHelperCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    public void setTouchPoint(Point touchPoint) {
        this.touchPoint = touchPoint;
    }

    @Override
    public boolean isItemViewSwipeEnabled() { // 禁用左右滑动
        return false;
    }

    @Override
    public void onSelectedChanged(
            RecyclerView.ViewHolder viewHolder,
            int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            selectedHolder = viewHolder;

            // 放大，半透明化
            ScaleAnimation scaleAnimation =
                    new ScaleAnimation(
                            1,
                            1.2f,
                            1,
                            1.2f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(200);
            // With fillAfter false, the view returns to full size and opacity once the 200 ms run
            // ends.
            animationSet.setFillAfter(false);
            viewHolder.itemView.startAnimation(animationSet);
        } else {
            // 清除动画
            if (selectedHolder != null && selectedHolder.itemView != null) {
                // ItemTouchHelper passes a null holder when the drag ends, so the remembered
                // holder is used instead; it is not reset, so later calls clear the same view
                // again.
                selectedHolder.itemView.clearAnimation();
            }
        }
    }

    @Override
    public int getMovementFlags(
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP
                | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT; // 允许拖动的方向
        // Swipe flags are zero, and together with isItemViewSwipeEnabled returning false this
        // means no swipe ever starts, so swiping never leads to onSwiped.
        int swipeFlags = 0; // 允许滑动的方向
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        // Returning true reports the move as done whether or not the listener changed the list.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(
            RecyclerView.ViewHolder viewHolder,
            int direction) {
        listener.onItemRemove(viewHolder.getAdapterPosition());
    }
}
