package unnamed;

import java.util.ArrayList;

/**
 * The scrollable cells of an option T-quote side: how many there are, how many show at once, and
 * each cell's data ids (first line, optional second line).
 */
public class ScrollInfo {
    public int scrollCount;
    public int visiableCount;
    private final ArrayList<ArrayList<Integer>> cellIds;

    public ScrollInfo(int scrollCount, int visibleCount, ArrayList<ArrayList<Integer>> cellIds) {
        this.scrollCount = scrollCount;
        this.visiableCount = visibleCount;
        this.cellIds = cellIds;
    }

    public ArrayList<ArrayList<Integer>> getCellIds() {
        return cellIds;
    }
}
