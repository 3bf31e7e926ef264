/*
 * Keeps the list as {code, market, name} string triples in memory, loaded once by the constructor
 * from the "list" JSON array in the "selfcode" preferences and written back in full after each
 * change. Adding inserts at index 0, so the newest stock comes first; sync replaces everything and
 * is the only change that notifies listeners. Access to the triples is synchronized on the
 * instance, while the copy-on-write listener list can change without that lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's self-selected stocks, newest first, kept in the setting file "selfcode"; listeners
 * are told when the list was synchronised with the server's copy.
 */
public class SelfStockManager2 {
    private static final String PREFS = "selfcode";
    /**
     * addToDb and sync store "" in place of a missing market or name.
     */
    private final List<String[]> stocks = new ArrayList<>(); // {code, market, name}
    /**
     * Copy-on-write lets sync iterate the listeners while another thread adds or removes one,
     * without a ConcurrentModificationException.
     */
    private final List<SelfStockChangeListener> listeners = new CopyOnWriteArrayList<>();

    public SelfStockManager2() {
        load();
    }

    private SharedPreferences prefs() {
        Context context = HexinApplication.getInstance();
        // With no application instance there are no preferences; load and save then do nothing and
        // the list lives only in memory.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        try {
            // A missing key reads as "[]", which loads an empty list.
            JSONArray array = new JSONArray(sp.getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONArray s = array.getJSONArray(i);
                stocks.add(new String[]{s.getString(0), s.getString(1), s.getString(2)});
            }
        } catch (JSONException e) {
            // One malformed entry empties the whole list rather than keeping the rows read before
            // it.
            stocks.clear();
        }
    }

    private synchronized void save() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (String[] s : stocks) {
            array.put(new JSONArray().put(s[0]).put(s[1]).put(s[2]));
        }
        // The whole list is rewritten each time; apply writes to disk in the background.
        sp.edit().putString("list", array.toString()).apply();
    }

    private int indexOf(String code, String market) {
        for (int i = 0; i < stocks.size(); i++) {
            String[] s = stocks.get(i);
            // A null market matches any market, so the first row with that code is the one found.
            if (s[0].equals(code) && (market == null || market.equals(s[1]))) {
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean isSelfStock(String code, String market) {
        return code != null && indexOf(code, market) >= 0;
    }

    public synchronized void addToDb(String code, String market, String name) {
        // Duplicates are refused; with a null market the code counts as present if any market has
        // it.
        if (code == null || isSelfStock(code, market)) {
            return;
        }
        // Example: adding A and then B leaves [B, A].
        stocks.add(0, new String[]{code, market == null ? "" : market, name == null ? "" : name});
        save();
    }

    public synchronized void delete(String code, String market) {
        int index = indexOf(code, market);
        if (index >= 0) {
            stocks.remove(index);
            save();
        }
    }

    /** Replaces the list with the server's copy. */
    public synchronized void sync(String[] codes, String[] markets, String[] names) {
        stocks.clear();
        for (int i = 0; codes != null && i < codes.length; i++) {
            // Shorter markets or names arrays leave "" at the missing positions, e.g. 3 codes and
            // 2 markets give "" as the third market.
            stocks.add(new String[]{codes[i], markets != null && i < markets.length ? markets[i] : "",
                    names != null && i < names.length ? names[i] : ""});
        }
        save();
        // Listeners run on the caller's thread while this instance's lock is still held.
        for (SelfStockChangeListener listener : listeners) {
            listener.syncSelfStockSuccess();
        }
    }

    public synchronized void clear() {
        stocks.clear();
        save();
    }

    public void clearSelfStock() {
        clear();
    }

    public synchronized Vector<SelfStockInfo2> getSelfStockList() {
        Vector<SelfStockInfo2> list = new Vector<>();
        for (String[] s : stocks) {
            // The constructor takes code, name, market, so s[2] and s[1] are passed in that order
            // to match it.
            list.add(new SelfStockInfo2(s[0], s[2], s[1]));
        }
        return list;
    }

    /** {codes, markets, names}. */
    public synchronized String[][] getSelfCodeList() {
        // Row 0 holds codes, row 1 markets, row 2 names; with no stocks each row is an empty
        // array.
        String[][] result = new String[3][stocks.size()];
        for (int i = 0; i < stocks.size(); i++) {
            result[0][i] = stocks.get(i)[0];
            result[1][i] = stocks.get(i)[1];
            result[2][i] = stocks.get(i)[2];
        }
        return result;
    }

    public void addListener(SelfStockChangeListener listener) {
        // contains uses equals, so a listener added twice is still called only once per sync.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SelfStockChangeListener listener) {
        listeners.remove(listener);
    }
}
