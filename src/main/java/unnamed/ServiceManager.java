/*
 * Keeps one shared list of home-key listeners and at most one broadcast receiver for the system's
 * close-dialogs broadcast. The first add that finds a context registers the receiver. Removing the
 * last listener unregisters it. On a broadcast whose "reason" is "homekey", every listener is
 * called.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the trade pages when the user presses the home key (the system's "close system dialogs"
 * broadcast with reason "homekey"). The receiver is registered while there are listeners.
 */
public class ServiceManager {
    /** Hears the home key. */
    public interface ServiceListener {
        void homeKeyClick();
    }

    private static final ServiceManager INSTANCE = new ServiceManager();
    private final List<ServiceListener> listeners = new ArrayList<>();
    private BroadcastReceiver receiver;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(ServiceListener listener) {
        // Null and duplicate listeners are ignored, so a page added twice is called once and one
        // remove takes it out.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        Context c = AppContextHolder.getContext();
        // If no context is available yet, the listener is still kept, but the receiver waits for a
        // later add that has a context.
        if (receiver == null && c != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("homekey".equals(intent.getStringExtra("reason"))) {
                        notifyHomeKey();
                    }
                }
            };
            c.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        }
    }

    public synchronized void removeListener(ServiceListener listener) {
        listeners.remove(listener);
        Context c = AppContextHolder.getContext();
        // The receiver is nulled after unregistering, so the next add registers a fresh one.
        if (listeners.isEmpty() && receiver != null && c != null) {
            c.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void notifyHomeKey() {
        List<ServiceListener> copy;
        // The copy is taken under the lock and the listeners are called outside it. A listener can
        // then remove itself inside homeKeyClick without a ConcurrentModificationException.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (ServiceListener l : copy) {
            l.homeKeyClick();
        }
    }
}
