package com.evtanix.plat.android.pcscanlogin.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** The scanner's frame over the camera: dims outside a centred square, and a line runs down it while animating. */
public class QrCodeFinderView extends View {
    private final Paint dim = new Paint();
    private final Paint line = new Paint();
    private final Paint corner = new Paint();
    private boolean animating;
    /**
     * The offset is kept across stopAnim and startAnim, so the line goes on from where it stopped.
     */
    private int lineOffset;

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        line.setColor(Color.GREEN);
        line.setStrokeWidth(4);
        corner.setColor(Color.GREEN);
        corner.setStyle(Paint.Style.STROKE);
        corner.setStrokeWidth(6);
    }

    public void startAnim() {
        // invalidate starts the onDraw loop that moves the line.
        animating = true;
        invalidate();
    }

    public void stopAnim() {
        animating = false;
        invalidate();
    }

    /** The page is going away: the scan line stops (the line is drawn, so there is no bitmap to free). */
    public void recycleBitMap() {
        stopAnim();
    }

    private Rect frame() {
        // The square is 2/3 of the shorter side. On 1080×1920 that gives a side of 720, left 180
        // and top 600.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = frame();
        canvas.drawRect(0, 0, getWidth(), f.top, dim);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, f.top, f.left, f.bottom, dim);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, dim);
        canvas.drawRect(f, corner);
        // Redraws are posted only while animating. After stopAnim the loop ends at the next draw.
        if (animating && f.height() > 0) {
            // The line moves 8 px per draw, every 20 ms, and wraps at the frame's height.
            lineOffset = (lineOffset + 8) % f.height();
            canvas.drawLine(f.left, f.top + lineOffset, f.right, f.top + lineOffset, line);
            postInvalidateDelayed(20);
        }
    }
}
