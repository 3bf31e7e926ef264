package unnamed;

import com.evtanix.util.HexinUtils;

import com.evtanix.android.component.ColumnDragableTable;
import unnamed.DataStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;

/**
 * Turns a quote table packet into the rows a list page shows. The packet holds one column of texts
 * and one of colours per column id; the table gets the page's columns (the collect's data ids) in
 * their order, then the extra ids the page asks for (code, market, flags ...) that are not among
 * them, as hidden columns. Start row comes from id 34055, the whole list's size from 34056.
 */
public final class StockTableParser {
    static final int ID_START_ROW = 34055;
    static final int ID_TOTAL = 34056;

    private StockTableParser() {
    }

    /**
     * @param extraIds ids kept in the rows but not shown (their positions go to itemFlags); may be null
     * @return the rows, or null when the packet is not a table or the page has no columns
     */
    public static TableData parseTableData(DataStruct data, ColumnDragableTable.BaseDataCollect collect,
            ArrayList<Integer> extraIds) {
        if (!(data instanceof StuffTableStruct) || collect == null || collect.dataIds == null) {
            return null;
        }
        StuffTableStruct struct = (StuffTableStruct) data;
        // Page columns come first in their order so their positions match the headers; hidden ids
        // follow.
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : collect.dataIds) ids.add(id);
        ArrayList<Integer> hidden = new ArrayList<>();
        if (extraIds != null) {
            for (Integer id : extraIds) {
                // An extra id already among the columns, or repeated, is skipped, and hidden gets
                // the position it takes. Example: dataIds {10, 4} and extraIds {4, 34393} give ids
                // {10, 4, 34393} and hidden {2}.
                if (id != null && !ids.contains(id)) {
                    hidden.add(ids.size());
                    ids.add(id);
                }
            }
        }
        int[] columnIds = new int[ids.size()];
        for (int i = 0; i < columnIds.length; i++) columnIds[i] = ids.get(i);

        // A negative row count in the packet gives an empty table.
        int rows = Math.max(0, struct.getRowCount());
        String[][] values = new String[rows][columnIds.length];
        int[][] colors = new int[rows][columnIds.length];
        for (int c = 0; c < columnIds.length; c++) {
            String[] texts = struct.getStringRow(columnIds[c]);
            int[] cellColors = struct.getIntRow(columnIds[c]);
            for (int r = 0; r < rows; r++) {
                // A missing column, a column shorter than the rows or a null text shows "--". A
                // missing colour is -1.
                values[r][c] = texts != null && r < texts.length && texts[r] != null ? texts[r] : "--";
                colors[r][c] = cellColors != null && r < cellColors.length ? cellColors[r] : -1;
            }
        }
        TableData table = new TableData(collect.dataType, columnIds, collect.headerNames, hidden);
        table.setValues(values);
        table.setColors(colors);
        table.setRows(rows);
        // Start row and total are 0 when the packet lacks them or holds them as something other
        // than an Integer.
        table.startRow = intObject(struct, ID_START_ROW);
        table.totalCount = table.totalRows = intObject(struct, ID_TOTAL);
        table.dataCount = rows;
        return table;
    }

    /** Same as {@link #parseTableData} with no extra ids. */
    public static TableData parseTable(DataStruct data, ColumnDragableTable.BaseDataCollect collect,
            ArrayList<Integer> extraIds) {
        return parseTableData(data, collect, extraIds);
    }

    /** The parsed table ready for the list; nothing more is known to be done to it. */
    public static TableData finishTable(TableData table) {
        return table;
    }

    /**
     * Marks suspended rows (bit 0x400 of the flag column 34393, as ColumnDragableTable does): the
     * change column 34818 shows "停牌" in the colour of the price column 10. The previous table is
     * not needed for this.
     */
    public static void markSuspended(TableData table, TableData previous) {
        if (table == null || table.values == null) {
            return;
        }
        int flag = column(table, 34393);
        int change = column(table, 34818);
        int price = column(table, 10);
        if (flag < 0 || change < 0) {
            return;
        }
        for (int r = 0; r < table.values.length; r++) {
            String[] row = table.values[r];
            // Rows where the flag or change column lies past the row's end, or whose flag
            // isValidStockFlag rejects, are left as they are.
            if (row == null || flag >= row.length || change >= row.length || !HexinUtils.isValidStockFlag(row[flag])) {
                continue;
            }
            // Example: flag 1026 (0x402) has bit 0x400 set, so the row is marked; flag 2 is not.
            if ((Long.parseLong(row[flag].trim()) & 0x400L) == 0x400L) {
                row[change] = "停牌";
                // The price colour is copied only when the price column exists and both cells lie
                // in the row's colours. Otherwise the change text keeps its own colour.
                if (price >= 0 && table.colors != null && r < table.colors.length && table.colors[r] != null
                        && price < table.colors[r].length && change < table.colors[r].length) {
                    table.colors[r][change] = table.colors[r][price];
                }
            }
        }
    }

    /**
     * The first position of id in the table's columns; -1 when it is absent or no ids are set.
     */
    private static int column(TableData table, int id) {
        for (int i = 0; table.columnIds != null && i < table.columnIds.length; i++) {
            if (table.columnIds[i] == id) {
                return i;
            }
        }
        return -1;
    }

    private static int intObject(StuffTableStruct struct, int id) {
        Object o = struct.getObjectValue(id);
        return o instanceof Integer ? (Integer) o : 0;
    }

    /** A row's colours as the current colour mode shows them (red and green swapped in that mode). */
    public static int[] convertColors(int[] colors) {
        if (colors == null) {
            return null;
        }
        // Returns a new array and leaves the input as is.
        int[] r = new int[colors.length];
        for (int i = 0; i < r.length; i++) r[i] = ColorUtil.transformColor(colors[i]);
        return r;
    }
}
