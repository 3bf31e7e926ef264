/*
 * Supplies a generic RecyclerView adapter that inflates one layout resource per row and binds item
 * T at each position through holder type H. Subclasses must override createHolder, since the base
 * returns null, and setContext must be called before the first row is inflated. setItems copies
 * the given items into an internal list and refreshes every row.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerAdapter<T, H extends SimpleRecyclerHolder<T>> extends RecyclerView.Adapter {
    private Context context;
    protected List<T> items = new ArrayList();
    private int layoutRes;

    public SimpleRecyclerAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public H createHolder(View view) {
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The internal list is cleared and refilled rather than replaced, so later changes to the
     * caller's list do not reach the adapter.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public H inflateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(this.context).inflate(this.layoutRes, parent, false));
    }

    public void bindItem(H holder, int position) {
        holder.bind(this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast relies on every holder coming from inflateViewHolder, which produces
        // H.
        bindItem((H) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
