package com.evtanix.android.component.selfhead.view.recycleview;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that does not scroll itself: the page around it scrolls. */
public class NoScrollGridLayoutManager extends GridLayoutManager {
    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returning false on both axes makes RecyclerView ignore scroll gestures and scrollBy. The
     * enclosing view does the scrolling.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
