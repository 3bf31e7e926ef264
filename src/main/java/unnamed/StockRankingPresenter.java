package unnamed;

import android.view.View;

import com.evtanix.android.component.stockrank.StockRankingView;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drives the stock page's popularity ranking bar (StockRankingView): hidden until the stock's ranking
 * history arrives through onRankingData, then the bar shows the latest rank and its dialog the
 * history. Closing the bar hides it for that stock while the app runs. Where the ranking history comes
 * from (address, request) is not shown in the code; nothing here fetches it.
 */
public class StockRankingPresenter implements RankingController {
    private static final Set<String> CLOSED = new HashSet<>();
    private final StockRankingView view;
    private EQBasicStockInfo stockInfo;
    private List<String> dates = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();

    public StockRankingPresenter(StockRankingView view) {
        this.view = view;
        view.setController(this);
        view.setVisibility(View.GONE);
    }

    public void onForeground(EQBasicStockInfo stockInfo) {
        if (this.stockInfo == null || stockInfo == null || !key(stockInfo).equals(key(this.stockInfo))) {
            dates = new ArrayList<>();
            values = new ArrayList<>();
        }
        this.stockInfo = stockInfo;
        show();
    }

    public void onBackground() {
        view.closeDialog();
    }

    public void onActivity() {
        view.closeDialog();
    }

    /** The ranking history of the shown stock, oldest first, one date per value. */
    public void onRankingData(EQBasicStockInfo stock, List<String> dateList, List<Integer> rankList) {
        if (stock == null || stockInfo == null || !key(stock).equals(key(stockInfo)) || dateList == null || rankList == null) return;
        dates = new ArrayList<>(dateList);
        values = new ArrayList<>(rankList);
        show();
    }

    private void show() {
        boolean visible = stockInfo != null && !values.isEmpty() && !CLOSED.contains(key(stockInfo));
        if (visible) view.updateTips(String.valueOf(values.get(values.size() - 1)));
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static String key(EQBasicStockInfo info) {
        return info.mStockCode + "_" + info.mMarket;
    }

    @Override
    public void reset() {
        // The dialog is built right after this call: its chart gets the history once it exists.
        final List<String> d = dates;
        final List<Integer> v = values;
        view.post(new Runnable() {
            @Override
            public void run() {
                view.updateDetailInfo(d, v);
            }
        });
    }

    @Override
    public StatParam getStatParams() {
        return stockInfo == null ? new StatParam() : new StatParam(null, stockInfo.mStockCode, null);
    }

    @Override
    public void onCloseClicked() {
        if (stockInfo != null) CLOSED.add(key(stockInfo));
        view.closeDialog();
        view.setVisibility(View.GONE);
    }
}
