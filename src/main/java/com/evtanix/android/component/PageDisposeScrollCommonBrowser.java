/*
 * Tab browser that registers with an enclosing ViewScroller while it is in the foreground, so the
 * scroller can ask whether to intercept touches, and unregisters when it goes to the background.
 * Interception is requested only for touches inside the band between this view's top and the
 * scroller's bottom bar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.view.ViewScroller;
import com.evtanix.plat.monitrade.R;

import unnamed.PageScroller;
import unnamed.ViewPositionUtils;
import unnamed.DimenUtil;

public class PageDisposeScrollCommonBrowser extends TabCommonBrowserLayout implements PageScroller.InterceptTouchListener{
    private ViewScroller queueScroller;

    public PageDisposeScrollCommonBrowser(Context context) {
        super(context);
    }

    public PageDisposeScrollCommonBrowser(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        initProgressBar();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        updateProgressBarTheme();
    }

    private void initProgressBar() {
        // The scroller is looked up from the root view on every foreground. The listener is added
        // only when a browser exists.
        queueScroller = (ViewScroller) getRootView().findViewById(R.id.queue_scroller);
        if (queueScroller != null && browser != null) {
            queueScroller.addInterceptTouchListener(this);
        }
    }

    /**
     * 移除滚动容器上的触摸拦截监听
     */
    private void updateProgressBarTheme() {
        if (queueScroller != null) {
            queueScroller.removeInterceptTouchListener(this);
        }
    }


    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        boolean needIntercept = false;
        if (queueScroller != null) {
            // Interception needs both offsets. For example, with the scroller at y 200 and this
            // view at 500, headerHeight is 300; a scroller height of 1600 and a 120 px bottom bar
            // give an upper bound of 1480. A touch at y 400 is intercepted, while touches at 250
            // or 1500 are not.
            int headerHeight = ViewPositionUtils.getLocationY(this) - ViewPositionUtils.getLocationY(queueScroller);
            int bottomBarHeight = queueScroller.getHeight() - DimenUtil.instance.getDimensionPixel(R.dimen.stock_bottom_height);
            // Both bounds are strict, so touches exactly on either edge are not intercepted.
            if (event.getY() > headerHeight && event.getY() < bottomBarHeight) {
                needIntercept = true;
            }
        }
        return needIntercept;
    }
}
