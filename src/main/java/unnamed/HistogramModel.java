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
    private List<Float> customAxisValues;
    private int leftPadding;
    private int rightPadding;
    private int pillarWidth;
    private int lineColor = -1;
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
}
