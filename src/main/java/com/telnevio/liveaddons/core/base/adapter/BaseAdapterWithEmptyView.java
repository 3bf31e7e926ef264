/*
 * Adds a single placeholder row to BaseAdapter, shown when the item list is empty and
 * showEmptyView is set. The placeholder has its own view type, 100000, so createItemViewHolder
 * builds an EmptyViewHolder around the subclass's createEmptyView, and binding skips that row.
 */
package com.telnevio.liveaddons.core.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telnevio.liveaddons.core.base.adapter.viewholder.BaseViewHolder;

import java.util.List;

/**
 * <b/>带空视图的RecyclerView适配器基类
 *
 * <p>创建EmptyViewHolder抽象方法，供子类实现</p>
 */
public abstract class BaseAdapterWithEmptyView<T> extends BaseAdapter<T> {

    /**
     * 是否显示空视图
     */
    public boolean showEmptyView;

    @Override
    public int getItemCount() {
        if (hasItems()) {
            return super.getItemCount();
        }

        // With no items the count is 1 or 0; for example, an empty list with showEmptyView true
        // gives one row at position 0.
        return showEmptyView ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 100000 为空视图的视图类型
        return isEmptyViewPosition(position) ? 100000 : super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100000) {
            return new EmptyViewHolder(createEmptyView(parent));
        }

        // Only the empty-view type is handled here; any other view type returns null from this
        // method.
        return null;
    }

    /**
     * 创建空视图，供子类实现
     *
     * @param parent 父视图
     *
     * @return 空视图
     */
    public abstract View createEmptyView(ViewGroup parent);

    /**
     * 是否空视图位置
     *
     * @param position 位置
     *
     * @return 是否空视图位置
     */
    public boolean isEmptyViewPosition(int position) {
        return position == 0 && showEmptyView && !hasItems();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Skipping the empty row keeps BaseAdapter from calling items.get on an empty list.
        if (getItemViewType(position) != 100000) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 空视图的VH
     */
    public static class EmptyViewHolder extends BaseViewHolder {

        /**
         * 空视图的VH
         *
         * @param itemView Item视图
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(@NonNull BaseViewHolder viewHolder, Object item, int position) {

        }
    }
}
