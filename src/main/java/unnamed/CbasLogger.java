package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CbasLogger {
    public static void logEvent(String p0, int p1, int p2, String p3) {}
    public static void logEvent(String p0) {}
    public static void logEvent(String p0, int p1, int p2, String p3, String p4) {}
    public static void flush() {}
    /** A key (0 search, 1 back, 2 menu) pressed on a page. */
    public void logEvent(int key, String pageId) { StatisticsUtil.sendEvent("key", key, pageId); }
    /** A page's dialog closed (type 0). */
    public void logEvent(int pageId, int type) { StatisticsUtil.sendEvent("dialog", pageId, type); }
    public void get(String p0) {}
    public static final CbasLogger instance = new CbasLogger();
    public static final CbasLogger displayModelIds = new CbasLogger();
}
