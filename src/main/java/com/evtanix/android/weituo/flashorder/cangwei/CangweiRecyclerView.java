/*
 * Shows the stored CangweiItem list in one horizontal row, followed by an extra item of type 3,
 * and reports taps to an ItemClickListener. A scroll listener snaps the row to its first or last
 * item once scrolling stops, judged by how far the user moved it. A selectable mode, with a
 * numerator and denominator pair held in CangweiAdapter, decides in onViewAdded which item gets
 * the selected background. That check reads tags the adapter writes while binding.
 */
package com.evtanix.android.weituo.flashorder.cangwei;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlashOrderManager2;
import unnamed.CangweiItem;
import unnamed.ThemeUtils;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public class CangweiRecyclerView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private int scrollOffset;//滑动距离阈值，为屏幕宽度的三分之一
    private CangweiAdapter adapter;
    private ItemClickListener itemClickListener;

    public CangweiRecyclerView(Context context) {
        super(context);
        init();
    }

    public CangweiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The adapter must be created before updateDataList, which fills it, so these steps cannot be
     * reordered.
     */
    public void init(){
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        setLayoutManager(layoutManager);
        setHasFixedSize(true);

        adapter = new CangweiAdapter();
        updateDataList();
        setAdapter(adapter);

        setupScrollListener();
    }

    public void updateDataList(){
        List<CangweiItem> realList = FlashOrderManager2.getInstance().getCangweiList();
        // The type 3 item is added to the list the manager returned, then copied into the adapter.
        // This adapter has a single view type, so the item is drawn like the others and, in
        // selectable mode, is tagged as not selectable because it is last.
        realList.add(new CangweiItem(3));
        adapter.setItems(realList);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }

    private void setupScrollListener() {

        //设置一个距离判定条件，确认用户滑动距离远近来决定是否显示两头的仓位
        scrollOffset = ScreenUtils.getScreenWidth(getContext()) / 3;

        // At idle, a net move beyond scrollOffset snaps to that end. A shorter move snaps to that
        // end only if its last (or first) item is already visible; otherwise the row returns to
        // the opposite end. Example with a 1080-pixel screen, offset 360: a 400-pixel move toward
        // the end goes to the last item, and a 200-pixel move with the last item still hidden goes
        // back to item 0.
        this.addOnScrollListener(new OnScrollListener() {
            // Reset only when a drag starts, so the smooth scroll started at idle also adds its
            // own dx here and is checked again at the next idle.
            private int scrollDistance;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://不滚动

                        // A net distance of zero, such as a drag that returned to its start,
                        // leaves the row where it is.
                        if(scrollDistance > 0){// 向屏幕右侧滑动
                            if(scrollDistance > scrollOffset){// 足以显示最后一项
                                recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }else {// 不足以显示最后一项
                                int last = layoutManager.findLastVisibleItemPosition();
                                int count = recyclerView.getAdapter().getItemCount();
                                // 用户已经看到了末尾，滚动到最后一项
                                if(last == count - 1){
                                    recyclerView.smoothScrollToPosition(count - 1);
                                }else{
                                    // 用户不是想要显示末尾，所以重置位置
                                    recyclerView.smoothScrollToPosition(0);
                                }
                            }
                        }else if(scrollDistance < 0){// 向屏幕左侧滑动

                            if(scrollDistance < -scrollOffset){// 足以显示第一项
                                recyclerView.smoothScrollToPosition(0);
                            }else {// 不足以显示第一项
                                int first = layoutManager.findFirstVisibleItemPosition();
                                if(first == 0){// 用户已经看到了第一项，滚动到第一项
                                    recyclerView.smoothScrollToPosition(0);
                                }else{
                                    // 用户不是想要显示第1项，所以重置位置
                                    recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                                }
                            }
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖拽中，重新累计滑动距离
                        scrollDistance = 0;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is positive while the content moves toward later items, so the sign of the
                // sum gives the direction used at idle.
                scrollDistance += dx;
            }
        });
    }



    /**
     * Replaces the items exactly as given, without the type 3 item that updateDataList appends.
     */
    public void updateData(List<CangweiItem> data){
        adapter.setItems(data);
    }

    /**
     * Neither this nor setRecyclerViewIsCanSelect notifies the adapter, so the new values take
     * effect only as views are next bound and added. Passing the already selected pair again
     * clears the selection.
     */
    public void updateSelectPosition(int selectedNumerator, int selectedDenominaror){
        if(getAdapter() instanceof CangweiAdapter){
            CangweiAdapter cangweiAdapter = (CangweiAdapter)getAdapter();
            cangweiAdapter.setSelection(selectedNumerator, selectedDenominaror);
        }
    }

    public void setRecyclerViewIsCanSelect(boolean canSelect){
        if(getAdapter() instanceof CangweiAdapter){
            CangweiAdapter cangweiAdapter = (CangweiAdapter)getAdapter();
            cangweiAdapter.setSelectable(canSelect);
        }
    }

    /**
     * Runs as each child view is attached. In selectable mode the selected background goes only to
     * a view whose numerator and denominator tags match the adapter's pair and whose plain tag is
     * true, which leaves out the last item; that view's id_isselected tag is also set true.
     * Example: with selection 1/3, the item tagged 1 and 3 is highlighted unless it is last.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if(getAdapter() instanceof CangweiAdapter){
            if(((CangweiAdapter)getAdapter()).selectable){

                if(((int) child.getTag(R.id.id_cangwei_fenzi)) == ((CangweiAdapter) getAdapter()).selectedNumerator//分子
                    && ((int) child.getTag(R.id.id_cangwei_fenmu)) == ((CangweiAdapter) getAdapter()).selectedDenominator//分母
                    && ((boolean)child.getTag())){
                    child.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv_select));
                    child.setTag(R.id.id_isselected, true);
                }else{
                    child.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                }
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos, CangweiItem item);
    }

    static class CangweiViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView nameText;
        CangweiViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cang_wei_item_layout);
            nameText = itemView.findViewById(R.id.tv_flashorder_cangwei);
        }
    }

    public class CangweiAdapter extends RecyclerView.Adapter {

        private boolean selectable = false;//是否是可选择的

        /**
         * A value of -1 in both fields means nothing is selected. setSelection returns to this
         * state when the current pair is chosen again; selecting 1/2 twice leaves -1/-1.
         */
        private int selectedNumerator = -1;//分子
        private int selectedDenominator = -1;//分母

        private void setSelection(int numerator, int denominator){
            if(selectedNumerator == numerator && selectedDenominator == denominator){
                selectedNumerator = -1;//取消选中
                selectedDenominator = -1;//取消选中
                return;
            }
            selectedNumerator = numerator;
            selectedDenominator = denominator;
        }

        private void setSelectable(boolean canSelect){
            this.selectable = canSelect;
        }

        private final List<CangweiItem> items = new ArrayList<>();

        public void setItems(List<CangweiItem> newItems){
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new CangweiViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_flashorder_cangwei_item,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            final CangweiViewHolder normalHolder = (CangweiViewHolder) holder;

            // In selectable mode no background is set here; onViewAdded chooses it from the tags
            // written in this branch.
            if(selectable){
                normalHolder.itemView.setTag(true);//标记是否可选中，最后一项为false

                if(position == getItemCount()-1){
                    normalHolder.itemView.setTag(false);
                }

                normalHolder.itemView.setTag(R.id.id_cangwei_fenmu, items.get(position).getDenominator());
                normalHolder.itemView.setTag(R.id.id_cangwei_fenzi, items.get(position).getNumerator());
                normalHolder.itemView.setTag(R.id.id_isselected, false);
            }else{
                normalHolder.itemView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));

            }

            // The position is read at tap time through getAdapterPosition, not taken from the
            // bound position.
            normalHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPos = normalHolder.getAdapterPosition();
                    itemClickListener.onItemClick(v, adapterPos, items.get(adapterPos));
                }
            });

            // The size is applied only when the inflated layout contains cang_wei_item_layout:
            // dp_56 by dp_28 with a dp_8 end margin between items.
            if(null != normalHolder.itemLayout){

                RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) normalHolder.itemLayout.getLayoutParams();

                itemLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_56);
                itemLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_28);
                itemLayoutParams.setMarginEnd(DimenUtil.INSTANCE.getDimen(R.dimen.dp_8));
                normalHolder.itemLayout.setLayoutParams(itemLayoutParams);

            }

            normalHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.font_28));
            normalHolder.nameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            normalHolder.nameText.setText(items.get(position).getName());

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
