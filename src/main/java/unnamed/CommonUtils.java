package unnamed;

import android.content.Context;

/** Web page quirks of the account-opening module. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Whether a file:///android_asset/ page is read from the module's assets and loaded as HTML: so when the
     * module runs as the host app's plugin, whose WebView sees the host's assets, not the plugin's.
     */
    public static boolean shouldUseLocal(Context context) {
        // Depends on plugin mode alone; the context is not used.
        return AppHelper.isPlugin();
    }

    /**
     * Whether long presses on the web page are swallowed on Android 7.0 (the caller checks the version), where
     * the WebView's text selection crashed. Which devices the module meant is not known: all of them.
     */
    public static boolean needsLongClickFix() {
        // Always true, so only the caller's version check limits the workaround.
        return true;
    }
}
