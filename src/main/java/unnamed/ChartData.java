package unnamed;

import java.util.List;

/** The data of a simple line chart: one value and one x label per point. */
public class ChartData<T> {
    public List<T> values;
    public List<String> labels;
}
