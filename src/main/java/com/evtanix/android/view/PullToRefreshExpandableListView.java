/*
 * Adapts the pull-to-refresh library's two pull callbacks to one OnRefreshListener that receives
 * REFRESH_HEADER or REFRESH_FOOTER, after updating the header's last-updated label. The
 * constructors enable both pull directions. When a pageType is given, they rebuild the list
 * through createRefreshableView so a subclass can pick its list per page. A pull is allowed only
 * when the first or last row is fully in view.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.plat.monitrade.R;

/**
 * Pull-to-refresh list: pulling from the top refreshes (type 1), pulling from the bottom loads more (type 2);
 * {@link OnRefreshListener#onRefresh(int)} gets the type. The list is an ExpandableListView unless a subclass
 * makes another in {@link #createRefreshableView}. {@code pageType} tells subclasses which page they host.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ListView> {

    public static final int REFRESH_NORMAL = 0;
    public static final int REFRESH_HEADER = 1;
    public static final int REFRESH_FOOTER = 2;

    public interface OnRefreshListener {
        void onRefresh(int type);
    }

    /** The page this view hosts (set by the constructor or the layout's pageType attribute). */
    protected int pageType;
    /** When true and no listener is set, a pull simply ends at once. */
    protected boolean useDefaultListener = true;
    /**
     * The current list; replaceList swaps it together with the library's refreshable field.
     */
    public ListView listView;
    private OnRefreshListener refreshListener;

    public PullToRefreshExpandableListView(Context context) {
        super(context, Mode.BOTH);
        init();
    }

    public PullToRefreshExpandableListView(Context context, int pageType) {
        super(context, Mode.BOTH);
        this.pageType = pageType;
        init();
        // The constructor made the list before pageType was known: make it again for this page.
        replaceList();
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.BOTH);
        init();
        if (attrs != null) {
            // Read from the app namespace; 0, the default, keeps the list built by the library.
            pageType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "pageType", 0);
            if (pageType != 0) {
                replaceList();
            }
        }
    }

    /** The list's scroll: nothing here; subclasses that listen to their list override it. */
    public void onScroll(android.widget.AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    }

    private void init() {
        listView = getRefreshableView();
        // Library callbacks go to dispatchRefresh. The public setOnRefreshListener below is an
        // overload that takes this class's listener and does not replace this one.
        super.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                dispatchRefresh(REFRESH_HEADER);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                dispatchRefresh(REFRESH_FOOTER);
            }
        });
    }

    private void replaceList() {
        // Built without attributes; if a subclass returns null, the wrapper is left empty and
        // listView becomes null.
        ListView fresh = createRefreshableView(getContext(), null);
        android.widget.FrameLayout wrapper = getRefreshableViewWrapper();
        wrapper.removeAllViews();
        if (fresh != null) {
            wrapper.addView(fresh, -1, -1);
        }
        refreshable = fresh;
        listView = fresh;
    }

    private void dispatchRefresh(int type) {
        // A subclass that returns a time from getLastRequstTime gets it shown in the header before
        // the listener runs.
        String time = getLastRequstTime();
        if (time != null && getHeaderLayout() != null) {
            getHeaderLayout().setLastUpdatedLabel(time);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(type);
        } else if (useDefaultListener) {
            // With no listener the pull completes at once. If useDefaultListener is false, it
            // stays in the refreshing state until onRefreshComplete or resetHeader is called.
            onRefreshComplete();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRemoveListener() {
        refreshListener = null;
    }

    /** Ends a pull that will get no data. */
    public void resetHeader() {
        onRefreshComplete(false);
    }

    /** Text of the last update shown in the header; null shows none. */
    public String getLastRequstTime() {
        return null;
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        if (listView != null) {
            // A cache color hint of 0 lets scrolling draw over the themed background instead of a
            // fixed color.
            listView.setCacheColorHint(0);
        }
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView list = new ExpandableListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshable == null ? null : refreshable.getAdapter();
        // With no adapter or no rows, a pull from the bottom is always allowed.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = refreshable.getCount() - 1;
        if (refreshable.getLastVisiblePosition() >= last) {
            // The child index is the position minus the first visible one, e.g. 20 rows with row
            // 15 first visible gives child 4. The pull is ready only if that child's bottom is
            // within the list's height.
            View child = refreshable.getChildAt(last - refreshable.getFirstVisiblePosition());
            return child != null && child.getBottom() <= refreshable.getBottom() - refreshable.getTop();
        }
        return false;
    }

    @Override
    public boolean isReadyForPullStart() {
        ListAdapter adapter = refreshable == null ? null : refreshable.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Ready only when row 0 is on screen and its top is not scrolled above the list.
        if (refreshable.getFirstVisiblePosition() <= 0) {
            View child = refreshable.getChildAt(0);
            return child != null && child.getTop() >= 0;
        }
        return false;
    }
}
