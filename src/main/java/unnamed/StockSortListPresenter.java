/*
 * Shows a ranking card whose sort follows the selected tab. It registers itself with the model
 * when built, so each model reply comes back through onSortDataReady, which rebuilds the row list
 * and asks the view to redraw. Tab changes and returns to the foreground set the title and send a
 * new request with the current sort. Going to the background or being removed releases the model's
 * pending requests. Row clicks use the same sort to build the tag of the time-sharing page they
 * open.
 */
package unnamed;

import com.evtanix.android.component.hangqing.hushen.StockSortDataModel;
import com.evtanix.android.component.hangqing.hushen.StockSortListComponent;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock ranking card: the selected tab picks the sort (rise, fall, rise speed, turnover, net
 * volume, volume ratio, turnover rate, net inflow), the rows come from {@link StockSortDataModel}
 * and a row opens the stock's time-sharing page.
 */
public class StockSortListPresenter implements TabChangeListener, StockSortDataModel.SortDataListener {
    private static final int LIMIT_UP_ANALYSIS_FRAME = 2333;
    private static final int RANKING_FRAME = 2203;

    private final StockSortListComponent view;
    private final StockSortDataModel model;
    /**
     * This is the sort used until a tab is chosen; onForeground shows its title even when no tab
     * has been picked yet.
     */
    private StockSortDataModel.SelectType selectType = StockSortDataModel.SelectType.PRICE_RISE;
    /**
     * getStockList returns this very list, so the view sees new rows in place after
     * refreshRecyclerView rather than holding a copy.
     */
    private final List<SortItem> stocks = new ArrayList<>();
    private int timeState;

    public StockSortListPresenter(StockSortListComponent view) {
        this(view, new StockSortDataModel());
    }

    protected StockSortListPresenter(StockSortListComponent view, StockSortDataModel model) {
        this.view = view;
        this.model = model;
        // Registering here is the only thing that routes replies into onSortDataReady, so a model
        // passed in through this constructor gets the same hook.
        model.setListener(this);
    }

    public List<SortItem> getStockList() {
        return stocks;
    }

    @Override
    public void onTabChanged(int index) {
        StockSortDataModel.SelectType[] types = StockSortDataModel.SelectType.values();
        // The tab index maps to the enum's declaration order: index 2 picks the third SelectType.
        // An out-of-range index changes nothing and sends no request.
        if (index >= 0 && index < types.length) {
            selectType = types[index];
            view.updateSortTitle(selectType);
            requestData();
        }
    }

    public void updateTimeState(int state) {
        timeState = state;
    }

    public void requestData() {
        model.requestSort(selectType, false);
    }

    @Override
    public void onSortDataReady(List<StockSortDataModel.SingleStockInfo> list) {
        // Clearing first keeps rows from a longer earlier reply from lingering; an empty reply
        // leaves the card with no rows.
        stocks.clear();
        for (StockSortDataModel.SingleStockInfo info : list) {
            stocks.add(new SortItem(info));
        }
        view.refreshRecyclerView();
    }

    public void onForeground() {
        view.updateSortTitle(selectType);
        // While the time state is still at its initial value, coming to the foreground only
        // redraws the title and asks for no data.
        if (timeState != TimeStateSource.STATE_INIT) {
            requestData();
        }
    }

    public void onBackground() {
        RequestTagHelper.release(model);
    }

    public void onRemove() {
        // Removal does the same release as going to the background, so no reply reaches a removed
        // card.
        onBackground();
    }

    public void onItemClick(int position) {
        // A position outside the current rows, such as one from a list that was just replaced, is
        // ignored.
        if (position >= 0 && position < stocks.size()) {
            SortItem item = stocks.get(position);
            // The tag joins the lower-cased sort name and the 1-based row, e.g. the third row
            // under PRICE_RISE gives "gpph.price_rise.3".
            StockJumpUtil.openFenshi(new EQBasicStockInfo(item.getStockName(), item.getStockCode(), item.getMarketId()),
                    "gpph." + selectType.name().toLowerCase() + "." + (position + 1), true);
        }
    }

    /** Opens the full ranking list. */
    public void onMoreClick() {
        MiddlewareProxy.executorAction(new ActionRequest(1, RANKING_FRAME));
    }

    /** Opens the limit-up analysis. */
    public void onRiseAnalyseClick() {
        ActionRequest action = new ActionRequest(1, LIMIT_UP_ANALYSIS_FRAME);
        action.setParam(new EQParam(60, Boolean.TRUE));
        MiddlewareProxy.executorAction(action);
    }

    /** Rows the card shows at most. */
    public static final class Companion {
        private Companion() {
        }

        public static int getMaxCount() {
            // The limit comes from the page settings, not from how many rows the last reply held.
            return SortPageSettings.getRowCount();
        }
    }

    /** One row of the card. */
    public static class SortItem {
        private final StockSortDataModel.SingleStockInfo info;

        SortItem(StockSortDataModel.SingleStockInfo info) {
            this.info = info;
        }

        public String getStockName() {
            return info.getName();
        }

        public String getStockCode() {
            return info.getCode();
        }

        public String getMarketId() {
            return info.getMarket();
        }

        public String getCurrentPrice() {
            return info.getPriceText();
        }

        public int getPriceColor() {
            return info.getPriceColor();
        }

        /** The stock's tag (its sector) as the row shows it. */
        public String getBelongedBlock() {
            return info.getTag();
        }

        public String getVariableSortValue() {
            return info.getChangeText();
        }

        public int getVariableSortColor() {
            return info.getChangeColor();
        }

        /** No limit-up analysis comes with the ranking rows. */
        public String getAnalysisDesc() {
            return null;
        }

        public List<String> getRelativeBlocks() {
            return info.getExtraValues();
        }
    }
}
