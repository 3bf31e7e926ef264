/*
 * Four animation kinds, each carrying a descriptive string; the static parse delegates to a
 * singleton Companion.
 */
package com.evtanix.android.component.fenshitab.danmaku.constant;

/**
 * 弹幕动画类型
 */
public enum Animate {
    RTL("right-to-left"),
    LTR("left-to-right"),
    TopCEnter("top-center"),
    Center("center");

    public static final Companion Companion = new Companion();
    public static Animate parse(String anim) { return Companion.parse(anim); }
    private final String anim;

    Animate(String anim) {
        this.anim = anim;
    }

    public final String getAnim() {
        return anim;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Ignores its argument and returns RTL for any input, null included.
         */
        public final Animate parse(String anim) {
            return Animate.RTL;
        }
    }
}
