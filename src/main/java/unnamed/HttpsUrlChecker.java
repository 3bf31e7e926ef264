package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Hosts that must be reached over https; an http URL to one of them is upgraded. */
public final class HttpsUrlChecker {
    private static final Set<String> hosts = new HashSet<>();

    private HttpsUrlChecker() {
    }

    public static synchronized void addHost(String host) {
        hosts.add(host);
    }

    public static synchronized boolean isHttpsRequired(String url) {
        try {
            // Exact, case-sensitive host match: a subdomain does not match its parent. A null host
            // or a parse failure gives false.
            String host = android.net.Uri.parse(url).getHost();
            return host != null && hosts.contains(host);
        } catch (Exception e) {
            return false;
        }
    }
}
