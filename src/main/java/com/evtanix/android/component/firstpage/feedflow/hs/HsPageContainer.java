/*
 * Scroll container for the first page that also acts as a component container and a theme
 * listener. After inflation it caches the split_bottom view, colors it and subscribes to theme
 * changes; notifyThemeChanged reapplies the color, and onComponentContainerRemove unsubscribes and
 * drops every scroll listener. Each scroll offset change is passed on to the registered
 * ScrollChangeListeners. The first bottom overscroll in each foreground period sends one "bottom"
 * statistics event.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitleBarViewFactory;
import unnamed.ScrollChangeListener;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;

public class HsPageContainer extends ScrollView implements ComponentContainerListener, ThemeChangeListener {
    /**
     * Assigned in onFinishInflate; applyTheme reads it, so theme calls are only made from
     * inflation onward.
     */
    private View splitBottom;

    /**
     * Guards the "bottom" event so that it is sent once until onComponentContainerForeground
     * clears the flag.
     */
    private boolean bottomReached = false;

    private List<ScrollChangeListener> scrollListeners = new ArrayList<>();

    public HsPageContainer(Context context) {
        super(context);
    }

    public HsPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsPageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void applyTheme() {
        splitBottom.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /**
     * The list is recreated if null, and a listener already present is not added again, so each
     * listener is called at most once per scroll change.
     */
    public void addOnScrollChangeListener(ScrollChangeListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeOnScrollChangeListener(ScrollChangeListener listener) {
        if (scrollListeners.contains(listener)) {
            scrollListeners.remove(listener);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        splitBottom = findViewById(R.id.split_bottom);
        applyTheme();
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // A new TitleStruct is built per call with a search view from TitleBarViewFactory in the
        // middle slot; the cast expects that factory to return a ViewSearch.
        ViewSearch viewSearch = (ViewSearch) TitleBarViewFactory.createSearchView(getContext());
        viewSearch.setHideVoiceAssistant(0);
        titleStruct.setMiddleView(viewSearch);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Clearing the flag lets the bottom statistics event be sent again each time the container
        // returns to the foreground.
        bottomReached = false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
        scrollListeners.clear();
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY with scrollY above 0 means the vertical scroll hit its limit away from the top,
        // which is the bottom edge; a clamp at scrollY 0 is the top and is skipped.
        if (clampedY && scrollY > 0 && !bottomReached) {
            bottomReached = true;
            StatisticsUtil.sendCbas("bottom", true);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListeners != null) {
            // Each listener receives the same offsets the ScrollView reported, with this container
            // as the source view.
            for (ScrollChangeListener onScrollChangeListener : scrollListeners) {
                onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
            }
        }
    }
}
