package unnamed;

import android.content.res.Resources;

/**
 * Shared state of the sliding position list (title and rows slide together): the column the list rests
 * on, and the cell width that fits a whole number of sliding columns beside the fixed one.
 */
public final class SlidingListHelper {
    public static final Companion Companion = new Companion();

    private SlidingListHelper() {
    }

    public static final class Companion {
        private int currentColumnIndex;

        private Companion() {
        }

        /** The first visible sliding column (1 = the first after the fixed one), set by the list when it settles. */
        public int getCurrentColumnIndex() {
            return currentColumnIndex;
        }

        public void setCurrentColumnIndex(int index) {
            currentColumnIndex = index;
        }

        /** Stretches cellWidth so the screen width beside the fixed column holds whole cells. */
        public int computeCellWidth(int fixedWidth, int cellWidth) {
            // The width is taken from the whole display, not from the list's own width.
            int available = Resources.getSystem().getDisplayMetrics().widthPixels - fixedWidth;
            // A cell width of 0 would divide by zero below, so it is returned unchanged, as it is
            // when there is no free width.
            if (cellWidth <= 0 || available <= 0) {
                return cellWidth;
            }
            // For example, 900 px free and 250 px cells give 3 cells of 300 px. A cell wider than
            // the free space still counts as one and takes the whole width.
            int count = Math.max(1, available / cellWidth);
            return available / count;
        }
    }
}
