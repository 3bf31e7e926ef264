/*
 * Serves a list of items to a RecyclerView and leaves holder creation to subclasses through
 * createItemViewHolder. On each bind, the adapter reads the item at the position and attaches
 * click and long-click handlers that report the holder, position and item. It then lets the holder
 * fill its views through bindData. The public items list and context must be set before the
 * RecyclerView asks for a count. The attached RecyclerView is stored once onAttachedToRecyclerView
 * runs.
 */
package com.telnevio.liveaddons.core.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevio.liveaddons.core.base.adapter.viewholder.BaseViewHolder;

import java.util.List;

/**
 * <b/>RecyclerView适配器基类
 *
 * <p>创建ItemViewHolder抽象方法，供子类实现</p>
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Item列表
     */
    public List<T> items;

    /**
     * 上下文
     */
    public Context context;

    /**
     * ItemClickListener
     */
    public BaseViewHolder.ItemClickListener<T> itemClickListener;

    /**
     * RecyclerView
     */
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        // Kept so subclasses can reach the view this adapter is attached to; it stays null until
        // attachment.
        recyclerView = rv;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 判断是否有Item
     *
     * @return 是否有Item
     */
    public boolean hasItems() {
        return !items.isEmpty();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = items.get(position);
        bindItemListeners(holder, item, position);
        holder.bindData(holder, item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView calls this three-argument form, and the base implementation forwards to the
        // two-argument onBindViewHolder, so payloads are ignored and every bind is a full bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 创建Item的VH，供子类实现
     *
     * @param parent ViewGroup
     * @param viewType 视图类型
     *
     * @return Item的VH
     */
    public abstract BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 为Item视图绑定点击和长按事件
     *
     * @param holder ViewHolder
     * @param item Item
     * @param position Position
     */
    public void bindItemListeners(@NonNull BaseViewHolder holder, T item, int position) {
        // This is checked again on every bind, so a context that implements ItemClickListener
        // replaces any listener already set in the field.
        if (context instanceof BaseViewHolder.ItemClickListener) {
            itemClickListener = (BaseViewHolder.ItemClickListener<T>) context;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and item are the values captured at this bind, not looked up
                    // again when the click happens.
                    itemClickListener.onItemClick(holder, position, item);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder, position, item);
                    // Returning true consumes the long press, so a normal click does not also fire
                    // after it.
                    return true;
                }
            });
        }
    }
}
