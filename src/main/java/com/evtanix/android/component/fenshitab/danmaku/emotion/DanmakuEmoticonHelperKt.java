/*
 * Holds string markers: begin and end tags and a default bracket pair.
 */
package com.evtanix.android.component.fenshitab.danmaku.emotion;

public final class DanmakuEmoticonHelperKt {
    public static final String BEGIN = "<begin>";
    public static final String END = "<end>";
    public static final String DEFAULT = "【】";
}
