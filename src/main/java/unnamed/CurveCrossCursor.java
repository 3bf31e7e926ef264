package unnamed;

import android.graphics.Canvas;

/**
 * The price chart's cursor node: it draws the plot grid (rows x columns, from the constructor) and,
 * while the cursor is shown, a vertical and a horizontal line through the cursor point, then its
 * scales and floaters. The mode is CurveCursor.Mode (Cursor or TechCursor); a tech cursor draws the
 * vertical line only.
 */
public class CurveCrossCursor extends BaseCurveCursor {
    private final Object mMode;
    private final int mRows;
    private final int mColumns;
    private final boolean mDrawGrid;
    private boolean mCursorEnabled = true;
    private int mCursorPadding;
    private int mDrawSize;

    /**
     * The grid is drawn unless the four-argument constructor says otherwise.
     */
    public CurveCrossCursor(Object mode, int rows, int columns) { this(mode, rows, columns, true); }

    public CurveCrossCursor(Object mode, int rows, int columns, boolean drawGrid) {
        mMode = mode;
        mRows = rows;
        mColumns = columns;
        mDrawGrid = drawGrid;
    }

    /**
     * Disabling also hides the cursor, so CurveCursorBinder reports index -1. Enabling again does
     * not show it.
     */
    public void setCursorEnabled(boolean p0) { mCursorEnabled = p0; if (!p0) setCursorVisible(false); }
    public void setCursorPadding(int p0) { mCursorPadding = p0; }
    public void setDrawSize(int p0) { mDrawSize = p0; }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible) return;
        if (mDrawGrid) drawGrid(canvas, mRows, mColumns);
        // The mode is compared by its toString text, so only a mode whose text is exactly
        // TechCursor drops the horizontal line. A null mode draws both lines.
        if (mCursorEnabled) drawCursorLines(canvas, mMode == null || !"TechCursor".equals(mMode.toString()));
        drawChildren(x, y, canvas);
    }
}
