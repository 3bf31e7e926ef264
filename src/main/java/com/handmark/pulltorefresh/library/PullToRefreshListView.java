/*
 * Fixes the pull axis to vertical, builds a ListView with the platform list id, and answers the
 * two edge tests from the list's visible positions and child bounds. showIndicator is only stored
 * and returned here.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Pull-to-refresh around a {@link ListView} (the Level-2 detail lists, the limit-up analysis, the sales departments). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private boolean showIndicator = true;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // android.R.id.list is the platform's standard id for a list view.
        listView.setId(android.R.id.list);
        return listView;
    }

    /** Pulling from the end is ready when the last row is shown with its bottom inside the list. */
    @Override
    public boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshable.getAdapter();
        // A missing or empty adapter counts as ready at both edges, so an empty list can always be
        // pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (refreshable.getLastVisiblePosition() < refreshable.getCount() - 1) {
            return false;
        }
        View last = refreshable.getChildAt(refreshable.getChildCount() - 1);
        // getBottom minus getTop is the list's height, so the last child must end inside the list;
        // a partly hidden last row blocks the pull.
        return last != null && last.getBottom() <= refreshable.getBottom() - refreshable.getTop();
    }

    /** Pulling from the start is ready when the first row is shown with its top at the list's top. */
    @Override
    public boolean isReadyForPullStart() {
        ListAdapter adapter = refreshable.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (refreshable.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = refreshable.getChildAt(0);
        // The first child's top must reach the top padding, so a first row scrolled partly off
        // blocks the pull.
        return first != null && first.getTop() >= refreshable.getPaddingTop();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }
}
