package unnamed;


import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of underlying stocks of the simulated options account (the contract pickers and the positions tab's
 * margin sum). The reply table's code (column 4) and name (column 55) rows become EQBasicStockInfo, told on the
 * main thread. Not known: the query's page id; {@value #PAGE_ID} is a guess next to the contracts' unit query
 * (22051) of the same account.
 */
public class StockListLoader implements DataReceiver {
    public static final int PAGE_ID = 22050;

    /**
     * Like the other callback, onLoaded forwards to onStockListLoaded, so implementing that one
     * alone is enough.
     */
    public interface StockListCallback {
        default void onLoaded(List<EQBasicStockInfo> infos) {
            onStockListLoaded(infos);
        }

        default void onStockListLoaded(List<EQBasicStockInfo> infos) {
        }
    }

    public interface OnStockListListener {
        void onStockList(List<EQBasicStockInfo> stocks);
    }

    private StockListCallback callback;
    private OnStockListListener listener;

    public void setCallback(StockListCallback callback) {
        this.callback = callback;
    }

    public void setOnStockListListener(OnStockListListener listener) {
        this.listener = listener;
    }

    public void request() {
        // The frame is whichever page is current when request runs, and the request text is empty.
        MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), PAGE_ID, RequestHelper.createReceiver(this), "");
    }

    public void cancel() {
        RequestHelper.cancelRequest(this);
    }

    @Override
    public void receive(DataStruct data) {
        // A reply that is not a table tells neither the callback nor the listener.
        if (!(data instanceof StuffTableStruct)) return;
        StuffTableStruct table = (StuffTableStruct) data;
        String[] codes = table.getStringRow(4);
        String[] names = table.getStringRow(55);
        final List<EQBasicStockInfo> list = new ArrayList<>();
        // A names row shorter than the codes row gives null names. With no codes row, an empty
        // list is told.
        for (int i = 0; codes != null && i < codes.length; i++) {
            list.add(new EQBasicStockInfo(names != null && i < names.length ? names[i] : null, codes[i]));
        }
        // The callback and listener are read when the post runs, so one cleared before then is not
        // told. Both get the same list instance.
        UiThreadHelper.post(() -> {
            if (callback != null) callback.onLoaded(list);
            if (listener != null) listener.onStockList(list);
        });
    }
}
