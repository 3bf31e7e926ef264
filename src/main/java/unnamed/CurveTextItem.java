package unnamed;

import android.graphics.Canvas;

/** One line of text on a chart (such as the "history" label of a K-line), drawn at its padded top-left. */
public class CurveTextItem extends CurveElement {
    public String text;

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }

    @Override
    protected int preferredWidth() {
        // Measured text width rounded up plus both side paddings. Null text takes no width, even
        // with paddings.
        return text == null ? 0 : (int) Math.ceil(paint.measureText(text)) + padding.left + padding.right;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible || text == null) return;
        // Text is drawn from its baseline, so subtracting the (negative) ascent puts the glyph
        // tops at padding.top. The x and y arguments do not shift the text.
        canvas.drawText(text, padding.left, padding.top - paint.ascent(), paint);
    }

    @Override
    public String getDescription() { return visible && text != null ? text : ""; }
}
