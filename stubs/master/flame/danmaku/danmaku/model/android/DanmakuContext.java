/*
 * Stand-in for DanmakuFlameMaster's DanmakuContext (the library is not served): the settings of a
 * danmaku view, set in a chain, and the factory of its items. Member names are those the app calls.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;
import unnamed.CacheStuffer;
import unnamed.CacheStufferBase;
import unnamed.DanmakuDisplayItem;

public class DanmakuContext {
    /** Creates items of a type (1: scrolling right to left). */
    public static class Factory {
        public DanmakuDisplayItem a(int type, DanmakuContext context) {
            return new DanmakuDisplayItem(type);
        }

        public DanmakuDisplayItem a(int type) {
            return new DanmakuDisplayItem(type);
        }
    }

    public final Factory t = new Factory();
    public int danmakuStyle;
    public float styleValue;
    public boolean duplicateMerging = true;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    public int maximumVisibleSize = -1;
    public int margin = 4;
    public CacheStuffer cacheStuffer;

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    /** Text style (-1 none) and its value. */
    public DanmakuContext a(int style, float value) {
        danmakuStyle = style;
        styleValue = value;
        return this;
    }

    public DanmakuContext a(boolean mergeDuplicates) {
        duplicateMerging = mergeDuplicates;
        return this;
    }

    /** Scroll speed factor: 1 crosses the view in the base duration, 2 twice as slow. */
    public DanmakuContext c(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext b(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Lines per item type. */
    public DanmakuContext a(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    /** Item types whose items must not overlap. */
    public DanmakuContext b(Map<Integer, Boolean> overlapping) {
        preventOverlapping.clear();
        if (overlapping != null) {
            preventOverlapping.putAll(overlapping);
        }
        return this;
    }

    /** Most items on screen at once (-1 no limit). */
    public DanmakuContext b(int max) {
        maximumVisibleSize = max;
        return this;
    }

    /** Gap between lines, px. */
    public DanmakuContext a(int marginPx) {
        margin = marginPx;
        return this;
    }

    public DanmakuContext a(CacheStuffer stuffer, CacheStufferBase.DrawingProxy proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) {
            stuffer.setProxy(proxy);
        }
        return this;
    }
}
