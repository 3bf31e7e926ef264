/*
 * Keeps two static registries, one of player listeners and one of foreground-aware views, each a
 * copy-on-write list. Registering skips null and entries already present by equals. Java picks the
 * registerListener and unregisterListener overloads by argument type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of the news reading player, and the player views on screen. */
public final class TtsListeners {
    private static final List<PlayerListener> PLAYER_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<ForegroundAware> FOREGROUND_VIEWS = new CopyOnWriteArrayList<>();

    private TtsListeners() {
    }

    public static void registerListener(PlayerListener listener) {
        if (listener != null && !PLAYER_LISTENERS.contains(listener)) {
            PLAYER_LISTENERS.add(listener);
        }
    }

    public static void unregisterListener(PlayerListener listener) {
        PLAYER_LISTENERS.remove(listener);
    }

    public static void registerListener(ForegroundAware view) {
        if (view != null && !FOREGROUND_VIEWS.contains(view)) {
            FOREGROUND_VIEWS.add(view);
        }
    }

    public static void unregisterListener(ForegroundAware view) {
        FOREGROUND_VIEWS.remove(view);
    }

    /** The registered player listeners, in registration order. */
    static List<PlayerListener> listeners() {
        // Returns a copy, so a caller can iterate it while others register or unregister, and the
        // returned list does not change.
        return new ArrayList<>(PLAYER_LISTENERS);
    }
}
