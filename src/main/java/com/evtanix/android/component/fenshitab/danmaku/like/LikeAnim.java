/*
 * Holds the like-animation state for one item: a flag that asks for the animation to run, the
 * Animation itself and the time the last run ended. incLike raises the flag, reset clears it,
 * rewinds the Animation and records the end time, and showAnim combines flag and end time into a
 * single visible check.
 */
package com.evtanix.android.component.fenshitab.danmaku.like;

import android.view.animation.Animation;

public final class LikeAnim {
    private int duration = 2000;

    /**
     * 为true时表示需要执行点赞动画
     */
    private boolean doAnim;

    /**
     * 点赞的动画
     */
    private Animation anim;

    /**
     * 上一次动画结束的时间
     */
    private long lastEnd;

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final boolean getDoAnim() {
        return doAnim;
    }

    public final void setDoAnim(boolean doAnim) {
        this.doAnim = doAnim;
    }

    public final Animation getAnim() {
        return anim;
    }

    public final void setAnim(Animation animation) {
        this.anim = animation;
    }

    public final long getLastEnd() {
        return lastEnd;
    }

    public final void setLastEnd(long lastEnd) {
        this.lastEnd = lastEnd;
    }

    /**
     * Only raises the flag; the drawer advances the animation on later draws while it stays set.
     */
    public final void incLike() {
        this.doAnim = true;
    }

    /**
     * 取消动画
     */
    public final void cancel() {
        Animation animation = this.anim;
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * 逻辑重置
     */
    public final void reset() {
        this.doAnim = false;
        Animation animation = this.anim;
        if (animation != null) {
            // -1 makes the Animation take its start time from the next frame it computes, so the
            // next run begins from the start.
            animation.setStartTime(-1);
        }

        this.lastEnd = System.currentTimeMillis();
    }

    public final boolean showAnim(long currentTime) {
        boolean ret = false;

        if (doAnim) {
            ret = true;
        }

        //动画结束后200ms内仍视为在显示动画
        final long show = currentTime - lastEnd;
        // Example: lastEnd 1000 and currentTime 1150 give 150, so true; at 1200 the gap reaches
        // 200, so false unless the flag is set again.
        return ret || show < 200;
    }
}
