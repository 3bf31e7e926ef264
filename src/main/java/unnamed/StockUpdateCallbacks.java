/*
 * Shows a check-box dialog of the user's self-stock groups for one stock and, on OK, adds the
 * stock to or removes it from each group whose box changed. refresh builds two parallel fields:
 * the groups to list and, for each, whether it holds the stock now. show copies that checked state
 * into the dialog, and apply compares the dialog's choices against it. The all-self-stocks group
 * goes through MiddlewareProxy; every other group is rewritten as an edited copy through
 * StockGroupManager. A change notifies the group manager, and every OK runs the page's callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog that puts a stock into the user's self-stock groups or takes it out: one check box per
 * group (the all-self-stocks group and the user's normal groups), checked where the stock is. On OK
 * each changed group is updated (the all-self-stocks group through the self-stock request) and the
 * page's listener is told.
 */
public class StockUpdateCallbacks {
    /** Told once the stock's groups were updated. */
    public interface OnUpdateListener {
        void onUpdateStock();
    }

    public interface OnUpdateStockListener extends OnUpdateListener {
    }

    public interface UpdateListener extends OnUpdateListener {
    }

    public interface UpdateStockListener extends OnUpdateListener {
    }

    /** The self-stock page's form of the listener. */
    public interface Callback {
        void onUpdated();
    }

    private static final int SELF_STOCK_FRAME = 2201;

    private final Context context;
    private final String pageObj;
    private final EQBasicStockInfo stock;
    private final Runnable done;
    private AlertDialog dialog;
    /**
     * groups and checked are parallel: checked[i] tells whether groups.get(i) held the stock at
     * the last refresh or apply, and refresh always replaces both together.
     */
    private List<StockGroup> groups = new ArrayList<>();
    private boolean[] checked = new boolean[0];

    /** @param extra not used (the callers pass null) */
    public StockUpdateCallbacks(Context context, String pageObj, EQBasicStockInfo stock, Object extra, OnUpdateListener listener) {
        this.context = context;
        this.pageObj = pageObj;
        this.stock = stock;
        // Both listener kinds are wrapped as one Runnable, so apply can run either the same way.
        this.done = listener == null ? null : listener::onUpdateStock;
    }

    public StockUpdateCallbacks(Context context, String pageObj, EQBasicStockInfo stock, Callback callback) {
        this.context = context;
        this.pageObj = pageObj;
        this.stock = stock;
        this.done = callback == null ? null : callback::onUpdated;
    }

    /** Reads again which groups hold the stock (and redraws an open dialog). */
    public void refresh() {
        List<StockGroup> list = new ArrayList<>();
        for (StockGroup g : StockGroupManager.getInstance().getGroups()) {
            if (g.isSelfStockGroup() || g.isNormalGroup()) list.add(g);
        }
        groups = list;
        checked = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) checked[i] = contains(list.get(i));
        // An open dialog is closed and shown again so its boxes reflect the state just read.
        if (isShowing()) {
            dismiss();
            show();
        }
    }

    public void show() {
        if (context == null || stock == null) return;
        // Groups are read on the first show. If the user has no groups, they are read again on
        // each show.
        if (groups.isEmpty()) refresh();
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) names[i] = groups.get(i).getDisplayName();
        // The dialog edits a clone, so Cancel leaves checked as it was.
        final boolean[] choice = checked.clone();
        dialog = new AlertDialog.Builder(context)
                .setTitle(stock.mStockName)
                .setMultiChoiceItems(names, choice, (d, which, isChecked) -> choice[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> apply(choice))
                .create();
        dialog.show();
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    private boolean contains(StockGroup g) {
        // For the all-self-stocks group, membership comes from MiddlewareProxy.isSelfStock rather
        // than from the group's own list.
        if (g.isSelfStockGroup()) return MiddlewareProxy.isSelfStock(stock.mStockCode, stock.mMarket);
        return indexIn(g.getStockList()) >= 0;
    }

    private int indexIn(List<EQBasicStockInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            EQBasicStockInfo s = list.get(i);
            // A match needs the same code, plus the same market or an empty market on either side;
            // code X with no market matches X listed under any market.
            if (s != null && TextUtils.equals(s.mStockCode, stock.mStockCode)
                    && (TextUtils.isEmpty(s.mMarket) || TextUtils.isEmpty(stock.mMarket) || TextUtils.equals(s.mMarket, stock.mMarket))) {
                return i;
            }
        }
        return -1;
    }

    private void apply(boolean[] choice) {
        boolean changed = false;
        // Runs to the shorter of groups and choice, so neither can be indexed past its end.
        for (int i = 0; i < groups.size() && i < choice.length; i++) {
            if (choice[i] == checked[i]) continue;
            changed = true;
            StockGroup g = groups.get(i);
            if (g.isSelfStockGroup()) {
                if (choice[i]) MiddlewareProxy.addSelfcode(SELF_STOCK_FRAME, -1, stock, false);
                else MiddlewareProxy.deleteSelfcode(SELF_STOCK_FRAME, -1, stock, false);
            } else {
                // The edited list is set on a copy, and that copy is handed to updateGroup.
                StockGroup copy = g.copy();
                ArrayList<EQBasicStockInfo> list = new ArrayList<>(copy.getStockList());
                int at = indexIn(list);
                // The stock is added at the front only if absent and removed only if present, so
                // nothing is duplicated.
                if (choice[i] && at < 0) list.add(0, stock);
                else if (!choice[i] && at >= 0) list.remove(at);
                copy.setStockList(list);
                StockGroupManager.getInstance().updateGroup(copy);
            }
        }
        // The applied choices become the new baseline for the next show and apply.
        checked = choice;
        // Notifying and reporting happen only when some box changed; the callback below runs on
        // every OK.
        if (changed) {
            StockGroupManager.getInstance().notifyGroupsChanged();
            if (pageObj != null) StatisticsUtil.report(pageObj + ".fzbianji.ok", false);
        }
        if (done != null) done.run();
    }
}
