package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;

/**
 * Searches stocks by a typed text for a search view. The request goes to the stock search frame
 * (2289, page 1272, the frame StockListController asks); the reply's rows (name 55, code 4,
 * market 34338) go back to the handler as {@link #MSG_RESULT} with the ArrayList of stocks and the
 * text under "bundle_key", or {@link #MSG_NONE} when nothing was found.
 * Not known: the request text the server expects for a keyword search; "searchkey=" is assumed.
 */
public class StockSearchManager implements DataReceiver {

    public static final int MSG_RESULT = 1002;
    public static final int MSG_NONE = 1003;
    private static final int FRAME_ID = 2289, PAGE_ID = 1272;

    private final Handler handler;
    private String pendingQuery;

    public StockSearchManager(Handler handler) {
        this.handler = handler;
    }

    public void query(String text) {
        synchronized (this) {
            pendingQuery = text;
        }
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this),
                "searchkey=" + text + "\nstartrow=0\nrowcount=20");
    }

    @Override
    public void receive(DataStruct data) {
        String text;
        synchronized (this) {
            text = pendingQuery;
        }
        ArrayList<EQBasicStockInfo> result = new ArrayList<>();
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            String[] names = table.getData(55), codes = table.getData(4), markets = table.getData(34338);
            for (int i = 0; codes != null && i < codes.length; i++) {
                result.add(new EQBasicStockInfo(names != null && i < names.length ? names[i] : null, codes[i],
                        markets != null && i < markets.length ? markets[i] : null));
            }
        }
        if (handler == null) return;
        Message msg = handler.obtainMessage(result.isEmpty() ? MSG_NONE : MSG_RESULT, result);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key", text);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void request() {
    }
}
