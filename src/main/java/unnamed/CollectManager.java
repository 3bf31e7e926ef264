/*
 * Keeps the collected items in one shared instance and tells listeners about every change. Adds,
 * removes and deletes change the map under the instance lock and then call notifyListeners outside
 * it. notifyListeners gathers the registered list plus the two single-slot listeners, skips
 * repeats, and calls each with a result code and a type. Lookups match a value against either an
 * item's url or its key.
 */
package unnamed;

import com.evtanix.android.component.model.ZXMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's collected (favourite) news: an in-memory list keyed by action key (the news id), and
 * the listeners that hear each change through CollectListener.response(code, type): code 0 is
 * success; type 1 the list was (re)loaded, 2 an item added, 3 an item removed, 5 items deleted.
 * No collection server is named in the code, so the list lives for the process only.
 */
public class CollectManager {
    public static final int TYPE_LIST = 1, TYPE_ADD = 2, TYPE_REMOVE = 3, TYPE_DELETE = 5;
    private static final CollectManager sInstance = new CollectManager();
    /**
     * Insertion-ordered, so getCollections returns items in the order they were first added;
     * adding an existing key again replaces the item but keeps its place.
     */
    private final Map<String, ZXMode> mItems = new LinkedHashMap<>();
    private final List<CollectListener> mListeners = new CopyOnWriteArrayList<>();
    private CollectListener mListener;
    private CollectListener mCollectListener;
    private String mSourceUrl;
    public static CollectManager getInstance() { return sInstance; }

    /** True when an item has either value as its url or its key. */
    public synchronized boolean isCollected(String p0, String p1) {
        for (ZXMode m : mItems.values()) {
            if (matches(m, p0) || matches(m, p1)) return true;
        }
        return false;
    }
    public boolean hasCollected(String url, String userId) { return isCollected(url, null); }
    public CollectListener getListener() { return mListener; }
    public void setListener(CollectListener p0) { mListener = p0; }
    public void setCollectListener(CollectListener p0) { mCollectListener = p0; }
    public void addListener(CollectListener p0) { if (p0 != null && !mListeners.contains(p0)) mListeners.add(p0); }
    public void removeListener() { mListener = null; mListeners.clear(); }
    public void removeListener(CollectListener p0) { mListeners.remove(p0); if (mListener == p0) mListener = null; }
    public void refresh() { notifyListeners(0, TYPE_LIST); }
    public void requestCollections() { notifyListeners(0, TYPE_LIST); }
    public void clear() { mListener = null; mCollectListener = null; }
    public void release() { removeListener(); mCollectListener = null; }
    public void finishRequest() {}
    public void execute(Object task) { if (task instanceof Runnable) BackgroundExecutor.execute((Runnable) task); }
    public synchronized List<ZXMode> getCollections() { return new ArrayList<>(mItems.values()); }
    public synchronized int getCollectCount() { return mItems.size(); }

    public void addCollect(String key, String title, String url) {
        synchronized (this) {
            // A null key falls back to the url, so addCollect(null, "t", "u") stores the item
            // under "u" and both matches later find it.
            mItems.put(key != null ? key : url, new ZXMode(title, url, key != null ? key : url));
        }
        // Listeners are called after the lock is released, so a callback that reads the
        // collections does not run while this method holds the lock.
        notifyListeners(0, TYPE_ADD);
    }
    public void syncCollect(String userId, String title, String url) { addCollect(url, title, url); }
    public void setSourceUrl(String p0) { mSourceUrl = p0; }

    public void removeCollect(String url) {
        boolean removed = false;
        synchronized (this) {
            // Iterates over a copy so entries can be removed from the map mid-loop, and every
            // matching entry is removed, not just the first.
            for (Map.Entry<String, ZXMode> e : new ArrayList<>(mItems.entrySet())) {
                if (matches(e.getValue(), url)) { mItems.remove(e.getKey()); removed = true; }
            }
        }
        // Code -1 means nothing matched, yet listeners still hear a TYPE_REMOVE answer.
        notifyListeners(removed ? 0 : -1, TYPE_REMOVE);
    }
    public void deleteCollections(String[] keys) {
        synchronized (this) {
            // Only map keys are removed here, not urls; unknown or null keys are ignored, and
            // listeners get code 0 either way.
            if (keys != null) for (String k : keys) mItems.remove(k);
        }
        notifyListeners(0, TYPE_DELETE);
    }

    private static boolean matches(ZXMode m, String v) {
        // Null or empty values never match, so isCollected("", null) is false even for an item
        // whose url is empty.
        return v != null && !v.isEmpty() && (v.equals(m.getNewsUrl()) || v.equals(m.getActionKey()));
    }
    private void notifyListeners(int code, int type) {
        List<CollectListener> all = new ArrayList<>(mListeners);
        // The two single listeners are added only if not already in the list, so a listener
        // registered both ways hears each change once.
        if (mListener != null && !all.contains(mListener)) all.add(mListener);
        if (mCollectListener != null && !all.contains(mCollectListener)) all.add(mCollectListener);
        for (CollectListener l : all) l.response(code, type);
    }

    /** Hears the result of a collection request. */
    public interface CollectListener {
        void response(int code, int type);
    }
}
