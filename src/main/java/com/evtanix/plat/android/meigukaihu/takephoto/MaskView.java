package com.evtanix.plat.android.meigukaihu.takephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The dim cover over the camera preview with a clear frame in the middle: the frame has the output picture's
 * aspect (outWidth : outHeight) and takes the given share of the view's width (less where the height is short).
 */
public class MaskView extends View {
    private final int outWidth;
    private final int outHeight;
    private final float ratio;
    private final Paint dim = new Paint();
    private final Paint border = new Paint();

    public MaskView(Context context, int outWidth, int outHeight, float ratio) {
        super(context);
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.ratio = ratio;
        // Black at alpha 0x99 (153 of 255), about 60% opacity.
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
    }

    /** The clear frame, in this view's coordinates, for the given share of the width. */
    public Rect getRect(float ratio) {
        int w = getWidth(), h = getHeight();
        int rw = (int) (w * ratio);
        // Height follows the output aspect, with integer division truncating. A 1080-wide view at
        // ratio 0.8 with 4:3 output gives 864 x 648. An outWidth of 0 gives a square.
        int rh = outWidth > 0 ? rw * outHeight / outWidth : rw;
        // Too tall for the height's share, so the frame fits the height instead and the width is
        // recomputed.
        if (rh > h * ratio) {
            rh = (int) (h * ratio);
            rw = outHeight > 0 ? rh * outWidth / outHeight : rh;
        }
        int left = (w - rw) / 2, top = (h - rh) / 2;
        return new Rect(left, top, left + rw, top + rh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getRect(ratio);
        // Four strips around the frame dim everything but the frame, which stays clear.
        canvas.drawRect(0, 0, getWidth(), r.top, dim);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, r.top, r.left, r.bottom, dim);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dim);
        canvas.drawRect(r, border);
    }
}
