// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (v3 is not served by Maven
// Central): only named as a listener parameter type here.
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
}
