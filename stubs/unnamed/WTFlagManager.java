package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the trade module's wtflag (broker trade flags) store, which is not in the tree
 * (nor the server it downloads from). It holds no flags; a download request reports failure to the
 * registered listeners.
 */
public class WTFlagManager {
    public interface OnWtFlagDownloadListener {
        void onSuccess();

        void onFail();
    }

    private static final WTFlagManager INSTANCE = new WTFlagManager();
    private final List<OnWtFlagDownloadListener> listeners = new ArrayList<>();

    public static WTFlagManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(OnWtFlagDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void requestWtFlag(boolean test) {
        for (OnWtFlagDownloadListener listener : new ArrayList<>(listeners)) {
            listener.onFail();
        }
    }

    public String getWtFlagInfo() {
        return "";
    }
}
