package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;

/**
 * The navigation bar of a page queue: a {@link ZiXunToolBar} of the queue's tabs (the one in its layout, or its own
 * when the layout has none) whose red points the bar answers for, retinted on each foreground. Subclasses say
 * which tabs have news and hide or show the bar with onVisibleChange; viewScroller is the scroller of the queue's
 * pages, when one is attached.
 */
public class ZiXunPageQueueNavBar extends LinearLayout implements ZiXunToolBar.TabNewsCallback, PageLifecycle {
    /**
     * Once onFinishInflate has run, this is never null: it is either the first ZiXunToolBar child
     * or one the bar made itself.
     */
    protected ZiXunToolBar toolBar;
    protected View viewScroller;

    public ZiXunPageQueueNavBar(Context context) {
        super(context);
    }

    public ZiXunPageQueueNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The loop stops at the first ZiXunToolBar child, so any later one in the layout gets no
        // callback.
        for (int i = 0; i < getChildCount() && toolBar == null; i++) {
            if (getChildAt(i) instanceof ZiXunToolBar) {
                toolBar = (ZiXunToolBar) getChildAt(i);
            }
        }
        if (toolBar == null) {
            toolBar = new ZiXunToolBar(getContext());
            // The tool bar this bar makes fills it, both ways.
            addView(toolBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The tool bar keeps only one callback, so registering here replaces any set on it before.
        toolBar.addTabExitsNewsCallBack(this);
    }

    protected void refreshTheme() {
        if (toolBar != null) {
            toolBar.changeTheme();
        }
    }

    public void onVisibleChange(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * No tab has news by default, so this callback adds no red dots.
     */
    @Override
    public boolean isTabExistsNews(int index) {
        return false;
    }

    /**
     * With false, selecting a tab never calls onHideRedPoint.
     */
    @Override
    public boolean needClearTabNews() {
        return false;
    }

    /** A tab's red point was hidden: the tabs are repainted without it. */
    @Override
    public void onHideRedPoint(int index) {
        if (toolBar != null) {
            toolBar.invalidate();
        }
    }

    @Override
    public void onForeground() {
        refreshTheme();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }
}
