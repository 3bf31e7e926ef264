package unnamed;

import com.evtanix.android.service.dns.IDns;

/**
 * One way of resolving a host through the app's DNS service (THSDnsProcess: one server or all in
 * turn). The service's server addresses come from its configuration, which is not shown in the
 * program, so none is known here and each lookup ends without an answer (and is recorded so).
 */
public abstract class DnsProcess {
    /**
     * Empty, so getDnsServer returns null and getDnsServers an empty array.
     */
    private static final String[] DNS_SERVERS = new String[0];
    /** Ids the lookup sends along (the client's ids); none is known. */
    protected String extraIds = "";

    public abstract DnsServerInfo doDns(String domain);

    public abstract void doDnsAsync(String domain, IDns callback);

    protected String[] getDnsServers() {
        // A copy, so a caller can't change the shared array.
        return DNS_SERVERS.clone();
    }

    /** The first server, or null. */
    protected String getDnsServer() {
        return DNS_SERVERS.length > 0 ? DNS_SERVERS[0] : null;
    }
}
