package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;
import com.evtanix.android.component.fenshitab.danmaku.decoration.Decoration;
import com.evtanix.android.component.fenshitab.danmaku.decoration.Icons;
import com.evtanix.android.component.fenshitab.danmaku.like.Like;

/**
 * Part of the danmaku engine stand-in (DanmakuFlameMaster is not served): one comment flying over
 * the chart, with its text, style, the time it enters, and its size and place once measured.
 */
public class DanmakuDisplayItem {
    public final int type;
    public CharSequence text;
    public Object tag;
    public int textColor;
    public float textSize;
    public int leftPadding;
    public int rightPadding;
    public int topPadding;
    public int bottomPadding;
    public float bgCornerMode;
    public float bgCorner;
    public float bgOffset;
    public int borderStyle = -1;
    public boolean hasBorder;
    public boolean isLive;
    public boolean isSelfSent;
    public String jumpUrl;
    public String statId;
    public Icons icons;
    public Like like;
    public Decoration decoration;
    /** Size of the item with its paddings, and of its drawn rectangle (set by measure). */
    public float paintWidth;
    public float paintHeight;
    public float rectWidth;
    public float rectHeight;
    /** Where the item was drawn last. */
    public float left;
    public float top;
    private long time;
    boolean shown;

    public DanmakuDisplayItem(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelf() {
        return isSelfSent;
    }

    public String getMJumpUrl() {
        return jumpUrl;
    }

    public String getStatKey() {
        return statId;
    }

    /** Measures the text with the paint (at the item's text size) and sets the paint and rectangle sizes. */
    public void measure(Paint paint) {
        // Sets the text size on the passed paint, which keeps that size after the call.
        paint.setTextSize(textSize);
        String s = text == null ? "" : text.toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Room for the like icon with its paddings, or zero without a like.
        float likeWidth = like == null ? 0 : like.getLeftPadding() + like.getIconWidth() + like.getRightPadding();
        paintWidth = leftPadding + paint.measureText(s) + rightPadding + likeWidth;
        // Ascent-to-descent height plus paddings, the same for any text at this size. E.g. ascent
        // -28, descent 7 and paddings 4 each give 43.
        paintHeight = topPadding + (fm.descent - fm.ascent) + bottomPadding;
        rectWidth = paintWidth;
        // The drawn rectangle is the same size as the padded item.
        rectHeight = paintHeight;
    }

    /** The place of the decoration label: above the item's left edge, sized to its text. */
    public RectF measureDecoration(Paint paint, Decoration d) {
        paint.setTextSize(d.getTextSize());
        float w = paint.measureText(d.getText()) + 2 * d.getHorizontalPadding();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent + 2 * d.getVerticalPadding();
        // Centred on the item's top line, so half the label sits above top. It also changes the
        // paint's text size.
        return new RectF(left, top - h / 2, left + w, top + h / 2);
    }

    /** The place of the like icon: after the text, centred vertically. */
    public RectF measureLike(float likeLeftPadding, float iconWidth, float iconHeight) {
        // Right-aligned inside paintWidth and inset by the like's right padding; without a like,
        // flush with the right edge.
        float x = left + paintWidth - iconWidth - (like == null ? 0 : like.getRightPadding());
        // Centred on the item's height. E.g. height 40 and an icon of 20 give 10 below top.
        float y = top + (paintHeight - iconHeight) / 2;
        return new RectF(x, y, x + iconWidth, y + iconHeight);
    }

    public boolean contains(float x, float y) {
        // Edges count as inside. It tests the place drawn last, so before any draw left and top
        // are 0.
        return x >= left && x <= left + paintWidth && y >= top && y <= top + paintHeight;
    }
}
