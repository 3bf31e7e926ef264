/*
 * A TextureView that, once given a ratio, shrinks its measured size to keep that ratio inside the
 * space its parent offers.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import unnamed.Logger;

public class AutoFitTextureView
        extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Zero in either dimension turns fitting off; negatives throw before any field changes.
     */
    public void setAspectRatio(int width, int height) {
        if (width >= 0 && height >= 0) {
            this.ratioHeight = height;
            this.ratioWidth = width;
            this.requestLayout();
            return;
        } else {
            throw new IllegalArgumentException("size cannot be negative.");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.ratioWidth == 0 || this.ratioHeight == 0) {
            this.setMeasuredDimension(width, height);
        } else {
            Logger.log("RecordTextureView", "初始化的surface wid " + width + " hei " + height);
            // actualHeight holds the width that keeps the ratio at full height, and actualWidth
            // the height that keeps it at full width. For 4:3 in 1080x1920, 4*1920/3 = 2560
            // exceeds 1080, so 1080*3/4 = 810 gives 1080x810.
            int actualHeight = this.ratioWidth * height / this.ratioHeight;
            int actualWidth = width * this.ratioHeight / this.ratioWidth;
            Logger.log("RecordTextureView", "需要重置的surface wid " + actualHeight + " hei " + actualWidth);
            if (actualHeight <= width) {
                this.setMeasuredDimension(actualHeight, height);
            } else if (actualWidth <= height) {
                this.setMeasuredDimension(width, actualWidth);
            } else {
                // When neither fitted size fits, the offered size is kept; integer division
                // truncates both candidates.
                this.setMeasuredDimension(width, height);
            }
        }
    }
}
