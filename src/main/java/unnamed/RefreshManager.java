package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.util.HexinUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Refreshes the user's rights (VIP state 1, else 0) after a login, bind or web payment changed
 * them, and tells the listeners. A refresh is posted to the main thread; a page that starts
 * loading another address cancels a pending one (reset, clear, stopRefresh).
 */
public class RefreshManager {
    public interface Listener {
        void notifyVipState(int state);
    }

    public interface RefreshListener extends Listener {
    }

    private static final RefreshManager INSTANCE = new RefreshManager();

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can find and cancel the pending refresh.
     */
    private final Runnable notifyTask = this::notifyListeners;

    public static RefreshManager getInstance() { return INSTANCE; }

    public static RefreshManager get() { return INSTANCE; }

    public void addListener(Listener l) {
        // A listener is added once, however often it registers.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void addRefreshListener(RefreshListener l) { addListener(l); }

    public void removeListener(Listener l) { listeners.remove(l); }

    public void refresh() {
        // Several refreshes before the main thread runs collapse into one notification.
        handler.removeCallbacks(notifyTask);
        handler.post(notifyTask);
    }

    /** The web page changed the login cookie, so the rights are read again. */
    public void syncCookie() { refresh(); }

    public void stopRefresh() { handler.removeCallbacks(notifyTask); }

    public void reset() { stopRefresh(); }

    public void clear() { stopRefresh(); }

    private void notifyListeners() {
        // The VIP state is read when the task runs, not when refresh was called.
        int state = HexinUtils.isUserVIP() ? 1 : 0;
        for (Listener l : listeners) {
            l.notifyVipState(state);
        }
    }
}
