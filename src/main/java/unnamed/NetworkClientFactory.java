package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.flashorder.chicang.FlashOrderChicangDataItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions client of a flash order's platform ({@link FlashOrderManager} TYPE_*): the queries the
 * position pages send, HS 2606/1891 ("addAccount=1", "supporterrmsg=1" as WeiTuoChicangStockList), RZRQ
 * 2835/2010 (RZRQCreditChiCang), HK/US 3301/22011 (HkUsTradeChicangStockList). Not known: GGT's own query,
 * so GGT uses the HS one; other types have no client (null). Each table row becomes a
 * {@link FlashOrderChicangDataItem} from its values in column order; the first reply is an arrival,
 * later ones updates; a reply that is no table tells the listener an empty list.
 */
public class NetworkClientFactory {
    public static NetworkClient create(int supportType) {
        switch (supportType) {
            case FlashOrderManager.TYPE_HS:
            // GGT shares the HS query and its request text.
            case FlashOrderManager.TYPE_GGT:
                // The lines of the request text are separated by CRLF.
                return new PositionsClient(2606, 1891, "addAccount=1\r\nsupporterrmsg=1");
            case FlashOrderManager.TYPE_RZRQ:
                return new PositionsClient(2835, 2010, "");
            case FlashOrderManager.TYPE_HK:
            case FlashOrderManager.TYPE_US:
            case FlashOrderManager.TYPE_US_HKUS:
                return new PositionsClient(3301, 22011, "");
            default:
                // Other platform types get null; callers must check for it.
                return null;
        }
    }

    static class PositionsClient implements NetworkClient {
        private final int frame, page;
        private final String text;
        private DataListener listener;
        /**
         * Set by the first reply that reaches a listener, so each client gives one arrival and
         * updates after it; a new client starts over.
         */
        private boolean arrived;

        PositionsClient(int frame, int page, String text) {
            this.frame = frame;
            this.page = page;
            this.text = text;
        }

        @Override
        public void setDataListener(DataListener l) { listener = l; }

        @Override
        public void request() {
            // Each request carries this client's instance id.
            MiddlewareProxy.request(frame, page, InstanceIdManager.getInstanceId(this), text);
        }

        @Override
        public void receive(DataStruct data) {
            List<WeiTuoChicangStockList.StockListItem> items = new ArrayList<>();
            // A reply that is no table gives an empty list, still counted as the first or a later
            // reply.
            if (data instanceof StuffTableStruct) {
                StuffTableStruct t = (StuffTableStruct) data;
                int[] ids = t.getColumnIds();
                int rows = t.getRowCount();
                // No column ids give no rows; cells missing from a shorter column become "" with
                // color 0, so each item has one value per column.
                for (int r = 0; ids != null && r < rows; r++) {
                    String[] values = new String[ids.length];
                    int[] colors = new int[ids.length];
                    for (int c = 0; c < ids.length; c++) {
                        String[] col = t.getStringRow(ids[c]);
                        int[] cc = t.getIntRow(ids[c]);
                        values[c] = col != null && r < col.length ? col[r] : "";
                        colors[c] = cc != null && r < cc.length ? cc[r] : 0;
                    }
                    FlashOrderChicangDataItem item = new FlashOrderChicangDataItem();
                    item.setValuesAndColors(values, colors);
                    items.add(item);
                }
            }
            DataListener l = listener;
            // Without a listener the reply is dropped and arrived stays false, so the first reply
            // heard is still an arrival.
            if (l == null) return;
            if (arrived) {
                l.notifyDataUpdate(items);
            } else {
                arrived = true;
                l.notifyDataArrival(items);
            }
        }
    }
}
