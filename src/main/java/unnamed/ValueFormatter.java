/*
 * Base for chart value formatters: subclasses implement formatValue. Every axis and label hook
 * defaults to formatting a single float with it, either the value passed in or one read from the
 * entry.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;

public abstract class ValueFormatter {
    public abstract String formatValue(float f);

    public String getFormattedValue(float f, AxisBase axisBase) {
        return formatValue(f);
    }

    public String getBarLabel(BarEntry barEntry) {
        return formatValue(barEntry.d());
    }

    public String getBarStackedLabel(float f, BarEntry barEntry) {
        return formatValue(f);
    }

    public String getBubbleLabel(BubbleEntry bubbleEntry) {
        // Bubble and candle labels read other entry getters, k() and l(), where the bar, plain and
        // radar labels read d().
        return formatValue(bubbleEntry.k());
    }

    public String getCandleLabel(CandleEntry candleEntry) {
        return formatValue(candleEntry.l());
    }

    public String getPieLabel(float f, PieEntry pieEntry) {
        return formatValue(f);
    }

    public String getEntryLabel(Entry entry) {
        return formatValue(entry.d());
    }

    public String getRadarLabel(RadarEntry radarEntry) {
        return formatValue(radarEntry.d());
    }
}
