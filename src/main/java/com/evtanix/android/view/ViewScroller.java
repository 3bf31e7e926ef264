/*
 * Hosts a row of full-width ViewGroup pages and moves between them horizontally, either by
 * following a drag and snapping on release or by animated and instant jumps requested through the
 * PageScroller methods. Touch input first passes through onInterceptTouchEvent, which decides when
 * a drag takes over from the children, then onTouchEvent, which pans the content and picks a
 * target page from fling velocity or scroll position. snapToScreenAnimate starts a Scroller
 * animation and records pendingScreen, and computeScroll advances it on each draw and commits
 * currentScreen when it ends. With elasticOverscroll, pages are moved from one end of the child
 * list to the other so a drag past either end wraps around, and childIndexMap translates between
 * current positions and the positions recorded by initViewIndexMap for listeners and the page
 * indicator. initWorkspace must run before touch handling or drawing, since it creates the
 * Scroller those paths use.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PageScroller;
import unnamed.UiManager;
import unnamed.TabletUiManager;
import unnamed.BarChangeVisibleListener;
import unnamed.PageChangeByScrollListener;
import unnamed.ViewChangeListener;
import unnamed.ResourceIds;
import unnamed.Logger2;

public class ViewScroller extends ViewGroup implements PageScroller 
{
    /**
     * Cleared after the first onLayout, which is the only layout pass that scrolls to
     * currentScreen on its own.
     */
    private boolean firstLayout = true;

    private static final int INVALID_SCREEN = -1;
    
    private static final int MSG_PAGE_CHANGED = 1;
    
    /**
     * Posted 200 ms after a down event; once handled it sets longPressPending, after which moves
     * are left to the children.
     */
    private static final int MSG_LONG_PRESS = 2;
    
    /**
     * Minimum finger travel in pixels before a move counts as a drag; read from ViewConfiguration
     * in initWorkspace, so it is 0 until then.
     */
    protected int touchSlop;
    /**
     * Target page of a snap in progress; INVALID_SCREEN (-1) means none, and dispatchDraw,
     * computeScroll and onRequestFocusInDescendants all branch on that value.
     */
    protected int pendingScreen = -1;

    /**
     * Used both as the unit for computeCurrentVelocity, giving pixels per second, and as the fling
     * threshold on release.
     */
    private static final int MIDRANGE_MAX_VELOCITY = 1000;

    protected static final int TOUCH_STATE_REST = 0;
    
    protected static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * REST while idle or tapping; SCROLLING once a horizontal drag starts or a down lands during a
     * running animation.
     */
    protected int touchState = TOUCH_STATE_REST;

    /**
     * When set, both touch handlers return true, so every touch is consumed here and never reaches
     * the children.
     */
    protected boolean locked ;
    /**
     * Blocks a new horizontal drag from starting in onInterceptTouchEvent; a drag already in
     * progress is not stopped.
     */
    protected boolean scrollLocked=false;
    /**
     * Set on each down and cleared once the finger passes the touch slop, at which point the
     * current page's long press is cancelled.
     */
    private boolean allowLongPress;
    /**
     * Set by the delayed MSG_LONG_PRESS message and cleared on the next down; while set, moves are
     * not intercepted.
     */
    private boolean longPressPending;
    /**
     * True between a secondary pointer down and pointer up; moves are then left to the children.
     */
    private boolean multiTouch;
    /**
     * When false, both touch handlers return false and no drag can happen.
     */
    protected boolean scrollable=true;
    
    /**
     * Together with ableMoveToRight, gates panning and flinging in onTouchEvent; when a fling is
     * refused the view snaps to the nearest page instead.
     */
    private boolean ableMoveToLeft=true;
    
	private boolean ableMoveToRight=true;
	
    protected boolean autoSnapEnabled = false;
    /**
     * 翻屏动画效果播放完毕标志符
     */
    protected boolean settled = true;

    //Rect临时接收区
    final Rect mTmpRect1 = new Rect();

    final Rect mTmpRect2 = new Rect();

    /**
     * Created lazily on the first indicator draw that has more than one page.
     */
    protected PageIndex pageIndicator = null;

    /**
     * Created by initWorkspace, not by the constructors; computeScroll and the touch handlers
     * dereference it.
     */
    protected Scroller scroller;

    private int initialScreen;

    /**
     * Obtained lazily by either touch handler and recycled on up or cancel.
     */
    protected VelocityTracker velocityTracker;

    /**
     * Index into the current child order, which differs from the original order once pages have
     * been wrapped.
     */
    protected int currentScreen;

    /**
     * Updated on each scrolling move in onTouchEvent, so deltaX is measured from the previous
     * event rather than from the down point.
     */
    protected float lastMotionX;

    protected float lastMotionY;

    /**
     * 为true时在首页或末页继续滑动会把首尾页面循环移动
     */
    protected boolean elasticOverscroll;

    /**
     * Set once any wrap happens; until then mapScreenIndex and getScreenByIndex return their input
     * unchanged.
     */
    protected boolean childrenReordered = false;

    /**
     * Maps each page view to the position it had when initViewIndexMap last ran.
     */
    private HashMap<View, Integer> childIndexMap = new HashMap<View, Integer>();

    /*
     * 是否需要绘制页面指示器
     */
    protected boolean drawPageIndex=true;
    
    /**
     * Called from computeScroll when a snap ends and its final position checks out.
     */
    private OnScrollFinishedListener scrollFinishedListener;
	  /**
	  * 滚屏事件接口,如果某个不能左右滚屏的view实现此接口,
	  * 则需要在interceptTouchListeners容器中注册监听器,以便在某个不能左右滚屏时
	  * viewscroller捕捉此状态, 并将事件派发给它
	  */
	/**
	* interceptTouchListeners容器中的监听器可以有多个,如果希望有些touchevent事件一路采集不
	* 被拦截,则可加入到 notifyTouchListeners容器中
	* */
	private List<PageScroller.InterceptTouchListener> interceptTouchListeners;
	
	/**
	 * Receives down, up and cancel events from onInterceptTouchEvent; their return values are
	 * ignored, so these listeners never stop interception.
	 */
	private List<PageScroller.InterceptTouchListener> notifyTouchListeners;
	
	/**
	 * Told when a move first qualifies as a horizontal drag.
	 */
	private OnLeftSlipEventListener leftSlipListener=null;
    
    private ViewChangeListener viewChangeListener;
    private BarChangeVisibleListener barChangeVisibleListener;
    private PageChangeByScrollListener pageChangeByScrollListener;

    /**
     * Carries currentScreen across a save and restore; -1 means no screen was saved.
     */
    public static class SavedState extends BaseSavedState {
        int savedScreen = -1;

        SavedState(Parcelable superState) {
			super(superState);
		}

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the superclass data, so a reader must take the values back in the same
            // order.
            out.writeInt(savedScreen);
        }
    }

    public ViewScroller(Context context) {
        this(context, null);
    }

    /**
     * Used to inflate the Workspace from XML.
     * 
     * @param context
     *                The application's context.
     * @param attrs
     *                The attributes set containing the Workspace's customization
     *                values.
     */
    public ViewScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Used to inflate the Workspace from XML.
     * 
     * @param context
     *                The application's context.
     * @param attrs
     *                The attribute set containing the Workspace's customization
     *                values.
     * @param defStyle
     *                The default style.
     */
    public ViewScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Reads four attributes by position in the styleable array, with the defaults shown used
        // when an attribute is absent.
        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.ViewScroller,defStyle, 0);

        initialScreen = a.getInt(2, 0);
        drawPageIndex = a.getBoolean(3, true);
        elasticOverscroll = a.getBoolean(1, false);
        autoSnapEnabled = a.getBoolean(4, false);
        a.recycle();
        // The handler binds to the Looper of the thread running the constructor, so delayed
        // messages are handled on that thread.
        messageHandler = new ScrollHandler();
        interceptTouchListeners=new ArrayList<PageScroller.InterceptTouchListener>();
        notifyTouchListeners=new ArrayList<PageScroller.InterceptTouchListener>();
    }

    /**
     * Initializes the Workspace.
     * 
     * @param homeScreen
     *                The index of the screen to go to by default.
     */
    @Override
    public void initWorkspace(int homeScreen) {
        scroller = new Scroller(getContext());
        // Clamped into the child range, so pages must be added first; e.g. homeScreen 5 with 3
        // children gives 2, and with no children min gives -1 which max raises to 0.
        currentScreen = initialScreen = Math.max(0, Math.min(homeScreen, getChildCount() - 1));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * ViewScroller can only have ViewGroup children.
     * 
     * @param child
     *                The view to add.
     * @param index
     *                The index position at which to add the view.
     * @param params
     *                The layout parameters associated with the child if any.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each addView overload rejects non-ViewGroup children; enableDrawingCache and
        // disableDrawingCache cast every child to ViewGroup and depend on this.
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, index, params);
    }

    /**
     * ViewScroller can only have ViewGroup children.
     * 
     * @param child
     *                The view to add.
     */
    @Override
    public void addView(View child) {
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child);
    }

    /**
     * ViewScroller can only have ViewGroup children.
     * 
     * @param child
     *                The view to add.
     * @param index
     *                The index position at which to add the view.
     */
    @Override
    public void addView(View child, int index) {
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, index);
    }

    /**
     * ViewScroller can only have ViewGroup children.
     * 
     * @param child
     *                The view to add.
     * @param width
     *                The width of the child to add.
     * @param height
     *                The height of the child to add.
     */
    @Override
    public void addView(View child, int width, int height) {
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, width, height);
    }

    /**
     * ViewScroller can only have ViewGroup children.
     * 
     * @param child
     *                The view to add.
     * @param params
     *                The layout parameters associated with the child.
     */
    @Override
    public void addView(View child, LayoutParams params) {
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, params);
    }

	public boolean isAbleMoveToLeft() {
		return ableMoveToLeft;
	}

	public void setAbleMoveToLeft(boolean ableMoveToLeft) {
		this.ableMoveToLeft = ableMoveToLeft;
	}

	public boolean isAbleMoveToRight() {
		return ableMoveToRight;
	}

	public void setAbleMoveToRight(boolean ableMoveToRight) {
		this.ableMoveToRight = ableMoveToRight;
	}

	public void setDrawPageIndex(boolean drawPageIndex) {
		this.drawPageIndex = drawPageIndex;
	}
	
    private int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Sets the current screen.
     * 
     * @param currentScreen
     */
    private void setCurrentScreen(int currentScreen) {
        // Clamps the index, moves instantly without animation, then notifies listeners through
        // onCurrentScreenChanged; pendingScreen is left untouched, so setCurrentView clears it
        // before calling.
        currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        final View currentChild = getFocusedChild();
        final boolean currentScreenChanged = (currentScreen != this.currentScreen);
        // Only focus held by the page being left is cleared, so focus elsewhere is kept.
        if (currentChild != null && currentScreenChanged && currentChild == getChildAt(this.currentScreen)) {
            // Clear the focus so the next visible (newly visible due to scrolling) view can take it.
            currentChild.clearFocus();
        }

        this.currentScreen = currentScreen;
        // Page offsets are multiples of getWindowWidth, matching onLayout; e.g. screen 2 at width
        // 1080 scrolls to 2160.
        scrollTo(this.currentScreen * getWindowWidth(), 0);
        invalidate();
        onCurrentScreenChanged(this.currentScreen);
    }

    @Override
    public void onScreenChange(int newScreenIndex) {
        // Re-applies currentScreen on a later pass of the message loop, which re-scrolls to its
        // offset and notifies listeners again; nothing is posted when the current screen is the
        // last one.
        if (currentScreen < this.getChildCount() - 1) {
            this.post(new Runnable() {
                @Override
                public void run() {
                	// Move to the current screen
                    setCurrentScreen(currentScreen);
                }
            });
        }
    }

    @Override
    public void computeScroll() {
        /* scroller:Scroller,当computeScrollOffset()返回true的时候说明
         * 动画未结束,此时使用getCurrX和getCurrY得到当前的坐标
         * curX,curY, 使用scrollTo(curX, curY)移动到该位置,
         * 再调用postInvalidate()刷新界面继续移动，一直到computeScrollOffset()
         * 返回false说明动画结束.
         */
        if (scroller.computeScrollOffset()) {
        	// settled stays false for the whole animation, which makes setCurrentView ignore
        	// requests until it ends.
        	settled = false;
        	// Listeners are told the view is locked on every animation frame.
        	notifyViewLocked(true);
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requests another draw, which calls computeScroll again, until the Scroller reports
            // it is finished.
            postInvalidate();
        } else if (pendingScreen != INVALID_SCREEN) {
        	settled = true;
            // Scroll to the finish screen
            final int finishScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
            boolean isSnappingScreenChanged  = currentScreen != finishScreen;
            // Cleared before any callback so a snapToScreenAnimate started below can set it again.
            pendingScreen = INVALID_SCREEN;
            if (isSnappingScreenChanged) {
            	currentScreen = finishScreen;
            	// If the scroll did not land exactly on the page offset, a new snap starts and the
            	// finish callback is skipped; it fires when that snap ends.
            	if (!checkScreenPosition(currentScreen)) {
            		// 位置不正确时重新滚动到目标页
            		snapToScreenAnimate(currentScreen);
            		return;
            	}
                disableDrawingCache();
            }
            // Unlocks listeners unless a drag is in progress.
            notifyViewLocked(touchState != TOUCH_STATE_REST);
            if (scrollFinishedListener != null) {
            	scrollFinishedListener.onScrollFinished(isSnappingScreenChanged);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // At rest only the current page is drawn, since the others lie outside the visible area.
        if ((touchState != TOUCH_STATE_SCROLLING && pendingScreen == INVALID_SCREEN)) {
            // 静止时只绘制当前页
            if (currentScreen < getChildCount()) {
                drawChild(canvas, getChildAt(currentScreen), getDrawingTime());
            }
        } else {
            final long drawingTime = getDrawingTime();
            // During a snap between neighbours only the two pages involved are drawn, e.g.
            // snapping from 1 to 2 draws pages 1 and 2, while a snap from 0 to 3 or a drag draws
            // every page.
            if (pendingScreen >= 0 && pendingScreen < getChildCount() 
            		&& Math.abs(currentScreen - pendingScreen) == 1) {
                drawChild(canvas, getChildAt(currentScreen), drawingTime);
                drawChild(canvas, getChildAt(pendingScreen), drawingTime);
            } else {
                final int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    drawChild(canvas, getChildAt(i), drawingTime);
                }
            }
        }
        // Drawn after the pages so it sits on top of them.
        drawPageIndicator(canvas);
    }

    protected void drawPageIndicator(Canvas canvas) {
        if (drawPageIndex) {
            int count = getChildCount();
            if (count > 1) {
                if (pageIndicator == null) {
                	// Built once with fixed settings; only the count and index are refreshed on
                	// each draw.
                	pageIndicator = new PageIndex(getContext());
                    pageIndicator.setPosition(1);
                    pageIndicator.setType(1);
                    pageIndicator.setCurrentColor(Color.WHITE);
                }
                pageIndicator.setCount(count);
                // The indicator shows the page's original position, so wrapping pages does not
                // change the index it displays.
                pageIndicator.setCurrentIndex(mapScreenIndex(currentScreen));
                // Translating by scrollX keeps the indicator in the visible area while content
                // scrolls; y is 99.5 percent of the height, e.g. 796 for a height of 800 after int
                // truncation.
                int canvasX = getScrollX();
                int canvasY = (int) (getHeight() * 0.995);
                canvas.translate(canvasX, canvasY);
                pageIndicator.draw(canvas);
                // Undoes the translation so later drawing uses the original origin.
                canvas.translate(-canvasX, -canvasY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The children are given the same width and height as the workspace
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // AT_MOST or UNSPECIFIED specs, as from a wrap_content parent, raise an exception
            // here.
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        // Each page gets the parent's exact specs, so every page measures to the same size as the
        // container.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are laid side by side, each getWindowWidth wide; GONE pages take no slot, so later
        // pages shift left. E.g. width 1080 and three visible pages give lefts 0, 1080 and 2160.
        int childLeft = 0;
        final int count = getChildCount();
        final int windowWidth = getWindowWidth();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = windowWidth;
                try {
                    // A NullPointerException from a child's layout is logged and the next page is
                    // still placed.
                    child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                } catch (NullPointerException e) {
                    Logger2.logError(e);
                }
                childLeft += childWidth;
            }
        }

        // Only the first layout scrolls to currentScreen; later layouts keep the current scroll
        // position.
        if (firstLayout) {
            scrollTo(currentScreen * windowWidth, 0);
            firstLayout = false;
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        int screen = indexOfChild(child);
        // Never scrolls itself; reports true when the child is not the current page or an
        // animation is running, and false otherwise.
        if (screen != currentScreen || !scroller.isFinished()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        int focusableScreen;
        // When a snap is in progress focus goes to the destination page rather than the one being
        // left.
        if (pendingScreen != INVALID_SCREEN) {
            focusableScreen = pendingScreen;
        } else {
            focusableScreen = currentScreen;
        }
        View v = getChildAt(focusableScreen);
        if (v != null) {
            try {
                v.requestFocus(direction, previouslyFocusedRect);
            } catch (Exception e) {
                Logger2.logError("ViewGroup", "onRequestFocusInDescendants", e);
            }
        }
        // Returns false even when a page took focus.
        return false;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // D-pad left and right step one page with animation; at the first or last page the move
        // goes to the superclass.
        if (direction == View.FOCUS_LEFT) {
            if (getCurrentScreen() > 0) {
                snapToScreenAnimate(getCurrentScreen() - 1);
                return true;
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (getCurrentScreen() < getChildCount() - 1) {
                snapToScreenAnimate(getCurrentScreen() + 1);
                return true;
            }
        }
        return super.dispatchUnhandledMove(focused, direction);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 宽度变化时校正滚动位置
        if (w != oldw) {
            Logger2.logInfo("ViewGroup", "ViewGroup_onSizeChanged(): oldw = " + oldw + ", neww = " + w);
            correctScrollPosition();
        }
    }
    
    @Override
    public void addInterceptTouchListener(PageScroller.InterceptTouchListener listener){
    	 // Duplicates are detected with equals, so adding the same listener twice keeps one entry.
    	 if(interceptTouchListeners!=null)
    		 if(!interceptTouchListeners.contains(listener)){
            	  interceptTouchListeners.add(listener);  
    		 }
    		 
    }
    
    /**
     * 添加接收，不拦截touchevent的监听器
     * @param listener
     */
    public void addNotifyTouchListener(PageScroller.InterceptTouchListener listener){
    	 if(notifyTouchListeners!=null)
    		 if(!notifyTouchListeners.contains(listener)){   
    			 notifyTouchListeners.add(listener);   
    		 }
    }
    public void setOnLeftSlipEventListener(OnLeftSlipEventListener listener){
    	this.leftSlipListener=listener;
    }
    
    public void removeInterceptTouchListener() {
		interceptTouchListeners.clear();
	}
    @Override
    public void removeInterceptTouchListener(PageScroller.InterceptTouchListener listener) {
    	 if(interceptTouchListeners!=null)
          	  interceptTouchListeners.remove(listener);
	}
    
    public boolean hasOnIntercepTouchListener(){
    	return interceptTouchListeners.size()!=0;
    }
    
    /**
     * 判断touchEvent数据是否需要拦截
     * @param event
     * @return 返回true表示拦截,返回false表示不拦截
     */
    private boolean isChildInterceptTouchEvent(MotionEvent event){
    	// The first listener that asks for the event ends the loop and blocks interception; later
    	// listeners are not consulted.
    	if(interceptTouchListeners.size()>0){
    		for (PageScroller.InterceptTouchListener listener : interceptTouchListeners) {
    			if (listener.isNeedInterceptTouchEvent(event)) {
    				boolean info = listener.isNeedInterceptTouchEvent(event);
    				Logger2.logDebug("ViewGroup", "ViewScroller_isChildInterceptTouchEvent:" +
    						"info=" + info);
    				return true;
    			} 
    		}
    		return false;
    	}
    	return false;
    }
    
    private void dispatchNotifyTouchEvent(MotionEvent event)
    {
    	// Each notify listener sees the event and its answer is discarded.
    	if(notifyTouchListeners.size()>0){
    		for (PageScroller.InterceptTouchListener  listener: notifyTouchListeners) {
    			listener.isNeedInterceptTouchEvent(event);
    		}
    	}
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        /*
         * 是否分发事件
         * TRUE不分发事件，自己处理onTouchEvent，FALSE分发事件
         * touchState不为TOUCH_STATE_REST时，事件交给ViewScroller自身处理
         * onTouchEvent后viewChangeListener.onViewLocked回调处理页面状态
         */
        if (locked) {
            // Locked: claim the whole gesture so children get no events.
            return true;
        }
        if (!scrollable){
        	// Not scrollable: never intercept, so children receive everything.
        	return false;
        }

        final int action = event.getAction();

        // Once a drag has started, later moves are claimed at once without further checks.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        // The tracker is shared with onTouchEvent and collects events from both handlers within
        // one gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Add a tracking motion event to a velocity tracker
        velocityTracker.addMovement(event);

        final float x = event.getX();
        final float y = event.getY();
        
        // Masking the action lets a secondary finger's pointer down and up be told apart from the
        // primary actions.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastMotionY = y;
                multiTouch = false;
                allowLongPress = true;
                MotionEvent mEvent = MotionEvent.obtain(event);
                longPressPending = false;
                // Any long-press message left from the previous gesture is dropped before a new
                // one is scheduled.
                messageHandler.removeMessages(MSG_LONG_PRESS);
                Message msg = new Message();
                msg.what = MSG_LONG_PRESS;
                Bundle data = new Bundle();
                data.putFloat("RAWX", event.getRawX());
                data.putFloat("RAWY", event.getRawY());
                msg.setData(data);
                // Scheduled against the event's down time on the uptime clock, so it fires 200 ms
                // after the finger touched, even if this call runs late.
                messageHandler.sendMessageAtTime(msg, mEvent.getDownTime() + 200L);
                // A down during a running snap starts in SCROLLING, so the finger can catch the
                // moving pages.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                dispatchNotifyTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
            	// Long press reached, multi-touch, or a listener asking for the event: leave this
            	// move to the children and do not intercept.
            	if( longPressPending || multiTouch || isChildInterceptTouchEvent(event)){
            		return false;
            	}
            	
            	final int xDiff = (int) Math.abs(x - lastMotionX);
                final int yDiff = (int) Math.abs(y - lastMotionY);

                // Either axis past the slop ends the long-press window, but only a mostly
                // horizontal move starts a drag.
                boolean xMoved = xDiff > touchSlop;
                boolean yMoved = yDiff > touchSlop;
                if (xMoved || yMoved) {
                	// With scrollLocked the move is not examined further and the result depends
                	// only on the current touchState.
                	if(scrollLocked){
                		break;
                	}
                    // Scroll if the user moved far enough, mostly along the X axis
                    if (xMoved && xDiff > yDiff * 2) {
                		// Horizontal means xDiff more than twice yDiff, e.g. 40 by 15 starts a
                		// drag but 40 by 25 does not; the left-slip listener is told first.
                		if (leftSlipListener!=null){
                			leftSlipListener.onLeftSlipEvent(event);
                		}
                    	touchState = TOUCH_STATE_SCROLLING;
                    	notifyViewLocked(true);
                    	// Pages draw from cache during the drag; disableDrawingCache undoes this
                    	// on up or cancel, and computeScroll does so when a snap changes the page.
                    	enableDrawingCache();
                    }
                    	
                    if (allowLongPress) {
                        allowLongPress = false;
                        // Try canceling the long press. It could also have been scheduled
                        // by a distant descendant, so use the allowLongPress flag to block
                        // everything
                        final View currentScreen = getChildAt(this.currentScreen);
                        currentScreen.cancelLongPress();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag
                if (velocityTracker != null) {
                    // Return a VelocityTracker object back to be re-used by others.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                disableDrawingCache();
            	// Resets the gesture state here even if onTouchEvent never saw the gesture.
            	touchState = TOUCH_STATE_REST;
            	allowLongPress = false;
            	notifyViewLocked(false);
                dispatchNotifyTouchEvent(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns off interception until it lifts.
                multiTouch = true;
                return false;

            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = false;
                return false;
        }

        // Claims the gesture once dragging, which sends a cancel to the children and routes later
        // events to onTouchEvent.
        return (touchState != TOUCH_STATE_REST);
    }

    protected void enableDrawingCache() {
        int childNum = this.getChildCount();
        for (int i=0; i<childNum; i++) {
            // The casts rely on addView accepting only ViewGroup children.
            ViewGroup child = (ViewGroup) this.getChildAt(i);
            child.setAlwaysDrawnWithCacheEnabled(true);
            child.setDrawingCacheEnabled(true);
        }
    }

    void disableDrawingCache() {
        int childNum = this.getChildCount();
        for (int i=0; i<childNum; i++) {
            ViewGroup child = (ViewGroup) this.getChildAt(i);
            child.setAlwaysDrawnWithCacheEnabled(false);
            child.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same locked and scrollable gates as onInterceptTouchEvent, so events arriving here
        // directly are treated the same way.
        if (locked) {
            return true;
        }

        // Only scrollable content can response to touch event.
        if (!scrollable) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        // 正在滚动到另一页时直接消费事件
        if (scroller!=null && scroller.computeScrollOffset()){
        	// Events are swallowed only while an animation heads to a different page; a snap back
        	// to currentScreen lets the event through. computeScrollOffset also advances the
        	// animation position here.
        	int desScreen=Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
        	if(currentScreen != desScreen){
        		return true;
        	}
        }
        final int action = event.getAction();
        final float x = event.getX();

        // Switches on the unmasked action, so secondary pointer events match no case and are
        // simply consumed.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down stops any running snap, leaving the pages where they are so the finger
                // can drag them from there.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Scroll to follow the motion event
                    int deltaX = (int) (lastMotionX - x);
                    lastMotionX = x;

                    // Ask the ancestors not to intercept the following touch events.
                    ViewParent parent = getParent();
                    if (parent != null) {
                    	parent.requestDisallowInterceptTouchEvent(true);
                    }

                    // Avoid cross the left or right boundary
                    if (!elasticOverscroll && ((deltaX < 0 && isAtEdge(true)) || (deltaX > 0 && isAtEdge(false)))) {
                        // Without elasticOverscroll the move is dropped at either end, which also
                        // means wrapEdgeChild below only reorders pages when elasticOverscroll is
                        // on.
                        break;
                    }

                    if (deltaX < 0) {
                    	if(isAbleMoveToRight()){
                    		// At the left edge the first page is moved to the end, so the drag
                    		// continues into what was the last page.
                    		wrapEdgeChild(true);
                    		if (getScrollX() > 0) {
                    			// Clamped so scrollX does not go below 0, e.g. scrollX 30 with
                    			// deltaX -50 scrolls by -30.
                    			scrollBy(Math.max(-getScrollX(), deltaX), 0);
                    			notifyViewLocked(true);
                    		}
                    	}
                    } else if (deltaX > 0) {
                    	if(isAbleMoveToLeft()){

                    		wrapEdgeChild(false);
                    		// Room left before the last page's right edge reaches the view's right
                    		// edge; e.g. last right 3240, scrollX 2100 and width 1080 give 60, so
                    		// a deltaX of 100 scrolls by 60.
                    		int tempX = getChildAt(getChildCount() - 1).getRight() - getScrollX() - getWidth();
                    		if (tempX > 0) {
                    			scrollBy(Math.min(tempX, deltaX), 0);
                    			notifyViewLocked(true);
                    		}
                    	}
                    }
                } else {
                    // A move with no drag in progress unlocks listeners.
                    notifyViewLocked(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second; the same 1000 also serves as the fling
                    // threshold below.
                    velocityTracker.computeCurrentVelocity(MIDRANGE_MAX_VELOCITY);//速度计算
                    int velocityX = (int) velocityTracker.getXVelocity();//速度获取

                    // A fling beyond 1000 px/s moves one page at most, and only if a page exists
                    // that way; e.g. -1500 on page 1 of 3 goes to page 2. Slower releases snap to
                    // the page covering the view's midpoint.
                    if (velocityX < -MIDRANGE_MAX_VELOCITY && currentScreen < getChildCount() - 1) {
                        // Fling hard enough to move right
                    	if(!isAbleMoveToRight()){
                    		// A refused fling snaps to the nearest page instead of moving on.
                    		snapToNearestScreen();
                    	} else {
                    		snapToScreenAnimate(currentScreen + 1);
                    	}
                    } else if (velocityX > MIDRANGE_MAX_VELOCITY && currentScreen > 0) {
                        // Fling hard enough to move left
                    	if(!isAbleMoveToLeft()){
                    		snapToNearestScreen();
                    	} else {
                    		snapToScreenAnimate(currentScreen - 1);
                    	}
                    } else {
                        snapToNearestScreen();
                    }
                    if (this.velocityTracker != null) {
                        // Return a VelocityTracker object back to be re-used by others.
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                } else {
                    // Do nothing (may be click?)
                	notifyViewLocked(false);
                }

                touchState = TOUCH_STATE_REST;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still ends on a whole page.
                snapToNearestScreen();
            	notifyViewLocked(false);
                touchState = TOUCH_STATE_REST;
                break;
        }
        return true;
    }

    private boolean isAtEdge(boolean left) {
        if (left) {
            // Left edge means the first page with nothing scrolled to the left of it.
            return currentScreen == 0 && getScrollX() <= 0;
        } else {
            // Right edge means the last page scrolled at least to its own offset.
            return currentScreen == getChildCount() - 1 && getScrollX() >= getWidth() * currentScreen;
        }
    }

    private void wrapEdgeChild(boolean right) {
        // Rotates the first page to the end and makes the last index current, which shows the same
        // page; e.g. A,B,C showing A becomes B,C,A at index 2, so the page before it is C.
        if (right && isAtEdge(true)) {
            childrenReordered = true;
            View view = getChildAt(0);
            removeView(view);
            addView(view);
            currentScreen = getChildCount() - 1;
            scrollTo(currentScreen * getWindowWidth(), 0);
            // requestLayout places the pages at offsets matching their new order.
            requestLayout();
        } else if (!right && isAtEdge(false)) {
            childrenReordered = true;
            View view = getChildAt(getChildCount() - 1);
            removeView(view);
            addView(view, 0);
            currentScreen = 0;
            scrollTo(currentScreen * getWindowWidth(), 0);
            requestLayout();
        }
    }

    /*
     * 记录每个子视图的原始位置
     */
    @Override
    public void initViewIndexMap() {
        // Records current positions as the original ones; call it once pages are added and before
        // any wrap, since a later call records the reordered positions.
        childIndexMap.clear();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            childIndexMap.put(getChildAt(i), i);
        }
    }

    protected int mapScreenIndex(int index) {
        // Translates a current position to the recorded one; e.g. A,B,C recorded as 0,1,2 and
        // wrapped to B,C,A map position 2 to 0. Unrecorded pages and an empty map keep the input.
        if (childrenReordered && childIndexMap.size() > 0) {
            Integer newIndex = childIndexMap.get(getChildAt(index));
            if (newIndex != null) {
                index = newIndex.intValue();
            }
        }
        return index;
    }

    public int getScreenByIndex(int index) {
        // Inverse of mapScreenIndex: finds the current position of the page recorded at index, so
        // in the same example 0 gives 2. When no page matches, the input is returned.
        if (childrenReordered && childIndexMap.size() > 0) {
            Integer i;
            for (int j = getChildCount() - 1; j >= 0; j--) {
                i = childIndexMap.get(getChildAt(j));
                if ((i != null) && (index == i.intValue())) {
                    index = j;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Snap to the closest screen.
     */
    protected void snapToNearestScreen() {
        // Rounds to the page covering the middle of the view, e.g. width 1080 and scrollX 1700
        // give (1700+540)/1080 = 2, while scrollX 1500 gives 1.
        final int windowWidth = getWidth();
        final int whichScreen = (getScrollX() + (windowWidth / 2)) / windowWidth;
        snapToScreenAnimate(whichScreen);

    }

    @Override
    public void setCurrentView(int view) {
    	// Requests made while a snap animation runs are ignored, not queued.
    	if(settled){
    		// view is an original index; it is clamped, translated to the current position, and
    		// then jumped to without animation.
    		view = getScreenByIndex(Math.max(0, Math.min(view, getChildCount() - 1)));
    		pendingScreen = INVALID_SCREEN;
    		setCurrentScreen(view);
    	}
    }
    
    /**
     * 屏幕翻动结束后检查屏幕位置是否正确
     * @return 位置是否正确, 当前位置 == 目标位置
     */
    public boolean checkScreenPosition(int whichScreen) {
        // True only for an exact match with the page offset; any leftover pixel counts as
        // misplaced.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        final int donePos = whichScreen * getWindowWidth();
        int scrollX = getScrollX();
        int deltaX = donePos - scrollX;
        
        if (deltaX == 0) {
        	return true;
        }
        else
        {   
        	return false;
        }
    }

    public void snapToScreenAnimate(int whichScreen) 
    {    
        // The bar listener is told visible at the start of every snap.
        visibleChanged(true);
        enableDrawingCache();
                
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        boolean isSnappingScreenChanged  = (whichScreen != currentScreen);		
        // Set before the animation starts so computeScroll and dispatchDraw know the target.
        pendingScreen = whichScreen;

        View focusedChild = getFocusedChild();
        if (focusedChild != null && isSnappingScreenChanged 
        		&& focusedChild == getChildAt(currentScreen)) {
            focusedChild.clearFocus();
        }
        
        // MSG_PAGE_CHANGED is always posted and fires 300 ms later, calling onCurrentScreenChanged
        // with the target while the 500 ms scroll may still be running.
        Message msg = messageHandler.obtainMessage();
        msg.what = MSG_PAGE_CHANGED;//页面开始切换
        msg.arg1 = whichScreen;
        messageHandler.sendMessageDelayed(msg,300);

        if (isSnappingScreenChanged ) {
            // The page-change listener gets the original index, and only when the target differs
            // from the current page.
            notifyPageChangeByScroll(mapScreenIndex(whichScreen));
        }
        
        final int newX = whichScreen * this.getWindowWidth();
        final int delta = newX - this.getScrollX();
        // With no distance to cover no animation starts, and pendingScreen is cleared by
        // computeScroll on a later draw.
        if (delta != 0) {
           scroller.startScroll(getScrollX(), 0, delta, 0, 500);
            invalidate();
        }
    }

    /**
     * When the screen scroll to the current finish position immediate.
     */
    private void correctScrollPosition() {
        if (touchState == TOUCH_STATE_SCROLLING) { // 滑屏过程中不进行自动校正
            return;
        }
        if (currentScreen < getChildCount() && getChildAt(currentScreen) != null) {
            final int width = getWidth();
            if (scroller != null && scroller.isFinished() && width > 0) {
                // Corrects only an offset within a page larger than touchSlop; e.g. width 1080,
                // scrollX 2200 and slop 24 leave 40, so the view jumps to width times
                // currentScreen.
                if (getScrollX() % width > touchSlop) {// 滑屏翻页后自动校正屏幕位置
                    Logger2.logInfo("ViewGroup", "ViewGroup_scrollRightPositionOnViewChange(): " +
                            "execute scroller......");
                    scrollTo(width * currentScreen, 0);
                }
            }
        }
    }//correctScrollPosition()

    /**
     * Page width used for layout and snapping: the display width when the context is an Activity,
     * and 0 otherwise.
     */
    protected int getWindowWidth() {
    	int width = 0;
    	UiManager manager = MiddlewareProxy.getUiManager();
		Context context = getContext();
		
		if (context instanceof Activity) 
		{
			DisplayMetrics dm = new DisplayMetrics();
			
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				width = dm.widthPixels;
			
			// With a tablet UI manager in landscape the width becomes the smaller measured side of
			// the decor view, or the display height without one; e.g. a 1920 by 1200 display gives
			// 1200 in that fallback.
			if (manager instanceof TabletUiManager 
					&& dm.widthPixels > dm.heightPixels)
			{
				if (((Activity)context).getWindow() != null 
						&& ((Activity)context).getWindow().getDecorView() != null)
				{
					width = Math.min(((Activity)context).getWindow().getDecorView().getMeasuredWidth(), 
									 ((Activity)context).getWindow().getDecorView().getMeasuredHeight());
				}
				else
				{
					width = dm.heightPixels;
				}
				
			}
		}
		
		return width;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        state.savedScreen = currentScreen;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the index is restored and listeners notified; no scrollTo happens here.
        if (savedState.savedScreen > -1) {
            // Clamped against the children present at restore time.
            currentScreen = Math.max(0, Math.min(savedState.savedScreen, getChildCount() - 1));
            onCurrentScreenChanged(currentScreen);
        }
    }

    public int getScreenForView(View v) {
        int result = -1;
        if (v != null) {
            // Matches v's direct parent against the pages, so only views placed directly in a page
            // are found; anything else gives -1.
            ViewParent vp = v.getParent();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (vp == getChildAt(i)) {
                    return i;
                }
            }
        }
        return result;
    }

    /**
     * Event hook for subclasses which must take specific actions when the current
     * screen has changed.
     * 
     * @param currentScreen
     *                The current screen index.
     */
    protected void onCurrentScreenChanged(int currentScreen) {
        if (viewChangeListener != null) {
            // The tab bar listener gets the original index, while notifyViewChange maps the raw
            // index itself.
            viewChangeListener.onNotifyTabbarShouldChange(mapScreenIndex(currentScreen));
        }
        notifyViewChange(currentScreen);
    }
    
    public void unlock() {
        locked = false;
    }

    public void lock() {
        locked = true;
    }

    public void lockScroll(){
    	scrollLocked=true;
    }
    
    public void unLockScroll(){
    	scrollLocked=false;
    }
    
    public boolean allowLongPress() {
        return allowLongPress;
    }

    public void setAllowLongPress(boolean allowLongPress) {
        this.allowLongPress = allowLongPress;
    }

    protected void notifyViewChange(int view) {
        if (viewChangeListener != null) {
        	// A failing listener is logged so the keyboard is still hidden and listeners still
        	// unlocked.
        	try {
        		viewChangeListener.onViewChange(mapScreenIndex(view));
			} catch (Exception e) {
				Logger2.logError(e);
			}
        	
            // The soft keyboard is hidden only when a view change listener is set.
            hideSoftInput();
        }
        // Every screen change ends by unlocking listeners.
        notifyViewLocked(false);
    }

    public void visibleChanged(boolean visibled) {
    	if(barChangeVisibleListener != null) {
    		try {
    			// Exceptions from the bar listener are logged, not rethrown.
    			barChangeVisibleListener.onVisibleChanged(visibled);
			} catch (Exception e) {
				Logger2.logError(e);
			}
    	}
    }
    
    private void notifyPageChangeByScroll(int index){
    	if(pageChangeByScrollListener != null ){
    		pageChangeByScrollListener.onPageChangeByScroll(index);
    	}
    }
    
    /**
     * 隐藏键盘.
     */
    private void hideSoftInput(){
    	InputMethodManager imm =(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
    	if(imm!=null) imm.hideSoftInputFromWindow(getWindowToken(), 2);
    }
    
    
    protected void notifyViewLocked(boolean locked) {
    	if (viewChangeListener != null) {
    		viewChangeListener.onViewLocked(locked);
    	}
    }

    @Override
    public void setViewChangeListener(ViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }
    
    @Override
    public void setBarChangeVisibleListener(BarChangeVisibleListener barChangeVisibleListener) {
        this.barChangeVisibleListener = barChangeVisibleListener;
    }

    @Override
	public void setOnPageChangeByScroll(
			PageChangeByScrollListener pageChangeByScrollListener) {
		this.pageChangeByScrollListener = pageChangeByScrollListener;
	}
    
    // scroller 的滚动结束后回调
	public interface OnScrollFinishedListener
    {
		void onScrollFinished(boolean screenChanged);
	}
	
    public OnScrollFinishedListener getOnScrollFinishedListener() {
		return scrollFinishedListener;
	}

	public void setOnScrollFinishedListener(
			OnScrollFinishedListener scrollFinishedListener) {
		this.scrollFinishedListener = scrollFinishedListener;
	}

	public void setmScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * Created in the constructor; carries the delayed page-change and long-press messages.
	 */
	private Handler messageHandler;

    class ScrollHandler extends Handler {

        private ScrollHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what){
        		case MSG_PAGE_CHANGED: {
        			// arg1 is the snap target in current order; onCurrentScreenChanged maps it for
        			// listeners.
        			onCurrentScreenChanged(msg.arg1);
        			break;
        		}
        		case MSG_LONG_PRESS: {
        			longPressPending = true;
        			break;
        		}
        		default:
        			// Any other what value throws, so only the two constants above may be posted
        			// to this handler.
        			throw new RuntimeException("Unknown message " + msg);
        	}
        }
        
    }

	@Override
	public void scrollToFinish() {
		if(!scroller.isFinished()){
			scroller.abortAnimation();
			// Aborts the running snap and jumps to the page nearest the midpoint, e.g. width 1080
			// and scrollX 1600 give 1, landing at 1080; the snap call then has no distance left
			// but still sets pendingScreen and posts the page-change message. Nothing happens when
			// no animation is running.
			int whichScreen=(getScrollX()+getWidth()/2)/getWidth();
			scrollTo(whichScreen*getWidth(), 0);
			snapToScreenAnimate(whichScreen);
		}
		
	}
    
	public void removeOnLeftSlipEventListener(){
		leftSlipListener=null;
	}
	
	/** 横向滑动开始时的回调 **/
	public interface OnLeftSlipEventListener{
		/**
		 * viewscroller检测到横向滑动事件时回调，用以通知页面
		 * @param event
		 */
		public void onLeftSlipEvent(MotionEvent event);
	}
}
