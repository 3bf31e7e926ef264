/*
 * SurfaceView that shrinks its measured size to the largest box with the aspect ratio passed to
 * setAspectRatio that fits inside the size it was offered.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class AutoFitSurfaceView extends SurfaceView {
    private int ratioWidth;
    private int ratioHeight;

    public AutoFitSurfaceView(Context context) {
        super(context);
    }

    /**
     * Both values are only used as a ratio. A zero in either one turns the fitting off.
     * requestLayout makes onMeasure run again with the new ratio.
     */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int realWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int realHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // When no ratio has been set, the view takes the full offered size, and the later division
        // by zero is never reached.
        if (this.ratioWidth == 0 || this.ratioHeight == 0) {
            this.setMeasuredDimension(realWidth, realHeight);
            return;
        }
        // With a 4:3 ratio and an offered size of 1080x1920, 1080 < 1920*4/3 = 2560. Width is the
        // limit, so the height becomes 1080*3/4 = 810 and the result is 1080x810. Integer division
        // rounds down.
        if (realWidth < realHeight * ratioWidth / ratioHeight) {
            int newHeight = realWidth * ratioHeight / ratioWidth;
            this.setMeasuredDimension(realWidth, newHeight);
        } else {
            int newWidth = realHeight * ratioWidth / ratioHeight;
            this.setMeasuredDimension(newWidth, realHeight);
        }
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
