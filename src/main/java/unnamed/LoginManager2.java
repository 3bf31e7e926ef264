/*
 * Lazily created singleton that decides whether a trade action can run now or must wait for a
 * login. submit checks the current account from TradeAccountManager; when that account has no
 * login time, the callback is queued, loginListener is registered with EventCenter and a login is
 * requested. When EventCenter reports success or failure, finishPending unregisters the listener
 * and runs a() or b() on every queued callback. The static helpers switch the current trade
 * account before opening a page or the agreement, and they stamp or clear a local account's sync
 * time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Trade login coordinator: login state of trade accounts and the callbacks queued to run after a login. */
public class LoginManager2 {
    private static LoginManager2 instance;
    /**
     * Guarded by this object's lock. finishPending copies and empties it in one step, so each
     * queued callback runs at most once.
     */
    private final List<ActionCallback> pending = new ArrayList<>();

    public static synchronized LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    /** An account has logged in once it has a login time. */
    public static boolean isLoggedIn(AccountInfo account, boolean unused) {
        // The boolean argument is ignored; a login time of zero or less counts as not logged in.
        return account != null && account.getLoginTime() > 0;
    }

    public boolean isLoggedIn(AccountInfo account) {
        return isLoggedIn(account, false);
    }

    /** Queues a callback to run after the next trade login. */
    public synchronized void addCallback(ActionCallback callback) {
        // Null callbacks are skipped, so finishPending never needs to check for null.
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
        // The listener is registered before the login is requested, so it is already in place when
        // the answer arrives.
        EventCenter.getInstance().addListener(loginListener);
        // Without a current account the login is requested for type 1, and the callback stays
        // queued until EventCenter reports the outcome.
        TradeRequestHelper.requestLogin(true, false, null, account != null ? account.getAccountType() : 1, true);
        return true;
    }

    public void requireLogin(ActionCallback callback) { submit(callback); }

    /** The account becomes the current trade account (the one login() logs in). */
    public void selectAccount(AccountInfo account) {
        if (account != null) {
            TradeAccountManager.getInstance().setCurrentAccount(account);
        }
    }

    /** Asks for the trade login of the current account, as submit does when it is not logged in. */
    public void login() {
        AccountInfo account = TradeAccountManager.getInstance().getCurrentAccount();
        EventCenter.getInstance().addListener(loginListener);
        // Nothing is queued here, but the listener is shared, so an answer to this login still
        // flushes any callbacks that submit queued earlier.
        TradeRequestHelper.requestLogin(true, false, null, account != null ? account.getAccountType() : 1, true);
    }

    public void showLogin(ActionCallback callback) { submit(callback); }

    public void requestLogin(ActionCallback callback) { submit(callback); }

    /** Opens the "my assets" service agreement (R.string.mytrade_agreement_url) in the common browser page. */
    public static void showAgreement() {
        ActionRequest request = new ActionRequest(1, 2804);
        String url = ResourceManager.getInstance().getString(com.evtanix.plat.monitrade.R.string.mytrade_agreement_url);
        request.setParam(new com.evtanix.app.event.param.EQGotoParam(19,
                com.evtanix.android.component.CommonBrowserLayout.createCommonBrowserEnity("我的资产服务协议", url, "no")));
        com.evtanix.middleware.MiddlewareProxy.executorAction(request);
    }

    /** An account that must open the agreement before its holdings sync: it becomes the current trade account and the agreement is shown. */
    public static void openAgreement(AccountInfo account) {
        if (account != null) {
            TradeAccountManager.getInstance().setCurrentAccount(account);
        }
        showAgreement();
    }

    private final EventCenter.EventCenterListener loginListener = new EventCenter.EventCenterListener() {
        @Override
        public void handleLoginSuccssEvent(String userId, String userInfo) { finishPending(true); }

        @Override
        public void handleLoginFailEvent() { finishPending(false); }
    };

    private void finishPending(boolean success) {
        // The listener is removed first, and the queue is copied and cleared under the lock, so
        // the callbacks run outside the lock. A callback that calls submit again queues itself for
        // the next login instead of this pass.
        EventCenter.getInstance().removeListener(loginListener);
        List<ActionCallback> done;
        synchronized (this) {
            done = new ArrayList<>(pending);
            pending.clear();
        }
        for (ActionCallback c : done) {
            // Success runs a() and failure runs b(); three queued callbacks and a failed login
            // give three b() calls and an empty queue.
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
        // The account switch happens even when the action is null, so the current trade account
        // can change without any page opening.
        if (action != null) {
            com.evtanix.middleware.MiddlewareProxy.executorAction(action);
        }
    }

    /** A local-mode account is synced on the device only: it is stamped as synced now. */
    public static void syncLocalAccount(AccountInfo account) {
        if (account != null) account.setLastSyncTime(System.currentTimeMillis());
    }

    /** A local-mode account stops being synced. */
    public static void removeLocalAccount(AccountInfo account) {
        if (account != null) account.setLastSyncTime(0L);
    }

    public static void gotoPage(Action2 action, AccountInfo account) { executeAction(action, account); }

    public static void gotoPageWithAccount(Action2 action, AccountInfo account) { executeAction(action, account); }

    public static void gotoAfterLogin(Action2 action, AccountInfo account) { executeAction(action, account); }
}
