/*
 * Base RecyclerView adapter for a single row layout: every holder is inflated from layoutId, and
 * subclasses fill a row in convert with the item at that position. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which subclasses can override; holders
 * must be CommonViewHolder because binding casts them.
 */
package com.evtanix.android.weituo.conditionorder.utils.recycleview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 抽象基类，集成了RecyclerView.Adapter的方法
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private int layoutId;
    private List<T> data;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as createHolder returns a CommonViewHolder.
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but the default createHolder ignores it, so all rows share
        // layoutId.
        return createHolder(parent, viewType);
    }

    public abstract void convert(CommonViewHolder holder, T item);

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    /**
     * Clears the caller's list in place; with a null list nothing happens and no refresh is sent.
     */
    public void clearData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /*
     * 刷新列表数据
     */
    public void setData(List<T> data) {
        // Keeps a reference to the given list, so later changes to it need their own notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = CommonViewHolder.create(context, parent, layoutId);
        return holder;
    }


    /**
     * 绑定Holder
     *
     */
    public void bindHolder(CommonViewHolder holder, int position) {
        // getItemCount is 0 for null data, so this guard only matters when bindHolder is called
        // directly.
        if (data != null) {
            convert(holder, data.get(position));
        }
    }

    /**
     * Item数量
     */
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

}
