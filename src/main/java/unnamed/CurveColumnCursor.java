package unnamed;

import android.graphics.Canvas;

/**
 * The indicator (tech) chart's cursor node: the plot grid (rows x columns) and, while the cursor is
 * shown and enabled, a vertical line through the cursor point; then its scales and floaters. With
 * autoHide the line goes when the touch ends.
 */
public class CurveColumnCursor extends BaseCurveCursor {
    private final Object mMode;
    private final int mRows;
    private final int mColumns;
    private boolean mShowLabel = true;
    private boolean mAutoHide;
    private boolean mCursorEnabled = true;
    private int mDrawSize;
    private int mBackgroundColor;
    private Object mColorPalette;

    public CurveColumnCursor(Object mode, int rows, int columns) {
        mMode = mode;
        mRows = rows;
        mColumns = columns;
    }

    public void setShowLabel(boolean p0) { mShowLabel = p0; }
    public void setAutoHide(boolean p0) { mAutoHide = p0; }
    public void setDrawSize(int p0) { mDrawSize = p0; }
    /**
     * Disabling also hides the cursor, so CurveCursorBinder reports index -1 instead of the last
     * point. Enabling again does not show it.
     */
    public void setCursorEnabled(boolean p0) { mCursorEnabled = p0; if (!p0) setCursorVisible(false); }
    public void setColorPalette(Object p0) { mColorPalette = p0; }
    public void setBackgroundColor(int p0) { mBackgroundColor = p0; }

    @Override
    public boolean onTouch(android.view.MotionEvent event) {
        boolean r = super.onTouch(event);
        // The cursor is hidden only after super has handled the touch. Only ACTION_UP hides it;
        // any other action leaves the line shown.
        if (mAutoHide && event.getActionMasked() == android.view.MotionEvent.ACTION_UP) setCursorVisible(false);
        return r;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible) return;
        // 0 means no fill.
        if (mBackgroundColor != 0) canvas.drawColor(mBackgroundColor);
        drawGrid(canvas, mRows, mColumns);
        // false draws the vertical line only, with no horizontal one.
        if (mCursorEnabled) drawCursorLines(canvas, false);
        drawChildren(x, y, canvas);
    }
}
