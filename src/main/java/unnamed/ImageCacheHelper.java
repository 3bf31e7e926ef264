package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the feed's items whether a picture is already in the image cache (memory or disk), and
 * whether a picture may load: in no-pic mode (the setting's switch, kept in prefs "sp_image_cache")
 * only cached pictures, otherwise every picture. It also runs the
 * feed's refresh control while the feed is in the foreground (start/stop; stop pauses the image
 * pipeline and resume restarts it): the control's mode (hidden, refresh, refresh while the tabs
 * are stuck to the top, pull-up while stuck) decides what a {@link #refresh(int)} of a tab asks the
 * listeners for.
 */
public final class ImageCacheHelper {
    /**
     * Only STICKY_PULL makes refresh() load more at the bottom; HIDDEN makes refresh() deliver
     * nothing.
     */
    public static final int REFRESH_HIDDEN = 0;
    public static final int REFRESH_SHOWN = 1;
    public static final int REFRESH_STICKY = 2;
    public static final int REFRESH_STICKY_PULL = 3;
    private static final String SP_NAME = "sp_image_cache";
    private static final String KEY_NO_PIC = "no_pic_mode";
    private static final ImageCacheHelper INSTANCE = new ImageCacheHelper();
    /**
     * Copy-on-write, so listeners can be added or removed on any thread while refresh() iterates
     * over a snapshot.
     */
    private final List<FeedFlowRefreshListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * volatile: written and read on different threads without locking.
     */
    private volatile int refreshMode = REFRESH_HIDDEN;
    /**
     * Starts false: no refresh is delivered before start().
     */
    private volatile boolean running;

    public static ImageCacheHelper getInstance() {
        return INSTANCE;
    }

    public boolean isCached(String url) {
        // Before Fresco is set up nothing counts as cached, so in no-pic mode no picture may load.
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // The disk check is synchronous, so this call can block on disk I/O.
        return pipeline.isInBitmapMemoryCache(uri) || pipeline.isInDiskCacheSync(uri);
    }

    public boolean contains(String url) {
        return isCached(url);
    }

    public boolean canLoad(String url) {
        // With no-pic mode off every url may load, cached or not; an empty url passes too.
        return !isNoPicMode() || isCached(url);
    }

    public boolean canLoadImage(String url) {
        return canLoad(url);
    }

    public boolean isNoPicMode() {
        // Read from prefs on each call, so a change in the settings applies at once; off by
        // default.
        return SharedPreferencesUtil.getBoolean(SP_NAME, KEY_NO_PIC, false);
    }

    public void setNoPicMode(boolean noPic) {
        SharedPreferencesUtil.saveBoolean(SP_NAME, KEY_NO_PIC, noPic);
    }

    public void addListener(FeedFlowRefreshListener listener) {
        // Null and duplicate listeners are ignored, so each listener is told once per refresh.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FeedFlowRefreshListener listener) {
        listeners.remove(listener);
    }

    public void register(FeedFlowRefreshListener listener) { addListener(listener); }

    public void unregister(FeedFlowRefreshListener listener) { removeListener(listener); }

    public void registerListener(FeedFlowRefreshListener listener) { addListener(listener); }

    public void unregisterListener(FeedFlowRefreshListener listener) { removeListener(listener); }

    /** The network came back: images drop from memory, so the shown rows load them again. */
    public void reloadData() {
        if (Fresco.hasBeenInitialized()) {
            // Only the memory caches are cleared; disk copies stay, so no-pic mode still finds
            // them cached.
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    /** The feed is gone: the images it showed drop from memory (its listener went in onBackground). */
    public void release() {
        reloadData();
    }

    /** Same as {@link #requestRefresh(int)}. */
    public void notify(int tabId) { requestRefresh(tabId); }

    public void addActiveRefreshListener(ActiveRefreshListener listener) { addListener(listener); }

    public void removeActiveRefreshListener(ActiveRefreshListener listener) { removeListener(listener); }

    public void showRefresh() {
        refreshMode = REFRESH_SHOWN;
    }

    public void showStickyRefresh() {
        refreshMode = REFRESH_STICKY;
    }

    public void showStickyPullRefresh() {
        refreshMode = REFRESH_STICKY_PULL;
    }

    public void hideRefresh() {
        refreshMode = REFRESH_HIDDEN;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    /** The feed is in the foreground: refresh requests are delivered. */
    public void start() {
        running = true;
    }

    /** The feed left the foreground: no refresh is delivered and image loading pauses. */
    public void stop() {
        running = false;
        if (Fresco.hasBeenInitialized()) {
            // Stop pauses loading, but start does not resume it; resume() must be called
            // separately.
            Fresco.getImagePipeline().pause();
        }
    }

    /** Image loading goes on again. */
    public void resume() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().resume();
        }
    }

    /** The refresh control of the tab was used: a pull-up control loads more, the others refresh at the top. */
    public void refresh(int tabId) {
        // Read once, so every listener in this pass sees the same mode even if it changes
        // meanwhile.
        int mode = refreshMode;
        // Nothing is delivered while stopped or while the control is hidden.
        if (!running || mode == REFRESH_HIDDEN) {
            return;
        }
        for (FeedFlowRefreshListener listener : listeners) {
            if (mode == REFRESH_STICKY_PULL) {
                listener.activeBottomRefresh(tabId);
            } else {
                listener.activeUpRefresh(tabId);
            }
        }
    }

    /** A control inside the feed asked to load more at the bottom of the tab. */
    public void requestBottomRefresh(int tabId) {
        // Unlike refresh(), this ignores running and the refresh mode.
        for (FeedFlowRefreshListener listener : listeners) {
            listener.activeBottomRefresh(tabId);
        }
    }

    /** A control inside the feed asked for a refresh at the top of the tab (whatever the refresh control shows). */
    public void requestRefresh(int tabId) {
        // Unlike refresh(), this ignores running and the refresh mode.
        for (FeedFlowRefreshListener listener : listeners) {
            listener.activeUpRefresh(tabId);
        }
    }
}
