package unnamed;


import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;

import java.util.List;

/**
 * Sums the floating profit and the market value of the simulated options positions, and gives both (two decimals)
 * to the listener on the main thread: the figures an account's AssetData takes (update(floating, value, ...)).
 * A position whose figures are not numbers counts 0. Not known: the quote request that refreshes the positions'
 * prices first (ChiCangListModel.updatePrices reads its reply); {@link #receive} takes such a reply and sums again,
 * but none is sent here, so the sums use the prices the positions came with.
 */
public class PositionListRequest implements DataReceiver {
    public interface OnResultListener {
        void onResult(String floatingProfit, String marketValue);
    }

    private List<ChiCangListModel> positions;
    private OnResultListener listener;

    public void setPositions(List<ChiCangListModel> positions) {
        this.positions = positions;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void request() {
        // The sums restart at 0 on each call, so a new reply replaces the earlier totals instead
        // of adding to them.
        double profit = 0, value = 0;
        if (positions != null) {
            for (ChiCangListModel m : positions) {
                if (m == null) continue;
                profit += number(m.profit);
                value += number(m.marketValue);
            }
        }
        final String p = FuturesUtil.formatTwoDecimals(String.valueOf(profit));
        final String v = FuturesUtil.formatTwoDecimals(String.valueOf(value));
        // The listener is read when the post runs. With no listener the result is dropped.
        UiThreadHelper.post(() -> {
            if (listener != null) listener.onResult(p, v);
        });
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof com.evtanix.middleware.data.mobile.StuffTableStruct) {
            // New prices are written into the positions before the totals are summed again.
            ChiCangListModel.updatePrices((com.evtanix.middleware.data.mobile.StuffTableStruct) data, positions);
            request();
        }
    }

    /**
     * Commas and percent signs are stripped first, so "1,234.50" counts 1234.5. Null, or text that
     * is not a number, counts 0.
     */
    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.replace(",", "").replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
