/*
 * A settings holder that a chart reads. The constructor fixes the point and grid-line counts and
 * works out the base text size from the display. Setters change colours and spacing. Several
 * getters combine a stored value with a flag or the scale factor rather than returning it as
 * stored: hiding the grid or the x labels works through the values the getters hand back.
 */
package unnamed;

import android.graphics.Color;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Axes of a line chart: the number of points across, of horizontal sections and of vertical grid
 * lines; the x labels; the colours, widths, text sizes and margins of axis, grid and labels; and
 * the rise/fall colours of lines drawn against their first value.
 */
public class AxisConfig {
    private final int pointCount;
    private final int ySectionCount;
    private final int xLineCount;
    /**
     * Never null, because the setter turns null into an empty list.
     */
    private List<String> xLabels = new ArrayList<>();
    private boolean xLabelsVisible = true;
    private boolean axisEnabled = true;
    private boolean rightAxisVisible = true;
    private boolean gridVisible = true;
    private int axisColor = Color.LTGRAY;
    private int gridColor = Color.LTGRAY;
    private float gridWidth = 1f;
    private int xTextColor = Color.GRAY;
    private int yTextColor = Color.GRAY;
    /**
     * Fixed at construction to 10 sp in pixels; for example, a scaledDensity of 3 gives 30 px.
     */
    private final float textSize;
    private int textMargin;
    private int horizontalPadding;
    private int riseColor = Color.RED;
    private int fallColor = Color.GREEN;
    private int decimalPlaces = 2;
    private int labelAlign;
    /**
     * A multiplier applied when text sizes and the baseline width are read; the stored values
     * themselves are left unscaled.
     */
    private float scale = 1f;

    public AxisConfig(int pointCount, int ySectionCount, int xLineCount) {
        this.pointCount = pointCount;
        this.ySectionCount = ySectionCount;
        this.xLineCount = xLineCount;
        // Reads the application's resources, so the application instance must already exist when
        // this is built.
        this.textSize = 10 * HexinApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
    }

    public int getPointCount() {
        return pointCount;
    }

    public int getYSectionCount() {
        return ySectionCount;
    }

    public int getXLineCount() {
        return xLineCount;
    }

    public List<String> getXLabels() {
        // While labels are hidden, each call returns a new empty list and the stored labels are
        // kept, so showing them again restores them.
        return xLabelsVisible ? xLabels : new ArrayList<String>();
    }

    public void setXLabels(List<String> labels) {
        // Stores the caller's list as it is, so later changes the caller makes to that list show
        // up in the labels.
        this.xLabels = labels == null ? new ArrayList<String>() : labels;
    }

    public void setXLabelsVisible(boolean visible) {
        this.xLabelsVisible = visible;
    }

    public void setAxisEnabled(boolean enabled) {
        this.axisEnabled = enabled;
    }

    public void setRightAxisVisible(boolean visible) {
        this.rightAxisVisible = visible;
    }

    public void setGridVisible(boolean visible) {
        this.gridVisible = visible;
    }

    public int getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(int color) {
        this.axisColor = color;
    }

    public int getGridColor() {
        // A hidden grid comes back as transparent, so drawing code needs no flag check; the stored
        // colour is kept for when the grid is shown again.
        return gridVisible ? gridColor : Color.TRANSPARENT;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public float getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(float width) {
        this.gridWidth = width;
    }

    /** Width of the base line under the curve. */
    public float getBaselineWidth() {
        // Scaled but not hidden with the grid; for example, a grid width of 1 at scale 2 gives 2.
        return gridWidth * scale;
    }

    public int getXTextColor() {
        return xTextColor;
    }

    public void setXTextColor(int color) {
        this.xTextColor = color;
    }

    public int getYTextColor() {
        return yTextColor;
    }

    public void setYTextColor(int color) {
        this.yTextColor = color;
    }

    public float getXTextSize() {
        // The base size times the scale; for example, 30 px at scale 0.5 gives 15 px.
        return textSize * scale;
    }

    public float getYTextSize() {
        return textSize * scale;
    }

    public int getTextMargin() {
        return textMargin;
    }

    public void setTextMargin(int margin) {
        this.textMargin = margin;
    }

    /** Space between a y label and the grid line above it. */
    public int getYTextBottomMargin() {
        // Returns the same value as getTextMargin, so setTextMargin sets both margins.
        return textMargin;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
    }

    public int getRiseColor() {
        return riseColor;
    }

    public void setRiseColor(int color) {
        this.riseColor = color;
    }

    public int getFallColor() {
        return fallColor;
    }

    public void setFallColor(int color) {
        this.fallColor = color;
    }

    public void setDecimalPlaces(int places) {
        this.decimalPlaces = places;
    }

    /** 0 left, 1 centre. */
    public void setLabelAlign(int align) {
        this.labelAlign = align;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Whether the chart shows the watermark. */
    public boolean isShowWatermark() {
        // Fixed to false, and no setter changes it.
        return false;
    }

    /** Whether lines are drawn as change against their first value (compare mode). */
    public boolean isCompareMode() {
        // Fixed to false, so lines are drawn as their raw values.
        return false;
    }

    public int getCompareType() {
        return 0;
    }

    public boolean isKeepLineColor() {
        return false;
    }
}
