/*
 * A process-wide singleton keeps the followed indices in memory, and every public method
 * synchronizes on it. add and remove write preferences only when saveNow is true; otherwise the
 * change lasts until a later save(). getStockList returns a copy, so callers cannot alter the kept
 * list through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

/**
 * The indices the user follows in the valuation (guzhi) bar, at most {@link #MAX}, and the one
 * selected. Kept in preferences as "code,market,name" entries; by default the Shanghai, Shenzhen
 * and ChiNext indices.
 */
public final class GuzhiStockManager {
    public static final int MAX = 8;
    private static final String PREFS = "guzhi_stocks";
    private static final String KEY = "list";
    private static final GuzhiStockManager INSTANCE = new GuzhiStockManager();
    private final ArrayList<EQBasicStockInfo> stocks = new ArrayList<>();
    private EQBasicStockInfo selectedStock;

    /**
     * Preferences are read once, when the singleton is created. A missing key gives the three
     * defaults, while a saved empty string gives an empty list, since its lone empty entry has
     * fewer than three fields.
     */
    private GuzhiStockManager() {
        String saved = prefs().getString(KEY, null);
        if (saved == null) {
            stocks.add(new EQBasicStockInfo("上证指数", "1A0001", "16"));
            stocks.add(new EQBasicStockInfo("深证成指", "399001", "32"));
            stocks.add(new EQBasicStockInfo("创业板指", "399006", "32"));
        } else {
            for (String entry : saved.split(";")) {
                // Limit 3 keeps any further commas inside the name. "399001,32,深证成指" gives code,
                // market and name, which are passed to the constructor as name, code, market;
                // entries with fewer fields are dropped.
                String[] f = entry.split(",", 3);
                if (f.length == 3) {
                    stocks.add(new EQBasicStockInfo(f[2], f[0], f[1]));
                }
            }
        }
    }

    public static GuzhiStockManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized ArrayList<EQBasicStockInfo> getStockList() {
        return new ArrayList<>(stocks);
    }

    public synchronized int size() {
        return stocks.size();
    }

    public synchronized boolean contains(EQBasicStockInfo info) {
        return indexOf(info) >= 0;
    }

    private int indexOf(EQBasicStockInfo info) {
        for (int i = 0; info != null && i < stocks.size(); i++) {
            EQBasicStockInfo s = stocks.get(i);
            // Codes must be equal and non-null. A null market on either side counts as a match, so
            // an entry without a market is found by its code alone.
            if (s.mStockCode != null && s.mStockCode.equals(info.mStockCode)
                    && (info.mMarket == null || s.mMarket == null || s.mMarket.equals(info.mMarket))) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the index; 0 when added, -1 when already there or the bar is full. Saves at once when asked. */
    public synchronized int add(EQBasicStockInfo info, boolean saveNow) {
        // A duplicate under indexOf's rule and a full bar both return -1, so the caller cannot
        // tell which one happened.
        if (info == null || contains(info) || stocks.size() >= MAX) {
            return -1;
        }
        stocks.add(info);
        if (saveNow) {
            save();
        }
        return 0;
    }

    /** Removes the index; 0 when removed, -1 when absent. */
    public synchronized int remove(EQBasicStockInfo info, boolean saveNow) {
        int i = indexOf(info);
        if (i < 0) {
            return -1;
        }
        stocks.remove(i);
        if (saveNow) {
            save();
        }
        return 0;
    }

    public synchronized void save() {
        StringBuilder sb = new StringBuilder();
        for (EQBasicStockInfo s : stocks) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            // The order code, market, name matches the split in the constructor; apply() writes to
            // storage in the background.
            sb.append(s.mStockCode).append(',').append(s.mMarket).append(',').append(s.mStockName);
        }
        prefs().edit().putString(KEY, sb.toString()).apply();
    }

    public synchronized EQBasicStockInfo getSelectedStock() {
        return selectedStock;
    }

    /**
     * The selection lives only in memory and is not checked against the followed list.
     */
    public synchronized void setSelectedStock(EQBasicStockInfo stock) {
        this.selectedStock = stock;
    }
}
