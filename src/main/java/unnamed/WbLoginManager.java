package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the sign-in callbacks of the Weibo login activity (WbLogin) by the key its intent carries
 * ("third_callback_key"); the activity takes its callback on start and removes it when destroyed.
 */
public final class WbLoginManager {
    /**
     * Companion.getInstance() returns the single private INSTANCE.
     */
    public static final CompanionObject Companion = new CompanionObject();
    private static final WbLoginManager INSTANCE = new WbLoginManager();
    /**
     * Keyed by int; adding under a key already present replaces the earlier callback.
     */
    private final Map<Integer, LoginCallback> callbacks = new HashMap<>();

    public static final class CompanionObject {
        private CompanionObject() {
        }

        public WbLoginManager getInstance() {
            return INSTANCE;
        }
    }

    private WbLoginManager() {
    }

    /**
     * All access is synchronized because HashMap is not thread-safe.
     */
    public synchronized void addCallback(int key, LoginCallback callback) {
        callbacks.put(key, callback);
    }

    /**
     * Null when no callback is held for the key, or it was removed.
     */
    public synchronized LoginCallback getCallback(int key) {
        return callbacks.get(key);
    }

    public synchronized void removeCallback(int key) {
        callbacks.remove(key);
    }
}
