package com.evtanix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A sortable table header cell: sort mode -1 shows no arrow, 0 a downward and 1 an upward triangle
 * after the text (TableHeaderScrollableView cycles 0 and 1 on clicks and resets the others to -1).
 * Which order each mode stands for is the listener's business.
 */
public class SortImageTextView extends BorderTextView {
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private int sortMode = -1;

    public SortImageTextView(Context context) {
        this(context, null);
    }

    public SortImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        // Repaints only when the mode actually changes.
        if (this.sortMode != sortMode) {
            this.sortMode = sortMode;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any mode other than 0 or 1 draws no arrow.
        if (sortMode != 0 && sortMode != 1) {
            return;
        }
        // The triangle's side is a third of the text size: 36px text gives a 12px arrow.
        float size = getTextSize() / 3;
        float textWidth = getPaint().measureText(getText().toString());
        // Taking the text as centred, the arrow starts half an arrow after the text's end, but
        // never past the right padding: width 300, text 100, size 12 gives min(288 - padding,
        // 206).
        float x = Math.min(getWidth() - size - getPaddingRight(), (getWidth() + textWidth) / 2 + size / 2);
        float y = getHeight() / 2f;
        arrow.reset();
        // Mode 0 has its flat edge on top and its point down; mode 1 is the mirror image.
        if (sortMode == 0) {
            arrow.moveTo(x, y - size / 2);
            arrow.lineTo(x + size, y - size / 2);
            arrow.lineTo(x + size / 2, y + size / 2);
        } else {
            arrow.moveTo(x, y + size / 2);
            arrow.lineTo(x + size, y + size / 2);
            arrow.lineTo(x + size / 2, y - size / 2);
        }
        arrow.close();
        // The arrow follows the current text colour, so it changes along with colour state lists.
        arrowPaint.setColor(getCurrentTextColor());
        canvas.drawPath(arrow, arrowPaint);
    }
}
