package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The presenter of the price-warning list. Not known from the code: the query that lists the user's
 * warned stocks and the one that deletes them (no address or reply form appears). So the presenter
 * keeps the list it is given (setItems, where a reply would go): requestData shows it, or the empty
 * page when there is none; deleteSelected drops the ticked stocks from it; leaving or entering edit
 * mode clears the ticks.
 */
public class WarningPresenter implements WarningContract.Presenter {
    private final WarningContract.WarningView view;
    private final List<WarningStockItem> items = new ArrayList<>();

    public WarningPresenter(WarningContract.WarningView view) { this.view = view; }

    public void setItems(List<WarningStockItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
        // Redraws at once; a null list empties it and shows the empty page.
        requestData();
    }

    @Override public void requestData() {
        // The view gets a copy of the list but the same items, so ticks it sets are seen by
        // deleteSelected.
        if (items.isEmpty()) view.showEmptyPage();
        else view.refreshList(new ArrayList<>(items));
    }

    @Override public void deleteSelected() {
        for (Iterator<WarningStockItem> it = items.iterator(); it.hasNext(); ) {
            // Iterator.remove avoids a ConcurrentModificationException while deleting inside the
            // loop.
            if (it.next().isChecked()) it.remove();
        }
        requestData();
    }

    @Override public void onEditModeChanged() {
        // Ticks are cleared both when edit mode starts and when it ends.
        for (WarningStockItem item : items) item.setChecked(false);
    }
}
