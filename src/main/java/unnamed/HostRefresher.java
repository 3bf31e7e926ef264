package unnamed;

import java.util.List;

/**
 * Looks hosts up again after the network changed. The DNS service that does it sets instance
 * when it starts; until then nothing is refreshed.
 */
public abstract class HostRefresher {
    /**
     * Null until the DNS service starts, so callers must check it before each use.
     */
    public static HostRefresher instance;

    public abstract void refreshHosts(List<String> hosts);
}
