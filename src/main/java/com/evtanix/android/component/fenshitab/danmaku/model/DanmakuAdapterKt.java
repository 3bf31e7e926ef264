/*
 * Holds TEXT_LEN, the 40-character cap used when shortening danmaku text.
 */
package com.evtanix.android.component.fenshitab.danmaku.model;

public final class DanmakuAdapterKt {
    public static final int TEXT_LEN = 40;
}
