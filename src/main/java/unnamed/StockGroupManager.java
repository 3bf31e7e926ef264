/*
 * Keeps the ordered list of regular stock groups, the id of the group the self-stock page shows,
 * and three listener lists. The list always begins with the all-self-stock group created in the
 * constructor. getGroups rewrites that group's stocks from SelfStockManager2 on every call and
 * returns a copy, so callers can reorder or drop entries without touching the stored order.
 * Lookups by id try the regular groups first and then DynamicGroupManager. Changing the current
 * group runs the StockGroupCallbacks, and notifyGroupsChanged runs the change listeners before the
 * callbacks.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's stock groups and the one the self-stock page shows. The first group (id 34) holds all
 * self-selected stocks, taken from the self-stock list; dynamic groups come from DynamicGroupManager.
 * Listeners hear when the groups change.
 */
public class StockGroupManager {
    /**
     * The public field and getInstance return the same object. The package-private constructor
     * lets this package create others.
     */
    public static final StockGroupManager mInstance = new StockGroupManager();

    private final List<StockGroup> groups = new ArrayList<>();
    private final List<StockGroupChangeListener> listeners = new ArrayList<>();
    private final List<StockGroupCallback> callbacks = new ArrayList<>();
    private final List<Object> selfStocksListeners = new ArrayList<>();
    /**
     * Stores an id rather than a group, so when that group disappears getCurrentGroup falls back
     * instead of returning a stale object.
     */
    private int currentGroupId = StockGroup.ALL_SELF_STOCK_ID;
    private boolean needRefresh, menuShowing;

    StockGroupManager() {
        // Created once, here, so the list is never empty. updateGroup and setOrder replace or move
        // entries but never remove them.
        groups.add(new StockGroup(StockGroup.ALL_SELF_STOCK_ID, "自选股", StockGroup.GroupType.SELF));
    }

    public static StockGroupManager getInstance() { return mInstance; }

    /** The regular groups, the all-self-stock group first; its stocks are refreshed from the self-stock list. */
    public synchronized List<StockGroup> getGroups() {
        StockGroup self = null;
        // The group is searched by id, not taken at position 0, because setOrder may have moved
        // it.
        for (StockGroup g : groups) if (g.getId() == StockGroup.ALL_SELF_STOCK_ID) { self = g; break; }
        SelfStockManager2 ssm = MiddlewareProxy.getSelfStockManager();
        if (ssm != null && self != null) {
            // Going by how EQBasicStockInfo is built in this package (name, code, market), row 2
            // holds names, row 0 codes and row 1 markets. Row 0's length gives the stock count.
            String[][] codes = ssm.getSelfCodeList();
            ArrayList<EQBasicStockInfo> list = new ArrayList<>();
            for (int i = 0; i < codes[0].length; i++) list.add(new EQBasicStockInfo(codes[2][i], codes[0][i], codes[1][i]));
            self.setStockList(list);
        }
        // A copy, so callers cannot change the stored order. The StockGroup objects themselves are
        // shared.
        return new ArrayList<>(groups);
    }

    public List<StockGroup> getGroupList() { return getGroups(); }
    public List<StockGroup> getStockGroups() { return getGroups(); }
    public List<StockGroup> getDynamicGroups() { return DynamicGroupManager.getInstance().getGroups(); }

    /** The group with this id among the regular and the dynamic groups, or null. */
    public StockGroup getGroup(int id) {
        // getGroups runs on every lookup, so each lookup also refreshes the self-stock group from
        // SelfStockManager2.
        for (StockGroup g : getGroups()) if (g.getId() == id) return g;
        return DynamicGroupManager.getInstance().findGroup(id);
    }

    public StockGroup getGroupById(int id) { return getGroup(id); }
    public StockGroup getGroupBySn(int sn) { return getGroup(sn); }

    /** The group shown now; the all-self-stock group when the chosen one is gone. */
    public StockGroup getCurrentGroup() {
        StockGroup g = getGroup(currentGroupId);
        // The fallback id always exists among the regular groups, since the constructor added it.
        return g != null ? g : getGroup(StockGroup.ALL_SELF_STOCK_ID);
    }

    public StockGroup getCurrentBanKuaiMode() { return getCurrentGroup(); }
    public int getCurrentGroupSn() { return currentGroupId; }
    public int getSelectedGroupId() { return currentGroupId; }
    /**
     * Unlike setCurrentGroupSn, this changes the selection without running the callbacks.
     */
    public void setSelectedGroupId(int id) { currentGroupId = id; }

    public void setCurrentGroupSn(int sn) {
        currentGroupId = sn;
        // Iterating a copy lets a callback remove itself while the loop runs.
        for (StockGroupCallback c : new ArrayList<>(callbacks)) c.callBack();
    }

    public void switchGroup(int id) { setCurrentGroupSn(id); }

    /** Tells which group is selected (the dynamic group menu asks it). */
    public StockGroupManager getSelector() { return this; }
    public boolean isSelected(StockGroup group) { return group != null && group.getId() == currentGroupId; }

    /** Puts the new state of a group in place of the old one. */
    public synchronized void updateGroup(StockGroup group) {
        if (group == null) return;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId() == group.getId()) {
                // Replaced in place, so the group keeps its position in the order.
                groups.set(i, group);
                return;
            }
        }
        // An unknown dynamic group is not added here. Dynamic groups are only found through
        // DynamicGroupManager.
        if (!group.isDynamicGroup()) groups.add(group);
    }

    /** True when the list has the regular groups in their present order. */
    public synchronized boolean isUnchanged(List<StockGroup> list) {
        // Only ids are compared, position by position. The same groups in a different order give
        // false.
        if (list == null || list.size() != groups.size()) return false;
        for (int i = 0; i < list.size(); i++) if (list.get(i).getId() != groups.get(i).getId()) return false;
        return true;
    }

    /** {codes, markets} of the current group's stocks. */
    public String[][] getStockCodes() {
        StockGroup g = getCurrentGroup();
        List<EQBasicStockInfo> stocks = g != null ? g.getStockList() : new ArrayList<>();
        // Row 0 holds codes and row 1 markets. With no group, the result is a 2-by-0 array.
        String[][] r = new String[2][stocks.size()];
        for (int i = 0; i < stocks.size(); i++) {
            r[0][i] = stocks.get(i).mStockCode;
            r[1][i] = stocks.get(i).mMarket;
        }
        return r;
    }

    public String[][] getStockCodeTable() { return getStockCodes(); }

    public void notifyGroupsChanged() {
        // Change listeners run before callbacks, each over a copy so either may unregister during
        // the call.
        for (StockGroupChangeListener l : new ArrayList<>(listeners)) l.callBack();
        for (StockGroupCallback c : new ArrayList<>(callbacks)) c.callBack();
    }

    public void addListener(StockGroupChangeListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public void removeListener(StockGroupChangeListener l) { listeners.remove(l); }
    public void addStockGroupChangeListener(StockGroupChangeListener l) { addListener(l); }
    public void removeStockGroupChangeListener(StockGroupChangeListener l) { removeListener(l); }
    public void addCallback(StockGroupCallback c) { if (c != null && !callbacks.contains(c)) callbacks.add(c); }
    public void removeCallback(StockGroupCallback c) { callbacks.remove(c); }
    public void addSelfStocksChangeListener(Object l) { if (l != null && !selfStocksListeners.contains(l)) selfStocksListeners.add(l); }
    public void removeSelfStocksChangeListener(Object l) { selfStocksListeners.remove(l); }

    public void setNeedRefresh(boolean b) { needRefresh = b; }
    public void setMenuShowing(boolean b) { menuShowing = b; }
    public boolean isSideMenuOpen() { return menuShowing; }
    /** Groups are always on in this build. */
    public boolean isGroupDisabled() { return false; }
    public boolean isGroupDataReady() { return true; }
    /** Prefix of the statistics keys of the group pages. */
    public String getStatPrefix() { return "zixuan"; }

    /** Puts the regular groups in the order of the list; groups missing from it keep their place after them. */
    public synchronized void setOrder(List<StockGroup> order) {
        if (order == null) return;
        List<StockGroup> sorted = new ArrayList<>();
        for (StockGroup o : order) {
            // Example: stored [34, A, B] and order [B, 34] give [B, 34]. Ids in the order that are
            // not stored are skipped, and contains keeps a repeated id from being added twice.
            for (StockGroup g : groups) if (g.getId() == o.getId() && !sorted.contains(g)) sorted.add(g);
        }
        // Example continued: A is then appended, giving [B, 34, A].
        for (StockGroup g : groups) if (!sorted.contains(g)) sorted.add(g);
        groups.clear();
        groups.addAll(sorted);
    }
}
