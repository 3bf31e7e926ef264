package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A one-shot trade request: it sends itself, and when its answer (or a failure) arrives it tells its
 * listeners once and releases its instance id.
 */
public abstract class ProcessRequest implements DataReceiver {
    public interface ProcessListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Copy-on-write, so a listener may add another during notification without breaking the loop.
     */
    private final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();

    public void addProcessListener(ProcessListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    protected int getInstanceId() {
        return InstanceIdManager.getInstanceId(this);
    }

    protected void notifySuccess() {
        // The instance id is released before any listener runs.
        InstanceIdManager.removeInstance(this);
        for (ProcessListener l : listeners) {
            l.onSuccess();
        }
        // Cleared after notifying, so each listener hears once and a later notify reaches none.
        listeners.clear();
    }

    protected void notifyFailure() {
        InstanceIdManager.removeInstance(this);
        for (ProcessListener l : listeners) {
            l.onFailure();
        }
        listeners.clear();
    }
}
