/*
 * Places fixed header views ahead of a NewsRecyclerAdapter's items in one RecyclerView. Positions
 * below the header count map to headers; higher ones are shifted down by that count and delegated.
 * The inner adapter's change events are relayed through an observer that shifts positions up
 * again. bindAdapter must run before counting, binding or any forwarding setter, since they use
 * the adapter directly.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.List;
import java.util.Map;

import unnamed.ItemEventListener;

public class TopTouTiaoWrapper extends RecyclerView.Adapter {
    private NewsRecyclerAdapter adapter;
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    /**
     * Relays the inner adapter's change events to this wrapper's own observers.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            TopTouTiaoWrapper.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Positions from the inner adapter exclude the headers, so the header count is added
            // before they reach the wrapper.
            TopTouTiaoWrapper.this.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            TopTouTiaoWrapper.this.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
        }
    };

    /**
     * Detaches from the previous adapter first, so its changes stop reaching this wrapper, then
     * listens to the new one.
     */
    void bindAdapter(NewsRecyclerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(dataObserver);
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * A view already present is not added twice, but the data-set change is still announced. The
     * first header gets key 100000 and the next 100001.
     */
    void addHeaderView(View view) {
        if (headerViews.indexOfValue(view) == -1) {
            // header view types start at 100000 to stay clear of the content view types
            headerViews.put(headerViews.size() == 0 ? 100000
                    : headerViews.keyAt(headerViews.size() - 1) + 1, view);
        }
        notifyDataSetChanged();
    }

    void removeHeaderView(View view) {
        // Removing a view that is not a header does nothing and sends no notification.
        if (headerViews.indexOfValue(view) != -1) {
            // Removing a header does not renumber the keys left behind; a later add takes a key
            // above the largest one still in use.
            headerViews.removeAt(headerViews.indexOfValue(view));
            notifyDataSetChanged();
        }
    }


    boolean hasHeaders() {
        return headerViews.size() != 0;
    }

    void setSourceData(ItemEventListener circleListener) {
        adapter.setNewCircleListener(circleListener);

    }

    public void setLoading(boolean loading) {
        adapter.setScrolling(loading);

    }

    public void setPageItems(List<ToutiaoDataModel.PageItem> pageItems) {
        adapter.setPageItems(pageItems);

    }

    void setStockInfoMap(Map<String, YidongStockInfo> stockInfoMap) {
        adapter.setStockInfoMap(stockInfoMap);

    }

    void setStyle(int style) {
        adapter.setRememberIndex(style);
    }

    public boolean isContentEmpty() {
        return adapter.isScrolling();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header key wraps the existing header View in a bare holder, so each header view is
        // shown as is. Any other type is created by the inner adapter.
        if (headerViews.get(viewType) != null) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, position 1 gives key 100001, and position 5 gives the inner adapter's
        // type for position 3.
        return isHeaderPosition(position) ? headerViews.keyAt(position)
                : adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views need no binding; content positions are shifted before delegating.
        if (isHeaderPosition(position)) {
            return;
        }
        adapter.onBindViewHolder(holder, position - headerViews.size());

    }

    @Override
    public int getItemCount() {
        // The header count plus the inner adapter's items.
        return getHeaderCount() + adapter.getItemCount();
    }

}
