/*
 * Draws a face-outline bitmap fitted to the bottom of the view and covers the area above and
 * beside it with a translucent black mask. The paints and bitmap are prepared once in the
 * constructors, and each draw recomputes the bitmap's rectangle from the current view size.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evtanix.plat.monitrade.R;

public class RecorderMaskView extends View {

    private Paint bitmapPaint;
    private Paint maskPaint;
    private Bitmap faceBitmap;

    public RecorderMaskView(Context context) {
        super(context);
        initPaints();
    }

    public RecorderMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        faceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kaihu_single_video_face);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int maskColor = getResources().getColor(R.color.black);
        maskPaint.setColor(maskColor);
        maskPaint.setStyle(Paint.Style.FILL);
        // 178 out of 255 makes the mask about 70% opaque.
        int maskAlpha = 178;
        maskPaint.setAlpha(maskAlpha);
    }

    private Rect getBitmapRect() {
        int facePicWidth = faceBitmap.getWidth();
        int facePicHeight = faceBitmap.getHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int left;
        int right;
        int top;
        float scale = (float)facePicWidth / facePicHeight;
        // Keeps the bitmap's aspect ratio and bottom-aligns it: if it would be wider than the view
        // at full height it takes the full width, otherwise the full height centred horizontally.
        // Example: 600x800 bitmap in a 1080x1920 view: 0.75*1920 = 1440 > 1080, so top = 1920 -
        // 1080*800/600 = 480.
        if (scale * viewHeight > viewWidth) {
            left = 0;
            right = viewWidth;
            top = viewHeight - viewWidth * facePicHeight / facePicWidth;
        } else {
            left = (int) ((viewWidth - scale * viewHeight) / 2);
            right = (int) (left + scale * viewHeight);
            top = 0;
        }

        int bottom = viewHeight;
        return new Rect(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the bitmap failed to decode, nothing is drawn, not even the mask.
        if (faceBitmap != null) {
            Rect faceRect = getBitmapRect();
            int viewWidth = getWidth();
            Log.d("RecorderMaskView", "onDraw left 0 top 0 wid " + viewWidth + " hei " + getHeight());
            canvas.save();
            canvas.drawRect(0, 0, viewWidth, faceRect.top, maskPaint);
            canvas.drawRect(0, faceRect.top, faceRect.left, faceRect.bottom, maskPaint);
            canvas.drawRect(faceRect.right, faceRect.top, viewWidth, faceRect.bottom, maskPaint);
            canvas.drawBitmap(faceBitmap, null, faceRect, bitmapPaint);
            canvas.restore();
            super.onDraw(canvas);
        }
    }
}
