package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data of a simple line chart: one value and one x label per point. The auction chart
 * (DpBidYDChartLayout) uses it as one point of the auction feed: its position on the time axis, the
 * action of a pushed point ("add", "change" or "clear"), price and change, the values (top and
 * bottom bounds first) and the ten range bars. How the feed names these fields is not known.
 */
public class ChartData<T> {
    public List<T> values;
    public List<String> labels;

    protected String action;
    protected Integer position;
    protected Float price;
    protected Float change;
    protected int[] valueArray;
    protected int[] rangeData;

    public String getAction() { return action; }
    public Integer getPosition() { return position; }
    public Float getPrice() { return price; }
    public Float getChange() { return change; }
    public int[] getValues() { return valueArray; }
    public int[] getRangeData() { return rangeData; }

    /** Orders and filters auction points by position. */
    public static class ChartDataHelper {
        /** The points that are there and have a position of 0 or more; null when none is given. */
        public static ChartData[] filterValid(ChartData[] data) {
            if (data == null) return null;
            List<ChartData> list = new ArrayList<>(data.length);
            // Null points and points without a position or with a negative one are dropped; when
            // none pass, the result is an empty array, not null.
            for (ChartData d : data) if (d != null && d.position != null && d.position >= 0) list.add(d);
            return list.toArray(new ChartData[0]);
        }

        /** Sorts by ascending position; points without one go last. */
        public static void sort(ChartData[] data) {
            if (data == null) return;
            // Sorts in place. Null points and points without a position get MAX_VALUE from key, so
            // they end up last.
            Arrays.sort(data, (a, b) -> Integer.compare(key(a), key(b)));
        }

        /** The points after the given position. */
        public static List<ChartData> filterAfter(List<ChartData> list, int position) {
            List<ChartData> out = new ArrayList<>();
            // Strictly after: a point at exactly the given position is left out.
            for (ChartData d : list) if (d != null && d.position != null && d.position > position) out.add(d);
            return out;
        }

        private static int key(ChartData d) {
            // A real position of MAX_VALUE ties with the points that have none.
            return d == null || d.position == null ? Integer.MAX_VALUE : d.position;
        }
    }
}
