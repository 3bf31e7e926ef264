package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The candle area of a K-line unit: it draws one candle per data point of the unit's data block
 * (lines open 7, high 8, low 9, close 11), the newest at the right, as many as fit at the current
 * zoom level's candle width (ChartDataFactory), scaled between the lowest low and highest high in
 * view. A rising candle (close >= open) is red, a falling one green.
 */
public class KlineChartParams extends CurveElement {
    /**
     * Line ids in the unit's data block; CLOSE is the same 11 as KlineUnit.CLOSE.
     */
    public static final int OPEN = 7, HIGH = 8, LOW = 9, CLOSE = 11;
    private int upColor = 0xFFE93030;
    private int downColor = 0xFF07AB4B;

    public KlineChartParams(Context context) {}

    public void setColors(int up, int down) { upColor = up; downColor = down; }

    private CurveDataBlock data() {
        CurveElement unit = getChartNode();
        // Null unless the owning chart node is a CurveBoundaryListener; draw then draws nothing.
        return unit instanceof CurveBoundaryListener ? ((CurveBoundaryListener) unit).getCurveModel() : null;
    }

    /**
     * Never below 1 px, which also keeps getItemCount from dividing by zero.
     */
    private float candleWidth() { return Math.max(1f, ChartDataFactory.getZoomScale(ChartDataFactory.getZoomIndex())); }

    /** The number of candle slots that fit in the padded width. */
    public int getItemCount() {
        // At least 1 even when the padding eats the width; e.g. 300 px padded width at 6 px
        // candles gives 50 slots.
        return Math.max(1, (int) ((width - padding.left - padding.right) / candleWidth()));
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible) return;
        CurveDataBlock block = data();
        CurveDataBlock.Line open = block != null ? block.getLine(OPEN) : null;
        CurveDataBlock.Line high = block != null ? block.getLine(HIGH) : null;
        CurveDataBlock.Line low = block != null ? block.getLine(LOW) : null;
        CurveDataBlock.Line close = block != null ? block.getLine(CLOSE) : null;
        if (open == null || high == null || low == null || close == null) return;
        // The shortest of the four lines bounds the loop, so no index runs past any line.
        int count = Math.min(Math.min(open.getLength(), close.getLength()), Math.min(high.getLength(), low.getLength()));
        // Only the newest slots that fit are drawn; the oldest candle in view goes at the left
        // padding.
        int start = Math.max(0, count - getItemCount());
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        for (int i = start; i < count; i++) {
            if (CurveDataBlock.isInvalid(high.values[i]) || CurveDataBlock.isInvalid(low.values[i])) continue;
            max = Math.max(max, high.values[i]);
            min = Math.min(min, low.values[i]);
        }
        // No valid high/low in view leaves the seeds in place (max < min), and nothing is drawn.
        if (max < min) return;
        // A flat range is widened by 1 each way so yOf never divides by zero.
        if (max == min) { max += 1; min -= 1; }
        float top = padding.top, plot = height - padding.top - padding.bottom, w = candleWidth();
        paint.setStrokeWidth(1);
        for (int i = start; i < count; i++) {
            double o = open.values[i], h = high.values[i], l = low.values[i], c = close.values[i];
            if (CurveDataBlock.isInvalid(o) || CurveDataBlock.isInvalid(c) || CurveDataBlock.isInvalid(h) || CurveDataBlock.isInvalid(l)) continue;
            float left = padding.left + (i - start) * w;
            float mid = left + w / 2;
            paint.setColor(c >= o ? upColor : downColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(mid, yOf(h, max, min, top, plot), mid, yOf(l, max, min, top, plot), paint);
            float bodyTop = yOf(Math.max(o, c), max, min, top, plot), bodyBottom = yOf(Math.min(o, c), max, min, top, plot);
            // The body spans the middle 80% of the slot and is at least 1 px tall, so open equal
            // to close still shows.
            canvas.drawRect(left + w * 0.1f, bodyTop, left + w * 0.9f, Math.max(bodyBottom, bodyTop + 1), paint);
        }
    }

    private static float yOf(double v, double max, double min, float top, float plot) {
        // max maps to top, min to top + plot; e.g. max 12, min 10, v 11, top 0, plot 200 gives
        // 100.
        return (float) (top + (max - v) / (max - min) * plot);
    }
}
