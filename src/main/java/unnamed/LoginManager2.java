package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Trade login coordinator: login state of trade accounts and the callbacks queued to run after a login. */
public class LoginManager2 {
    private static LoginManager2 instance;
    private final List<ActionCallback> pending = new ArrayList<>();

    public static synchronized LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    /** An account has logged in once it has a login time. */
    public static boolean isLoggedIn(AccountInfo account, boolean unused) {
        return account != null && account.getLoginTime() > 0;
    }

    public boolean isLoggedIn(AccountInfo account) {
        return isLoggedIn(account, false);
    }

    /** Queues a callback to run after the next trade login. */
    public synchronized void addCallback(ActionCallback callback) {
        if (callback != null) {
            pending.add(callback);
        }
    }

    /** Drops the queued callbacks (the launcher is being destroyed). */
    public synchronized void release() {
        pending.clear();
    }

    /**
     * Runs the action at once when the current trade account is logged in; else it waits for the
     * trade login that this asks for (TradeRequestHelper), and runs (a) on success or is told (b)
     * on failure. True: the action is taken care of.
     */
    public boolean submit(ActionCallback callback) {
        if (callback == null) {
            return false;
        }
        AccountInfo account = TradeAccountManager.getInstance().getCurrentAccount();
        if (isLoggedIn(account)) {
            callback.a();
            return true;
        }
        addCallback(callback);
        EventCenter.getInstance().addListener(loginListener);
        TradeRequestHelper.requestLogin(true, false, null, account != null ? account.getAccountType() : 1, true);
        return true;
    }

    public void requireLogin(ActionCallback callback) { submit(callback); }

    public void showLogin(ActionCallback callback) { submit(callback); }

    private final EventCenter.EventCenterListener loginListener = new EventCenter.EventCenterListener() {
        @Override
        public void handleLoginSuccssEvent(String userId, String userInfo) { finishPending(true); }

        @Override
        public void handleLoginFailEvent() { finishPending(false); }
    };

    private void finishPending(boolean success) {
        EventCenter.getInstance().removeListener(loginListener);
        List<ActionCallback> done;
        synchronized (this) {
            done = new ArrayList<>(pending);
            pending.clear();
        }
        for (ActionCallback c : done) {
            if (success) c.a(); else c.b();
        }
    }

    /** A trade answer that was no login: the callbacks waiting for the login will not run. */
    public synchronized void reset() {
        pending.clear();
    }

    /** Opens a trade page for an account: the account becomes the one the trade pages show, then the page opens. */
    public static void executeAction(Action2 action, AccountInfo account) {
        if (account != null) {
            TradeAccountManager.getInstance().setCurrentAccount(account);
        }
        if (action != null) {
            com.evtanix.middleware.MiddlewareProxy.executorAction(action);
        }
    }

    public static void gotoPage(Action2 action, AccountInfo account) { executeAction(action, account); }

    public static void gotoPageWithAccount(Action2 action, AccountInfo account) { executeAction(action, account); }

    public static void gotoAfterLogin(Action2 action, AccountInfo account) { executeAction(action, account); }
}
