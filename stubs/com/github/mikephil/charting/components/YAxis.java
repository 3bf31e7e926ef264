// Stand-in for MPAndroidChart (only on JitPack, not on Maven Central), its accessors named as the
// callers name them: which y axis a data set belongs to.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }
}
