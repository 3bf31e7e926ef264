package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The IPs the app's own DNS resolved, by host; cleared when the network changes. */
public final class DnsCache {
    /**
     * Keeps insertion order, so getHosts lists hosts in first-resolved order. A later put for a
     * known host replaces its IP in place.
     */
    private static final Map<String, String> IPS = new LinkedHashMap<>();

    private DnsCache() {
    }

    public static synchronized void put(String host, String ip) {
        // A null host or ip is dropped, so a null from get means the host isn't cached.
        if (host != null && ip != null) IPS.put(host, ip);
    }

    public static synchronized String get(String host) {
        return IPS.get(host);
    }

    public static synchronized ArrayList<String> getHosts() {
        // A copy, so callers can walk it without holding the lock.
        return new ArrayList<>(IPS.keySet());
    }

    public static synchronized void clear() {
        IPS.clear();
    }
}
