/*
 * Lets a user reorder list rows. A long press that the app's own listener leaves unhandled starts
 * a drag, and from then on the list takes every touch. Each move onto another data row calls
 * drag(previous, new) on the adapter and shifts the highlight (lower alpha, plus an optional
 * background) to that row. Lifting or cancelling calls drop(start, last) and ends the drag. All
 * indexes sent to the adapter are data indexes, which are list positions minus the header views.
 * The adapter is reached through any HeaderViewListAdapter wrapper and is told only when it
 * implements one of the two listener interfaces.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place: a long press picks a row up, moving the finger
 * moves it (the adapter hears each step), and lifting it drops it. Near the top or bottom edge the
 * list, or the scroll view that holds it, scrolls.
 */
public class DragSortListView extends ListView {
    /** An adapter that follows a drag: drag(from, to) for each step, drop(from, to) on drop, remove(index) to remove. */
    public interface DragDropListener {
        void drag(int from, int to);

        void drop(int from, int to);

        /**
         * The default does nothing, so an adapter may leave removal out.
         */
        default void remove(int index) {
        }
    }

    /** An adapter that follows a drag: drag for each step, drop at the end, remove to take a row out. */
    public interface DragSortListener {
        void drag(int from, int to);

        void drop(int from, int to);

        void remove(int which);
    }

    /** The scroll view around the list: scrolls up (direction 0) or down while a row is dragged at an edge. */
    /** The scroll view around the list: asked whether a drag should scroll it (0 up, 1 down), then told to. */
    public interface DragScrollHost {
        void onDragScroll(int direction, int distance);

        /**
         * Asked first for direction 0 (up) and then for 1 (down). The first direction that answers
         * true is scrolled by the same distance.
         */
        boolean isNeedToScroll(int direction, int distance);
    }

    private boolean dragEnabled = true;
    /**
     * Data index where the drag began, or INVALID_POSITION when no drag is running.
     */
    private int dragFrom = INVALID_POSITION;
    /**
     * Data index the dragged item is over now. Any value other than INVALID_POSITION means a drag
     * is in progress.
     */
    private int dragPos = INVALID_POSITION;
    private int floatBackgroundRes;
    private Object floatViewManager;
    private DragScrollHost scrollHost;
    /**
     * The row whose background was swapped and its earlier background, kept so that the same row
     * gets its own background back.
     */
    private View highlightedRow;
    private android.graphics.drawable.Drawable savedBackground;

    public DragSortListView(Context context) {
        super(context);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Installs the wrapping listener with no app listener, so a long press starts a drag even
        // if no listener is ever set.
        setOnItemLongClickListener(null);
    }

    /** A long press the given listener leaves unhandled (returns false) picks the row up. */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        // The app listener runs first. Only when it returns false, or there is none, does
        // startDrag run, and its result tells the list whether the press was consumed.
        super.setOnItemLongClickListener((parent, view, position, id) ->
                (l != null && l.onItemLongClick(parent, view, position, id)) || startDrag(position));
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** The drawable resource behind the row being dragged. */
    public void setFloatViewBackGroundDrawableRes(int resId) {
        floatBackgroundRes = resId;
    }

    /** The object that builds the floating row (kept for it; the row itself is highlighted here). */
    public void setFloatViewManager(Object manager) {
        floatViewManager = manager;
    }

    public void setScrollHost(DragScrollHost host) {
        scrollHost = host;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /** Picks up the row at the position (counted with the header views). */
    public boolean startDrag(int position) {
        int row = position - getHeaderViewsCount();
        // Refuses when drags are off, when there is no adapter, or when the press is on a header
        // or footer. For example, with 1 header, 1 footer and an adapter count of 12, positions 1
        // to 10 map to rows 0 to 9.
        if (!dragEnabled || row < 0 || getAdapter() == null || row >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        dragFrom = dragPos = row;
        highlight(position, true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a drag runs, the list takes every touch away from its children.
        return dragPos != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPos == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Off any row, pointToPosition gives INVALID_POSITION (-1), which becomes negative
                // here and is ignored. The edge scroll still runs.
                int pos = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
                int last = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1;
                if (pos >= 0 && pos <= last && pos != dragPos) {
                    // The highlight moves from the old row to the new one. The adapter hears the
                    // move from the row just left, not from where the drag began.
                    highlight(dragPos + getHeaderViewsCount(), false);
                    notifyDrag(dragPos, pos);
                    dragPos = pos;
                    highlight(dragPos + getHeaderViewsCount(), true);
                }
                scrollAtEdge(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end in a drop, so a cancelled gesture still reports the last
                // row reached. From equals to when the finger never changed row.
                highlight(dragPos + getHeaderViewsCount(), false);
                notifyDrop(dragFrom, dragPos);
                dragFrom = dragPos = INVALID_POSITION;
                return true;
            default:
                // Other actions are consumed, so no click or list scroll happens during a drag.
                return true;
        }
    }

    private void scrollAtEdge(float y) {
        // The edge zone is one eighth of the list's height, and each step scrolls a quarter of
        // that zone, at least 1 px. For example, a height of 800 gives a 100 px zone and 25 px
        // steps.
        int edge = getHeight() / 8;
        int distance = Math.max(1, edge / 4);
        DragScrollHost host = scrollHost;
        // A host set through setScrollHost wins. Otherwise the nearest ancestor that is a
        // DragScrollHost is searched for on every move.
        for (android.view.ViewParent p = getParent(); host == null && p != null; p = p.getParent()) {
            if (p instanceof DragScrollHost) host = (DragScrollHost) p; // a scroll view around the list that takes the drag
        }
        if (host != null) {
            // The host decides from the finger's place on the screen.
            for (int direction = 0; direction <= 1; direction++) {
                if (host.isNeedToScroll(direction, distance)) {
                    host.onDragScroll(direction, distance);
                    return;
                }
            }
            // When a host exists the list itself never scrolls, even if the host declines both
            // directions.
            return;
        }
        // y is relative to the list: 0 means the top band, 1 the bottom band, and -1 the middle,
        // where nothing scrolls.
        int direction = y < edge ? 0 : (y > getHeight() - edge ? 1 : -1);
        if (direction >= 0) {
            smoothScrollBy(direction == 0 ? -distance : distance, 0);
        }
    }

    private void highlight(int position, boolean on) {
        // Rows exist as child views only while visible, so a position scrolled off screen returns
        // null and is left untouched.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        // The background is swapped only when a resource is set, and it is restored only on the
        // row that was swapped.
        if (on && floatBackgroundRes != 0) {
            savedBackground = row.getBackground();
            highlightedRow = row;
            row.setBackgroundResource(floatBackgroundRes);
        } else if (!on && floatBackgroundRes != 0 && row == highlightedRow) {
            row.setBackground(savedBackground);
            highlightedRow = null;
            savedBackground = null;
        }
        // Alpha is always applied, so the row is marked even without a background resource.
        row.setAlpha(on ? 0.7f : 1f);
    }

    private Object listener() {
        ListAdapter adapter = getAdapter();
        // After header or footer views are added, getAdapter returns a wrapper, so the app's
        // adapter is unwrapped before the listener checks.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    private void notifyDrag(int from, int to) {
        Object l = listener();
        // DragDropListener is checked first, so an adapter that implements both interfaces hears
        // only through that one.
        if (l instanceof DragDropListener) {
            ((DragDropListener) l).drag(from, to);
        } else if (l instanceof DragSortListener) {
            ((DragSortListener) l).drag(from, to);
        }
    }

    private void notifyDrop(int from, int to) {
        Object l = listener();
        if (l instanceof DragDropListener) {
            ((DragDropListener) l).drop(from, to);
        } else if (l instanceof DragSortListener) {
            ((DragSortListener) l).drop(from, to);
        }
    }

    /** Takes the row out of the list through its adapter. */
    public void removeItem(int which) {
        // The index is passed as given, without any header adjustment.
        Object l = listener();
        if (l instanceof DragDropListener) {
            ((DragDropListener) l).remove(which);
        } else if (l instanceof DragSortListener) {
            ((DragSortListener) l).remove(which);
        }
    }
}
