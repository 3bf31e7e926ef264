package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Waits for the IP area (mainland or not) of the user: views that depend on it register while it is
 * unknown and are told once when the area query answers (known or still unknown).
 */
public final class IpAreaManager {
    private static final IpAreaManager INSTANCE = new IpAreaManager();
    private final List<IpAreaListener> listeners = new ArrayList<>();

    private IpAreaManager() {
    }

    public static IpAreaManager getInstance() {
        return INSTANCE;
    }

    public static IpAreaManager get() {
        return INSTANCE;
    }

    public synchronized void register(IpAreaListener listener) {
        // Null and duplicate listeners are ignored, so a view registered twice is told once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Both outcomes notify and drop every listener alike; the call carries no area.
     */
    public void onAreaKnown() {
        notifyListeners();
    }

    public void onAreaUnknown() {
        notifyListeners();
    }

    private void notifyListeners() {
        List<IpAreaListener> copy;
        synchronized (this) {
            // Copied and cleared under the lock, then called outside it, so a listener can
            // register again without a concurrent-modification error; that registration waits for
            // the next answer.
            copy = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (IpAreaListener listener : copy) {
            listener.ipAreaDataArrived();
        }
    }

    /** A view waiting for the IP area. */
    public interface IpAreaListener {
        void ipAreaDataArrived();
    }
}
