/*
 * Each call to request starts a new thread that fetches the url once and hands the decoded body,
 * or null on any exception, to the listener; nothing is cached or retried.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A price-warning request: GET of the warning service url on a worker thread; the body goes to the listener. */
public class WarningRequest {
    /** Receives the reply body (null when the request failed). */
    public interface ResponseListener {
        void response(String response);
    }

    /**
     * Used for both connecting and reading, so a stalled server ends in a null body after 15 s of
     * failing to connect or of silence between reads.
     */
    private static final int TIMEOUT_MS = 15000;
    private final int requestId;
    private final String url;
    private final ResponseListener listener;

    public WarningRequest(int requestId, String url, ResponseListener listener) {
        this.requestId = requestId;
        this.url = url;
        this.listener = listener;
    }

    public int getRequestId() {
        return requestId;
    }

    public void request() {
        new Thread(() -> {
            String body = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                try (InputStream in = conn.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    byte[] buf = new byte[4096];
                    // read returns -1 at end of stream, which ends the loop; each pass appends
                    // exactly the n bytes just read.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    // Decoded as UTF-8 whatever charset the reply declares.
                    body = out.toString("UTF-8");
                }
            } catch (Exception e) {
                body = null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Runs on the worker thread, so a listener that updates views must post to the UI
            // thread itself.
            if (listener != null) {
                listener.response(body);
            }
        }, "warning-" + requestId).start();
    }
}
