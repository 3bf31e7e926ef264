package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a stock's price warnings for the warning list page: the list, its selection and deleting the
 * selected ones. The warning server's list and delete requests are not in the code (only the set request of
 * StockWarningDetail is), so requestData shows the list it holds and a delete is made in the list only.
 */
public class StockWarningPresenter {
    private StockWarningContract.View view;
    private final List<StockWarningItemModel.StockWarningItem> stocks = new ArrayList<>();

    public StockWarningPresenter(StockWarningContract.View view) {
        this.view = view;
    }

    /** Shows {@code list} (null shows an empty list). */
    public void setData(List<StockWarningItemModel.StockWarningItem> list) {
        stocks.clear();
        if (list != null) {
            stocks.addAll(list);
        }
        if (view != null) {
            // A copy, so clearing or removing from stocks later leaves the view's list alone; the
            // items are shared, so their checked state is not.
            view.refreshStockWarningList(new ArrayList<>(stocks));
        }
        refreshBtnState();
    }

    /** Shows the warnings held for the stock again (no list request is known). */
    public void requestData(EQBasicStockInfo stockInfo) {
        // The copy is needed: setData clears stocks before adding, so passing stocks itself would
        // empty the list.
        setData(new ArrayList<>(stocks));
    }

    public List<StockWarningItemModel.StockWarningItem> getStockList() {
        // The live list: changes made through it reach neither the view nor the button state.
        return stocks;
    }

    public void selectAll(boolean selected) {
        for (StockWarningItemModel.StockWarningItem item : stocks) {
            item.setChecked(selected);
        }
        if (view != null) {
            view.refreshStockWarningList(new ArrayList<>(stocks));
        }
        refreshBtnState();
    }

    public int getSelectedCount() {
        int count = 0;
        for (StockWarningItemModel.StockWarningItem item : stocks) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /** Tells the page how many warnings are selected (delete button, select-all box). */
    public void refreshBtnState() {
        if (view != null) {
            int count = getSelectedCount();
            view.changeDelBtnState(count);
            view.changeSelectAllCheckBox(count);
        }
    }

    /** Drops the selected warnings from the list and leaves the edit state. */
    public void deleteSelectedStockWarning() {
        // Iterator.remove is used because removing through the list while looping would throw
        // ConcurrentModificationException.
        for (Iterator<StockWarningItemModel.StockWarningItem> i = stocks.iterator(); i.hasNext(); ) {
            if (i.next().isChecked()) {
                i.remove();
            }
        }
        setData(new ArrayList<>(stocks));
        if (view != null) {
            view.resetEditState();
        }
    }

    public void onCleared() {
        stocks.clear();
        // Every view call checks for null, so calls after this leave the page alone.
        view = null;
    }

    public void release() {
        onCleared();
    }
}
