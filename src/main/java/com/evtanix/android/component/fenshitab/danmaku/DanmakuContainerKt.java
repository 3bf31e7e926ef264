package com.evtanix.android.component.fenshitab.danmaku;

/**
 * Holds one shared long constant, 980, for the danmaku package.
 */
public final class DanmakuContainerKt {
    /**
     * 阻尼碰撞检测放大系数
     */
    public static final long DANMAKU_DIFF = 980L;
}
