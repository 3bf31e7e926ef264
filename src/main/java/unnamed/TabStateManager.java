/*
 * Keeps one shared record of the tab bar view and its context, which attach sets and detach
 * clears, and the time of the last onTabSelected call. The single instance holds the view until
 * detach is called.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** Keeps the bottom tab bar that is on screen, and when its tab 2 was last selected. */
public final class TabStateManager {
    private static final TabStateManager INSTANCE = new TabStateManager();
    private Context context;
    private View tabBar;
    /**
     * Wall-clock milliseconds; stays 0 until the first onTabSelected, and detach leaves it as it
     * is.
     */
    private long lastSelectedTime;

    public static TabStateManager getInstance() {
        return INSTANCE;
    }

    public void attach(Context context, View tabBar) {
        this.context = context;
        this.tabBar = tabBar;
    }

    public void detach() {
        context = null;
        tabBar = null;
    }

    public void onTabSelected() {
        lastSelectedTime = System.currentTimeMillis();
    }

    public View getTabBar() {
        // Null before attach and after detach.
        return tabBar;
    }

    public long getLastSelectedTime() {
        return lastSelectedTime;
    }
}
