// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (v3 is not served by Maven Central).
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) { super(view); }
}
