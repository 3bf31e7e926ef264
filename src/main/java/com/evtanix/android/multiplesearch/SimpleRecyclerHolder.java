/*
 * Defines a ViewHolder base whose subclasses fill their row view from one item and its position.
 */
package com.evtanix.android.multiplesearch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleRecyclerHolder<T> extends RecyclerView.ViewHolder {
    public abstract void bind(T item, int position);

    public SimpleRecyclerHolder(View itemView) {
        super(itemView);
    }
}
