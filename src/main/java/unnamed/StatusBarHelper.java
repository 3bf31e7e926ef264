package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.commonservice.provider.interfaces.IStatusBarService;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Status bar styling (transparent bar, dark or light icons, the per-type style of the login and the
 * app pages), the colour strings of web pages' title and status bars, and a few trade-page helpers
 * that share this name (they hand on to {@link TradeUtils} and {@link ListUtils}).
 */
public final class StatusBarHelper {
    public static final StatusBarHelper instance = new StatusBarHelper();
    public static final StatusBarHelper INSTANCE = instance;

    private StatusBarHelper() {
    }

    // ----- status bar

    /** The window draws a transparent status bar, the content laid out behind it. */
    public static void applyTransparent(Window window) {
        if (window == null) return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The app's status bar: transparent, the page's own title colour showing through. */
    public static void applyStatusBar(Activity activity) {
        if (activity != null) MiddlewareProxy.statusTranslucent(activity);
    }

    /** dark: dark icons and text (for light pages); else light ones. */
    public static void setDarkFont(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * LOGIN: the login pages' light bar with dark icons; HEXIN: the app's bar in the title colour. The icons are set
     * by the status bar service the router registered ("statusBarService").
     */
    public static void applyStatusBarType(Activity activity, IStatusBarService.StatusBarType type) {
        if (activity == null) return;
        applyStatusBar(activity);
        boolean login = type == IStatusBarService.StatusBarType.LOGIN;
        ServiceLoader.getService(IStatusBarService.class, "statusBarService").setStatusBar(activity, type);
        if (!login) MiddlewareProxy.changeStatusBackgroud(activity, HexinUtils.isUserVIP());
    }

    public void applyStatusBar(Activity activity, IStatusBarService.StatusBarType type) { applyStatusBarType(activity, type); }
    public void initStatusBar(Activity activity, IStatusBarService.StatusBarType type) { applyStatusBarType(activity, type); }
    public void updateStatusBar(Activity activity, IStatusBarService.StatusBarType type) { applyStatusBarType(activity, type); }

    /** Restyles the current page's bar; the trade type (6: HK/US) has no style of its own. */
    public static void updateStatusBar(int tradeType) {
        applyStatusBarType(MiddlewareProxy.getCurrentActivity(), IStatusBarService.StatusBarType.HEXIN);
    }

    // ----- colours given by web pages

    /**
     * A colour "#RRGGBB", "RRGGBB" or "#AARRGGBB"; when it can't be read, the default of its kind:
     * 1 a background (white), 2 a text (black).
     */
    public static int parseColor(String color, int kind) {
        if (!TextUtils.isEmpty(color)) {
            String c = color.trim();
            try {
                return Color.parseColor(c.startsWith("#") ? c : "#" + c);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return kind == 2 ? Color.BLACK : Color.WHITE;
    }

    /** An opacity "0".."1"; 1 when missing or unreadable. */
    public static float parseAlpha(String alpha) {
        try {
            return TextUtils.isEmpty(alpha) ? 1f : Math.max(0f, Math.min(1f, Float.parseFloat(alpha.trim())));
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    /** An opacity 0..1 as a colour alpha 0..255. */
    public static int toAlpha(float alpha) {
        return Math.round(alpha * 255);
    }

    /** The colour with the alpha 0..255. */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    // ----- trade pages

    public static boolean isKcbStock(String code) { return TradeUtils.isKcbStock(code); }
    public static String getAvailableMoney() { return TradeUtils.getAvailableMoney(); }

    public static BigInteger calculateOrderNumber(String money, String price, String unitShares, String availableMoney,
            String maxVolume, String unit) {
        return TradeUtils.calcVolumeByMoney(money, price, unitShares, availableMoney, maxVolume, unit);
    }

    public static int getMapSize(Map<?, ?> map) { return map == null ? 0 : map.size(); }

    /** A broker's label list ("a|b#c"), "" for none. */
    public static String normalize(String labels) { return labels == null ? "" : labels.trim(); }

    /** The labels without the empty ones. */
    public static String[] filter(String[] labels) {
        List<String> r = new ArrayList<>();
        if (labels != null) for (String s : labels) if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim())) r.add(s.trim());
        return r.toArray(new String[0]);
    }

    /** Leaves trading: the trade caches and page state go. */
    public static void exitTrade() { ListUtils.exitTrade(true); }

    /**
     * Whether the broker asks the account to bind or verify a phone at login. That check is the
     * broker's sign-in service, which is not here: no account is asked.
     */
    public static boolean needBindPhone(AccountInfo account) { return false; }
    public static boolean needVerifyPhone(AccountInfo account) { return false; }

    /** Whether the login account list shows every account at once (the newer style): not turned on. */
    public static boolean isNewStyle() { return false; }
}
