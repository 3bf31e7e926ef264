/*
 * Provides a full-width footer that only shows an inflated layout and ignores every pull-view
 * callback. It stays the same through pulls, refreshes and finishes, and its height follows the
 * inflated content because the height uses WRAP_CONTENT.
 */
package com.evtanix.plat.refreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.plat.refreshlayout.SwipeRefreshLayout;

import unnamed.PullView;
import com.evtanix.plat.kaihu.R;

public class NoMoreView extends FrameLayout implements PullView {
    public NoMoreView(Context context) {
        this(context, null);
    }

    public NoMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        // The layout is inflated with no parent, so its root layout attributes are ignored and
        // addView gives it FrameLayout default parameters.
        View view = View.inflate(getContext(), R.layout.kaihu_view_no_more_footer, null);
        addView(view);
    }

    /**
     * Left empty because this footer has no progress or refresh state to show.
     */
    @Override
    public void onPull(float percentage) {

    }

    @Override
    public void onPullReleasing(float percentage) {

    }

    @Override
    public void onAttach(SwipeRefreshLayout swipeRefreshLayout) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void onFinish() {

    }
}
