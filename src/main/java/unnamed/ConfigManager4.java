package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Channel settings of the app's pages: whether the "rate the app" entry is shown. */
public class ConfigManager4 {
    private static final ConfigManager4 INSTANCE = new ConfigManager4();

    public static ConfigManager4 getInstance() {
        return INSTANCE;
    }

    /** The rating entry is hidden when no app store on the device can open this app's page. */
    public boolean shouldHideComment() {
        Context ctx = AppContextHolder.getContext();
        if (ctx == null) {
            // Without an app context the entry is hidden.
            return true;
        }
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
        // This only asks whether some activity handles the market: link; no store page is opened.
        return market.resolveActivity(ctx.getPackageManager()) == null;
    }
}
