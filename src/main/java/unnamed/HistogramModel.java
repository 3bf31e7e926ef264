package unnamed;

import java.util.List;

/**
 * What a HistogramView draws: the bars, a label under each bar, the y-axis labels with their
 * scale lines, optional fixed axis values (else the axis follows the highest bar), and sizes and
 * colours. A line colour of -1 draws no scale lines.
 */
public class HistogramModel {
    private List<Pillar> pillars;
    private List<String> pillarLabels;
    private List<String> yAxisLabels;
    /**
     * Null or fewer than two values: bars scale against axisHigh instead (see
     * HistogramUtils.pillarHeight).
     */
    private List<Float> customAxisValues;
    private int leftPadding;
    private int rightPadding;
    private int pillarWidth;
    /**
     * The default is -1, so a model that never sets a line colour draws no scale lines.
     */
    private int lineColor = -1;
    /**
     * A width of one is the default, used when a caller sets only the line colour.
     */
    private float lineWidth = 1f;
    private float axisTextSize;
    private int yAxisTextColor;
    private int pillarLabelColor;

    public List<Pillar> getPillars() { return pillars; }
    public void setPillars(List<Pillar> pillars) { this.pillars = pillars; }
    public List<String> getPillarLabels() { return pillarLabels; }
    public void setPillarLabels(List<String> labels) { this.pillarLabels = labels; }
    public List<String> getYAxisLabels() { return yAxisLabels; }
    public void setYAxisLabels(List<String> labels) { this.yAxisLabels = labels; }
    public List<Float> getCustomAxisValues() { return customAxisValues; }
    public void setCustomAxisValues(List<Float> values) { this.customAxisValues = values; }
    public int getLeftPadding() { return leftPadding; }
    public void setLeftPadding(int padding) { this.leftPadding = padding; }
    public int getRightPadding() { return rightPadding; }
    public void setRightPadding(int padding) { this.rightPadding = padding; }
    public int getPillarWidth() { return pillarWidth; }
    public void setPillarWidth(int width) { this.pillarWidth = width; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { this.lineColor = color; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public float getAxisTextSize() { return axisTextSize; }
    public void setAxisTextSize(float size) { this.axisTextSize = size; }
    public int getYAxisTextColor() { return yAxisTextColor; }
    public void setYAxisTextColor(int color) { this.yAxisTextColor = color; }
    public int getPillarLabelColor() { return pillarLabelColor; }
    public void setPillarLabelColor(int color) { this.pillarLabelColor = color; }

    // The names DpBidYDHistogram sets the same values by: the x labels are the pillar labels, the y labels
    // the axis labels, the y values the fixed axis values, the scale line colour the line colour, and the
    // text colour both label colours. Axis width and colour, the x-label area height and the three margins
    // are kept for that caller; HistogramView draws no axis lines and lays its labels out itself.
    private int axisWidth;
    private int axisColor;
    private float xLabelAreaHeight;
    private int xLabelMargin;
    private int yLabelMargin;
    private int yValueMargin;
    /**
     * These setters only forward to the ones above, so either name sets the same field.
     */
    public void setXLabels(List<String> labels) { setPillarLabels(labels); }
    public void setYLabels(List<String> labels) { setYAxisLabels(labels); }
    public void setYValues(List<Float> values) { setCustomAxisValues(values); }
    public void setScaleLineColor(int color) { setLineColor(color); }
    public void setTextSize(float size) { setAxisTextSize(size); }
    /**
     * One colour goes to both the y-axis labels and the pillar labels; to make them differ, set
     * the two separately afterwards.
     */
    public void setTextColor(int color) { setYAxisTextColor(color); setPillarLabelColor(color); }
    public void setAxisWidth(int width) { this.axisWidth = width; }
    public void setAxisColor(int color) { this.axisColor = color; }
    public void setXLabelAreaHeight(float height) { this.xLabelAreaHeight = height; }
    public void setXLabelMargin(int margin) { this.xLabelMargin = margin; }
    public void setYLabelMargin(int margin) { this.yLabelMargin = margin; }
    public void setYValueMargin(int margin) { this.yValueMargin = margin; }
}
