/*
 * Holds page-jump listeners in a copy-on-write list, skipping null and repeated ones on add, and
 * calls them in order on the thread that reports the jump.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners each time a page is opened. */
public class PageJumpManager {
    public interface PageJumpListener {
        void onPageJump(int pageId);
    }

    private final List<PageJumpListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(PageJumpListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PageJumpListener listener) {
        listeners.remove(listener);
    }

    public void notifyPageJump(int pageId) {
        // A listener may remove itself during the call; the loop still runs over the list as it
        // stood.
        for (PageJumpListener listener : listeners) {
            listener.onPageJump(pageId);
        }
    }
}
