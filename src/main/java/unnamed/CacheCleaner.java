package unnamed;

import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the known trade accounts into the rows of the account switch list and back. A row keeps
 * the account's number, type, broker and names, and the user's binding of it (null when the
 * account is not bound). refreshAccountInfo renews a session with the broker: that sign-in is not
 * shown, so it is a stand-in that always refuses.
 */
public final class CacheCleaner {
    /**
     * Created eagerly; it holds no state of its own.
     */
    private static final CacheCleaner INSTANCE = new CacheCleaner();

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * A null list gives an empty list. Null accounts are skipped, and the rest keep their order.
     */
    public List<AccountData.AccountItem> toAccountItems(List<AccountInfo> accounts) {
        List<AccountData.AccountItem> items = new ArrayList<>();
        if (accounts != null) {
            for (AccountInfo account : accounts) {
                AccountData.AccountItem item = toAccountItem(account);
                if (item != null) items.add(item);
            }
        }
        return items;
    }

    public AccountData.AccountItem toAccountItem(AccountInfo account) {
        if (account == null) return null;
        AccountData.AccountItem item = new AccountData.AccountItem();
        item.account = account.getAccount();
        item.accountType = account.getAccountType();
        item.qsId = account.getQsId();
        item.yybName = account.getQsName();
        item.noteName = account.getNoteName();
        item.accountLabel = account.getAccountTypeName();
        // Looked up for the current user id on every conversion.
        item.bindingInfo = AccountBindingManager.getInstance().getBindingInfo(MiddlewareProxy.getUserId(), account);
        return item;
    }

    /** The known account the row stands for, or null; source is the caller's list kind (1 the login list), unused here. */
    public AccountInfo toAccount(AccountData.AccountItem item, int source) {
        // Each known account is turned back into a row and compared with isSameAccount; the first
        // match wins.
        if (item == null) return null;
        for (AccountInfo account : AccountInfoRegistry.getInstance().getAccounts()) {
            if (item.isSameAccount(toAccountItem(account))) return account;
        }
        return null;
    }

    /** Clears the pages' shared data (PageDataManager: rule 1, the same cache) when a trade page leaves. */
    public void clear() {
        PageDataManager.getInstance().clear();
    }

    /**
     * The account switch of a trade first page, handed on to PageDataManager.switchAccount: the callback
     * hears onLoginSuccess (no details are known there) and onLoginFinish after the next login.
     */
    public void switchAccount(final LoginCallback callback, RefreshCallback refresh, int source, int mode) {
        // A null callback passes null on, so the switch runs with no listener.
        PageDataManager.getInstance().switchAccount(callback == null ? null : new LoginStateListener() {
            @Override
            public void onSuccess(String content, String model, ResponseData responseData) {
                // Success is reported with nulls, then the finish; no failure path reaches the
                // callback here.
                callback.onLoginSuccess(null, null, null);
                callback.onLoginFinish();
            }
        }, refresh, source, mode);
    }

    /** Stand-in for the broker's session renewal: it starts and then refuses. */
    public void refreshAccountInfo(AccountInfo account, LoginCallback callback) {
        // Without a callback nothing happens. Otherwise it always calls onStart and then onFailed
        // with nulls, at once, on the calling thread.
        if (callback == null) return;
        callback.onStart();
        callback.onFailed(null, null, null);
    }
}
