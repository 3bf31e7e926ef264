package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** Opens the login help pages (code not received, forgotten password) in the app's browser. */
public final class SdkHelper {
    /** Told whether the help page was opened. */
    public interface HelpCallback {
        void onResult(boolean opened);
    }

    private SdkHelper() {
    }

    public static void show(Context context, String title, String url, HelpCallback callback) {
        boolean ok = context != null && !TextUtils.isEmpty(url);
        if (ok) {
            UrlUtils.openUrl(url, title, null);
        }
        if (callback != null) {
            callback.onResult(ok);
        }
    }
}
