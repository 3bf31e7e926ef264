package unnamed;

import android.view.View;

/**
 * A table row whose scrollable part the table view scrolls together with every other row
 * (DraggableRecyclerTableView), snapping to its column width.
 */
public interface ScrollableTableItem {

    boolean isScrollable();

    /** How far the scrollable part can scroll, in pixels. */
    int availableToScroll();

    /** Width of one scrollable column; 0 turns column snapping off. */
    int getScrollColumnWidth();

    View getScrollableView();
}
