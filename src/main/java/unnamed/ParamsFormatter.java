package unnamed;

import java.nio.charset.Charset;
import java.util.Map;

import netlib.http.core.base.client.request.HttpRequest;

/** Forms the web pages' forwarded requests, and joins parameters as "k1=v1&k2=v2". */
public final class ParamsFormatter {
    private ParamsFormatter() {
    }

    /** A request with the method the page names (GET when it names none); the post data is sent in the given charset. */
    public static HttpRequest buildRequest(String url, String postData, String charset, String method) {
        // Upper-cased, so a page's "post" is sent as "POST".
        String m = method == null || method.isEmpty() ? "GET" : method.toUpperCase();
        // A GET never carries a body, even when post data is given. Charset.forName throws on an
        // unknown charset name, but only when there is a body.
        byte[] body = postData == null || postData.isEmpty() || "GET".equals(m) ? null : postData.getBytes(Charset.forName(charset));
        return new HttpRequest(url, m, body);
    }

    public static String format(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are not URL-encoded, and a null value is written as "null". The
            // order follows the map's iteration order.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
