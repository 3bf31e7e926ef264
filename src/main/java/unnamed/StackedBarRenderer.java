/*
 * Bar renderer that turns each entry of a BarData into rectangles passed to addBar. The entry's x
 * sets the vertical band, x ± half the bar width, and its value sets the horizontal extent.
 * Stacked entries give one rectangle per segment, plain entries one rectangle from 0 to the value,
 * and reset runs after all entries.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public class StackedBarRenderer extends BarChartRenderer {
    public StackedBarRenderer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override // unnamed.BarChartRenderer
    public void drawData(BarData barData) {
        // Only entryCount × phaseX entries are drawn; with phaseX 0.5 over 10 entries, indices 0
        // to 4 are drawn.
        float size = barData.getEntryCount() * this.phaseX;
        float halfWidth = this.barWidth / 2.0f;
        for (int i = 0; i < size; i++) {
            BarEntry entry = barData.getEntryForIndex(i);
            if (entry != null) {
                float x = entry.i();
                float y = entry.d();
                float[] vals = entry.n();
                if (this.containsStacks && vals != null) {
                    // non-negative segments grow from posY, negative ones from negY
                    float negY = -entry.k();
                    float posY = 0.0f;
                    for (int index = 0; index < vals.length; index++) {
                        float value = vals[index];
                        float start;
                        float end;
                        if (value >= 0.0f) {
                            start = posY;
                            end = value + posY;
                            posY = end;
                        } else {
                            start = negY;
                            end = Math.abs(value) + negY;
                            negY = Math.abs(value) + negY;
                        }
                        float bottom = x - halfWidth;
                        float top = x + halfWidth;
                        // left and right take the lower and higher end, swapped when inverted;
                        // start 2 and end 5 give left 2, right 5, or left 5, right 2 when
                        // inverted.
                        float left = this.inverted ? start >= end ? start : end : start <= end ? start : end;
                        float right = this.inverted ? start <= end ? start : end : start >= end ? start : end;
                        float phaseY = this.phaseY;
                        // Both horizontal ends of a stacked segment are scaled by phaseY.
                        addBar(left * phaseY, top, right * phaseY, bottom);
                    }
                } else {
                    float bottom = x - halfWidth;
                    float top = x + halfWidth;
                    // Plain bars span 0 to y; y = -3 gives left -3, right 0, or left 0, right -3
                    // when inverted.
                    float left = this.inverted ? y >= 0.0f ? y : 0.0f : y <= 0.0f ? y : 0.0f;
                    float right = this.inverted ? y <= 0.0f ? y : 0.0f : y >= 0.0f ? y : 0.0f;
                    // Only one end is scaled by phaseY: right when it is positive, otherwise left.
                    if (right > 0.0f) {
                        right *= this.phaseY;
                    } else {
                        left *= this.phaseY;
                    }
                    addBar(left, top, right, bottom);
                }
            }
        }
        reset();
    }
}
