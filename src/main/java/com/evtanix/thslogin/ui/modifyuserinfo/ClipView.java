/*
 * Overlay that fills the view with a colour and cuts a transparent circle in its centre, and gives
 * the square around that circle for cropping. The radius is radiusScale times the view width, also
 * along the vertical axis, so the area is round on any view shape.
 */
package com.evtanix.thslogin.ui.modifyuserinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import unnamed.R;

public class ClipView extends View {
    private Paint paint;
    private Xfermode xfermode;
    /**
     * Static and public, so it is shared by all instances. 0.37 gives a diameter of 74% of the
     * width, e.g. width 1080 gives radius 399.6 and a clip width of 799.
     */
    public static float radiusScale = 0.37f;


    public ClipView(Context context) {
        // This constructor sets up the paint the same way as the AttributeSet constructor,
        // so a view created in code draws too.
        super(context, null);
        initPaint();
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        int color = getResources().getColor(R.color.clip_view_circle_color);
        canvas.drawColor(color);
        // DST_OUT clears the layer's pixels wherever the circle is drawn.
        paint.setXfermode(xfermode);
        // 显示区域的大小
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() * radiusScale, paint);
        canvas.restore();
    }

    /**
     * Square of side twice the radius, centred on the view. For 1080x1920: left (int)(540 - 399.6)
     * = 140, right 939, top 560, bottom 1359.
     */
    public Rect getClipRect() {
        Rect rect = new Rect();
        rect.left = (int) (getWidth() / 2 - getWidth() * radiusScale);
        rect.right = (int) (getWidth() / 2 + getWidth() * radiusScale);
        rect.top = (int) (getHeight() / 2 - getWidth() * radiusScale);
        rect.bottom = (int) (getHeight() / 2 + getWidth() * radiusScale);
        return rect;
    }

    public int getClipWidth() {
        return (int) (getWidth() * radiusScale * 2);
    }
}
