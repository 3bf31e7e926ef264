package unnamed;

import java.util.Map;

/** A synchronous GET (call it off the main thread): the answer's text, or null when the request fails. */
public final class HttpHelper {
    public static final HttpHelper INSTANCE = new HttpHelper();

    private HttpHelper() {
    }

    public String get(String url, Map<String, String> headers) {
        // Blocks the calling thread. A null headers map adds no headers.
        return HttpClient2.getInstance().newRequest(url).headers(headers).executeForString();
    }
}
