package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * Today's call-auction feed and the stocks' current moves for DpBidYDContainer (frame 2804).
 * requestStockPrice loads the moves through YidongDataLoader and hands the consumer a map keyed by
 * code followed by market; stopStockPriceRequest stops it. Not known: the realtime auction feed
 * (address, format); request() only marks that it is wanted and nothing fetches it.
 */
public class PriceRequester {
    private static final int FRAME_ID = 2804;

    private DataRequester.Callback<RealtimeResponse> listener;
    private boolean requested;
    private YidongDataLoader loader;
    private Disposable priceLoad;

    public void setListener(DataRequester.Callback<RealtimeResponse> listener) { this.listener = listener; }

    /** Asks for today's auction data (not known, see above). */
    public void request() {
        requested = true;
    }

    public void cancelRequest() {
        requested = false;
    }

    public void requestStockPrice(List<YidongStockInfo> stocks, Consumer<Map<String, YidongStockInfo>> consumer) {
        // A second request first stops the earlier load and subscription, so only the newest
        // list's consumer is ever called.
        stopStockPriceRequest();
        loader = new YidongDataLoader(FRAME_ID);
        // Load errors go to Logger2 and never reach the consumer.
        priceLoad = loader.load(stocks).subscribe(consumer, Logger2::logException);
    }

    public void stopStockPriceRequest() {
        if (priceLoad != null) {
            // The subscription is dropped before the loader stops, so the consumer hears nothing
            // more from this load.
            priceLoad.dispose();
            priceLoad = null;
        }
        if (loader != null) {
            loader.stop(false);
            loader = null;
        }
    }
}
