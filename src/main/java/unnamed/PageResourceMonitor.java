/*
 * Keeps at most one callbacks object registered with the application, and both methods lock on the
 * class around the shared field. While it is registered, a trim level at or above running-low, or
 * a low-memory call, releases ResourceCache; a moderate level such as 5 keeps it.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.evtanix.plat.android.HexinApplication;

/** While registered, frees cached page resources when the system runs low on memory. */
public final class PageResourceMonitor {
    private static ComponentCallbacks2 callbacks;

    private PageResourceMonitor() {
    }

    public static synchronized void register() {
        // A repeated register does nothing, and without an application nothing is stored, so a
        // later call can still register.
        if (callbacks != null || HexinApplication.getInstance() == null) {
            return;
        }
        callbacks = new ComponentCallbacks2() {
            @Override public void onTrimMemory(int level) {
                if (level >= TRIM_MEMORY_RUNNING_LOW) {
                    ResourceCache.release();
                }
            }
            @Override public void onConfigurationChanged(Configuration newConfig) { }
            @Override public void onLowMemory() { ResourceCache.release(); }
        };
        HexinApplication.getInstance().registerComponentCallbacks(callbacks);
    }

    public static synchronized void unregister() {
        if (callbacks != null && HexinApplication.getInstance() != null) {
            HexinApplication.getInstance().unregisterComponentCallbacks(callbacks);
        }
        // Cleared even when there is no application to unregister from, so the next register
        // builds fresh callbacks.
        callbacks = null;
    }
}
