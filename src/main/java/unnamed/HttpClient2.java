/*
 * Builds one HTTP request through chained setters and sends it by one of two routes:
 * HttpURLConnection on the caller's thread (executeForString, execute) or a new OkHttp client
 * (enqueue, executeResponse). Both routes read the same url, params, headers and time-outs. Both
 * take the address from target() and the body from body(), so a subclass body turns either route
 * into a form POST. Many setter names are aliases that end in one field, so the last call wins.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A synchronous HTTP request built step by step: the address, parameters, headers, time-outs and
 * the caller's context (its tag); {@link #executeForString()} sends it (GET, the parameters in
 * the query) and gives the body, or null when it failed. {@link #post} makes a {@link PostRequest}.
 */
public class HttpClient2 {
    protected String url;
    /**
     * Insertion-ordered, so query parameters are encoded in the order they were added. Adding a
     * key again replaces its value in place.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();
    /**
     * One value per header name, so a name set twice keeps only the last value. Both send routes
     * copy every entry onto the request.
     */
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Object tag;
    /**
     * Both time-outs are milliseconds. The HttpURLConnection route casts them to int, and the
     * OkHttp route passes the long as is.
     */
    protected long connectTimeoutMs = 10000L;
    protected long readTimeoutMs = 10000L;

    /**
     * Every factory returns a fresh object and none is shared, so separate chains never see each
     * other's settings.
     */
    public static HttpClient2 newRequest() { return new HttpClient2(); }
    public static HttpClient2 create() { return new HttpClient2(); }
    public static HttpClient2 get() { return new HttpClient2(); }
    public static HttpClient2 getInstance() { return new HttpClient2(); }

    public HttpClient2 newRequest(String url) { return url(url); }
    public HttpClient2 url(String url) { this.url = url; return this; }
    public HttpClient2 setUrl(String url) { return url(url); }
    public HttpClient2 request(String url) { return url(url); }

    /** A POST request to url, with this request's settings. */
    public HttpClient2 post(String url) {
        // Copies the settings gathered so far into a new object, so later changes on either
        // request do not reach the other. The maps are copied entry by entry and the tag by
        // reference.
        PostRequest post = new PostRequest();
        post.url = url;
        post.params.putAll(params);
        post.headers.putAll(headers);
        post.tag = tag;
        post.connectTimeoutMs = connectTimeoutMs;
        post.readTimeoutMs = readTimeoutMs;
        return post;
    }

    public HttpClient2 tag(Object tag) { this.tag = tag; return this; }
    public HttpClient2 context(Context context) { return tag(context); }
    public HttpClient2 withContext(Context context) { return tag(context); }
    public HttpClient2 with(Context context) { return tag(context); }
    public HttpClient2 setContext(Context context) { return tag(context); }
    /** Kept for chains that name the thread to observe on; the request runs on the caller's thread. */
    public HttpClient2 observeOn(Object scheduler) { return this; }

    public HttpClient2 createPost(String url) { return post(url); }
    public HttpClient2 addParam(String key, String value) { params.put(key, value); return this; }
    public HttpClient2 addParams(Map<String, String> values) { return params(values); }
    public HttpClient2 addCookie(String name, String value) {
        String old = headers.get("Cookie");
        // Appends to a Cookie header already set. For example, addCookie("a","1") then
        // addCookie("b",null) gives "a=1; b=". A later addHeader or headers() with Cookie replaces
        // the whole line.
        headers.put("Cookie", (old == null ? "" : old + "; ") + name + "=" + (value == null ? "" : value));
        return this;
    }
    /** Kept for chains that name a handler; replies go to the caller (sync) or the callback. */
    public HttpClient2 setHandler(android.os.Handler handler) { return this; }
    /**
     * A null map is ignored, and keys already present are overwritten.
     */
    public HttpClient2 params(Map<String, String> values) { if (values != null) { params.putAll(values); } return this; }
    public HttpClient2 headers(Map<String, String> values) { if (values != null) { headers.putAll(values); } return this; }
    public HttpClient2 addHeader(String key, String value) { headers.put(key, value); return this; }
    public HttpClient2 readTimeout(long ms) { readTimeoutMs = ms; return this; }
    public HttpClient2 connectTimeout(long ms) { connectTimeoutMs = ms; return this; }

    /**
     * Form-encodes the pairs as k=v joined by '&', each side through URLEncoder in UTF-8, so a
     * space becomes '+'. A null value is sent as an empty one.
     */
    protected static String encode(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException impossible) {
            // UTF-8 is always supported, so this wrap exists only to satisfy the checked
            // exception.
            throw new IllegalStateException(impossible);
        }
        return sb.toString();
    }

    /** The address the request goes to: GET puts the parameters in the query. */
    protected String target() {
        if (params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + encode(params);
    }

    /** The body to send, or null for none. */
    protected byte[] body() {
        // Null here, so both routes send a GET. A subclass that returns bytes makes them send a
        // form POST with those bytes instead.
        return null;
    }

    /** Sends the request; the body of a 2xx reply, or null. */
    public String executeForString() {
        // A missing or empty address gives null at once, without opening a connection.
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target()).openConnection();
            conn.setConnectTimeout((int) connectTimeoutMs);
            conn.setReadTimeout((int) readTimeoutMs);
            // Caller headers go first. When there is a body, the form Content-Type set below
            // replaces any Content-Type among them.
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            byte[] body = body();
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // Waits for the status line. For a GET this is where the connection is actually made.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                // Only url is logged, without the query, and the error body is never read.
                Logger2.warn("HttpClient2", "HTTP " + code + " for " + url);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                // Reads to the end of the stream and decodes as UTF-8, whatever charset the reply
                // names.
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            Logger2.logException(e);
            return null;
        } finally {
            // Runs on every path, including after the body was read and its stream closed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Sends the request; the reply as a JSON object, or null. */
    public JSONObject execute() {
        // Null from the string call (a failure or a non-2xx reply) passes straight through. A 2xx
        // body that is not a JSON object, such as "[1]", is logged and also gives null.
        String s = executeForString();
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            Logger2.logException(e);
            return null;
        }
    }

    /** Sends the request on OkHttp's threads; the callback hears the reply or the failure. */
    public void enqueue(okhttp3.Callback callback) {
        // Builds a new client and call each time. The callback runs on an OkHttp worker thread,
        // not the caller's.
        newCall().enqueue(callback);
    }

    /** Sends the request through OkHttp on this thread; the raw reply (the caller reads and closes its body), or null. */
    public okhttp3.Response executeResponse() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            // Non-2xx replies are returned here, not turned into null as in executeForString, so
            // the caller must check the code.
            return newCall().execute();
        } catch (IOException | RuntimeException e) {
            Logger2.logException(e);
            return null;
        }
    }

    private okhttp3.Call newCall() {
        // A new client per call, carrying this request's time-outs, so no client or connection
        // pool is shared between requests.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(target());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            // header() replaces any earlier value of the same name, matching the
            // one-value-per-name map.
            rb.header(h.getKey(), h.getValue());
        }
        byte[] body = body();
        if (body != null) {
            rb.post(okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"), body));
        }
        return client.newCall(rb.build());
    }

    public JSONObject requestJsonObject() { return execute(); }
    public JSONObject syncRequest() { return execute(); }
}
