package unnamed;

import android.graphics.Canvas;

/** Part of the danmaku engine stand-in: the hooks a view calls around an item's text (nothing by default). */
public abstract class CacheStuffer extends CacheStufferBase {
    /**
     * Empty defaults: a subclass overrides only the hooks it needs, and otherwise nothing extra is
     * drawn around an item.
     */
    public void drawBackground(DanmakuDisplayItem danmaku, Canvas canvas, float left, float top,
            DanmakuDisplayer.Config displayerConfig) {
    }

    public void drawDecoration(float left, float top, DanmakuDisplayItem danmaku, Canvas canvas,
            DanmakuDisplayer.Config displayerConfig) {
    }

    public void drawLike(float left, float top, DanmakuDisplayItem danmaku, Canvas canvas,
            DanmakuDisplayer.Config displayerConfig) {
    }
}
