/*
 * Keeps at most one handler and turns each connectivity broadcast into a message for it; changes
 * are dropped while none is attached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

/** Passes connectivity changes to the handler of the live client (what 1: connected, 0: lost). */
public final class NetworkChangeMonitor {
    public static final int MSG_NETWORK_CHANGED = 100;
    private static Handler handler;

    private NetworkChangeMonitor() {
    }

    public static synchronized void attach(Handler h) {
        handler = h;
    }

    public static synchronized void detach() {
        handler = null;
    }

    public static synchronized void handleConnectivityChange(Context context, Intent intent) {
        if (handler == null) {
            return;
        }
        // A null intent, or one without the extra, is sent as connected (arg1 1).
        boolean lost = intent != null && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        Message.obtain(handler, MSG_NETWORK_CHANGED, lost ? 0 : 1, 0).sendToTarget();
    }
}
