/*
 * Keeps the account list, the current account, per-account reply bytes and load listeners in one
 * shared instance, and loads analysis data one request at a time. loadData marks a record as
 * loading and sends the request through MiddlewareProxy, and a request made while one is
 * outstanding is queued. receive stores the bytes or the error, clears the loading mark, notifies
 * the listeners outside the lock and then starts the next queued request. Shared state is guarded
 * by synchronizing on the instance.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The trade accounts of the asset and profit analysis (yk) pages: the accounts the pages list, the
 * account being analysed, and the loading of an account's analysis data. A load asks the account's
 * function page (2671: the asset analysis) with the request's control text; the reply's bytes are
 * kept per account, and the load listeners are told how it ended (a reply with an error message is
 * a failure, whose message stays until it is dismissed).
 */
public final class TradeAccountManager implements DataReceiver {
    private static final TradeAccountManager INSTANCE = new TradeAccountManager();

    private final List<AccountInfo> accounts = new ArrayList<>();
    private final List<YkLoadListener> listeners = new ArrayList<>();
    /**
     * Keyed by key(record), so a new reply for the same account replaces the old bytes.
     */
    private final Map<String, byte[]> cache = new HashMap<>();
    private AccountInfo currentAccount;
    /**
     * Non-null while a request is outstanding; receive credits the reply to this record.
     */
    private YkDataRecord loading;
    /**
     * Queued loads run in the order they were asked for, one per reply.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Starts true, so no failure shows before the first load.
     */
    private boolean loadSuccess = true;
    private String errorMsg;

    private TradeAccountManager() {
    }

    public static TradeAccountManager getInstance() { return INSTANCE; }

    // ----- accounts

    public synchronized void setAccounts(List<AccountInfo> list) {
        accounts.clear();
        // A null list just empties the accounts.
        if (list != null) accounts.addAll(list);
    }

    /**
     * Returns a copy, so callers can change it without touching the stored list.
     */
    public synchronized List<AccountInfo> getAccountList() { return new ArrayList<>(accounts); }
    public List<AccountInfo> getTradeAccounts() { return getAccountList(); }

    /** The account the analysis pages show. */
    public synchronized void setCurrentAccount(AccountInfo account) { currentAccount = account; }
    public void setAccount(AccountInfo account) { setCurrentAccount(account); }
    public void setAnalysisAccount(AccountInfo account) { setCurrentAccount(account); }
    public synchronized AccountInfo getCurrentAccount() { return currentAccount; }
    public AccountInfo getLastAccount() { return getCurrentAccount(); }

    /** Whether the fund (ifund) account takes part in the analysis: nothing turns it on. */
    public boolean isIFundEnabled() { return false; }

    // ----- load state

    public synchronized boolean isLoadSuccess() { return loadSuccess; }
    public synchronized boolean hasError() { return errorMsg != null; }
    public synchronized String getErrorMsg() { return errorMsg; }
    public synchronized void dismissError() { errorMsg = null; }

    // ----- listeners

    public synchronized void registerListener(YkLoadListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public synchronized void unregisterListener(YkLoadListener l) { listeners.remove(l); }
    public void addListener(YkLoadListener l) { registerListener(l); }
    public void removeListener(YkLoadListener l) { unregisterListener(l); }

    // ----- loading

    /** The last reply's bytes for the account, or null. */
    public synchronized byte[] getCachedData(YkDataRecord record) { return record == null ? null : cache.get(key(record)); }

    /**
     * Loads the account's data from the function page with the control text. The bytes reach the
     * listeners' success notice and {@link #getCachedData}. (DataCallback has no member for the
     * bytes yet, so the callback itself is not called.)
     */
    public void requestData(YkDataRecord record, int functionId, String requestText, DataCallback callback) {
        loadData(record, functionId, requestText);
    }

    public void loadData(YkDataRecord record, int functionId, String requestCtrl) {
        if (record == null) return;
        synchronized (this) {
            // A load asked for while one is running is queued as a closure holding the same
            // arguments, and it runs after the current reply arrives.
            if (loading != null) {
                pending.add(() -> loadData(record, functionId, requestCtrl));
                return;
            }
            loading = record;
        }
        // The request goes out after the lock is released, with an id from RequestIdHelper for
        // this instance; a null control text is sent as an empty string.
        MiddlewareProxy.request(functionId, functionId, RequestIdHelper.getInstanceId(this), requestCtrl == null ? "" : requestCtrl);
    }

    /** Loads a credit (margin) account's data: the same page, without control text. */
    public void loadCreditData(YkDataRecord record) { loadData(record, 2671, ""); }

    @Override
    public void receive(DataStruct data) {
        YkDataRecord record;
        List<YkLoadListener> ls;
        boolean ok;
        String msg;
        Runnable next;
        synchronized (this) {
            record = loading;
            // Listeners are copied under the lock and called after it, so a listener may register,
            // unregister or start a load without changing the list being walked.
            ls = new ArrayList<>(listeners);
            if (data instanceof BinaryResponse && record != null) {
                cache.put(key(record), ((BinaryResponse) data).getData());
                loadSuccess = true;
                // A successful reply also clears an earlier error message.
                errorMsg = null;
            } else if (data instanceof ErrorMessage) {
                loadSuccess = false;
                errorMsg = ((ErrorMessage) data).getMessage();
            } else {
                // Any other reply, including binary data with no load in progress, leaves the
                // loading mark and the queue as they are and tells no listener.
                return;
            }
            ok = loadSuccess;
            msg = errorMsg;
            loading = null;
            next = pending.isEmpty() ? null : pending.remove(0);
        }
        for (YkLoadListener l : ls) {
            if (ok) l.notifyYKLoadDataSucc(record);
            else l.notifyYKLoadDataFail(record, msg);
        }
        // The queued load runs last and outside the lock, because loadData takes the lock itself.
        if (next != null) next.run();
    }

    @Override
    public void request() {
    }

    /**
     * Joins the three account fields with '#'; for example, values 1, A2 and 3 give "1#A2#3".
     */
    private static String key(YkDataRecord r) { return r.qsId + "#" + r.zjzh + "#" + r.accountNo; }
}
