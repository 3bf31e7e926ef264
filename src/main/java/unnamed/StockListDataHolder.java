package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The holdings list's rows for ZCChiCangList: the rows of StockListModel.getData() and their colours
 * (getDataColorList()), keyed by data id. The table shows a fixed name/code column and the five header
 * columns (市值, 盈亏, 当日盈亏, 持仓/可用, 成本/现价), each with a first-line id (getColumnIds) and a
 * second-line id (getColumnWidths, which ZCChiCangList hands to DragableListViewItem as the second line).
 * The ids are those ZCChiCangList reads (55 name, 4 code, 2109 channel, 2125 floating profit, 2147 cost,
 * 3616 price, 2122 holding, 2121 available, 2124 ratio, 2117 holder account, 10001 daily profit) and
 * WeiTuoChicangStockList's for the change columns; the other fields' ids are not shown (assumed, 1001x).
 */
public class StockListDataHolder {
    /** The data id of each position of StockListModel.getData(). */
    private static final int[] IDS = {55, 2125, 10012, 34818, 3616, 34387, 2147, 2122, 10013, 4, 2121, 10014,
            2109, 10001, 10015, 2124, 10004, 10016, 2117};
    /**
     * FIRST_LINE[k] and SECOND_LINE[k] are the two lines of one column, so both arrays must keep
     * the same length and order.
     */
    private static final int[] FIRST_LINE = {55, 10013, 2125, 10001, 2122, 2147};
    private static final int[] SECOND_LINE = {4, 2124, 10012, 10015, 2121, 3616};

    private final List<HashMap<Integer, String>> values = new ArrayList<>();
    private final List<HashMap<Integer, Integer>> colors = new ArrayList<>();

    /** Sets the rows: data[i] and colorArray[i] are row i's values and colours in getData() order. */
    public void setData(String[][] data, int[][] colorArray) {
        values.clear();
        colors.clear();
        // Rows stop at the shorter of the two arrays, and a null array gives no rows.
        int rows = data == null || colorArray == null ? 0 : Math.min(data.length, colorArray.length);
        for (int r = 0; r < rows; r++) {
            HashMap<Integer, String> v = new HashMap<>();
            HashMap<Integer, Integer> c = new HashMap<>();
            String[] row = data[r];
            int[] rowColors = colorArray[r];
            // A short row leaves the later ids out of its maps, so get returns null for them.
            // Cells beyond IDS are ignored.
            int n = row == null || rowColors == null ? 0 : Math.min(IDS.length, Math.min(row.length, rowColors.length));
            for (int i = 0; i < n; i++) {
                v.put(IDS[i], row[i]);
                c.put(IDS[i], rowColors[i]);
            }
            values.add(v);
            colors.add(c);
        }
    }

    /**
     * Returns the live list, which the next setData clears and refills.
     */
    public List<HashMap<Integer, String>> getValues() {
        return values;
    }

    public List<HashMap<Integer, Integer>> getColors() {
        return colors;
    }

    public int[] getColumnIds() {
        // Returns a copy, so callers cannot change the shared arrays.
        return FIRST_LINE.clone();
    }

    public int[] getColumnWidths() {
        return SECOND_LINE.clone();
    }
}
