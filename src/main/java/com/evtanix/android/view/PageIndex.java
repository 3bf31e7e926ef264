package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The page indicator of a pager: one mark per page, the current page's in its own colour.
 * Type 1 draws dots; type 2 draws short bars, the current one twice as wide. Position 1 centres
 * the marks, 2 puts them at the left and 3 at the right. A pager may draw it on its own canvas,
 * where the marks sit just above the origin.
 */
public class PageIndex extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int count;
    private int currentIndex;
    private int position = 1;
    private int type = 1;
    private int defaultColor = Color.argb(0xa0, 0xcc, 0xcc, 0xcc);
    private int currentColor = Color.WHITE;
    private int circleWidth;
    private int circleHeight;
    private int circleSpace;

    public PageIndex(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Marks and gaps start at 6 dp: at density 2 that is 12 px.
        circleWidth = circleHeight = (int) (6 * density);
        circleSpace = (int) (6 * density);
    }

    public void setCount(int count) { this.count = Math.max(count, 0); invalidate(); }
    /**
     * The index is not clamped; an out-of-range one colours no mark as current.
     */
    public void setCurrentIndex(int index) { currentIndex = index; invalidate(); }
    /**
     * These setters do not invalidate or relayout; the change shows on the next draw or measure.
     */
    public void setPosition(int position) { this.position = position; }
    public void setType(int type) { this.type = type; }
    public void setDefaultColor(int color) { defaultColor = color; }
    public void setCurrentColor(int color) { currentColor = color; }
    public void setCircleSpace(int space) { circleSpace = space; }

    public void setCircleSize(int width, int height) {
        circleWidth = width;
        circleHeight = height;
    }

    private int markWidth(int i) {
        return type == 2 && i == currentIndex ? circleWidth * 2 : circleWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        for (int i = 0; i < count; i++) {
            // Three 12 px type 2 marks with a 12 px gap measure 24 + 12 + 12 + 2 * 12 = 72 px;
            // type 1 gives 60.
            w += markWidth(i) + (i > 0 ? circleSpace : 0);
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(circleHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void draw(Canvas canvas) {
        // With no width of its own the view is drawn straight onto a pager's canvas, using that
        // canvas's width and two mark heights above the origin.
        if (getWidth() > 0) {
            super.draw(canvas);
        } else {
            drawMarks(canvas, canvas.getWidth(), -circleHeight * 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMarks(canvas, getWidth(), (getHeight() - circleHeight) / 2);
    }

    private void drawMarks(Canvas canvas, int width, int top) {
        if (count <= 0) {
            return;
        }
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += markWidth(i) + (i > 0 ? circleSpace : 0);
        }
        // Position 2 and 3 keep one gap from the edge; otherwise the marks centre, e.g. 60 px of
        // marks in 300 px start at 120.
        int left = position == 2 ? circleSpace : position == 3 ? width - total - circleSpace : (width - total) / 2;
        for (int i = 0; i < count; i++) {
            int w = markWidth(i);
            paint.setColor(i == currentIndex ? currentColor : defaultColor);
            rect.set(left, top, left + w, top + circleHeight);
            if (type == 2) {
                // A radius of half the height gives the bars round ends.
                canvas.drawRoundRect(rect, circleHeight / 2f, circleHeight / 2f, paint);
            } else {
                canvas.drawOval(rect, paint);
            }
            left += w + circleSpace;
        }
    }
}
