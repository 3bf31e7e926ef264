/*
 * Trims the measured height of a text view by the gap between its last line's height and the
 * font's ascent-to-descent height, so no line spacing shows below the text.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose line spacing is left out under its last line, so the text ends flush with the view. */
public class LastLineNoSpaceTextView extends AppCompatTextView {
    public LastLineNoSpaceTextView(Context context) {
        super(context);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lines = getLineCount();
        if (lines > 0 && getLayout() != null) {
            int lastLineHeight = getLayout().getLineBottom(lines - 1) - getLayout().getLineTop(lines - 1);
            // The extra height is the last line's layout height minus the glyph height rounded up;
            // for example, a 40 px line with ascent -28 and descent 7 gives 40 - ceil(35) = 5 px
            // to cut.
            int extra = lastLineHeight - (int) Math.ceil(getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
            if (extra > 0) {
                // Only a positive gap shrinks the view, and Math.max keeps the height from going
                // below zero; the width stays as the superclass measured it.
                setMeasuredDimension(getMeasuredWidth(), Math.max(0, getMeasuredHeight() - extra));
            }
        }
    }
}
