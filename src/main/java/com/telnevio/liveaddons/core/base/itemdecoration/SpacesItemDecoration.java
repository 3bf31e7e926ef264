/*
 * Gives every item space on its left, right and bottom, and gives the item at position 0 space on
 * its top as well.
 */
package com.telnevio.liveaddons.core.base.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <b/>Item间隔
 *
 * <p>设置Item之间的间距</p>
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 间距
     */
    public int space;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // Only bottoms are added between rows, so with space 8, neighbouring items sit 8 apart
        // rather than 16.
        outRect.bottom = space;

        if (parent.getChildPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
