/*
 * A NestedScrollView that gives overscroll a springy feel. While the finger moves at the top, or
 * at or past the bottom of the scroll range, it shifts its first child by a third of each move. On
 * release it lays the child back at the saved position and animates the return. The last and down
 * touch positions and the saved rectangle carry state between touch events, and super always
 * handles the event afterward, so normal scrolling continues.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class ResilienceNestedScrollView extends NestedScrollView {

    private View contentView;

    private int lastTouchY = 0;

    private int downTouchY = 0;

    /**
     * An empty rectangle means the child has not been shifted in the current gesture.
     */
    private Rect originalRect = new Rect();

    public ResilienceNestedScrollView(Context context) {
        super(context);
    }

    public ResilienceNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onFinishInflate() {
        // Only the first child is tracked; with no child every event goes straight to the default
        // handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;

        if (contentView == null) {
            result = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP: {
                    //手指抬起，根据移动距离计算回弹时长(ms)
                    if (!originalRect.isEmpty()) {
                        // Duration is the gesture distance over three; for example, down at 100
                        // and last move at 400 give 100 ms.
                        int duration = Math.abs(lastTouchY - downTouchY) / 3;
                        // The animation starts from the shifted top and the layout is restored at
                        // once, so the animation covers the jump back.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                        animation.setDuration(duration);
                        animation.setInterpolator(new AccelerateInterpolator());
                        contentView.setAnimation(animation);
                        //恢复到初始位置
                        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    }
                    // lastTouchY is not reset here, because ACTION_DOWN sets it again at the start
                    // of the next gesture.
                    downTouchY = 0;
                    originalRect.setEmpty();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int moveY = (int) ev.getY();
                    int deltaY = lastTouchY - moveY;
                    lastTouchY = moveY;
                    // At scroll 0 the child is shifted; otherwise it is shifted only at or past
                    // the end of the range. With content 1500 and view 1000, scroll 300 breaks out
                    // to normal scrolling, while 500 shifts the child.
                    if (getScrollY() != 0) {
                        final int height = contentView.getMeasuredHeight() - getHeight();
                        if (height > getScrollY()) {
                            break;
                        }
                    }
                    if (originalRect.isEmpty()) {
                        //手指移动的时候记录初始位置的值
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    //根据手指位置动态变换UI的位置(这里不做回弹，仅变换UI)
                    contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 3, contentView.getRight(), contentView.getBottom() - deltaY / 3);
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    downTouchY = (int) ev.getY();
                    lastTouchY = downTouchY;
                    break;
                }
            }
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }
}
