package unnamed;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a stock list packet into a StockTableData: the cells as StockTableParser lays them out,
 * plus each row's stock from the name (55), code (4) and market (34338) columns of the packet.
 */
public final class StockDataParser {

    private StockDataParser() {
    }

    /** @return the table, or null when the packet is not a table or the collect has no columns */
    public static StockTableData parse(StuffTableStruct struct, ColumnDragableTable.BaseDataCollect collect,
                                       ArrayList<Integer> extraIds) {
        TableData t = StockTableParser.parseTableData(struct, collect, extraIds);
        if (t == null) return null;
        StockTableData d = new StockTableData(t.ctrlId);
        d.setIds(t.columnIds);
        d.setTitles(t.titles);
        d.itemFlags = d.columnTypes = t.itemFlags;
        d.setValues(t.values);
        d.setColors(t.colors);
        d.setRows(t.rows);
        d.startRow = t.startRow;
        d.totalCount = t.totalCount;
        d.totalRows = t.totalRows;
        d.dataCount = t.dataCount;
        String[] names = struct.getData(55), codes = struct.getData(4), markets = struct.getData(34338);
        List<EQBasicStockInfo> stocks = new ArrayList<>();
        for (int i = 0; codes != null && i < codes.length; i++) {
            stocks.add(new EQBasicStockInfo(names != null && i < names.length ? names[i] : null, codes[i],
                    markets != null && i < markets.length ? markets[i] : null));
        }
        d.stockInfoList = stocks;
        return d;
    }
}
