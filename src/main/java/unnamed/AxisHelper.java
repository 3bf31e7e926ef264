package unnamed;

import java.util.List;

/** The y axis of the popularity ranking chart: range of the values and labels at even steps. */
public class AxisHelper {
    /** Number of labels on the axis. */
    private static final int LABELS = 5;

    public int getMin(List<Integer> values) {
        int min = Integer.MAX_VALUE;
        for (Integer v : values) {
            if (v != null) {
                min = Math.min(min, v);
            }
        }
        // An empty list, or one holding only nulls, gives 0.
        return min == Integer.MAX_VALUE ? 0 : min;
    }

    public int getMax(List<Integer> values) {
        int max = Integer.MIN_VALUE;
        for (Integer v : values) {
            if (v != null) {
                max = Math.max(max, v);
            }
        }
        return max == Integer.MIN_VALUE ? 0 : max;
    }

    /** Labels from max (top) down to min; a single label when the range is empty. */
    public int[] buildAxisLabels(int min, int max) {
        if (min == max) {
            return new int[]{min};
        }
        int[] labels = new int[LABELS];
        for (int i = 0; i < LABELS; i++) {
            // Example: min 0 and max 10 give 10, 8, 5, 3, 0, each rounded to the nearest integer.
            labels[i] = (int) Math.round(max - (max - min) * (double) i / (LABELS - 1));
        }
        return labels;
    }
}
