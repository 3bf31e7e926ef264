package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The lower part of the form-stock section K-line: an area under the candles filled with its background
 * colour, which keeps the stock shown and the number of bars of the last packet. What else it draws
 * (draw mode 0) is not known.
 */
public class SectionSubPage extends CurveElement implements KlineUnit.DataListener {
    private int backgroundColor;
    private int drawMode;
    private int barCount;
    private EQBasicStockInfo stockInfo;

    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setDrawMode(int mode) { drawMode = mode; }
    public void setStockInfo(EQBasicStockInfo info) { stockInfo = info; }
    public EQBasicStockInfo getStockInfo() { return stockInfo; }
    public int getBarCount() { return barCount; }

    @Override
    public void onDataReceived(JetonDataPacket packet) {
        barCount = packet != null && packet.isValid() ? packet.getDataBlock().getCount() : 0;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (backgroundColor != 0 && width > 0 && height > 0) {
            Paint.Style style = paint.getStyle();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setStyle(style);
            paint.setColor(color);
        }
        super.draw(x, y, canvas);
    }
}
