package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The figures of a stock's quote table: for each cell its name, data id, texts and colours. The
 * page type tells which market's layout it is.
 */
public class HangQingTableData {
    protected String[] rowNames;
    protected int[] dataTypes;
    protected String[][] cellTexts;
    protected int[][] cellColors;
    protected int pageType;
    protected EQBasicStockInfo stockInfo;

    /**
     * These getters return the held arrays themselves, not copies.
     */
    public String[] getRowNames() {
        return rowNames;
    }

    public int[] getDataTypes() {
        return dataTypes;
    }

    public String[][] getCellTexts() {
        return cellTexts;
    }

    public int[][] getCellColors() {
        return cellColors;
    }

    public int getPageType() {
        return pageType;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /** Empties the values; names and ids stay. */
    public void clear() {
        // Texts and colours are replaced by arrays sized to dataTypes, with their rows null until
        // they are filled again. Without dataTypes nothing changes.
        if (dataTypes != null) {
            cellTexts = new String[dataTypes.length][];
            cellColors = new int[dataTypes.length][];
        }
    }
}
