/*
 * Six template kinds, each bound to the string at the same position in the types array, so the
 * constant order and array order must stay in step. parse falls back to Talk for unknown strings.
 * hasType reports exact membership, which lets the filter reject types that parse would turn into
 * Talk.
 */
package com.evtanix.android.component.fenshitab.danmaku.constant;

import java.util.Arrays;

/**
 * 弹幕样式设计类型
 */
public enum DanmakuTemplate {
    Talk(DanmakuTemplateKt.getTypes()[0]),
    Announcement(DanmakuTemplateKt.getTypes()[1]),
    Module(DanmakuTemplateKt.getTypes()[2]),
    Recommend(DanmakuTemplateKt.getTypes()[3]),
    Activity(DanmakuTemplateKt.getTypes()[4]),
    Operating(DanmakuTemplateKt.getTypes()[5]);

    public static final Companion Companion = new Companion();
    public static DanmakuTemplate parse(String type) { return Companion.parse(type); }
    private final String type;

    DanmakuTemplate(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public static final class Companion {
        private Companion() {}

        public final DanmakuTemplate parse(String type) {
            // A null type throws NullPointerException here.
            if (type.equals(DanmakuTemplateKt.getTypes()[0])) {
                return Talk;
            } else if (type.equals(DanmakuTemplateKt.getTypes()[1])) {
                return Announcement;
            } else if (type.equals(DanmakuTemplateKt.getTypes()[2])) {
                return Module;
            } else if (type.equals(DanmakuTemplateKt.getTypes()[3])) {
                return Recommend;
            } else if (type.equals(DanmakuTemplateKt.getTypes()[4])) {
                return Activity;
            } else if (type.equals(DanmakuTemplateKt.getTypes()[5])) {
                return Operating;
            } else {
                // Any unrecognized string becomes Talk.
                return Talk;
            }
        }

        /**
         * 是否为当前支持的弹幕模板类型
         */
        public final boolean hasType(String type) {
            // Uses an exact, case-sensitive match, and a null type returns false.
            return Arrays.asList(DanmakuTemplateKt.getTypes()).contains(type);
        }
    }
}
