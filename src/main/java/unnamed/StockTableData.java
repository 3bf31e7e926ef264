package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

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
        return MarketLogoHelper.getMarketLogo(getValue(row, COLUMN_STOCK_FLAG), getValue(row, COLUMN_MARKET));
    }

    public List<EQBasicStockInfo> getStockInfos() { return stockInfoList; }

    public int getStockCount() { return stockInfoList == null ? 0 : stockInfoList.size(); }
}
