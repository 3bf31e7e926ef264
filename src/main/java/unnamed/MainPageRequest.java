/*
 * Runs on TaskQueue, where it fetches the JSON from the resource URL with a load_type query and
 * reads the whole body. It then hands five arrays to RecordSettings and HomeDataManager and posts
 * the callback through ThreadUtils. While the request is in flight, the connection is registered
 * with ConnectionManager.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the account-opening home's data (the brokers, operation pictures, recommended articles, banners) from the opening server (string kaihu_main_page_url) into
 * RecordSettings; the callback comes on the main thread with null, or the reason it failed.
 */
public class MainPageRequest {
    public interface Callback {
        void onResult(String reason);
    }

    private final Context context;

    public MainPageRequest(Context context) {
        // Keeps the application context so the background task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** loadType 1 is the first load, 2 a reload. */
    public void request(final int loadType, final Callback callback) {
        // For example, loadType 2 appends "?load_type=2" to the resource URL.
        final String url = context.getString(R.string.kaihu_main_page_url) + "?load_type=" + loadType;
        TaskQueue.add(() -> {
            String reason = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Removed again in the finally block, whatever the outcome.
                ConnectionManager.getInstance().add(conn);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    JSONObject json = new JSONObject(buf.toString("UTF-8"));
                    // optJSONArray gives null for a missing key or one that is not an array, so
                    // each setter can receive null.
                    RecordSettings.getInstance().setQsList(json.optJSONArray("qs_list"));
                    HomeDataManager.getInstance().setOperItems(json.optJSONArray("oper_list"));
                    HomeDataManager.getInstance().setRecommends(json.optJSONArray("recommend_list"));
                    HomeDataManager.getInstance().setBanners(json.optJSONArray("banner_list"));
                    HomeDataManager.getInstance().setComments(json.optJSONArray("comment_list"));
                } finally {
                    // Runs after success and after any throw, so the connection is always
                    // unregistered and closed.
                    ConnectionManager.getInstance().remove(conn);
                    conn.disconnect();
                }
            } catch (Exception e) {
                // Some exceptions have no message; toString then gives at least the class name, so
                // a failure is never reported as null, which would read as success.
                reason = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            final String result = reason;
            // Runs only after all the setters, so the callback sees the stored data.
            ThreadUtils.post(() -> callback.onResult(result));
        });
    }
}
