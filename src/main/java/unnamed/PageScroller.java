package unnamed;

import android.view.MotionEvent;

/** A pager of pages (a view scroller or view pager): shows a page by id and lets inner views keep touches. */
public interface PageScroller {
    /** An inner view that may want a touch for itself. */
    interface InterceptTouchListener {
        /** True when the pager must leave this touch to the listener. */
        boolean isNeedInterceptTouchEvent(MotionEvent event);
    }

    void initViewIndexMap();

    /**
     * Takes a page id, not a position in the pager.
     */
    void setCurrentView(int pageId);

    void scrollToFinish();

    /**
     * Each added listener may claim a touch before the pager scrolls. Remove it when its view goes
     * away.
     */
    void addInterceptTouchListener(InterceptTouchListener listener);

    void removeInterceptTouchListener(InterceptTouchListener listener);

    void initWorkspace(int homeScreen);

    void onScreenChange(int pageId);

    void setViewChangeListener(ViewChangeListener listener);

    void setBarChangeVisibleListener(BarChangeVisibleListener listener);

    void setOnPageChangeByScroll(PageChangeByScrollListener listener);
}
