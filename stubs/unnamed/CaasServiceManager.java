package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Huawei CaaS SDK's service manager (screen sharing in calls is a device service of
 * Huawei phones, not rebuilt). Initialising always fails with {@link #CODE_NOT_SUPPORTED}, posted to
 * the main thread; releasing reports released.
 */
public final class CaasServiceManager {
    public static final int CODE_NOT_SUPPORTED = -1;
    private static final CaasServiceManager INSTANCE = new CaasServiceManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CaasServiceCallback callback;

    private CaasServiceManager() {
    }

    public static CaasServiceManager getInstance() {
        return INSTANCE;
    }

    public void initService(Context context, int serviceType, CaasServiceCallback callback) {
        this.callback = callback;
        if (callback != null) {
            main.post(() -> callback.onInitFailed(CODE_NOT_SUPPORTED));
        }
    }

    public void releaseService() {
        CaasServiceCallback cb = callback;
        callback = null;
        if (cb != null) {
            main.post(cb::onReleased);
        }
    }
}
