package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The account-opening module's message bus: pages and bridge tasks register filters, and a message sent (by
 * its number, e.g. 16900 live detection done, 3085/3086 video service) reaches each registered filter on the
 * main thread.
 */
public final class MessageCenter {
    private static final MessageCenter INSTANCE = new MessageCenter();
    private final List<EventFilter> filters = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(EventFilter filter) {
        // Null and duplicate filters are ignored, so a filter registered twice is still told only
        // once per message.
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public synchronized void unregister(EventFilter filter) {
        filters.remove(filter);
    }

    public void sendMessage(final int what, final int arg1, final int arg2, final Object data) {
        // This returns at once from any thread. Delivery always happens later, on the main looper.
        main.post(() -> {
            List<EventFilter> now;
            synchronized (MessageCenter.this) {
                // Delivery loops over a copy taken under the lock, so filters can register or
                // unregister during delivery. A filter removed mid-loop still gets this message.
                now = new ArrayList<>(filters);
            }
            for (EventFilter f : now) {
                f.doFilter(what, arg1, arg2, data);
            }
        });
    }
}
