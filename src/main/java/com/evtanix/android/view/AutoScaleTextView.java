/*
 * Keeps the text on one line. Whenever the width, the text or the requested size changes, it
 * recomputes a size that fits: maxTextSize holds the size last asked for, and refit steps down
 * from it one pixel at a time.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A one-line text view that shrinks its text size until the text fits its width (never below half). */
public class AutoScaleTextView extends TextView {
    private float maxTextSize;

    public AutoScaleTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TextView constructor may report text changes before this line runs; refit then sees
        // maxTextSize 0 and does nothing.
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    private void refit(int width) {
        int avail = width - getPaddingLeft() - getPaddingRight();
        if (avail <= 0 || maxTextSize <= 0) {
            return;
        }
        // A copy is measured, so trial sizes never touch the view's own paint.
        Paint paint = new Paint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > maxTextSize / 2 && paint.measureText(text) > avail) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // Calls the superclass directly so that maxTextSize keeps the requested size; the
            // equality check skips setting a size that has not changed.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
