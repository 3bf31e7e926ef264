// Stand-in for MPAndroidChart (only on JitPack, not on Maven Central), its accessors named as the
// callers name them: a bubble whose size is k().
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    private final float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    public float k() { return size; }
}
