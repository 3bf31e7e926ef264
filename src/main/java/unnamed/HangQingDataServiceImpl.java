package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the quotes of the set stocks every 30 s while started and not paused.
 * Not known from the callers: the frame/page of the quote request. It sends the stock and market lists as
 * "stocklist=a|b|\r\nmarketlist=m|n|" (the form PSSelfStocksView uses) to frame 2205, page 1267 (assumed), and
 * reads the reply's columns 4 (code) and 10 (price) into the held stock infos.
 */
public class HangQingDataServiceImpl implements HangQingDataService, DataReceiver {
    private static final int FRAME_ID = 2205;
    private static final int PAGE_ID = 1267;
    private static final long INTERVAL = 30_000L;
    private final List<OnDataReceivedListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<EQBasicStockInfo> stockInfos = new ArrayList<>();
    private boolean running;
    private boolean paused;
    /**
     * The poll posts itself again every INTERVAL only while running and not paused, so clearing
     * either flag ends the chain at its next run.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running && !paused) {
                request();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public HangQingDataServiceImpl(OnDataReceivedListener listener) {
        addDataListener(listener);
    }

    @Override
    public void addDataListener(OnDataReceivedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeDataListener(OnDataReceivedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setStockInfos(List<EQBasicStockInfo> stockInfos) {
        // The list is copied, so later changes to the caller's list are not seen. Null gives an
        // empty list, and request() then sends nothing.
        this.stockInfos = stockInfos != null ? new ArrayList<>(stockInfos) : new ArrayList<EQBasicStockInfo>();
    }

    @Override
    public EQBasicStockInfo getStockInfo(String stockCode) {
        if (stockCode == null) {
            return null;
        }
        for (EQBasicStockInfo info : stockInfos) {
            if (info != null && stockCode.equals(info.mStockCode)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void start() {
        running = true;
        paused = false;
        // Any queued poll is removed first, so a second start does not run two poll chains at
        // once.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    @Override
    public void pause() {
        paused = true;
        // running stays set here, so resume can restart the polls. After stop(), resume does
        // nothing until start().
        handler.removeCallbacks(poll);
    }

    @Override
    public void resume() {
        if (running && paused) {
            paused = false;
            handler.removeCallbacks(poll);
            handler.post(poll);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
        // Besides ending the polls, stop unregisters this receiver from the middleware for its
        // frame and page.
        MiddlewareProxy.removeRequestStruct(FRAME_ID, PAGE_ID, this);
    }

    @Override
    public void request() {
        if (stockInfos.isEmpty()) {
            return;
        }
        StringBuilder codes = new StringBuilder();
        StringBuilder markets = new StringBuilder();
        for (EQBasicStockInfo info : stockInfos) {
            if (info != null) {
                // Codes and markets are added in the same order, each followed by '|'. For
                // example, stocks a and b on markets m and n give "stocklist=a|b|" and
                // "marketlist=m|n|".
                codes.append(info.mStockCode).append('|');
                markets.append(info.mMarket).append('|');
            }
        }
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIds.getInstanceId(this),
                "stocklist=" + codes + "\r\nmarketlist=" + markets);
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        // The code and price rows are matched by index, so the i-th code gets the i-th price. A
        // code with no price at its index keeps its old price.
        String[] codes = table.getStringRow(4);
        String[] prices = table.getStringRow(10);
        if (codes == null) {
            return;
        }
        for (int i = 0; i < codes.length; i++) {
            // Codes that are not in the held list are skipped.
            EQBasicStockInfo info = getStockInfo(codes[i]);
            if (info != null && prices != null && i < prices.length) {
                info.mPrice = prices[i];
            }
        }
        // The listeners are told even when no held stock matched the reply.
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listeners are copied so that one can remove itself inside onDataReceived.
                for (OnDataReceivedListener l : new ArrayList<>(listeners)) {
                    l.onDataReceived();
                }
            }
        });
    }
}
