package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

/** The first page's nodes whose icons ({@link NodeEntity#iconUrl}) must be on the device; checks and downloads them. */
public final class NodeIconManager {
    private static final NodeIconManager INSTANCE = new NodeIconManager();
    private final List<NodeEntity> nodeEntities = new ArrayList<>();

    public static NodeIconManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<NodeEntity> getNodeEntities() {
        // A copy, so callers may iterate or change it without holding the lock.
        return new ArrayList<>(nodeEntities);
    }

    public synchronized void setNodeEntities(List<NodeEntity> entities) {
        // Replaces rather than merges; null leaves the list empty.
        nodeEntities.clear();
        if (entities != null) {
            nodeEntities.addAll(entities);
        }
    }

    /** True when every node with an icon has it stored on the device. */
    public boolean isIconDownloaded(List<NodeEntity> entities) {
        FirstpageBitmapManager bitmaps = FirstpageBitmapManager.getInstance();
        for (NodeEntity entity : entities) {
            // Nodes without an icon url are not checked, so an empty list gives true.
            if (!TextUtils.isEmpty(entity.iconUrl)
                    && !bitmaps.checkLocalBitmapExist(HexinApplication.getInstance(), entity.iconUrl)) {
                return false;
            }
        }
        return true;
    }

    /** Downloads the icons not yet stored (into the memory cache too when asked); false when one could not be had. */
    public boolean downloadIcons(List<NodeEntity> entities, boolean loadToCache) {
        FirstpageBitmapManager bitmaps = FirstpageBitmapManager.getInstance();
        boolean ok = true;
        for (NodeEntity entity : entities) {
            // With loadToCache, icons already stored are fetched again so that they reach the
            // memory cache.
            if (TextUtils.isEmpty(entity.iconUrl)
                    || (!loadToCache && bitmaps.checkLocalBitmapExist(HexinApplication.getInstance(), entity.iconUrl))) {
                continue;
            }
            // A null from syncGet marks this icon as failed; the loop still tries the rest.
            if (bitmaps.syncGet(HexinApplication.getInstance(), entity.iconUrl,
                    FirstpageBitmapManager.createMd5Name(entity.iconUrl)) == null) {
                ok = false;
            }
        }
        return ok;
    }
}
