/*
 * Declares what a chart data set over entries of type T must offer: the x and y bounds of its
 * values, lookup of entries by index, x value or pixel, and reads and writes of styling such as
 * colours, gradients, line width, circles and value text. It holds no state and every method is
 * abstract, so all behaviour comes from the implementing class.
 */
package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public interface ChartDataSet<T extends Entry> {
    float getYMin();

    boolean isHighlightEnabled();

    DashPathEffect getDashPathEffect();

    /**
     * Unlike getEntriesForXValue, which returns a list, this returns one T, with closestToY and a
     * DataSet.Rounding as the extra inputs for choosing it.
     */
    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    boolean isDrawValues();

    float getYMax();

    void setValueFormatter(ValueFormatter f);

    int getEntryCount();

    float getLabelSize();

    MPPointF getOffset();

    GradientColor getGradientColor(int index);

    boolean isDrawCircles();

    float getXMax();

    int getColor(int index);

    void setDrawValues(boolean enabled);

    float getCircleRadius();

    /**
     *  通过Entity的获取下标
     */
    int getEntryIndex(T e);

    ValueFormatter getValueFormatter();

    Legend.LegendForm getForm();

    String getLabel();

    List<Integer> getColors();

    boolean isVisible();

    T getEntryForIndex(int index);

    float getLineWidth();

    boolean isDashedHighlightLineEnabled();

    /**
     * 获取数值文本字体
     */
    Typeface getValueTypeface();

    /**
     * 获取对应YAxis 枚举项
     */
    YAxis.AxisDependency getAxisDependency();

    /**
     * 返回颜色
     */
    int getValueTextColor();

    /**
     * Indexed form beside the no-argument getValueTextColor above; getColor and getGradientColor
     * also come as per-index lookups.
     */
    int getValueTextColor(int index);

    /**
     * 设置边界值
     */
    void setRange(float min, float max);

    /**
     * 查找点
     */
    List<T> getEntriesForXValue(float xValue);

    List<GradientColor> getGradientColors();

    /**
     * 查找点
     */
    T getEntryForPixel(float x, float y);

    void setVisible(boolean visible);

    GradientColor getGradientColor();

    float getFillAlpha();
}
