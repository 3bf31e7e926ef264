/*
 * Sends multipart/form-data POSTs on a shared cached pool and hands each result to a
 * RequestCallback on the main thread, once per post: either the decoded body or an error text.
 * ContentBody values are written as they are and any other value as a UTF-8 text part; the session
 * cookie is attached when one exists. Each open connection is registered with ConnectionManager
 * while it is in use. All Context-based methods end in one StatisticsUtil.recordClick call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP of the HK/US account opening: multipart form posts (values are ContentBody parts, anything else is sent
 * as text) answered on the main thread, and the page statistics, which are recorded through StatisticsUtil.
 */
public final class HttpPoster {
    /** The answer of a post, on the main thread. */
    public interface RequestCallback {
        void onSuccess(String result);

        void onFailure(String error);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Handler on the main looper, so RequestCallback methods never run on a worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpPoster() {
    }

    /** The session cookie of the logged-in user, or "". */
    public static String getCookie() {
        // A missing runtime data manager and a null cookie both yield "", so callers can test
        // isEmpty().
        String cookie = MiddlewareProxy.getmRuntimeDataManager() == null ? null
                : MiddlewareProxy.getmRuntimeDataManager().getCookie();
        return cookie == null ? "" : cookie;
    }

    public static void post(String url, Map<String, ?> params, RequestCallback callback) {
        EXECUTOR.execute(() -> {
            String result;
            try {
                result = postSync(url, params);
            } catch (Exception e) {
                // Some exceptions carry no message, so their toString is used instead.
                String msg = e.getMessage() == null ? e.toString() : e.getMessage();
                MAIN.post(() -> callback.onFailure(msg));
                return;
            }
            // Reached only when postSync returned, so a failed post never calls onSuccess.
            MAIN.post(() -> callback.onSuccess(result));
        });
    }

    public static void sendRequest(String url, Map<String, ?> params, RequestCallback callback) {
        post(url, params, callback);
    }

    private static String postSync(String url, Map<String, ?> params) throws Exception {
        // The boundary differs per call: "----kaihu" plus nanoTime in hex, e.g. 255 gives
        // "----kaihuff".
        String boundary = "----kaihu" + Long.toHexString(System.nanoTime());
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(30000);
        // Registered before anything is written and removed in finally, whether the post succeeds
        // or throws.
        ConnectionManager.getInstance().add(conn);
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            String cookie = getCookie();
            if (!cookie.isEmpty()) {
                conn.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = conn.getOutputStream()) {
                if (params != null) {
                    for (Map.Entry<String, ?> e : params.entrySet()) {
                        Object v = e.getValue();
                        // Other values are turned into text with String.valueOf, so a null value
                        // is sent as the text "null".
                        ContentBody body = v instanceof ContentBody ? (ContentBody) v
                                : new StringBody(String.valueOf(v), StandardCharsets.UTF_8);
                        // Each part is --boundary, a Content-Disposition with the key as name
                        // (plus filename when the body has one), a Content-Type with optional
                        // charset, a blank line, the body bytes and CRLF.
                        StringBuilder head = new StringBuilder("--").append(boundary)
                                .append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
                        if (body.getFilename() != null) {
                            head.append("; filename=\"").append(body.getFilename()).append('"');
                        }
                        head.append("\r\nContent-Type: ").append(body.getMimeType());
                        if (body.getCharset() != null) {
                            head.append("; charset=").append(body.getCharset());
                        }
                        head.append("\r\n\r\n");
                        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                        body.writeTo(out);
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    }
                }
                // The closing delimiter is written even with no parameters, so the body is then
                // just this line.
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] b = new byte[4096];
                    for (int n; (n = is.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                }
            }
            // Decoded as UTF-8 whatever charset the server declares.
            String body = buf.toString("UTF-8");
            if (code >= 400) {
                // A 4xx or 5xx becomes an exception carrying the code and body, e.g. "HTTP 500:
                // busy", which post passes to onFailure; other codes return the body.
                throw new java.io.IOException("HTTP " + code + (body.isEmpty() ? "" : ": " + body));
            }
            return body;
        } finally {
            ConnectionManager.getInstance().remove(conn);
            conn.disconnect();
        }
    }

    /** Records a page or click statistic under the given name. */
    public static void post(Context context, String name) {
        // The statistic is keyed by the name alone.
        StatisticsUtil.recordClick(name);
    }

    /**
     * This and each method below forwards to post(context, name) unchanged.
     */
    public static void report(Context context, String name) {
        post(context, name);
    }

    public static void reportClick(Context context, String name) {
        post(context, name);
    }

    public static void sendStat(Context context, String name) {
        post(context, name);
    }

    public static void sendClickStat(Context context, String name) {
        post(context, name);
    }

    public static void sendCbas(Context context, String name) {
        post(context, name);
    }

    public static void postRecord(Context context, String name) {
        post(context, name);
    }

    /**
     * Page logs and clicks all end in the same recordClick call.
     */
    public static void logPage(Context context, String name) {
        post(context, name);
    }
}
