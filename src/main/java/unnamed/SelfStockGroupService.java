/*
 * Edits stock groups held by StockGroupManager through one shared instance. Every public method
 * ends in done, which fires notifyGroupsChanged only on success and then reports the outcome to
 * the optional callback, so on success the group listeners hear of the change before the caller
 * does. For the self-stock group, stock changes are first pushed into SelfStockManager2 (a full
 * replace on update, one removal on delete) before the group's own list is replaced.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the user's stock groups (names, order, their stocks) in StockGroupManager; changes of
 * the all-self-stock group go to the self-stock list. Listeners of the groups are told, then the
 * callback gets the result.
 */
public class SelfStockGroupService {
    private static final SelfStockGroupService INSTANCE = new SelfStockGroupService();

    public static SelfStockGroupService getInstance() { return INSTANCE; }

    private static StockGroupManager groups() { return StockGroupManager.getInstance(); }

    private static void done(GroupRenameCallback cb, boolean ok) {
        if (ok) groups().notifyGroupsChanged();
        if (cb != null) cb.onResult(ok);
    }

    public void renameGroup(int groupId, String name, GroupRenameCallback cb) {
        StockGroup g = groups().getGroup(groupId);
        // The name is trimmed before it is stored; an unknown id or a null or blank name is
        // refused, e.g. "  Tech " is stored as "Tech", while "   " reports false.
        if (g != null && name != null && !name.trim().isEmpty()) g.setName(name.trim());
        done(cb, g != null && name != null && !name.trim().isEmpty());
    }

    public void saveGroupNames(List<StockGroup> named, GroupRenameCallback cb) {
        if (named != null) {
            for (StockGroup n : named) {
                StockGroup g = n != null ? groups().getGroup(n.getId()) : null;
                // The g != n check skips entries that already are the manager's own objects, whose
                // name would only be set to itself.
                if (g != null && g != n) g.setName(n.getName());
            }
        }
        // Success only means a list was given; ids the manager does not know are skipped without
        // failing.
        done(cb, named != null);
    }

    public void saveGroupOrder(List<StockGroup> order, GroupRenameCallback cb) {
        groups().setOrder(order);
        done(cb, order != null);
    }

    /** Sets the stocks of a group in the given order. */
    public void updateGroupStocks(int groupId, List<EQBasicStockInfo> stocks, GroupRenameCallback cb) {
        StockGroup g = groups().getGroup(groupId);
        if (g == null || stocks == null) {
            done(cb, false);
            return;
        }
        if (g.isSelfStockGroup()) {
            SelfStockManager2 ssm = MiddlewareProxy.getSelfStockManager();
            if (ssm != null) {
                // Three parallel arrays, indexed like the stocks, are the form
                // SelfStockManager2.sync takes.
                String[] codes = new String[stocks.size()], markets = new String[stocks.size()], names = new String[stocks.size()];
                for (int i = 0; i < stocks.size(); i++) {
                    codes[i] = stocks.get(i).mStockCode;
                    markets[i] = stocks.get(i).mMarket;
                    names[i] = stocks.get(i).mStockName;
                }
                // sync replaces the whole self-stock list, saves it and fires syncSelfStockSuccess
                // on its listeners.
                ssm.sync(codes, markets, names);
            }
        }
        // A copy is stored, so later changes to the caller's list do not reach the group.
        g.setStockList(new ArrayList<>(stocks));
        groups().updateGroup(g);
        done(cb, true);
    }

    public void reorderStocks(int groupId, List<EQBasicStockInfo> stocks, GroupRenameCallback cb) {
        // Reordering is a full replace with the list in its new order.
        updateGroupStocks(groupId, stocks, cb);
    }

    public void deleteStock(EQBasicStockInfo stock, int groupId, GroupRenameCallback cb) {
        StockGroup g = groups().getGroup(groupId);
        if (g == null || stock == null) {
            done(cb, false);
            return;
        }
        List<EQBasicStockInfo> left = new ArrayList<>();
        for (EQBasicStockInfo s : g.getStockList()) {
            // Keeps every non-null stock except matches: same code, and same market unless the
            // given stock has no market, in which case that code goes from every market.
            if (s != null && !(s.mStockCode != null && s.mStockCode.equals(stock.mStockCode)
                    && (stock.mMarket == null || stock.mMarket.equals(s.mMarket)))) left.add(s);
        }
        if (g.isSelfStockGroup()) {
            SelfStockManager2 ssm = MiddlewareProxy.getSelfStockManager();
            if (ssm != null) ssm.delete(stock.mStockCode, stock.mMarket);
        }
        g.setStockList(left);
        done(cb, true);
    }
}
