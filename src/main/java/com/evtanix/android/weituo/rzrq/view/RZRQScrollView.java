/*
 * Scroll view that tells a listener whether the vertical scroll has reached the top of a
 * registered header container, so a list header can be shown or hidden. The header's offset is the
 * sum of getTop() for the container and each ancestor up to, but not including, this scroll view.
 * The offset is measured lazily on scroll changes and is re-measured for as long as it is still 0.
 */
package com.evtanix.android.weituo.rzrq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.view.EmbedListScrollView;

public class RZRQScrollView extends EmbedListScrollView {

    public interface ShowListHeaderListener {
        void onShowListHeader(boolean isShow);
    }

    private ShowListHeaderListener listener;
    private ViewGroup headerContainer;
    private int headerOffset = 0;

    public RZRQScrollView(Context context) {
        super(context);
    }

    public RZRQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A result of 0 is never kept. So if the container is unset or truly sits at the top, it
        // is measured again on every scroll.
        if (headerOffset == 0) {
            headerOffset = computeHeaderOffset(headerContainer);
        }
        if (listener != null) {
            // Example: container top 120 inside a parent whose top is 300 gives an offset of 420.
            // Scroll Y 419 reports false and 420 reports true. With an offset of 0, every position
            // reports true.
            listener.onShowListHeader(t >= headerOffset);
        }
    }

    /**
     * The container should sit inside this scroll view. computeHeaderOffset walks its parents,
     * casting each to ViewGroup, until it meets an RZRQScrollView.
     */
    public void setOnShowListHeaderListener(ViewGroup container, ShowListHeaderListener listener) {
        this.headerContainer = container;
        this.listener = listener;
    }

    private int computeHeaderOffset(ViewGroup viewGroup) {
        int offset = 0;
        if (headerContainer != null) {
            offset += viewGroup.getTop();
            //如果父view不为RzrqScrollview
            if (!(viewGroup.getParent() instanceof RZRQScrollView)) {
                offset += computeHeaderOffset((ViewGroup) viewGroup.getParent());
            }
        }
        return offset;
    }
}
