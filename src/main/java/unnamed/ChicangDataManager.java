/*
 * Holds the virtual holdings in one shared instance: a list of stock models, a separate list of
 * codes, and the capital values. loadStockData fills them lazily from preferences on the first
 * read, and saveData writes them back. Stocks are saved one per line as "code|name|amount|cost",
 * values one per line as "id=value". On save, infoIdMap is merged over lastDataMap. Trade-position
 * questions go to one ChicangDataManager2, created on first use. Most methods lock on this
 * instance; getInfoIdMap relies on Hashtable's own locking.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The virtual (self-entered) holdings of "my capital": stocks with amount and cost under the virtual
 * account "-1", and the money entered for it, kept in the preferences "sp_chicang_virtual".
 * extraIds are the capital columns the set page fills (CapitalConstants): 0 total assets,
 * 1 available funds, 2 market value. The refresh request text ("account=A\r\nstocklist=C1,C2") is
 * this class's own form: the tree shows only that it ends with "stocklist=" when no stock is held.
 * An instance made with new (LastStockSearchResultView) instead asks whether a stock is held in the
 * logged-in trade account: setListener/request/findPosition hand on to ChicangDataManager2 (rule 1).
 */
public final class ChicangDataManager {
    /** Hears when the trade account's positions are there. */
    public interface ChicangDataListener extends ChicangDataManager2.ChicangDataListener {
    }

    public static final int[] extraIds = {36628, 36625, 36626};
    private static final String PREFS = "sp_chicang_virtual";
    private static final ChicangDataManager INSTANCE = new ChicangDataManager();

    /**
     * stocks and stockCodes are kept in step by saveStock, removeStock and loadStockData.
     * setStockModelList and setStockCodeList each replace only their own list.
     */
    private final List<StockListModel> stocks = new ArrayList<>();
    private List<String> stockCodes = new ArrayList<>();
    private Map<Integer, String> lastDataMap = new Hashtable<>();
    private final Map<Integer, String> infoIdMap = new Hashtable<>();
    private String account = "-1";
    private String requestString;
    /**
     * Starts true, so the first reader loads from preferences.
     */
    private boolean needReload = true;
    private ChicangDataManager2 positions;

    public static ChicangDataManager getInstance() {
        return INSTANCE;
    }

    /** Adds a stock not held yet; false when its code is already in the list (then it is updated). */
    public synchronized boolean saveStock(StockListModel model) {
        if (model == null || TextUtils.isEmpty(model.stockCode)) {
            return false;
        }
        // Loads first because a later first load would clear stocks and drop the model added here.
        loadStockData();
        for (int i = 0; i < stocks.size(); i++) {
            if (model.stockCode.equals(stocks.get(i).stockCode)) {
                // The stored model is replaced whole, and its shareHolderAccount is not filled in
                // on this path.
                stocks.set(i, model);
                return false;
            }
        }
        if (model.shareHolderAccount == null) {
            model.shareHolderAccount = account;
        }
        stocks.add(model);
        // The contains check is needed because setStockCodeList may have replaced the code list
        // independently.
        if (!stockCodes.contains(model.stockCode)) {
            stockCodes.add(model.stockCode);
        }
        return true;
    }

    public synchronized void removeStock(String code) {
        // Runs backwards so removals do not shift unvisited entries. Every model with the code is
        // removed, and no load is done first.
        for (int i = stocks.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(code, stocks.get(i).stockCode)) {
                stocks.remove(i);
            }
        }
        stockCodes.remove(code);
    }

    public synchronized List<StockListModel> getStockList() {
        loadStockData();
        // A copy of the list; the model objects themselves are shared.
        return new ArrayList<>(stocks);
    }

    /** The accounts the holdings are grouped by: the virtual account. */
    public synchronized List<String> getAccountIdList() {
        List<String> ids = new ArrayList<>();
        ids.add(account);
        return ids;
    }

    public synchronized List<String> getStockCodeList() {
        loadStockData();
        // The live list, unlike getStockList.
        return stockCodes;
    }

    public synchronized void setStockCodeList(List<String> codes) {
        stockCodes = codes != null ? new ArrayList<>(codes) : new ArrayList<String>();
    }

    public synchronized void setStockModelList(List<StockListModel> models) {
        stocks.clear();
        if (models != null) {
            stocks.addAll(models);
        }
    }

    public synchronized Map<Integer, String> getLastDataMap() {
        loadStockData();
        return lastDataMap;
    }

    public synchronized void setLastDataMap(Map<Integer, String> map) {
        // Stored as given, with no copy.
        lastDataMap = map;
    }

    /** The capital values of the last submit (extraIds to text). */
    public Map<Integer, String> getInfoIdMap() {
        return infoIdMap;
    }

    public synchronized void setAccount(String account) {
        this.account = account;
    }

    /** Puts every held stock under the current account. */
    public synchronized void updateAccountData() {
        for (StockListModel model : stocks) {
            // Changes only memory; saveData writes the current values.
            model.shareHolderAccount = account;
        }
    }

    /** Forgets the saved copy; saveData writes the current one. */
    public synchronized void clearData() {
        // Leaves the in-memory lists and needReload as they are.
        prefs(HexinApplication.getInstance()).edit().remove("stocks").remove("data").apply();
    }

    public synchronized void saveData(Context context, boolean virtualAccount) {
        StringBuilder sb = new StringBuilder();
        for (StockListModel m : stocks) {
            // For example, code "A", name "N", amount "100" and cost "9.5" give "A|N|100|9.5". nz
            // turns '|' and newlines into spaces so a field cannot break the line split when
            // loading.
            sb.append(nz(m.stockCode)).append('|').append(nz(m.stockname)).append('|').append(nz(m.chicang))
                    .append('|').append(nz(m.chenben)).append('\n');
        }
        StringBuilder data = new StringBuilder();
        // infoIdMap is added after lastDataMap, so its value wins on a shared key.
        Map<Integer, String> values = new Hashtable<>(lastDataMap != null ? lastDataMap : new Hashtable<Integer, String>());
        values.putAll(infoIdMap);
        for (Map.Entry<Integer, String> e : values.entrySet()) {
            data.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        prefs(context).edit().putString("stocks", sb.toString()).putString("data", data.toString()).apply();
        // With virtualAccount false, this removes the "stocks" and "data" just written, and only
        // "virtual"=false remains.
        saveVirtualAccount(context, virtualAccount);
    }

    /** Whether the user keeps a virtual account; deleting it drops its holdings too. */
    public synchronized void saveVirtualAccount(Context context, boolean exists) {
        SharedPreferences.Editor editor = prefs(context).edit().putBoolean("virtual", exists);
        if (!exists) {
            editor.remove("stocks").remove("data");
        }
        editor.apply();
    }

    public synchronized void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /** Reads the saved holdings and money once (again after setNeedReload(true)). */
    public synchronized void loadStockData() {
        // Without an application instance the load stays pending, and a later call tries again.
        if (!needReload || HexinApplication.getInstance() == null) {
            return;
        }
        needReload = false;
        SharedPreferences sp = prefs(HexinApplication.getInstance());
        stocks.clear();
        stockCodes = new ArrayList<>();
        for (String line : sp.getString("stocks", "").split("\n")) {
            // The -1 limit keeps trailing empty fields, so "A|N||" still yields four fields with
            // an empty amount and cost. An empty stored string gives one empty line, which is
            // skipped.
            String[] f = line.split("\\|", -1);
            if (f.length >= 4 && f[0].length() > 0) {
                StockListModel m = new StockListModel();
                m.stockCode = f[0];
                m.stockname = f[1];
                m.chicang = f[2];
                m.chenben = f[3];
                // Loaded models take the account current at load time.
                m.shareHolderAccount = account;
                stocks.add(m);
                stockCodes.add(f[0]);
            }
        }
        lastDataMap = new Hashtable<>();
        for (String line : sp.getString("data", "").split("\n")) {
            int eq = line.indexOf('=');
            // eq > 0 rejects lines with an empty key. The value is everything after the first '=',
            // so it may itself contain '='.
            if (eq > 0) {
                try {
                    lastDataMap.put(Integer.parseInt(line.substring(0, eq)), line.substring(eq + 1));
                } catch (NumberFormatException ignored) {
                    // a line of another form: skipped
                }
            }
        }
    }

    /** The refresh request of the held stocks: set by the caller, else built from the stock codes. */
    public synchronized String getRequestString() {
        if (requestString != null) {
            return requestString;
        }
        // For example, account "-1" with codes A and B gives "account=-1\r\nstocklist=A,B".
        return "account=" + account + "\r\nstocklist=" + TextUtils.join(",", stockCodes);
    }

    public synchronized void setRequestString(String requestString) {
        this.requestString = requestString;
    }

    /**
     * Ends a submit: the set page then opens the capital page (2254) for the virtual account, which
     * sends the refresh; later requests are built from the stock codes again. How the lost code sent
     * the text itself is not known.
     */
    public synchronized void submitRequest() {
        // Clearing it makes getRequestString build the text from the codes again.
        requestString = null;
    }

    public synchronized void setListener(ChicangDataListener listener) {
        positions().setListener(listener);
    }

    /** Loads the trade account's positions; the listener hears when they are there. */
    public void request() {
        positions().request();
    }

    /** The stock's position row by column id, or null when it is not held. */
    public SparseArray<String> findPosition(EQBasicStockInfo stock) {
        return positions().findPosition(stock);
    }

    /**
     * Locked so concurrent first calls still create only one instance.
     */
    private synchronized ChicangDataManager2 positions() {
        if (positions == null) {
            positions = new ChicangDataManager2();
        }
        return positions;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null becomes "".
     */
    private static String nz(String s) {
        return s == null ? "" : s.replace('|', ' ').replace('\n', ' ');
    }
}
