package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The columns (heads) of the self-stock list. The user's list is kept in preferences; until the
 * user edits it the default list is shown. A list synced from the PC client is kept in
 * {@link #cache} and takes precedence. The app's own catalogue has the default columns (name 5
 * and code 4, which the tables keep as data, latest price 10 and change 34818, category 1 "行情"); columns from stock queries (wencai) are added on
 * the add page. The default columns are locked: they stay in front and cannot be removed.
 */
public class SelfStockManager {
    private static final SelfStockManager INSTANCE = new SelfStockManager();
    private static final String SP_NAME = "sp_selfstock_head";
    private static final String KEY_HEADS = "self_heads";
    private static final String KEY_EDITED = "heads_edited";
    /**
     * Parallel to DEFAULT_NAMES: index i is one default column, so both arrays must keep the same
     * length and order.
     */
    private static final int[] DEFAULT_IDS = {5, 4, 10, 34818};
    private static final String[] DEFAULT_NAMES = {"名称", "代码", "最新", "涨幅"};

    /** The head list synced from the PC client; null while none was synced. */
    public static volatile List<SelfHeadItem> cache;

    private List<SelfHeadItem> selfHeads;

    public static SelfStockManager getInstance() {
        return INSTANCE;
    }

    // ---- the catalogue ----

    public List<LocalHeadItem> getDefaultHeadItems() {
        List<LocalHeadItem> list = new ArrayList<>();
        // Every default is put in category 1, so category(2) to category(4) find nothing.
        for (int i = 0; i < DEFAULT_IDS.length; i++) {
            LocalHeadItem item = new LocalHeadItem();
            item.setId(DEFAULT_IDS[i]);
            item.setName(DEFAULT_NAMES[i]);
            item.setCategory(1);
            list.add(item);
        }
        return list;
    }

    public List<SelfHeadItem> getDefaultHeadList() { return new ArrayList<SelfHeadItem>(getDefaultHeadItems()); }

    public static boolean isBuiltinId(int id) {
        for (int d : DEFAULT_IDS) {
            if (d == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Locked columns are the defaults, recognised by id alone.
     */
    public static boolean isLockedHead(LocalHeadItem item) { return item != null && isBuiltinId(item.getId()); }

    /** Same column: same class and id, and for query columns the same key or code. */
    public static boolean isSameHead(SelfHeadItem a, SelfHeadItem b) {
        // If either is null, true only when both are; different classes or ids are never the same
        // column.
        if (a == null || b == null || a.getClass() != b.getClass() || a.getId() != b.getId()) {
            return a == b;
        }
        if (a instanceof WencaiHeadItem) {
            return String.valueOf(((WencaiHeadItem) a).getKey()).equals(((WencaiHeadItem) b).getKey());
        }
        // Query columns also need equal index names, so one with no index name matches nothing;
        // other columns match on class and id.
        return !(a instanceof SelfHeadSub) || a.equals(b);
    }

    public List<SelfHeadItem> getFixedHeads() { return getDefaultHeadList(); }

    /** The catalogue by category (1 行情/精选, 2 财务/盘口, 3 特色/资金, 4 其他/价值). */
    private List<SelfHeadItem> category(int c) {
        // A fresh list on every call, built from new default items, so callers may change it
        // freely.
        List<SelfHeadItem> list = new ArrayList<>();
        for (SelfHeadItem item : getDefaultHeadItems()) {
            if (item.getCategory() == c) {
                list.add(item);
            }
        }
        return list;
    }

    public List<SelfHeadItem> getMarketItems() { return category(1); }
    public List<SelfHeadItem> getFinanceItems() { return category(2); }
    public List<SelfHeadItem> getFeatureItems() { return category(3); }
    public List<SelfHeadItem> getOtherItems() { return category(4); }
    public List<SelfHeadItem> getFirstCategoryHeads() { return category(1); }
    public List<SelfHeadItem> getSecondCategoryHeads() { return category(2); }
    public List<SelfHeadItem> getThirdCategoryHeads() { return category(3); }
    public List<SelfHeadItem> getFourthCategoryHeads() { return category(4); }
    public List<SelfHeadItem> getJingxuanHeads() { return category(1); }
    public List<SelfHeadItem> getPankouHeads() { return category(2); }
    public List<SelfHeadItem> getZijinHeads() { return category(3); }
    public List<SelfHeadItem> getJiazhiHeads() { return category(4); }

    /** The futures products of the moni futures list: none are in the catalogue. */
    public List<String> getFutureProductCodes() { return Collections.emptyList(); }

    // ---- the user's list ----

    public boolean isEnabled() { return true; }
    public boolean isSortDelStyle() { return false; }
    public boolean isLoggedIn() { return UserManager.getInstance().isLoggedIn(); }

    /** The edit tip shows until the user has edited the heads once. */
    public boolean isEditTipsEnabled() { return prefs() == null || !prefs().getBoolean(KEY_EDITED, false); }

    public synchronized boolean isHeadDataReady() {
        // load() never returns null, so this is true once the heads have been read.
        getSelfHeadItems();
        return selfHeads != null;
    }

    /** The user's heads (a copy), the defaults until they are edited. */
    public synchronized List<SelfHeadItem> getSelfHeadItems() {
        // Read from preferences on first use only; setSelfHeadList(null) makes the next call read
        // them again.
        if (selfHeads == null) {
            selfHeads = load();
        }
        // A copy, so callers cannot change the cached list behind the lock.
        return new ArrayList<>(selfHeads);
    }

    public List<SelfHeadItem> getSelfHeadList() { return getSelfHeadItems(); }
    public List<SelfHeadItem> getLocalHeaders() { return getSelfHeadItems(); }

    /** The PC client's heads (a copy), empty while none were synced. */
    public List<SelfHeadItem> getServerHeaders() {
        // The volatile field is read once, so the null check and the copy see the same list.
        List<SelfHeadItem> c = cache;
        return c == null ? new ArrayList<SelfHeadItem>() : new ArrayList<>(c);
    }

    /** What the list shows: the synced heads when there are any, else the user's. */
    public List<SelfHeadItem> getHeadItems() {
        List<SelfHeadItem> server = getServerHeaders();
        // An empty synced list falls back to the user's heads.
        return server.isEmpty() ? getSelfHeadItems() : server;
    }

    public List<SelfHeadItem> getDisplayHeadList() { return getHeadItems(); }

    public synchronized void setSelfHeadList(List<SelfHeadItem> list) {
        // Held in memory only; saveSelfHeadList() writes it to preferences.
        selfHeads = list == null ? null : new ArrayList<>(list);
    }

    public synchronized void saveSelfHeadList() {
        if (selfHeads != null) {
            saveSelfHeadItems(selfHeads);
        }
    }

    public synchronized void saveSelfHeadItems(List<SelfHeadItem> list) {
        // Memory is updated even if the preferences cannot be written below.
        selfHeads = new ArrayList<>(list);
        JSONArray a = new JSONArray();
        try {
            for (SelfHeadItem item : list) {
                JSONObject o = new JSONObject().put("id", item.getId()).put("name", item.getName())
                        .put("category", item.getCategory());
                // Only id, name and category, plus the query key or index name, are stored; state,
                // track key and the other fields are not kept.
                if (item instanceof WencaiHeadItem) {
                    WencaiHeadItem w = (WencaiHeadItem) item;
                    o.put("key", w.getKey()).put("label", w.getLabel()).put("sub", w.getSubTitle()).put("show", w.getShowType());
                } else if (item instanceof SelfHeadSub) {
                    o.put("index", ((SelfHeadSub) item).getIndexName());
                }
                a.put(o);
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        // Each save also marks the heads as edited, which ends the edit tip.
        if (prefs() != null) {
            prefs().edit().putString(KEY_HEADS, a.toString()).putBoolean(KEY_EDITED, true).apply();
        }
    }

    private List<SelfHeadItem> load() {
        String s = prefs() == null ? null : prefs().getString(KEY_HEADS, null);
        // Nothing stored yet (never edited) shows the defaults.
        if (s == null) {
            return getDefaultHeadList();
        }
        List<SelfHeadItem> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(s);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                SelfHeadItem item;
                // Checked in the same order as they are saved: key first, then index, else an app
                // column.
                if (o.has("key")) {
                    item = new WencaiHeadItem(o.getString("key"), o.optString("label"), o.optString("sub"), o.optInt("show"));
                } else if (o.has("index")) {
                    SelfHeadSub sub = new SelfHeadSub();
                    sub.setIndexName(o.getString("index"));
                    item = sub;
                } else {
                    item = new LocalHeadItem();
                }
                // Missing fields read as 0 or an empty string rather than failing.
                item.setId(o.optInt("id"));
                item.setName(o.optString("name"));
                item.setCategory(o.optInt("category"));
                list.add(item);
            }
        } catch (JSONException e) {
            // A broken entry drops the whole stored list in favour of the defaults, not just that
            // entry.
            Logger2.logException(e);
            return getDefaultHeadList();
        }
        return list;
    }

    private static SharedPreferences prefs() {
        HexinApplication app = HexinApplication.getInstance();
        return app == null ? null : app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
