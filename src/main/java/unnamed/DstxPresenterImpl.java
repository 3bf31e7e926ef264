/*
 * requestData and setNotices update the current stock or notice list and then call show. show
 * either hides the strip or passes the titles and notices to the view. onClose and onShow keep a
 * set of stock codes the user closed, and show checks it before displaying. That set lives only as
 * long as this presenter.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The strip's presenter. Notices are handed in with {@link #setNotices}; the strip shows their
 * titles unless the user closed it for that stock. The notice service's address is not named in
 * this build, so no notices are fetched and the strip stays hidden until some are set.
 */
public class DstxPresenterImpl implements DstxPresenter {
    private final DstxView view;
    private final Set<String> closedStocks = new HashSet<>();
    private EQBasicStockInfo stockInfo;
    private List<DstxNotice> notices = new ArrayList<>();

    public DstxPresenterImpl(DstxView view) {
        this.view = view;
    }

    @Override
    public void requestData(EQBasicStockInfo stockInfo) {
        String oldCode = this.stockInfo == null ? null : this.stockInfo.mStockCode;
        String newCode = stockInfo == null ? null : stockInfo.mStockCode;
        // Notices belong to one stock, so they are dropped when the code changes. The same code,
        // or null on both sides, keeps them.
        if (!Objects.equals(oldCode, newCode)) {
            notices = new ArrayList<>();
        }
        this.stockInfo = stockInfo;
        show();
    }

    /** Notices received for the current stock. */
    public void setNotices(List<DstxNotice> list) {
        // null is stored as an empty list, so show can call isEmpty safely.
        notices = list == null ? new ArrayList<>() : list;
        show();
    }

    private void show() {
        // The strip is hidden with no stock, with no notices, or for a stock the user closed.
        if (stockInfo == null || notices.isEmpty() || closedStocks.contains(stockInfo.mStockCode)) {
            view.showDstx(false);
            return;
        }
        List<String> titles = new ArrayList<>();
        for (DstxNotice n : notices) {
            titles.add(n.getTitle());
        }
        view.setScrollContent(titles);
        view.setDialogContent(notices);
        view.showDstx(true);
    }

    @Override
    public void onShow() {
        if (stockInfo != null) {
            closedStocks.remove(stockInfo.mStockCode);
        }
    }

    @Override
    public void onClose() {
        if (stockInfo != null) {
            // The stock stays closed until onShow or resetVoiceAssistantSwitchData; other stocks
            // are not affected.
            closedStocks.add(stockInfo.mStockCode);
        }
    }

    @Override
    public void removeNetWorkClient() {
        // Drops the notices without updating the view; the next show hides the strip.
        notices = new ArrayList<>();
    }

    @Override
    public void resetVoiceAssistantSwitchData() {
        // Reopens the strip for every closed stock on the next show.
        closedStocks.clear();
    }
}
