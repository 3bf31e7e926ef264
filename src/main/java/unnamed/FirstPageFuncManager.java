package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FirstPageFuncs.EntryItem;

/**
 * The main-function entries of the trade first page (icons two a row, text lines) and of the margin
 * index page ("rzrqText"), for the current account. Views register a callback under a key and get
 * the entries; icon views register by view id and get tip updates (updateMainFun).
 * Not known from the tree: the server list of entries, their tips (yields, NEW marks) and the pages
 * of the built-in entries. The icons are the built-in entries the item views know by id, -100 new
 * stock apply and -104 margin trading; an entry with a positive id opens that page (frame) id. The
 * other built-ins (-101 fixed income, -102 new stock, -103 cash, -105 quick) are never listed, so
 * their open calls do nothing. Margin entries go to the trade login page (2602).
 */
public final class FirstPageFuncManager {
    /** Entry lists for a view. The first page overrides onItemsLoaded, the margin page onEntriesUpdated. */
    public interface MainFuncCallback {
        /**
         * If a view overrides only onEntriesUpdated, it still receives the list through this
         * default.
         */
        default void onItemsLoaded(List<EntryItem> items) {
            onEntriesUpdated(items);
        }

        default void onEntriesUpdated(List<EntryItem> entries) {
        }
    }

    /** An icon view: gets the tips of its entry. */
    public interface MainFuncListener {
        void updateMainFun(int funcId, Map<String, String> tips);
    }

    /** The current trade account with the broker record that tells its margin state. */
    public static final class CurrentAccount {
        private final AccountInfo account;

        CurrentAccount(AccountInfo account) {
            this.account = account;
        }

        public AccountInfo getAccount() {
            return account;
        }

        public AccountInfo2 getRzrqAccount() {
            // The margin record is looked up by the account's broker id. A null account throws
            // here.
            return AccountInfoRegistry.getInstance().getByQsId(account.getQsId());
        }
    }

    private static final int LOGIN_PAGE = 2602;
    private static final FirstPageFuncManager INSTANCE = new FirstPageFuncManager();

    /**
     * These are ConcurrentHashMaps, so a null key or view throws. Registering the same key again
     * replaces the earlier callback.
     */
    private final Map<String, MainFuncCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Icon views are keyed by EntryItem.getViewId(), so putIconView must be given that id.
     */
    private final Map<Integer, MainFuncListener> iconViews = new ConcurrentHashMap<>();
    /**
     * The icon field holds a drawable id as text, as EntryItem expects.
     */
    private final EntryItem stockApplyEntry = new EntryItem(-100, "新股申购", "", String.valueOf(com.evtanix.plat.monitrade.R.drawable.icon_jqqd));
    private final EntryItem rzrqEntry = new EntryItem(-104, "融资融券", "", String.valueOf(com.evtanix.plat.monitrade.R.drawable.icon_jqqd));
    private final EntryItem newStockEntry = new EntryItem(-102, "", "", null);
    private final EntryItem xjEntry = new EntryItem(-103, "", "", null);
    private final EntryItem quickEntry = new EntryItem(-105, "", "", null);
    private AccountInfo account;
    private LoginStateListener loginListener;
    /**
     * initAccount resets this count; setCurrentAccount and setAccount leave it as it is.
     */
    private int rzrqClickCount;
    private boolean paused;

    public static FirstPageFuncManager getInstance() {
        return INSTANCE;
    }

    public void registerItemsCallback(String key, MainFuncCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerCallback(String key, MainFuncCallback callback) {
        registerItemsCallback(key, callback);
    }

    public void unregisterItemsCallback(String key) {
        callbacks.remove(key);
    }

    public void unregisterCallback(String key) {
        unregisterItemsCallback(key);
    }

    public void setLoginStatusListener(LoginStateListener listener) {
        loginListener = listener;
    }

    public void initAccount(AccountInfo account) {
        this.account = account;
        // A new account starts its guide count again.
        rzrqClickCount = 0;
    }

    public void setCurrentAccount(AccountInfo account) {
        this.account = account;
    }

    public void setAccount(AccountInfo account) {
        setCurrentAccount(account);
    }

    /** Null when no trade account is current. */
    public CurrentAccount getCurrentAccount() {
        // Each call wraps the account in a new object.
        return account == null ? null : new CurrentAccount(account);
    }

    /** Takes the account logged in last as current (after a login or a switch). */
    public void refreshAccount() {
        AccountInfo current = AccountManager4.getAccount(AccountManager4.CURRENT);
        // When no account is current, the previous one is kept.
        if (current != null) {
            account = current;
        }
    }

    /** Hands the entries to every registered view: the icons (an even count) and the text lines. */
    public void loadEntries() {
        List<EntryItem> icons = new ArrayList<>();
        icons.add(stockApplyEntry);
        icons.add(rzrqEntry);
        for (Map.Entry<String, MainFuncCallback> e : callbacks.entrySet()) {
            // Only the callback under the key "icon" receives the two icons. Every other key gets
            // an empty, unmodifiable list.
            e.getValue().onItemsLoaded("icon".equals(e.getKey()) ? icons : Collections.<EntryItem>emptyList());
        }
    }

    public void requestEntries() {
        loadEntries();
    }

    public void refreshEntries() {
        loadEntries();
    }

    /** Refreshes the tips of the shown icons (today's new stocks on -100). */
    public void requestData() {
        if (paused) {
            return;
        }
        // The tips are copied so the NEW marks and the earlier tips are kept. The copy then
        // replaces the entry's map.
        Map<String, String> tips = new HashMap<>(stockApplyEntry.getTips());
        String applyTips = AutoApplyStockManager.getInstance().getTodayApplyTips();
        // With no tips today, a stockApplyTip set earlier stays until resetIconData.
        if (applyTips != null) {
            tips.put("stockApplyTip", applyTips);
        }
        stockApplyEntry.setTips(tips);
        // Only the new-stock icon is updated; the margin icon gets no tips here.
        MainFuncListener view = iconViews.get(stockApplyEntry.getViewId());
        if (view != null) {
            view.updateMainFun(stockApplyEntry.getId(), tips);
        }
    }

    /** The fixed-income yields (-101) are not requested: their source is not known. */
    public void resumeRequestGuoZhaiTopYield() {
        paused = false;
    }

    public void onBackground() {
        paused = true;
    }

    public void onRemove() {
        paused = true;
        // After this, icon views must be put again before they receive tips.
        iconViews.clear();
        loginListener = null;
    }

    public void putIconView(int viewId, MainFuncListener view) {
        iconViews.put(viewId, view);
    }

    public void clearIconViews() {
        iconViews.clear();
    }

    /** Forgets the tips shown on the icons: the next requestData fills them again. */
    public void resetIconData() {
        // setTips(null) stores an empty map, so getTips never returns null.
        stockApplyEntry.setTips(null);
        rzrqEntry.setTips(null);
    }

    public int getRzrqClickCount() {
        return rzrqClickCount;
    }

    public void setRzrqClickCount(int count) {
        rzrqClickCount = count;
    }

    /** The guide is shown on the first click only. */
    public boolean shouldShowRzrqGuide(AccountInfo2 rzrqAccount) {
        // The count is not raised here. It shows the guide at 0 or 1, so a caller that counts the
        // click first still sees the guide on that click.
        return rzrqAccount != null && rzrqClickCount <= 1;
    }

    /** An open but unbound margin account: the login page binds and logs it in. */
    public void openRzrq() {
        gotoPage(LOGIN_PAGE);
    }

    public void switchToRzrqAccount(AccountInfo2 rzrqAccount) {
        gotoPage(LOGIN_PAGE);
    }

    /** After a login or an account switch: the current account and its entries again. */
    public void handleLoginOrSwitch() {
        refreshAccount();
        loadEntries();
        requestData();
    }

    /** Whether there are new stocks to apply for today (the tip is then shown on -100). */
    public boolean showApplyStockTips() {
        return AutoApplyStockManager.getInstance().getTodayApplyTips() != null;
    }

    public EntryItem getNewStockEntry() {
        return newStockEntry;
    }

    public EntryItem getXjEntry() {
        return xjEntry;
    }

    public EntryItem getRzrqEntry() {
        return rzrqEntry;
    }

    public EntryItem getQuickEntry() {
        return quickEntry;
    }

    /**
     * A click on an entry with a NEW mark: the mark is cleared and true returned (the view keeps its
     * tips); false when the entry has no mark, and the view hides its badge itself.
     */
    public boolean handleEntryClick(EntryItem item) {
        if (item == null) {
            return false;
        }
        String key = "newTip" + item.getId();
        // The map is never null because setTips replaces null with an empty map. The key for -100
        // is "newTip-100".
        if ("1".equals(item.getTips().get(key))) {
            // The mark is set to "0" rather than removed, so a later copy of the tips keeps the
            // cleared state.
            item.getTips().put(key, "0");
            return true;
        }
        return false;
    }

    public void openStockApply() {
        openEntry(stockApplyEntry, false);
    }

    public void openFixEntry() {
    }

    public void openNewStockEntry() {
        openEntry(newStockEntry, false);
    }

    public void openXjEntry() {
        openEntry(xjEntry, false);
    }

    public void openQuickEntry() {
        openEntry(quickEntry, false);
    }

    /** Opens the entry's page: a positive id is the page (frame) id; rzrqMode is kept by the page. */
    public void openEntry(EntryItem item, boolean rzrqMode) {
        // All built-in ids are negative, so opening any built-in entry does nothing.
        if (item != null && item.getId() > 0) {
            gotoPage(item.getId());
        }
    }

    private static void gotoPage(int frameId) {
        // Every page opens through the same action, and only the frame id changes.
        MiddlewareProxy.executorAction(new ActionRequest(1, frameId));
    }
}
