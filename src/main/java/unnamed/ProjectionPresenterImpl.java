package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.galdabex.component.PSCurveElementContainer;
import com.galdabex.component.PSSelfStocksView;
import com.galdabex.component.PSStockSearchView;
import com.galdabex.component.PSZhiShuView;
import com.galdabex.view.PSModeSwitchBtnBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The projection-screen page's presenter. init() finds the page's parts in the content container by
 * their type (the curve grid, the self-stock list, the index bar, the mode bar) and joins them: the
 * self stocks fill the grid, a picked index, list row or searched stock opens a curve, a mode button
 * changes the grid, an empty cell's add button opens the stock search. The lifecycle goes to every part.
 */
public class ProjectionPresenterImpl implements ProjectionPresenter, View.OnClickListener,
        PSZhiShuView.ZhiShuItemClickListener, PSModeSwitchBtnBar.ModeChangeListener,
        PSStockSearchView.StockSearchSuccessListener, AdapterView.OnItemClickListener {
    private final ProjectionView view;
    private PSCurveElementContainer curveContainer;
    private PSSelfStocksView selfStocksView;
    private PSZhiShuView zhiShuView;
    private PSModeSwitchBtnBar modeBar;
    private boolean gridFilled;

    public ProjectionPresenterImpl(ProjectionView view) {
        this.view = view;
    }

    @Override
    public void init() {
        ViewGroup root = view.getContentContainer();
        // A part that is not found stays null, and every later call skips it.
        curveContainer = find(root, PSCurveElementContainer.class);
        selfStocksView = find(root, PSSelfStocksView.class);
        zhiShuView = find(root, PSZhiShuView.class);
        modeBar = find(root, PSModeSwitchBtnBar.class);
        if (curveContainer != null) curveContainer.setDefaultViewOnClickListener(this);
        if (selfStocksView != null) {
            selfStocksView.setPresenter(this);
            selfStocksView.setSelfStockListItemClickListener(this);
        }
        if (zhiShuView != null) zhiShuView.setZhiShuItemClickListener(this);
        if (modeBar != null) {
            modeBar.setCurveContainerModeChangeListener(this);
            modeBar.setStockSearchListener(this);
        }
    }

    /** The first view of the type under the root (the root itself included), or null. */
    static <T> T find(View v, Class<T> type) {
        // Depth first, children in order; the first match wins, so a second view of one type is
        // never used.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Rebuilt on each call, so parts that remove() nulled drop out. The mode bar is not in this
     * list; its one lifecycle call is onRemove in remove().
     */
    private List<PageLifecycle> parts() {
        List<PageLifecycle> parts = new ArrayList<>();
        if (zhiShuView != null) parts.add(zhiShuView);
        if (selfStocksView != null) parts.add(selfStocksView);
        if (curveContainer != null) parts.add(curveContainer);
        return parts;
    }

    @Override
    public void start() {
        for (PageLifecycle p : parts()) p.onForeground();
    }

    @Override
    public void pause() {
        // Popups close before the parts go to the background.
        dismissPop();
        for (PageLifecycle p : parts()) p.onBackground();
    }

    @Override
    public void background() {
        // Going to the background does the same as pause.
        pause();
    }

    @Override
    public void remove() {
        for (PageLifecycle p : parts()) p.onRemove();
        if (modeBar != null) modeBar.onRemove();
        // After this every call does nothing until init runs again. gridFilled is kept, so after a
        // new init showStocks only calls updateStockInfos.
        curveContainer = null;
        selfStocksView = null;
        zhiShuView = null;
        modeBar = null;
    }

    /** On key down the mode bar takes the search keys; the other keys go to the curve grid (the focused curve's cursor). */
    @Override
    public void handleKeyEvent(int keyCode, KeyEvent event) {
        // Key-up events are ignored; repeats come as ACTION_DOWN and are handled.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) return;
        // The mode bar goes first; a key it consumes never reaches the grid.
        if (modeBar != null && modeBar.onKeyDown(keyCode, event)) return;
        if (curveContainer != null) curveContainer.onKeyDown(keyCode, event);
    }

    @Override
    public void dismissPop() {
        if (modeBar != null && modeBar.isPopWinShowing()) modeBar.dismissPopup();
        if (selfStocksView != null) selfStocksView.dismissPop();
    }

    /** The first list fills the grid; later lists only replace the grid's stock list. */
    @Override
    public void showStocks(List<EQBasicStockInfo> stocks) {
        if (curveContainer == null) return;
        if (!gridFilled) {
            // A null or empty first list leaves gridFilled false, so the next list initialises the
            // grid again.
            gridFilled = stocks != null && !stocks.isEmpty();
            curveContainer.initContainerView(stocks);
        } else {
            curveContainer.updateStockInfos(stocks);
        }
    }

    private void open(EQBasicStockInfo stock) {
        // Popups close first, so the search popup goes away once its stock opens.
        dismissPop();
        // A null stock only closes the popups.
        if (curveContainer != null && stock != null) curveContainer.openACurveElement(stock);
    }

    @Override
    public void onStockInfoClick(EQBasicStockInfo stockInfo) {
        open(stockInfo);
    }

    @Override
    public void onStockSearchSuccess(EQBasicStockInfo stockInfo) {
        open(stockInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that are not EQBasicStockInfo are ignored.
        if (item instanceof EQBasicStockInfo) open((EQBasicStockInfo) item);
    }

    @Override
    public void onModeChanged(int oldMode, int newMode) {
        if (curveContainer != null) curveContainer.switchPattern(newMode);
    }

    /** An empty cell's add button: the mode bar's popup holds the stock search. */
    @Override
    public void onClick(View v) {
        // Opens the popup only when it is not already showing, so repeated taps do not open it
        // again.
        if (modeBar != null && !modeBar.isPopWinShowing()) modeBar.showPopup();
    }
}
