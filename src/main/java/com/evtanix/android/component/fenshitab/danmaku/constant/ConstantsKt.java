/*
 * Holds the danmaku package's log tag string.
 */
package com.evtanix.android.component.fenshitab.danmaku.constant;

public final class ConstantsKt {
    /**
     * 日志TAG
     */
    public static final String DANMAKU_LOG = "Danmaku";
}
