package unnamed;

import com.evtanix.android.component.mainforces.ListTab;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.plat.monitrade.R;

/**
 * Sort state of the main-forces list: the sort column (volume, value, average price) and its order
 * (default, down, up). Clicking the sorted column goes down, up, back to default; clicking another
 * column sorts it down. The sorted column's header shows the arrow of its order.
 */
public class SortStatusHelper {
    private int sortBy = ListTab.SORT_BY_VOLUMN;
    private int order = ListTab.SORT_DEFAULT;
    private DrawableTextView[] views;

    /** {sort column, order}. */
    public int[] getSortStatus() {
        return new int[]{sortBy, order};
    }

    public void onSortClick(int column) {
        if (column == sortBy) {
            // On the same column the order goes down, then up, then back to default, then down
            // again.
            order = order == ListTab.SORT_DOWN ? ListTab.SORT_UP
                    : order == ListTab.SORT_UP ? ListTab.SORT_DEFAULT : ListTab.SORT_DOWN;
        } else {
            sortBy = column;
            // A newly clicked column always starts with down.
            order = ListTab.SORT_DOWN;
        }
        refreshViews();
    }

    /** The headers of the volume, value and average-price columns, in that order. */
    public void updateSortViews(DrawableTextView volume, DrawableTextView value, DrawableTextView avgPrice) {
        // Null headers are allowed and are skipped when drawing.
        views = new DrawableTextView[]{volume, value, avgPrice};
        refreshViews();
    }

    private void refreshViews() {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) {
                continue;
            }
            // sortBy is compared with the array index, so the column ids must be 0, 1 and 2 in
            // header order.
            if (i == sortBy && order != ListTab.SORT_DEFAULT) {
                views[i].setDrawable(2, order == ListTab.SORT_DOWN ? R.drawable.sort_down : R.drawable.sort_up);
            } else {
                // Every other header loses its arrow, so at most one column shows an arrow.
                views[i].setDrawable(2, null);
            }
        }
    }
}
