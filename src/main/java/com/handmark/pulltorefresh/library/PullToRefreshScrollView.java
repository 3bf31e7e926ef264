/*
 * Supplies the vertical scroller that PullToRefreshBase wraps and tells it, from that scroller's
 * scroll offset, when a pull from the top or from the bottom may begin.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;
import com.evtanix.plat.monitrade.R;

/** Pull-to-refresh around a vertical scroller (the first page's {@link FirstpageVerticalScroller}, id scrollview). */
public class PullToRefreshScrollView extends PullToRefreshBase<FirstpageVerticalScroller> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public FirstpageVerticalScroller createRefreshableView(Context context, AttributeSet attrs) {
        FirstpageVerticalScroller scrollView = new FirstpageVerticalScroller(context, attrs);
        // The scroller gets the fixed id R.id.scrollview, so every instance of this view carries
        // the same id.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    public boolean isReadyForPullEnd() {
        View child = refreshable.getChildAt(0);
        // Ready at the end once the offset reaches the first child's height minus the scroller's
        // own height. For example, a child of 2000 px in an 800 px scroller is ready from scrollY
        // 1200. Without a child it is never ready.
        return child != null && refreshable.getScrollY() >= child.getHeight() - refreshable.getHeight();
    }

    @Override
    public boolean isReadyForPullStart() {
        // Ready at the start only when the scroller is fully at the top.
        return refreshable.getScrollY() == 0;
    }
}
