package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * The device and app values the account-opening plugin sends with its requests (platform, OS and app version,
 * screen sizes: DeviceParams), collected once permissions are granted; the listener, if any, gets them.
 */
public final class DeviceInfo {
    public interface Listener {
        void onCollected(Map<String, Object> info);
    }

    private static final DeviceInfo INSTANCE = new DeviceInfo();
    /**
     * An empty map until the first collect.
     */
    private volatile Map<String, Object> info = Collections.emptyMap();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void collect(Context context, Listener listener) {
        // The whole map is swapped at once, so a reader of getInfo sees either the old map or the
        // new one, never a mix.
        info = DeviceParams.buildParams(context, null);
        if (listener != null) {
            // The listener runs on the calling thread, right after the map is stored.
            listener.onCollected(info);
        }
    }

    public Map<String, Object> getInfo() {
        return info;
    }
}
