/*
 * A static map holds one Handler per slot. Watching a slot again replaces the earlier handler
 * without clearing its messages.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/** Handlers watched by slot; stop(slot) clears the slot's pending messages. */
public final class HandlerChecker {
    private static final Map<Integer, Handler> handlers = new HashMap<>();

    private HandlerChecker() {
    }

    public static synchronized void watch(int slot, Handler handler) { handlers.put(slot, handler); }

    public static synchronized void stop(int slot) {
        Handler handler = handlers.remove(slot);
        if (handler != null) {
            // The null token clears every callback and message of that handler, not just those of
            // one slot.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
