package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveScale;

/**
 * The price graph of the forecast period chooser (ForecastKlinePage): the close line (line 11) of
 * the last displayCount bars of its data element's block, scaled between their lowest and highest
 * close inside the vertical space; with drawShade on, the area under the line is filled in the
 * line colour, translucent. Its scales are children laid out with it. What the constructor's two
 * numbers mean is not shown by the caller; they are kept.
 */
public class KlineGraphView extends ChartNode {
    private final CurveCursor.Mode mode;
    private final int lineCount, lineType;
    private int spaceTop, spaceBottom, lineColor = 0xFF3E8BE8, displayCount = KLINE_DEFAULT;
    private boolean drawShade = true;
    private static final int KLINE_DEFAULT = 30;

    public KlineGraphView(CurveCursor.Mode mode, int lineCount, int lineType) {
        this.mode = mode;
        this.lineCount = lineCount;
        this.lineType = lineType;
    }
    public void setVerticalSpace(int top, int bottom) { spaceTop = top; spaceBottom = bottom; }
    public void setLineColor(int color) { lineColor = color; }
    public void setDrawShade(boolean draw) { drawShade = draw; }
    /**
     * At least 1, so the step computed in drawLine stays defined.
     */
    public void setDisplayCount(int count) { displayCount = Math.max(1, count); }
    public int getDisplayCount() { return displayCount; }
    public void addScale(CurveScale scale) { addChild(scale); }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (visible) drawLine(canvas);
        // The line is drawn before the children, so the scales paint over it.
        super.draw(x, y, canvas);
    }

    private void drawLine(Canvas canvas) {
        CurveElement unit = getChartNode();
        CurveDataBlock block = unit instanceof CurveBoundaryListener ? ((CurveBoundaryListener) unit).getCurveModel() : null;
        CurveDataBlock.Line close = block != null ? block.getLine(KlineChartParams.CLOSE) : null;
        if (close == null || close.values.length == 0) return;
        double[] v = close.values;
        // Only the last displayCount closes are drawn.
        int start = Math.max(0, v.length - displayCount);
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        for (int i = start; i < v.length; i++) {
            if (CurveDataBlock.isInvalid(v[i])) continue;
            max = Math.max(max, v[i]);
            min = Math.min(min, v[i]);
        }
        if (max < min) return;
        // A flat range is widened by 1 each way so the y mapping never divides by zero.
        if (max == min) { max += 1; min -= 1; }
        float l = padding.left, w = width - padding.left - padding.right;
        float t = padding.top + spaceTop, h = height - padding.top - padding.bottom - spaceTop - spaceBottom;
        // The step is set by displayCount, not the values present: 30 over 290 px gives 10 px, and
        // 10 values then end at 90 px, short of the right edge.
        float step = displayCount > 1 ? w / (displayCount - 1) : w;
        Path line = new Path();
        float firstX = -1, lastX = l;
        for (int i = start; i < v.length; i++) {
            if (CurveDataBlock.isInvalid(v[i])) continue;
            // An invalid value keeps its x slot, but the path joins across it to the next valid
            // point.
            float px = l + (i - start) * step, py = (float) (t + (max - v[i]) / (max - min) * h);
            if (firstX < 0) { line.moveTo(px, py); firstX = px; } else line.lineTo(px, py);
            lastX = px;
        }
        // No valid value in view: nothing is drawn.
        if (firstX < 0) return;
        paint.setColor(lineColor);
        if (drawShade) {
            Path area = new Path(line);
            // The fill drops from the last point to the plot bottom and back under the first
            // point.
            area.lineTo(lastX, t + h);
            area.lineTo(firstX, t + h);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            // About 25% opacity (0x40 of 0xFF); reset to opaque before the line is stroked.
            paint.setAlpha(0x40);
            canvas.drawPath(area, paint);
            paint.setAlpha(0xFF);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawPath(line, paint);
    }
}
