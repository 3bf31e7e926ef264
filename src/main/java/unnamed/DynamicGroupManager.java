package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the dynamic stock groups (groups defined by a query) in their order, and tells the
 * listeners when they change.
 */
public class DynamicGroupManager {
    private static final DynamicGroupManager INSTANCE = new DynamicGroupManager();
    private final List<StockGroup> groups = new ArrayList<>();
    private final List<DynamicGroupChangeListener> listeners = new ArrayList<>();

    public static DynamicGroupManager getInstance() {
        return INSTANCE;
    }

    /** Whether the server holds newer dynamic groups; there is no newer set than the one held. */
    public static boolean checkUpdate() {
        return false;
    }

    public synchronized List<StockGroup> getGroups() {
        // Returns a copy, so callers can iterate or change it without the lock and without
        // altering the held groups.
        return new ArrayList<>(groups);
    }

    public List<StockGroup> getDynamicGroups() {
        return getGroups();
    }

    public List<StockGroup> getSortedDynamicGroupList() {
        return getGroups();
    }

    /** Replaces the groups (in the given order) and tells the listeners. */
    public void setGroups(List<StockGroup> newGroups) {
        // The groups are swapped under the lock. Listeners are told afterwards in save, with no
        // lock held.
        synchronized (this) {
            groups.clear();
            if (newGroups != null) {
                // A null list clears all groups.
                groups.addAll(newGroups);
            }
        }
        save();
    }

    public synchronized StockGroup getGroupByQuery(String query) {
        for (StockGroup group : groups) {
            // A null query never matches. The first group with an equal query wins.
            if (query != null && query.equals(group.getQuery())) {
                return group;
            }
        }
        return null;
    }

    public StockGroup findGroupByQuery(String query) {
        return getGroupByQuery(query);
    }

    public boolean isQueryValid(String query) {
        // An empty query is rejected before any search.
        return query != null && !query.isEmpty() && getGroupByQuery(query) != null;
    }

    public synchronized StockGroup findGroup(int groupId) {
        for (StockGroup group : groups) {
            // The first group with the id wins.
            if (group.getGroupId() == groupId) {
                return group;
            }
        }
        return null;
    }

    public StockGroup findDynamicGroup(int groupId) {
        return findGroup(groupId);
    }

    /** The groups changed: every listener is told. */
    public void save() {
        List<DynamicGroupChangeListener> copy;
        synchronized (this) {
            // Listeners are copied under the lock, so one can add or remove listeners during the
            // call without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (DynamicGroupChangeListener l : copy) {
            l.onDownloadSyncComplete();
        }
    }

    public synchronized void addListener(DynamicGroupChangeListener l) {
        // Null and duplicate listeners are ignored, so each one is told once per save.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public synchronized void removeListener(DynamicGroupChangeListener l) {
        listeners.remove(l);
    }

    public void addDynamicGroupChangeListener(DynamicGroupChangeListener l) {
        addListener(l);
    }

    public void removeDynamicGroupChangeListener(DynamicGroupChangeListener l) {
        removeListener(l);
    }
}
