package com.telnevio.liveaddons.core.base.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * T is the type of item that bindData receives and ItemClickListener reports.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * <b/>Item 点击回调接口
     */
    public interface ItemClickListener<T> {
        /**
         * Item单击回调
         *
         * @param holder VH
         * @param position 位置
         * @param item Item对象
         */
        void onItemClick(BaseViewHolder holder, int position, T item);

        /**
         * Item长按回调
         *
         * @param holder VH
         * @param position 位置
         * @param item Item对象
         */
        void onItemLongClick(BaseViewHolder holder, int position, T item);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * holder is passed in as well as this, so implementations can use the base type directly.
     */
    public abstract void bindData(@NonNull BaseViewHolder holder, T item, int position);
}
