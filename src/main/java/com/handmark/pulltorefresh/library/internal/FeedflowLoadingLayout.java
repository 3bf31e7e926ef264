/*
 * Pull-to-refresh header that steps a still image through wake-up frames as the pull grows, then
 * swaps in a looping animation while refreshing. onPullImpl chooses frames from the pull ratio,
 * refreshingImpl starts the animation, and resetImpl stops it and returns to the first frame, all
 * through the inherited headerImage.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.plat.android.R;

/**
 * 信息流下拉刷新头部视图
 */
public class FeedflowLoadingLayout extends LoadingLayout {
    public FeedflowLoadingLayout(Context context, final PullToRefreshBase.Mode mode, final PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
	}
	
	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
	}

	@Override
	public void pullToRefreshImpl() {
	}

	@Override
	public void releaseToRefreshImpl() {
	}

	@Override
	public void allLoadedImpl() {
	}

	// 按下拉比例切换唤醒帧
	@Override
	public void onPullImpl(float scaleOfLayout) {
	    if (scaleOfLayout < 0.8) {
	        headerImage.setImageResource(wakeupFrames[0]);
        } else if (scaleOfLayout >= 0.8 && scaleOfLayout <= 0.98) {
            // Each extra 0.03 of pull advances one frame, e.g. 0.95 gives (0.15 / 3) * 100 ≈ 5
            // before the int cast truncates it.
            double value = ((scaleOfLayout - 0.8) / 3) * 100;
            headerImage.setImageResource(wakeupFrames[(int) value]);
        } else {
            // Indexing by length keeps the last frame correct if frames are added.
            headerImage.setImageResource(wakeupFrames[wakeupFrames.length - 1]);
        }
	}

	// 刷新中播放动画
	@Override
	public void refreshingImpl() {
	    headerImage.setImageResource(R.drawable.animation_teletubby);
        // Requires animation_teletubby to be an AnimationDrawable; any other drawable type throws
        // ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) headerImage.getDrawable();
        anim.start();
	}

	@Override
	public void f() {
	}

	// 停止动画并恢复第一帧
	@Override
	public void resetImpl() {
	    Drawable drawable = headerImage.getDrawable();
        // Only the refreshing animation needs stopping; a still frame is simply replaced.
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.stop();
        }
        // Matches the frame shown for small pulls and reported by getDefaultDrawableResId.
        headerImage.setImageResource(wakeupFrames[0]);
	}
	
	@Override
    public int getDefaultDrawableResId() {
        return wakeupFrames[0];
    }
	
	/**
	 * The order is the wake-up sequence. The index formula in onPullImpl(float) reaches index 6, so at
	 * least seven frames must remain.
	 */
	public static final int[] wakeupFrames = {
	    R.drawable.teletubby_wakeup_1, 
	    R.drawable.teletubby_wakeup_2, 
	    R.drawable.teletubby_wakeup_3, 
	    R.drawable.teletubby_wakeup_4, 
	    R.drawable.teletubby_wakeup_5,
	    R.drawable.teletubby_wakeup_6, 
	    R.drawable.teletubby_wakeup_7
	};
}
