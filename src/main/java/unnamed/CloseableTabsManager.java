package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.android.component.ad.HxAdManager;

import java.util.List;

/**
 * The closeable operations tabs of the trade pages: the same work as {@link YunyingManager} (ad
 * list, closed items, cached images, links, statistics) under the names the tab view calls.
 */
public final class CloseableTabsManager {
    /**
     * This class holds no state of its own. Every call forwards to the YunyingManager singleton.
     */
    private static final CloseableTabsManager INSTANCE = new CloseableTabsManager();

    /** A tab's background image finished downloading. */
    public interface StatusListener extends YunyingManager.BitmapDownloadListener {
    }

    public static CloseableTabsManager getInstance() {
        return INSTANCE;
    }

    private static YunyingManager yy() {
        return YunyingManager.getInstance();
    }

    /**
     * The listener is kept by YunyingManager. Unregister with the same instance that was
     * registered.
     */
    public void register(HxAdManager.OnAdsListReceiverListener listener) {
        yy().register(listener);
    }

    public void unregister(HxAdManager.OnAdsListReceiverListener listener) {
        yy().unregister(listener);
    }

    public void closeTab(TopicData tab, String type) {
        yy().saveClosedItem(tab, type);
    }

    public void reportTab(Context context, TopicData tab, String position) {
        yy().openItem(context, tab, position);
    }

    public void logStats(int action, int position, boolean show, Object filter, String extraIds) {
        yy().reportStatistics(action, position, show, filter, extraIds);
    }

    public void clear(String type) {
        yy().handleEmptyList(type);
    }

    /** Whether the tab's image is already in the cache folder. */
    public boolean isClosed(Context context, String url, String folder, String suffix) {
        return yy().hasCachedBitmap(context, url, folder, suffix);
    }

    /** Downloads the tab's image into the folder; the listener hears when it is there. */
    public void registerStatus(String url, String folder, StatusListener listener) {
        yy().downloadBitmap(url, folder, listener);
    }

    /**
     * The arguments go through in the same order: the full list, then the valid items, then the
     * type.
     */
    public List<TopicData> filterTabs(List<TopicData> all, List<TopicData> valid, String type) {
        return yy().filterItems(all, valid, type);
    }

    public Bitmap loadBitmap(Context context, String url, String folder, String suffix) {
        return yy().getCachedBitmap(context, url, folder, suffix);
    }
}
