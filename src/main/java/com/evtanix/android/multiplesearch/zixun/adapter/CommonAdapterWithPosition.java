/*
 * Generic RecyclerView adapter that inflates every row from one layout and hands each list
 * element, together with its position, to the subclass's bindItem. Rows are created through
 * CommonViewHolder.create, and binding casts the holder back to that type, so holders must come
 * from buildViewHolder.
 */
package com.evtanix.android.multiplesearch.zixun.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;

import java.util.List;

public abstract class CommonAdapterWithPosition<T> extends RecyclerView.Adapter {

    private Context context;
    private int layoutId;
    private List<T> data;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemAt((CommonViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public CommonAdapterWithPosition(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    /**
     * Replacing the list redraws every row; a null list makes getItemCount report zero.
     */
    public void setData(List<T> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public CommonViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, layoutId);
    }

    /**
     * A null list binds nothing; otherwise position must be below data.size().
     */
    public void bindItemAt(CommonViewHolder holder, final int position) {
        if (data != null)
            bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public abstract void bindItem(CommonViewHolder holder, T t, int pos);

}
