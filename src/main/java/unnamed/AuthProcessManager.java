/*
 * Holds one process-wide list of authorisation listeners, reached through Companion.getInstance.
 * Adding skips null and duplicate listeners. getListeners hands out the live list itself for
 * whoever sends the events.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners told of the account authorisation steps. Reached as Companion.getInstance(). */
public final class AuthProcessManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final AuthProcessManager instance = new AuthProcessManager();

        public AuthProcessManager getInstance() {
            return instance;
        }
    }

    /**
     * Copy-on-write, so the list handed out can be walked while listeners are added or removed,
     * without errors.
     */
    private final List<AuthProcessListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AuthProcessListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AuthProcessListener listener) {
        listeners.remove(listener);
    }

    public List<AuthProcessListener> getListeners() {
        return listeners;
    }
}
