package unnamed;

import java.util.List;

/**
 * Imports a set of dynamic groups ({@link DefaultGroupSet}) into the user's dynamic groups: each entry whose
 * query is not held yet becomes a new dynamic group after the existing ones (ids after the largest held).
 * The callback hears true when the set had groups to give (all already held counts as done), false for an
 * empty set or entries without a query.
 */
public final class GroupImportHelper {
    private GroupImportHelper() {
    }

    public static void importDefault(DefaultGroupSet set, GroupRenameCallback callback) {
        // A null or empty set skips the import and reports false.
        boolean ok = set != null && !set.isEmpty();
        if (ok) {
            DynamicGroupManager manager = DynamicGroupManager.getInstance();
            List<StockGroup> groups = manager.getGroups();
            // New ids continue after the largest held id, not after the count. For example, with
            // held ids 1 and 3, two new groups get 4 and 5.
            int nextId = 0;
            for (StockGroup g : groups) {
                nextId = Math.max(nextId, g.getGroupId());
            }
            boolean added = false;
            for (DefaultGroupSet.Entry e : set.getEntries()) {
                // An entry without a query is skipped, and the result becomes false. The other
                // entries are still imported.
                if (e.query == null || e.query.isEmpty()) {
                    ok = false;
                    continue;
                }
                // A query that is already held is not added twice. This is what makes importing
                // the same set again add nothing.
                if (manager.getGroupByQuery(e.query) == null) {
                    groups.add(StockGroup.dynamic(++nextId, e.name, e.query, e.queryId));
                    added = true;
                }
            }
            // setGroups is called only when something was added, so a set whose groups are all
            // held leaves the groups untouched.
            if (added) {
                manager.setGroups(groups);
            }
        }
        if (callback != null) {
            callback.onResult(ok);
        }
    }
}
