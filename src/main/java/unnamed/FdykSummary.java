package unnamed;

import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;

import java.util.List;

/** The floating-profit and market-value sums of the options positions table (see PositionListRequest). */
public class FdykSummary extends PositionListRequest {
    public interface OnFdykSumListener {
        void onFdykSum(String floatingProfit, String marketValue);
    }

    public void setChiCangList(List<ChiCangListModel> list) {
        setPositions(list);
    }

    public void setOnFdykSumListener(OnFdykSumListener listener) {
        // The method reference adapts the listener. Null clears the result listener rather than
        // wrapping a null.
        setOnResultListener(listener == null ? null : listener::onFdykSum);
    }
}
