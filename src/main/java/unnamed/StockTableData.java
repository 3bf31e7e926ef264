package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A stock table page: the TableData cells plus the stocks of its rows. The PS self-stock list and
 * the trade holding list read it; PSSelfStocksList.doAfterReceiveData takes it.
 */
public class StockTableData extends TableData {

    /** Columns of a row's stock flag and market id, which give its market logo type. */
    public static final int COLUMN_STOCK_FLAG = 34393;
    public static final int COLUMN_MARKET = 34338;

    public StockTableData() {
        super();
    }

    public StockTableData(int ctrlId) {
        super(ctrlId);
    }

    public String[][] getData() { return getValues(); }

    public void setData(String[][] data) { setValues(data); }

    public int getDataCount() { return rowCount; }

    public int getTotalCount() { return totalCount; }

    public int[] getChangeIndicators() { return changeFlags; }

    public int getColorValue(int row, int id) { return getColorFlag(row, id); }

    /** The row's market logo type (MarketLogoHelper's), from its flag and market columns; 0 for none. */
    public int getMarketType(int row) {
        // getValue reads whichever row store is active, so the logo follows the map rows once they
        // are set.
        return MarketLogoHelper.getMarketLogo(getValue(row, COLUMN_STOCK_FLAG), getValue(row, COLUMN_MARKET));
    }

    public List<EQBasicStockInfo> getStockInfos() { return stockInfoList; }

    // Map rows (the trade holding list): each row's texts and colours keyed by column id, in place of
    // the String[][] cells. Once set, getValue/getColorFlag read them.
    private List<HashMap<Integer, String>> rowValueMaps;
    private List<HashMap<Integer, Integer>> rowColorMaps;
    private int[] columnWidths;

    /**
     * Switches getValue to the map rows and sets the row count to their size. With null the count
     * is 0 and getValue reads the String[][] cells again.
     */
    public void setValues(List<HashMap<Integer, String>> rows) {
        rowValueMaps = rows;
        setRowCount(rows == null ? 0 : rows.size());
    }

    /**
     * Colours are set apart from texts. Until this is called, getColorFlag still reads the
     * superclass colours, even when map rows hold the texts.
     */
    public void setColors(List<HashMap<Integer, Integer>> rows) { rowColorMaps = rows; }

    public HashMap<Integer, String> getRowValueMap(int row) {
        return rowValueMaps != null && row >= 0 && row < rowValueMaps.size() ? rowValueMaps.get(row) : null;
    }

    public HashMap<Integer, Integer> getRowColorMap(int row) {
        return rowColorMaps != null && row >= 0 && row < rowColorMaps.size() ? rowColorMaps.get(row) : null;
    }

    @Override
    public String getValue(int row, int id) {
        // With map rows set, a row out of range or a missing id gives null, not the superclass
        // cell.
        if (rowValueMaps == null) return super.getValue(row, id);
        HashMap<Integer, String> m = getRowValueMap(row);
        return m == null ? null : m.get(id);
    }

    @Override
    public int getColorFlag(int row, int id) {
        if (rowColorMaps == null) return super.getColorFlag(row, id);
        HashMap<Integer, Integer> m = getRowColorMap(row);
        Integer c = m == null ? null : m.get(id);
        // A missing row, column or colour reads as 0.
        return c == null ? 0 : c;
    }

    public void setColumnIds(int[] ids) { setIds(ids); }

    public void setColumnWidths(int[] widths) { columnWidths = widths; }

    public int[] getColumnWidths() { return columnWidths; }

    public void setColumnCount(int n) { columnCount = n; }

    /**
     * Both totals are set together so getTotalCount agrees with totalRows.
     */
    public void setTotalRows(int n) { totalRows = n; totalCount = n; }

    public void setHeaders(String[] headers) { setTitles(headers); }

    public void setStartRow(int n) { startRow = n; }

    /**
     * A null stock list counts as 0.
     */
    public int getStockCount() { return stockInfoList == null ? 0 : stockInfoList.size(); }
}
