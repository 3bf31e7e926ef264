package unnamed;

import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * Asks a DNS service for a host's address. The service's request form is not shown, so the host is
 * looked up with the system resolver; the server address only names where the answer is recorded
 * from. Status 1 is an answer, 16 none.
 */
public final class DnsResolver {
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$");

    private DnsResolver() {
    }

    public static DnsServerInfo resolve(String dnsServer, String domain, String extraIds) {
        try {
            String ip = InetAddress.getByName(domain).getHostAddress();
            // Only a success is cached; a failure leaves the cache unchanged. dnsServer and
            // extraIds only appear in the log.
            DnsCache.put(domain, ip);
            return new DnsServerInfo(ip, DnsServerInfo.STATUS_OK);
        } catch (Exception e) {
            Logger2.d("THSDNS", "lookup of " + domain + " via " + dnsServer + " failed: " + e);
            return new DnsServerInfo(null, DnsServerInfo.STATUS_INVALID);
        }
    }

    public static boolean isValidIp(String ip) {
        // Any text with a colon made only of hex digits, colons and dots counts, e.g. "::1". Its
        // IPv6 form is not checked further.
        return ip != null && (IPV4.matcher(ip).matches() || (ip.indexOf(':') >= 0 && ip.matches("^[0-9a-fA-F:.]+$")));
    }
}
