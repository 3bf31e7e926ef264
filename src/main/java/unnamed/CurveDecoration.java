package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The zero axis of a chart unit (the 0 line of a volume or MACD chart): a thin horizontal line at the
 * value 0 of the unit's range, drawn only when the range spans 0.
 */
public class CurveDecoration extends CurveElement {
    private int lineColor = 0xFF999999;

    public void setLineColor(int color) { lineColor = color; }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible) return;
        CurveElement unit = getChartNode();
        CurveDataBlock block = unit instanceof CurveBoundaryListener ? ((CurveBoundaryListener) unit).getCurveModel() : null;
        CurveDataBlock.Range range = block != null ? block.getRange() : null;
        // 0 must lie strictly inside the range. A max or min of exactly 0 draws nothing, and this
        // keeps max - min above 0 for the division.
        if (range == null || !(range.getMax() > 0 && range.getMin() < 0)) return;
        float top = padding.top, bottom = height - padding.bottom;
        // Example: top 0, bottom 100, max 30, min -10 gives zeroY = 100 * 30 / 40 = 75.
        float zeroY = (float) (top + (bottom - top) * range.getMax() / (range.getMax() - range.getMin()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(lineColor);
        canvas.drawLine(padding.left, zeroY, width - padding.right, zeroY, paint);
    }
}
