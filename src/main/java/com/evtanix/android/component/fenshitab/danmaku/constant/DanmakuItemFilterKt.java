/*
 * Holds the client's danmaku version as text and as the integer code the filter compares against.
 */
package com.evtanix.android.component.fenshitab.danmaku.constant;

public final class DanmakuItemFilterKt {
    /**
     * 弹幕版本
     */
    public static final String VERSION = "0.0.1";

    /**
     * 弹幕版本
     */
    public static final int VERSION_CODE = 1;
}
