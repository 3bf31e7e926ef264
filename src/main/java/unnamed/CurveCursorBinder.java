package unnamed;

import android.graphics.Canvas;

/**
 * Binds a cursor node to its chart unit's data: it hangs under the cursor (the constructor adds it as
 * the cursor's child) and, each time the cursor is drawn, turns the cursor's x into the index of the
 * data point under it (slots spread evenly over the padded area, one per data point of the unit's
 * CurveDataBlock). The floaters and the head view read that index through getCursorIndex; a change
 * is told to the CurveCursorListener and CursorPosListener set here.
 */
public class CurveCursorBinder extends CurveElement {
    private final CurveElement cursor;
    /**
     * -1 until the first update finds the cursor shown over data.
     */
    private int cursorIndex = -1;
    private CurveCursorListener cursorListener;
    private CurveBoundaryListener.CursorPosListener posListener;

    public CurveCursorBinder(Object cursor) {
        this.cursor = cursor instanceof CurveElement ? (CurveElement) cursor : null;
        // Hanging under the cursor makes each cursor draw call draw(), and so update(). A cursor
        // that is not a CurveElement leaves the binder unattached, and its index stays -1.
        if (this.cursor != null) this.cursor.addChild(this);
    }

    public CurveElement getCursor() { return cursor; }
    public void setCursorListener(CurveCursorListener l) { cursorListener = l; }
    public void setCursorPosListener(CurveBoundaryListener.CursorPosListener l) { posListener = l; }

    /** The unit's data: the first chart unit above the cursor. */
    private CurveDataBlock data() {
        CurveElement unit = cursor != null ? cursor.getChartNode() : null;
        return unit instanceof CurveBoundaryListener ? ((CurveBoundaryListener) unit).getCurveModel() : null;
    }

    /** The data index under the cursor, or -1 while the cursor is hidden or there is no data. */
    public int getCursorIndex() { return cursorIndex; }

    /** Works out the index from the cursor's place; tells the listeners when it changed. */
    public int update() {
        int index = -1;
        CurveDataBlock block = data();
        // The cursor must be a ChartNode, shown, and over a unit with at least one slot; otherwise
        // the index is -1.
        if (cursor instanceof ChartNode && ((ChartNode) cursor).isCursorVisible() && block != null && block.getCount() > 0) {
            ChartNode node = (ChartNode) cursor;
            // Width inside the cursor's padding. If it is 0 or less, the index stays -1.
            float plot = node.getWidth() - node.padding.left - node.padding.right;
            int count = block.getCount();
            if (plot > 0) {
                // Example: plot 240, left padding 10, 241 slots, cursor x 130 gives (130 - 10) *
                // 241 / 240 = 120.5, truncated to 120.
                index = (int) ((node.getCursorX() - node.padding.left) * count / plot);
                // An x at the right edge gives count, and an x left of the padding gives a
                // negative value. Both are clamped into 0..count-1.
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        // Listeners hear only changes, including the change to -1 when the cursor hides.
        // cursorChange gets a null item and key.
        if (index != cursorIndex) {
            cursorIndex = index;
            if (posListener != null) posListener.onCursorPosChange(index);
            if (cursorListener != null) cursorListener.cursorChange(null, null, index, block);
        }
        return index;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) { update(); }
}
