package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The page configurations of the futures pages (by frame id) and the bottom-bar configurations of
 * the futures lists (by type key, the exchange key). Clearing the cache rebuilds them and
 * tells the listener.
 */
public final class PageConfigManager {
    /**
     * Created eagerly, and the constructor loads, so the configurations exist before getInstance
     * first returns.
     */
    private static final PageConfigManager INSTANCE = new PageConfigManager();
    private final SparseArray<PageConfig> pages = new SparseArray<>();
    private final Map<String, BottomBarConfig> configs = new HashMap<>();
    private ConfigChangeListener listener;

    private PageConfigManager() {
        load();
    }

    public static PageConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized like the getters, so a reader waits rather than seeing the maps cleared but not
     * yet refilled.
     */
    private synchronized void load() {
        pages.clear();
        configs.clear();
        int[] frames = {FuturesCtrlIdUtil.FRAME_DOMESTIC, FuturesCtrlIdUtil.FRAME_NIGHT};
        String[] titles = {"主力合约", "夜盘合约"};
        for (int i = 0; i < frames.length; i++) {
            java.util.List<BottomBarItem> exchanges = FuturesCtrlIdUtil.getExchanges(frames[i]);
            pages.put(frames[i], new PageConfig(new BottomBarItem(String.valueOf(frames[i]), titles[i]), exchanges));
            for (BottomBarItem exchange : exchanges) {
                // Keyed by exchange key: an exchange listed under both frames keeps the night
                // frame's entry.
                configs.put(exchange.key, new BottomBarConfig(java.util.Collections.singletonList(exchange)));
            }
        }
        // This page has no bottom-bar items, so getBottomBarItems returns null for it.
        pages.put(FuturesCtrlIdUtil.FRAME_ALL, new PageConfig(
                new BottomBarItem(String.valueOf(FuturesCtrlIdUtil.FRAME_ALL), "全部期货"), null));
    }

    public synchronized PageConfig getPageConfig(int frameId) {
        return pages.get(frameId);
    }

    public synchronized BottomBarConfig getConfig(String key) {
        return configs.get(key);
    }

    public void setConfigChangeListener(ConfigChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the configurations; with notify, the listener is told. */
    public void clearCache(boolean notify) {
        // The rebuild finishes before the listener hears of it, so it reads the new
        // configurations.
        load();
        // Copied to a local so a listener cleared between the check and the call cannot cause a
        // null call.
        ConfigChangeListener l = listener;
        if (notify && l != null) {
            l.onConfigChange();
        }
    }

    /** A page that refreshes when the configurations change. */
    public interface ConfigChangeListener {
        void onConfigChange();
    }
}
