package unnamed;

import android.graphics.Canvas;

/**
 * A chart's plot node without a cursor of its own: it divides its area by a rows x columns grid and draws its
 * children (lines, scales, floaters) over it. The mode is kept as given (the picture-in-picture K-line passes none).
 */
public class CurveAxisNode extends ChartNode {
    private final Object mMode;
    private final int mRows;
    private final int mColumns;

    public CurveAxisNode(Object mode, int rows, int columns) {
        mMode = mode;
        mRows = rows;
        mColumns = columns;
    }

    public Object getMode() {
        return mMode;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        // A hidden node skips both its grid and its children.
        if (!visible) return;
        // The grid is drawn first so the children appear on top of it.
        drawGrid(canvas, mRows, mColumns);
        drawChildren(x, y, canvas);
    }
}
