package unnamed;

import com.evtanix.exception.QueueFullException;
import java.util.List;

/**
 * Receiver ids of the detail-page components (one pool with {@link RequestIdHelper}), and the
 * position of a tab in a market's tab list.
 */
public class FrameManager {
    /**
     * Any QueueFullException from RequestIdHelper is passed on to the caller.
     */
    public static int register(Object receiver) throws QueueFullException {
        return RequestIdHelper.getRequestId(receiver);
    }

    public static void unregister(Object receiver) {
        // Looks up the receiver's instance id first, then frees that id in the shared pool.
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    /** The index of the tab with the given layout key in the market's detail-page tabs, or -1. */
    public int findTabIndex(int layoutKey, String market) {
        // A null list gives -1 and null entries are skipped rather than throwing; the first match
        // wins.
        List<TabInfo> tabs = TabListProvider.getTabList(market, null);
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            if (tabs.get(i) != null && tabs.get(i).getLayoutKey() == layoutKey) {
                return i;
            }
        }
        return -1;
    }
}
