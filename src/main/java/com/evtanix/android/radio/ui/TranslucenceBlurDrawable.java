/*
 * Shows a blurred, fading-in copy of a bitmap behind this layout's content. setBitmap and a size
 * change in onMeasure both call blurAsync, which waits until the view has a measured size. It then
 * blurs a half-size copy on a new thread and posts the result to the main thread. There each
 * result is added as a full-size ImageView that fades in, older layers are trimmed, and the
 * previous result is shown in the root_bg view.
 */
package com.evtanix.android.radio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;
import unnamed.BlurEngine;

/**
 * 做透明模糊背景效果
 */
public class TranslucenceBlurDrawable extends FrameLayout {

    private int lastMeasuredWidth;
    private int lastMeasuredHeight;
    private Bitmap sourceBitmap;
    private Bitmap blurredBitmap;
    /**
     * Given in dp and converted to pixels in blurAsync, so at density 3 the radius is 30 px,
     * applied to the half-size image.
     */
    private int blurRadius = 10;
    private ImageView rootBgView;

    public TranslucenceBlurDrawable(Context context) {
        super(context);
    }

    public TranslucenceBlurDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucenceBlurDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain an ImageView with id root_bg, because showBlurredBitmap
        // draws into it.
        rootBgView = (ImageView) findViewById(R.id.root_bg);
    }

    /**
     * Before the first measure blurAsync returns at once, and onMeasure runs the blur later.
     */
    public void setBitmap(Bitmap bitmap){
        sourceBitmap = bitmap;
        blurAsync(bitmap);
    }

    /**
     * Afterwards the layout has no children, root_bg included.
     */
    public void recycler(){
        if (blurredBitmap != null){
            blurredBitmap.recycle();
        }
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Returns early when either dimension equals its last value; only when both change are
        // they stored and the blur rerun.
        if (lastMeasuredWidth == measuredWidth || measuredHeight == lastMeasuredHeight)
            return;
        lastMeasuredWidth = measuredWidth;
        lastMeasuredHeight = measuredHeight;

        blurAsync(sourceBitmap);

    }

    /**
     * Bound to the main looper, so the view changes in showBlurredBitmap run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void blurAsync(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || lastMeasuredWidth<= 0
                || lastMeasuredHeight <= 0) {
            return;
        }
        final int radiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,blurRadius
                , getContext().getResources().getDisplayMetrics());
        // Each call starts its own thread, so several blurs may run at once and their results post
        // in the order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                blurBitmap(radiusPx, bitmap);
            }
        }).start();
    }

    private void blurBitmap(int radiusPx, Bitmap bitmap) {
        try {
            Matrix matrix = new Matrix();
            // Halves each side, so 1080x1920 becomes 540x960 and the blur works on a quarter of
            // the pixels.
            matrix.postScale(0.5f, 0.5f);
            Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            BlurEngine blurUtil = new BlurEngine(scaleBitmap);
            Bitmap blurBitmap = blurUtil.blur(radiusPx);
            showBlurredBitmap(blurBitmap);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    private void showBlurredBitmap(final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
                AlphaAnimation animation = new AlphaAnimation(0,1);
                animation.setDuration(500);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                addView(imageView, layoutParams);
                imageView.startAnimation(animation);
                // Keeps at most three children by removing views from index 1 upward, so index 0
                // and the two newest stay; with 5 children, the views at indexes 1 and 2 go.
                if (getChildCount() > 3){
                    removeViewsInLayout(1,getChildCount() - 3);
                }
                // The previous result moves into root_bg before the new one becomes current; the
                // first result leaves root_bg unchanged.
                if (blurredBitmap != null){
                    rootBgView.setImageBitmap(blurredBitmap);
                }
                blurredBitmap = bitmap;      }
        });
    }
}
