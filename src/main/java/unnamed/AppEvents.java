/*
 * Holds a static list of listeners, so registrations outlive any one screen until they are removed
 * or cleared.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The plugin's event listeners: post(id, data) reaches each registered one; clear() drops them all. */
public final class AppEvents {
    public interface Listener {
        void onEvent(int id, Object data);
    }

    /**
     * A copy-on-write list lets a listener register or unregister while post is looping; such a
     * change applies from the next post.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private AppEvents() {
    }

    public static void register(Listener l) {
        // contains compares with equals, so registering an equal listener again adds nothing.
        if (!LISTENERS.contains(l)) {
            LISTENERS.add(l);
        }
    }

    public static void unregister(Listener l) {
        LISTENERS.remove(l);
    }

    public static void post(int id, Object data) {
        for (Listener l : LISTENERS) {
            // Runs on the posting thread in registration order; an exception from one listener
            // stops the rest from hearing the event.
            l.onEvent(id, data);
        }
    }

    public static void clear() {
        LISTENERS.clear();
    }
}
