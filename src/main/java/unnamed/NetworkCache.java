package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Answers of the opening server kept in memory by request URL; cleared before the database closes. */
public final class NetworkCache {
    /**
     * A concurrent map, so any thread may put and get without locks; a later put replaces the
     * URL's answer, and a null url or answer throws.
     */
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    private NetworkCache() {
    }

    public static void put(String url, String answer) {
        ANSWERS.put(url, answer);
    }

    public static String get(String url) {
        return ANSWERS.get(url);
    }

    public static void clear() {
        ANSWERS.clear();
    }
}
