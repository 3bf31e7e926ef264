/*
 * Counts events in memory under a key built from type, statistics id and action. report increments
 * the count and count reads it; both lock on the class.
 */
package unnamed;

/** Counts page events (type, action) per statistics id, for the usage reports. */
public final class FrameStatistics {
    private static final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

    private FrameStatistics() {
    }

    public static synchronized void report(int type, BaseFrame frame, int statisticsId, int action) {
        // For example, type 1, id 20 and action 3 give the key "1_20_3".
        String key = type + "_" + statisticsId + "_" + action;
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    public static synchronized int count(int type, int statisticsId, int action) {
        Integer n = counts.get(type + "_" + statisticsId + "_" + action);
        // A combination never reported gives 0.
        return n == null ? 0 : n;
    }
}
