package unnamed;

import android.graphics.Paint;

/** Part of the danmaku engine stand-in: the paints a danmaku view lends its cache stuffer. */
public class DanmakuDisplayer {
    /** Paints for an item's background, decoration and like icon. */
    public static class Config {
        /**
         * Each Config owns its three paints. Changes a caller makes to one stay for the next item.
         */
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint decorationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint likePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Paint getBackgroundPaint() {
            return backgroundPaint;
        }

        public Paint getDecorationPaint() {
            return decorationPaint;
        }

        public Paint getLikePaint() {
            return likePaint;
        }
    }
}
