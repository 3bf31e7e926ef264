/*
 * Ties an AccountHeaderView to the account list and the holdings cache. A selection updates the
 * view, and displayAccount hands it the cached holdings. Sync requests go out through
 * CapitalSyncManager, and their results come back through onSyncResult. Every view call checks for
 * null, because onHeaderRemoved clears the view while results may still arrive. A main-looper
 * Handler times out the result dialog, and cancelPendingWork removes that pending work.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter of the self-stock holdings header (SelfCodeHeaderAccount): it keeps the shown account,
 * lists the broker accounts, starts a holdings sync and hands holdings to the view.
 * Kept: the shown account, whether it came from the cache, the page name for statistics, the time of the
 * last sync and each account's last holdings ({@link #setHoldings}).
 * Not known: the sync protocol and its answer are not in the code. A sync shows the "syncing" dialog and
 * asks CapitalSyncManager to sync; whoever gets the result calls {@link #onSyncResult}, which shows the
 * success/failure dialog and the new holdings. Opening the agreement text ({@link #openAgreementText()}) has no known page.
 */
public class AccountPresenter extends AccountSelectListener {
    public static final String ALL_ACCOUNTS = "account_all";
    /**
     * Milliseconds the success or failure dialog stays up before the posted runnable dismisses it.
     */
    private static final long DIALOG_TIME = 1500;

    private AccountHeaderView view;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by account number only, so two accounts with the same number at different brokers
     * share one entry.
     */
    private final Map<String, List<EQBasicStockInfo>> holdings = new HashMap<>();
    private AccountInfo lastAccount;
    private boolean fromCache;
    private String pageObj = "";
    private long lastSyncTime;
    private boolean inBackground;

    public AccountPresenter(AccountHeaderView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** Statistics of a click on the header (type 0) or in the agreement dialog (type 1). */
    @Override
    public void sendClickStat(int type, String action) {
        // The prefix is pageObj plus a dot when set: pageObj "home" with action "sync" logs
        // "home.sync", while an empty or null pageObj logs the action alone. The type argument is
        // not part of the event.
        StatisticsUtil.logEvent(1, (pageObj == null || pageObj.isEmpty() ? "" : pageObj + ".") + action, null, false);
    }

    /** The shown account. */
    @Override
    public AccountInfo getShownAccount() {
        return lastAccount;
    }

    @Override
    public AccountInfo getSelectedAccount() {
        return lastAccount;
    }

    /** The broker accounts, in a new list the caller may change. */
    @Override
    public List<AccountInfo> getBrokerAccounts() {
        List<AccountInfo> list = AccountListManager.getInstance().getAccounts();
        return list == null ? new ArrayList<AccountInfo>() : new ArrayList<>(list);
    }

    /** The page the header sits on, the prefix of its statistics. */
    @Override
    public void setPageObj(String pageObj) {
        this.pageObj = pageObj;
    }

    /** Whether the next shown account came from the cache. */
    @Override
    public void setFromCache(boolean isCache) {
        fromCache = isCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /** Shows this account: its kept holdings (all accounts' together for the all-accounts entry) go to the view. */
    @Override
    public void displayAccount(AccountInfo account) {
        // Stored before the view check, so the shown account is kept even after the header is
        // removed.
        lastAccount = account;
        if (view != null) {
            view.ccgDataChange(holdingsOf(account), isAllAccountsEntry(account));
        }
    }

    @Override
    public void onAccountSelected(AccountInfo account) {
        if (view != null) {
            // The view is told of the new account first; its holdings then arrive through
            // displayAccount.
            view.updateShowAccount(account);
        }
        displayAccount(account);
    }

    /** The agreement was opened: the holdings of the shown account are synced. */
    @Override
    public void onAgreementOpened() {
        // A null lastAccount means no account has been shown yet, and then every broker account is
        // synced.
        syncHoldings(lastAccount);
    }

    /** The agreement text was asked for: its page is not known, so nothing opens. */
    @Override
    public void openAgreementText() {
    }

    /** The agreement dialog was closed without opening it. */
    @Override
    public void onAgreementDialogClosed() {
        if (view != null) {
            view.dismissDialog();
        }
    }

    /** Syncs the account's holdings (all accounts for null or the all-accounts entry). */
    @Override
    public void syncHoldings(AccountInfo account) {
        if (view != null) {
            // Type 0 is the syncing dialog, shown before the request goes out; onSyncResult later
            // dismisses it.
            view.createDialogByType(0);
        }
        List<AccountInfo> accounts = new ArrayList<>();
        if (account == null || isAllAccountsEntry(account)) {
            accounts.addAll(getBrokerAccounts());
        } else {
            accounts.add(account);
        }
        // The result does not come back from this call; it arrives later through onSyncResult.
        CapitalSyncManager.syncAccounts(accounts, "2");
    }

    /** The sync result: the holdings are kept, the view shows them and a success or failure dialog. */
    public void onSyncResult(AccountInfo account, boolean success, List<EQBasicStockInfo> list) {
        if (success) {
            // Only a success updates the sync time and the cache; a failure keeps the previous
            // holdings.
            lastSyncTime = System.currentTimeMillis();
            // Stored under the account passed in, which may differ from lastAccount; a null
            // account stores nothing.
            setHoldings(account, list);
        }
        if (view == null) {
            return;
        }
        // The syncing dialog is dismissed first and replaced by type 1 for success or 2 for
        // failure. The runnable below closes it after DIALOG_TIME.
        view.dismissDialog();
        view.createDialogByType(success ? 1 : 2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the runnable runs, because the header may be removed during
                // the 1500 ms wait.
                if (view != null) {
                    view.dismissDialog();
                }
            }
        }, DIALOG_TIME);
        if (success) {
            // Redisplays the shown account, not the synced one. The view therefore refreshes with
            // what is cached for lastAccount, or with every account's holdings for the
            // all-accounts entry.
            displayAccount(lastAccount);
        }
    }

    /** Keeps an account's holdings. */
    public void setHoldings(AccountInfo account, List<EQBasicStockInfo> list) {
        if (account != null && account.getAccount() != null) {
            // A copy is stored, so later changes to the caller's list do not show up here. A null
            // list becomes an empty list, which still makes hasHoldings true.
            holdings.put(account.getAccount(), list == null ? new ArrayList<EQBasicStockInfo>() : new ArrayList<>(list));
        }
    }

    private List<EQBasicStockInfo> holdingsOf(AccountInfo account) {
        List<EQBasicStockInfo> out = new ArrayList<>();
        if (account == null || isAllAccountsEntry(account)) {
            // The order follows the HashMap, so the combined list has no fixed account order.
            for (List<EQBasicStockInfo> l : holdings.values()) {
                out.addAll(l);
            }
        } else if (account.getAccount() != null && holdings.containsKey(account.getAccount())) {
            out.addAll(holdings.get(account.getAccount()));
        }
        return out;
    }

    /** Drops pending delayed work (the dialog timer). */
    @Override
    public void cancelPendingWork() {
        // A null token removes every callback and message on this handler, which here are only the
        // dialog dismiss runnables.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /** Whether any holdings are kept. */
    @Override
    public boolean hasHoldings() {
        return !holdings.isEmpty();
    }

    /** Whether the account is the all-accounts entry. */
    @Override
    public boolean isAllAccountsEntry(AccountInfo account) {
        return account != null && ALL_ACCOUNTS.equals(account.getAccount());
    }

    /** The header is removed. */
    @Override
    public void onHeaderRemoved() {
        cancelPendingWork();
        // Cleared after cancelling, so no pending runnable touches a removed view; later results
        // then skip all view calls.
        view = null;
    }

    /** The page went to the background. */
    @Override
    public void onBackground() {
        inBackground = true;
        cancelPendingWork();
    }

    public Context getContext() {
        return context;
    }
}
