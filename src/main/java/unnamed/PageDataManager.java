package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Data a page keeps while it is open (by key); the stock page resets it on each foreground, the trade first
 * pages clear it when they leave.
 * Not known: which values the original kept; callers put and read their own keys.
 */
public final class PageDataManager {
    private static final PageDataManager INSTANCE = new PageDataManager();

    /**
     * A plain HashMap, guarded by the synchronized methods.
     */
    private final Map<String, Object> values = new HashMap<>();

    private PageDataManager() {
    }

    public static PageDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Null both for a missing key and for a key stored with null.
     */
    public synchronized Object get(String key) {
        return values.get(key);
    }

    /**
     * The trade first page's account switch: the page is told first (beforeLogin), then the login dialog opens on
     * its account list (component 3) at the current account. The next login success reaches the listener (onSuccess),
     * picking an account that is already logged in reaches refresh (onRefresh). Not known: what the last two numbers
     * select (1, 2 from the US first page); they are unused.
     */
    private LoginManager.LoginListener switchListener;

    public void switchAccount(final LoginStateListener listener, final RefreshCallback refresh, int source, int mode) {
        // The page hears beforeLogin before the listener hears onStart, and both come before the
        // dialog opens.
        if (refresh != null) refresh.beforeLogin();
        if (listener != null) listener.onStart();
        LoginManager.getInstance().removeLoginListener(switchListener); // a switch left without a login
        LoginManager.getInstance().addLoginListener(switchListener = new LoginManager.LoginListener() {
            @Override
            public void onLoginSuccess(LoginRequest request, boolean keepUiStack, LoginInfo info) {
                // Each callback removes the listener, so only the first outcome is reported, and
                // only once.
                LoginManager.getInstance().removeLoginListener(this);
                if (listener != null) listener.onSuccess(null, null, null);
            }

            @Override
            public void onSelectedLoginedAccount() {
                LoginManager.getInstance().removeLoginListener(this);
                if (refresh != null) refresh.onRefresh();
            }
        });
        LoginManager.getInstance().showLoginComponent(3, AccountManager.getAccount(AccountManager4.CURRENT), true, true);
    }

    /** Forgets everything kept. */
    public synchronized void reset() {
        values.clear();
    }

    /**
     * Same as reset.
     */
    public void clear() {
        reset();
    }
}
