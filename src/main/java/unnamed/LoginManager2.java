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
