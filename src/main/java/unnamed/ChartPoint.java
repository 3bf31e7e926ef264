package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * One point of the call-auction change chart (BidChangeLayout): its position on the time axis,
 * its value, and the action of the push that carried it ("add", "change" or "clear").
 */
public class ChartPoint {
    private Integer position;
    private Float value;
    private String action;

    public ChartPoint() {
    }

    public ChartPoint(Integer position, Float value, String action) {
        this.position = position;
        this.value = value;
        this.action = action;
    }

    public Integer getPosition() { return position; }

    public Float getValue() { return value; }

    public String getAction() { return action; }

    /** Helpers over point arrays: drop nulls, sort by position, keep points after a position. */
    public static final class ChartPointUtil {
        private ChartPointUtil() {
        }

        /** The points without null entries (null stays null). */
        public static ChartPoint[] normalize(ChartPoint[] data) {
            // A null array comes back as null, not empty, so callers must still check for null.
            if (data == null) {
                return null;
            }
            List<ChartPoint> list = new ArrayList<>(data.length);
            for (ChartPoint p : data) {
                if (p != null) {
                    list.add(p);
                }
            }
            // Always a new array, even when nothing was dropped; the input is left as it was.
            return list.toArray(new ChartPoint[0]);
        }

        /** Sorts ascending by position; points without a position come first. */
        public static void sortByPosition(ChartPoint[] data) {
            if (data == null) {
                return;
            }
            // Null points sort first, then points without a position, then the rest in ascending
            // order. Sorting is in place and stable.
            Arrays.sort(data, Comparator.nullsFirst(Comparator.comparing(ChartPoint::getPosition,
                    Comparator.nullsFirst(Comparator.naturalOrder()))));
        }

        /** The points whose position lies after the given one. */
        public static List<ChartPoint> filterAfter(List<ChartPoint> list, int position) {
            List<ChartPoint> out = new ArrayList<>();
            for (ChartPoint p : list) {
                // Strictly after: with positions 3, 5 and 7 and position 5, only 7 is kept. A null
                // list throws.
                if (p != null && p.getPosition() != null && p.getPosition() > position) {
                    out.add(p);
                }
            }
            return out;
        }
    }
}
