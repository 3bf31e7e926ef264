package unnamed;

import java.util.IllegalFormatException;

/** Fills a url's format placeholders (%s, %1$s ...) with the given values; a url without them stays as it is. */
public final class UrlFormatter {
    private UrlFormatter() {
    }

    public static String format(String url, Object... values) {
        if (url == null || url.indexOf('%') < 0) {
            return url;
        }
        try {
            return String.format(url, values);
        } catch (IllegalFormatException e) {
            return url;
        }
    }
}
