package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the first page's data over HTTP (the node configuration, the hot news, the expected hot
 * events and the pages of viewpoints) and hands each reply to its listener. The web server is set
 * by the system property {@value #WEB_PROPERTY} (for example http://127.0.0.1:9530); without it
 * every request fails at once with error -1 and an empty message.
 */
public final class FirstPageRefreshManager {
    /**
     * The property is read on every request, so a change applies to the next request.
     */
    public static final String WEB_PROPERTY = "hexin.web";
    public static final String CONFIG_PATH = "/firstpage/nodeconfig";
    public static final String NEWS_PATH = "/firstpage/news";
    public static final String EXPECTED_HOT_PATH = "/firstpage/expectedhot";
    public static final String IDEAS_PATH = "/firstpage/ideas";
    private static final FirstPageRefreshManager INSTANCE = new FirstPageRefreshManager();

    public static FirstPageRefreshManager getInstance() {
        return INSTANCE;
    }

    /** Requests the node configuration; the listener hears on the main thread (the first page ends its refresh there). */
    public void refresh(KVPSDataListener listener) {
        get(CONFIG_PATH, onMainThread(listener));
    }

    /**
     * Only refresh wraps its listener. The news, hot-event and viewpoint listeners are called on
     * the "firstpage-request" thread, or on the caller's thread when the property is unset.
     */
    private static KVPSDataListener onMainThread(final KVPSDataListener listener) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        return new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String text) {
                // The main thread runs posted callbacks in the order they were posted.
                main.post(() -> listener.receiveKVPSData(text));
            }

            @Override
            public void receiveKVPSDataError(int code, String message) {
                main.post(() -> listener.receiveKVPSDataError(code, message));
            }

            @Override
            public void onFailure(Exception e) {
                main.post(() -> listener.onFailure(e));
            }
        };
    }

    /** Requests the hot news of the "find chance" node. */
    public void requestNews(KVPSDataListener listener) {
        get(NEWS_PATH, listener);
    }

    /** Requests the expected hot events of the "find chance" node. */
    public void requestExpectedHot(KVPSDataListener listener) {
        get(EXPECTED_HOT_PATH, listener);
    }

    /** Requests a page of viewpoints: the first page when lastId is null, else the page after that item. */
    public void request(String lastId, int pageSize, KVPSDataListener listener) {
        // lastId "a b" with pageSize 20 gives "/firstpage/ideas?size=20&last=a+b".
        String query = "?size=" + pageSize;
        if (lastId != null) {
            try {
                query += "&last=" + URLEncoder.encode(lastId, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch is not reached.
                throw new IllegalStateException(e);
            }
        }
        get(IDEAS_PATH + query, listener);
    }

    /** GETs the path on a background thread; the listener gets the text, an HTTP error or the failure. */
    private void get(final String path, final KVPSDataListener listener) {
        fetch(path, null, listener);
    }

    /**
     * Sends the request for a path (or for the path of a full address, which goes to the same web
     * server) on a background thread: a GET, or a POST of the JSON body when there is one.
     */
    static void fetch(final String pathOrUrl, final String body, final KVPSDataListener listener) {
        final String base = System.getProperty(WEB_PROPERTY);
        if (base == null || base.isEmpty()) {
            // The error is reported synchronously, before fetch returns, and no thread is started.
            listener.receiveKVPSDataError(-1, "");
            return;
        }
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                String path = pathOrUrl;
                if (path.contains("://")) {
                    URL given = new URL(path);
                    path = given.getFile();
                }
                // The base and path are joined as they are, so the base should not end with "/"
                // because the path starts with one.
                connection = (HttpURLConnection) new URL(base + path).openConnection();
                // Connect and read each allow 10 seconds. A timeout throws and reaches onFailure.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Writing the body opens the connection. The JSON is sent as UTF-8.
                    connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, is reported as an error.
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = connection.getResponseMessage();
                    listener.receiveKVPSDataError(code, message == null ? "" : message);
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The whole reply is held in memory and decoded as UTF-8, whatever charset the
                    // server names.
                    listener.receiveKVPSData(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // An exception thrown by the listener's own receiveKVPSData also lands here, so
                // onFailure can follow a data callback.
                listener.onFailure(e);
            } finally {
                if (connection != null) {
                    // The connection is disconnected on every path, including the early return on
                    // an error status.
                    connection.disconnect();
                }
            }
        }, "firstpage-request").start();
    }
}
