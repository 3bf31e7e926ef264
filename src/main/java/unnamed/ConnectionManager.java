/*
 * One shared concurrent set, so request threads can add and remove connections while others
 * iterate it.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The plugin's open HTTP connections; disconnect() closes those still open, ending their requests. */
public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private final Set<HttpURLConnection> open = ConcurrentHashMap.newKeySet();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void add(HttpURLConnection c) {
        open.add(c);
    }

    public void remove(HttpURLConnection c) {
        open.remove(c);
    }

    /**
     * Each tracked connection is disconnected, and the set is then emptied so later calls start
     * from nothing.
     */
    public void disconnect() {
        for (HttpURLConnection c : open) {
            c.disconnect();
        }
        open.clear();
    }
}
