/*
 * Keeps a live large-order subscription for one stock and feeds its rows to the fund-trend view.
 * parseParam stores the stock, and request subscribes. setInBackground(true) unsubscribes and
 * makes receive drop replies; setInBackground(false) subscribes again. Replies of data type 5 are
 * parsed as JSON on the receiving thread, and the view is updated on the main thread. The first
 * non-empty batch replaces the view's data, later batches are appended. init and clearData reset
 * that first-batch state. release unsubscribes and frees the request id.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subscribes to the stock's large orders (frame 6001, page 1002, key level2Capital or
 * level2CapitalFree, as the large-order page does) and hands the pushed rows to the block, newest first.
 */
public class LargeFundTrendPresenter implements FundTrendPresenter, DataReceiver {
    /**
     * Only the first batch is cut to this many rows; later live batches are added whole.
     */
    private static final int SHOWN_ROWS = 10;
    private final FundTrendView view;
    private EQBasicStockInfo stockInfo;
    private boolean inBackground;
    /**
     * False until a non-empty batch has been shown; while false, an empty reply shows the empty
     * view.
     */
    private boolean hasData;

    public LargeFundTrendPresenter(FundTrendView view) {
        this.view = view;
    }

    @Override
    public void init() {
        hasData = false;
    }

    @Override
    public void parseParam(EQParam param) {
        if (param != null && param.getValue() instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) param.getValue();
        }
    }

    @Override
    public void setInBackground(boolean background) {
        inBackground = background;
        // true sends an unsubscribe and false a subscribe, so going to the foreground subscribes
        // again.
        send(background);
    }

    private String key() {
        // parse reads the reply's array under this same key, so both follow the current permission
        // 12.
        return HexinUtils.hasPermission(12) ? "level2Capital" : "level2CapitalFree";
    }

    private void send(boolean cancel) {
        // Without a stock code nothing is sent, for a subscribe or an unsubscribe alike.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        // Lines joined by CRLF: key, stockcode, marketcode, then action=subscribe or
        // action=unsubscribe.
        String body = "key=" + key() + "\r\nstockcode=" + stockInfo.mStockCode + "\r\nmarketcode="
                + stockInfo.mMarket + "\r\naction=" + (cancel ? "unsubscribe" : "subscribe");
        MiddlewareProxy.request(6001, 1002, RequestIdHelper.getInstanceId(this), body, true, true, false, 0x00040000);
    }

    @Override
    public void request() {
        send(false);
    }

    @Override
    public void receive(DataStruct data) {
        // Replies while in the background are dropped, so no view update happens then.
        if (inBackground || !(data instanceof BinaryResponse)) {
            return;
        }
        BinaryResponse response = (BinaryResponse) data;
        if (response.getDataType() != 5 || response.getData() == null) {
            return;
        }
        final List<FundTrendItem> rows = parse(new String(response.getData()));
        UiThreadHelper.post(() -> {
            // An empty batch shows the empty view only before any data. Every accepted reply makes
            // the block visible.
            if (rows.isEmpty()) {
                if (!hasData) {
                    view.showEmptyView(0);
                }
            } else if (hasData) {
                view.addRealTimeData(rows);
            } else {
                hasData = true;
                view.setFundTrendNewData(rows.size() > SHOWN_ROWS ? rows.subList(0, SHOWN_ROWS) : rows, false);
            }
            view.handleVisible(View.VISIBLE);
        });
    }

    private List<FundTrendItem> parse(String text) {
        List<FundTrendItem> rows = new ArrayList<>();
        try {
            JSONArray entries = new JSONObject(text).getJSONArray(key());
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Entries for other stocks, or without a stockcode, are skipped.
                if (stockInfo == null || !stockInfo.mStockCode.equals(entry.optString("stockcode"))) {
                    continue;
                }
                // The entry's value is a JSON string that is parsed again to reach its data array.
                JSONArray items = new JSONObject(entry.getString("value")).getJSONArray("data");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    String time = item.getString("time");
                    // "093102" becomes "09:31:02". Shorter times are kept as they are.
                    if (time.length() >= 6) {
                        time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
                    }
                    // Inserting at 0 reverses the reply's order. Money is cut to an int, and price
                    // is rounded to two places, e.g. 10.236 → 1024 → 10.24.
                    rows.add(0, new FundTrendItem(time, item.optInt("detailType"), item.getInt("type"),
                            (int) item.getDouble("money"), item.getInt("vol"),
                            Math.round(item.getDouble("price") * 100) / 100.0));
                }
            }
        } catch (Exception e) {
            // On any parse error the rows read so far are still returned.
            Logger2.printStackTrace(e);
        }
        return rows;
    }

    @Override
    public void clearData() {
        hasData = false;
    }

    @Override
    public void release() {
        send(true);
        // The unsubscribe goes out before the instance's request id is removed, so it still uses
        // that id.
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(this));
    }

    /** The full list page has no page id in this build, so the block keeps showing its rows. */
    @Override
    public void showMoreTrend() {
    }

    @Override
    public void loadMoreData() {
    }

    @Override
    public boolean hasMoreData() {
        // No paging: loadMoreData does nothing.
        return false;
    }
}
