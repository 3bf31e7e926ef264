package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The ticks of a CurveScale: a label and a colour per tick. A value scale (updateTicks) spreads
 * `size` ticks evenly from the maximum (index 0, the top) to the minimum; with a base (the previous
 * close) a tick above it takes the up colour, below it the down colour, at it the even colour, and a
 * percent scale shows the change from the base. A time scale (updateTimeTicks) shows the A-share
 * session times 09:30, 11:30/13:00 and 15:00; applyModelData takes evenly spaced values of one line
 * (setModelIndex) of the unit's data. setColorRes gives every tick one colour (apply() reads it).
 */
public class AxisTickSet {
    private int mSize;
    private boolean mCenterAligned;
    private int mTickMode;
    private boolean mAutoScale;
    private boolean mDefaultAlgorithm;
    private int mModelIndex;
    private boolean mAutoUnit;
    private boolean mMultiRow;
    private boolean mDecimalAligned;
    private int mVisibleCount;
    private int mDecimal = 2;
    private int mColorRes;
    private int mUpColor = 0xFFE93030, mDownColor = 0xFF07AB4B, mEvenColor = 0xFF999999;
    private boolean mTextLabel, mRawLabel;
    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private final List<Double> mValues = new ArrayList<>();
    private double mBase = Double.NaN;
    private Object mLineDesc;
    public boolean percent;

    public void setSize(int size) { mSize = size; }
    public void setCenterAligned(boolean p0) { mCenterAligned = p0; }
    /** Starts empty. */
    public void init() { clear(); }
    public void setTickMode(int p0) { mTickMode = p0; }
    public void setAutoScale(boolean p0) { mAutoScale = p0; }
    public void setDefaultAlgorithm(boolean p0) { mDefaultAlgorithm = p0; }
    public void setModelIndex(int p0) { mModelIndex = p0; }
    public void setAutoUnit(boolean p0) { mAutoUnit = p0; }
    public void setMultiRow(boolean p0) { mMultiRow = p0; }
    public void setDecimalAligned(boolean p0) { mDecimalAligned = p0; }
    public void setVisibleCount(int p0) { mVisibleCount = p0; }
    public void setDecimal(int p0) { mDecimal = p0; }
    public int getDecimal() { return mDecimal; }
    public void setColorRes(int res) { mColorRes = res; }
    /** Up, down and even colours of a value scale. */
    public void setColors(int up, int down, int even) { mUpColor = up; mDownColor = down; mEvenColor = even; recolor(); }

    public int getCount() { return mLabels.size(); }
    public int getDivisionCount() { return mLabels.size(); }
    public String getLabel(int i) { return i >= 0 && i < mLabels.size() ? mLabels.get(i) : ""; }
    /**
     * An out-of-range index gives an empty label or the even colour instead of throwing.
     */
    public int getColor(int i) { return i >= 0 && i < mColors.size() ? mColors.get(i) : mEvenColor; }
    /** The tick at i (its label, value and colour), or null. */
    public Tick getTick(int i) { return i >= 0 && i < mValues.size() ? new Tick(getLabel(i), mValues.get(i), getColor(i)) : null; }
    /** One tick of the scale. */
    public static class Tick {
        private final String text;
        private final double value;
        private final int color;
        public Tick(String text, double value, int color) { this.text = text; this.value = value; this.color = color; }
        public String getText() { return text; }
        public double getValue() { return value; }
        public int getColor() { return color; }
    }
    /** Where the middle of three ticks sits along the axis (halfway for an even scale). */
    public float getMiddleRatio() { return 0.5f; }
    public boolean isTextLabel() { return mTextLabel; }
    public boolean isRawLabel() { return mRawLabel; }
    /** The description of the line this scale follows, when one was set. */
    public void setLineDesc(Object desc) { mLineDesc = desc; }
    @SuppressWarnings("unchecked")
    public <T> T getLineDesc() { return (T) mLineDesc; }
    public int getImageCount() { return 0; }
    public Object getImage(int i) { return null; }

    /**
     * Clears labels, colours and values only; settings and the base stay.
     */
    public void clear() { mLabels.clear(); mColors.clear(); mValues.clear(); }

    /** Ticks from max (top) to min; base is the previous close, or NaN/0 for none. */
    public void updateTicks(double max, double min, double base, boolean withBase, boolean compacted) {
        clear();
        // Value ticks are marked neither as text labels nor as raw labels.
        mTextLabel = mRawLabel = false;
        // withBase false, a base of 0 or a NaN base all mean no base. Then every tick gets the
        // even colour and percent labels show the raw values.
        mBase = withBase && base != 0 && !Double.isNaN(base) ? base : Double.NaN;
        // At least two ticks are made, so n - 1 is never zero. Example: max 12, min 10 and size 3
        // give 12, 11, 10.
        int n = Math.max(mSize, 2);
        for (int i = 0; i < n; i++) {
            double v = max - (max - min) * i / (n - 1);
            mValues.add(v);
            // This is the percent change from the base: value 11 over base 10 shows "10.00" at two
            // decimals.
            double shown = percent && !Double.isNaN(mBase) ? (v - mBase) * 100 / mBase : v;
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            mLabels.add(String.format(Locale.US, "%." + mDecimal + "f", shown));
        }
        recolor();
    }

    /** The A-share session times of a time-share chart. */
    public void updateTimeTicks() {
        clear();
        mTextLabel = true;
        mRawLabel = false;
        // Each time tick carries the value 0 and the even colour; only its label differs.
        for (String s : new String[] {"09:30", "11:30/13:00", "15:00"}) { mLabels.add(s); mValues.add(0d); mColors.add(mEvenColor); }
    }

    /** Evenly spaced values of the model line (setModelIndex) as raw labels. */
    public void applyModelData(CurveDataBlock data) { applyLine(data, Math.max(mSize, 2)); }
    /** The first and last values of the model line. */
    public void applyDualData(CurveDataBlock data) { applyLine(data, 2); }

    /** Evenly spaced values of the model line inside the graph's window, from its start plus offset. */
    public void applyData(CurveDataBlock data, CurveGraphModel graph, int offset) {
        // Without a graph, the whole line is used.
        if (graph == null) { applyModelData(data); return; }
        // The offset moves only the start; the end stays the graph's end.
        applyLine(data, Math.max(mSize, 2), graph.getStart() + offset, graph.getEnd());
    }
    /** The first and last values of the model line inside the graph's window. */
    public void applyLayoutData(CurveDataBlock data, CurveGraphModel graph) {
        if (graph == null) { applyDualData(data); return; }
        applyLine(data, 2, graph.getStart(), graph.getEnd());
    }
    /** Value ticks over a line's own range (max to min, coloured by its base). */
    public void applyLineData(CurveLineData data, int offset) {
        CurveDataBlock.Range r = data != null ? data.getRange() : null;
        // A null line or range leaves the current ticks untouched.
        if (r != null) updateTicks(r.getMax(), r.getMin(), r.getBase(), true, r.isCompacted());
    }

    /**
     * An end of Integer.MAX_VALUE means up to the line's own length.
     */
    private void applyLine(CurveDataBlock data, int n) { applyLine(data, n, 0, Integer.MAX_VALUE); }

    private void applyLine(CurveDataBlock data, int n, int from, int to) {
        clear();
        CurveDataBlock.Line line = data != null ? data.getLine(mModelIndex) : null;
        // A missing or empty line leaves the set empty, with the flags as they were.
        if (line == null || line.getLength() == 0) return;
        mTextLabel = false;
        mRawLabel = true;
        // first is clamped into the line and len is at least 1. Example: from 5, to 100 and a
        // length of 20 give first 5 and len 15.
        int first = Math.max(0, Math.min(from, line.getLength() - 1));
        int len = Math.max(1, Math.min(to, line.getLength()) - first);
        for (int i = 0; i < n; i++) {
            // The n picks are spread over len: len 15 and n 3 give offsets 0, 7, 14. The long cast
            // keeps the product from overflowing an int.
            double v = line.values[first + Math.min(len - 1, (int) ((long) (len - 1) * i / Math.max(1, n - 1)))];
            mValues.add(v);
            // Invalid values get an empty label; other values are shown cut to whole numbers.
            mLabels.add(CurveDataBlock.isInvalid(v) ? "" : String.valueOf((long) v));
            mColors.add(mEvenColor);
        }
    }

    private void recolor() {
        mColors.clear();
        for (double v : mValues) {
            // A set colour resource overrides base colouring for every tick. With no base, every
            // tick takes the even colour.
            if (mColorRes != 0 || Double.isNaN(mBase)) mColors.add(mColorRes != 0 ? resColor() : mEvenColor);
            else mColors.add(v > mBase ? mUpColor : v < mBase ? mDownColor : mEvenColor);
        }
    }

    private int resColor() {
        Context c = AppContextHolder.getContext();
        // Falls back to the even colour when there is no context or when the resource lookup
        // throws.
        try { return c != null ? c.getResources().getColor(mColorRes, c.getTheme()) : mEvenColor; } catch (RuntimeException e) { return mEvenColor; }
    }

    /** Applies the colour settings to the present ticks. */
    public void apply() { recolor(); }
    /**
     * Each of these only recolours the ticks; labels and values stay as they are.
     */
    public void refresh() { recolor(); }
    public void refreshColors() { recolor(); }
    public void updateColors() { recolor(); }
    public void onThemeChanged() { recolor(); }
}
