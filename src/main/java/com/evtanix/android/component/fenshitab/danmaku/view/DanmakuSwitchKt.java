/*
 * Holds a private one-second click-gap constant.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

/**
 * 点击间隔
 *
 */
public final class DanmakuSwitchKt {
    private static final long GAP = 1000L;
}
