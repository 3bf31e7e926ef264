/*
 * Holds the log tag used by DanmakuDataGet's debug messages.
 */
package com.evtanix.android.component.fenshitab.danmaku.model;

public final class DanmakuDataGetKt {
    public static final String TAG = "DanmakuDataGet";
}
