/*
 * Sends two ranking requests under one frame id and collects the table replies. This object
 * receives the stock table and the inner SectorReceiver receives the sector table; each turns rows
 * into items and stores its list under the outer object's lock. The second reply to arrive
 * triggers delivery, so the listener gets one combined result per round, or onEmptyData when both
 * lists are empty.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the quote server for the call-auction movers: the four stocks and the three sectors with
 * the largest change (ranking by change %, column 34818), described by that change. The result
 * is handed on once both lists have come.
 */
public class BidChangeRequester extends BaseDataRequester<BidChangeData> {
    private static final int FRAME_ID = 2312;
    private static final int STOCK_PAGE = 1205;
    private static final int SECTOR_PAGE = 1207;
    private static final int STOCK_COUNT = 4;
    private static final int SECTOR_COUNT = 3;

    private final SectorReceiver sectorReceiver = new SectorReceiver();
    private List<BidChangeStock> stocks;
    private List<BidChangeSector> sectors;

    @Override
    public void request() {
        // Clearing both lists first makes a new round wait for two fresh replies, so it never
        // pairs a new list with an old one.
        synchronized (this) {
            stocks = null;
            sectors = null;
        }
        MiddlewareProxy.request(FRAME_ID, STOCK_PAGE, RequestIdHelper.getInstanceId(this), ranking(STOCK_COUNT));
        // Each reply is routed by its receiver's instance id, so the sector reply goes to
        // sectorReceiver and not to this object.
        MiddlewareProxy.request(FRAME_ID, SECTOR_PAGE, RequestIdHelper.getInstanceId(sectorReceiver), ranking(SECTOR_COUNT));
    }

    /**
     * Builds request parameters separated by CRLF. For 4 rows it gives startrow 0, rowcount 4,
     * sortid 34818 and sortorder 0, which asks for the first four rows of that sort.
     */
    private static String ranking(int rows) {
        return "startrow=0\r\nrowcount=" + rows + "\r\nsortid=34818\r\nsortorder=0";
    }

    @Override
    public void cancel() {
        super.cancel();
        // The sector request has its own receiver, so it is released separately.
        RequestTagHelper.release(sectorReceiver);
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            List<BidChangeStock> list = new ArrayList<>();
            for (String[] row : rows((StuffTableStruct) data)) {
                list.add(new BidChangeStock(row[0], row[1], row[2], row[3]));
            }
            synchronized (this) {
                stocks = list;
            }
            deliverWhenComplete();
        }
    }

    /**
     * The result is built inside the lock but delivered outside it, so the listener runs without
     * holding this object.
     */
    private void deliverWhenComplete() {
        BidChangeData result;
        synchronized (this) {
            if (stocks == null || sectors == null) {
                return;
            }
            result = new BidChangeData(stocks, sectors);
        }
        deliver(result.getStockList().isEmpty() && result.getSectorList().isEmpty() ? null : result);
    }

    /** Name, code, market and formatted change % of each row. */
    private static List<String[]> rows(StuffTableStruct table) {
        List<String[]> rows = new ArrayList<>();
        String[] names = table.getStringRow(55);
        String[] codes = table.getStringRow(4);
        String[] markets = table.getStringRow(34338);
        String[] changes = table.getStringRow(34818);
        // The row count follows the codes row, so no codes means no rows. A missing name row falls
        // back to the code.
        for (int i = 0; codes != null && i < codes.length; i++) {
            rows.add(new String[]{names == null ? codes[i] : names[i], codes[i], markets == null ? null : markets[i],
                    changes == null ? null : StockFormatUtil.formatPercent(changes[i], true)});
        }
        return rows;
    }

    private class SectorReceiver implements DataReceiver {
        @Override
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                List<BidChangeSector> list = new ArrayList<>();
                for (String[] row : rows((StuffTableStruct) data)) {
                    list.add(new BidChangeSector(row[0], row[1], row[2], row[3]));
                }
                synchronized (BidChangeRequester.this) {
                    sectors = list;
                }
                deliverWhenComplete();
            }
        }

        @Override
        public void request() {
            // A retry from the sector side restarts both requests.
            BidChangeRequester.this.request();
        }
    }
}
