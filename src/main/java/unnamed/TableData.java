/*
 * Holds one table page's data as parallel arrays: columnIds gives each column's id, titles its
 * header, and values and colors hold one array per row, indexed by column position. Cells are read
 * by row and column id, so callers never depend on column order. The setters write each array into
 * all of its alias fields and refresh the matching counts; assigning a field directly leaves its
 * aliases stale. buildStockList turns the rows into the stock list that the detail page steps
 * through.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of a quote or trade table as the list pages show them: the column ids, the column titles,
 * one row of texts and one row of colours per line, and where the rows stand in the whole table
 * (start row, total count). The tables of several pages share this model; their names for the same
 * data (values, cells, display values ...) all reach the same arrays.
 */
public class TableData {
    /** The kind of table (the request's data type, or -1). */
    public int ctrlId = -1;
    /**
     * Starts equal to ctrlId when an id constructor is used.
     */
    public int fieldCode;
    public int[] columnIds = new int[0];
    public String[] titles = new String[0];
    public String[][] values = new String[0][];
    public int[][] colors = new int[0][];
    /**
     * Set by setValues to the row array's length. buildStockList walks exactly this many rows.
     */
    public int rowCount;
    public int columnCount;
    /**
     * Position of values[0] in the whole table. The stock list's selected index is a list position
     * minus this.
     */
    public int startRow;
    public int totalCount;
    public int totalRows;
    public int dataCount;
    public int rows;
    public int[] rowTypes;
    public int[] changeFlags;
    /** The columns the list shows (the self-stock filter), handed to each row view. */
    public ArrayList<Integer> itemFlags = new ArrayList<>();
    public ArrayList<Integer> specialColumnIndexes;
    /** The same titles and ids under the header views' names (the header shows titles by column id). */
    public String[] headerNames = titles, headerValues = titles, inflaterTextId = titles, columnTableInfo = titles;
    /**
     * Like the title aliases, these follow columnIds only through setIds.
     */
    public int[] dataIds = columnIds, itemTypes = columnIds;
    /** The hidden columns under the one-line rows' name: the same list as itemFlags. */
    public ArrayList<Integer> columnTypes = itemFlags;
    /** A table's own row and cell arrays (the flash-order cancel list fills these itself). */
    public String[][] cells;
    public int[][] cellColors;
    /**
     * The cancel-order table's names: displayRowCount row count, displayColumnCount column count, displayValues texts, displayColors colours, displayColumnIds column ids,
     * rowFlags row flags, shownRowCount shown rows. The setters keep them equal to the fields above.
     */
    public int displayRowCount, displayColumnCount, shownRowCount;
    public String[][] displayValues;
    public int[][] displayColors;
    public int[] displayColumnIds, rowFlags;
    public List<EQBasicStockInfo> stockInfoList;
    private int type;
    private int headerCount;
    private int guShiYingKuiColor, huoBiShuliangColor;
    private List<Integer> guShiYingKuiPositions;

    public TableData() {
    }

    /**
     * fieldCode starts equal to ctrlId.
     */
    public TableData(int ctrlId) {
        this.ctrlId = ctrlId;
        this.fieldCode = ctrlId;
    }

    /**
     * Goes through the setters, so the alias fields and columnCount match the given ids and
     * titles; null arrays become empty ones.
     */
    public TableData(int ctrlId, int[] columnIds, String[] titles) {
        this(ctrlId);
        setIds(columnIds);
        setTitles(titles);
    }

    public TableData(int ctrlId, int[] columnIds, String[] titles, ArrayList<Integer> filterIndex) {
        this(ctrlId, columnIds, titles);
        // A null filter keeps the empty list from the field initialiser, so itemFlags is never
        // null after construction. A given list is shared, not copied, and columnTypes names the
        // same list.
        if (filterIndex != null) this.itemFlags = columnTypes = filterIndex;
    }

    /** Same table: same kind and the same columns. */
    public boolean isSameAs(TableData other) {
        // Titles and rows are not compared. Two tables with the same kind, column ids and filter
        // count as the same even when their contents differ.
        return other != null && other.ctrlId == ctrlId && Arrays.equals(other.columnIds, columnIds)
                && other.itemFlags.equals(itemFlags);
    }

    /**
     * Linear search that returns the first position holding the id, so with duplicate ids the
     * later columns are never reached by id.
     */
    private int indexOf(int id) {
        if (columnIds == null) return -1;
        for (int i = 0; i < columnIds.length; i++) if (columnIds[i] == id) return i;
        return -1;
    }

    // ----- cells

    /** The text of a row in the column with this id; null when there is no such row or column. */
    public String getValue(int row, int id) {
        // For example, with columnIds {55, 4}, getValue(1, 4) finds position 1 and returns
        // values[1][1]. A short or null row gives null instead of throwing.
        int c = indexOf(id);
        if (c < 0 || values == null || row < 0 || row >= values.length || values[row] == null || c >= values[row].length) return null;
        return values[row][c];
    }

    public String getValueById(int row, int id) { return getValue(row, id); }
    public String getCellValue(int row, int id) { return getValue(row, id); }
    public String getCellText(int row, int id) { return getValue(row, id); }

    /** The colour of a row in the column with this id; 0 when unknown. */
    public int getColorFlag(int row, int id) {
        int c = indexOf(id);
        // Uses the same bounds checks as getValue, so a missing colour row or column reads as 0.
        if (c < 0 || colors == null || row < 0 || row >= colors.length || colors[row] == null || c >= colors[row].length) return 0;
        return colors[row][c];
    }

    /** All rows' texts of the column with this id. */
    public String[] getColumnValues(int id) {
        // One entry per row of values, null where that row lacks the column.
        String[] r = new String[values == null ? 0 : values.length];
        for (int i = 0; i < r.length; i++) r[i] = getValue(i, id);
        return r;
    }

    /**
     * The returned arrays are the stored rows themselves, so writing to them changes the table.
     */
    public String[] getRowValues(int row) { return values != null && row >= 0 && row < values.length ? values[row] : null; }
    public int[] getRowColors(int row) { return colors != null && row >= 0 && row < colors.length ? colors[row] : null; }

    /** A row that shows the text in its first cell and "--" in the others (a loading or tip row). */
    public String[] createRow(String firstCell) {
        // Always at least one cell, so a table with no columns still gets a row holding the text.
        // With three columns the row is {text, "--", "--"}.
        int n = Math.max(1, columnIds == null ? 0 : columnIds.length);
        String[] r = new String[n];
        Arrays.fill(r, "--");
        r[0] = firstCell;
        return r;
    }

    public String[] getLoadingRow(String text) { return createRow(text); }

    public String[] getLoadingValues(String text) { return createRow(text); }

    // ----- whole arrays under their various names

    public String[][] getValues() { return values; }
    public String[][] getColumnValues() { return values; }
    public String[][] getDisplayValues() { return values; }
    public String[][] getTableValues() { return values; }
    public String[][] getValueStrings() { return values; }
    /**
     * The single way to replace the rows: it points values, displayValues and cells at the same
     * array and sets all three row counts, using 0 for null.
     */
    public void setValues(String[][] v) { values = displayValues = cells = v; setRowCount(v == null ? 0 : v.length); }
    public void setDisplayValues(String[][] v) { setValues(v); }
    public void setStringRows(String[][] v) { setValues(v); }
    public int[][] getColors() { return colors; }
    public int[][] getDisplayColors() { return colors; }
    public int[][] getTableColors() { return colors; }
    public int[][] getColumnTypes() { return colors; }
    /** The colours of one row (rows keep their colours when they are moved). */
    public int[] getIdsAt(int row) { return getRowColors(row); }
    public void setIds(int[][] rowColors) { setColors(rowColors); }
    /**
     * Colours carry no count, so nothing else changes. Rows and colours are not checked to match
     * in length.
     */
    public void setColors(int[][] c) { colors = displayColors = cellColors = c; }

    public int[] getColumnIds() { return columnIds; }
    public int[] getColumnIdArray() { return columnIds; }
    public int[] getFieldIds() { return columnIds; }
    public ArrayList<Integer> getDataIds() { return getIds(); }
    public ArrayList<Integer> getHeaderIds() { return getIds(); }
    public int[] getHeaderDataIds() { return columnIds; }
    public void setIds(int[] ids) {
        // A null id array becomes an empty one, so columnIds is never null after this call and
        // columnCount becomes 0.
        columnIds = dataIds = itemTypes = displayColumnIds = ids != null ? ids : new int[0];
        columnCount = displayColumnCount = columnIds.length;
    }

    /** The column ids as a list. */
    public ArrayList<Integer> getIds() {
        // A fresh list on each call; changing it does not change columnIds.
        ArrayList<Integer> r = new ArrayList<>();
        if (columnIds != null) for (int id : columnIds) r.add(id);
        return r;
    }

    public String[] getColumnTitles() { return titles; }
    public String[] getColumnHeads() { return titles; }
    public String[] getColumnNames() { return titles; }
    public String[] getHeaderTitles() { return titles; }
    public String[] getHeaderValues() { return titles; }
    public String[] getTableHeads() { return titles; }
    public String[] getHeaders() { return titles; }
    public void setTitles(String[] t) {
        titles = headerNames = headerValues = inflaterTextId = columnTableInfo = t != null ? t : new String[0];
    }

    /** The column titles as a list, by column position. */
    public List<String> getFieldNames() { return new ArrayList<>(Arrays.asList(titles)); }

    /** Header colours: every header cell in the theme's table-title text colour. */
    public int[] getHeaderColors() {
        // The colour is read from the theme on every call, so a theme change shows the next time
        // the header is built. There is one entry per title.
        int[] colors = new int[titles.length];
        Arrays.fill(colors, ThemeUtils.getColor(HexinApplication.getInstance(), R.color.zixuan_tabletitle_textcolor));
        return colors;
    }

    // ----- rows and paging

    public int getRowCount() { return rowCount; }
    /**
     * Keeps the three row-count names equal. setValues calls this with the array length.
     */
    public void setRowCount(int n) { rowCount = displayRowCount = shownRowCount = n; }
    public int getRows() { return rows; }
    public void setRows(int n) { rows = n; }
    public int getDataRowCount() { return rowCount; }
    public int getListCount() { return rowCount; }
    public int getTotalRowCount() { return totalCount; }
    public void setTotalRowCount(int n) { totalCount = n; }
    public int getStartRow() { return startRow; }
    public int getStartOffset() { return startRow; }
    public int getOffset() { return startRow; }
    public int getPositionOffset() { return startRow; }
    public int getFirstPosition() { return startRow; }
    public int getRowOffset() { return startRow; }
    public int getFixedRowCount() { return headerCount; }
    public void setHeaderCount(int n) { headerCount = n; }
    public int getCtrlId() { return ctrlId; }
    public void setType(int t) { type = t; }
    /**
     * Positions outside rowTypes, or a null rowTypes, read as type 0.
     */
    public int getRowType(int pos) { return rowTypes != null && pos >= 0 && pos < rowTypes.length ? rowTypes[pos] : 0; }
    public int getRowFlag(int pos) { return getRowType(pos); }
    public int getBackgroundType(int pos) { return getRowType(pos); }
    public int[] getChangeFlags() { return changeFlags; }
    public void setChangeFlags(int[] f) { changeFlags = f; }
    public ArrayList<Integer> getFilterIndex() { return itemFlags; }
    public List<EQBasicStockInfo> getStockInfoList() { return stockInfoList; }

    // ----- the stock list the detail page steps through

    /**
     * Hands the rows' stocks (name 55, code 4, market 34338, else the market of the code) to the
     * detail page, with the clicked list position as the selected one.
     * @param canSwitch whether the detail page may step to the other stocks of the list
     */
    public void saveStockListStruct(int position, boolean canSwitch) {
        MiddlewareProxy.saveTitleLabelListStruct(buildStockList(position, canSwitch));
    }

    /** The AH table has no market column: its markets come from the codes. */
    public void saveAhStockListStruct(int position, boolean canSwitch) { saveStockListStruct(position, canSwitch); }
    public void prepareStockList(int position, boolean canSwitch) { saveStockListStruct(position, canSwitch); }

    /** The list in the table's (sorted) row order, remembered as the self-stock group's list. */
    public void sortBy(int position, boolean canSwitch, int groupId) {
        // Builds the same list as saveStockListStruct but tags it with the group before saving it.
        TitleLabelList list = buildStockList(position, canSwitch);
        list.setGroupId(groupId);
        MiddlewareProxy.saveTitleLabelListStruct(list);
    }

    private TitleLabelList buildStockList(int position, boolean canSwitch) {
        StringList names = new StringList(), codes = new StringList(), markets = new StringList();
        // Walks rowCount rows, so a row missing from values adds a null name and code. This keeps
        // the three lists aligned by index.
        for (int r = 0; r < rowCount; r++) {
            String code = getValue(r, 4), market = getValue(r, 34338);
            // Without a market column (id 34338) the market is derived from the code. A row with
            // neither gets an empty market.
            if (market == null && code != null) market = MiddlewareProxy.getStockMarket(code);
            names.add(getValue(r, 55));
            codes.add(code);
            markets.add(market == null ? "" : market);
        }
        TitleLabelList list = new TitleLabelList();
        // position is counted in the whole table, while the list holds only this page. With
        // startRow 20, a click at position 25 selects index 5.
        list.setSelectedIndex(position - startRow);
        list.setNames(names);
        list.setCodes(codes);
        list.setMarkets(markets);
        // Tells the detail page whether every stock shares one market, computed from the markets
        // just collected.
        list.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(markets));
        list.setSwitchEnabled(canSwitch);
        return list;
    }

    // ----- colours of the trade tables' special columns

    public void setGuShiYingKuiColor(int c) { guShiYingKuiColor = c; }
    public void setHuoBiShuliangColor(int c) { huoBiShuliangColor = c; }
    public void setGuShiYingKuiPositions(List<Integer> p) { guShiYingKuiPositions = p; }
}
