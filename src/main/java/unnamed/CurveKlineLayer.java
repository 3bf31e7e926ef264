package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import java.util.Locale;

/**
 * The value row over a K-line: for each data id given (setIds and its other names), the value of the
 * bar under the cursor, or of the last bar while no cursor shows, one after the other with
 * textPadding between them. Prices (open 7, high 8, low 9, close 11) take colorA above the previous
 * bar's close and colorB below it.
 */
public class CurveKlineLayer extends CurveElement implements CurveBoundaryListener.Callback {
    private static final int CLOSE = 11;
    private int[] ids = new int[0];
    private int colorA = 0xFFE93030;
    private int colorB = 0xFF07AB4B;
    private int textColor = 0xFF333333;
    private int textPadding;
    private int minHeight;
    private boolean needRefresh;
    private int cursorIndex = -1;

    public CurveKlineLayer(Context context) {}

    /**
     * Copies the array so later changes by the caller do not touch the row; null means no ids.
     */
    public void setIds(int[] ids) { this.ids = ids != null ? ids.clone() : new int[0]; needRefresh = true; }
    public void setColorIds(int[] ids) { setIds(ids); }
    public void setIndicatorIds(int[] ids) { setIds(ids); }
    public void setStyles(int[] ids) { setIds(ids); }
    public int[] getIds() { return ids; }
    public void setColorA(int color) { colorA = color; }
    public void setColorB(int color) { colorB = color; }
    public void setTextPadding(int padding) { textPadding = padding; }
    public void setMinHeight(int minHeight) { this.minHeight = minHeight; layoutParams.minHeight = minHeight; }
    public void setNeedRefresh(boolean refresh) { needRefresh = refresh; }
    /** The bar whose values show; -1 shows the last bar. */
    public void setCursorIndex(int index) { cursorIndex = index; }

    @Override
    protected int preferredHeight() { return Math.max(minHeight, super.preferredHeight()); }

    private CurveDataBlock data() {
        CurveElement unit = getChartNode();
        return unit instanceof CurveBoundaryListener ? ((CurveBoundaryListener) unit).getCurveModel() : null;
    }

    /** The texts of the row for the shown bar (empty where a line is missing). */
    public String[] getTexts() {
        CurveDataBlock block = data();
        String[] texts = new String[ids.length];
        int count = block != null ? block.getCount() : 0;
        // A cursor outside the data falls back to the last bar; with no data the index is -1 and
        // no value is read.
        int index = cursorIndex >= 0 && cursorIndex < count ? cursorIndex : count - 1;
        for (int i = 0; i < ids.length; i++) {
            CurveDataBlock.Line line = block != null ? block.getLine(ids[i]) : null;
            // A line shorter than the block yields NaN for the missing bars instead of reading out
            // of range.
            double v = line != null && index >= 0 && index < line.getLength() ? line.values[index] : Double.NaN;
            // Digits follow the block's decimal (decimal 2 turns 12.346 into 12.35); Locale.US
            // keeps a '.' point, which draw relies on when it parses the text back.
            texts[i] = CurveDataBlock.isInvalid(v) ? "" : String.format(Locale.US, "%." + Math.max(0, block.getDecimal()) + "f", v);
        }
        return texts;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible) return;
        // Drawing consumes the refresh request that setIds raised.
        needRefresh = false;
        CurveDataBlock block = data();
        String[] texts = getTexts();
        CurveDataBlock.Line close = block != null ? block.getLine(CLOSE) : null;
        int count = block != null ? block.getCount() : 0;
        int index = cursorIndex >= 0 && cursorIndex < count ? cursorIndex : count - 1;
        // The previous bar's close is the reference; at the first bar there is none, so prices
        // keep textColor.
        double prev = close != null && index > 0 && index - 1 < close.getLength() ? close.values[index - 1] : Double.NaN;
        float left = padding.left;
        float baseline = padding.top - paint.ascent();
        for (int i = 0; i < texts.length; i++) {
            // An empty text takes no room, so the following values move left.
            if (texts[i].isEmpty()) continue;
            int id = ids[i];
            int color = textColor;
            if ((id == 7 || id == 8 || id == 9 || id == CLOSE) && !Double.isNaN(prev)) {
                // Compares the value as shown, rounded to the block's decimals, with the unrounded
                // previous close.
                double v = Double.parseDouble(texts[i]);
                color = v > prev ? colorA : v < prev ? colorB : textColor;
            }
            paint.setColor(color);
            canvas.drawText(texts[i], left, baseline, paint);
            left += paint.measureText(texts[i]) + textPadding;
        }
    }

    @Override
    public String getDescription() { return String.join(" ", getTexts()).trim(); }
}
