/*
 * Serves as a base RelativeLayout for pages. It sends every touch event to the registered
 * TouchListeners, reports down, up and move phases to CurveRequestManager, and then runs the
 * normal child dispatch. Each down stores a start position and time in fields, and the matching up
 * reads them to pick a gesture code: a swipe direction, a long press or a default. On inflate it
 * hands the floating TTS ball and bar views to the ComponentContainer singleton and colors the
 * divider from the theme. Exceptions from touch dispatch, drawing and window focus are logged
 * rather than thrown.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.baidutts.TtsFloatPlayerBall;
import com.evtanix.android.baidutts.TtsFloatPlayerBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentContainer;
import unnamed.CurveRequestManager;
import unnamed.MainUiManager;
import unnamed.DebugLogHelper;
import unnamed.ActiveTimeUtil;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.Logger2;

/**
 * 视图基类，实现所有事件的基础操作
 */
public class HexinBaseLayout extends RelativeLayout implements View.OnClickListener, ThemeChangeListener {
    private boolean touchActive;
    private StringBuffer pathBuffer = new StringBuffer();
    private boolean hexintjFlag;
    private boolean pageFlag;
    /**
     * The down position and timing fields are written on ACTION_DOWN and read on the next
     * ACTION_UP, so a down must come before its up for the result to mean anything.
     */
    private int downX;

    private int downY;
    private long downMillis;
    private long downTime;
    private int upX;
    private int upY;
    /**
     * Result of the last up: a swipe code from getSwipeDirection, 3 for a long press without a
     * swipe, or 5700 when neither applies.
     */
    private int gestureResult;
    private boolean enabled = false;
    private Button debugButton;
    private DebugLogHelper debugHelper;

    public HexinBaseLayout(Context context) {
        super(context);
    }

    public HexinBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pathBuffer = new StringBuffer();
        TtsFloatPlayerBall ball = (TtsFloatPlayerBall) findViewById(R.id.tts_float_ball);
        TtsFloatPlayerBar bar = (TtsFloatPlayerBar) findViewById(R.id.tts_float_bar);

        // Both attach calls run as separate statements, and the floating player is refreshed when
        // either reports true.
        boolean flag = ComponentContainer.getInstance().attachFloatBall(ball);
        boolean flag2 = ComponentContainer.getInstance().attachFloatBar(bar);
        if (flag || flag2)
            ComponentContainer.getInstance().refreshFloatPlayer();
        // Applies the theme color at inflate time, so the divider is colored before any theme
        // change is notified.
        notifyThemeChanged();
    }

    /**
     * 增加触摸事件监听
     * 
     * @param eventDispatcher
     */
    public void addDispatchEvent(TouchListener eventDispatcher) {
        // Locks on the layout itself and creates the list on the first add. Null or already
        // present listeners are ignored, so each listener is stored at most once.
        synchronized (this) {
            if (dispatchListeners == null)
                dispatchListeners = new ArrayList<TouchListener>();
            if (eventDispatcher == null || dispatchListeners.contains(eventDispatcher))
                return;
            dispatchListeners.add(eventDispatcher);
            eventDispatcher = null;
        }
        return;
    }

    /**
     * Does nothing when no listener was ever added or the argument is null. Removal uses equals,
     * so the instance given to addDispatchEvent is what must be passed.
     */
    public void deleteDispatchEvent(TouchListener eventDispatcher) {
        synchronized (this) {
            if (dispatchListeners == null || eventDispatcher == null)
                return;
            if (dispatchListeners.contains(eventDispatcher))
                dispatchListeners.remove(eventDispatcher);
            eventDispatcher = null;
        }
        return;
    }

    /**
     * Runs before the try block in dispatchTouchEvent, so listeners see every event, including
     * ones whose later handling throws. Null entries are skipped.
     */
    private void dispatchToListeners(MotionEvent motionevent) {
        if (dispatchListeners != null && dispatchListeners.size() != 0) {
            for (TouchListener eventDispatcher : dispatchListeners) {
                if (eventDispatcher != null)
                    eventDispatcher.onDispatch(motionevent);
            }

        }
    }

    /**
     * 事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        int id;
        int offsetX;
        int offsetY;
        dispatchToListeners(motionevent);
        try {
            // The raw values 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            // Any other action reaches only the listeners and the default dispatch.
            id = motionevent.getAction();
            offsetX = (int) motionevent.getX();
            offsetY = (int) motionevent.getY();
            switch (id) {
                case 0:
                    CurveRequestManager.getInstance().onTouchAction(0);
                    Logger2.logTouch(-1, -1, -1, 0, "ACTION_DOWN");
                    // A down starts a new gesture: the path text and flags are cleared, and the
                    // start time and position are captured for the matching up.
                    pathBuffer.setLength(0);
                    hexintjFlag = false;
                    pageFlag = false;
                    touchActive = false;
                    downTime = ActiveTimeUtil.getActiveTime();
                    downMillis = System.currentTimeMillis();
                    downX= offsetX;
                    downY = offsetY;
                    findTouchTarget(this, motionevent);
                    break;
                case 1:
                    CurveRequestManager.getInstance().onTouchAction(1);
                    Logger2.logTouch(-1, -1, -1, 1, "ACTION_UP");
                    boolean flag = false;
                    upX = offsetX;
                    upY = offsetY;
                    // Example: a down at (10,10) and an up at (20,13) give 9. A down at (10,10)
                    // and an up at (12,13) stay within 5 pixels and give -1.
                    id = getSwipeDirection(downX, downY, upX, upY);
                    if (id == -1)
                        flag = false;
                    else
                        flag = true;
                    boolean flag1 = isLongPress(downMillis, System.currentTimeMillis());
                    downMillis = 0x0L;
                    gestureResult = 5700;
                    // Code 3 is set only for a long press that did not move far enough to be a
                    // swipe, and any swipe code overrides it on the next step.
                    if (!flag && flag1)
                        gestureResult = 3;
                    if (flag)
                        gestureResult = id;
                    break;
                case 2:
                    CurveRequestManager.getInstance().onTouchAction(2);
                    break;
            }
            // The normal child dispatch runs after the bookkeeping, and its result is returned. A
            // NullPointerException or IllegalStateException from any step is logged, and the event
            // is then reported as not handled.
            return super.dispatchTouchEvent(motionevent);
        } catch (NullPointerException nullpointerexception) {
            Logger2.logException(nullpointerexception);
        } catch (IllegalStateException illegalstateexception) {
            Logger2.logException(illegalstateexception);
        }
        return false;
    }

    /**
     * True when more than the system long-press timeout, in milliseconds, passed between down and
     * up.
     */
    private boolean isLongPress(long prevMillis, long currMillis) {
        return currMillis - prevMillis > ViewConfiguration.getLongPressTimeout();
    }

    /**
     * The squared length must exceed 5 squared, which avoids a square root. The larger axis then
     * decides: 9 is right, 10 is left, 7 is down and 8 is up, since screen y grows downward. A tie
     * between the axes falls to the vertical branch.
     */
    private int getSwipeDirection(int downX, int downY, int upX, int upY) {
        int minDistance = 5;
        int pathX = upX - downX;
        int pathY = upY - downY;

        if (pathX * pathX + pathY * pathY > minDistance * minDistance) {
            if (Math.abs(pathX) > Math.abs(pathY)) {
                if (pathX > 0) {
                    return 9;
                } else {
                    return 10;
                }
            } else {
                if (pathY > 0) {
                    return 7;
                } else {
                    return 8;
                }
            }
        }
        return -1;
    }

    /**
     * Recursively finds the deepest visible or animating view under a down event. It returns null
     * for other actions, for a miss, or when the UI manager is not a MainUiManager.
     */
    private Object findTouchTarget(View view, MotionEvent motionevent) {
        Object obj = view;
        MainUiManager uiManager = (MainUiManager) (MiddlewareProxy.getUiManager() instanceof MainUiManager ? MiddlewareProxy.getUiManager() : null);
        if (uiManager == null) {
            view = null;
            obj = null;
        } else {
            int action = motionevent.getAction();
            float x = motionevent.getX();
            float y = motionevent.getY();
            // Adds the view's scroll offset so the point is in the same content coordinates as its
            // children's hit rects.
            float scrolledX = x + view.getScrollX();
            float scrolledY = y + view.getScrollY();
            Rect rect = new Rect();
            if (action == MotionEvent.ACTION_DOWN) {
                int xInt = (int) scrolledX;
                int yInt = (int) scrolledY;
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    view = viewGroup;
                    obj = view;
                    int childCount = viewGroup.getChildCount();
                    if (childCount == 0) {
                        return obj;
                    }
                    // Walks the children from the last index to the first, so the child drawn on
                    // top is tested before the ones beneath it.
                    for (int index = childCount - 1; index >= 0; index--) {
                        View childView = viewGroup.getChildAt(index);
                        if ((childView.getVisibility() == View.VISIBLE) || (childView.getAnimation() != null)) {
                            childView.getHitRect(rect);
                            if (rect.contains(xInt, yInt)) {
                                // Moves the event into the child's coordinate space for the
                                // recursive call, then restores it, so the caller's event is
                                // unchanged on return.
                                motionevent.setLocation(scrolledX - (float) childView.getLeft(), scrolledY - (float) childView.getTop());
                                obj = findTouchTarget(childView, motionevent);
                                // 还原事件坐标
                                motionevent.setLocation(x, y);
                                // When nothing deeper in the child's subtree matches, the child
                                // itself is the target.
                                if (obj != null) {
                                    return obj;
                                }
                                view = childView;
                                return view;
                            }
                        }
                    }
                    view = null;
                    obj = null;
                } else {
                    // A leaf receives a point in its own coordinates, so adding its left and top
                    // turns the point back into parent coordinates for the hit-rect check.
                    int hitX = view.getLeft() + xInt;
                    int hitY = view.getTop() + yInt;
                    view.getHitRect(rect);
                    if (!rect.contains(hitX, hitY)) {
                        view = null;
                        obj = null;
                    }
                }
            } else {
                view = null;
                obj = null;
            }
            motionevent.setLocation(x, y);
        }
        return obj;
    }


    /*
     * @see android.view.View#dispatchDraw(android.graphics.Canvas)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Exceptions thrown while drawing children are logged instead of propagating, and the same
        // applies to window focus dispatch below.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /*
     * @see android.view.View#dispatchWindowFocusChanged(boolean)
     */
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static interface TouchListener {
        public void onDispatch(MotionEvent motionevent);
    }

    private List<TouchListener> dispatchListeners;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the debug button is handled: the helper is cleared, given a fixed list of tags
        // including an empty one, and then shown.
        if (v == debugButton) {
            debugHelper.clear();
            debugHelper.addTag("");
            debugHelper.addTag("CommunicationManager");
            debugHelper.addTag("HttpConnPool");
            debugHelper.addTag("ServerManager");
            debugHelper.addTag("SimplePackageDeliverer");
            debugHelper.addTag("pack");
            debugHelper.show();
        }
    }

    @Override
    public void notifyThemeChanged() {
        // Recolors the v_split divider from the current theme. It is called from onFinishInflate
        // and through ThemeChangeListener.
        View splitView = findViewById(R.id.v_split);
        splitView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.moni_hexin_bottom_tab_divider));
    }
}
