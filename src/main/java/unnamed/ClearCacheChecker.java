package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Decides whether a web page's local storage must be cleared: once per host after each
 * install or upgrade of the app (the version code is part of the remembered key).
 */
public class ClearCacheChecker {
    private static final String SP_NAME = "web_clear_cache";
    private static final ClearCacheChecker INSTANCE = new ClearCacheChecker();

    public static ClearCacheChecker getInstance() {
        return INSTANCE;
    }

    /**
     * True only on the first call for a host under the current version. That call records the key,
     * so later calls return false.
     */
    public boolean needClearCache(String url) {
        Context ctx = AppContextHolder.getContext();
        if (ctx == null || url == null) {
            return false;
        }
        // A url without a host never needs clearing.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // If the lookup fails, the keys use version 0.
        long version = 0;
        try {
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            // unknown version: count as 0
        }
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // For example, host h at version 120 gives key "h_120".
        String key = host + "_" + version;
        if (sp.getBoolean(key, false)) {
            return false;
        }
        // The key is recorded before the caller clears anything. A clear that fails is not asked
        // for again.
        sp.edit().putBoolean(key, true).apply();
        return true;
    }
}
