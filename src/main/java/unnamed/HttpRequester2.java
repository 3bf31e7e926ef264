package unnamed;

import java.nio.charset.StandardCharsets;

/** A plain GET (off the main thread): the answer's body as UTF-8 text, or null when no answer came. */
public final class HttpRequester2 {
    private HttpRequester2() {
    }

    public static String request(String url) {
        if (url == null) return null;
        HttpRequester.HttpResult r = HttpRequester.get(url, null, true, null);
        // Null when there was no answer, the status was 400 or more, or the call failed; otherwise
        // the body as UTF-8.
        return r == null || r.contentBytes == null ? null : new String(r.contentBytes, StandardCharsets.UTF_8);
    }
}
