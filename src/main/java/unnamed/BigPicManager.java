package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.ArrayList;

/**
 * The operations content (big pictures, notices, texts) of the HK/US trade pages: the views register
 * per content key and are told when it changes (a switch of the trade account changes what is
 * shown). Loading the content and its pictures needs a server that no code in the tree names, so
 * loadBitmap and loadEntries keep neutral values, and fetchEntry only reports the entry's request done
 * (with its id). An item closed for good (removeItem) counts as shown and is not requested again.
 */
public class BigPicManager {
    private static final BigPicManager sInstance = new BigPicManager();
    public static BigPicManager getInstance() { return sInstance; }
    /**
     * Always null, so getBitmap gives no picture.
     */
    public Bitmap loadBitmap(Context p0, String p1, String p2, String p3) { return null; }
    /**
     * A new empty list on every call.
     */
    public ArrayList loadEntries(String p0) { return new java.util.ArrayList<>(); }
    public Bitmap getBitmap(Context context, String url, String key, String market) { return loadBitmap(context, url, key, market); }
    /**
     * A synchronized set, since removeItem and isShown do not take the manager's lock.
     */
    private final java.util.Set<String> mRemoved = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** The item of this id was closed for good. */
    public void removeItem(String id) { if (id != null) mRemoved.add(id); }
    /**
     * Only ids passed to removeItem count as shown; the other arguments do not change the answer.
     */
    public boolean isShown(Context context, String id, String stockCode, String pageType) { return mRemoved.contains(id); }
    /**
     * A null id gives an empty string instead of null.
     */
    public Object fetchEntry(String id, String stockCode, String pageType) { return id == null ? "" : id; }

    /** Opens the item's address in the app's browser page. */
    public void openUrl(String url, Context context) { UrlUtils.openUrl(url, null, null); }
    public void jump(String url, Context context) { openUrl(url, context); }
    private final java.util.Map<String, java.util.List<BigPicChangeListener>> mListeners = new java.util.HashMap<>();

    public synchronized Object addChangeListener(String key, Object listener) {
        // Returns null when nothing is registered: a null key, or an object that is not a
        // BigPicChangeListener.
        if (key == null || !(listener instanceof BigPicChangeListener)) return null;
        java.util.List<BigPicChangeListener> list = mListeners.get(key);
        if (list == null) mListeners.put(key, list = new java.util.ArrayList<>());
        // A listener is added once per key; the same listener under two keys is held twice.
        if (!list.contains(listener)) list.add((BigPicChangeListener) listener);
        return listener;
    }
    public synchronized Object removeChangeListener(Object listener, String key) {
        java.util.List<BigPicChangeListener> list = mListeners.get(key);
        // An unknown key or listener leaves the map as it is; a list emptied here stays in the
        // map.
        if (list != null) list.remove(listener);
        return listener;
    }
    public Object registerListener(String key, Object listener) { return addChangeListener(key, listener); }
    public Object unregisterListener(Object listener, String key) { return removeChangeListener(listener, key); }

    /** The trade account changed: every registered view takes its content again. */
    public void onAccountSwitch(AccountInfo account) {
        java.util.List<BigPicChangeListener> all = new java.util.ArrayList<>();
        // Listeners are copied under the lock and called outside it, so a callback that adds or
        // removes listeners does not disturb the loop. A listener held under two keys is told
        // twice.
        synchronized (this) { for (java.util.List<BigPicChangeListener> l : mListeners.values()) all.addAll(l); }
        for (BigPicChangeListener l : all) l.onDataUpdate();
    }

    /** A view that shows content of a key. */
    public interface BigPicChangeListener {
        default void onDataUpdate() {}
        default void notifyNativeDataChanged() {}
    }
}
