/*
 * Runs each HttpRequest on a shared worker pool over HttpURLConnection. The parameters are
 * form-encoded once, then appended to the address for GET or written as the body for POST, and the
 * reply is wrapped as an Apache HttpResponse. The callback runs on the worker thread: onResponse
 * first for any reply, then onSuccess for 2xx or onError otherwise. Failures before a reply go to
 * onTimeout or onError. The three public entry points behave identically.
 */
package unnamed;

import android.content.Context;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP client: {@link #execute}, {@link #send} and {@link #request} run an {@link HttpRequest} on a
 * worker thread (GET puts the parameters in the query, POST sends them as a form) and report to the
 * {@link HttpCallback} there.
 */
public class HttpClient {

    /**
     * Cached pool shared by all clients: threads are created on demand and idle ones reused, so a
     * request never waits behind another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;

    public HttpClient(Context context) {
        this.context = context;
    }

    public void execute(final HttpRequest request, final HttpCallback callback) {
        EXECUTOR.execute(() -> run(request, callback));
    }

    public void send(HttpRequest request, HttpCallback callback) {
        execute(request, callback);
    }

    public void request(HttpRequest request, HttpCallback callback) {
        execute(request, callback);
    }

    /**
     * A null or empty map gives "". Otherwise each pair is written as key=value in the map's
     * iteration order, both URL-encoded as UTF-8, with a null value written as empty; e.g. {q: "a
     * b", p: null} gives "q=a+b&p=".
     */
    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException ignored) {
                    // UTF-8 is always there
                }
            }
        }
        return sb.toString();
    }

    private void run(HttpRequest request, HttpCallback callback) {
        HttpURLConnection connection = null;
        try {
            String query = encode(request.params);
            boolean post = request.method == HttpRequest.METHOD_POST;
            String address = NetworkEnvironment.webUrl(request.url);
            if (!post && !query.isEmpty()) {
                // Keeps any query already on the address, e.g. "/list?x=1" with "a=2" becomes
                // "/list?x=1&a=2".
                address += (address.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Error replies carry their body on the error stream, which can be null; read then
            // yields an empty array.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = read(in);
            String contentType = connection.getContentType();
            String charset = null;
            if (contentType != null && contentType.toLowerCase().contains("charset=")) {
                // Finds "charset=" in a lower-cased copy but cuts from the original, so the value
                // keeps its case, e.g. "text/html; charset=GBK" gives "GBK".
                charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).trim();
            }
            BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, code,
                    connection.getResponseMessage()));
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key; the status line is
                // already set above.
                if (h.getKey() != null) {
                    for (String v : h.getValue()) {
                        response.addHeader(h.getKey(), v);
                    }
                }
            }
            response.setEntity(new ByteArrayEntity(body));
            callback.onResponse(response);
            // Only 2xx counts as success; 1xx, 3xx and other codes reach onError as "HTTP <code>".
            if (code >= 200 && code < 300) {
                callback.onSuccess(body, contentType, charset);
            } else {
                callback.onError(request, "HTTP " + code);
            }
        } catch (SocketTimeoutException e) {
            // The message is the request's own url, not the address built from it.
            callback.onTimeout(request, request.url);
        } catch (Exception e) {
            // Also catches exceptions thrown by the callbacks above, so onError can follow
            // onResponse or onSuccess; a null message becomes "null".
            callback.onError(request, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Drains the stream into memory in 8 KB chunks and closes it; a null stream gives an empty
     * array.
     */
    static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
