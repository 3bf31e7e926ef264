package unnamed;

import android.os.Build;


/**
 * The floating small window (standout/PIP quote window) of the landscape curve page: whether it
 * can be offered and for which markets. Not known: the original switch and market list; the window
 * is offered where overlays exist (Android 6+, permission asked by {@link OverlayPermissionUtil}) for
 * the markets the quote pages support.
 */
public final class StandoutWindowHelper {
    private StandoutWindowHelper() {
    }

    public static boolean isEnabled() {
        // Android 6 (API 23) is the first release where overlay permission is granted at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isMarketSupported(String market) {
        return MarketUtils.isSupported(market);
    }
}
