/*
 * Lines live in a map keyed by data id, and the slot count is the longest line, so lines of
 * unequal length can coexist. The typed getters (getCurveLine, getTimeItem) wrap a plain Line in a
 * new object that shares its values array; the wrapper is not stored. The value range comes from a
 * stored ValueRange per style or, failing that, a scan of every valid value. The decimals used by
 * formatValue come from static fields, so the last setRange(min, max) call governs formatting in
 * every block.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of one chart unit: its lines (a double per data slot, by data id), the value range that
 * the scales show (max, min, base price, and whether it is compacted), the stock and the number of
 * decimals. formatValue writes a value with the decimals that the current display range needs
 * (setRange); unitMode 1 tells the scales to shorten large values.
 */
public class CurveDataBlock {
    public static long unitMode;
    /**
     * Static and shared by all blocks: whichever block last called setRange(min, max) decides
     * formatValue's decimals everywhere; both start at 0.
     */
    private static double sRangeMin, sRangeMax;
    private final Map<Integer, Line> mLines = new HashMap<>();
    private final Map<Integer, ValueRange> mValueRanges = new HashMap<>();
    private CurveRange mRange;
    private String mStockCode;
    private int mDecimal = 2;
    private int mType;
    private com.evtanix.middleware.data.mobile.StuffCurveStruct mCurveStruct;

    public static class Line {
        public double[] values = new double[0];
        public Line() {}
        /**
         * A null array becomes an empty one, so getLength and the loops over values never meet
         * null.
         */
        public Line(double[] values) { this.values = values != null ? values : new double[0]; }
        public double[] getValues() { return values; }
        public int getLength() { return values.length; }
    }

    public static class CurveLine extends Line {
        public CurveLine() {}
        public CurveLine(double[] values) { super(values); }
    }

    /** The range the value scale shows: max, min, the base (previous close) and the compaction. */
    public static class Range {
        private final double max, min, base;
        private final boolean compacted;
        /**
         * The only mutable part of a range; it starts at 1 and is copied across when setRange
         * converts a plain Range.
         */
        private float scale = 1f;
        public Range(double max, double min, double base, boolean compacted) { this.max = max; this.min = min; this.base = base; this.compacted = compacted; }
        public double getMax() { return max; }
        public double getMin() { return min; }
        public double getBase() { return base; }
        public boolean isCompacted() { return compacted; }
        public float getScale() { return scale; }
        public void setScale(float scale) { this.scale = scale; }
    }

    public static class CurveRange extends Range {
        public CurveRange(double max, double min, double base, boolean compacted) { super(max, min, base, compacted); }
    }

    public static class ValueRange {
        private final double max, min;
        public ValueRange(double max, double min) { this.max = max; this.min = min; }
        public double getMax() { return max; }
        public double getMin() { return min; }
    }

    /** The times of the data slots (a line of time values). */
    public static class TimeItem extends Line {
        public TimeItem() {}
        public TimeItem(double[] values) { super(values); }
    }

    /**
     * A null line is ignored and the id keeps its old line; a repeated id replaces the previous
     * one.
     */
    public void putLine(int id, Line line) { if (line != null) mLines.put(id, line); }
    /**
     * Unchecked cast: asking for the wrong subtype fails at the caller's assignment, not here; a
     * missing id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Line> T getLine(int id) { return (T) mLines.get(id); }
    /** The number of data slots: the longest line. */
    public int getCount() { int n = 0; for (Line l : mLines.values()) n = Math.max(n, l.getLength()); return n; }
    /**
     * Same count as getCount: lines of 3 and 5 values give 5 slots; with no lines the count is 0.
     */
    public int getDataCount() { return getCount(); }
    public int getSize() { return getCount(); }
    /** The line of this id (its values by slot), or null. */
    public Line getItem(int id) { return mLines.get(id); }
    public CurveLine getCurveLine(int id) {
        Line l = mLines.get(id);
        // A plain Line is wrapped in a new CurveLine over the same values array, so writes through
        // either show in both; the wrapper is not put back in the map.
        return l == null || l instanceof CurveLine ? (CurveLine) l : new CurveLine(l.getValues());
    }
    /** The line of this id read as times, or null. */
    public TimeItem getTimeItem(int id) {
        Line l = mLines.get(id);
        // Wraps a plain Line the same way getCurveLine does.
        return l == null || l instanceof TimeItem ? (TimeItem) l : new TimeItem(l.getValues());
    }
    public int r() { return getCount(); }

    public void setRange(Range range) {
        // Any Range becomes a CurveRange so getRange can return the subtype; the new copy starts
        // at scale 1, hence the next line copies the caller's scale.
        mRange = range == null || range instanceof CurveRange ? (CurveRange) range
                : new CurveRange(range.getMax(), range.getMin(), range.getBase(), range.isCompacted());
        if (mRange != null && range != null) mRange.setScale(range.getScale());
    }
    public CurveRange getRange() { return mRange; }
    public CurveRange getRange(int style) { return mRange; }
    public void putValueRange(int style, ValueRange range) { mValueRanges.put(style, range); }
    /** The range of the lines of a style; when none was set, from all the lines' valid values. */
    public ValueRange getValueRange(int style) {
        ValueRange r = mValueRanges.get(style);
        // A stored range wins even if the lines change afterwards.
        if (r != null) return r;
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        // Scans every line, not only those of the style, skipping invalid values; example: lines
        // {1, NaN, 4} and {2e15} give max 4, min 1.
        for (Line l : mLines.values()) for (double v : l.values) if (!isInvalid(v)) { max = Math.max(max, v); min = Math.min(min, v); }
        // With no valid value, max stays at -MAX_VALUE and min at MAX_VALUE, so max < min and null
        // is returned.
        return max < min ? null : new ValueRange(max, min);
    }

    public void setStockCode(String code) { mStockCode = code; }
    public String getStockCode() { return mStockCode; }
    public void setDecimal(int decimal) { mDecimal = decimal; }
    public int getDecimal() { return mDecimal; }
    public void setType(int type) { mType = type; }
    public int getType() { return mType; }
    /** The curve reply the data came from. */
    public void setCurveStruct(com.evtanix.middleware.data.mobile.StuffCurveStruct struct) { mCurveStruct = struct; }
    public com.evtanix.middleware.data.mobile.StuffCurveStruct getCurveStruct() { return mCurveStruct; }
    public com.evtanix.middleware.data.mobile.StuffCurveStruct getStuffCurveStruct() { return mCurveStruct; }

    /** A missing value: NaN, infinite, or the protocol's empty marker (the largest values). */
    public static boolean isInvalid(double v) { return Double.isNaN(v) || Double.isInfinite(v) || Math.abs(v) >= 1e15; }

    /** Sets the range that formatValue takes its decimals from. */
    public static void setRange(double min, double max) { sRangeMin = Math.min(min, max); sRangeMax = Math.max(min, max); }

    /** Writes the value into sb (after clearing it): 3 decimals under a span of 1, 2 under 1000, else none. */
    public static String formatValue(double value, Object sb) {
        // Reads the static bounds from setRange(min, max), which takes either order: setRange(5,
        // 2) stores min 2 and max 5.
        double span = sRangeMax - sRangeMin;
        // Example: span 0.7 gives 3 decimals, so 12.3456 becomes "12.346"; span 1500 gives 0, so
        // "12"; before any setRange the span is 0, giving 3.
        int decimals = span < 1 ? 3 : span < 1000 ? 2 : 0;
        // Locale.US keeps the dot as the decimal separator whatever the device's locale.
        String s = isInvalid(value) ? "--" : String.format(java.util.Locale.US, "%." + decimals + "f", value);
        // Any other sb, including null, is left untouched; the string is returned either way.
        if (sb instanceof StringBuilder) { ((StringBuilder) sb).setLength(0); ((StringBuilder) sb).append(s); }
        else if (sb instanceof StringBuffer) { ((StringBuffer) sb).setLength(0); ((StringBuffer) sb).append(s); }
        return s;
    }

    /** The block is its own data model: its lines by id (getItem). */
    public CurveDataBlock getDataModel() { return this; }
}
