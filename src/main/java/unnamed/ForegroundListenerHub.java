package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The pages in front that let others turn their side-menu sliding off and on. */
public final class ForegroundListenerHub {
    private static final List<SlidingEnableCallback> callbacks = new ArrayList<>();

    private ForegroundListenerHub() {
    }

    /**
     * Null and already registered callbacks are ignored, so each page is held once.
     */
    public static synchronized void register(SlidingEnableCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * A page stays in the list until it unregisters.
     */
    public static synchronized void unregister(SlidingEnableCallback callback) {
        callbacks.remove(callback);
    }

    /** A page whose side-menu sliding can be turned off and on. */
    public interface SlidingEnableCallback {
        void disableSliding();

        void enableSliding();
    }
}
