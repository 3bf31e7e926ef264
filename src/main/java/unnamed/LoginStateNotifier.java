package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners of the broker-account login that the login list page starts (CbasTracker.startLogin):
 * the login code tells each of them through {@link #getListeners()}; the page clears them when it leaves.
 */
public class LoginStateNotifier {
    private static final LoginStateNotifier INSTANCE = new LoginStateNotifier();
    /**
     * Touched only inside synchronized methods, so this object's lock guards it. getListeners
     * hands out a copy, so a listener may add or remove listeners while being told.
     */
    private final List<LoginStateListener> listeners = new ArrayList<>();

    public static LoginStateNotifier getInstance() { return INSTANCE; }

    /** A page that also refreshes its bound-account list after a login. */
    public interface StateListener extends LoginStateListener {
        default void refreshBindListView() { }
    }

    public synchronized void addListener(LoginStateListener listener) {
        // Null and an already-added listener are ignored, so each listener is told once per event.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(LoginStateListener listener) { listeners.remove(listener); }

    public synchronized void clearListeners() { listeners.clear(); }

    /** A copy of the listeners, to be told of the login's start, result or error. */
    public synchronized List<LoginStateListener> getListeners() { return new ArrayList<>(listeners); }
}
