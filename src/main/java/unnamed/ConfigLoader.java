package unnamed;

import android.content.Context;

import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the account-opening SDK's configuration of a channel (ownerId) from its configuration server
 * (string pakh_config_url) for the chosen environment (0 fat, 1 uat_in, 2 uat_out, 3 pro), into
 * GlobalConstants.configJson. The callback comes on a background thread.
 */
public final class ConfigLoader {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private static final String[] ENVIRONMENTS = {"fat", "uat_in", "uat_out", "pro"};
    /**
     * Index into ENVIRONMENTS, 3 (pro) by default. setEnvironment takes any int; outside 0..3 the
     * lookup throws inside the worker and the load ends in onFailure.
     */
    private static int environment = 3;

    private ConfigLoader() {
    }

    public static void setEnvironment(int env) {
        environment = env;
    }

    /** The account-opening start page's load: which channel it names is not shown, so this installation's client id is used; the result is only kept. */
    public static void load(Context context) {
        load(context, ConfigManager2.getClientId(context), new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public static void load(Context context, final String ownerId, final Callback callback) {
        final String base = context.getString(R.string.pakh_config_url);
        new Thread(() -> {
            try {
                // Joins with & when the base already has a query. Example: base ".../cfg?a=1",
                // owner "ab", env 3 gives ".../cfg?a=1&channel=ab&env=pro". A null ownerId throws
                // here and leads to onFailure.
                String url = base + (base.contains("?") ? "&" : "?") + "channel=" + URLEncoder.encode(ownerId, "UTF-8")
                        + "&env=" + ENVIRONMENTS[environment];
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // 15 seconds each for connecting and for reading.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Statuses of 400 and up already throw here; the check below rejects any other
                // non-200 reply.
                try (InputStream in = conn.getInputStream()) {
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    // Written only after the whole body is read, so a failure leaves the previous
                    // configJson in place.
                    GlobalConstants.configJson = buf.toString("UTF-8");
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
                // Exactly one callback runs, on this worker thread; post to the main thread before
                // touching views.
                callback.onFailure();
                return;
            }
            callback.onSuccess();
        }, "ConfigLoader").start();
    }
}
