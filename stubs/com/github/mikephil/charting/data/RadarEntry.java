// Stand-in for MPAndroidChart (only on JitPack, not on Maven Central), its accessors named as the
// callers name them: a radar point.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) { super(0f, value); }
}
