package unnamed;

import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.List;
import java.util.Map;

/**
 * Sums the floating profit (getProfitLoss) of the simulated futures positions and tells the listener, on the UI
 * thread, the sum as text (two decimals) and as a number. A quote table for the positions (FuturesUtil.
 * buildQueryString's codes) given to {@link #receive} first updates their prices and profits
 * (FuturesUtil.fillChiCangList, with the trade date and the deposit map) and the sums are told again.
 * Not known: the page of that quote request, so none is sent here and the sums use the positions' own figures.
 */
public class YingKuiHelper implements DataReceiver {
    public interface YingKuiListener {
        void receiveFuDongYingKui(String value);

        void receiveTotalYingkui(Double value);
    }

    private List<ChiCangListModel> chiCangList;
    private String tradeTime;
    private Map<String, String> depositMap;
    private YingKuiListener listener;

    public void setChiCangList(List<ChiCangListModel> list) { chiCangList = list; }

    public void setTradeTime(String tradeTime) { this.tradeTime = tradeTime; }

    public void setDepositMap(Map<String, String> depositMap) { this.depositMap = depositMap; }

    public void setYingKuiListener(YingKuiListener listener) { this.listener = listener; }

    public void request() {
        double sum = 0;
        if (chiCangList != null) {
            for (ChiCangListModel m : chiCangList) {
                // Positions without a profit text add nothing.
                if (m == null || m.getProfitLoss() == null) continue;
                try {
                    // Trimmed first: " -12.5 " subtracts 12.5.
                    sum += Double.parseDouble(m.getProfitLoss().trim());
                } catch (NumberFormatException ignored) {
                    // not a number yet ("--"): counts 0
                }
            }
        }
        final double total = sum;
        // Both callbacks run on the UI thread, text first and then number. If there is no listener
        // at that moment, nothing is told.
        UiThreadHelper.runOnUiThread(() -> {
            if (listener == null) return;
            listener.receiveFuDongYingKui(FuturesUtil.formatTwoDecimals(String.valueOf(total)));
            listener.receiveTotalYingkui(total);
        });
    }

    @Override
    public void receive(DataStruct data) {
        // Other replies are ignored, and no sum is told for them.
        if (data instanceof StuffTableStruct) {
            // Updates the positions in place, then sums again, so the listener hears figures from
            // this table.
            FuturesUtil.fillChiCangList((StuffTableStruct) data, chiCangList, tradeTime, depositMap);
            request();
        }
    }
}
