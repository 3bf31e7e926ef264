package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

/** Builds styled text piece by piece: each style call applies to the piece appended last. */
public class SpanFormatter {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;

    public SpanFormatter append(CharSequence piece) {
        // start marks only the last piece, so a style call after the next append covers just that
        // piece.
        start = text.length();
        text.append(piece);
        return this;
    }

    public SpanFormatter setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    /** The last piece's text size, in dp when dip is true, else in pixels. */
    public SpanFormatter setFontSize(int size, boolean dip) {
        return span(new AbsoluteSizeSpan(size, dip));
    }

    public CharSequence create() {
        return text;
    }

    private SpanFormatter span(Object what) {
        // Exclusive at both ends, so text appended later doesn't take on this style.
        text.setSpan(what, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
