/*
 * Holds a list row's view for RecyclerView, plus a container ViewGroup that stays null until
 * setItemContainer is called.
 */
package com.evtanix.android.component.listview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemViewHolder extends RecyclerView.ViewHolder {

    public ListItemViewHolder(View view) {
        super(view);
    }

    private ViewGroup itemContainer;

    public final ViewGroup getItemContainer() {
        return this.itemContainer;
    }

    public final void setItemContainer(ViewGroup value) {
        itemContainer = value;
    }
}
