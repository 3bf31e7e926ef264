/*
 * Keeps two listener lists and fans each event out: notifyState goes to state listeners,
 * notifyError to result listeners, in the order they were added.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The custom-synthesis session's listeners: results and connection-state changes go to each. */
public class CallbackHub {
    /**
     * Copy-on-write lists let a listener be added while a notify loop runs without disturbing that
     * loop.
     */
    private final List<ResultListener> resultListeners = new CopyOnWriteArrayList<>();
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

    public void addListener(ResultListener listener) {
        // Null and already-present listeners (by equals) are skipped, so none hears an event
        // twice.
        if (listener != null && !resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    public void addListener(StateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void notifyState(int state) {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }

    public void notifyError(Object source, Exception e) {
        for (ResultListener listener : resultListeners) {
            listener.onError(source, e);
        }
    }
}
