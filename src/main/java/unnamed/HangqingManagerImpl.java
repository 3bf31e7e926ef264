package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The condition order's stock quote: price (10), change (264648) and change rate (34818) with their
 * colours, asked as real-time data on the new-order frame (3031) from the quote page 1307 (as HqDataPoller
 * asks), and handed to the callback on the UI thread. Whether the stock is in its first five days after
 * listing is not in this reply (the field is not shown), so it is reported as false.
 */
public class HangqingManagerImpl implements HangqingManager, DataReceiver {
    private static final int FRAME_ID = 3031;
    private static final int PAGE_ID = 1307;
    private static final int[] IDS = {10, 264648, 34818};

    private final HangqingCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String requestText;

    public HangqingManagerImpl(HangqingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void subscribe(EQBasicStockInfo stockInfo) {
        // A null stock is ignored, and any earlier subscription stays as it was.
        if (stockInfo == null) {
            return;
        }
        // "rowcount=1" asks for a single row, and receive reads only the first value of each
        // column.
        requestText = "stocklist=" + stockInfo.mStockCode + "\r\nmarketlist=" + stockInfo.mMarket + "\r\nrowcount=1";
        request();
    }

    @Override
    public void unsubscribe() {
        // A stop is sent only after a subscribe; a null requestText means nothing was asked for.
        if (requestText != null) {
            MiddlewareProxy.requestStopRealTimeData(FRAME_ID);
        }
        InstanceIdManager.removeInstance(this);
        // Once requestText is cleared, replies that arrive late are dropped in receive.
        requestText = null;
    }

    @Override
    public void request() {
        if (requestText != null) {
            MiddlewareProxy.request(FRAME_ID, PAGE_ID, InstanceIdManager.getInstanceId(this), requestText, false, false);
        }
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct) || requestText == null || callback == null) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        final String[] infos = new String[IDS.length];
        final int[] colors = new int[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            String[] values = table.getStringRow(IDS[i]);
            int[] valueColors = table.getDataColor(IDS[i]);
            // A missing column gives "" and the colour -1, which the callback reads as no colour.
            infos[i] = values != null && values.length > 0 ? values[0] : "";
            colors[i] = valueColors != null && valueColors.length > 0 ? valueColors[0] : -1;
        }
        // The callback is posted to the main looper, so it always runs on the UI thread.
        handler.post(() -> callback.setHangqingInfo(infos, colors, false));
    }
}
