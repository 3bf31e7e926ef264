/*
 * Lays out a RecyclerView vertically and scales the pace of smoothScrollToPosition by a speed
 * factor given by the caller. Each smooth scroll builds a fresh LinearSmoothScroller. That
 * scroller's time per pixel is the base value times the factor, divided by the screen density.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 可调平滑滚动速度的纵向 LayoutManager
 * */
public final class SpeedVerticalLinearLayoutManager extends LinearLayoutManager {

    private final Context context;
    private final float speed;
    /**
     * Fixed at 25 in the constructor and combined with speed on every smooth scroll.
     */
    private final float baseSpeed;
    /**
     * Static accessor through which the anonymous scroller reads the base value.
     */
    public static final float getBaseSpeed(SpeedVerticalLinearLayoutManager speedVerticalLinearLayoutManager) {
        return speedVerticalLinearLayoutManager.baseSpeed;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public SpeedVerticalLinearLayoutManager(@NotNull Context context, float speed) {
        // 1 selects vertical orientation; false keeps items in normal top-to-bottom order.
        super(context, 1, false);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.speed = speed;
        this.baseSpeed = 25.0f;
    }

    @Override
    public void smoothScrollToPosition(@Nullable RecyclerView recyclerView, @Nullable RecyclerView.State state, int i) {
        // A null RecyclerView makes the call do nothing.
        if (recyclerView != null) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(this.context) {
                @Override
                public float calculateSpeedPerPixel(@Nullable DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel, so a larger speed means a slower scroll:
                    // with speed 2 and densityDpi 480, 25 × 2 / 480 ≈ 0.104 ms per pixel, about
                    // 104 ms for 1000 px.
                    return (SpeedVerticalLinearLayoutManager.getBaseSpeed(SpeedVerticalLinearLayoutManager.this) * SpeedVerticalLinearLayoutManager.this.getSpeed()) / ((float) displayMetrics.densityDpi);
                }
            };
            // The target is the requested adapter position; startSmoothScroll then drives the
            // scroller to it.
            scroller.setTargetPosition(i);
            startSmoothScroll(scroller);
        }
    }
}
