package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable text span that hands the tap to its callback; the text keeps its own colour, without underline. */
public class ClickableSpanFactory extends ClickableSpan {
    public interface SpanClickCallback {
        void onSpanClick();
    }

    /** The same callback, under the name the span builders use. */
    public interface OnSpanClickListener extends SpanClickCallback {
    }

    private final SpanClickCallback callback;

    public ClickableSpanFactory(SpanClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        // With a null callback the tap does nothing.
        if (callback != null) callback.onSpanClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The paint's colour is left unchanged, so the span keeps the text's colour. Only the
        // underline is turned off.
        ds.setUnderlineText(false);
    }
}
