// Stand-in for MPAndroidChart (only on JitPack, not on Maven Central): the axis that a value formatter labels.
// No caller reads a member of it yet.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
