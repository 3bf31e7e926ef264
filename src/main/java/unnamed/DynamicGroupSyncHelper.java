/*
 * Removes the deleted groups from the edited list, keeping the edited order, makes the result the
 * whole dynamic group set (which notifies the group listeners), then reports success to the
 * callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Saves the edited dynamic groups (new order, deletions) into DynamicGroupManager. */
public final class DynamicGroupSyncHelper {
    private DynamicGroupSyncHelper() {
    }

    public static void submitChanges(List<StockGroup> edited, List<StockGroup> deleted, GroupRenameCallback callback) {
        List<StockGroup> result = new ArrayList<>();
        if (edited != null) {
            for (StockGroup group : edited) {
                // A null deleted list keeps every edited group, and contains matches groups by
                // their equals.
                if (deleted == null || !deleted.contains(group)) {
                    result.add(group);
                }
            }
        }
        DynamicGroupManager.getInstance().setGroups(result);
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
