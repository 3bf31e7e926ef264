package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Quotes of the subscribed stocks, asked for the way {@link YidongDataLoader} asks them (the function
 * id as frame, page 1209, codes joined by '|'); each answer row (code 4, price 10, change 34818 with its
 * colour) becomes a {@link YidongStockInfo} handed to the listeners on the main thread. What the data type changes on the
 * server side is not shown: it is kept, not sent.
 */
public class StockDataManagerImpl extends StockDataManager {
    private static final int PAGE_ID = 1209;

    public StockDataManagerImpl(DataListener listener) {
        registerListener(listener);
    }

    @Override
    public void startRequest() {
        super.startRequest();
        request();
    }

    @Override
    public void pause() {
        super.pause();
        RequestTagHelper.release(this);
    }

    @Override
    public void request() {
        StringBuilder codes = new StringBuilder();
        synchronized (this) {
            for (EQBasicStockInfo s : subscribed) {
                if (s == null || s.mStockCode == null) continue;
                if (codes.length() > 0) codes.append('|');
                codes.append(s.mStockCode);
            }
        }
        if (paused || codes.length() == 0) {
            return;
        }
        MiddlewareProxy.request(functionId, PAGE_ID, RequestIdHelper.getInstanceId(this), "stockcode=" + codes);
    }

    @Override
    public void receive(DataStruct data) {
        if (paused || !(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        String[] codes = table.getStringRow(4);
        String[] prices = table.getStringRow(10);
        String[] changes = table.getStringRow(34818);
        int[] colors = table.getDataColor(34818);
        List<YidongStockInfo> result = new ArrayList<>();
        for (int i = 0; codes != null && i < codes.length; i++) {
            YidongStockInfo info = new YidongStockInfo();
            info.mStockCode = codes[i];
            info.mPrice = prices != null && i < prices.length ? prices[i] : null;
            info.moveDesc = changes != null && i < changes.length ? changes[i] : null;
            info.moveStatus = colors != null && i < colors.length ? colors[i] : 0;
            synchronized (this) {
                for (EQBasicStockInfo s : subscribed) {
                    if (s != null && codes[i].equals(s.mStockCode)) {
                        info.mStockName = s.mStockName;
                        info.mMarket = s.mMarket;
                    }
                }
            }
            result.add(info);
        }
        // The listeners update views: they are told on the main thread.
        MainHandler.post(() -> onStocksReceived(result));
    }
}
