// Stand-in for MPAndroidChart (only on JitPack, not on Maven Central), its accessors named as the
// callers name them: a pie slice.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) { super(0f, value); }
}
