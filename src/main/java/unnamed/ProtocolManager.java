/*
 * A singleton holding two in-memory flags. One pairs closeFloat with a single later restoreFloat;
 * the other is the voice robot's jump flag, which the many clearing aliases all reset.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Closes the main window's floating (full-screen) state while the landscape pages run, and restores it
 * when Hexin comes back from them; it also keeps the voice robot's "jump with the query" flag.
 * Hexin clears the same window flags itself on notch phones.
 */
public class ProtocolManager {
    private static final ProtocolManager INSTANCE = new ProtocolManager();
    /**
     * Set by closeFloat; without it, restoreFloat does nothing.
     */
    private boolean floatClosed;
    private boolean jumpWithQuery;

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    /** Before the landscape activity starts. */
    public void closeFloat() {
        floatClosed = true;
    }

    /** Back from landscape: the window leaves full screen, once per close. */
    public void restoreFloat(Activity activity) {
        if (floatClosed && activity != null) {
            // Reset first, so a second restore before the next close leaves the window alone; a
            // null activity leaves the flag set.
            floatClosed = false;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /** The voice robot opens full screen with its query. */
    public void setJumpWithQuery(boolean jump) {
        jumpWithQuery = jump;
    }

    public boolean isJumpWithQuery() {
        return jumpWithQuery;
    }

    /** A page went to the background: a robot jump that it did not take is dropped. */
    public void clear() {
        jumpWithQuery = false;
    }

    /**
     * Each alias below only resets the jump flag and leaves the float flag untouched.
     */
    public void stop() { clear(); }
    public void release() { clear(); }
    public void clearRequests() { clear(); }
    public void cancelRequests() { clear(); }
    public void onPageBackground() { clear(); }
    public void clearCache() { clear(); }
}
