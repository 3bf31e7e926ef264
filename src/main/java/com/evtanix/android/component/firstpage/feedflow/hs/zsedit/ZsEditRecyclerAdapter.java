/*
 * Renders a list of index entries as chips with name and icon. Each tap either forwards the entry
 * to a listener (edit mode) or opens its page (normal mode). In edit mode, an accepted tap removes
 * the entry here. `addStock` applies the per-type insertion rules, so one adapter can be set as
 * another instance's listener. `stockList` is held by reference and changed in place by add,
 * remove and the drag callback's reordering. The `stockType` given at construction picks the size
 * limits, insertion position, icon and statistics prefix.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.zsedit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Collections;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DrawableFactory;
import unnamed.OnStockAddListener;
import unnamed.RoundCornerDrawable;
import unnamed.StatisticsUtil;

public class ZsEditRecyclerAdapter extends RecyclerView.Adapter implements OnStockAddListener {

    /**
     * Used to inflate rows, resolve theme colors and dimensions, and show toasts.
     */
    private Context context;

    /**
     * Read in `bind` and at click time; it decides both icon visibility and which click branch
     * runs.
     */
    private boolean editMode = false;

    /**
     * Null until `setStockList`; `getItemCount` tolerates null, but `addStock` and the click
     * handlers assume a list is set.
     */
    private List<ZsEditUtil.WrapStockInfo> stockList;

    /**
     * Gets each tapped entry; in edit mode its `addStock` result decides whether the entry is
     * removed from this list.
     */
    private OnStockAddListener listener;

    private ZsEditUtil.StockType stockType;

    /**
     * Set to true by a normal-mode tap and reset to false by any edit-mode tap; exposed through
     * `isClicked`.
     */
    private boolean clicked = false;

    public ZsEditRecyclerAdapter(@NonNull Context context, @NonNull ZsEditUtil.StockType type) {
        this.context = context;
        this.stockType = type;
    }

    /**
     * A full refresh is needed because every row re-reads `editMode` in `bind` to show or hide its
     * icon.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    public void setListener(OnStockAddListener listener) {
        this.listener = listener;
    }

    public List<ZsEditUtil.WrapStockInfo> getStockList() {
        return stockList;
    }

    /**
     * The list is stored without copying, so later inserts, removals and drags change the caller's
     * list too.
     */
    public void setStockList(List<ZsEditUtil.WrapStockInfo> stockList) {
        this.stockList = stockList;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean addStock(ZsEditUtil.WrapStockInfo stock) {
        switch (stockType) {
            case MyOwn:
                if (stockList.size() >= 8) {
                    StatisticsUtil.sendEvent("hushen_zhishu_edit.add.maximum", false);
                    Toast.makeText(context, R.string.zs_edit_add_max, Toast.LENGTH_SHORT).show();
                    return false;
                }
                stockList.add(stock);
                // After the append the new entry sits at index size-1, e.g. the 6th entry is at
                // index 5.
                this.notifyItemInserted(stockList.size() - 1);
                return true;
            case Common:
            case Special:
                stockList.add(0, stock);
                this.notifyItemInserted(0);
                return true;
            default:
                return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(LayoutInflater.from(context).
                inflate(R.layout.zs_edit_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZsEditUtil.WrapStockInfo stockInfo = stockList.get(position);
        ((StockViewHolder) holder).bind(stockInfo);

    }

    @Override
    public int getItemCount() {
        return stockList != null ? stockList.size() : 0;
    }

    /**
     * Inner class, so each holder reads the adapter's current `editMode`, `stockType`, `stockList`
     * and `listener` when clicked.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        ImageView iconView;

        /**
         * Runs on every rebind; text color and bordered background are rebuilt each time, and the
         * name is left unchanged when the entry is null.
         */
        void bind(final ZsEditUtil.WrapStockInfo stockInfo) {
            if (stockInfo != null) {
                nameView.setText(stockInfo.mStockName);
            }
            nameView.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
            int bgStokeColor = ThemeManager.getColor(context, R.color.gray_EEEEEE);
            int corner = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
            RoundCornerDrawable backgroundDrawable = DrawableFactory.createRoundCornerDrawable(Color.TRANSPARENT,
                    corner, bgStokeColor, 2);
            nameView.setBackground(backgroundDrawable);
            if (editMode) {
                iconView.setVisibility(View.VISIBLE);
                // Common and Special rows get the add icon; MyOwn rows get the delete icon.
                int icon = ZsEditUtil.StockType.isListType(stockType) ? R.drawable.zs_edit_add : R.drawable.zs_edit_del;
                iconView.setImageResource(ThemeManager.getDrawableRes(context, icon));
            } else {
                iconView.setVisibility(View.GONE);
            }

            // The click handler captures this bind's `stockInfo`, but it reads the row's position
            // at click time, because earlier inserts, removals or drags can shift it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        clicked = false;
                        int clickPosition = getAdapterPosition();
                        // `getAdapterPosition` gives -1 while the row is being removed or laid
                        // out, so such taps are ignored.
                        if (clickPosition >= 0) {
                            // MyOwn keeps at least 3 entries: at size 3 the tap is refused, at
                            // size 4 it may drop to 3. Together with the cap of 8 in `addStock`,
                            // the list stays within 3..8 through these paths.
                            if (stockType == ZsEditUtil.StockType.MyOwn && stockList.size() <= 3) {
                                StatisticsUtil.sendEvent("hushen_zhishu_edit.del.minimum", false);
                                Toast.makeText(context, R.string.zs_edit_del_min, Toast.LENGTH_SHORT).show();
                            } else {
                                // Removal needs a listener that accepts the entry. If the
                                // receiving side rejects it, for example a MyOwn list already
                                // holding 8, the chip stays here.
                                boolean removed = listener != null && listener.addStock(stockInfo);
                                if (removed) {
                                    // Removes by the position read at click time, not by searching
                                    // for `stockInfo`.
                                    stockList.remove(clickPosition);
                                    notifyItemRemoved(clickPosition);
                                }
                            }
                        }

                    } else {
                        clicked = true;
                        String statistics = "";
                        switch (stockType) {
                            case MyOwn:
                                // The suffix is the 1-based position, so the first MyOwn chip logs
                                // ".my.1".
                                statistics = "hushen_zhishu_edit.my." + (getAdapterPosition() + 1);
                                break;
                            case Common:
                                statistics = "hushen_zhishu_edit.general." + (getAdapterPosition() + 1);
                                break;
                            case Special:
                                statistics = "hushen_zhishu_edit.special." + (getAdapterPosition() + 1);
                                break;
                        }
                        // The same 2210 value is used for the statistic and for the goto action
                        // built next.
                        StatisticsUtil.sendGotoEvent(statistics, 2210, null, false, stockInfo.mStockCode);
                        ActionRequest gotoAction = ActionFactory.createGotoAction(2210, stockInfo.mMarket);
                        EQGotoParam param = new EQGotoParam(1, stockInfo);
                        param.setUsedForAll();
                        gotoAction.setParam(param);
                        MiddlewareProxy.executorAction(gotoAction);
                        // The listener is also told about normal-mode taps, but its return value
                        // is ignored here.
                        if (listener != null) {
                            listener.addStock(stockInfo);
                        }
                    }

                }
            });

        }

        StockViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView);
            iconView = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Enables drag-to-reorder of `stockList` in four directions with swiping off; it must be
     * attached through an `ItemTouchHelper` to take effect.
     */
    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

        /**
         * Kept from the drag start because `ItemTouchHelper` passes a null holder when the state
         * returns to idle, and the animation must still be cleared on that row.
         */
        private RecyclerView.ViewHolder selectedHolder;

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            switch (actionState) {
                case ItemTouchHelper.ACTION_STATE_DRAG:
                    selectedHolder = viewHolder;
                    // Lift effect: the row scales 1.0→1.2 around its center and fades to half
                    // opacity over 200 ms. With fill-after off it springs back afterwards.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                            1.0f, 1.2f, 1.0f, 1.2f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setDuration(200);
                    animationSet.setFillAfter(false);
                    viewHolder.itemView.startAnimation(animationSet);
                    break;
                default:
                    // When the drag ends (or on any other state), the lift animation is cancelled
                    // on the remembered row.
                    if (selectedHolder != null && selectedHolder.itemView != null) {
                        selectedHolder.itemView.clearAnimation();
                    }
                    break;
            }
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Zero swipe flags plus `isItemViewSwipeEnabled` returning false leave dragging as the
            // only gesture.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Adjacent swaps shift the items between the two positions. Moving 1→4 swaps (1,2),
            // (2,3), (3,4): the dragged item lands at 4 and the old 2..4 move up by one, which
            // matches what `notifyItemMoved` announces.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (stockList != null) {
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(stockList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(stockList, i, i - 1);
                    }
                }
                notifyItemMoved(fromPosition, toPosition);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    public boolean isClicked() {
        return clicked;
    }

}
