/*
 * Draws a rectangular thumb near the right edge over a hosted ListView and lets the user drag it
 * to jump through the list. The host passes the list through setListViewListener and forwards the
 * list's scroll callbacks to onScroll and onScrollStateChanged. It also calls onForeground,
 * onBackground and onRemove. doFastScrollBarStatus gives the list its own scroll bar for 1 to 39
 * items, and the custom thumb appears only while that bar is disabled. thumbTop follows the list
 * position in onScroll and follows the finger while dragging, where it is mapped back to a list
 * selection. After the list goes idle or a drag ends, a main-looper handler hides the thumb 3000
 * ms later unless a drag is under way.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ExtendedUiManager;
import unnamed.ResourceIds;

/**
 * 通用的Fastscroll。
 */
public class CustomFastScrollView extends FrameLayout {
    private ListView listView;

    /**
     * thumbColor is used while dragging. themeThumbColor, read again only when the theme changes,
     * is used otherwise.
     */
    private int thumbColor;
    private int themeThumbColor;

    public static final int FLAG_TOUCH_SCREEN = 1;
    public static final int FLAG_TOUCH_UP = 2;

    private Paint paint;
    private RectF thumbRect;

    /**
     * Once set it holds FLAG_TOUCH_SCREEN or FLAG_TOUCH_UP. dispatchDraw draws the thumb only for
     * FLAG_TOUCH_SCREEN.
     */
    private int scrollBarState = -1; //-1,默认。 1，显示。 2，消失。
    private int touchStatus = -1; //-1,默认。 1，touchScreen。 2，touchUp

    private float thumbTop;

    private int scrollBarWidth;
    private int scrollBarHeight;

    private boolean dragging;

    /**
     * This is the theme id themeThumbColor was read for. The value -1 forces the first read.
     */
    private int lastTheme = -1;
    /**
     * The position last passed to setSelection, used so repeated drag steps to the same row do not
     * call it again. It is -1 until a drag selects a row.
     */
    private int lastSelection = -1;
    private int lastFirstVisibleItem;

    private int rightOffset = 0;

    private int visibleItemCount = 0;

    /**
     * A FLAG_TOUCH_UP message hides the thumb, and other codes are ignored.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_TOUCH_UP: {
                    fadeScrollBar();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * 取消消失scrollbar可能的handler.
     */
    private void cancelHide() {
        // Every pending message is cleared, so a new hide request replaces an older one.
        hideHandler.removeCallbacksAndMessages(null);
    }

    public CustomFastScrollView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public void setListViewListener(ListView customListView) {
        this.listView = customListView;
    }

    public CustomFastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomFastScrollView(Context ct, AttributeSet attrs, int defStyle) {
        super(ct, attrs, defStyle);
        initAttrs(ct, attrs);
    }

    private void initAttrs(Context ct, AttributeSet attrs) {
        paint = new Paint();
        thumbRect = new RectF();
        if (attrs != null) {
            int[] styleID = ResourceIds.ColumnDragableTableStyleable.CustomFastScrollView;
            TypedArray a = ct.obtainStyledAttributes(attrs, styleID);
            // Reads styleable index 0 for the drag color, 5 for the width and 1 for the height.
            // Each falls back to its resource value.
            thumbColor = a.getColor(0, getResources().getColor(R.color.zx_listview_fastScroll_color));
            scrollBarWidth = a.getDimensionPixelSize(5, getResources().getDimensionPixelSize(
                    R.dimen.listview_fastscrollbar_width));
            scrollBarHeight = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(
                    R.dimen.listview_fastscrollbar_height));
            a.recycle();
        } else {
            thumbColor = getResources().getColor(R.color.zx_listview_fastScroll_color);
            scrollBarWidth = getResources().getDimensionPixelSize(R.dimen.listview_fastscrollbar_width);
            scrollBarHeight = getResources().getDimensionPixelSize(R.dimen.listview_fastscrollbar_height);
        }

    }

    /**
     * 消失scrollbar
     */
    private void fadeScrollBar() {
        // A hide that arrives during a drag is dropped, and the thumb stays shown.
        if (!dragging) {
            scrollBarState = FLAG_TOUCH_UP;
            invalidate();
        }
    }

    /**
     * 显示scrollbar
     */
    private void showScrollBar() {
        scrollBarState = FLAG_TOUCH_SCREEN;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The thumb is drawn after the children so it sits on top of the list.
        super.dispatchDraw(canvas);

        if (scrollBarState == FLAG_TOUCH_SCREEN && shouldShowFastScroll()) {
            if (dragging) {
                paint.setColor(thumbColor);
            } else {
                // Theme 0 uses the day color, and any other theme uses the night color.
                if (this.lastTheme != ThemeManager.getCurrentTheme()) {
                    lastTheme = ThemeManager.getCurrentTheme();
                    themeThumbColor =
                            (ThemeManager.getCurrentTheme() == 0) ? getResources()
                                    .getColor(R.color.zx_listview_scrollbar_style)
                                    : getResources().getColor(R.color.zx_listview_scrollbar_style_night);
                }
                paint.setColor(themeThumbColor);
            }

            thumbRect.set(getWidth() - scrollBarWidth - rightOffset,
                    thumbTop, getWidth() - rightOffset, thumbTop + scrollBarHeight);
            canvas.drawRect(thumbRect, paint);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView != null) {
            // Lists under 40 items keep their own bar, so thumbTop is left as it is.
            if (totalItemCount >= 40) {
                if (firstVisibleItem != lastFirstVisibleItem) {
                    lastFirstVisibleItem = firstVisibleItem;
                    if (totalItemCount - visibleItemCount > 0) {
                        if (!dragging) {
                            // The first visible item is mapped onto the track with int arithmetic.
                            // For example, height 1000, bar 100, first 30, total 100 and visible
                            // 10 give 900*30/90 = 300. This is skipped while dragging so the
                            // finger keeps control.
                            thumbTop = (getHeight() - scrollBarHeight) * firstVisibleItem
                                    / (totalItemCount - visibleItemCount);
                        }
                    }
                    // The thumb shows only after a touch has set touchStatus, so scrolling before
                    // any touch does not reveal it.
                    if (touchStatus != -1) {
                        showScrollBar();
                    }
                }
            }
        }
        this.visibleItemCount = visibleItemCount;

    }

    public void onBackground() {
        cancelHide();
        // With both states reset, dispatchDraw skips the thumb until a new touch and scroll.
        touchStatus = -1;
        scrollBarState = -1;
    }

    public void onRemove() {
        listView = null;
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (shouldShowFastScroll()) {
            // Any state change cancels a pending hide, and only the idle state schedules a new
            // one.
            cancelHide();
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (listView.getFirstVisiblePosition() == 0) {
                        invalidate();
                    }
                    /* hide the fastScrolly if do not touch. */
                    if (!dragging) {
                        // Resetting touchStatus keeps later programmatic scrolls from showing the
                        // thumb again.
                        touchStatus = -1;
                        Message message = hideHandler.obtainMessage();
                        message.what = FLAG_TOUCH_UP;
                        hideHandler.sendMessageDelayed(message, 3000);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = false;
        float xx = e.getX();
        float yy = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The list's bar is refreshed first so shouldShowFastScroll reflects the current
                // item count.
                doFastScrollBarStatus();
                touchStatus = FLAG_TOUCH_SCREEN;
                if (shouldShowFastScroll()) {
                    /* 多判断了10像素 */
                    if (xx >= getWidth() - rightOffset - scrollBarWidth * 3 && xx <= getWidth() - rightOffset
                            && yy >= thumbTop - 10 && yy <= thumbTop + scrollBarHeight + 10) {
                        // Returning true takes the gesture from the list, so later moves reach
                        // onTouchEvent.
                        result = true;
                        dragging = true;
                        invalidate();
                    } else {
                        dragging = false;
                    }
                }
                break;
        }
        return result;
    }

    public void onForeground() {
        doFastScrollBarStatus();
        rightOffset = (MiddlewareProxy.getUiManager() instanceof ExtendedUiManager) ? scrollBarWidth * 3 : 0;
    }

    public void doFastScrollBarStatus() {
        if (listView != null) {
            // With 1 to 39 items the list's own bar is used. With no items or 40 or more, it is
            // disabled, which enables the custom thumb.
            if ((listView.getCount() < 40 && (listView.getCount() != 0))) {
                listView.setVerticalScrollBarEnabled(true);
            } else {
                listView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    private boolean shouldShowFastScroll() {
        return listView != null && !listView.isVerticalScrollBarEnabled();
    }

    private void scrollToPosition(float factor) {
        if (listView != null) {
            // For example, count 100, visible 10 and factor 0.5 give 91*0.5 = 45.5, which becomes
            // row 45.
            int listPosition = (int) ((listView.getCount() - visibleItemCount + 1) * factor);
            if (lastSelection != listPosition) {
                lastSelection = listPosition;
                listView.setSelection(listPosition);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xx = (int) event.getX();
        float yy = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStatus = FLAG_TOUCH_SCREEN;
                if (xx >= getWidth() - rightOffset - scrollBarWidth * 3 && xx <= getWidth() - rightOffset
                        && yy >= thumbTop - 10 && yy <= thumbTop + scrollBarHeight + 10) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchStatus = FLAG_TOUCH_SCREEN;
                if (dragging) {
                    int viewLength = getHeight();
                    /* event.getY() 获取btn的中心位置, thumbtop为view的顶部位置 */
                    thumbTop = event.getY() - scrollBarHeight / 2.0f;
                    if (thumbTop < 0) {
                        thumbTop = 0;
                    } else if (thumbTop + scrollBarHeight > viewLength) {
                        thumbTop = viewLength - scrollBarHeight;
                    }
                    // The factor runs from 0 to 1. For example, height 1000, bar 100 and y 550
                    // give thumbTop 500 and a factor of 500/900 ≈ 0.556. The redraw comes when the
                    // forwarded onScroll calls showScrollBar.
                    scrollToPosition(thumbTop / (viewLength - scrollBarHeight));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    touchStatus = FLAG_TOUCH_UP;

                    if (listView != null) {
                        // When no row was selected, -1 becomes 0, and the final row is applied
                        // again.
                        lastSelection = lastSelection > 0 ? lastSelection : 0;
                        listView.setSelection(lastSelection);
                    }
                    invalidate();
                    cancelHide();
                    Message message = hideHandler.obtainMessage();
                    message.what = FLAG_TOUCH_UP;
                    hideHandler.sendMessageDelayed(message, 3000);
                }
                break;
        }
        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    public int getTouchStatus() {
        return touchStatus;
    }
}
