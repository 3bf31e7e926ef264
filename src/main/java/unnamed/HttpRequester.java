package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Synchronous HTTP calls (call them off the main thread). Each returns an {@link HttpResult}: status code and
 * body bytes, the connection (already answered; its headers stay readable) and the body as a stream; or null
 * when no answer came. Parameters are a map (form fields) or a ready string.
 */
public final class HttpRequester {

    /**
     * Milliseconds, used for both the connect and the read time-out: 15 seconds.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    private HttpRequester() {
    }

    /** The connection and the body stream of an answer. */
    public static class HttpResponse2 {
        public HttpURLConnection connection;
        public InputStream stream;
    }

    /** An answer with its status code. */
    public static class HttpHeadResult extends HttpResponse2 {
        public InputStream inputStream;
        public int responseCode;
    }

    /** An answer with its status code and whole body. */
    public static class HttpResult extends HttpHeadResult {
        public byte[] contentBytes;
        public int code;
    }

    public static HttpResult get(String url, Map<String, String> headers, boolean readBody, Context context) {
        return get(url, headers, readBody, DEFAULT_TIMEOUT, context);
    }

    /**
     * timeout is in milliseconds and applies to connecting and to reading separately.
     */
    public static HttpResult get(String url, Map<String, String> headers, boolean readBody, int timeout, Context context) {
        return call("GET", url, headers, null, timeout);
    }

    /** HEAD: status and headers only (e.g. the content length). */
    public static HttpResult head(String url, Map<String, String> headers, boolean readBody, int timeout, Context context) {
        // contentBytes and stream stay null for HEAD; read the headers from result.connection.
        return call("HEAD", url, headers, null, timeout);
    }

    /** GET when params is null or empty, else POST of the params (a map as form fields, or a string as it is). */
    public static HttpResult request(String url, Object params, boolean readBody, Context context) {
        // A Map is form-encoded; anything else is sent as its toString(). An empty map or string
        // gives an empty body, which falls back to GET below.
        String body = params instanceof Map ? HttpClient.encode(castMap(params)) : (params == null ? null : params.toString());
        return call(body == null || body.isEmpty() ? "GET" : "POST", url, null, body, DEFAULT_TIMEOUT);
    }

    /** POST of a ready body; the last argument (the caller's scheduler) is not needed for a synchronous call. */
    public static HttpResult post(String url, String body, boolean readBody, Object scheduler) {
        // A null body becomes "", so the connection still opens for output and sends a zero-length
        // form body.
        return call("POST", url, null, body == null ? "" : body, DEFAULT_TIMEOUT);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> castMap(Object params) {
        // Unchecked: the map's entries are not checked to be strings here.
        return (Map<String, String>) params;
    }

    private static HttpResult call(String method, String url, Map<String, String> headers, String body, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // The body must be written before getResponseCode, which sends the request.
            if (body != null) {
                connection.setDoOutput(true);
                // Always form-encoded UTF-8, matching the bytes written below; any Content-Type
                // the caller put in headers is replaced.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            HttpResult result = new HttpResult();
            result.connection = connection;
            // Both fields hold the same status; getResponseCode sends the request if it has not
            // gone out yet.
            result.code = result.responseCode = connection.getResponseCode();
            // A status of 400 and up leaves the body unread and contentBytes null; HEAD has no
            // body to read.
            if (!"HEAD".equals(method) && result.code < 400) {
                result.contentBytes = HttpClient.read(connection.getInputStream());
                // The stream reads from the bytes already in memory, not from the network; stream
                // and inputStream are the same object.
                result.stream = result.inputStream = new ByteArrayInputStream(result.contentBytes);
            }
            // On success the connection is not disconnected, so its headers stay readable by the
            // caller.
            return result;
        } catch (Exception e) {
            // Any failure (bad URL, time-out, I/O) is logged and gives null; the connection is
            // closed first.
            Logger2.e(e);
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }
    }
}
