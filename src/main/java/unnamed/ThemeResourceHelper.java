/*
 * Static helpers for the self-stock dynamic group pages. Theme colours go through a per-theme
 * cache, and statistics go to StatisticsUtil with names built from the group prefix. Page jumps go
 * through MiddlewareProxy and UrlUtils, with a group's query added to the stock-picking page's
 * address.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the self-stock dynamic groups ("zixuan_fzqs"): theme colours and images,
 * screen positions, statistics under the groups' prefix, and the pages they open (the group list,
 * frame 4223, and the stock-picking query pages).
 */
public final class ThemeResourceHelper {
    /** Statistics prefix of the dynamic groups. */
    public static final String STAT_PREFIX = "zixuan_fzqs";
    /** Frame of the list of all dynamic groups. */
    public static final int FRAME_DYNAMIC_GROUP_LIST = 4223;
    /** Placeholder address in the form the string resources use. */
    private static final String INTRO_URL = "http://localhost/dynamic_group_intro_url";

    /** Colours of the current theme, by resource id; cleared on a theme change and on release. */
    private static final SparseIntArray colors = new SparseIntArray();
    /**
     * Theme the cached colours belong to. -1 means none, so the next lookup starts a fresh cache.
     */
    private static int colorTheme = -1;

    private ThemeResourceHelper() {
    }

    /**
     * The application context, so these helpers need no page context and hold none.
     */
    private static Context context() { return HexinApplication.getInstance(); }

    /**
     * Synchronized because the cache and its theme are shared static state. When the current theme
     * differs from colorTheme, the whole cache is cleared first, so a colour is never served from
     * an earlier theme; otherwise a cache hit skips ThemeUtils.
     */
    public static synchronized int getThemeColor(int resId) {
        int theme = ThemeUtils.getCurrentTheme();
        if (theme != colorTheme) {
            colors.clear();
            colorTheme = theme;
        }
        int i = colors.indexOfKey(resId);
        if (i >= 0) {
            return colors.valueAt(i);
        }
        int color = ThemeUtils.getColor(context(), resId);
        colors.put(resId, color);
        return color;
    }

    public static int getColor(int resId) { return getThemeColor(resId); }

    /**
     * Drawable ids are not cached, so each call asks ThemeUtils for the current theme.
     */
    public static int getThemeDrawableRes(int resId) { return ThemeUtils.getDrawableRes(context(), resId); }
    public static int getDrawableRes(int resId) { return getThemeDrawableRes(resId); }

    public static synchronized void release() {
        colors.clear();
        colorTheme = -1;
    }

    public static int getYOnScreen(View v) {
        int[] loc = new int[2];
        // Index 1 of the location is the y of the view's top edge in screen coordinates.
        v.getLocationOnScreen(loc);
        return loc[1];
    }

    public static int getTopOnScreen(View v) { return getYOnScreen(v); }

    public static String getStatPrefix() { return STAT_PREFIX; }
    public static String getPageId() { return STAT_PREFIX; }

    public static void sendStat(int type, String name, boolean flush) { StatisticsUtil.record(type, name, flush); }
    public static void sendCbas(int type, String name) { StatisticsUtil.record(type, name); }
    public static void sendClickCbas(int type, String name) { StatisticsUtil.record(type, name); }
    public static void sendSourceStat(int source, String name) { StatisticsUtil.record(source, name); }
    public static void recordEvent(int type, String name) { StatisticsUtil.recordEvent(type, name); }
    public static void recordEvent(String name, String target) { StatisticsUtil.recordEvent(name, target); }
    public static void sendClickStat(String name, String target) { StatisticsUtil.recordEvent(name, target); }
    public static void sendJumpCbas(String name, String target) { StatisticsUtil.recordEvent(name, target); }

    public static void sendStatWithTarget(String prefix, String name, String target, boolean flush) {
        // A null prefix files the event under the group list: for example, name "add" becomes
        // "zixuan_fzqs_list.add". Any other prefix is joined to the name with a dot.
        StatisticsUtil.record(prefix == null ? STAT_PREFIX + "_list." + name : prefix + "." + name, target, flush);
    }

    public static void recordGroupClick(StockGroup group, String name, String target) {
        // The group's name goes along as a third value, or null when there is no group.
        StatisticsUtil.recordEvent(STAT_PREFIX + "_list." + name, target, group == null ? null : group.getName());
    }

    public static void showToast(int resId) { ToastUtil2.show(context().getString(resId)); }

    public static void showNetworkError() { showToast(R.string.network_not_avaliable); }

    public static void gotoDynamicGroupList(Object currentPage) {
        MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_DYNAMIC_GROUP_LIST));
    }

    /** The stock-picking page, where a new query group is made. */
    public static void openAddGroupPage() {
        UrlUtils.openUrl(context().getString(R.string.hangqing_more_wencai_select_stock_url), null, UrlUtils.FRAME_BROWSER);
    }

    public static void gotoAddGroup() { openAddGroupPage(); }

    /** The stock-picking result of a group's query. */
    public static void openGroup(StockGroup group) {
        // A group without a query has nothing to show, so nothing is opened.
        if (group == null || group.getQuery() == null) {
            return;
        }
        String url = context().getString(R.string.hangqing_more_wencai_select_stock_url);
        try {
            // Adds the query as parameter w, URL-encoded as UTF-8, using & when the address
            // already has a query part and ? otherwise.
            url = url + (url.contains("?") ? "&" : "?") + "w=" + URLEncoder.encode(group.getQuery(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException ignored) {
            // If encoding fails, nothing is opened, rather than opening the page without the
            // query.
            return;
        }
        UrlUtils.openUrl(url, group.getName(), UrlUtils.FRAME_BROWSER);
    }

    public static void openWenCai(StockGroup group) { openGroup(group); }

    public static void showIntroPage() { UrlUtils.openUrl(INTRO_URL, null, UrlUtils.FRAME_BROWSER); }

    public static List<EQBasicStockInfo> toStockInfoList(List<? extends EQBasicStockInfo> stocks) {
        // Always a new list, empty for a null input, with null entries left out.
        List<EQBasicStockInfo> list = new ArrayList<>();
        if (stocks != null) {
            for (EQBasicStockInfo s : stocks) {
                if (s != null) {
                    list.add(s);
                }
            }
        }
        return list;
    }
}
