/*
 * Holds the six template type strings; getTypes returns this same array each time, not a copy.
 */
package com.evtanix.android.component.fenshitab.danmaku.constant;

public final class DanmakuTemplateKt {
    private static final String[] types = {
        "talk",
        "announcement",
        "module",
        "recommend",
        "activity",
        "operating"
    };

    public static final String[] getTypes() {
        return types;
    }
}
