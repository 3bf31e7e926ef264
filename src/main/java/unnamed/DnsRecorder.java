package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each DNS lookup: the host, the IP found (null on failure) and the server answers that led
 * to it. A found IP goes into DnsCache.
 */
public final class DnsRecorder {
    /** One lookup's outcome. */
    public static final class Record {
        public final String ip;
        public final List<?> answers;
        public final long time;

        Record(String ip, List<?> answers) {
            this.ip = ip;
            // Copied, so later changes to the caller's list don't reach the record; null becomes
            // an empty list.
            this.answers = answers == null ? new ArrayList<>() : new ArrayList<>(answers);
            this.time = System.currentTimeMillis();
        }
    }

    private static final Map<String, Record> RECORDS = new LinkedHashMap<>();

    private DnsRecorder() {
    }

    public static synchronized void record(String host, String ip, List<?> answers) {
        if (host == null) return;
        // Only the latest lookup per host is kept. A failed one (null ip) replaces an earlier
        // success here but leaves DnsCache's IP, since the cache ignores null.
        RECORDS.put(host, new Record(ip, answers));
        DnsCache.put(host, ip);
    }

    public static synchronized Record get(String host) {
        return RECORDS.get(host);
    }

    public static synchronized void clear() {
        RECORDS.clear();
    }
}
