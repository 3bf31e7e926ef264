package unnamed;

import android.graphics.Canvas;

/**
 * The K-line chart's cursor node: the plot is cut into maxCount candle slots (each candle's width is
 * the slot less the spacing); the cursor snaps to the middle of the slot under the touch and draws a
 * cross there, over the grid (rows x columns). getCursorIndex gives that slot.
 */
public class CurveKlineCursor extends BaseCurveCursor {
    private final Object mMode;
    private final int mRows;
    private final int mColumns;
    private int mCandleSpacing;
    private int mCandleStrokeWidth;
    private int mLength;
    private int mCursorGap;
    private boolean mHistoryMode;

    public CurveKlineCursor(Object mode, int rows, int columns) {
        mMode = mode;
        mRows = rows;
        mColumns = columns;
    }

    public void setCandleSpacing(int p0) { mCandleSpacing = p0; }
    public void setCandleStrokeWidth(int p0) { mCandleStrokeWidth = p0; }
    public void setLength(int p0) { mLength = p0; }
    public void setCursorGap(int p0) { mCursorGap = p0; }
    /** The animator set with setAnimator/addAnimator. */
    public TechAnimator getTechAnimator() { return getAnimator(); }
    /** While a day's history time-share is open the cursor stays on that day: touches do not move it. */
    public void setHistoryMode(boolean historyMode) { mHistoryMode = historyMode; }
    public boolean isHistoryMode() { return mHistoryMode; }

    @Override
    public boolean onTouch(android.view.MotionEvent event) { return mHistoryMode || super.onTouch(event); }

    /** Width of one candle slot in the padded area. */
    public float getSlotWidth() {
        // The slot count is getMaxCount, else mLength; with neither, the slot width is 0 and the
        // cursor is not snapped.
        int n = getMaxCount() > 0 ? getMaxCount() : (mLength > 0 ? mLength : 0);
        int w = width - padding.left - padding.right;
        return n > 0 && w > 0 ? (float) w / n : 0;
    }

    /** The candle slot under the cursor, or -1 when the cursor is hidden. */
    public int getCursorIndex() {
        float slot = getSlotWidth();
        if (!isCursorVisible() || slot <= 0) return -1;
        // Example: padding.left 10, slot 8, cursorX 35 gives slot (35 - 10) / 8 = 3.
        return (int) ((cursorX - padding.left) / slot);
    }

    @Override
    public void setCursorPosition(float x, float y) {
        // super places the cursor and sets its visibility first; the snap below works on that
        // result.
        super.setCursorPosition(x, y);
        float slot = getSlotWidth();
        if (isCursorVisible() && slot > 0) {
            // Clamps to the last whole slot, so a touch past the last candle lands on it: plot
            // width 100 and slot 8 give 12 whole slots, so at most index 11.
            int i = Math.min((int) ((cursorX - padding.left) / slot), Math.max(0, (int) ((width - padding.left - padding.right) / slot) - 1));
            // Middle of slot i: left 10, slot 8, i 3 give 10 + 24 + 4 = 38.
            cursorX = padding.left + i * slot + slot / 2;
        }
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible) return;
        drawGrid(canvas, mRows, mColumns);
        // The flag is false only when the mode prints as TechCursor; a null mode counts as not
        // TechCursor.
        drawCursorLines(canvas, mMode == null || !"TechCursor".equals(mMode.toString()));
        drawChildren(x, y, canvas);
    }
}
