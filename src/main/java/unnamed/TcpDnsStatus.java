package unnamed;

/** The count line of the TCP DNS tool: how many hosts the app's own DNS holds. The label's wording is not shown. */
public final class TcpDnsStatus {
    private TcpDnsStatus() {
    }

    public static String getCountText() {
        // The count only, as digits: 3 hosts give "3".
        return String.valueOf(DnsCache.getHosts().size());
    }
}
