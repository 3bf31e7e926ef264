/*
 * Draws a full-height filled bar in a fixed colour that widens outward from the horizontal centre
 * when the view is selected and shrinks back to nothing when it is deselected. Three parts share
 * one RectF: onMeasure creates it collapsed, the Handler moves both edges 20 pixels per step every
 * 10 ms, and onDraw paints it. setSelected restarts the chain of steps, and detaching cancels the
 * chain and drops the rectangle until the next measure.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

public class EditTextLine extends View {
    public EditTextLine(Context context) {
        this(context, null);
    }

    public EditTextLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(getResources().getColor(R.color.kaihu_ff3a83d7));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animHandler.removeCallbacksAndMessages(null);
        highlightRect = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlightRect != null) {
            canvas.drawRect(highlightRect, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The rectangle is created only once, so a later remeasure does not reset a bar that is
        // mid-animation; before the first measure it is null and setSelected draws nothing.
        if (highlightRect == null) {
            highlightRect = new RectF(-1, 0, -1, 0);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Cancelling pending steps keeps a single chain running, so reversing mid-way continues
        // from the current edges instead of jumping.
        animHandler.removeCallbacksAndMessages(null);
        this.selected = selected;
        animHandler.sendEmptyMessage(0);
    }

    boolean selected = false;

    private Paint paint = new Paint();
    private RectF highlightRect = null;
    // Steps the highlight outward from the centre while selected and back inward when deselected; -1 marks a collapsed edge
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (highlightRect != null) {
                int valueLeft = (int) highlightRect.left;
                int valueRight = (int) highlightRect.right;

                int mid = getMeasuredWidth() / 2;
                if (selected) {
                    if (valueLeft == 0) {
                        return;
                    }
                    if (valueLeft == -1) {
                        valueLeft = mid;
                        valueRight = mid;
                    }
                    // Example with width 200 (mid 100): the edges go 80/120, 60/140, 40/160,
                    // 20/180, then 0/200, where left 0 stops further steps.
                    valueLeft -= 20;
                    valueRight += 20;
                    if (valueLeft <= 0) {
                        valueLeft = 0;
                    }
                    if (valueRight >= getMeasuredWidth()) {
                        valueRight = getMeasuredWidth();
                    }
                } else {
                    if (valueLeft == -1) {
                        return;
                    }
                    valueLeft += 20;
                    valueRight -= 20;
                    // Collapsing from 0/200 passes 20/180 through 80/120, then left reaches mid
                    // and both edges become -1, leaving a zero-width rectangle.
                    if (valueLeft >= mid) {
                        valueLeft = -1;
                    }
                    if (valueRight <= mid) {
                        valueRight = -1;
                    }
                }
                highlightRect.left = valueLeft;
                highlightRect.right = valueRight;
                highlightRect.top = 0;
                highlightRect.bottom = getMeasuredHeight();
                invalidate();
                // Only a left edge strictly between 0 and mid means the bar is still moving, so 0
                // (fully open) and -1 (collapsed) end the chain.
                if (highlightRect.left > 0 && highlightRect.left < mid) {
                    animHandler.sendEmptyMessageDelayed(0, 10);
                }
            }
        }
    };
}
