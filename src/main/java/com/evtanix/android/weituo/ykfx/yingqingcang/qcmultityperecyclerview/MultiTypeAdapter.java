/*
 * A list adapter over ListItemWrapper items, where each item's getViewType selects both the view
 * built by ViewHolderFactory.createView and the holder built by
 * ViewHolderFactory.createViewHolder. Every bind path hands the wrapper at the position to the
 * holder's bindIfMatched. The payload variant ignores its payloads and does a full bind. setItems
 * only swaps the list reference, so the caller must trigger a notify afterwards.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.listview.ListAdapter;
import com.evtanix.android.component.listview.ListItemViewHolder;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.QingCangBaseViewHolder;

import java.util.List;

import unnamed.ListItemWrapper;
import unnamed.ViewHolderFactory;

/**
 * MultiTypeAdapter
 * <p>
 * 多类型adapter, 数据为{@link ListItemWrapper}
 *
 * @see ViewHolderFactory
 */
public class MultiTypeAdapter extends ListAdapter {

    private Context context;
    private List<ListItemWrapper> items;

    @Override
    public ListItemViewHolder createItemHolder(View view, int viewType) {
        // Holders come from ViewHolderFactory, and the bind methods later cast them to
        // QingCangBaseViewHolder.
        return createBaseViewHolder(view, viewType);
    }

    @Override
    public void bindItemView(ViewGroup parent, ListItemViewHolder holder, int position) {
        bindHolder(parent, (QingCangBaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List payloads) {
        // Payloads are ignored, so a partial update rebinds the whole item.
        bindHolderWithPayloads((QingCangBaseViewHolder) holder, position, payloads);
    }

    /**
     * Package-private; QingCangMultiTypeRecyclerView.init creates it with the view's context.
     */
    MultiTypeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ListItemWrapper> items) {
        // Keeps the caller's list by reference and does not notify, so changes show only after a
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items set, the view type falls back to the base adapter's value.
        return items == null ? super.getItemViewType(position) : items.get(position).getViewType();
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewHolderFactory.createView(context, viewType, parent);
    }

    public QingCangBaseViewHolder createBaseViewHolder(View v, int viewType) {
        return ViewHolderFactory.createViewHolder(v, viewType);
    }

    public void bindHolder(ViewGroup parent, QingCangBaseViewHolder holder, int position) {
        // A null holder is skipped rather than bound.
        if (holder != null) {
            holder.bindIfMatched(items.get(position));
        }
    }

    public void bindHolderWithPayloads(@NonNull QingCangBaseViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        holder.bindIfMatched(items.get(position));
    }
}
