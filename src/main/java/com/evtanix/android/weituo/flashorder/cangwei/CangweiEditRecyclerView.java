/*
 * Shows the editable CangweiItem list as a five-column grid that the user can reorder by dragging
 * and delete from. The list is read from FlashOrderManager2 and copied into EditAdapter. When
 * editing is on and there are fewer than nine items, a trailing add tile of type 2 is appended.
 * Taps on a tile's delete icon, or on the add tile, go to OnCangweiClickListener with the item's
 * current adapter position. Drags pass through CangweiItemTouchHelperCallback into
 * EditAdapter.onItemMove, which reorders the list, saves it back to the manager and notifies the
 * move.
 */
package com.evtanix.android.weituo.flashorder.cangwei;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ListUtils;
import unnamed.FlashOrderManager2;
import unnamed.CangweiItem;
import unnamed.CangweiMoveListener;
import unnamed.ThemeUtils;
import unnamed.DimenUtil;

public class CangweiEditRecyclerView extends RecyclerView{

    /**
     * Read once from FlashOrderManager2 in init. It decides whether the add tile is appended,
     * whether delete icons show and whether tiles shake. The touch callback gets its own copy of
     * this value in init.
     */
    private boolean editable;
    private EditAdapter adapter;

    /**
     * Stays null until setOnItemClickListener is called; both click handlers check it and do
     * nothing while it is null.
     */
    @Nullable
    private OnCangweiClickListener clickListener;

    public CangweiEditRecyclerView(Context context) {
        super(context);
        init();
    }

    public CangweiEditRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order here is required: the adapter must exist and editable must be read before
     * updateCangweiData, since that method reads editable and calls adapter.setItems. With five
     * columns, nine tiles (nine items, or eight items plus the add tile) fill two rows of five and
     * four. The ItemTouchHelper gets the adapter as its CangweiMoveListener, so drag moves land in
     * EditAdapter.onItemMove.
     */
    public void init() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);

        adapter = new EditAdapter();
        editable = FlashOrderManager2.getInstance().isCangweiEditable();
        updateCangweiData();

        setAdapter(adapter);

        //给RecyclerView加上ItemTouchHelper
        CangweiItemTouchHelperCallback itemTouchHelperCallback = new CangweiItemTouchHelperCallback(
                getContext(), adapter, editable);
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        touchHelper.attachToRecyclerView(CangweiEditRecyclerView.this);
    }

    /**
     * Builds a new list from the manager's one, so appending the add tile does not change the
     * manager's own list. Example: 8 stored items give 9 tiles with the add tile last; 9 stored
     * items give 9 tiles and no add tile.
     */
    public void updateCangweiData(){
        List<CangweiItem> originList = FlashOrderManager2.getInstance()
                .getEditCangweiList();
        List<CangweiItem> realList = new ArrayList<>();
        realList.addAll(originList);

        //可编辑且仓位不足9个时，末尾再加一个加号
        if(this.editable && ListUtils.size(realList) < 9){
            realList.add(new CangweiItem(2));
        }

        adapter.setItems(realList);
    }

    public void setOnItemClickListener(OnCangweiClickListener listener){
        clickListener = listener;
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        LinearLayout container;
        TextView nameText;
        ImageView deleteIcon;

        NormalViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cangwei_item_layout);
            container = itemView.findViewById(R.id.container_add_cangwei);
            nameText = itemView.findViewById(R.id.tv_flashorder_cangwei);
            deleteIcon = itemView.findViewById(R.id.iv_remove_cangwei);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        LinearLayout container;
        ImageView addIcon;
        AddViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.cangwei_item_layout);
            container = itemView.findViewById(R.id.container_add_cangwei);
            addIcon = itemView.findViewById(R.id.iv_add_cangwei);
        }
    }

    /**
     * Backs the grid with its own list and is also the CangweiMoveListener that the touch callback
     * calls during drags. View types are the items' own type values, and 2 means the add tile.
     */
    class EditAdapter extends RecyclerView.Adapter implements CangweiMoveListener {

        private final List<CangweiItem> items = new ArrayList<>();

        private EditAdapter() {}

        /**
         * Clears and refills the internal list, then redraws every tile, so later changes to the
         * caller's list do not reach the adapter.
         */
        public void setItems(List<CangweiItem> newItems){
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 2 gets the add-tile layout; every other type value falls through to the normal
            // tile layout.
            if(viewType == 2){
                return new AddViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.view_flashorder_cangwei_edit_add_item, parent, false));
            }
            return new NormalViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.view_flashorder_cangwei_edit_normal_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof NormalViewHolder){

                Animation mAnimation = null;

                final NormalViewHolder normalHolder = (NormalViewHolder)holder;
                normalHolder.container.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_flashorder_cangwei_bg));

                // Sizes are set again on every bind from dimension resources: the outer frame is
                // dp_64 by dp_32 with a dp_12 bottom margin, and the inner container is dp_60 by
                // dp_30.
                RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) normalHolder.itemLayout.getLayoutParams();

                itemLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_64);
                itemLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_32);
                itemLayoutParams.bottomMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
                normalHolder.itemLayout.setLayoutParams(itemLayoutParams);

                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) normalHolder.container.getLayoutParams();
                containerLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_60);
                containerLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_30);
                normalHolder.container.setLayoutParams(containerLayoutParams);

                normalHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.font_30));
                ViewGroup.LayoutParams deleteIconLayoutParams = normalHolder.deleteIcon.getLayoutParams();
                deleteIconLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
                deleteIconLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
                normalHolder.deleteIcon.setLayoutParams(deleteIconLayoutParams);

                normalHolder.nameText.setTextColor(
                        ThemeUtils.getColor(getContext(), R.color.gray_323232));
                normalHolder.nameText.setText(items.get(position).getName());

                normalHolder.deleteIcon.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.entry_edit_icon_del));
                //点击删除按钮
                normalHolder.deleteIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != clickListener){
                            // The position is read at click time, not taken from the bind
                            // parameter, because drags call notifyItemMoved without rebinding, so
                            // the bound value can be stale. NO_POSITION means the holder is no
                            // longer tied to an item, and the click is dropped.
                            int adapterPos = normalHolder.getAdapterPosition();
                            if (adapterPos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            clickListener.onItemClick(v, adapterPos, items.get(adapterPos));
                        }
                    }
                });
                // Reads back the name just set on the text view, so this compares the item's own
                // name; a null text is treated as empty and never matches.
                CharSequence name = normalHolder.nameText.getText();
                boolean isAllFullGroup = "全仓".equals(name==null ? "" : name);

                // Delete is offered only while editing is on and the item is not the fixed-name
                // one; otherwise GONE also removes the icon from layout.
                if(CangweiEditRecyclerView.this.editable
                        && !isAllFullGroup
                        && items.get(position).getType() != 2){
                    //可编辑状态，全仓不能删除
                    normalHolder.deleteIcon.setVisibility(View.VISIBLE);
                }else {
                    normalHolder.deleteIcon.setVisibility(View.GONE);
                }
                //不可编辑状态，播放抖动动画
                if(!CangweiEditRecyclerView.this.editable){
                    mAnimation = AnimationUtils.loadAnimation(CangweiEditRecyclerView.this.getContext(),
                            R.anim.bankuai_view_shake);
                    normalHolder.itemView.startAnimation(mAnimation);
                }

            }else if(holder instanceof AddViewHolder){

                final AddViewHolder addHolder = (AddViewHolder) holder;

                // The add tile gets the same frame and container sizes as normal tiles so it lines
                // up in the grid, but a different background and the add icon.
                RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) addHolder.itemLayout.getLayoutParams();

                itemLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_64);
                itemLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_32);
                itemLayoutParams.bottomMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
                addHolder.itemLayout.setLayoutParams(itemLayoutParams);

                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) addHolder.container.getLayoutParams();
                containerLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_60);
                containerLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_30);
                addHolder.container.setLayoutParams(containerLayoutParams);

                addHolder.container.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));
                addHolder.addIcon.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_cangwei_add));

                // Here the whole tile is clickable, whereas normal tiles react only through their
                // delete icon. The listener receives the type 2 item, so it can tell this tap
                // apart from a delete.
                addHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != clickListener){
                            int adapterPos = addHolder.getAdapterPosition();
                            if (adapterPos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            clickListener.onItemClick(v, adapterPos, items.get(adapterPos));
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // 实现CangweiMoveListener
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
             //加号不参与交换
            if(getItemViewType(toPosition) != 2){
                // Swapping neighbours one step at a time shifts the items in between along by one,
                // which is what notifyItemMoved shows. Example: moving from 1 to 3 swaps (1,2)
                // then (2,3), so the item at 1 ends at 3 and the former items at 2 and 3 move to 1
                // and 2. A move onto the add tile is ignored, which keeps that tile last.
                if(fromPosition < toPosition){
                    for (int i = fromPosition;i < toPosition ; i++){
                        Collections.swap(items, i, i+1);
                    }
                }else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(items, i, i - 1);
                    }
                }
                //顺序变化后保存仓位列表
                FlashOrderManager2.getInstance().saveCangweiList(items);
                // The save above runs on every move reported during a drag and passes the
                // adapter's whole list, including the add tile when one is shown.
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    /**
     * Gets both delete-icon and add-tile taps, with the adapter position at tap time and the item
     * found there.
     */
    public interface OnCangweiClickListener {
        void onItemClick(View v, int pos, CangweiItem cangweiItem);
    }
}
