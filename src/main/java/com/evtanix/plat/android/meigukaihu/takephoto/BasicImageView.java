package com.evtanix.plat.android.meigukaihu.takephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo pages' image view that can draw the document frame over its picture: a white rectangle centred
 * on the view, 0.7 of its width and height (the share the camera mask uses).
 */
public class BasicImageView extends ImageView {
    private static final float FRAME_RATIO = 0.7F;
    private Paint framePaint;

    public BasicImageView(Context context) {
        super(context);
    }

    public BasicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called lazily from drawFrame, so the stroke uses the display density at the first draw.
     */
    protected void init() {
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // 3 dp of stroke, which is 9 px at density 3.
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * This class never calls this itself.
     */
    protected void drawFrame(Canvas canvas) {
        if (framePaint == null) {
            init();
        }
        // A 1000 x 500 view gives a 700 x 350 frame at (150, 75).
        float w = getWidth() * FRAME_RATIO, h = getHeight() * FRAME_RATIO;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        canvas.drawRect(left, top, left + w, top + h, framePaint);
    }
}
