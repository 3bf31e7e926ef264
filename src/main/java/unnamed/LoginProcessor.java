package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Collections;

/**
 * What the login pages do with an account after a login answer: keep it (with or without its
 * keep-login binding), refresh it, forget it, or get it ready for a fresh password login.
 */
public final class LoginProcessor {
    private static final LoginProcessor INSTANCE = new LoginProcessor();

    public static LoginProcessor getInstance() {
        return INSTANCE;
    }

    /** Keeps the account in the saved list, without its password. */
    public void saveAccount(AccountInfo account) {
        if (account == null) {
            return;
        }
        // The remembered flag is cleared before saving, so the saved list keeps the account
        // without its password.
        account.setRemembered(false);
        AccountInfoRegistry.getInstance().saveAccounts();
    }

    /** The account logged in again: its login time is now and the list is saved. */
    public void updateAccount(AccountInfo account) {
        if (account == null) {
            return;
        }
        account.refreshLoginTime();
        AccountInfoRegistry.getInstance().saveAccounts();
    }

    /** Drops the account's keep-login binding of the current user; the account itself stays saved. */
    public void unbindAccount(AccountInfo account) {
        // The binding is removed under the current user's id only.
        KeepLoginAccountStore.getInstance().remove(MiddlewareProxy.getUserId(), account);
        saveAccount(account);
    }

    /** Forgets the account: its binding and its place in the account list. */
    public void removeAccount(AccountInfo account) {
        if (account == null) {
            return;
        }
        KeepLoginAccountStore.getInstance().remove(MiddlewareProxy.getUserId(), account);
        // The account is passed as a modifiable one-element list.
        AccountListManager.getInstance().removeAccounts(new ArrayList<>(Collections.singletonList(account)));
    }

    /** Before a password login: the account's remembered password no longer holds. */
    public void prepareAccount(AccountInfo account) {
        if (account == null) {
            return;
        }
        // With the password cleared and not remembered, the next login asks for the password.
        account.setPassword(null);
        account.setRemembered(false);
    }

    /**
     * The server refused a kept (bound) login (3054/3055): the binding is dropped and the account
     * must log in with its password.
     */
    public void handleRiskEvaluation(AccountInfo account) {
        // The binding is dropped first, so the account cannot log in again through it.
        KeepLoginAccountStore.getInstance().remove(MiddlewareProxy.getUserId(), account);
        prepareAccount(account);
    }

    /** The password was changed (3053): the account logs in again. */
    public void handle(AccountInfo account) {
        prepareAccount(account);
        TradeRequestHelper.reconnect(true, true);
    }
}
