/*
 * Wraps another adapter and can replace its whole list with a single placeholder row. In state 0,
 * item count, view types, creation and binding all pass through to the wrapped adapter. States 1
 * and 2 show only the placeholder view given to setState.
 */
package com.evtanix.android.component.fenshitab.fund.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** 支持占位状态的Recycler Adapter */

public class StateRecyclerWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter wrappedAdapter;
    private View placeholderView;
    /**
     * 0 shows the wrapped data; 1 and 2 show the placeholder.
     */
    private int state = 0;

    public StateRecyclerWrapper(@NonNull RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    /**
     * 设置状态
     *
     * @param state             状态
     * @param placeholderViewRaw 占位View
     */
    public void setState(int state, View placeholderViewRaw) {
        // A null placeholder forces state 0 and returns without calling notifyDataSetChanged.
        if (placeholderViewRaw == null) {
            placeholderView = null;
            this.state = 0;
            return;
        }
        // Repeating the current state returns early and keeps the earlier placeholder view.
        if (state == this.state) return;
        this.state = state;
        this.placeholderView = placeholderViewRaw;
        if (state != 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (state) {
            case 1:
            case 2:
                // Every placeholder holder wraps the same view instance, and getItemCount returns
                // 1 in these states, so only one row uses it.
                return new StateViewHolder(placeholderView);
            default:
                return wrappedAdapter.onCreateViewHolder(viewGroup, i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows are not bound, because their content is the given view itself.
        if (state == 0) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int count;
        switch (state) {
            case 1:
            case 2:
                count = 1;
                break;
            default:
                count = wrappedAdapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch (state) {
            case 1:
                // Distinct types 1001 and 1002 keep RecyclerView from reusing a wrapped adapter's
                // holder for the placeholder. The wrapped adapter's view types must therefore
                // avoid these values.
                viewType = 1001;
                break;
            case 2:
                viewType = 1002;
                break;
            default:
                viewType = wrappedAdapter.getItemViewType(position);
                break;
        }
        return viewType;
    }

    class StateViewHolder extends RecyclerView.ViewHolder {

        public StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
