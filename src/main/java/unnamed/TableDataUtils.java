package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Row orderings of a quote table that the server does not sort by itself. */
public final class TableDataUtils {
    private TableDataUtils() {
    }

    /**
     * Puts the rows whose code (column id 4) is in codes first, in the order of codes; the other rows
     * follow in their order. Rows move whole with their colours, so every column up to the caller's
     * lastColumnIndex moves with them.
     * @return whether the rows' order changed
     */
    public static boolean sortByCodeOrder(TableData table, String[] codes, int lastColumnIndex) {
        // Nothing to sort: the table stays untouched.
        if (table == null || codes == null || table.values == null) {
            return false;
        }
        int n = table.values.length;
        List<Integer> order = new ArrayList<>();
        for (String code : codes) {
            for (int r = 0; r < n; r++) {
                // For each code, every row with that code is taken in row order; a code repeated
                // in codes adds nothing more.
                if (!order.contains(r) && code.equals(table.getValue(r, 4))) order.add(r);
            }
        }
        // The remaining rows keep their relative order: codes {"B", "A"} on rows A, B, C give B,
        // A, C and return true.
        for (int r = 0; r < n; r++) if (!order.contains(r)) order.add(r);
        boolean changed = false;
        String[][] values = new String[n][];
        // Colours move only when there is exactly one colour row per text row; otherwise they are
        // left as they are.
        int[][] colors = table.colors != null && table.colors.length == n ? new int[n][] : null;
        for (int i = 0; i < n; i++) {
            int from = order.get(i);
            changed |= from != i;
            values[i] = table.values[from];
            if (colors != null) colors[i] = table.colors[from];
        }
        // An unchanged order writes nothing back.
        if (changed) {
            // setValues also sets the row count to n.
            table.setValues(values);
            if (colors != null) table.setColors(colors);
        }
        return changed;
    }
}
