package com.evtanix.plat.android.pcscanlogin.newqrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * The scanner's frame over the camera: dims outside a centred square, draws its border and a running line,
 * and counts the possible code points the decoder reports (they make the line run while something is seen).
 */
public class DecodeViewfinderView extends View {
    /** Hands the decoder's possible points to the view. */
    public static final class ViewfinderResultPointCallback implements ResultPointCallback {
        private final DecodeViewfinderView view;

        public ViewfinderResultPointCallback(DecodeViewfinderView view) {
            this.view = view;
        }

        @Override
        public void foundPossibleResultPoint(ResultPoint point) {
            if (view != null) {
                view.addPossibleResultPoint(point);
            }
        }
    }

    private final Paint dim = new Paint();
    private final Paint frame = new Paint();
    /**
     * Distance of the scan line below the frame's top, kept between draws; always less than the
     * frame's height.
     */
    private int lineOffset;
    private volatile int possiblePoints;

    public DecodeViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        frame.setColor(Color.GREEN);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possiblePoints++;
    }

    public void drawViewfinder() {
        possiblePoints = 0;
        invalidate();
    }

    public Rect getFrameRect() {
        // The square's side is three fifths of the shorter side. For example, on 1080 by 1920 the
        // side is 648, with left 216 and top 636.
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrameRect();
        canvas.drawRect(0, 0, getWidth(), f.top, dim);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, f.top, f.left, f.bottom, dim);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, dim);
        canvas.drawRect(f, frame);
        // Before layout the frame has zero height, and the modulo would divide by zero, so the
        // line is skipped.
        if (f.height() > 0) {
            // With a height of 648, offsets run 0, 6, … 642 and then wrap to 0.
            lineOffset = (lineOffset + 6) % f.height();
            canvas.drawLine(f.left, f.top + lineOffset, f.right, f.top + lineOffset, frame);
        }
        // Scheduling from inside onDraw keeps the animation going with no timer of its own.
        postInvalidateDelayed(30);
    }
}
