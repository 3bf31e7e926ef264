/*
 * Caps the rows a RecyclerView shows: while collapsed, getItemCount reports at most maxCount
 * items, and setShowAll switches modes and then redraws every row.
 */
package com.evtanix.android.multiplesearch;

public class ExpandableRecyclerAdapter<T, H extends SimpleRecyclerHolder<T>> extends SimpleRecyclerAdapter {
    private int maxCount;
    private boolean showAll;

    public ExpandableRecyclerAdapter(int layoutResource, int maxCount, boolean showAll) {
        super(layoutResource);
        this.maxCount = maxCount;
        this.showAll = showAll;
    }

    /**
     * E.g. 10 items with maxCount 4 show 4 rows collapsed and 10 expanded.
     */
    @Override
    public int getItemCount() {
        // Collapsed lists show at most maxCount items
        return items.size() > maxCount && !showAll ? maxCount : items.size();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }
}
