package unnamed;

import android.text.Html;
import android.text.Spanned;

/** Styled text from the HTML markup that agreement and tip strings carry (colours, bold, links). */
public final class SpanUtil {
    private SpanUtil() {
    }

    public static Spanned toSpannable(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned createSpan(String html) { return toSpannable(html); }
    public static Spanned format(String html) { return toSpannable(html); }
}
