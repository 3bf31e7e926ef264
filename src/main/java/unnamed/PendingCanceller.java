package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** The plugin's requests still running, by request id; a page cancels its own when it closes. */
public final class PendingCanceller {
    private static final PendingCanceller INSTANCE = new PendingCanceller();
    /**
     * Static, so it counts cancels in progress on every thread together.
     */
    private static final AtomicInteger CANCELLING = new AtomicInteger();
    private final Map<Integer, Future<?>> pending = new ConcurrentHashMap<>();

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static PendingCanceller getInstance(Context context) {
        return INSTANCE;
    }

    public void add(int requestId, Future<?> request) {
        pending.put(requestId, request);
    }

    /**
     * Forgets the request without cancelling it; call this when the request ends so the map does
     * not keep it.
     */
    public void remove(int requestId) {
        pending.remove(requestId);
    }

    /** Stops the request with this id if it is still running. */
    public void cancel(int requestId) {
        CANCELLING.incrementAndGet();
        try {
            // Removed before cancelling, so a second cancel of the same id does nothing.
            Future<?> f = pending.remove(requestId);
            if (f != null) {
                // true interrupts the thread if the request is already running.
                f.cancel(true);
            }
        } finally {
            CANCELLING.decrementAndGet();
        }
    }

    /** Whether a cancel is running on another thread. */
    public static boolean isBusy() {
        return CANCELLING.get() > 0;
    }

    /** Cancels every pending request. */
    public static void reset() {
        // A ConcurrentHashMap's key set can be iterated while cancel removes entries without
        // throwing.
        for (Integer id : INSTANCE.pending.keySet()) {
            INSTANCE.cancel(id);
        }
    }
}
