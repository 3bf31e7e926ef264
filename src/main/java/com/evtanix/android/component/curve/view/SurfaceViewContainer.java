/*
 * A LinearLayout that lets an optional interceptor swallow touch events before any child sees
 * them. After each measure it reports a share of its measured height to a listener: the first
 * weight over the sum of all weights. Nothing is reported until both weights and a listener are
 * set, and registering weights reports at once using the last measured size.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.danmaku.view.InterceptTouchEvent;

/**
 * SurfaceView 容器：可由拦截器拦截触摸事件，测量后按注册的比例把第一项占的尺寸回调给曲线图
 */
public class SurfaceViewContainer extends LinearLayout {
    /**
     * 点击事件拦截器
     */
    private InterceptTouchEvent interceptListener;
    /**
     * 比例数组，每一项代表每个 SurfaceView 需要显示的占比
     */
    private int[] surfaceWeights;
    /**
     * 曲线图容器尺寸改变回调
     */
    private ResizeListener resizeListener;

    public SurfaceViewContainer(Context context) {
        super(context);
    }

    public SurfaceViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptTouchEvent getOnInterceptTouchEvent() {
        return interceptListener;
    }

    public void setOnInterceptTouchEvent(InterceptTouchEvent listener) {
        interceptListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 被拦截时不再分发
        return !(interceptListener != null && interceptListener.interceptTouchEvent(ev))
                && super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring first makes getMeasuredWidth and getMeasuredHeight current before they are
        // reported.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        resizeByWeights();
    }

    public ResizeListener getResizeByCurveView() {
        return resizeListener;
    }

    public void setResizeByCurveView(ResizeListener listener) {
        resizeListener = listener;
    }

    /**
     * Null is ignored and keeps the previous weights. Varargs passes the caller's array itself, so
     * changing it later changes later reports. If this runs before the first measure, the listener
     * receives 0 for both sizes.
     */
    public void registerSurfaceWeights(int... weights) {
        if (weights != null) {
            surfaceWeights = weights;
            resizeByWeights();
        }
    }

    private void resizeByWeights() {
        if (surfaceWeights != null && surfaceWeights.length > 0 && resizeListener != null) {
            int count = 0;
            for (int weight : surfaceWeights) {
                count += weight;
            }
            // Multiplies before dividing so integer division loses less. With weights 3 and 1, a
            // height of 800 gives 800 * 3 / 4 = 600, and 801 truncates to 600 as well.
            resizeListener.resizeView(getMeasuredWidth(), getMeasuredHeight() * surfaceWeights[0] / count);
        }
    }

    /**
     * Implemented by the chart to receive the width and the first-weight share of the height.
     */
    public interface ResizeListener {
        /**
         * 来自曲线图的高宽调整
         * @param width 调整后宽度
         * @param height 调整后高度
         */
        void resizeView(int width, int height);
    }
}
