/*
 * Drawer that reacts to its own open and close events: the constructor registers the instance as
 * its own close, open, scroll and fling listener. On close it puts the sliding space in padding
 * mode 1 and shows the closed handle image; on open it uses mode 2 and the open image. The handle
 * view and sliding space are set separately and may be absent, in which case that update is
 * skipped. Scroll and fling events are ignored.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.view.AndroidSlidingDrawerBase;
import com.evtanix.android.view.AndroidSlidingSpace;
import com.evtanix.plat.monitrade.R;

/**
 * 
 * AndroidSlidingDrawer
 * 
 * 侧滑抽屉，开合时切换把手背景及侧滑空间的模式
 * 
 */
public class AndroidSlidingDrawer extends AndroidSlidingDrawerBase implements AndroidSlidingDrawerBase.OnDrawerCloseListener,
        AndroidSlidingDrawerBase.OnDrawerOpenListener, AndroidSlidingDrawerBase.OnDrawerScrollListener,
        AndroidSlidingDrawerBase.OnDrawerFlingListener {
    /**
     * 侧滑handle
     */
    private View handleView;
    /**
     * 侧滑底侧滑空间
     */
    private AndroidSlidingSpace slidingSpace;

    public AndroidSlidingDrawer(Context context, AttributeSet attrs) {
        // Delegates with style 0, so listener registration lives in one constructor.
        this(context, attrs, 0);
    }

    public AndroidSlidingDrawer(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        setOnDrawerCloseListener(this);
        setOnDrawerOpenListener(this);
        setOnDrawerScrollListener(this);
        setOnDrawerFlingListener(this);
    }

    public void setHandle(View handle) {
        handleView = handle;
    }

    public void setSlidingSpace(AndroidSlidingSpace slidingSpace) {
        this.slidingSpace = slidingSpace;
    }

    @Override
    public void onDrawerClosed() {
        if (slidingSpace != null) {
            slidingSpace.setPaddingMode(1);
        }
        if (handleView != null) {
            handleView.setBackgroundResource(R.drawable.sliding_handle_close);
        }
    }

    @Override
    public void onDrawerOpened() {
        if (slidingSpace != null) {
            slidingSpace.setPaddingMode(2);
        }
        if (handleView != null) {
            handleView.setBackgroundResource(R.drawable.sliding_handle_open);
        }
    }

    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onScrollEnded() {

    }

    @Override
    public void onFlingStarted() {
    }

    @Override
    public void onFlingEnded(boolean rollBack) {

    }
}
