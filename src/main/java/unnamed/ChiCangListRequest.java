package unnamed;

import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions query of the simulated futures account (FuturesMoniFirstPage, FuturesMoniChiCang): the reply
 * table becomes ChiCangListModel rows, which go with the reply to the listener on the receiving thread (the
 * callers post to the UI thread themselves). cancel() stops taking replies until the next request().
 * Not known: the page id ({@value #PAGE_ID} is a GUESS, between the same account's capital query 22833 and
 * deposit query 22835) and the reply's columns. They are read under the ids of the app's stock position list
 * (2102 code, 2103 name, 2108 market, 2109 long/short, 2117 total, 2121 available, 2122 average price,
 * 2125 market value, 2147 profit); a missing column leaves its field empty. Trade and price units are not read.
 */
public class ChiCangListRequest implements DataReceiver {
    public static final int PAGE_ID = 22834;

    public interface ChiCangListener {
        void onChiCangListReceived(DataStruct data, List<ChiCangListModel> models);
    }

    private ChiCangListener listener;

    public void setChiCangListener(ChiCangListener listener) {
        this.listener = listener;
    }

    @Override
    public void request() {
        // The reply comes to a receiver made by RequestHelper, and cancel() hands this instance to
        // RequestHelper.cancelRequest.
        MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), PAGE_ID, RequestHelper.createReceiver(this), "");
    }

    public void cancel() {
        RequestHelper.cancelRequest(this);
    }

    @Override
    public void receive(DataStruct data) {
        // A reply that is not a table is dropped, and so is a reply that comes while no listener
        // is set.
        if (!(data instanceof StuffTableStruct) || listener == null) return;
        StuffTableStruct table = (StuffTableStruct) data;
        int rows = table.getRowCount();
        String[] codes = table.getStringRow(2102), names = table.getStringRow(2103), markets = table.getStringRow(2108),
                directions = table.getStringRow(2109), totals = table.getStringRow(2117), available = table.getStringRow(2121),
                prices = table.getStringRow(2122), values = table.getStringRow(2125), profits = table.getStringRow(2147);
        List<ChiCangListModel> models = new ArrayList<>();
        // An empty table still reaches the listener, with an empty list.
        for (int i = 0; i < rows; i++) {
            ChiCangListModel m = new ChiCangListModel();
            m.setStockCode(at(codes, i));
            m.setStockName(at(names, i));
            m.setMarketId(at(markets, i));
            m.setDirection(at(directions, i));
            m.setTotalPosition(at(totals, i));
            m.setAvailableQty(at(available, i));
            // The single average-price column fills both the open average and the hold average.
            m.setOpenAvgPrice(at(prices, i));
            m.setHoldAvgPrice(at(prices, i));
            m.setMarketValue(at(values, i));
            m.setProfitLoss(at(profits, i));
            models.add(m);
        }
        listener.onChiCangListReceived(data, models);
    }

    private static String at(String[] column, int i) {
        // A missing column, or one shorter than the row count, gives a null field instead of an
        // exception.
        return column != null && i < column.length ? column[i] : null;
    }
}
