/*
 * Keeps a bounded in-memory history of behaviour entries and writes each one to the debug log.
 * Every record and save method turns its arguments into a one-line text led by a kind word
 * ("item", "page", "push", "event", "exception", "net", "function") and passes it to one
 * synchronized add, which drops the oldest entry once 300 are held. getEntries returns a snapshot
 * copy, so a caller can iterate over it while recording goes on.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the user's behaviour (menu items and pages used, pushes opened, network exceptions and
 * connection changes) locally: one log line per entry and a short history in memory; nothing is
 * uploaded. The prefixes are those of the statistics keys.
 */
public class UserBehaviorRecorder {
    /** Prefix of the CBAS keys that name a place in the app. */
    public static final String extraIds = "";
    /**
     * These four aliases hold the same string as extraIds, so a comparison against any of them
     * gives the same result.
     */
    public static final String CBAS_PREFIX = extraIds;
    public static final String PREFIX = extraIds;
    public static final String cbasPrefix = extraIds;
    public static final String pagePrefix = extraIds;
    /** The root of the CBAS id tree. */
    public static final String CBAS_ROOT = "root";
    /** Prefix of the statistics objects (resources). */
    public static final String objPrefix = "free_";
    /** Prefix of the recorded share clicks. */
    public static final String STAT_URL_PREFIX = "cbas://share/";

    public static final int TYPE_NET_EXCEPTION = 15;
    public static final int TYPE_WEITUO_EXCEPTION = 23;
    private static final String TAG = "UserBehavior";
    /**
     * Capacity of the history: adding the 301st entry pushes out the first.
     */
    private static final int MAX = 300;

    private final ArrayDeque<String> entries = new ArrayDeque<>();

    /**
     * Synchronized together with getEntries, so the size check, the eviction and the append happen
     * as one step; without the lock two threads could both pass the check and grow the deque past
     * MAX.
     */
    private synchronized void add(String entry) {
        if (entries.size() >= MAX) {
            entries.removeFirst();
        }
        entries.addLast(entry);
        Log.d(TAG, entry);
    }

    /** The recorded entries, oldest first. */
    public synchronized List<String> getEntries() {
        // A copy, so later adds neither show up in nor disturb the list the caller holds.
        return new ArrayList<>(entries);
    }

    /** A menu item or function used. */
    public void record(int itemId) { add("item " + itemId); }
    /** A page (its CBAS id) shown. */
    public void record(Object cbasId) { add("page " + cbasId); }
    /** A push message with the action (1 opened). */
    public void record(String pushId, int action) { add("push " + pushId + " " + action); }
    /** An event of the type about the object. */
    public void record(int type, String object) { add("event " + type + " " + object); }

    /**
     * Goes through the same add as the record overloads and counts against the same 300-entry
     * limit; e.g. (15, -1, 3) is stored as "exception 15 code=-1 frame=3".
     */
    public void recordException(int type, int errorCode, int frameId) {
        add("exception " + type + " code=" + errorCode + " frame=" + frameId);
    }

    /**
     * The arrow reads from the current frame type to the changed one, e.g. (1, 2, 0) gives "net
     * 1->2 type=0".
     */
    public void recordNetConnectType(int currentFrameType, int changeFrameType, int currentType) {
        add("net " + currentFrameType + "->" + changeFrameType + " type=" + currentType);
    }

    /**
     * The time is written as the raw long it was given, with no formatting.
     */
    public void saveBehavior(String functionName, int frameId, long time) {
        add("function " + functionName + " frame=" + frameId + " at=" + time);
    }
}
