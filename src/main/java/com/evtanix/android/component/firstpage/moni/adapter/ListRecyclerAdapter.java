/*
 * Base adapter over a list held by reference; binding casts each holder to VH and calls its
 * bindItem and then bindExtras with the same position and item.
 */
package com.evtanix.android.component.firstpage.moni.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListRecyclerAdapter<IT, VH extends ListViewHolder<IT>> extends RecyclerView.Adapter {

    private List<? extends IT> items;

    public void bindItem(VH vh, int i) {
        IT item = getItem(i);
        vh.bindItem(i, item);
        vh.bindExtras(i, item);
    }

    public final List<IT> getItems() {
        return (List<IT>) this.items;
    }

    /**
     * Replaces the list reference without notifying observers, so callers must trigger a refresh
     * themselves.
     */
    public final void setItems(List<? extends IT> list) {
        this.items = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((VH) (ListViewHolder) viewHolder, i);
    }

    public ListRecyclerAdapter(List<? extends IT> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public IT getItem(int i) {
        return this.items.get(i);
    }
}
