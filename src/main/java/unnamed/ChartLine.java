package unnamed;

import android.graphics.Color;

import java.util.List;

/**
 * One line of a line chart: its values, whether they are percentages, the stroke width and
 * colour, whether the area under it is filled (with a gradient from the start to the end colour),
 * whether it is shown, and the value range set by the chart.
 */
public class ChartLine {
    private final List<Float> values;
    private final boolean percent;
    private final float lineWidth;
    private int color;
    private boolean filled;
    private boolean visible = true;
    private int lineStyle;
    private int startColor;
    private int endColor;
    private Float maxValue;
    private Float minValue;

    public ChartLine(List<Float> values, boolean percent, float lineWidth, int color, boolean filled) {
        // The list is kept as passed, not copied.
        this.values = values;
        this.percent = percent;
        this.lineWidth = lineWidth;
        this.filled = filled;
        // The colour is set through setLineColor so the fill gradient is derived from it. A later
        // setStartColor or setEndColor overrides the gradient until setLineColor is called again.
        setLineColor(color);
    }

    public List<Float> getValues() {
        return values;
    }

    public boolean isPercent() {
        return percent;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getColor() {
        return color;
    }

    /** Sets the line colour; the fill gradient runs from it, half transparent, to transparent. */
    public void setLineColor(int color) {
        this.color = color;
        // Alpha 0x80 is 128 of 255, about half transparent. For example, red 0xFFFF0000 gives a
        // start of 0x80FF0000 and an end of 0x00FF0000.
        this.startColor = Color.argb(0x80, Color.red(color), Color.green(color), Color.blue(color));
        this.endColor = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
    }

    public boolean isFillEnabled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public int getGradientStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getGradientEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the same flag that isVisible returns.
     */
    public void setPointsVisible(boolean visible) {
        this.visible = visible;
    }

    /** 0 solid; other styles are drawn as solid too. */
    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * Null until the chart sets a range.
     */
    public Float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Float maxValue) {
        this.maxValue = maxValue;
    }

    public Float getMinValue() {
        return minValue;
    }

    public void setMinValue(Float minValue) {
        this.minValue = minValue;
    }
}
