/*
 * The view draws the rows or the empty page; the presenter loads the data, deletes ticked rows and
 * reacts to edit-mode changes.
 */
package unnamed;

import java.util.List;

/** The price-warning list (AllStockWarning) and its presenter. */
public interface WarningContract {
    interface WarningView {
        void refreshList(List<WarningStockItem> items);
        void showEmptyPage();
    }
    interface Presenter {
        void requestData();
        void deleteSelected();
        void onEditModeChanged();
    }
}
