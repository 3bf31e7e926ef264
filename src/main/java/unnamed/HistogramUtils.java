package unnamed;

import android.graphics.Paint;

import java.util.List;

/** Measures for drawing a histogram: text sizes, bar heights, the legend, the popup and the label band. */
public final class HistogramUtils {
    private HistogramUtils() {
    }

    /** Height of one line of text in the paint's current size. */
    public static float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent positive, so their difference is the full line height;
        // e.g. ascent -28 and descent 7 give 35.
        return fm.descent - fm.ascent;
    }

    /** Offset from the top of a line to its baseline. */
    public static float textBaseline(Paint paint) {
        // Ascent lies above the baseline and is negative, so negating it gives a positive offset.
        return -paint.getFontMetrics().ascent;
    }

    public static float textWidth(String text, Paint paint) {
        // Null text measures 0, so callers may pass missing labels.
        return text == null ? 0f : paint.measureText(text);
    }

    /**
     * Height of a bar within maxHeight: against the highest value (axisHigh), or, with custom axis
     * values (ascending, evenly spaced ticks), placed between the two ticks around its value.
     */
    public static float pillarHeight(float maxHeight, Pillar pillar, List<Float> customAxisValues, float axisHigh) {
        float value = pillar.getValue();
        float height = 0f;
        // Fewer than two ticks cannot form an interval, so the bar falls back to axisHigh.
        if (customAxisValues != null && customAxisValues.size() >= 2) {
            int last = customAxisValues.size() - 1;
            // Ticks are evenly spaced on screen: 5 values make 4 gaps, so with maxHeight 200 each
            // gap is 50.
            float step = maxHeight / last;
            for (int i = 0; i < last; i++) {
                float low = customAxisValues.get(i);
                float high = customAxisValues.get(i + 1);
                // A value above the top tick lands in the last interval and is clamped below. A
                // value under the first tick gives a negative part and is clamped to 0.
                if (value <= high || i == last - 1) {
                    // Equal neighbouring ticks would divide by zero, so the bar then sits on the
                    // lower tick.
                    float part = high == low ? 0f : (value - low) / (high - low);
                    // e.g. ticks 0,10,20,40 and value 30: i is 2, part is 0.5, and the height is
                    // 2.5 steps.
                    height = (i + part) * step;
                    break;
                }
            }
        } else if (axisHigh > 0) {
            // This runs only when axisHigh > 0; otherwise the height stays 0 instead of dividing
            // by zero.
            height = maxHeight * value / axisHigh;
        }
        // Clamps into [0, maxHeight] so no bar draws past the chart.
        return Math.max(0f, Math.min(maxHeight, height));
    }

    /** Width of the legend row: per item its colour block, a space, its text and a margin. */
    public static float legendWidth(List<HistogramItem> legends, int colorWidth, int space, int fontSize, int margin, Paint paint) {
        if (legends == null) {
            return 0f;
        }
        // The caller's paint is borrowed, and its text size is restored before returning.
        float old = paint.getTextSize();
        paint.setTextSize(fontSize);
        float width = 0f;
        for (HistogramItem item : legends) {
            // The margin is also counted after the last item.
            width += colorWidth + space + textWidth(item.getText(), paint) + margin;
        }
        paint.setTextSize(old);
        return width;
    }

    /** Height of the band under the bars: the longest label (drawn upright along the bar) plus one line. */
    public static float bottomLabelHeight(HistogramModel model, List<Pillar> pillars, List<String> labels, Paint paint) {
        float longest = 0f;
        if (labels != null) {
            for (String label : labels) {
                longest = Math.max(longest, textWidth(label, paint));
            }
        }
        // With no labels the band is still one line tall.
        return longest + textHeight(paint);
    }

    /** Height of the popup box: a title line and a content line, with padding around and between. */
    public static int popupHeight(int titleSize, int contentSize, int padding, Paint paint) {
        float old = paint.getTextSize();
        paint.setTextSize(titleSize);
        float title = textHeight(paint);
        paint.setTextSize(contentSize);
        float content = textHeight(paint);
        paint.setTextSize(old);
        // Three paddings: above the title, between the lines and below the content; e.g. 20 + 16 +
        // 3*8 = 60.
        return (int) Math.ceil(title + content + padding * 3);
    }

    /** Width of the popup box: the wider of the title and the dot plus content, with padding. */
    public static int popupWidth(String title, int titleSize, String info, int contentSize, Paint paint, int padding, int circleRadius) {
        float old = paint.getTextSize();
        paint.setTextSize(titleSize);
        float titleWidth = textWidth(title, paint);
        paint.setTextSize(contentSize);
        // The dot is 2*circleRadius wide, with padding between it and the text.
        float infoWidth = circleRadius * 2 + padding + textWidth(info, paint);
        paint.setTextSize(old);
        return (int) Math.ceil(Math.max(titleWidth, infoWidth) + padding * 2);
    }
}
