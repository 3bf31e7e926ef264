package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the first page's node configuration over HTTP and hands the reply to the page.
 * The web server is set by the system property {@value #WEB_PROPERTY} (for example
 * http://127.0.0.1:9530); the configuration is read from {@value #CONFIG_PATH} there.
 */
public final class FirstPageRefreshManager {
    public static final String WEB_PROPERTY = "hexin.web";
    public static final String CONFIG_PATH = "/firstpage/nodeconfig";
    private static final FirstPageRefreshManager INSTANCE = new FirstPageRefreshManager();

    public static FirstPageRefreshManager getInstance() {
        return INSTANCE;
    }

    /** Requests the configuration on a background thread; the listener gets the JSON text, an HTTP error or the failure. */
    public void refresh(final KVPSDataListener listener) {
        final String base = System.getProperty(WEB_PROPERTY);
        if (base == null || base.isEmpty()) {
            listener.receiveKVPSDataError(-1, null);
            return;
        }
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(base + CONFIG_PATH).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    listener.receiveKVPSDataError(code, connection.getResponseMessage());
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    listener.receiveKVPSData(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                listener.onFailure(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "firstpage-refresh").start();
    }
}
