package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.mellavex.ApplinkService;

/**
 * The three market indices of the car head unit's main screen (上证指数, 深证指数, 创业板指): asks
 * page 1201 as the first page's index node does, and shows one index a row, name, price, change and
 * change percent, through {@link ApplinkService#showScreen}.
 */
public class GuzhiRequest implements DataReceiver {
    private static final int FRAME_ID = 9001;
    private static final int PAGE_GUZHI = 1201;

    @Override
    public void request() {
        MiddlewareProxy.request(FRAME_ID, PAGE_GUZHI, RequestIdHelper.getInstanceId(this), "");
    }

    @Override
    public void receive(DataStruct data) {
        ApplinkService service = ApplinkService.getInstance();
        // A reply that is not a table, or no service, is dropped without a screen update.
        if (!(data instanceof StuffTableStruct) || service == null) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        // Always three rows, so showScreen always gets three texts; a row the table lacks shows
        // "--".
        String[] rows = new String[3];
        for (int i = 0; i < rows.length; i++) {
            // Row i joins its four cells in the order the class comment names: one space after the
            // name, two between the others.
            rows[i] = i < table.getRowCount()
                    ? StockRequest.cell(table, 55, i) + " " + StockRequest.cell(table, 10, i) + "  "
                            + StockRequest.cell(table, 34821, i) + "  " + StockRequest.cell(table, 34818, i)
                    : "--";
        }
        service.showScreen(rows[0], rows[1], rows[2]);
    }
}
