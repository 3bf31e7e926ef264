package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page's app entries and the app's configuration texts. The user's own app ids are kept
 * in preferences (saveOwnAppIds tells the data listeners); refresh tells the config listeners to
 * build their entries again. The entry tree itself (app nodes) comes from a configuration that no
 * code in the tree names, so those getters keep neutral values.
 */
public class AppConfig {
    private static final AppConfig sInstance = new AppConfig();
    public static AppConfig getInstance() { return sInstance; }
    public Object getAppNodes() { return null; }
    public Object getEntryNodes() { return null; }
    public String getString(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public Object getOwnApps() { return null; }
    private final List<ConfigChangeListener> mListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<DataChangeListener> mDataListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static android.content.SharedPreferences prefs() {
        android.content.Context c = AppContextHolder.getContext();
        return c == null ? null : c.getSharedPreferences("firstpage_apps", android.content.Context.MODE_PRIVATE);
    }

    /** The ids of the apps the user put on the first page, in order. */
    public List<String> getOwnAppIds() {
        List<String> ids = new java.util.ArrayList<>();
        android.content.SharedPreferences p = prefs();
        String saved = p == null ? "" : p.getString("own_app_ids", "");
        for (String id : saved.split(",")) if (!id.isEmpty()) ids.add(id);
        return ids;
    }
    public Object getAppNodeMap() { return null; }
    public String getUrl(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public String getVoiceAssistantName() { return null; }
    public Object addListener(Object l) { if (l instanceof ConfigChangeListener && !mListeners.contains(l)) mListeners.add((ConfigChangeListener) l); return l; }
    public Object getFirstPageAppNode() { return null; }
    public Object getSeldomAppObservable() { return null; }
    public boolean isVoiceAssistantEnabled() { return false; }
    /** Tells every config listener that the entries changed. */
    public Object refresh() { for (ConfigChangeListener l : mListeners) l.notifyPureStateChanged(); return null; }
    public Object removeListener(Object l) { mListeners.remove(l); return l; }
    public Object removeDataChangeListener(Object l) { mDataListeners.remove(l); return l; }
    public Object addDataChangeListener(Object l) { if (l instanceof DataChangeListener && !mDataListeners.contains(l)) mDataListeners.add((DataChangeListener) l); return l; }
    public String getValue(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public boolean isHidden() { return false; }
    public String getAppId() { return AppContextHolder.getContext() == null ? "" : AppContextHolder.getContext().getPackageName(); }
    /** Keeps the user's app ids and tells the data listeners. */
    public Object saveOwnAppIds(ArrayList<String> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) for (String id : ids) if (id != null && !id.isEmpty()) sb.append(sb.length() > 0 ? "," : "").append(id);
        android.content.SharedPreferences p = prefs();
        if (p != null) p.edit().putString("own_app_ids", sb.toString()).apply();
        for (DataChangeListener l : mDataListeners) l.onDataChange();
        return ids;
    }
    public static final AppConfig INSTANCE = new AppConfig();
    /** A first-page entry view: build the entries again. */
    public interface ConfigChangeListener {
        default void notifyPureStateChanged() {}
    }
    /** The app edit page: the user's apps changed. */
    public interface DataChangeListener {
        default void onDataChange() {}
    }
}
