/*
 * Shrinks the text size of a TextView until its text fits the measured space, and re-fits whenever
 * onMeasure sees a new width. The size captured at construction is the starting point. A width
 * pass lowers it one step at a time until the text measures under twice the view width. A height
 * pass then lowers the current size until font height times line count is under the measured
 * height. A private Paint is used for these trial measurements, so trying sizes leaves the view's
 * own size alone until a fitting size is applied.
 */
package com.evtanix.android.component.vangogh.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * @title AutoSizingTextView
 * @description 文字大小自适应的控件
 */
public final class AutoSizingTextView extends TextView {
    /**
     * Scratch paint for measuring candidate sizes; it keeps the last size tried between the two
     * passes.
     */
    private final Paint paint;
    /**
     * Read after the superclass constructor has applied attributes; the width pass always starts
     * from this size, not from any size set later.
     */
    private int originalTextSize;
    /**
     * Last width that onMeasure acted on; because it starts at 0, the first nonzero measurement
     * always triggers a resize.
     */
    private int measuredWidth;
    private HashMap _$_findViewCache;

    public AutoSizingTextView(Context context) {
        super(context);
        originalTextSize = (int)this.getTextSize();
        paint = new Paint();
    }

    public AutoSizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalTextSize = (int)this.getTextSize();
        paint = new Paint();
    }

    public AutoSizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originalTextSize = (int)this.getTextSize();
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Compared after super.onMeasure so that getMeasuredWidth holds the new value; an
        // unchanged width skips the work, so changing only the text does not re-fit it.
        if (this.getMeasuredWidth() != measuredWidth) {
            measuredWidth = this.getMeasuredWidth();
            this.resizeText();
        }

    }

    private final void resizeText() {
        CharSequence value;
        String text;
        int textSize;
        int lastSize;
        int step;
        IntProgression progression;
        // A zero width would make every limit 0, so nothing is tried until the view has been
        // measured with some width.
        if (measuredWidth > 0) {
            value = getText();
            if (value != null) {
                // Resetting to the original size makes the first check start from a known size
                // rather than from the previous call's last trial.
                paint.setTextSize((float)this.originalTextSize);
                text = value.toString();
                // 文字宽度超过两倍控件宽度时，从原始字号逐级减小直到放得下
                if (paint.measureText(text) > (float)(measuredWidth * 2)) {
                    // Gives first = original size, last = 1 and a negative step, so sizes are
                    // tried downward to 1 inclusive. For example, width 300 gives a limit of 600;
                    // if the text measures 800 at size 40, sizes 40, 39 and so on are tried, and
                    // the first that measures under 600 is applied.
                    progression = RangesKt.step(RangesKt.downTo(originalTextSize, 1), 1);
                    textSize = progression.getFirst();
                    lastSize = progression.getLast();
                    step = progression.getStep();
                    // Skips the loop when the range is empty, as with an original size below 1.
                    if (step >= 0 ? textSize <= lastSize : textSize >= lastSize) {
                        while(true) {
                            paint.setTextSize((float)textSize);
                            if (paint.measureText(text) < (float)(measuredWidth * 2)) {
                                setTextSize(0, (float) textSize);
                                break;
                            }

                            // Stops after size 1 even if that still does not fit; the view's size
                            // then stays as it was.
                            if (textSize == lastSize) {
                                break;
                            }

                            textSize += step;
                        }
                    }
                }

                // 文字总高度超过控件高度时，从当前字号逐级减小直到放得下
                if ((paint.getFontMetrics().bottom - paint.getFontMetrics().top) * (float)getLineCount() > (float)getMeasuredHeight()) {
                    // The paint holds the original size if the width pass did not run, and
                    // otherwise the last size that pass tried; this loop starts from the view's
                    // current size, which includes any size the width pass just applied.
                    progression = RangesKt.step(RangesKt.downTo((int)this.getTextSize(), 1), 1);
                    textSize = progression.getFirst();
                    lastSize = progression.getLast();
                    step = progression.getStep();
                    if (step >= 0 ? textSize <= lastSize : textSize >= lastSize) {
                        while(true) {
                            paint.setTextSize((float)textSize);
                            if ((paint.getFontMetrics().bottom - paint.getFontMetrics().top) * (float)getLineCount() < (float)getMeasuredHeight()) {
                                setTextSize(0, (float)textSize);
                                break;
                            }

                            if (textSize == lastSize) {
                                break;
                            }

                            textSize += step;
                        }
                    }
                }
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View)_$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
