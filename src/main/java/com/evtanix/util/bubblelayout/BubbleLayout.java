/*
 * Draws the frame as one path: a rounded rectangle for the body plus a triangle for the arrow,
 * filled with paint and, once setStrokeColor has run, outlined with strokePaint. The arrow's depth
 * is arrowHeight times arrowPart. updatePadding reserves that depth as padding on the arrow's side
 * so children sit inside the body, and onDraw shrinks the body by the same depth. Setters that
 * change the depth or the side go through updatePadding, while position and width changes only
 * redraw.
 */
package com.evtanix.util.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a rounded bubble with an arrow on one side. The arrow's position is measured along
 * that side from its start; its part (0 to 1) scales its height.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasStroke;
    private final Path path = new Path();
    private ArrowDirection arrowDirection = ArrowDirection.TOP;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowPosition;
    private float arrowPart = 1f;
    private float cornerRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are given in dp and converted to pixels: at density 2 the arrow is 24 px wide
        // and 12 px deep, starts 24 px along its side, and the corners have an 8 px radius.
        float dp = context.getResources().getDisplayMetrics().density;
        arrowWidth = 12 * dp;
        arrowHeight = 6 * dp;
        arrowPosition = 12 * dp;
        cornerRadius = 4 * dp;
        paint.setColor(0xCC000000);
        // FrameLayout skips onDraw by default, so without this the bubble would not be drawn.
        setWillNotDraw(false);
        updatePadding();
    }

    public void setArrowDirection(ArrowDirection direction) {
        // A null side falls back to TOP, the default.
        arrowDirection = direction == null ? ArrowDirection.TOP : direction;
        updatePadding();
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowPosition(float position) {
        arrowPosition = position;
        invalidate();
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowWidth(float width) {
        arrowWidth = width;
        invalidate();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowHeight(float height) {
        arrowHeight = height;
        updatePadding();
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public void setArrowPart(float part) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0, which leaves no arrow depth and no
        // padding.
        arrowPart = Math.max(0f, Math.min(1f, part));
        updatePadding();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Outlines the bubble with a 1 px line in this colour. */
    public void setStrokeColor(int color) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(color);
        hasStroke = true;
        invalidate();
    }

    private void updatePadding() {
        // The depth is truncated to whole pixels: height 12 with part 0.5 gives 6 px of padding on
        // the arrow's side and zero on the other three.
        int h = (int) (arrowHeight * arrowPart);
        setPadding(arrowDirection == ArrowDirection.LEFT ? h : 0, arrowDirection == ArrowDirection.TOP ? h : 0,
                arrowDirection == ArrowDirection.RIGHT ? h : 0, arrowDirection == ArrowDirection.BOTTOM ? h : 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float hgt = getHeight();
        float ah = arrowHeight * arrowPart;
        // The body fills the view except for the arrow's depth on its side; a 200 x 100 view with
        // a 6 px TOP arrow gets a body from y 6 to 100.
        RectF body = new RectF(arrowDirection == ArrowDirection.LEFT ? ah : 0, arrowDirection == ArrowDirection.TOP ? ah : 0,
                w - (arrowDirection == ArrowDirection.RIGHT ? ah : 0), hgt - (arrowDirection == ArrowDirection.BOTTOM ? ah : 0));
        path.reset();
        path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
        float p = arrowPosition;
        switch (arrowDirection) {
            // The base lies on the body edge from p to p + arrowWidth, and the tip sits on the
            // view edge at the base's middle: p 24 and width 24 give a base 24..48 at body.top and
            // a tip at (36, 0).
            case TOP:
                path.moveTo(p, body.top);
                path.lineTo(p + arrowWidth / 2, 0);
                path.lineTo(p + arrowWidth, body.top);
                break;
            case BOTTOM:
                path.moveTo(p, body.bottom);
                path.lineTo(p + arrowWidth / 2, hgt);
                path.lineTo(p + arrowWidth, body.bottom);
                break;
            case LEFT:
                path.moveTo(body.left, p);
                path.lineTo(0, p + arrowWidth / 2);
                path.lineTo(body.left, p + arrowWidth);
                break;
            // Only RIGHT reaches here, as the other three sides have their own cases.
            default:
                path.moveTo(body.right, p);
                path.lineTo(w, p + arrowWidth / 2);
                path.lineTo(body.right, p + arrowWidth);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        if (hasStroke) {
            canvas.drawPath(path, strokePaint);
        }
        // Children are drawn afterwards in dispatchDraw, so they sit on top of the bubble.
        super.onDraw(canvas);
    }
}
