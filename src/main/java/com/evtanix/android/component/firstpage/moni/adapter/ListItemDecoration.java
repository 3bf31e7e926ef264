/*
 * Adds spacing around the items of a RecyclerView that uses a LinearLayoutManager: the first item
 * gets a start edge, later items get spacing on their leading side, and the last item also gets an
 * end edge. getItemOffsets reads the orientation and passes the position and last index to the
 * vertical or horizontal helper.
 */
package com.evtanix.android.component.firstpage.moni.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    private final int startEdge;

    private final int endEdge;

    public ListItemDecoration(int i, int i2, int i3) {
        this.spacing = i;
        this.startEdge = i2;
        this.endEdge = i3;
    }

    // Default-argument constructor: the end edge falls back to the start edge.
    public ListItemDecoration(int i, int i2, int i3, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, i2, (i4 & 4) != 0 ? i2 : i3);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // Despite its name this holds the last index, count minus one, so a single item makes
            // it 0.
            int itemCount = adapter.getItemCount() - 1;
            // Other layout managers, or a missing adapter, get no offsets.
            if (layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layoutManager).getOrientation() == 1) {
                    setVerticalOffsets(childAdapterPosition, itemCount, rect);
                } else {
                    setHorizontalOffsets(childAdapterPosition, itemCount, rect);
                }
            }
        }
    }

    private final void setVerticalOffsets(int i, int i2, Rect rect) {
        // With spacing 8, start 16, end 24 and three items, the tops are 16, 8, 8 and only the
        // last bottom is 24; a lone item gets top 16 and bottom 24.
        if (i2 == 0) {
            rect.top = this.startEdge;
            rect.bottom = this.endEdge;
        } else if (i == 0) {
            rect.top = this.startEdge;
        } else if (i == i2) {
            rect.top = this.spacing;
            rect.bottom = this.endEdge;
        } else {
            rect.top = this.spacing;
        }
    }

    /**
     * Same rules as the vertical case, applied to left and right.
     */
    private final void setHorizontalOffsets(int i, int i2, Rect rect) {
        if (i2 == 0) {
            rect.left = this.startEdge;
            rect.right = this.endEdge;
        } else if (i == 0) {
            rect.left = this.startEdge;
        } else if (i == i2) {
            rect.left = this.spacing;
            rect.right = this.endEdge;
        } else {
            rect.left = this.spacing;
        }
    }
}
