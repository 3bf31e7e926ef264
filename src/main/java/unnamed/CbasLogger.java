/*
 * Forwards log calls to StatisticsUtil, supplying a fixed event name (tab, key, dialog, channel
 * edit) where the caller gives none. Static methods serve most callers; the instance methods are
 * reached through the shared instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Members whose job the callers do not show keep neutral values. */
public class CbasLogger {
    public static void logEvent(String p0, int p1, int p2, String p3) { StatisticsUtil.sendEvent(p0, p1, p2, p3); }
    public static void logEvent(String p0) { StatisticsUtil.sendEvent(p0); }
    public static void logEvent(String p0, int p1, int p2, String p3, String p4) { StatisticsUtil.sendEvent(p0, p1, p2, p3, p4); }
    /** A news channel tab clicked: its log id, index, display model and that model's id (displayModelIds). */
    public static void logEvent(int logId, int index, String displayModel, String modelId, boolean auto) {
        StatisticsUtil.sendEvent("tab", logId, index, displayModel, modelId, auto);
    }
    /** The same tab click, as the community tab indicator names it. */
    public static void logTabClick(int logId, int index, String displayModel, String modelId, boolean auto) {
        // Forwards unchanged, so both entry points send one identical event.
        logEvent(logId, index, displayModel, modelId, auto);
    }
    public static void flush() { StatisticsUtil.flush(); }
    /** An action on a page with two parts of a node's cbas id (page 2708's slide). */
    public static void sendLog(String action, String pageId, String id, String prefix, Object extra) {
        StatisticsUtil.sendEvent(action, pageId, id, prefix, extra);
    }
    /** The channel edit dialog opened. */
    public static void log() { StatisticsUtil.sendEvent("channel.edit"); }
    /** A key (0 search, 1 back, 2 menu) pressed on a page. */
    public void logEvent(int key, String pageId) { StatisticsUtil.sendEvent("key", key, pageId); }
    /** A page's dialog closed (type 0). */
    public void logEvent(int pageId, int type) { StatisticsUtil.sendEvent("dialog", pageId, type); }
    public void get(String p0) {}
    /**
     * The shared instance for the two non-static logEvent overloads and get.
     */
    public static final CbasLogger instance = new CbasLogger();
    /** Display model -> its statistics id. Nothing in the code shows where the ids come from, so it starts empty. */
    public static final Map<String, String> displayModelIds = new HashMap<>();
}
