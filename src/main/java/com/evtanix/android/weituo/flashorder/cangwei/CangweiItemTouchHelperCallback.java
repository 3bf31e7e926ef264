/*
 * Connects ItemTouchHelper drags on the edit grid to a CangweiMoveListener. It allows dragging in
 * all four directions for every tile except the add tile, and allows no swipes. When not in
 * editable mode it also handles the shake animation: starting a drag clears it on the dragged
 * tile, and leaving the drag state restarts it on the remembered tile.
 */
package com.evtanix.android.weituo.flashorder.cangwei;

import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.evtanix.plat.monitrade.R;

import unnamed.CangweiMoveListener;

/**
 * 拖拽排序仓位列表的回调类
 */
public class CangweiItemTouchHelperCallback extends ItemTouchHelper.Callback{

    private Context context;
    private CangweiMoveListener moveListener;
    /**
     * Remembered because the state change that ends a drag does not pass the dropped tile, so this
     * is the only way to restart its shake.
     */
    private ViewHolder selectedHolder;
    private boolean editable =false ;

    CangweiItemTouchHelperCallback(Context context, CangweiMoveListener listener, boolean isEdit) {
        this.context = context;
        this.moveListener = listener;
        this.editable = isEdit;
    }

    /**
     * The swipe flags are zero in both branches, so no swipe direction is enabled and onSwiped is
     * not reached by a swipe.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        //加号不能移动
        if(viewHolder instanceof CangweiEditRecyclerView.AddViewHolder){
           return makeMovementFlags(0, 0);
        }else{
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT| ItemTouchHelper.RIGHT, 0);
        }
    }

    // 拖拽过程中状态变换开始
    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //如果是编辑状态,不用做处理
        if(editable){
            return;
        }
        // Any state other than drag, including the idle state at release, restarts the shake on
        // the last dragged tile; before any drag, selectedHolder is null and nothing happens.
        switch (actionState){
            case ItemTouchHelper.ACTION_STATE_DRAG://拖拽
                selectedHolder = viewHolder;
                //拖拽时清除抖动动画
                viewHolder.itemView.clearAnimation();
                break;
            default://无状态或侧滑，恢复抖动动画
                if(null != selectedHolder && null != selectedHolder.itemView){
                    selectedHolder.itemView.startAnimation(AnimationUtils.loadAnimation(
                            context, R.anim.bankuai_view_shake));
                }
                break;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        //这里直接交换数据位置
        moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true reports the move to ItemTouchHelper; the actual reordering and saving
        // happen in the listener.
        return true;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int direction) {

    }
}
