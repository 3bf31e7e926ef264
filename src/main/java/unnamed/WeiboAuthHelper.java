package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Weibo sign-in (an outside sign-in service, not rebuilt): no authorization can be
 * had, so every start reports the failure code 913 to the listener, as a failed request does.
 */
public class WeiboAuthHelper {
    public static final int RESULT_FAIL = 913;

    public interface ResultListener {
        void onResult(int responseCode);
    }

    private final Activity activity;
    private ResultListener listener;

    public WeiboAuthHelper(Activity activity) {
        this.activity = activity;
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /** @param platform the share platform (4 is Weibo) */
    public void start(int platform) {
        if (listener != null) {
            // Delivered on the UI thread; with no listener set, start does nothing and the failure
            // is not kept for a listener set later.
            activity.runOnUiThread(() -> listener.onResult(RESULT_FAIL));
        }
    }
}
