package com.telnevio.liveaddons.core.base.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypeAbstractViewHolder<T1> extends RecyclerView.ViewHolder {
    protected TypeAbstractViewHolder() {
        // Passes a null item view, which RecyclerView.ViewHolder rejects, so this constructor
        // cannot complete.
        super(null);
    }
}
