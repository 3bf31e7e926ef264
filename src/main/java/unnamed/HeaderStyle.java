package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** The header and cell layout of the option T-quote table (a {@link ScrollInfo} with default cells). */
public class HeaderStyle extends ScrollInfo {

    public HeaderStyle(int scrollCount, int visibleCount, ArrayList<ArrayList<Integer>> cellIds) {
        super(scrollCount, visibleCount, cellIds);
    }

    /** Price; change % over change; volume; open; high; low. */
    public static ArrayList<ArrayList<Integer>> defaultMode() {
        // Each inner list is one cell. The second cell holds two ids: change rate (34818) shown
        // over change (264648). A new list is built on each call, so callers may change it.
        ArrayList<ArrayList<Integer>> cells = new ArrayList<>();
        cells.add(new ArrayList<>(Arrays.asList(10)));
        cells.add(new ArrayList<>(Arrays.asList(34818, 264648)));
        cells.add(new ArrayList<>(Arrays.asList(13)));
        cells.add(new ArrayList<>(Arrays.asList(7)));
        cells.add(new ArrayList<>(Arrays.asList(8)));
        cells.add(new ArrayList<>(Arrays.asList(9)));
        return cells;
    }
}
