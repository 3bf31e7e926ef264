package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The simulated-trading account state: the default and the manually chosen game (BindListener)
 * that a trade opens with, the current account shown on the simulated first pages, and the
 * listeners told when the simulated gold login succeeds. Values are kept as set; the default
 * game falls back to BindManager's default. Not known: the server requests behind opening an
 * HK/US/credit simulated account, the gold login and entering a game. Here opening jumps to the
 * account page the caller logs (HK/US 2616, credit 2832); login(userId), called after
 * GoldVerifier has verified the user, records the account and tells the listeners; enterGame
 * makes the game BindManager's current one and reports {@link #RESULT_ENTERED} (the code the
 * page acts on) with no server reply.
 */
public class MoniAccountManager {
    public static final int RESULT_ENTERED = 5;
    public static final int FRAME_HK_US_ACCOUNT = 2616;
    public static final int FRAME_CREDIT_ACCOUNT = 2832;
    private static final MoniAccountManager INSTANCE = new MoniAccountManager();

    /** Told when the simulated gold account has logged in. */
    public interface MoniAccountListener {
        void moniGoldLoginSuccessed();
    }

    /** Told how entering a game goes. */
    public interface MoniAccountCallback {
        void onStateChanged(String playerId, String gameId);

        void onResult(int resultCode, XmlResult result);
    }

    /** The current simulated account. */
    public static class AccountInfo {
        public String account;
        public String accountName;
        public String typeId;
        public String yybid;
    }

    /**
     * Copy-on-write, so login can notify while a listener removes itself in its callback.
     */
    private final List<MoniAccountListener> listeners = new CopyOnWriteArrayList<>();
    private BindListener defaultBindListener;
    private BindListener manualBindListener;
    private AccountInfo currentAccount;
    private String goldUserId;

    public static MoniAccountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MoniAccountListener listener) {
        // Null is ignored and each listener is kept once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(MoniAccountListener listener) {
        listeners.remove(listener);
    }

    /** Drops the registered listeners (the account page is removed). */
    public void release() {
        listeners.clear();
    }

    public BindListener getDefaultBindListener() {
        // The fallback is resolved on every call and never stored, so setting null returns to
        // BindManager's default.
        return defaultBindListener != null ? defaultBindListener : BindManager.getInstance().getDefault();
    }

    public void setDefaultBindListener(BindListener bind) {
        defaultBindListener = bind;
    }

    public BindListener getManualBindListener() {
        return manualBindListener;
    }

    public void setManualBindListener(BindListener bind) {
        manualBindListener = bind;
    }

    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(AccountInfo account) {
        currentAccount = account;
    }

    public String getAccountName() {
        return currentAccount == null ? null : currentAccount.accountName;
    }

    public void clearAccountName() {
        if (currentAccount != null) currentAccount.accountName = null;
    }

    public String getAccount() {
        // Never null: "" when there is no account or number, unlike getAccountName.
        return currentAccount == null || currentAccount.account == null ? "" : currentAccount.account;
    }

    public String getGoldUserId() {
        return goldUserId;
    }

    /**
     * HK and US open the same frame; no market is passed with the request.
     */
    public void openHkAccount() {
        MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_HK_US_ACCOUNT));
    }

    public void openUsAccount() {
        MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_HK_US_ACCOUNT));
    }

    public void openCredit(String userId) {
        MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_CREDIT_ACCOUNT));
    }

    /** Logs the verified user into simulated gold and tells the listeners. */
    public void login(String userId) {
        // The id and the gold account are set before the listeners run, so a listener reading
        // getGoldUserId or GoldLoginManager sees the new login.
        goldUserId = userId;
        GoldAccountLogin account = new GoldAccountLogin(userId);
        account.onLogin();
        GoldLoginManager.getInstance().setCurrentGoldAccount(account);
        // Listeners run on the calling thread; MoniLoginHelper posts this call to the UI thread.
        for (MoniAccountListener l : listeners) l.moniGoldLoginSuccessed();
    }

    /** Makes the game the chosen one and reports it entered. */
    public void enterGame(BindListener game, MoniAccountCallback callback) {
        // A null game returns without calling the callback, so a caller waiting on it gets no
        // answer.
        if (game == null) return;
        // The game becomes both BindManager's current game and the manual choice that
        // getManualBindListener returns.
        BindManager.getInstance().setBindListener(game);
        manualBindListener = game;
        if (callback != null) {
            callback.onStateChanged(game.a == null ? null : String.valueOf(game.a), game.id);
            // Reported at once with a null result; no server reply is awaited.
            callback.onResult(RESULT_ENTERED, null);
        }
    }
}
