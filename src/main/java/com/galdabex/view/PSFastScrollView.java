/*
 * Draws a custom vertical scrollbar, a full-height track plus a thumb, over this layout's children
 * at the right edge, shifted left by scrollOffsetX, and lets a drag on the thumb scroll the
 * attached ListView. The list comes from setListViewListener, and onScroll and
 * onScrollStateChanged take the arguments of the AbsListView scroll callbacks to keep thumbY in
 * step with the list. Touch handling sets dragging and writes thumbY; the scroll callbacks read
 * both, and drawing uses thumbY and scrollBarState. When scrolling goes idle or a drag ends, a
 * delayed handler message hides the thumb three seconds later.
 */
package com.galdabex.view;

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

import com.evtanix.plat.android.R;
import com.galdabex.component.PSSelfStocksView;

public class PSFastScrollView extends FrameLayout{

    public static final int FLAG_HIDE_SCROLLBAR = 2;

    public static final int FLAG_SHOW_SCROLLBAR = 1;

    public static final int FLAG_SHOW_SCROLLBAR_ALWAYS = 3;

    public static final int FLAG_TOUCH_SCREEN = 1;

    public static final int FLAG_TOUCH_UP = 2;

    public int thumbColor;

    public int thumbHeight;

    public float thumbInset;

    public int thumbWidth;

    public int trackColor;

    public float trackWidth;

    public boolean dragging;

    public int firstVisibleItem;

    public Paint paint;

    public RectF rect;

    public int listViewContentHeight = 0;

    public int scrollBarState = -1;

    public int touchStatus = -1;

    public float thumbY;

    public ListView listView;

    public int lastSelectedPosition = -1;
    
    /**
     * Runs on the main looper, so the delayed hide touches view state on the UI thread. A message
     * with what 2 is sent from onScrollStateChanged and from the end of a drag; any other code is
     * ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what == 2){
                hideThumbOnTimeout(PSFastScrollView.this);
            }
        }
    };
    
    public PSFastScrollView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PSFastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PSFastScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }
    public int scrollOffsetX = 0;
    /**
     * 取消掉已经设置的隐藏的timer
     * @Description:
     */
    public final void cancelHideTimer() {
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 绘制快速滚动条的背景和滑块
     * @param canvas
     */
    public final void drawFastScroll(Canvas canvas) {
        drawTrack(canvas);
        drawThumb(canvas);
    }
    /**
     * 
     * @Description:绘制自选股自定义滚动条的滑块
     * @param canvas
     */
    public final void drawThumb(Canvas canvas) {
        
        // The thumb is drawn only while it is shown and the system scrollbar is off, or when it is
        // pinned with FLAG_SHOW_SCROLLBAR_ALWAYS. Otherwise only the track is painted, so a state
        // of -1 or FLAG_HIDE_SCROLLBAR leaves an empty track.
        if ((scrollBarState == FLAG_SHOW_SCROLLBAR && isCustomScrollBarActive()) || scrollBarState == FLAG_SHOW_SCROLLBAR_ALWAYS) {
            if (dragging) {
                paint.setColor(thumbColor);
            } else {
                paint.setColor(thumbColor);
            }
            // Left edge is thumbWidth in from the right edge and right edge is thumbInset in, so
            // the drawn thumb is thumbWidth minus thumbInset wide and thumbHeight tall, starting
            // at thumbY.
            rect.set(getWidth() - thumbWidth-scrollOffsetX, thumbY, getWidth()-scrollOffsetX - thumbInset, thumbY + thumbHeight);
            canvas.drawRect(rect, paint);
        } else {
            drawTrack(canvas);
        }
    }
    
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the scrollbar paints on top of the list.
        super.dispatchDraw(canvas);
        drawFastScroll(canvas);
    }
    
    /**
     *  列表条目较少时显示系统滚动条并隐藏自定义滚动条，否则使用自定义滚动条
     */
    public void doFastScrollBarStatus() {
        if (listView == null)
            return;
        // The system scrollbar is used for 1 to 39 rows. An empty list and lists of 40 or more
        // rows turn it off, which makes isCustomScrollBarActive true; for example 25 rows give the
        // system bar and 0 rows give the custom one.
        if (listView.getCount() < 40 && listView.getCount() != 0) {// 条目少于40时显示系统滚动条，其余情况使用自定义滚动条
            listView.setVerticalScrollBarEnabled(true);
        } else {
            listView.setVerticalScrollBarEnabled(false);
        }
    }

    public final void drawTrack(Canvas canvas) {
        paint.setColor(trackColor);
        rect.set(getWidth() - trackWidth-scrollOffsetX, 0, getWidth()-scrollOffsetX, getHeight());
        canvas.drawRect(rect, paint);
    }
    
    public final void hideScrollBar() {
        // A pinned scrollbar is never hidden, and while the user drags the thumb a pending hide is
        // ignored.
        if (scrollBarState == FLAG_SHOW_SCROLLBAR_ALWAYS) {
            return;
        }
        if (!dragging) {
            scrollBarState = FLAG_HIDE_SCROLLBAR;
            invalidate();
        }
    }
    
    public final void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        rect = new RectF();
        if (attrs != null) {
            // Styled values are read by index in the CustomFastScrollView styleable, each falling
            // back to a resource default.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFastScrollView);
            thumbColor = ta.getColor(0,
                    getResources().getColor(R.color.ps_stock_search_header_bg));
            thumbWidth = ta.getDimensionPixelSize(5, getResources()
                    .getDimensionPixelSize(R.dimen.view_ps_self_code_list_scrollbar_thumb_width));
            thumbHeight = ta.getDimensionPixelSize(1, getResources()
                    .getDimensionPixelSize(R.dimen.listview_fastscrollbar_height));
            thumbInset = ta.getDimensionPixelSize(2, getResources()
                    .getDimensionPixelSize(R.dimen.view_ps_self_code_list_scrollbar_padding));
            trackWidth = ta.getDimensionPixelSize(4, getResources()
                    .getDimensionPixelSize(R.dimen.view_ps_self_code_list_scrollbar_track_width));
            // thumbInset is set to half the gap between track and thumb widths, replacing the
            // value read just above; a 12 px track with a 6 px thumb gives 3.
            thumbInset = (trackWidth - thumbWidth) / 2;
            trackColor = ta.getColor(3, getResources().getColor(
                    R.color.ps_self_stock_title_text_color));
            ta.recycle();
        } else {
            thumbColor = getResources().getColor(R.color.ps_stock_search_header_bg);
            thumbWidth = getResources().getDimensionPixelSize(R.dimen.view_ps_self_code_list_scrollbar_thumb_width);
            thumbHeight = getResources().getDimensionPixelSize(R.dimen.listview_fastscrollbar_height);
            thumbInset = getResources().getDimensionPixelSize(R.dimen.view_ps_self_code_list_scrollbar_padding);
            trackWidth = getResources().getDimensionPixelSize(R.dimen.view_ps_self_code_list_scrollbar_track_width);
            thumbInset = (trackWidth - thumbWidth) / 2;
            trackColor = getResources().getColor(R.color.ps_self_stock_title_text_color);
        }
    }

    public int getTouchStatus() {
        return touchStatus;
    }

    public int visibleItemCount = 0;

    /**
     * 
     * @Description:系统滚动条未启用时，使用自定义滚动条
     * @return
     */
    public final boolean isCustomScrollBarActive() {
        // With no list attached the custom bar counts as inactive.
        return listView != null ? !listView.isVerticalScrollBarEnabled() : false;
    }
   
    public final void scrollListTo(float p) {
        if (listView != null) {
            // p runs from 0 to 1 and is scaled to count minus visible plus one, then truncated;
            // with 100 rows, 10 visible and p 0.5 this gives 45.5, so row 45 is selected.
            int position = (int) (p * (listView.getCount() - visibleItemCount + 1));
            // Skipping the same position avoids repeated setSelection calls while the finger moves
            // within one row's span.
            if (lastSelectedPosition != position) {
                lastSelectedPosition = position;
                listView.setSelection(position);
            }
        }
    }

    public boolean isDragging() {
        return dragging;
    }
    
    public final void showThumb() {
        // A pinned scrollbar keeps its state so it is not reduced to the timed show and hide
        // cycle.
        if (scrollBarState == FLAG_SHOW_SCROLLBAR_ALWAYS) {
            return;
        }
        scrollBarState = FLAG_SHOW_SCROLLBAR;
        invalidate();
    }
    public static void hideThumbOnTimeout(PSFastScrollView v){
        v.hideScrollBar();
    }
    public void onBackground() {
        cancelHideTimer();
        // Returning -1 stops onScroll from showing the thumb until the next touch.
        touchStatus = -1;
        if (scrollBarState != FLAG_SHOW_SCROLLBAR_ALWAYS) {
            scrollBarState = -1;
        }
    }

    public void onForeground() {
        doFastScrollBarStatus();
        // Re-evaluating the bar type picks up row count changes made while in the background.
        scrollOffsetX = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        int action = e.getAction();
        // Only down and move events are checked; others pass through to the children.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
        {
            doFastScrollBarStatus();
            // The custom bar is only grabbed when it is active. The hit area is three thumb widths
            // wide at the right edge and extends 10 px above and below the thumb.
            touchStatus = FLAG_TOUCH_SCREEN;
            if (isCustomScrollBarActive()) {
                if (x >= getWidth() - scrollOffsetX-thumbWidth*3 && x <= getWidth()-scrollOffsetX) {
                    if (y >= thumbY - 10 && y <= thumbY + thumbHeight + 10) {
                        dragging = true;
                        invalidate();
                        // Returning true takes the gesture from the list, so the following moves
                        // arrive in onTouchEvent.
                        return true;
                    }
                }
                dragging = false;
            }
        }
        return false;
    }

    public void onRemove() {
        listView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The thumb follows the list only when the custom bar could apply (40 rows or more, or
        // pinned) and the first visible row has changed.
        if (listView != null && (totalItemCount >= 40 || scrollBarState == FLAG_SHOW_SCROLLBAR_ALWAYS)
                && firstVisibleItem != this.firstVisibleItem) {
            this.firstVisibleItem = firstVisibleItem;
            int kListViewHeight = totalItemCount - visibleItemCount;
            if (kListViewHeight > 0 && !dragging) {
                // Integer arithmetic maps the first visible row onto the free track height; height
                // 500, thumb 50, first row 30, 100 rows with 10 visible give 450 * 30 / 90 = 150.
                // The position is left alone while dragging so the finger keeps control.
                thumbY = (getHeight() - thumbHeight) * firstVisibleItem / kListViewHeight;
            }
            if (touchStatus != -1) {
                showThumb();
            }
        }
        // visibleItemCount is stored on every call because scrollListTo uses it to size its range.
        this.visibleItemCount = visibleItemCount;
        invalidate();
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean customScrollBar = isCustomScrollBarActive();
        if (customScrollBar) {
            cancelHideTimer();
            // State 0 is AbsListView's idle state. isCustomScrollBarActive being true guarantees
            // listView is non-null here.
            if (scrollState == 0) {
                if (listView.getFirstVisiblePosition() == 0) {
                    // Integer division in onScroll can leave the thumb slightly off the top, so it
                    // is pinned to 0 when the first row shows.
                    thumbY = 0;
                    invalidate();
                }
                if (!dragging) {
                    touchStatus = -1;
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    // The hide is scheduled only when not dragging; a drag schedules its own hide
                    // on release.
                    handler.sendMessageDelayed(msg, 3000);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        int action = e.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            // 1 and 2 match FLAG_TOUCH_SCREEN and FLAG_TOUCH_UP.
            touchStatus = 1;
            if (x >= getWidth() - scrollOffsetX-thumbWidth*3 && x <= getWidth()-scrollOffsetX) 
            {
                if (y >= thumbY - 10 && y <= thumbY + thumbHeight + 10) 
                {
                    dragging = true;
                }
            }
        }
        break;

        case MotionEvent.ACTION_MOVE: {
            touchStatus = 1; // 移动            
            if (dragging) 
            {   
                int h = getHeight();
                // The thumb is centred on the finger and clamped to the view, so scrollPos always
                // lies between 0 and 1; with height 500, thumb 50 and y 250, thumbY is 225 and
                // scrollPos 0.5.
                thumbY = e.getY() - thumbHeight / 2.0f;
                if(thumbY < 0)
                {   
                    thumbY = 0;
                } 
                else if(thumbY + thumbHeight > h)
                {   
                    thumbY = h - thumbHeight;
                }
                float scrollPos = (thumbY / (h - thumbHeight));
                scrollListTo(scrollPos);
            }
        }
        break;
        
        case MotionEvent.ACTION_UP: {
            if (dragging) {

                dragging = false;
                touchStatus = 2; // up事件
                if (listView != null) {
                    // A drag that never moved leaves lastSelectedPosition at -1, so it becomes 0
                    // and the list goes to the top.
                    lastSelectedPosition = lastSelectedPosition > 0 ? lastSelectedPosition : 0;
                    listView.setSelection(lastSelectedPosition);
                }
                invalidate();
                // The parent must be a PSSelfStocksView; its table rows are refreshed after the
                // jump.
                PSSelfStocksView view = ((PSSelfStocksView) getParent());
                view.refreshTableItems();
                cancelHideTimer();
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessageDelayed(msg, 3000);
            }
        }

        default:
            break;
        }
        // Every event reaching this view is consumed, whether or not it hit the thumb.
        return true;
    }
    
    public void resetThumbY() {
        this.thumbY = 0;
    }

    public void setFastScrollBarShowAlways() {
        this.scrollBarState = FLAG_SHOW_SCROLLBAR_ALWAYS;
    }

    public void setListViewContentHeight(int h) {
        this.listViewContentHeight = h;
    }

    public void setListViewListener(ListView listView) {
        this.listView = listView;
    }

    public void setScrollBarState(int scrollBarState) {
        this.scrollBarState = scrollBarState;
    }

    public void setThumbH(int thumbH) {
        this.thumbHeight = thumbH;
    }
}
