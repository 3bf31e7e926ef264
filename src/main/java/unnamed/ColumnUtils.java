package unnamed;

import android.content.res.Resources;

/**
 * Column layout of the statement's sliding list (title and rows): the cell width that fits whole
 * sliding columns beside the fixed one (as SlidingListHelper computes it), and the column mode,
 * the number of sliding columns the screen shows at once (4 shows them all, so no arrow is needed).
 */
public final class ColumnUtils {
    public static final ColumnUtils INSTANCE = new ColumnUtils();
    private int columnMode;

    private ColumnUtils() {
    }

    public int computeCellWidth(int fixedWidth, int cellWidth) {
        int width = SlidingListHelper.Companion.computeCellWidth(fixedWidth, cellWidth);
        // Uses the system display width, not the window's.
        int available = Resources.getSystem().getDisplayMetrics().widthPixels - fixedWidth;
        // Integer division: 1080 px wide, fixed 280, width 200 gives 800 / 200 = 4. Otherwise the
        // last mode stays (0 at first).
        if (width > 0 && available > 0) columnMode = available / width;
        return width;
    }

    public int getColumnMode() {
        return columnMode;
    }
}
