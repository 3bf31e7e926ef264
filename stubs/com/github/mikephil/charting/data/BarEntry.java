// Stand-in for MPAndroidChart (only on JitPack, not on Maven Central), its accessors named as the
// callers name them: a bar, stacked when it has several values (n()); k() is the size of its
// negative part.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] vals;

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals, true) + sum(vals, false));
        this.vals = vals;
    }

    private static float sum(float[] vals, boolean positive) {
        float s = 0;
        if (vals != null) for (float v : vals) if (positive ? v > 0 : v < 0) s += v;
        return s;
    }

    /** The stacked values, or null for a plain bar. */
    public float[] n() { return vals; }

    /** The sum of the negative values, as a positive number. */
    public float k() { return -sum(vals, false); }
}
