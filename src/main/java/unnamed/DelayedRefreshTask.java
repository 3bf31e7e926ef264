package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The self-stock table's refresh, posted 500 ms after rows arrive: it asks the current page's
 * subscriptions to be sent again. Not known: the original refresh request; this one uses the page's own.
 */
public class DelayedRefreshTask implements Runnable {
    @Override
    public void run() {
        // Holds no state, so one instance can be posted again for each refresh.
        MiddlewareProxy.requestFlush(false);
    }
}
