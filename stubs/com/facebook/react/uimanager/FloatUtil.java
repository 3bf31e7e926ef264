// Stand-in for React Native's FloatUtil, which the one React Native version served by Maven
// Central (0.20.1) lacks: float comparison with a small tolerance.
package com.facebook.react.uimanager;

public class FloatUtil {
    private static final float EPSILON = .00001f;

    public static boolean floatsEqual(float f1, float f2) {
        if (Float.isNaN(f1) || Float.isNaN(f2)) return Float.isNaN(f1) && Float.isNaN(f2);
        return Math.abs(f2 - f1) < EPSILON;
    }
}
