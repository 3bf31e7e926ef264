package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The addresses the app's own DNS holds now (DnsCache), one DnsServerInfo per cached host. */
public final class DnsServerStore {
    private DnsServerStore() {
    }

    public static List<DnsServerInfo> getServers() {
        List<DnsServerInfo> servers = new ArrayList<>();
        for (String host : DnsCache.getHosts()) {
            // Each entry is marked OK without a lookup. Its IP is null if the cache is cleared
            // between getHosts and get.
            servers.add(new DnsServerInfo(DnsCache.get(host), DnsServerInfo.STATUS_OK));
        }
        return servers;
    }
}
