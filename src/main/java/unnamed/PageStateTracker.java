package unnamed;

import android.os.SystemClock;

/** When the add-broker page was last entered (elapsed real time, 0 before). */
public final class PageStateTracker {
    private static final PageStateTracker INSTANCE = new PageStateTracker();
    private long enterTime;

    public static PageStateTracker getInstance() {
        return INSTANCE;
    }

    public void onEnterPage() {
        // Elapsed real time keeps running through sleep and ignores changes to the wall clock.
        enterTime = SystemClock.elapsedRealtime();
    }
}
