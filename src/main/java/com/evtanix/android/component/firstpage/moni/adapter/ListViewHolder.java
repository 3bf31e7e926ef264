/*
 * Holder base: subclasses must implement bindItem, while bindExtras is an optional hook that does
 * nothing by default.
 */
package com.evtanix.android.component.firstpage.moni.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListViewHolder<IT> extends RecyclerView.ViewHolder {
    public void bindExtras(int i, IT it) {
    }

    public abstract void bindItem(int i, IT it);

    public ListViewHolder(View view) {
        super(view);
    }
}
