/*
 * An abstract RecyclerView holder whose constructor only passes the item view up to
 * RecyclerView.ViewHolder, for subclasses to extend.
 */
package com.telnevio.liveaddons.core.base.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypeAbstractViewHolder<T1> extends RecyclerView.ViewHolder {
    protected TypeAbstractViewHolder(View itemView) {
        super(itemView);
    }
}
