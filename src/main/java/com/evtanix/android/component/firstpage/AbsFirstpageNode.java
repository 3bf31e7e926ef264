/*
 * Base class for home-page nodes: a LinearLayout that holds a NodeEntity, runs a prepare/load
 * request cycle and draws optional top and bottom divider lines. requestContent calls the
 * subclass's onPrepareContent and onLoadContent with the node itself as callback. When a subclass
 * reports data through notifyNodeDataArrive, the result is posted to the main-thread handler and
 * handed to onDataArrived. Divider geometry comes from the offset fields and a Margins holder,
 * both read in dispatchDraw. Touch interception for the page scroller is allowed only when
 * interceptEnabled is set and the touch falls vertically inside the node's visible area.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.FirstpageComponent;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.PageScroller;

/**
 * @description 首页组件基类，整个首页都是node
 */
public abstract class AbsFirstpageNode extends LinearLayout implements FirstpageComponent, NodeDataCallback, PageScroller.InterceptTouchListener {

    protected NodeEntity entity;

    /**
     * When true, isNeedInterceptTouchEvent may claim touches that land inside this node;
     * subclasses turn it on and off.
     */
    protected boolean interceptEnabled = false;
    protected Rect visibleRect = new Rect();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static final int NO_OFFSET = 0;

    public static final int INVALIDATE_OFFSET = -1;

    /**
     * While this stays at INVALIDATE_OFFSET (-1), dispatchDraw draws no dividers; any other value
     * turns on both lines.
     */
    private int offsetTopAndBottom = INVALIDATE_OFFSET;

    /**
     * A negative value means unset; dispatchDraw then copies offsetTopAndBottom into it on the
     * next draw.
     */
    private int offsetTop = INVALIDATE_OFFSET;

    private int offsetBottom = INVALIDATE_OFFSET;

    private Margins margins;

    Paint dividerPaint;

    public AbsFirstpageNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFirstpageNode(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resets margins to zero, so values passed to setLeftAndRight before inflation finishes
        // are lost.
        margins = new Margins(0,0,0,0);

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offsetTopAndBottom != INVALIDATE_OFFSET) {
            // A node built in code without inflation never runs onFinishInflate, so the paint is
            // created here on first use.
            if (dividerPaint == null) {
                dividerPaint = new Paint();
                dividerPaint.setStyle(Paint.Style.FILL);
            }
            dividerPaint.setColor(ThemeManager.getColor(getContext(), R.color.first_page_divider_color));
            int startY, stopY;
            // Once filled here, offsetTop keeps that value, and later setOffsetTopAndBottom calls
            // no longer move it unless setOffsetTop is given a negative value.
            if (offsetTop < 0) {
                offsetTop = offsetTopAndBottom;
            }
            if (offsetBottom < 0) {
                offsetBottom = offsetTopAndBottom;
            }
            startY = offsetTop;
            // The bottom line sits offsetBottom pixels above the last pixel row; for example, a
            // measured height of 100 with offsetBottom 2 gives stopY 97.
            stopY = getMeasuredHeight() - offsetBottom - 1;
            int leftStart, leftStop, rightStart, rightStop;
            // The top line is inset by left and right, the bottom line by bottomLeft and
            // bottomRight; without margins both lines span the full width.
            if (margins != null) {
                leftStart = margins.left;
                leftStop = margins.right;
                rightStart = margins.bottomLeft;
                rightStop = margins.bottomRight;
            } else {
                leftStart = 0;
                leftStop = 0;
                rightStart = 0;
                rightStop = 0;
            }
            canvas.drawLine(getLeft() + leftStart, startY, getRight() - leftStop, startY, dividerPaint);
            canvas.drawLine(getLeft() + rightStart, stopY, getRight() - rightStop, stopY, dividerPaint);
        }
    }

    public void onRemove() {
    }

    /**
     * 处理主题信息，各个node自行处理
     */
    public abstract void notifyThemeChanged();

    /**
     * 设置实体数据
     */
    public void setEnity(NodeEntity entity) {
        this.entity = entity;
    }

    /**
     * 获取实体对象
     */
    public NodeEntity getFirstpageNodeEnity() {
        return entity;
    }

    /**
     * 生成缓存标签
     */
    public String getCacheFileName(String cacheFileName) {
        // For example, entity key "quote" with name "list" gives "quote_list"; the result is null
        // when there is no entity or no name.
        if (entity != null && cacheFileName != null) {
            return entity.key + "_" + cacheFileName;
        }
        return null;
    }

    /**
     * 切到后台
     */
    public void onBackground() {

    }

    /**
     * 切到前台
     */
    public void onForeground() {

    }

    public void parseRuntimeParam(EQParam paramc) {

    }

    /**
     * 子页面组件请求完数据后，回调到父页面
     *
     * @param data 回调回去的请求数据
     */
    protected abstract void onDataArrived(Object data);

    /**
     * 数据请求
     *
     * @param entity   node实体对象
     * @param callback 回调接口，组件调用回调函数notifyNodeDataArrive回调数据
     */
    protected abstract void onLoadContent(NodeEntity entity, NodeDataCallback callback);

    /**
     * 数据请求前调用，通知父控件自定义的操作
     *
     * @param entity   node实体对象
     * @param callback 回调接口，组件调用回调函数notifyNodeDataArrive回调数据
     */
    protected abstract void onPrepareContent(NodeEntity entity, NodeDataCallback callback);

    /**
     * 请求页面内容的方法，如果需要在请求前处理的操作重写onPrepareContent，其他请求情况重写onLoadContent
     *
     * @param force 是否先调用onPrepareContent
     */
    public void requestContent(boolean force) {
        // With force, prepare runs before load, and both receive this node as the
        // NodeDataCallback.
        if (force) {
            onPrepareContent(entity, this);
        }
        onLoadContent(entity, this);
    }

    @Override
    public void notifyNodeDataArrive(final Object object) {
        // Posting makes delivery asynchronous: onDataArrived runs on the main thread in a later
        // message, even when this method is called from that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDataArrived(object);
            }
        });
    }

    /**
     * 设置onDraw分割线的offset，分割线为上和下的分割线
     */
    public void setOffsetTopAndBottom(int offsetTopAndBottom) {
        this.offsetTopAndBottom = offsetTopAndBottom;
    }

    protected boolean isWithinVisibleRect(float x, float y) {
        // Fills visibleRect in screen coordinates; only the vertical range is compared, so x has
        // no effect.
        getGlobalVisibleRect(visibleRect);
        return (y >= visibleRect.top && y <= visibleRect.bottom);
    }

    /**
     * 设置上分割线的offset
     */
    public void setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
    }

    /**
     * 设置下分割线的offset
     */
    public void setOffsetBottom(int offsetBottom) {
        this.offsetBottom = offsetBottom;
    }


    /**
     * 设置分割线左右两边到ide距离
     *
     * @param leftStart  上分割线左边距
     * @param leftStop   上分割线右边距
     * @param rightStart 下分割线左边距
     * @param rightStop  下分割线右边距
     */
    public void setLeftAndRight(int leftStart, int leftStop, int rightStart, int rightStop) {
        // Margins is normally created in onFinishInflate; this covers nodes that were never
        // inflated.
        if (margins == null) {
            margins = new Margins(leftStart, leftStop, rightStart, rightStop);
        }
        margins.left = leftStart;
        margins.right = leftStop;
        margins.bottomLeft = rightStart;
        margins.bottomRight = rightStop;
    }

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent mv) {
        // Raw event coordinates are used because visibleRect is in screen space.
        if (interceptEnabled && isWithinVisibleRect(mv.getRawX(), mv.getRawY())) {
            return true;
        }
        return false;
    }


    class Margins {
        int left, right, bottomLeft, bottomRight;

        public Margins(int left, int right, int bottomLeft, int bottomRight) {
            this.left = left;
            this.right = right;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }
    }
}
