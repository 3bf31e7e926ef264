package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The telecom sign-in SDK's report upload (ReportQueue): posts the prepared payload to the address
 * and returns the answer's body, or "" when there is no address or the post fails (the caller then
 * keeps the reports). The SDK's request headers are not shown; a plain form post is sent.
 */
public final class CipherUtil {
    private static final int TIMEOUT_MS = 10000;

    private CipherUtil() {
    }

    /**
     * Returns "" for a null or empty url, any status but 200, or any exception. Otherwise returns
     * the body read as UTF-8.
     */
    public static String request(Context context, String url, String payload) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 s.
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                // A null payload throws here and is answered with "", like any other failure.
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // read gives -1 at the end of the body, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on every path, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
