package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The technical indicators of the K-line chart, kept in preferences by list: 1 the indicators the
 * user shows (the fixed ones, {@link TechItemFilter#FIXED_IDS}, to begin with), 2 those added from
 * the indicator platform, 3 and 6 show/hide lists. An indicator's parameters are saved with it.
 * The user store remembers per user the platform indicators added and not yet seen (red tips).
 */
public class TechManager {
    public static final int LIST_ANY = 0;
    public static final int LIST_MAIN = 1;
    public static final int LIST_PLATFORM = 2;
    private static final String SP_NAME = "sp_tech_list";
    /**
     * Created when the class loads. If the application does not exist yet, the lists start with
     * only the fixed indicators.
     */
    private static final TechManager MANAGER = new TechManager();

    /** The access forms of the callers (instance.get(), Companion.getInstance(), Holder.getInstance()). */
    public static final class Accessor {
        public TechManager get() { return MANAGER; }
        public TechManager getInstance() { return MANAGER; }
    }

    public static final Accessor instance = new Accessor();
    public static final Accessor Companion = instance;

    public static final class Holder {
        public static TechManager getInstance() { return MANAGER; }
    }

    /**
     * Keyed by list type; after refreshData it holds exactly 1, 2, 3 and 6. Lists are visited in
     * HashMap order, so with LIST_ANY an id held in two lists may come back from either.
     */
    private final Map<Integer, LinkedList<TechItem>> lists = new HashMap<>();
    private final UserStore userStore = new UserStore();
    private int state;
    private int lastEvent;

    public static TechManager getManager() { return MANAGER; }

    private TechManager() {
        refreshData();
    }

    /** Reloads the lists from the preferences. */
    public synchronized void refreshData() {
        // Rebuilt in one synchronized call, so readers never see a half-loaded map. The items are
        // new objects, so references taken earlier no longer reach the store.
        lists.clear();
        for (int type : new int[] {LIST_MAIN, LIST_PLATFORM, 3, 6}) {
            lists.put(type, load(type));
        }
        // A saved list that is empty also gets the fixed indicators back, so the main list never
        // loads empty.
        if (lists.get(LIST_MAIN).isEmpty()) {
            for (int i = 0; i < TechItemFilter.FIXED_IDS.length; i++) {
                lists.get(LIST_MAIN).add(new TechItem(TechItemFilter.FIXED_IDS[i], TechItemFilter.FIXED_NAMES[i]));
            }
        }
    }

    /** A copy of the list (empty for an unknown type). */
    public synchronized LinkedList<TechItem> getTechList(int type) {
        LinkedList<TechItem> l = lists.get(type);
        // A shallow copy: the list is new, but its items are the stored ones, so editing an item's
        // parameters edits the store.
        return l == null ? new LinkedList<TechItem>() : new LinkedList<>(l);
    }

    /** The indicator in the list of the type, or in any list for 0. */
    public synchronized TechItem findTech(int id, int type) {
        for (Map.Entry<Integer, LinkedList<TechItem>> e : lists.entrySet()) {
            // getKey() is unboxed for the comparison with the int type, so the match is by value.
            if (type == LIST_ANY || e.getKey() == type) {
                TechItem t = findTechInList(e.getValue(), id);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public TechItem getTech(int id, int type) { return findTech(id, type); }

    public TechItem findTechInList(List<TechItem> list, int id) {
        if (list != null) {
            for (TechItem t : list) {
                if (t != null && t.getId() == id) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Adds the indicators not yet in it to the shown list (toMain) or to the platform list. */
    public synchronized void addTechs(List<TechItem> techs, boolean toMain) {
        // Only types 1 and 2. A null techs throws. An id already present, including one repeated
        // inside techs, is skipped, so the first item wins.
        LinkedList<TechItem> target = lists.get(toMain ? LIST_MAIN : LIST_PLATFORM);
        for (TechItem t : techs) {
            if (t != null && findTechInList(target, t.getId()) == null) {
                target.add(t);
            }
        }
    }

    /** The live list of the type (its items may be changed in place). */
    public synchronized List<TechItem> getTechs(int type) {
        LinkedList<TechItem> l = lists.get(type);
        // Edits to the returned list last only if saveTechList follows. For an unknown type they
        // go to a throwaway list.
        return l == null ? new LinkedList<TechItem>() : l;
    }

    /** Empties the platform list and saves; the tag names the caller. */
    public synchronized void clearTechs(String tag) {
        // Only list 2 is emptied; items with the same ids in other lists stay.
        lists.get(LIST_PLATFORM).clear();
        saveAll();
    }

    /** Adds platform indicators and saves. */
    public void addTechs(List<TechItem> techs) { saveTechs(techs, false); }

    /** Re-reads the lists (the type is the list that changed). */
    public void refresh(int type) { refreshData(); }

    /** Adds and saves. */
    public synchronized void saveTechs(List<TechItem> techs, boolean toMain) {
        addTechs(techs, toMain);
        // Writes every list, not only the target one.
        saveTechList(toMain ? LIST_MAIN : LIST_PLATFORM);
    }

    public synchronized void deleteTechs(List<TechItem> techs) {
        for (TechItem t : techs) {
            for (LinkedList<TechItem> l : lists.values()) {
                // The id leaves every list, the main one too. Only the first item with that id in
                // each list is removed.
                TechItem old = findTechInList(l, t.getId());
                if (old != null) {
                    l.remove(old);
                }
            }
        }
        saveAll();
    }

    /** Replaces the indicator of the same id (its parameters) in every list, and saves. */
    public synchronized void saveTech(TechItem tech) {
        for (LinkedList<TechItem> l : lists.values()) {
            for (int i = 0; i < l.size(); i++) {
                // Every list gets this same object, so later edits to tech show in all of them. An
                // id that no list holds is not added, but the save still runs.
                if (l.get(i).getId() == tech.getId()) {
                    l.set(i, tech);
                }
            }
        }
        saveAll();
    }

    /** Saves the lists; the type is the list that changed. */
    public synchronized void saveTechList(int type) {
        // Always writes all four lists.
        saveAll();
    }

    private void saveAll() {
        SharedPreferences p = prefs();
        // Without the application nothing is written; the in-memory lists keep the change.
        if (p == null) {
            return;
        }
        SharedPreferences.Editor e = p.edit();
        for (Map.Entry<Integer, LinkedList<TechItem>> entry : lists.entrySet()) {
            JSONArray a = new JSONArray();
            try {
                for (TechItem t : entry.getValue()) {
                    // MA with N=5 is saved with id 7101, name "MA", its version, and params
                    // {"N":"5"}. A null name is left out of the JSON and reads back as "".
                    a.put(new JSONObject().put("id", t.getId()).put("name", t.getName()).put("version", t.version)
                            .put("params", new JSONObject(t.getAlgorithmParameter().getParams())));
                }
            } catch (JSONException ex) {
                // A failed item, such as one with a NaN version, cuts the list there; the items
                // before it are still saved.
                Logger2.logException(ex);
            }
            // One key per type: list 6 is saved under "list_6".
            e.putString("list_" + entry.getKey(), a.toString());
        }
        // apply writes in the background, but the preferences return the new value at once.
        e.apply();
    }

    private LinkedList<TechItem> load(int type) {
        LinkedList<TechItem> list = new LinkedList<>();
        String s = prefs() == null ? null : prefs().getString("list_" + type, null);
        if (s != null) {
            try {
                JSONArray a = new JSONArray(s);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    // id is required. An item without one throws and ends the load there, keeping
                    // the items read before it. name defaults to "", version to 0.
                    TechItem t = new TechItem(o.getInt("id"), o.optString("name"), (float) o.optDouble("version", 0));
                    JSONObject params = o.optJSONObject("params");
                    Map<String, String> m = new HashMap<>();
                    // A missing params object gives an empty parameter map.
                    for (Iterator<String> k = params == null ? null : params.keys(); k != null && k.hasNext(); ) {
                        String key = k.next();
                        m.put(key, params.getString(key));
                    }
                    t.getAlgorithmParameter().setParams(m);
                    list.add(t);
                }
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return list;
    }

    /**
     * Copy-on-write, so setState can notify while another thread adds a listener.
     */
    private final List<TechSyncListener> syncListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told each time the user's data is refreshed (state 1); listeners stay registered. */
    public void addSyncListener(TechSyncListener listener) {
        if (listener != null) {
            // A listener added twice is called twice.
            syncListeners.add(listener);
        }
    }

    /** The sync state (1 = the user's data was refreshed, which the sync listeners hear). */
    public void setState(int s) {
        state = s;
        // Only state 1 notifies. Listeners run on the caller's thread.
        if (s == 1) {
            for (TechSyncListener l : syncListeners) {
                l.onSyncSuccess();
            }
        }
    }
    public int getState() { return state; }

    /** An event for the chart (2 = parameters changed, the indicators are calculated again). */
    public void dispatchEvent(int event) { lastEvent = event; }
    /**
     * Only records the event; no one is told.
     */
    public void resetCalculation(int event) { dispatchEvent(event); }
    public int getLastEvent() { return lastEvent; }

    public UserStore getTechUserStore() { return userStore; }
    /**
     * The same store under a second name.
     */
    public UserStore getRedTipManager() { return userStore; }

    /** Per user, the platform indicators added and not yet seen on the indicator page. */
    public static final class UserStore {
        private static final String PREFIX = "red_tip_";

        public void updateUserTech(String userId, int techId) {
            List<Integer> ids = getRedTipTechIds(userId);
            // An id already pending is not added twice.
            if (!ids.contains(techId)) {
                ids.add(techId);
                save(userId, ids);
            }
        }

        public List<Integer> getRedTipTechIds(String userId) {
            List<Integer> ids = new ArrayList<>();
            // Stored as comma-joined ids, such as "100012,100034", under "red_tip_" plus userId. A
            // part that is not an integer throws NumberFormatException to the caller.
            String s = prefs() == null ? null : prefs().getString(PREFIX + userId, "");
            for (String part : s == null ? new String[0] : s.split(",")) {
                // Empty parts are skipped, so an empty saved value gives an empty list.
                if (!part.isEmpty()) {
                    ids.add(Integer.valueOf(part));
                }
            }
            return ids;
        }

        public void markAllRedTipsRead(String userId) {
            save(userId, new ArrayList<Integer>());
        }

        private void save(String userId, List<Integer> ids) {
            StringBuilder b = new StringBuilder();
            for (Integer id : ids) {
                // No comma before the first id: [12, 34] gives "12,34", and an empty list saves
                // "".
                b.append(b.length() == 0 ? "" : ",").append(id);
            }
            if (prefs() != null) {
                prefs().edit().putString(PREFIX + userId, b.toString()).apply();
            }
        }
    }

    /**
     * Null until the application instance exists; every caller here checks for that.
     */
    private static SharedPreferences prefs() {
        HexinApplication app = HexinApplication.getInstance();
        return app == null ? null : app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
