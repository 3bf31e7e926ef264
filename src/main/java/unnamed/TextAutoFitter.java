/*
 * attach wires a fitter to a TextView so that each text change, and each layout change that alters
 * the width, runs refit. refit steps the size down one pixel at a time from the largest allowed
 * size until the text fits or the minimum is reached. It then sets the view paint's size, requests
 * a layout and tells listeners the old and new sizes. A separate TextPaint copy does the trial
 * measuring, so trial sizes never touch the view's own paint.
 */
package unnamed;

import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks a TextView's text size until its text fits the view's width within its line limit, down to a
 * minimum size (8sp; the attributes that may have set another minimum are not known), and tells listeners.
 */
public final class TextAutoFitter {
    public interface TextSizeListener {
        void onTextSizeChanged(float oldSize, float newSize);
    }

    private final TextView textView;
    private final TextPaint paint = new TextPaint();
    private final List<TextSizeListener> listeners = new ArrayList<>();
    private float minTextSize;
    private float maxTextSize;
    private int maxLines = Integer.MAX_VALUE;

    private TextAutoFitter(TextView view) {
        textView = view;
        maxTextSize = view.getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, view.getResources().getDisplayMetrics());
        // A limit of zero or less counts as no limit.
        maxLines = view.getMaxLines() > 0 ? view.getMaxLines() : Integer.MAX_VALUE;
    }

    public static TextAutoFitter attach(TextView view, AttributeSet attrs, int defStyle) {
        final TextAutoFitter fitter = new TextAutoFitter(view);
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fitter.refit();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        view.addOnLayoutChangeListener((View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) -> {
            // Only a width change refits; a move or a height-only change keeps the current size.
            if (r - l != or - ol) {
                fitter.refit();
            }
        });
        return fitter;
    }

    public TextAutoFitter addTextSizeListener(TextSizeListener listener) {
        listeners.add(listener);
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setMaxLines(int lines) {
        if (lines != maxLines) {
            maxLines = lines;
            refit();
        }
    }

    /** The size the text has when it fits: the largest size it may shrink from. */
    public void setTextSize(int unit, float size) {
        float px = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        // Converts to pixels first, so 14 sp at a scaled density of 2 gives 28 px. If that equals
        // the current size, nothing is stored or refitted.
        if (px != textView.getTextSize()) {
            maxTextSize = px;
            refit();
        }
    }

    private void refit() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        CharSequence text = textView.getText();
        // Before the first layout the width is 0, so nothing is fitted; the layout listener refits
        // once a width exists.
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        float size = maxTextSize;
        // Copies the view paint's typeface and flags so trial measurements match what the view
        // draws.
        paint.set(textView.getPaint());
        while (size > minTextSize && !fits(text, size, width)) {
            // From 30.5 px with a 16 px minimum this tries 29.5, 28.5 and so on, and clamps the
            // last step to 16. The loop therefore stops at the minimum even if the text still
            // overflows.
            size = Math.max(minTextSize, size - 1);
        }
        float old = textView.getTextSize();
        if (size != old) {
            textView.getPaint().setTextSize(size);
            textView.requestLayout();
            // Iterates over a copy so a listener can add listeners during the callback.
            for (TextSizeListener l : new ArrayList<>(listeners)) {
                l.onTextSizeChanged(old, size);
            }
        }
    }

    private boolean fits(CharSequence text, float size, int width) {
        paint.setTextSize(size);
        if (maxLines == 1) {
            // For one line, the unwrapped text width must not exceed the available width.
            return paint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        // For several lines, the text is wrapped at the width and the lines are counted.
        return layout.getLineCount() <= maxLines;
    }
}
