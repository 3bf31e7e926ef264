/*
 * Keeps a list of listeners, skipping null and repeated ones, and calls each one in the order it
 * was added, on the thread that delivers.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each received package to every registered listener, in registration order. */
public class PackageDeliverer {
    private final List<PackageListener> listeners = new CopyOnWriteArrayList<>();

    public void addPackageListener(PackageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deliver(PackageData pack) {
        // The loop iterates a snapshot, so a listener added during a delivery first hears the next
        // package.
        for (PackageListener listener : listeners) {
            listener.onPackage(pack);
        }
    }
}
