/*
 * Keeps the trade pages' widget state in one shared instance. The entry alone decides whether the
 * widget and the last button show. The red point is an extra flag that only a new, different entry
 * sets, and that setAccount or handing in the same entry again clears.
 */
package unnamed;

import com.evtanix.android.component.UsGGPriceButtonBar;

/**
 * Holds the US/HK trade pages' shared widgets: the price button bar of the order page, the
 * "new entrance" entry of the more page and the account it is shown for. Where the entry data
 * comes from (a server config) is not known: it is handed in with setNewEntrance, and until then
 * the widget is off, shows no red point and no last button.
 */
public final class TradeWidgetManager {
    private static final TradeWidgetManager INSTANCE = new TradeWidgetManager();
    private UsGGPriceButtonBar priceButtonBar;
    private NewEntranceInfo newEntrance;
    private AccountInfo2 account;
    /**
     * Written by register and cleared by clear; nothing in this class reads it.
     */
    private Object accountKey;
    /**
     * Set only by setNewEntrance for an entry that differs from the last one. setAccount clears
     * it.
     */
    private boolean redPoint;

    private TradeWidgetManager() {
    }

    public static TradeWidgetManager getInstance() { return INSTANCE; }

    /** On when an entry is known. */
    public boolean isEnabled() { return newEntrance != null; }

    public NewEntranceInfo getNewEntrance() { return newEntrance; }

    /** Hands in the entry; a new entry is unread until the user has seen it. */
    public void setNewEntrance(NewEntranceInfo info) {
        // equals decides what counts as new. Handing in A and then B sets the point, and handing
        // in B again clears it. A null entry disables the widget.
        redPoint = info != null && !info.equals(newEntrance);
        newEntrance = info;
    }

    /** The account the more page shows the entry for. */
    public void setAccount(AccountInfo2 info) { account = info; redPoint = false; }

    /** The account key of the logged-in trade page. */
    public void register(Object key) { accountKey = key; }

    public void setPriceButtonBar(UsGGPriceButtonBar bar) { priceButtonBar = bar; }
    public UsGGPriceButtonBar getPriceButtonBar() { return priceButtonBar; }

    /**
     * Needs both an entry and the unread flag, so dropping the entry hides the point too. clear
     * leaves both in place.
     */
    public boolean shouldShowRedPoint() { return isEnabled() && redPoint; }

    /** The last button of the bar is the entry's; shown while the entry is known. */
    public boolean shouldShowLastButton() { return isEnabled(); }

    /** Forgets the account and the bar when the trade pages are left. */
    public void clear() { priceButtonBar = null; account = null; accountKey = null; }
}
