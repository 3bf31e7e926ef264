package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of the DNS debug tools: the hosts the app's own DNS has resolved (DnsCache), what the
 * system resolver answers for each of them now, and this device's own addresses. The tools' exact
 * "ip info" source is not shown; the device's IPv4 addresses are used. refresh asks the app's DNS
 * service (HostRefresher, when one is set) to resolve the hosts again.
 */
public class DnsInfoManager {
    /**
     * Each field is replaced whole, never changed in place, so readers on other threads see either
     * the old value or the new one.
     */
    private volatile String[] hostNames = new String[0];
    private volatile Map<String, DnsServerInfo> dnsInfoMap = Collections.emptyMap();
    private volatile String ipInfo = "";

    public String[] getHostNames() {
        return hostNames;
    }

    public Map<String, DnsServerInfo> getDnsInfoMap() {
        return dnsInfoMap;
    }

    public String getIpInfo() {
        return ipInfo;
    }

    /** Resolves each cached host; blocking, so callers run it off the main thread. */
    public void queryDnsInfo() {
        List<String> hosts = DnsCache.getHosts();
        Map<String, DnsServerInfo> result = new LinkedHashMap<>();
        for (String host : hosts) {
            try {
                // This is what the system resolver answers now. On failure the IP the app's DNS
                // cached is shown, marked invalid. It is null if the host left the cache
                // meanwhile.
                result.put(host, new DnsServerInfo(InetAddress.getByName(host).getHostAddress(), DnsServerInfo.STATUS_OK));
            } catch (Exception e) {
                result.put(host, new DnsServerInfo(DnsCache.get(host), DnsServerInfo.STATUS_INVALID));
            }
        }
        // The names keep the cache's order and are the map's keys.
        hostNames = hosts.toArray(new String[0]);
        dnsInfoMap = result;
    }

    public void queryIpInfo() {
        List<String> ips = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ips.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.d("DnsInfoManager", "queryIpInfo failed: " + e);
        }
        ipInfo = android.text.TextUtils.join(",", ips);
    }

    public void clearInfo() {
        hostNames = new String[0];
        dnsInfoMap = Collections.emptyMap();
        ipInfo = "";
    }

    /**
     * Same as clearInfo.
     */
    public void reset() {
        clearInfo();
    }

    public void refresh() {
        if (HostRefresher.instance != null) {
            // The refresher does the resolving; hostNames and dnsInfoMap stay as they are until
            // queryDnsInfo runs again.
            HostRefresher.instance.refreshHosts(DnsCache.getHosts());
        }
        queryIpInfo();
    }
}
