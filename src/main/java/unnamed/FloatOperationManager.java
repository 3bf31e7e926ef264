package unnamed;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating operation banner: its entries (from the operations service, none without it) go
 * to the callback once the user's location is known or refused.
 */
public final class FloatOperationManager {
    public interface FloatDataCallback {
        void onFloatDataLoaded(List<FloatOperationData.Item> items, boolean left);
    }

    private static final FloatOperationManager INSTANCE = new FloatOperationManager();
    private final List<FloatOperationData.Item> items = new ArrayList<>();
    private FloatDataCallback callback;
    private BDLocation location;

    public static FloatOperationManager getInstance() { return INSTANCE; }

    public void setCallback(FloatDataCallback callback) { this.callback = callback; }

    /**
     * The list is copied, so later changes to the caller's list don't reach the banner; null
     * empties it.
     */
    public synchronized void setItems(List<FloatOperationData.Item> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /** The location is known (or null: refused); the banner for it is handed on. */
    public void setLocation(BDLocation bdLocation) {
        // The callback gets a copy of the entries, always with left set to true; with no callback
        // set, the location is only stored.
        location = bdLocation;
        if (callback != null) {
            callback.onFloatDataLoaded(new ArrayList<>(items), true);
        }
    }

    public BDLocation getLocation() { return location; }
}
