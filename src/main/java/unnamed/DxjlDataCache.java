package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * In-memory cache of the big-order tracking (大单追踪) rows, shared by the quote-page panel and the
 * full list page: the trade rows of each tab (all, self stocks, sectors, STAR market) and the
 * order (大单委托) rows of the all, self and STAR tabs. Merging always puts the new rows first and
 * drops repeats, so the newest events lead. It lives as long as the process; nothing is stored.
 */
public class DxjlDataCache {
    private static final DxjlDataCache INSTANCE = new DxjlDataCache();

    private List<DxjlItem> allList = new ArrayList<>();
    private List<DxjlItem> selfList = new ArrayList<>();
    private List<DxjlItem> bankuaiList = new ArrayList<>();
    private List<DxjlItem> kcbList = new ArrayList<>();
    private List<DxjlItem> allWeituo = new ArrayList<>();
    private List<DxjlItem> selfWeituo = new ArrayList<>();
    private List<DxjlItem> kcbWeituo = new ArrayList<>();

    public static DxjlDataCache getInstance() {
        return INSTANCE;
    }

    /** New rows first, then the old ones, each row once. Nulls count as empty. */
    private static List<DxjlItem> merge(List<DxjlItem> newItems, List<DxjlItem> oldItems) {
        // LinkedHashSet keeps first occurrences in order, so a row in both lists stays at its new
        // position. Repeats are found by DxjlItem's equals and hashCode. New [C, A] with old [A,
        // B] gives [C, A, B].
        LinkedHashSet<DxjlItem> set = new LinkedHashSet<>();
        if (newItems != null) set.addAll(newItems);
        if (oldItems != null) set.addAll(oldItems);
        return new ArrayList<>(set);
    }

    private static List<DxjlItem> copy(List<DxjlItem> items) {
        // The caller's later changes to its own list do not reach the cache.
        return items != null ? new ArrayList<>(items) : new ArrayList<DxjlItem>();
    }

    private static List<DxjlItem> head(List<DxjlItem> items, int max) {
        // max must not be negative. A list within max is returned as is, not copied.
        return items.size() > max ? new ArrayList<>(items.subList(0, max)) : items;
    }

    /**
     * These getters return the held lists themselves, not copies.
     */
    public List<DxjlItem> getAllList() { return allList; }
    public List<DxjlItem> getSelfList() { return selfList; }
    public List<DxjlItem> getBankuaiList() { return bankuaiList; }
    public List<DxjlItem> getKcbList() { return kcbList; }
    public void setAllList(List<DxjlItem> items) { allList = copy(items); }
    public void setSelfList(List<DxjlItem> items) { selfList = copy(items); }
    public void setBankuaiList(List<DxjlItem> items) { bankuaiList = copy(items); }
    public void setKcbList(List<DxjlItem> items) { kcbList = copy(items); }

    /** The rows whose stock is in the user's self-stock list. */
    public List<DxjlItem> pickSelfStockItems(List<DxjlItem> items) {
        List<DxjlItem> picked = new ArrayList<>();
        if (items != null) {
            for (DxjlItem item : items) {
                if (item != null && MiddlewareProxy.isSelfStock(item.getStockCode(), item.getMarketId())) {
                    picked.add(item);
                }
            }
        }
        return picked;
    }

    /**
     * Merges the new rows into the self-stock list, drops rows whose stock has left the self-stock
     * list, keeps at most max rows and returns the result. A null list only re-checks the rows held.
     */
    public List<DxjlItem> updateSelfList(List<DxjlItem> items, int max) {
        // The self-stock filter runs after the merge, so stocks that left the self-stock list drop
        // out. The cut comes after the filter, so max counts only kept rows.
        selfList = head(pickSelfStockItems(merge(items, selfList)), max);
        return selfList;
    }

    /** Merges the new rows into the STAR-market list, keeps at most max rows and returns the result. */
    public List<DxjlItem> updateKcbList(List<DxjlItem> items, int max) {
        kcbList = head(merge(items, kcbList), max);
        return kcbList;
    }

    /** Merges a pushed batch with the rows shown for tab (0 all, 1 self, 2 sectors, 3 STAR) and keeps it as that tab's list. */
    public List<DxjlItem> mergeList(List<DxjlItem> cached, List<DxjlItem> items, int tab) {
        // The given cached list is merged, not the tab's held list, so held rows missing from
        // cached are dropped. A tab outside 0..3 stores nothing but still returns the merge.
        List<DxjlItem> merged = merge(items, cached);
        if (tab == 0) {
            allList = merged;
        } else if (tab == 1) {
            selfList = merged;
        } else if (tab == 2) {
            bankuaiList = merged;
        } else if (tab == 3) {
            kcbList = merged;
        }
        // A copy, so the caller's edits leave the stored list unchanged.
        return new ArrayList<>(merged);
    }

    /** Trade rows that came on the order subscription go to the tab's trade list. */
    public void addAllChengjiao(List<DxjlItem> items) { allList = merge(items, allList); }
    /**
     * These merges have no cap. The lists grow until set again or cut by an update with max.
     */
    public void addSelfChengjiao(List<DxjlItem> items) { selfList = merge(items, selfList); }
    public void addKcbChengjiao(List<DxjlItem> items) { kcbList = merge(items, kcbList); }

    public void addAllWeituo(List<DxjlItem> items) { allWeituo = merge(items, allWeituo); }
    public void addSelfWeituo(List<DxjlItem> items) { selfWeituo = merge(items, selfWeituo); }
    public void addKcbWeituo(List<DxjlItem> items) { kcbWeituo = merge(items, kcbWeituo); }

    /** The rows of items that are not among the shown rows, in a new list (nulls count as empty). */
    public static List<DxjlItem> newItemsOnly(List<DxjlItem> shown, List<DxjlItem> items) {
        List<DxjlItem> fresh = new ArrayList<>();
        if (items != null) {
            for (DxjlItem item : items) {
                // contains() uses DxjlItem's equals, so the same test as merge() applies. Each row
                // is checked against all shown rows.
                if (shown == null || !shown.contains(item)) fresh.add(item);
            }
        }
        return fresh;
    }

    /** The newest count order rows of a tab. */
    public List<DxjlItem> getAllDbwtList(int count) { return new ArrayList<>(head(allWeituo, count)); }
    public List<DxjlItem> getSelfDbwtList(int count) { return new ArrayList<>(head(selfWeituo, count)); }
    public List<DxjlItem> getKcbDbwtList(int count) { return new ArrayList<>(head(kcbWeituo, count)); }
}
