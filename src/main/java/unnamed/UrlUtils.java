/*
 * Static helpers for web addresses. The open methods build an ActionRequest for a browser frame,
 * carrying an EQGotoParam with a CommonBrowserLayout entity, and hand it to MiddlewareProxy. The
 * page-id methods read the leading digits of frameid, webid or pageid from a url; buildStatTarget
 * picks an address or an id for statistics; and addParams appends query parameters. Most public
 * methods are aliases that forward to one of these with the same arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.model.MDataModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Addresses of the app's web pages: opening a page in the app's browser frame (2804 unless
 * another frame is given), the statistics ids of jump targets, and query parameters.
 */
public final class UrlUtils {
    /** The frame of the app's browser page. */
    public static final int FRAME_BROWSER = 2804;
    /** The parameter value of a browser entity in a goto request. */
    private static final int PARAM_BROWSER_ENTITY = 19;
    /**
     * Tried in this order; the first key whose value starts with digits wins.
     */
    private static final String[] PAGE_ID_KEYS = {"frameid", "webid", "pageid"};

    private UrlUtils() {
    }

    private static boolean isUrl(String s) {
        return s != null && (s.contains("://") || s.startsWith("www."));
    }

    // ---- opening pages ----

    /**
     * Opens {@code url} in the browser frame {@code frameId} (the browser page when null), under
     * {@code title}; with {@code pageTitle} the page's own title is shown instead.
     */
    public static void openUrl(String url, String title, Integer frameId, boolean pageTitle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null frame id falls back to the browser frame; any other frame id is passed on
        // unchecked.
        ActionRequest action = new ActionRequest(1, frameId == null ? FRAME_BROWSER : frameId);
        action.setParam(new EQGotoParam(PARAM_BROWSER_ENTITY,
                CommonBrowserLayout.createCommonBrowserEnity(title == null ? "" : title, url, pageTitle)));
        MiddlewareProxy.executorAction(action);
    }

    public static void openUrl(String url, String title, Integer frameId) {
        // With no title the page shows its own, so a null title gives pageTitle true.
        openUrl(url, title, frameId, TextUtils.isEmpty(title));
    }

    /**
     * The int overloads box their frame id into openUrl's Integer, so they never take the
     * FRAME_BROWSER fallback.
     */
    public static void gotoUrl(String url, String title, int frameId) { openUrl(url, title, frameId); }
    public static void gotoWebPage(String url, String title, int frameId) { openUrl(url, title, frameId); }
    public static void gotoWebPage(String url, String title, int frameId, boolean pageTitle) { openUrl(url, title, frameId, pageTitle); }
    public static void jump(String url, String title, int frameId, boolean pageTitle) { openUrl(url, title, frameId, pageTitle); }
    public static void jumpToUrl(String url, String title, Integer frameId) { openUrl(url, title, frameId); }
    public static void openPage(String url, String title, int frameId) { openUrl(url, title, frameId); }
    public static void openFontZoomUrl(String url, String title, int frameId) { openUrl(url, title, frameId); }
    public static void openWebPage(String url, String title, int frameId) { openUrl(url, title, frameId); }
    public static void openWebPage(String url, String title, int frameId, boolean pageTitle) { openUrl(url, title, frameId, pageTitle); }
    public static void openWebUrl(String url, String title, int frameId) { openUrl(url, title, frameId); }
    public static void openWebView(String url, String title, int frameId, boolean pageTitle) { openUrl(url, title, frameId, pageTitle); }
    public static void jumpToWebPage(String url, String title, int frameId, boolean pageTitle) { openUrl(url, title, frameId, pageTitle); }
    public static void openLink(String url, String title, int frameId, boolean pageTitle) { openUrl(url, title, frameId, pageTitle); }
    public static void open(String url, String title, int frameId) { openUrl(url, title, frameId); }
    public static void gotoComponent(String url, String title, Integer frameId) { openUrl(url, title, frameId); }

    /** Opens the url; false when there is none. */
    public static boolean handleUrl(String url, String title, int frameId) {
        openUrl(url, title, frameId);
        // True means only that a non-empty url was handed on, not that a page actually opened.
        return !TextUtils.isEmpty(url);
    }

    /** Opens the model's page under its title. */
    public static void gotoWebPage(MDataModel model) {
        if (model != null) {
            // The model's url and title go to the browser frame; an empty title lets the page show
            // its own.
            openUrl(model.url, model.title, FRAME_BROWSER);
        }
    }

    public static void gotoPage(MDataModel model) { gotoWebPage(model); }
    public static void handleJump(MDataModel model) { gotoWebPage(model); }
    public static void openMessage(MDataModel model) { gotoWebPage(model); }

    /** Opens the address in the phone's own browser. */
    public static void openUrlInBrowser(String url, String title, int frameId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = MiddlewareProxy.getCurrentActivity();
        if (context == null) {
            // With no current activity the page opens in the app instead.
            openUrl(url, title, frameId);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // CATEGORY_BROWSABLE limits the choice to apps that accept links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app could open the link, so the in-app browser takes it.
            openUrl(url, title, frameId);
        }
    }

    /**
     * Opens the address that follows {@code keyWord} in {@code url} (the whole url when the
     * key is absent); true when a page was opened.
     */
    public static boolean jumpPage(String url, String keyWord, Activity activity) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String target = url;
        if (!TextUtils.isEmpty(keyWord)) {
            int i = url.indexOf(keyWord);
            if (i >= 0) {
                target = url.substring(i + keyWord.length());
            }
        }
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        // The target always opens in the browser frame with no title, so the page's own title is
        // shown.
        openUrl(target, null, FRAME_BROWSER);
        return true;
    }

    // ---- page ids ----

    /** The page id that the url names (frameid, webid or pageid parameter), else {@code def}. */
    public static String getPageIdOrDefault(String url, String def) {
        if (url != null) {
            for (String key : PAGE_ID_KEYS) {
                String v = StringUtils2.getValue(key, url);
                if (v != null) {
                    int end = 0;
                    // Only leading digits count: "2804&x" yields "2804", while "abc" yields
                    // nothing and the next key is tried.
                    while (end < v.length() && Character.isDigit(v.charAt(end))) {
                        end++;
                    }
                    if (end > 0) {
                        return v.substring(0, end);
                    }
                }
            }
        }
        return def;
    }

    public static String getPageId(String url) { return getPageIdOrDefault(url, null); }
    public static String getPageId(String url, String def) { return getPageIdOrDefault(url, def); }
    public static String getFrameId(String url) { return getPageIdOrDefault(url, null); }
    public static String getFrameId(String url, String def) { return getPageIdOrDefault(url, def); }
    public static String getJumpId(String url) { return getPageIdOrDefault(url, null); }
    public static String parsePageId(String url, String def) { return getPageIdOrDefault(url, def); }
    public static String getParam(String url, String def) { return getPageIdOrDefault(url, def); }

    /**
     * The statistics target of a jump: the web address when one of the two is an address,
     * else the page id (the first one given).
     */
    public static String buildStatTarget(String first, String second) {
        if (isUrl(first)) {
            return first;
        }
        if (isUrl(second)) {
            return second;
        }
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        return second == null ? "" : second;
    }

    public static String buildStatUrl(String a, String b) { return buildStatTarget(a, b); }
    public static String buildJumpTarget(String a, String b) { return buildStatTarget(a, b); }
    public static String buildJumpUrl(String a, String b) { return buildStatTarget(a, b); }
    public static String buildFrameTarget(String a, String b) { return buildStatTarget(a, b); }
    public static String buildPageId(String a, String b) { return buildStatTarget(a, b); }
    public static String buildPageUrl(String a, String b) { return buildStatTarget(a, b); }
    public static String buildReferPage(String a, String b) { return buildStatTarget(a, b); }
    public static String buildTargetId(String a, String b) { return buildStatTarget(a, b); }
    public static String buildTargetUrl(String a, String b) { return buildStatTarget(a, b); }
    public static String buildUrl(String a, String b) { return buildStatTarget(a, b); }
    public static String formatUrl(String a, String b) { return buildStatTarget(a, b); }
    public static String getStatUrl(String a, String b) { return buildStatTarget(a, b); }
    public static String getPageName(String a, String b) { return buildStatTarget(a, b); }
    public static String getPrefixedPageName(String a, String b) { return buildStatTarget(a, b); }

    // ---- parameters ----

    /** Appends "name=value" (or a ready "k=v" text when {@code value} is null) to the query. */
    public static String addParams(String url, String name, String value) {
        if (url == null || TextUtils.isEmpty(name)) {
            return url;
        }
        // The value is percent-encoded with Uri.encode; a null value appends the name as it
        // stands, as a ready "k=v" text.
        String param = value == null ? name : name + "=" + Uri.encode(value);
        // Separator examples: "a" becomes "a?p", "a?x=1" becomes "a?x=1&p", and "a?" or "a?x=1&"
        // get no extra separator.
        return url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + param;
    }

    public static String appendParams(String url, String name, String value) { return addParams(url, name, value); }

    /** Appends the page the jump comes from as its frameid. */
    public static String addParams(String url, String frameId) { return addParams(url, "frameid", frameId); }
    public static String appendFrameId(String url, String frameId) { return addParams(url, "frameid", frameId); }
    public static String appendFromPage(String url, String page) { return addParams(url, "from", page); }
    public static String appendParam(String url, String param) { return addParams(url, param, null); }
    public static String appendStatParam(String url, String param) { return addParams(url, param, null); }

    /** Fills the stock code into the url's "%s", or appends it as stockcode. */
    public static String fillStockCode(String url, String stockCode) {
        if (url == null) {
            return null;
        }
        // Every "%s" is replaced; a null code fills in empty text.
        return url.contains("%s") ? url.replace("%s", stockCode == null ? "" : stockCode)
                : addParams(url, "stockcode", stockCode);
    }
}
