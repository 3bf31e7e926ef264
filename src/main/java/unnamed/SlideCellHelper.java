package unnamed;

import android.content.Context;

/** Widths of the sliding columns of a table row. */
public final class SlideCellHelper {
    private SlideCellHelper() {
    }

    /**
     * The width of a sliding cell: as many whole cells of the configured width as fit beside the
     * fixed column share the rest of the screen width.
     */
    public static int calculateCellWidth(int fixedCellWidth, int cellWidth) {
        Context c = AppContextHolder.getContext();
        if (c == null || cellWidth <= 0) {
            return cellWidth;
        }
        int rest = c.getResources().getDisplayMetrics().widthPixels - fixedCellWidth;
        if (rest <= 0) {
            return cellWidth;
        }
        int count = Math.max(1, rest / cellWidth);
        return rest / count;
    }
}
