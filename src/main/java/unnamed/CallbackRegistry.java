/*
 * Stores callbacks in a concurrent map keyed by themselves, so it acts as a thread-safe set in
 * which adding an equal callback replaces the stored instance.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry {
    public final Map<RegisteredCallback, RegisteredCallback> entries = new ConcurrentHashMap<>();

    public void add(RegisteredCallback callback) {
        entries.put(callback, callback);
    }

    public void remove(RegisteredCallback callback) {
        entries.remove(callback);
    }
}
