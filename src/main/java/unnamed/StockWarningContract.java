package unnamed;

import java.util.List;

/** The price warning pages and their presenter (StockWarningPresenter). */
public interface StockWarningContract {

    /** What the presenter asks of a warning page; each page implements the calls it shows. */
    interface View {
        /** The warning list (check page). */
        default void refreshStockWarningList(List<StockWarningItemModel.StockWarningItem> warningList) { }

        /** Leaves the list's edit (select and delete) state. */
        default void resetEditState() { }

        /** The delete button for {@code count} selected warnings. */
        default void changeDelBtnState(int count) { }

        /** The select-all box for {@code selectedCount} selected warnings. */
        default void changeSelectAllCheckBox(int selectedCount) { }

        /** Warnings were added (config page): it goes to the list page. */
        default void jumpToWarningCheckPage(boolean addSuc) { }

        /** The config list changed (config page). */
        default void refreshList() { }

        /** {@code addCount} warnings were added (config page). */
        default void showAddSucToast(int addCount) { }
    }
}
