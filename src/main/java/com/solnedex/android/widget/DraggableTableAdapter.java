/*
 * RecyclerView adapter over DataHolder2 wrappers, each carrying a view type from getWhat and a
 * data item. Rows are made by createDataViewHolder, which subclasses override. When the list is
 * null or empty and showEmptyView is on, the adapter shows one placeholder row built from an empty
 * layout, with optional text and icon. Binding passes the position and unwrapped data to
 * BindViewHolder holders only.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.widget.data.BindViewHolder;

import java.util.List;

import unnamed.DataHolder2;
import unnamed.LayoutIds;
import unnamed.ResourceCacheManager;
import unnamed.ViewIds;

public class DraggableTableAdapter<DATA> extends RecyclerView.Adapter {
    /**
     * A null list is handled the same as an empty one throughout.
     */
    @Nullable
    public List<DataHolder2<DATA>> items;
    public Context context;
    public int emptyIconResId = -1;
    public String emptyText;
    public int emptyLayoutResId = -1;
    public boolean showEmptyView=false;

    public DraggableTableAdapter(Context context, @Nullable List<DataHolder2<DATA>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            // An empty list gives one placeholder row or none, depending on showEmptyView.
            return showEmptyView?1:0;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end, such as the placeholder at position 0 of an empty list, get type
        // 6.
        if (items == null || items.size() < (position + 1))
            return 6;

        return items.get(position).getWhat();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BindViewHolder) {
            ((BindViewHolder) holder).bindData(position, getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses by adapter state, not viewType, so any holder created while the list is empty
        // and the placeholder is on becomes a placeholder.
        if (isEmpty() && showEmptyView) {
            return createEmptyViewHolder(parent, viewType);
        } else {
            return createDataViewHolder(parent, viewType);
        }
    }

    public int getEmptyLayoutId() {
        // -1 selects the default no-data layout.
        return emptyLayoutResId == -1 ? LayoutIds.view_listview_no_data : emptyLayoutResId;
    }

    public DATA getItem(int position) {
        // Gives null past the end, so the placeholder row is bound with null data.
        if (items != null && position < items.size())
            return items.get(position).getData();
        return null;
    }

    public List<DataHolder2<DATA>> getItems() {
        return items;
    }

    /**
     * The base returns null; subclasses must override it to create real rows.
     */
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public View inflateView(int resId, ViewGroup parent) {
        // Not attached here, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return view;
    }

    public boolean isEmpty() {
        return (items == null || items.size() == 0);
    }

    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        // Text and icon are copied when the holder is created, so later setEmptyText calls do not
        // reach an existing placeholder.
        DataEmptyViewHolder holder = new DataEmptyViewHolder(inflateView(getEmptyLayoutId(), parent));
        holder.setText(emptyText);
        holder.setIconResId(emptyIconResId);
        return holder;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText=emptyText;
    }

    public static class DataEmptyViewHolder extends BindViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView textView;
        public String text;
        public int iconResId;

        public DataEmptyViewHolder(View root) {
            super(root);
            rootView = root;

            iconView = root.findViewById(ViewIds.icon);
            textView = root.findViewById(ViewIds.text);
        }

        @Override
        public void bindData(int position, Object data) {
            // Empty text leaves the layout's own text in place.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }

            // -1 leaves the layout's icon; other ids go through ResourceCacheManager before being
            // set.
            if (iconResId != -1) {
                iconView.setImageResource(ResourceCacheManager.getInstance().getResourceType(iconResId));
            }
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Observers are not notified; a RecyclerView notify call is needed for the list to redraw.
     */
    public void setItems(@Nullable List<DataHolder2<DATA>> items) {
        this.items = items;
    }
}
