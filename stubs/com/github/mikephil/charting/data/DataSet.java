// Stand-in for MPAndroidChart (only on JitPack, not on Maven Central), its accessors named as the
// callers name them: how a lookup by x rounds.
package com.github.mikephil.charting.data;

public abstract class DataSet<T extends Entry> {
    public enum Rounding { UP, DOWN, CLOSEST }
}
