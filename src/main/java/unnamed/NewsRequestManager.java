package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The news blocks' request manager (NewsBase, FeedNewsBase): the loading, caching and status
 * reporting of {@link NewsRequestClient}, under the names those blocks call.
 */
public class NewsRequestManager extends NewsRequestClient {
    /** NewsBase's listener. */
    public interface RequestCallback extends StatusListener {
    }

    /** FeedNewsBase's listener. */
    public interface StatusCallback extends StatusListener {
    }

    private final Context context;

    public NewsRequestManager(Context context, String name) {
        super(context, name);
        // Kept as given, not the application context, for showing the toast.
        this.context = context;
    }

    public void setCallback(StatusListener callback) {
        setListener(callback);
    }

    /** Loads the url as {@link #request} does, showing the tip (e.g. "正在加载数据...") while it starts. */
    public void requestWithTip(String url, DataProcessor processor, String tip) {
        if (!TextUtils.isEmpty(tip) && url != null && processor != null) {
            // Shown for 2000 ms only when url and processor are given, since request does nothing
            // without them. It is still shown when offline.
            ToastUtil2.makeText(context, tip, 2000).show();
        }
        // No cache file, so the url is always loaded.
        request(url, processor, null, null, false);
    }
}
