/*
 * Feeds a RecyclerView with deal rows that can scroll in an endless loop. The item count is twice
 * the list size, and every adapter position is folded back onto the list with a modulo, so the
 * deals appear twice in a row. Each smoothLoopScroll call scrolls one row past the last visible
 * row. Once the first visible row is the start of the second copy, it posts a delayed pair of
 * notifications that shifts the rows back by one full copy. A nonzero rowScale makes each holder
 * inflation resize the parent to that many rows.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DealData;

/**
 * 模拟炒股成交Adapter
 */
public final class DealAdapter extends RecyclerView.Adapter<DealViewHolder> {

    private final long delayMillis = 1500L;
    /**
     * setDeals stores the caller's list reference as is, without copying it.
     */
    @NonNull private List<DealData> deals = new ArrayList<>();
    private int rowScale;

    public final List<DealData> getDeals() {
        return deals;
    }

    public final void setDeals(@NonNull List<DealData> value) {
        deals = value;
        notifyDataSetChanged();
    }

    /**
     * Number of item rows the parent's height is sized to; 0 leaves the parent's height untouched.
     */
    public final void setRowScale(int rowScale) {
        this.rowScale = rowScale;
    }

    /**
     * Smooth scroll to next position and add a delay re-order job to restart next scroll turn
     */
    public final void smoothLoopScroll(Handler mainHandler, RecyclerView recyclerView,
        RecyclerView.OnItemTouchListener listener) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
        if (llm == null) {
            return;
        }
        // Both positions are RecyclerView.NO_POSITION (-1) when no row is laid out, for example
        // with an empty list, and then nothing scrolls.
        int firstPosition = llm.findFirstVisibleItemPosition();
        int nextPosition = llm.findLastVisibleItemPosition();
        if (firstPosition < 0 || nextPosition < 0) {
            return;
        }
        // 向RecyclerView添加一个监听器，它会在手势事件分发前被回调，以便自行处理指定的手势动作。
        recyclerView.addOnItemTouchListener(listener);
        // The target is one past the last visible row: with rows 0 to 2 visible, it scrolls to 3.
        recyclerView.smoothScrollToPosition(nextPosition + 1);
        // Restart next turn scroll if we scroll to position which was originally accessed in first turn
        if (firstPosition == deals.size()) {
            mainHandler.postDelayed(new Runnable() {
                @Override public final void run() {
                    // The data does not change and the count stays at twice the size, so removing
                    // the first copy lets positions 5 and up become 0 and up; they show the same
                    // deals because of the modulo fold.
                    notifyItemRangeInserted(getItemCount(), deals.size());
                    notifyItemRangeRemoved(0, deals.size());
                }
            }, delayMillis);
        }
    }

    @Override public void onBindViewHolder(DealViewHolder dealViewHolder, int i) {
        bindDeal(dealViewHolder, i);
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateDealHolder(viewGroup, i);
    }

    public DealViewHolder inflateDealHolder(ViewGroup parent, int type) {
        final DealViewHolder dealViewHolder
            = new DealViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firstpage_moni_find_deal, parent, false));
        // This runs on every holder creation; with rowScale 3 the parent becomes three times
        // dp_124 tall, and the parent's layout params must not be null.
        if (rowScale != 0) {
            ViewGroup.LayoutParams lp = parent.getLayoutParams();
            lp.height = rowScale * dealViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_124);
        }
        return dealViewHolder;
    }

    // The deals are listed twice so that the list can be scrolled in a loop
    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so bindDeal is never called with a zero divisor.
        return deals.size() * 2;
    }

    public void bindDeal(DealViewHolder holder, int position) {
        // With 4 deals, position 6 maps to deal 2.
        int virtualPosition = position % deals.size();
        DealData deal = deals.get(virtualPosition);
        // The holder receives the deal's own position, not the adapter position, and uses it only
        // for click statistics.
        holder.bindData(deal, deal.getPosition());
    }
}
