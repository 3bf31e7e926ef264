package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad pictures on screen, by the hash code of their view, with the ad each one shows. */
public final class AdImageTracker {
    private static final AdImageTracker INSTANCE = new AdImageTracker();
    /**
     * A later track for the same view hash replaces its ad id.
     */
    private final Map<Integer, String> shown = new ConcurrentHashMap<>();

    public static AdImageTracker getInstance() {
        return INSTANCE;
    }

    public void track(int viewHash, String adId) {
        // A null id leaves any old entry for the view in place.
        if (adId != null) {
            shown.put(viewHash, adId);
        }
    }

    /** The view was recycled: its ad is no longer on screen. */
    public void remove(int viewHash) {
        shown.remove(viewHash);
    }
}
