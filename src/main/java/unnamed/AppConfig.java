package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page's app entries and the app's configuration texts. The user's own apps are
 * EntryManager's selection (saveOwnAppIds also tells the data listeners); the app groups are its
 * configured groups. refresh tells the config listeners to build their entries again.
 */
public class AppConfig {
    /**
     * Created when the class loads.
     */
    private static final AppConfig sInstance = new AppConfig();
    public static AppConfig getInstance() { return sInstance; }
    /** The configured app groups (tabs). */
    public List<EntryData.Group> getAppNodes() { return EntryManager.getInstance().getGroups(); }
    /** Every configured app (the groups' and the user's own), as AppNodes. */
    public List<EntryModels.AppNode> getEntryNodes() {
        List<EntryModels.AppNode> nodes = new ArrayList<>();
        // The order follows getAppNodeMap: the user's own apps first, then the groups' apps.
        for (EntryData.App app : getAppNodeMap().values()) nodes.add(EntryModels.AppNode.of(app));
        return nodes;
    }
    /**
     * Null while no application context can be found.
     */
    public String getString(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    /** The apps the user put on the first page, in order. */
    public List<EntryData.App> getOwnApps() { return EntryManager.getInstance().getSelectedApps(); }
    /**
     * Copy-on-write, so a listener may add or remove listeners while refresh or saveOwnAppIds
     * walks the list.
     */
    private final List<ConfigChangeListener> mListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<DataChangeListener> mDataListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The ids of the apps the user put on the first page, in order. */
    public List<String> getOwnAppIds() {
        return EntryManager.getInstance().getSelectedIds();
    }
    /** The configured apps (those of the groups and the user's own), by id. */
    public java.util.Map<String, EntryData.App> getAppNodeMap() {
        // The linked set keeps the user's order first and drops ids that repeat in a group.
        // Example: own [a, b] and groups [b, c] give [a, b, c].
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>(getOwnAppIds());
        List<EntryData.Group> groups = getAppNodes();
        if (groups != null) for (EntryData.Group g : groups) if (g != null && g.getAppIds() != null) ids.addAll(g.getAppIds());
        java.util.Map<String, EntryData.App> map = new java.util.LinkedHashMap<>();
        // Keyed by each returned app's id; a repeated id keeps its first position but takes the
        // later app.
        for (EntryData.App app : EntryManager.getInstance().getAppsByIds(new ArrayList<>(ids))) map.put(app.getId(), app);
        return map;
    }
    public String getUrl(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public String getVoiceAssistantName() { return null; }
    /**
     * Ignores anything that is not a ConfigChangeListener, and any listener already added; returns
     * its argument either way.
     */
    public Object addListener(Object l) { if (l instanceof ConfigChangeListener && !mListeners.contains(l)) mListeners.add((ConfigChangeListener) l); return l; }
    /**
     * The app offered for the first page in place of a seldom used one. Which app the server
     * recommends is not known: this is the first configured app the user does not have there yet
     * (never the "more" entry), or null.
     */
    public EntryData.App getFirstPageAppNode() {
        List<String> own = getOwnAppIds();
        // The map puts the user's own apps first and they are skipped, so the first group app not
        // already chosen wins.
        for (EntryData.App app : getAppNodeMap().values()) if (!app.isMoreApp() && !own.contains(app.getId())) return app;
        return null;
    }
    /** The ids of the apps the user seldom opens. Their source (a usage count or a server) is not known: none are named, so the caller's default choice stands. */
    public io.reactivex.Observable<SeldomAppData> getSeldomAppObservable() {
        // Emits once, with an empty list, then completes.
        return io.reactivex.Observable.just(new SeldomAppData(new ArrayList<String>()));
    }
    public boolean isVoiceAssistantEnabled() { return false; }
    /** Tells every config listener that the entries changed. */
    public Object refresh() { for (ConfigChangeListener l : mListeners) l.notifyPureStateChanged(); return null; }
    public Object removeListener(Object l) { mListeners.remove(l); return l; }
    public Object removeDataChangeListener(Object l) { mDataListeners.remove(l); return l; }
    public Object addDataChangeListener(Object l) { if (l instanceof DataChangeListener && !mDataListeners.contains(l)) mDataListeners.add((DataChangeListener) l); return l; }
    public String getValue(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public boolean isHidden() { return false; }
    /**
     * The package name, or "" while no context exists.
     */
    public String getAppId() { return AppContextHolder.getContext() == null ? "" : AppContextHolder.getContext().getPackageName(); }
    /** Keeps the user's app ids and tells the data listeners. */
    public Object saveOwnAppIds(ArrayList<String> ids) {
        List<String> kept = new ArrayList<>();
        // Null and empty ids are dropped before saving; the list returned is the caller's,
        // unfiltered.
        if (ids != null) for (String id : ids) if (id != null && !id.isEmpty()) kept.add(id);
        EntryManager.getInstance().saveSelectedIds(kept);
        // Listeners are told only after the save.
        for (DataChangeListener l : mDataListeners) l.onDataChange();
        return ids;
    }
    /**
     * A separate object from getInstance(): listeners added to one are not told by the other's
     * refresh or saveOwnAppIds.
     */
    public static final AppConfig INSTANCE = new AppConfig();
    /** A first-page entry view: build the entries again. */
    public interface ConfigChangeListener {
        /**
         * Empty default: a listener that does not override it stays registered but ignores
         * refreshes.
         */
        default void notifyPureStateChanged() {}
    }
    /** The app edit page: the user's apps changed. */
    public interface DataChangeListener {
        default void onDataChange() {}
    }
}
