/*
 * A single lazily created instance, reached through synchronized methods, holds at most one
 * pending message; setError overwrites it, and showError toasts it through the application
 * context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.plat.android.HexinApplication;

/** Holds a socket error raised while no page could show it, and shows it once. */
public final class SocketErrorNotifier {
    private static SocketErrorNotifier instance;
    private String pendingError;

    public static synchronized SocketErrorNotifier getInstance() {
        if (instance == null) {
            instance = new SocketErrorNotifier();
        }
        return instance;
    }

    public static synchronized void release() { instance = null; }

    public synchronized void setError(String message) { pendingError = message; }

    public synchronized boolean hasShownError() { return pendingError == null; }

    public synchronized void showError() {
        if (pendingError != null && HexinApplication.getInstance() != null) {
            Toast.makeText(HexinApplication.getInstance(), pendingError, Toast.LENGTH_LONG).show();
        }
        // The message is cleared even when no application instance exists to toast it, so it is
        // never retried.
        pendingError = null;
    }
}
