/*
 * Keeps a vertical RecyclerView's own running scroll totals and, once the vertical total passes a
 * threshold, asks the nearest StickyHeaderContainer ancestor to show a sticky view built from the
 * adapter. Everything is driven from dispatchOnScrolled, which adds dx and dy to scrollX and
 * scrollY, sets the threshold if it is unset, and then shows or hides the container's sticky view.
 * The container, the DraggableTableAdapter and the sticky view are each looked up lazily and
 * cached in fields. needsStickyInit makes the sticky view get built at most once after an adapter
 * is found.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.OpenRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.DataHolder2;
import unnamed.StickyHeaderContainer;

public class StickyHeaderRecyclerView extends OpenRecyclerView {

    /**
     * Running sums of every dx and dy passed to dispatchOnScrolled; nothing in this class resets
     * them.
     */
    public int scrollX = 0;
    public int scrollY = 0;

    public StickyHeaderContainer headerContainer;
    public LinearLayoutManager layoutManager;
    public View headerView;

    public View stickyView;
    /**
     * -1 means unset; initStickyOffset turns it into 0 when no headerView is set, and
     * setStickyViewVerticallyOff can set it first.
     */
    public int stickyViewOffset = -1;

    public boolean needsStickyInit = true;

    public DraggableTableAdapter adapter;

    public Context context;


    public StickyHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StickyHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public StickyHeaderRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public void onScrollPositionChanged(int x, int y, int scrollX, int scrollY) {

    }

    /**
     * With the threshold at 0, scrollY 1 shows the header and scrollY 0, back at the top, hides
     * it; a threshold left at -1 shows it at any scrollY of 0 or more.
     */
    public boolean shouldShowStickyHeader(int x, int y, int scrollX, int scrollY) {
        return scrollY > stickyViewOffset;
    }

    public final void initStickyOffset() {
        if (headerView == null && stickyViewOffset == -1) {
            getChildAt(0);
            stickyViewOffset = 0;
        }
    }

    /**
     * Retries on every scroll until an adapter of the expected type is attached, because the flag
     * is cleared only after an adapter was found; after that it never rebuilds, even if the items
     * change later.
     */
    public final void initStickyView() {
        if (needsStickyInit) {
            if (adapter == null) {
                adapter = findDraggableOverTableAdapter();
            }
            if (adapter == null) {
                return;
            }

            // The sticky view is created from the adapter's view type 2
            if (hasStickyHeaderItem()) {
                // The view is only cached here, and setStickyView also clears the container's
                // current one; it reaches the container later through updateStickyView.
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, 2);
                setStickyView(holder.itemView);
            }
            needsStickyInit = false;
        }

    }

    /**
     * True only when the list has at least three items and the second one reports getWhat() 2; a
     * two-item list returns false even if its second item is type 2.
     */
    public final boolean hasStickyHeaderItem() {
        if (adapter != null) {
            List<DataHolder2> items = adapter.getItems();
            if (items != null && items.size() > 2) {
                DataHolder2 item = items.get(1);
                if (item.getWhat() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void dispatchOnScrolled(int dx, int dy) {
        super.dispatchOnScrolled(dx, dy);
        // The assignments inside the argument list run first, so the hook receives the updated
        // totals.
        onScrollPositionChanged(dx, dy, scrollX = scrollX + dx, scrollY = scrollY + dy);

        initStickyOffset();

        if (shouldShowStickyHeader(dx, dy, scrollX, scrollY)) {

            // The container must be found before initStickyView, because setStickyView clears the
            // container's sticky view and updateStickyView needs a container to hand the view to.
            if (headerContainer == null) {
                headerContainer = findOverHeaderContainer();
            }

            initStickyView();

            // The view is handed over only while the container reports none, so it is not passed
            // again on every scroll event.
            if (!hasStickyView()) {
                updateStickyView();
            }

            showStickyView();
        } else {
            hideStickyView();
        }
    }

    public DraggableTableAdapter findDraggableOverTableAdapter() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof DraggableTableAdapter) {
            return (DraggableTableAdapter) adapter;
        }
        return null;
    }

    /**
     * Walks up the parent chain and returns the first StickyHeaderContainer, or null when the
     * chain ends without one.
     */
    public StickyHeaderContainer findOverHeaderContainer() {
        ViewParent parent = getParent();

        if (parent instanceof StickyHeaderContainer) {
            return (StickyHeaderContainer) parent;
        } else if (parent == null) {
            return null;
        }

        while (!(parent instanceof StickyHeaderContainer)) {
            if (parent == null) {
                return null;
            } else {
                parent = parent.getParent();
            }
        }

        return (StickyHeaderContainer) parent;
    }

    public View getStickyView() {
        return stickyView != null ? stickyView : (headerContainer != null ? headerContainer.getStickyView() : null);
    }

    public boolean hasStickyView() {
        return headerContainer != null && headerContainer.hasStickyView();
    }

    /**
     * Replaces any layout manager set earlier with a vertical LinearLayoutManager, built from the
     * context kept by the constructors.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    public void removeStickyView() {
        if (headerContainer != null) {
            headerContainer.removeStickyView();
        }
    }

    public void setStickyView(View view) {
        removeStickyView();
        this.stickyView = view;
    }

    public void setStickyViewVerticallyOff(int vOff) {
        this.stickyViewOffset = vOff;
    }

    public void showStickyView() {
        if (headerContainer != null) {
            headerContainer.showStickyView();
        }
    }

    public void updateStickyView() {
        if (headerContainer != null && stickyView != null) {
            headerContainer.updateStickyView(stickyView);
        }
    }

    public void hideStickyView() {
        if (headerContainer != null) {
            headerContainer.hideStickyView();
        }
    }
}
