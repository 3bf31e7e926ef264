package unnamed;

import android.text.Html;
import android.text.Spanned;

/** Styled text from the HTML markup that agreement and tip strings carry (colours, bold, links). */
public final class SpanUtil {
    private SpanUtil() {
    }

    public static Spanned toSpannable(String html) {
        // Null becomes empty text. This two-argument form of fromHtml needs API 24.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned createSpan(String html) { return toSpannable(html); }
    public static Spanned format(String html) { return toSpannable(html); }

    /**
     * The text with its agreement name (from the first "《" to the last "》", else the whole text)
     * clickable and in the colour; the tap goes to the listener.
     */
    public static android.text.SpannableString buildClickableText(String text, int color, ClickableSpanFactory.OnSpanClickListener listener) {
        String t = text == null ? "" : text;
        android.text.SpannableString span = new android.text.SpannableString(t);
        int start = t.indexOf('《');
        // With no 》, end is 0 and the whole text is used. In "a《b》c", start is 1 and end is 4,
        // which includes both brackets.
        int end = t.lastIndexOf('》') + 1;
        // A 》 that comes before the first 《 also falls back to the whole text.
        if (start < 0 || end <= start) {
            start = 0;
            end = t.length();
        }
        span.setSpan(new ClickableSpanFactory(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new android.text.style.ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
