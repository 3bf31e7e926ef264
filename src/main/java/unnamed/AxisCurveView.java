package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The axis over a form-stock list K-line: a grid (rows x columns) over the attached K-line unit's window,
 * and the two vertical lines (x in px, -1 for none) that mark the section of the matched pattern.
 * recalculate takes the unit's window again after its data or zoom changed.
 */
public class AxisCurveView extends ChartNode {
    private final int rows;
    private final int columns;
    private float leftBoundary = -1, rightBoundary = -1;

    public AxisCurveView(Object mode, int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setOffset(int x, int y) { offsetX = x; offsetY = y; }
    public void attachCurve(Object curve) { setDataElement(curve); }
    public void setLeftBoundary(float x) { leftBoundary = x; }
    public void setRightBoundary(float x) { rightBoundary = x; }

    /** Takes the window of the K-line unit it belongs to. */
    public void recalculate() {
        KlineUnit unit = getKlineUnit();
        CurveGraphModel model = unit != null ? unit.getGraphModel() : null;
        // A missing or empty window clears the range instead of keeping the old one.
        if (model != null && model.getEndIndex() > model.getStartIndex()) {
            // The range is inclusive, so it ends at end - 1. Example: start 10 and end 40 give
            // indices 10 to 39 and a max count of 30.
            visibleRange = new VisibleRange(model.getStartIndex(), model.getEndIndex() - 1);
            setMaxCount(model.getEndIndex() - model.getStartIndex());
        } else {
            visibleRange = null;
        }
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        // The paint's style is restored after the lines, so super.draw sees it unchanged.
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        float l = padding.left, t = padding.top, r = width - padding.right, b = height - padding.bottom;
        // Only inner lines are drawn, because i starts at 1: 4 rows give 3 horizontal lines and no
        // border.
        for (int i = 1; i < rows; i++) { float yy = t + (b - t) * i / rows; canvas.drawLine(l, yy, r, yy, paint); }
        for (int i = 1; i < columns; i++) { float xx = l + (r - l) * i / columns; canvas.drawLine(xx, t, xx, b, paint); }
        // A negative x means no boundary line is drawn.
        if (leftBoundary >= 0) canvas.drawLine(leftBoundary, t, leftBoundary, b, paint);
        if (rightBoundary >= 0) canvas.drawLine(rightBoundary, t, rightBoundary, b, paint);
        paint.setStyle(style);
        super.draw(x, y, canvas);
    }
}
