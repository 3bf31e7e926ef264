/*
 * Turns each ad and operation-item event into one log line and sends statistics requests off the
 * calling thread. Every report overload ends in record, which joins a kind word and the parts with
 * "|". Several overloads only forward to another, so two names can produce the same line.
 * getCountType classifies a web page's URL by substring, and getRequest and postRequest share
 * send, which runs the HTTP call on BackgroundExecutor and logs the status or the failure.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics of ads and operation items: clicks, exposures and states, kept in the log, and the
 * requests that report them to a statistics URL (sent in the background; a failure is only logged).
 */
public final class AdStatReporter {
    private static final String TAG = "AdStatReporter";
    /** Kinds of a web page's statistics URL. */
    public static final int COUNT_NONE = 0;
    public static final int COUNT_CLIENT = 1;
    public static final int COUNT_AD = 2;

    /**
     * Nothing reads instance state. getInstance hands out this object, but every method works
     * statically.
     */
    private static final AdStatReporter INSTANCE = new AdStatReporter();

    private AdStatReporter() {
    }

    public static AdStatReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Example: record("click", "news", "7", 2) logs "click|news|7|2". A null part prints as
     * "null", and a Map prints through its toString.
     */
    private static void record(String kind, Object... parts) {
        StringBuilder sb = new StringBuilder(kind);
        for (Object p : parts) {
            sb.append('|').append(p);
        }
        Log.i(TAG, sb.toString());
    }

    /**
     * What a web page's URL asks for: a client count (client.html?action=count, with a callback=),
     * an ad component count (action=adcount), or nothing of that kind.
     */
    public static int getCountType(String url) {
        // Without "client.html" the URL counts as nothing, whatever action it names.
        if (url == null || !url.contains("client.html")) {
            return COUNT_NONE;
        }
        // "action=adcount" does not contain "action=count", so the two tests never match the same
        // parameter. For client.html?action=adcount&callback=f the answer is COUNT_AD.
        if (url.contains("action=adcount")) {
            return COUNT_AD;
        }
        return url.contains("action=count") ? COUNT_CLIENT : COUNT_NONE;
    }

    public static void report(String adId) {
        record("ad", adId);
    }

    public static void report(Map<?, ?> data) {
        record("data", data);
    }

    /** A report with its parameters (the pay result page). */
    public static void report(int type, String module, String adId, Map<String, String> params) {
        record("report", type, module, adId, params);
    }

    public static void report(int type, String module, String adId) {
        record("report", type, module, adId);
    }

    public static void report(String module, String adId, String type, int count) {
        record("report", module, adId, type, count);
    }

    public static void report(String module, String adId, String extra, int index, HashMap<String, String> params) {
        record("report", module, adId, extra, index, params);
    }

    public static void reportWithType(int state, String module, String adId, String extra, HashMap<String, String> params) {
        record("state", state, module, adId, extra, params);
    }

    /** The same, for a module given by its ad type number. */
    public static void report(int state, int adType, String adId, String extra, HashMap<String, String> params) {
        // The numeric ad type becomes the module text, so type 3 is logged as module "3".
        reportWithType(state, String.valueOf(adType), adId, extra, params);
    }

    /** The user closed (hid) an ad of the module; extra is the ad's type. */
    public static void reportClose(String module, String adId, String extra, int index) {
        record("close", module, adId, extra, index);
    }

    public static void reportClick(String module, String adId, int position) {
        record("click", module, adId, position);
    }

    public static void sendClickStat(String module, String adId, int position) {
        // Same log line as reportClick; the two names differ only for the callers.
        reportClick(module, adId, position);
    }

    public static void reportEvent(int event, String module, String adId) {
        record("event", event, module, adId);
    }

    public static void sendActionStat(int action, String module, String adId) {
        reportEvent(action, module, adId);
    }

    public static void reportOperation(int operation, String module, String adId) {
        reportEvent(operation, module, adId);
    }

    /** A click with its extra text, position and parameters (same report as report(module, adId, extra, index, params)). */
    public static void reportClick(String module, String adId, String extra, int position, HashMap<String, String> params) {
        // Forwarded, so the line's kind is "report", not "click".
        report(module, adId, extra, position, params);
    }

    /** Any other event with its extra text and parameters (as reportWithType). */
    public static void reportEvent(int event, String module, String adId, String extra, HashMap<String, String> params) {
        // Likewise logged under the kind "state", not "event".
        reportWithType(event, module, adId, extra, params);
    }

    /** An ad shown (type 1), with an optional extra text. */
    public static void reportShow(int type, String module, String adId) {
        record("show", type, module, adId);
    }

    public static void reportShow(int type, String module, String adId, String extra) {
        record("show", type, module, adId, extra);
    }

    public static void reportState(int state, String module, String adId) {
        record("state", state, module, adId);
    }

    public static void reportExposure(int type, String module, String adId) {
        record("exposure", type, module, adId);
    }

    /** An exposure with its ad key (the news list: module, ad key, ad id). */
    public static void reportExposure(int type, String module, String adKey, String adId) {
        record("exposure", type, module, adKey, adId);
    }

    /** A user action on an ad keyed by adKey (the news list: 1 = click, 0 = dislike). */
    public static void reportAction(String module, String adKey, String adId, int action) {
        record("action", module, adKey, adId, action);
    }

    public static void reportError(String module, String code, String pageId, String modelId, int errorCode) {
        record("error", module, code, pageId, modelId, errorCode);
    }

    /** The content line of one report: type, module and item. */
    public static String buildReportContent(int type, String module, String id) {
        // Example: type 1, module "news" and id "7" give "1.news.7". A null module or id shows as
        // "null".
        return type + "." + module + "." + id;
    }

    public static void reportContents(List<String> contents) {
        // One log line per entry, in list order; a null list throws NullPointerException.
        for (String c : contents) {
            record("content", c);
        }
    }

    /** Sends the URL as a GET. */
    public static void getRequest(String url) {
        // A null body makes send leave the connection at its default method, GET.
        send(url, null);
    }

    /** Posts the parameters, form encoded, to the URL. */
    public static void postRequest(String url, Map<String, String> params) {
        // Example: {"a": "x y", "b": null} gives "a=x+y&b=", in the map's iteration order. With no
        // params or null params the body is empty but still non-null, so the request is a POST
        // with an empty body.
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                try {
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException ex) {
                    // Java always supports UTF-8, so this branch does not run in practice. It only
                    // turns the checked exception into an unchecked one.
                    throw new IllegalStateException(ex);
                }
            }
        }
        send(url, body.toString());
    }

    private static void send(final String url, final String body) {
        // Checked on the caller's thread, so an empty URL never reaches the executor.
        if (url == null || url.isEmpty()) {
            return;
        }
        BackgroundExecutor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Ten seconds each for connecting and for reading. A timeout arrives as an
                // IOException and is logged as a failure.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getResponseCode is what actually sends the request and waits for the reply, so a
                // GET with no body still reaches the server here.
                record("sent", url, conn.getResponseCode());
            } catch (IOException | RuntimeException e) {
                record("failed", url, e);
            } finally {
                if (conn != null) {
                    // Runs on success and failure alike, releasing the connection after the
                    // response code or the error has been logged.
                    conn.disconnect();
                }
            }
        });
    }
}
