/*
 * Records statistics events in memory and in the debug log. Almost every public event method
 * passes its varargs to write, which builds one line from the event kind, the arguments, the
 * current page id and the pending attributes, stores it in a bounded history and logs it.
 * Attribute setters go through put into ATTRS, which write appends and clears, so an attribute
 * reaches only the next event. setPrefix, setCurrent and setNext hold the page prefix and the
 * current, previous and next StatParam that the getters and getParams read. All shared state is
 * guarded by the class lock.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage statistics (CBAS events, page jumps, clicks). Everything is recorded locally: each event
 * becomes one log line and is kept in a short in-memory history; nothing is sent to a server.
 * The page-level state (current/next {@link StatParam}, the page's CBAS prefix and the extra
 * attributes such as remark, object id or target id) is attached to the following events.
 */
public final class StatisticsUtil {
    private static final String TAG = "StatisticsUtil";
    /**
     * When the history is full, write drops the oldest line before adding, so the 501st line
     * evicts the first.
     */
    private static final int MAX_HISTORY = 500;
    private static final ArrayDeque<String> HISTORY = new ArrayDeque<>();
    /**
     * Attributes waiting for the next event. write appends them and clears them, and
     * resetFrameRecords replaces them all at once.
     */
    private static final Map<String, Object> ATTRS = new HashMap<>();
    /**
     * Computed once, when the class is loaded, from the time in milliseconds written in hex, and
     * reused for the whole process by getSessionId and getUserToken.
     */
    private static final String SESSION_ID = Long.toHexString(System.currentTimeMillis());
    /**
     * current changes only through setCurrent. previous changes only when a different object
     * becomes current. next is set only through setNext.
     */
    private static StatParam current;
    private static StatParam previous;
    private static StatParam next;
    /**
     * Never null: setPrefix turns a missing or null first argument into the empty string.
     */
    private static String prefix = "";
    /**
     * False after any write and true after flush. flush only logs the count and sets this flag;
     * the history stays as it is.
     */
    private static boolean flushed;

    private StatisticsUtil() {
    }

    /** Writes one event line; the first text argument is its name. */
    private static synchronized void write(String kind, Object[] args) {
        // Example: kind "logClick", args {"buy", new Object[]{1, 2}}, page 2201 and ATTRS
        // {remark=x} give "logClick: buy [1, 2] page=2201 {remark=x}". Only one level of nested
        // array is expanded; null arguments print as "null".
        StringBuilder sb = new StringBuilder(kind).append(':');
        if (args != null) {
            for (Object a : args) {
                sb.append(' ').append(a instanceof Object[] ? Arrays.toString((Object[]) a) : a);
            }
        }
        // A current parameter without a page id still adds the marker, giving "page=null"; with no
        // current parameter the marker is left out.
        if (current != null) {
            sb.append(" page=").append(current.getPageId());
        }
        if (!ATTRS.isEmpty()) {
            sb.append(' ').append(ATTRS);
            // Clearing here makes every attribute one-shot: it appears in exactly one event line
            // and is gone for the next.
            ATTRS.clear();
        }
        String line = sb.toString();
        if (HISTORY.size() >= MAX_HISTORY) {
            HISTORY.removeFirst();
        }
        HISTORY.addLast(line);
        flushed = false;
        Log.d(TAG, line);
    }

    private static synchronized void put(String key, Object[] args) {
        // No args, or null args, remove the key. One arg is stored as it is. Several are wrapped
        // in a list, so setRemark("a", "b") stores [a, b]. The key is the setter's own name, not
        // one of the arguments.
        Object v = args == null || args.length == 0 ? null : args.length == 1 ? args[0] : Arrays.asList(args);
        if (v == null) {
            ATTRS.remove(key);
        } else {
            ATTRS.put(key, v);
        }
    }

    private static synchronized void setPrefix(String key, Object[] args) {
        // Only the first argument becomes the prefix, but all arguments are also put as an
        // attribute under the setter's name, so the next event line shows the change.
        Object v = args == null || args.length == 0 ? null : args[0];
        prefix = v == null ? "" : String.valueOf(v);
        put(key, args);
    }

    private static synchronized void setCurrent(String key, Object[] args) {
        // The last StatParam among the args wins. With no StatParam and exactly two args, the call
        // becomes a key-value attribute instead: saveParam("k", "v") puts k=v and leaves current
        // alone. Any other call without a StatParam, including null args, clears current.
        StatParam p = null;
        if (args != null) {
            for (Object a : args) {
                if (a instanceof StatParam) {
                    p = (StatParam) a;
                }
            }
            if (p == null && args.length == 2) {
                put(String.valueOf(args[0]), new Object[]{args[1]});
                return;
            }
        }
        // Setting the same object again keeps previous as it was, so previous always holds the
        // last distinct parameter, which may be null.
        if (current != p) {
            previous = current;
        }
        current = p;
    }

    private static synchronized void setNext(String key, Object[] args) {
        // Only the first argument is checked; any other type, or no argument at all, clears next.
        next = args != null && args.length > 0 && args[0] instanceof StatParam ? (StatParam) args[0] : null;
    }

    /** The recorded event lines, oldest first. */
    public static synchronized List<String> getHistory() {
        // Returns a copy, so callers may keep it while events go on being written.
        return new ArrayList<>(HISTORY);
    }

    public static synchronized void flush() {
        Log.d(TAG, "flush " + HISTORY.size() + " events");
        flushed = true;
    }

    public static synchronized boolean isFlushed() {
        return flushed;
    }

    public static synchronized void clearParam(StatParam param) {
        // A null param always clears current, and a param that is not current is ignored. Clearing
        // goes through setCurrent, so the cleared param becomes previous.
        if (param == null || current == param) {
            setCurrent("clearParam", null);
        }
    }

    public static synchronized void resetFrameRecords(HashMap<String, String> records) {
        // Attributes still waiting are dropped first, so only the given records reach the next
        // event; a null map just empties ATTRS.
        ATTRS.clear();
        if (records != null) {
            ATTRS.putAll(records);
        }
    }

    public static void resetStatParam(Object... args) {
        // Follows the setCurrent rules: with no StatParam argument the current one is cleared, and
        // two plain arguments become an attribute.
        setCurrent("resetStatParam", args);
    }

    // ---- text helpers ----

    /** The page's CBAS prefix. */
    public static synchronized String a() {
        return prefix;
    }

    /** Records a click on the named button and returns the name that was recorded. */
    public static String recordClick(String name) {
        // A call with a single String binds to this overload rather than the varargs recordClick;
        // both write the same line for one name.
        write("recordClick", new Object[]{name});
        return name;
    }

    public static String getCbasPrefix() { return a(); }
    public static String getPagePrefix() { return a(); }
    public static String getPrefix() { return a(); }
    public static String getStatPrefix() { return a(); }
    public static String getPageTag() { return a(); }
    public static String getCurrentCbas() { return a(); }
    public static String getCurrentCbasPrefix() { return a(); }
    public static String getCurrentPrefix() { return a(); }

    public static String toCode(Integer index) {
        // Null maps to "" rather than the text "null", and a number gives its decimal text.
        return index == null ? "" : String.valueOf(index);
    }

    /** Text that goes into a statistic: line breaks and the separators of the log are removed. */
    public static String sanitize(String text) {
        // Example: " a|b\n" becomes " a b " after the replacement and "a b" after trimming; null
        // stays null.
        return text == null ? null : text.replaceAll("[\\r\\n\\t|]", " ").trim();
    }

    public static String buildKey(String ts) {
        // Null gives "", and surrounding whitespace is trimmed.
        return ts == null ? "" : ts.trim();
    }

    public static String buildBehaviorString(String tag, String extra, String key) {
        StringBuilder sb = new StringBuilder();
        // Null or empty parts are skipped and the rest are joined with dots: ("tag", null, "k")
        // gives "tag.k", and all empty gives "".
        for (String s : new String[]{tag, extra, key}) {
            if (s != null && !s.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ".").append(s);
            }
        }
        return sb.toString();
    }

    /** The value of a query parameter of {@code url}, or "". */
    public static String getParamValue(String url, String name) {
        if (url == null || name == null) {
            return "";
        }
        // Without '?', q is -1 and the whole url is scanned. '#' also splits pairs, so a
        // fragment's pairs can match. Example: ("a?x=1&tjid=7#y=2", "tjid") gives "7". The first
        // matching pair wins and values are not URL-decoded.
        int q = url.indexOf('?');
        for (String pair : url.substring(q + 1).split("[&#]")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no name, such as "=5", and pairs with no '=' at all.
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    // ---- page state ----

    public static synchronized StatParam getCurrentStatParam() { return current; }
    /**
     * These names all return the same current parameter, read under the class lock.
     */
    public static StatParam getCurrentParam() { return getCurrentStatParam(); }
    public static StatParam getCurrentPageParam() { return getCurrentStatParam(); }
    public static StatParam getCurrentStat() { return getCurrentStatParam(); }
    public static StatParam getStatParam() { return getCurrentStatParam(); }
    public static StatParam getPageParam() { return getCurrentStatParam(); }
    public static StatParam getParam() { return getCurrentStatParam(); }
    public static StatParam getCachedParam() { return getCurrentStatParam(); }
    public static StatParam getStoredStat() { return getCurrentStatParam(); }
    /**
     * previous is updated only by setCurrent, when a different object replaces the current one.
     */
    public static synchronized StatParam getLastStatParam() { return previous; }
    public static StatParam getPreviousPageParam() { return getLastStatParam(); }
    public static synchronized StatParam getNextPageParam() { return next; }
    public static StatParam getPendingParam() { return getNextPageParam(); }
    public static StatParam getJumpParam() { return getNextPageParam(); }

    /** The id of the page that is shown, "" when none is known. */
    public static synchronized String getPageId() {
        // A missing current parameter and one without a page id both give "".
        String id = current == null ? null : current.getPageId();
        return id == null ? "" : id;
    }

    public static String getCurrentPage() { return getPageId(); }
    public static String getCurrentPageId() { return getPageId(); }
    public static String getFromId() { return getPageId(); }
    public static String getJumpSource() { return getPageId(); }
    public static String getStatSource() { return getPageId(); }
    public static String getCurrentExtra() { return a(); }
    public static String getJumpExtra() { return a(); }
    public static String getCommonParam() { return a(); }

    public static String getCbasInfo() {
        // Example: prefix "trade" and page "2201" give "trade|2201"; with neither set the result
        // is "|".
        return a() + "|" + getPageId();
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getUserId() {
        // A null from MiddlewareProxy becomes "", so every value that getParams puts in its map is
        // non-null.
        String id = MiddlewareProxy.getUserId();
        return id == null ? "" : id;
    }

    public static String getUserName() {
        String name = MiddlewareProxy.getUserName();
        return name == null ? "" : name;
    }

    public static String getUserToken() {
        // Returns the session id, so the token stays the same for as long as the class stays
        // loaded.
        return getSessionId();
    }

    public static String getIjijinExtra(String url) {
        return getParamValue(url, "extra");
    }

    /** The statistics parameters that go along with a jump into another module. */
    public static HashMap<String, String> getParams(Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Missing user id, page id and prefix all become "", so the map always has these four
        // keys.
        map.put("userid", getUserId());
        map.put("sessionid", getSessionId());
        map.put("from", getPageId());
        map.put("prefix", a());
        return map;
    }

    /**
     * These overloads take a Context and return the same map as getParams, unlike the getPageId
     * and getUserId methods without arguments, which return strings.
     */
    public static HashMap<String, String> getPageId(Context context) { return getParams(context); }
    public static HashMap<String, String> getUserId(Context context) { return getParams(context); }
    public static HashMap<String, String> getJumpParam(Context context) { return getParams(context); }
    public static HashMap<String, String> getJumpSource(Context context) { return getParams(context); }
    public static HashMap<String, String> getCurrentPageFrom(Context context) { return getParams(context); }
    public static HashMap<String, String> getReferMap(Context context) { return getParams(context); }
    public static HashMap<String, String> getStatParams(Context context) { return getParams(context); }
    public static HashMap<String, String> buildParams(Context context) { return getParams(context); }
    public static HashMap<String, String> buildStatMap(Context context) { return getParams(context); }

    public static HashMap<String, String> getIjijinPageFrom(Context context, String url) {
        HashMap<String, String> map = getParams(context);
        // A non-empty tjid query value in the url replaces "from"; an empty or missing one keeps
        // the current page id.
        String from = getParamValue(url, "tjid");
        if (!from.isEmpty()) {
            map.put("from", from);
        }
        return map;
    }

    public static boolean isFenshiFrame(int frameId) {
        // The frame id is passed as its decimal text, the same form page ids take in the two
        // page-id checks below.
        return HexinUtils.isFenshiFrameId(String.valueOf(frameId));
    }

    /** Whether a frame's temporary page parameter keeps its extra attributes: the fenshi and K-line frames (an assumption). */
    public static boolean isFrameTracked(int frameId) {
        return isFenshiFrame(frameId) || isKlineFrame(frameId);
    }

    public static boolean isKlineFrame(int frameId) {
        return HexinUtils.isKlineFrameId(String.valueOf(frameId));
    }

    public static boolean isFenshiPageId(String pageId) {
        return HexinUtils.isFenshiFrameId(pageId);
    }

    public static boolean isKlinePageId(String pageId) {
        return HexinUtils.isKlineFrameId(pageId);
    }

    /** Whether the page with this id is the one whose parameter is kept. */
    public static boolean isSamePage(String pageId) {
        // getPageId returns "" when no page is known, so an empty pageId then matches; null never
        // does.
        return pageId != null && pageId.equals(getPageId());
    }

    /**
     * All three frame checks reduce to the same comparison of the frame id's decimal text with the
     * current page id.
     */
    public static boolean hasFrameRecord(int frameId) { return isSamePage(String.valueOf(frameId)); }
    public static boolean isFrameExcluded(int frameId) { return isSamePage(String.valueOf(frameId)); }
    public static boolean isInRequires(int frameId) { return isSamePage(String.valueOf(frameId)); }

    /** News pages are the web pages (a page id that is an address). */
    public static boolean isNewsPage(String pageId) {
        // Any id that starts with "http" or contains "news" counts; null gives false.
        return pageId != null && (pageId.startsWith("http") || pageId.contains("news"));
    }

    public static boolean isStatEnabled(String key) {
        // Only null and empty keys are disabled; any other text enables the statistic.
        return key != null && !key.isEmpty();
    }

    /**
     * a() with no arguments binds to the getter that returns the prefix, while a(x) with arguments
     * records an event of kind "a". The event methods from here on differ only in the literal kind
     * passed to write, which becomes the line's first word.
     */
    public static void a(Object... args) { write("a", args); }
    public static void appendCbas(Object... args) { write("appendCbas", args); }
    public static void b(Object... args) { write("b", args); }
    public static void cbasEvent(Object... args) { write("cbasEvent", args); }
    public static void cbasStockEvent(Object... args) { write("cbasStockEvent", args); }
    public static void clickEvent(Object... args) { write("clickEvent", args); }
    public static void debugLog(Object... args) { write("debugLog", args); }
    public static void endPageStay(Object... args) { write("endPageStay", args); }
    public static void flushCbas(Object... args) { write("flushCbas", args); }
    public static void log(Object... args) { write("log", args); }
    public static void logAction(Object... args) { write("logAction", args); }
    public static void logBehavior(Object... args) { write("logBehavior", args); }
    public static void logCbas(Object... args) { write("logCbas", args); }
    public static void logClick(Object... args) { write("logClick", args); }
    public static void logClickEvent(Object... args) { write("logClickEvent", args); }
    public static void logCustom(Object... args) { write("logCustom", args); }
    public static void logDetailEvent(Object... args) { write("logDetailEvent", args); }
    public static void logEvent(Object... args) { write("logEvent", args); }
    public static void logEventArgs(Object... args) { write("logEventArgs", args); }
    public static void logEventWithCode(Object... args) { write("logEventWithCode", args); }
    public static void logEventWithId(Object... args) { write("logEventWithId", args); }
    public static void logEventWithParam(Object... args) { write("logEventWithParam", args); }
    public static void logEventWithStat(Object... args) { write("logEventWithStat", args); }
    public static void logEventWithTarget(Object... args) { write("logEventWithTarget", args); }
    public static void logEventWithValue(Object... args) { write("logEventWithValue", args); }
    public static void logPage(Object... args) { write("logPage", args); }
    public static void logPageEvent(Object... args) { write("logPageEvent", args); }
    public static void logParamEvent(Object... args) { write("logParamEvent", args); }
    public static void logSelect(Object... args) { write("logSelect", args); }
    public static void logShow(Object... args) { write("logShow", args); }
    public static void logSortClick(Object... args) { write("logSortClick", args); }
    public static void logStat(Object... args) { write("logStat", args); }
    public static void logStatEvent(Object... args) { write("logStatEvent", args); }
    public static void logStatToFrame(Object... args) { write("logStatToFrame", args); }
    public static void logStatWithAction(Object... args) { write("logStatWithAction", args); }
    public static void logStatistic(Object... args) { write("logStatistic", args); }
    public static void logStatistics(Object... args) { write("logStatistics", args); }
    public static void logStatus(Object... args) { write("logStatus", args); }
    public static void logStockAction(Object... args) { write("logStockAction", args); }
    public static void logStockClick(Object... args) { write("logStockClick", args); }
    public static void logStockEvent(Object... args) { write("logStockEvent", args); }
    public static void logSwitch(Object... args) { write("logSwitch", args); }
    public static void logTradeEvent(Object... args) { write("logTradeEvent", args); }
    public static void logWithParam(Object... args) { write("logWithParam", args); }
    public static void logWithStat(Object... args) { write("logWithStat", args); }
    /**
     * Each call adds one history line and consumes the pending attributes, so when two events
     * follow an attribute setter, only the first carries its value.
     */
    public static void onClick(Object... args) { write("onClick", args); }
    public static void onClickEvent(Object... args) { write("onClickEvent", args); }
    public static void onEvent(Object... args) { write("onEvent", args); }
    public static void onFrameEvent(Object... args) { write("onFrameEvent", args); }
    public static void onPageEvent(Object... args) { write("onPageEvent", args); }
    public static void onSearchEvent(Object... args) { write("onSearchEvent", args); }
    public static void onSlideEvent(Object... args) { write("onSlideEvent", args); }
    public static void onTypedEvent(Object... args) { write("onTypedEvent", args); }
    public static void pageEvent(Object... args) { write("pageEvent", args); }
    public static void record(Object... args) { write("record", args); }
    public static void recordAction(Object... args) { write("recordAction", args); }
    public static void recordBackAction(Object... args) { write("recordBackAction", args); }
    public static void recordBackEvent(Object... args) { write("recordBackEvent", args); }
    public static void recordBackExit(Object... args) { write("recordBackExit", args); }
    public static void recordBackType(Object... args) { write("recordBackType", args); }
    public static void recordBehavior(Object... args) { write("recordBehavior", args); }
    public static void recordClick(Object... args) { write("recordClick", args); }
    public static void recordClickEvent(Object... args) { write("recordClickEvent", args); }
    public static void recordClickWithParam(Object... args) { write("recordClickWithParam", args); }
    public static void recordDetailsClick(Object... args) { write("recordDetailsClick", args); }
    public static void recordEvent(Object... args) { write("recordEvent", args); }
    public static void recordEventToPage(Object... args) { write("recordEventToPage", args); }
    public static void recordEventWithParam(Object... args) { write("recordEventWithParam", args); }
    public static void recordEventWithType(Object... args) { write("recordEventWithType", args); }
    public static void recordEvents(Object... args) { write("recordEvents", args); }
    public static void recordFrame(Object... args) { write("recordFrame", args); }
    public static void recordFunctionClick(Object... args) { write("recordFunctionClick", args); }
    public static void recordJump(Object... args) { write("recordJump", args); }
    public static void recordJumpClick(Object... args) { write("recordJumpClick", args); }
    public static void recordKeyClick(Object... args) { write("recordKeyClick", args); }
    public static void recordPageClick(Object... args) { write("recordPageClick", args); }
    public static void recordPageEvent(Object... args) { write("recordPageEvent", args); }
    public static void recordPageJump(Object... args) { write("recordPageJump", args); }
    public static void recordSearch(Object... args) { write("recordSearch", args); }
    public static void recordSearchInput(Object... args) { write("recordSearchInput", args); }
    public static void recordSearchResult(Object... args) { write("recordSearchResult", args); }
    public static void recordSlide(Object... args) { write("recordSlide", args); }
    public static void recordStat(Object... args) { write("recordStat", args); }
    public static void recordStatWithParam(Object... args) { write("recordStatWithParam", args); }
    public static void recordStockClick(Object... args) { write("recordStockClick", args); }
    public static void recordStockEvent(Object... args) { write("recordStockEvent", args); }
    public static void recordTouchPath(Object... args) { write("recordTouchPath", args); }
    public static void recordWithParam(Object... args) { write("recordWithParam", args); }
    public static void recordWithType(Object... args) { write("recordWithType", args); }
    /**
     * A call with no arguments still writes a line, holding only the kind, the page marker and any
     * pending attributes.
     */
    public static void report(Object... args) { write("report", args); }
    public static void reportAction(Object... args) { write("reportAction", args); }
    public static void reportBehavior(Object... args) { write("reportBehavior", args); }
    public static void reportCbas(Object... args) { write("reportCbas", args); }
    public static void reportCbasWithParam(Object... args) { write("reportCbasWithParam", args); }
    public static void reportClick(Object... args) { write("reportClick", args); }
    public static void reportClickEvent(Object... args) { write("reportClickEvent", args); }
    public static void reportClickToPage(Object... args) { write("reportClickToPage", args); }
    public static void reportClickWithFlag(Object... args) { write("reportClickWithFlag", args); }
    public static void reportClickWithJump(Object... args) { write("reportClickWithJump", args); }
    public static void reportClickWithParam(Object... args) { write("reportClickWithParam", args); }
    public static void reportEvent(Object... args) { write("reportEvent", args); }
    public static void reportFrameClick(Object... args) { write("reportFrameClick", args); }
    public static void reportFrameJump(Object... args) { write("reportFrameJump", args); }
    public static void reportGotoEvent(Object... args) { write("reportGotoEvent", args); }
    public static void reportJump(Object... args) { write("reportJump", args); }
    public static void reportJumpClick(Object... args) { write("reportJumpClick", args); }
    public static void reportJumpEvent(Object... args) { write("reportJumpEvent", args); }
    public static void reportJumpWithStock(Object... args) { write("reportJumpWithStock", args); }
    public static void reportLoginJump(Object... args) { write("reportLoginJump", args); }
    public static void reportPageClick(Object... args) { write("reportPageClick", args); }
    public static void reportPageEvent(Object... args) { write("reportPageEvent", args); }
    public static void reportPageInfo(Object... args) { write("reportPageInfo", args); }
    public static void reportPageJump(Object... args) { write("reportPageJump", args); }
    public static void reportPageShow(Object... args) { write("reportPageShow", args); }
    public static void reportParamClick(Object... args) { write("reportParamClick", args); }
    public static void reportStat(Object... args) { write("reportStat", args); }
    public static void reportStockClick(Object... args) { write("reportStockClick", args); }
    public static void reportStockEvent(Object... args) { write("reportStockEvent", args); }
    public static void reportWencai(Object... args) { write("reportWencai", args); }
    public static void reportWithStock(Object... args) { write("reportWithStock", args); }
    public static void reportWithTarget(Object... args) { write("reportWithTarget", args); }
    public static void requestFrameStock(Object... args) { write("requestFrameStock", args); }
    public static void saveAction(Object... args) { write("saveAction", args); }
    public static void saveCbas(Object... args) { write("saveCbas", args); }
    public static void saveCbasWithId(Object... args) { write("saveCbasWithId", args); }
    public static void saveCbasWithParam(Object... args) { write("saveCbasWithParam", args); }
    public static void saveClickEvent(Object... args) { write("saveClickEvent", args); }
    public static void saveJumpCbas(Object... args) { write("saveJumpCbas", args); }
    public static void saveJumpEvent(Object... args) { write("saveJumpEvent", args); }
    public static void saveSimpleAction(Object... args) { write("saveSimpleAction", args); }
    public static void saveStat(Object... args) { write("saveStat", args); }
    public static void saveStayTime(Object... args) { write("saveStayTime", args); }
    /**
     * As with every method in this list, arrays passed as arguments are printed element by
     * element, and a null argument shows as "null".
     */
    public static void send(Object... args) { write("send", args); }
    public static void sendAction(Object... args) { write("sendAction", args); }
    public static void sendActionCbas(Object... args) { write("sendActionCbas", args); }
    public static void sendActionEvent(Object... args) { write("sendActionEvent", args); }
    public static void sendActionStat(Object... args) { write("sendActionStat", args); }
    public static void sendActionStatistic(Object... args) { write("sendActionStatistic", args); }
    public static void sendBusinessEvent(Object... args) { write("sendBusinessEvent", args); }
    public static void sendCbas(Object... args) { write("sendCbas", args); }
    public static void sendCbasAction(Object... args) { write("sendCbasAction", args); }
    public static void sendCbasEvent(Object... args) { write("sendCbasEvent", args); }
    public static void sendCbasForFrame(Object... args) { write("sendCbasForFrame", args); }
    public static void sendCbasToPage(Object... args) { write("sendCbasToPage", args); }
    public static void sendCbasWithJump(Object... args) { write("sendCbasWithJump", args); }
    public static void sendCbasWithParam(Object... args) { write("sendCbasWithParam", args); }
    public static void sendCbasWithStock(Object... args) { write("sendCbasWithStock", args); }
    public static void sendClick(Object... args) { write("sendClick", args); }
    public static void sendClickCbas(Object... args) { write("sendClickCbas", args); }
    public static void sendClickCbasWithParam(Object... args) { write("sendClickCbasWithParam", args); }
    public static void sendClickEvent(Object... args) { write("sendClickEvent", args); }
    public static void sendClickEventToPage(Object... args) { write("sendClickEventToPage", args); }
    public static void sendClickEventWithFlag(Object... args) { write("sendClickEventWithFlag", args); }
    public static void sendClickEventWithParam(Object... args) { write("sendClickEventWithParam", args); }
    public static void sendClickStat(Object... args) { write("sendClickStat", args); }
    public static void sendClickStatWithParam(Object... args) { write("sendClickStatWithParam", args); }
    public static void sendClickStatWithStock(Object... args) { write("sendClickStatWithStock", args); }
    public static void sendClickStatistic(Object... args) { write("sendClickStatistic", args); }
    public static void sendClickStatistics(Object... args) { write("sendClickStatistics", args); }
    public static void sendClickToFrame(Object... args) { write("sendClickToFrame", args); }
    public static void sendClickToPage(Object... args) { write("sendClickToPage", args); }
    public static void sendClickWithExtra(Object... args) { write("sendClickWithExtra", args); }
    public static void sendClickWithFlag(Object... args) { write("sendClickWithFlag", args); }
    public static void sendClickWithFrame(Object... args) { write("sendClickWithFrame", args); }
    public static void sendClickWithFrameId(Object... args) { write("sendClickWithFrameId", args); }
    public static void sendClickWithParam(Object... args) { write("sendClickWithParam", args); }
    public static void sendClickWithType(Object... args) { write("sendClickWithType", args); }
    public static void sendDurationStat(Object... args) { write("sendDurationStat", args); }
    public static void sendEntryClick(Object... args) { write("sendEntryClick", args); }
    /**
     * Passing a StatParam here only prints it through its toString; it does not change current or
     * next.
     */
    public static void sendEvent(Object... args) { write("sendEvent", args); }
    public static void sendEventWithParam(Object... args) { write("sendEventWithParam", args); }
    public static void sendExposureStat(Object... args) { write("sendExposureStat", args); }
    public static void sendFrameCbasEvent(Object... args) { write("sendFrameCbasEvent", args); }
    public static void sendFrameEvent(Object... args) { write("sendFrameEvent", args); }
    public static void sendGotoEvent(Object... args) { write("sendGotoEvent", args); }
    public static void sendJump(Object... args) { write("sendJump", args); }
    public static void sendJumpCbas(Object... args) { write("sendJumpCbas", args); }
    public static void sendJumpClick(Object... args) { write("sendJumpClick", args); }
    public static void sendJumpEvent(Object... args) { write("sendJumpEvent", args); }
    public static void sendJumpStat(Object... args) { write("sendJumpStat", args); }
    public static void sendJumpStatistics(Object... args) { write("sendJumpStatistics", args); }
    public static void sendListJumpEvent(Object... args) { write("sendListJumpEvent", args); }
    public static void sendLog(Object... args) { write("sendLog", args); }
    public static void sendPageCbas(Object... args) { write("sendPageCbas", args); }
    public static void sendPageClick(Object... args) { write("sendPageClick", args); }
    public static void sendPageClickWithParam(Object... args) { write("sendPageClickWithParam", args); }
    public static void sendPageEvent(Object... args) { write("sendPageEvent", args); }
    public static void sendPageJump(Object... args) { write("sendPageJump", args); }
    public static void sendPageShow(Object... args) { write("sendPageShow", args); }
    public static void sendPageShowEvent(Object... args) { write("sendPageShowEvent", args); }
    public static void sendPageStat(Object... args) { write("sendPageStat", args); }
    public static void sendPageSwitch(Object... args) { write("sendPageSwitch", args); }
    public static void sendParamCbas(Object... args) { write("sendParamCbas", args); }
    public static void sendParamEvent(Object... args) { write("sendParamEvent", args); }
    public static void sendShow(Object... args) { write("sendShow", args); }
    public static void sendShowCbas(Object... args) { write("sendShowCbas", args); }
    public static void sendShowEvent(Object... args) { write("sendShowEvent", args); }
    public static void sendSlideEvent(Object... args) { write("sendSlideEvent", args); }
    public static void sendStat(Object... args) { write("sendStat", args); }
    public static void sendStatLog(Object... args) { write("sendStatLog", args); }
    public static void sendStatParam(Object... args) { write("sendStatParam", args); }
    public static void sendStatistic(Object... args) { write("sendStatistic", args); }
    public static void sendStatistics(Object... args) { write("sendStatistics", args); }
    public static void sendStockCbas(Object... args) { write("sendStockCbas", args); }
    public static void sendStockClickEvent(Object... args) { write("sendStockClickEvent", args); }
    public static void sendStockEvent(Object... args) { write("sendStockEvent", args); }
    public static void sendStockJump(Object... args) { write("sendStockJump", args); }
    public static void sendStockJumpEvent(Object... args) { write("sendStockJumpEvent", args); }
    public static void sendStockStat(Object... args) { write("sendStockStat", args); }
    public static void sendTabCbas(Object... args) { write("sendTabCbas", args); }
    public static void sendTabClickEvent(Object... args) { write("sendTabClickEvent", args); }
    public static void sendTypedEvent(Object... args) { write("sendTypedEvent", args); }
    /**
     * Each line is also sent to the debug log under the tag StatisticsUtil, so the log keeps lines
     * that the 500-line history has already dropped.
     */
    public static void track(Object... args) { write("track", args); }
    public static void trackAction(Object... args) { write("trackAction", args); }
    public static void trackClick(Object... args) { write("trackClick", args); }
    public static void trackClickEvent(Object... args) { write("trackClickEvent", args); }
    public static void trackClickWithParam(Object... args) { write("trackClickWithParam", args); }
    public static void trackEvent(Object... args) { write("trackEvent", args); }
    public static void trackEventWithFlag(Object... args) { write("trackEventWithFlag", args); }
    public static void trackPageJump(Object... args) { write("trackPageJump", args); }
    public static void trackWithParam(Object... args) { write("trackWithParam", args); }
    /**
     * From here on the setters store attributes through put under their own method name, so each
     * value reaches only the next event line, and calling one with no arguments removes its
     * pending value.
     */
    public static void putBoolean(Object... args) { put("putBoolean", args); }
    public static void saveCbasLabel(Object... args) { put("saveCbasLabel", args); }
    public static void saveExtraStatInfo(Object... args) { put("saveExtraStatInfo", args); }
    public static void saveFeedId(Object... args) { put("saveFeedId", args); }
    public static void saveObjectId(Object... args) { put("saveObjectId", args); }
    public static void saveStatParams(Object... args) { put("saveStatParams", args); }
    /** The frame id and prefix of the page left, attached to the next event. */
    public static void saveLastFrame(Object... args) { put("saveLastFrame", args); }
    public static void saveTargetId(Object... args) { put("saveTargetId", args); }
    public static void setBackType(Object... args) { put("setBackType", args); }
    public static void setButtonTag(Object... args) { put("setButtonTag", args); }
    public static void setCbasExtra(Object... args) { put("setCbasExtra", args); }
    public static void setExtra(Object... args) { put("setExtra", args); }
    public static void setExtraInfo(Object... args) { put("setExtraInfo", args); }
    public static void setExtraMap(Object... args) { put("setExtraMap", args); }
    public static void setExtraParam(Object... args) { put("setExtraParam", args); }
    public static void setExtraParams(Object... args) { put("setExtraParams", args); }
    public static void setExtraStat(Object... args) { put("setExtraStat", args); }
    public static void setExtraTag(Object... args) { put("setExtraTag", args); }
    public static void setFilterStatus(Object... args) { put("setFilterStatus", args); }
    public static void setKeySource(Object... args) { put("setKeySource", args); }
    public static void setLandscapeBackType(Object... args) { put("setLandscapeBackType", args); }
    public static void setLastPageInfo(Object... args) { put("setLastPageInfo", args); }
    public static void setNewsFilter(Object... args) { put("setNewsFilter", args); }
    /**
     * Calling a setter again before the next event replaces its pending value, so only the last
     * call shows.
     */
    public static void setObjectId(Object... args) { put("setObjectId", args); }
    public static void setPageAction(Object... args) { put("setPageAction", args); }
    public static void setPageId(Object... args) { put("setPageId", args); }
    public static void setPageRef(Object... args) { put("setPageRef", args); }
    public static void setRemark(Object... args) { put("setRemark", args); }
    public static void setSearchParams(Object... args) { put("setSearchParams", args); }
    public static void setSourceParam(Object... args) { put("setSourceParam", args); }
    public static void setSourceTag(Object... args) { put("setSourceTag", args); }
    public static void setStatObject(Object... args) { put("setStatObject", args); }
    public static void setStatObjectId(Object... args) { put("setStatObjectId", args); }
    public static void setStatTarget(Object... args) { put("setStatTarget", args); }
    public static void setStockTag(Object... args) { put("setStockTag", args); }
    public static void setTargetId(Object... args) { put("setTargetId", args); }
    public static void setTradeMode(Object... args) { put("setTradeMode", args); }
    public static void setWebrsid(Object... args) { put("setWebrsid", args); }
    public static void resetTab(Object... args) { put("resetTab", args); }
    /**
     * These five set the prefix that a() and the prefix getters return, and also attach their
     * arguments to the next event.
     */
    public static void setCbasPrefix(Object... args) { setPrefix("setCbasPrefix", args); }
    public static void setStatisticsPage(Object... args) { setPrefix("setStatisticsPage", args); }
    public static void setPageCode(Object... args) { setPrefix("setPageCode", args); }
    public static void setPendingTag(Object... args) { setPrefix("setPendingTag", args); }
    public static void setCurrentPage(Object... args) { setPrefix("setCurrentPage", args); }
    /**
     * These seven go through setCurrent, so a StatParam argument becomes current, two plain
     * arguments become an attribute, and anything else clears current.
     */
    public static void saveParam(Object... args) { setCurrent("saveParam", args); }
    public static void saveStatParam(Object... args) { setCurrent("saveStatParam", args); }
    public static void setCachedParam(Object... args) { setCurrent("setCachedParam", args); }
    public static void setCurrentPageParam(Object... args) { setCurrent("setCurrentPageParam", args); }
    public static void setCurrentParam(Object... args) { setCurrent("setCurrentParam", args); }
    public static void setCurrentStatParam(Object... args) { setCurrent("setCurrentStatParam", args); }
    public static void setPageParam(Object... args) { setCurrent("setPageParam", args); }
    /**
     * These six only look at the first argument: a StatParam becomes next, and anything else
     * clears it.
     */
    public static void setJumpParam(Object... args) { setNext("setJumpParam", args); }
    public static void setNextPageParam(Object... args) { setNext("setNextPageParam", args); }
    public static void setNextStatParam(Object... args) { setNext("setNextStatParam", args); }
    public static void setPendingPageParam(Object... args) { setNext("setPendingPageParam", args); }
    public static void setPendingParam(Object... args) { setNext("setPendingParam", args); }
    public static void setPendingStat(Object... args) { setNext("setPendingStat", args); }
}
