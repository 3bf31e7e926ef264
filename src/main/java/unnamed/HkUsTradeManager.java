/*
 * Holds one shared HK/US trading session object and sends the broker's form POST requests.
 * getLogoutUrl looks up the broker's settings by qsId. request runs the HTTP exchange on a new
 * thread and posts one of onSuccess, onTimeout or onError back to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The HK/US trading session: whether it is logged in, its login info, and the broker's web
 * requests (the logout url comes from the broker's settings in {@link BrokerConfigCache}, key
 * "logoutUrl").
 */
public class HkUsTradeManager {
    private static final HkUsTradeManager INSTANCE = new HkUsTradeManager();
    public volatile boolean loggedIn;
    private Object loginInfo;

    public static HkUsTradeManager getInstance() {
        return INSTANCE;
    }

    public void setLoginInfo(Object loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getLogoutUrl(String qsId) {
        // A null qsId, or a broker with no cached settings, gives null.
        Map<String, String> config = qsId == null ? null : BrokerConfigCache.get().get(qsId);
        return config == null ? null : config.get("logoutUrl");
    }

    /** POSTs the params form-encoded to url off the main thread; the callback hears on the main thread. */
    public void request(final String url, final Map<String, String> params, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (url == null) {
            // Even this error is posted rather than called directly, so the callback always
            // arrives later on the main thread.
            main.post(() -> callback.onError("no url", url));
            return;
        }
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Only pairs after the first are preceded by '&'. For {a=1, b=x y} the
                        // body is a=1&b=x+y, and a null value is sent as the text null.
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and reading each give up after ten seconds, which ends in onTimeout.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // getInputStream throws for HTTP error statuses, so those replies reach onError,
                // not onSuccess.
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        data.write(buffer, 0, n);
                    }
                }
                // The whole body is delivered as bytes, and the second argument is always null
                // here.
                main.post(() -> callback.onSuccess(data.toByteArray(), null, url));
            } catch (java.net.SocketTimeoutException e) {
                main.post(() -> callback.onTimeout(e.getMessage(), url));
            } catch (Exception e) {
                main.post(() -> callback.onError(e.getMessage(), url));
            }
        }).start();
    }
}
