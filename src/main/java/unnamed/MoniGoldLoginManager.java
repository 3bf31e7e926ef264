package unnamed;

/**
 * Signs the user in to the simulated gold account, for one listener (the stock page's button bar).
 * Not known: the sign-in request (its frame, page and text aren't in the code), so {@link #login}
 * keeps the open-account date it is given and sends nothing; the listener is told only through
 * {@link #onLoginSuccess}, which the sign-in's answer would call.
 */
public final class MoniGoldLoginManager {
    /** Told when the simulated gold sign-in succeeded. */
    public interface LoginListener {
        void moniGoldLoginSuccessed();
    }

    private static final MoniGoldLoginManager INSTANCE = new MoniGoldLoginManager();

    private LoginListener listener;
    private String openDate;

    private MoniGoldLoginManager() {
    }

    public static MoniGoldLoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(LoginListener listener) {
        // Only one listener is held, so adding replaces the previous one, and removeListener
        // clears whichever is registered.
        this.listener = listener;
    }

    public synchronized void removeListener() {
        listener = null;
    }

    public synchronized void login(String openDate) {
        this.openDate = openDate;
    }

    public synchronized String getOpenDate() {
        return openDate;
    }

    public void onLoginSuccess() {
        // The listener is copied under the lock and called outside it, so its callback can add or
        // remove listeners without blocking. A listener removed after the copy may still be called
        // once.
        LoginListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.moniGoldLoginSuccessed();
        }
    }
}
