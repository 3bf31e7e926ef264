/*
 * A grid RecyclerView set up through chained setters. setSpanCount installs a grid layout,
 * setItemSpace adds fixed per-item padding, and setCustomAdapter attaches the adapter that
 * refreshView and setDataList then forward to. Attach the adapter first, because refreshView and
 * setDataList do nothing while none is attached.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GridRecyclerView extends RecyclerView {


    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private SimpleRecyclerAdapter adapter;


    /**
     * Each call replaces the layout manager with a fresh GridLayoutManager, so the span count can
     * be changed at any time.
     */
    public GridRecyclerView setSpanCount(int spanCount) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        return this;
    }

    /**
     * A null rect becomes an empty Rect, which gives zero spacing. Every call adds another
     * decoration rather than replacing the previous one.
     */
    public GridRecyclerView setItemSpace(Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        addItemDecoration(new SpaceItemDecoration(rect));
        return this;
    }

    /**
     * The context is handed to the adapter before it is attached. A null adapter is ignored and
     * the previous one stays.
     */
    public void setCustomAdapter(SimpleRecyclerAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            this.adapter.setContext(getContext());
            setAdapter(this.adapter);
        }
    }


    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setDataList(List dataList) {
        if (adapter != null) {
            adapter.setItems(dataList);
        }
    }


    /**
     * Keeps the caller's Rect itself, so later edits to it change the spacing; every item gets the
     * same four offsets.
     */
    class SpaceItemDecoration extends ItemDecoration {
        private Rect space;

        SpaceItemDecoration(Rect rect) {
            this.space = rect;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space.left;
            outRect.top = space.top;
            outRect.right = space.right;
            outRect.bottom = space.bottom;
        }
    }
}
