/*
 * A TextView that shrinks its font so a history name fits its width, trying pixel sizes one at a
 * time from a large dimen down to a small one. Fitting reruns on every text change and on every
 * width change, and it needs onFinishInflate to have read the size bounds and created the
 * measuring paint.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

public class StockSearchHistoryItem extends TextView {
    private int maxTextSize;
    private int minTextSize;
    private Paint paint;

    public StockSearchHistoryItem(Context context) {
        super(context);
    }

    public StockSearchHistoryItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchHistoryItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        maxTextSize = getResources().getDimensionPixelSize(R.dimen.font_28);
        minTextSize = getResources().getDimensionPixelSize(R.dimen.font_22);
        paint = new Paint();
    }

    /**
     * Measures with a copy of the view's paint so the drawn text is not altered. For example, with
     * 100px free and text that measures 110px at the max size, each pass tries one pixel smaller
     * and stops at the first size measuring 100px or less. A zero width, as before layout, or
     * empty text leaves the size unchanged.
     */
    private void fitText(String text, int width) {
        if (width > 0 && text != null && text.length() != 0) {
            int availableWidthPx = width - this.getPaddingLeft() - this.getPaddingRight();
            paint.set(this.getPaint());
            int textSizePx = maxTextSize;

            // 从最大字号逐步缩小，直到文字能放下或到达最小字号
            for (textSizePx = maxTextSize; textSizePx >= minTextSize; textSizePx -= 1) {
                paint.setTextSize(textSizePx);
                if (paint.measureText(text) <= availableWidthPx) {
                    break;
                }
            }

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        fitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }
}
