/*
 * Hides the children of a horizontal LinearLayout that do not fit on a single row, each time it is
 * laid out. After the normal layout pass, onLayout sends the view's width to
 * layoutChildrenToWidth. That method adds up child widths and the gaps between them. At the first
 * child that overflows, or that the subclass marks with needsLineBreak, it calls
 * hideRemainingChildren and sets that child and every later one to GONE.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

/**
 * Subclasses supply the item rendering and the two hooks; this base class only enforces the
 * one-row cut-off.
 */
public abstract class BlockLayout<T extends View> extends LinearLayout {

    public interface FilterListener {
        void onFilterChanged(int i);
    }

    protected FilterListener filterListener;
    /**
     * Only stored and returned by getDefault/setDefault here; nothing in this class reads it.
     */
    protected int defaultValue = 10;
    /**
     * Pixel gap counted before every child except the first when widths are summed.
     */
    protected int spacing = this.getResources().getDimensionPixelOffset(R.dimen.dp_8);

    public BlockLayout(Context context) {
        super(context);
    }

    public BlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getDefault() {
        return defaultValue;
    }

    public void setDefault(int count) {
        defaultValue = count;
    }

    public FilterListener getFilterListener() {
        return filterListener;
    }

    public void setFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * Quietly does nothing until a listener is attached.
     */
    public void notifyFilter(int count) {
        if (filterListener != null) {
            filterListener.onFilterChanged(count);
        }
    }

    public abstract void renderItems();

    protected abstract boolean needsLineBreak(int index);

    protected abstract void hideRemainingChildren(int startIndex);

    /**
     * 在一行内依次排列子View，从第一个放不下（或需要换行）的子View起全部隐藏
     */
    protected void layoutChildrenToWidth(int width) {
        // A zero width occurs before the view has been measured; without this check every child
        // would overflow and be hidden.
        if (width <= 0) {
            return;
        }

        int currentRowWidth = 0;
        int childCount = getChildCount();
        // Reports the total child count, including the children about to be hidden.
        notifyFilter(childCount);

        boolean foundFittingTag = false;

        for (int i = 0; i < childCount; i++) {
            T tag = (T) getChildAt(i);
            int tagWidth = tag.getWidth();
            // Example: width 300, spacing 16, child widths 100, 100, 100 give running sums 100,
            // 216 and 332, so the cut happens at index 2.
            currentRowWidth += tagWidth + (i > 0 ? spacing : 0);

            // This path only hides children; nothing here makes a hidden child visible again.
            if (currentRowWidth > width || needsLineBreak(i)) {
                foundFittingTag = true;
                // 隐藏剩余item
                hideRemainingChildren(i);
                // 隐藏当前及后续item
                for (int j = i; j < childCount; j++) {
                    getChildAt(j).setVisibility(GONE);
                }
                break;
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so that each child's getWidth reflects this pass.
        int parentWidth = getWidth();
        layoutChildrenToWidth(parentWidth);
    }
}
