package com.solnedex.android.widget.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A table view holder that binds the item at a position (DraggableTableAdapter.onBindViewHolder). */
public abstract class BindViewHolder extends RecyclerView.ViewHolder {

    public BindViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The item arrives as Object, so each subclass has to cast it to the type it binds.
     */
    public abstract void bindData(int position, Object data);
}
