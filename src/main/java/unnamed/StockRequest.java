package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.mellavex.ApplinkService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The quote of one stock for the car head unit's stock screen: asks page 1269 for the code set in
 * {@link #code} (as the watch does) and shows name, price, change, volume ratio and turnover
 * through {@link ApplinkService#showStockScreen}.
 */
public class StockRequest implements DataReceiver {
    static final int FRAME_ID = 2201;
    static final int PAGE_QUOTE = 1269;

    /** The stock code to ask for; set before {@link #request()}. */
    public final AtomicReference<String> code = new AtomicReference<>("");

    @Override
    public void request() {
        String stockCode = code.get();
        if (stockCode == null || stockCode.isEmpty()) {
            return;
        }
        MiddlewareProxy.request(FRAME_ID, PAGE_QUOTE, RequestIdHelper.getInstanceId(this), "\r\nstockcode=" + stockCode);
    }

    @Override
    public void receive(DataStruct data) {
        ApplinkService service = ApplinkService.getInstance();
        if (!(data instanceof StuffTableStruct) || service == null) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        if (table.getRowCount() <= 0) {
            return;
        }
        service.showStockScreen(cell(table, 55, 0) + "  " + cell(table, 4, 0),
                "最新 " + cell(table, 10, 0) + "  涨幅 " + cell(table, 34818, 0),
                "量比 " + cell(table, 34311, 0) + "  换手 " + cell(table, 34312, 0));
    }

    /** The value of a column in a row of the reply, "--" where the reply has none. */
    static String cell(StuffTableStruct table, int columnId, int row) {
        String[] column = table.getStringRow(columnId);
        return column == null || row >= column.length || column[row] == null ? "--" : column[row];
    }
}
