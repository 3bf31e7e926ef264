/*
 * Holds two listener lists that reject nulls and duplicates: data callbacks, which can be added
 * and cleared, and connection status listeners, which notifyStatus calls in the order they were
 * added. Both lists are copy-on-write, so a change made during notifyStatus leaves the running
 * loop undisturbed.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the callbacks told of connection events and the connection events themselves. */
public class NetworkEventNotifier {
    private final List<DataCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ConnectStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addCallback(DataCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public void addListener(ConnectStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyStatus(int status) {
        for (ConnectStatusListener listener : listeners) {
            listener.onConnectStatusChanged(status);
        }
    }
}
