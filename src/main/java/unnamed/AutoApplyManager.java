/*
 * Keeps in one synchronized singleton the auto-apply conditions from the last query, today's stock
 * list, and a ready flag that tells pages whether a new query is needed. setConditions stores a
 * query result and marks it ready only if it is non-null. refresh and onApplyTimeModified both
 * clear the flag, and refresh also drops the conditions. The stock list is replaced whole by
 * onSelectCommitSuccess and handed out only as copies or filtered lists. The class also shows a
 * time picker docked at the bottom of the current activity, with at most one open at a time.
 */
package unnamed;

import com.evtanix.android.weituo.conditionorder.data.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Automatic IPO subscription: the user's auto-apply condition orders (queried by the auto-apply
 * pages) and today's stocks with their chosen (applied) state. The trading first page asks for a
 * fresh query on each foreground.
 */
public final class AutoApplyManager {
    private static final AutoApplyManager INSTANCE = new AutoApplyManager();
    /**
     * Null both before any query and after a failed one; isAutoApplyMode and getSelectedCondition
     * treat null like an empty list.
     */
    private List<Condition> conditions;
    /**
     * True only after setConditions got a non-null list, and only until the next refresh or
     * onApplyTimeModified.
     */
    private boolean ready;
    /**
     * Never handed out itself: the getters return new lists, so callers cannot change its
     * membership; the ApplyStockInfo elements are shared, though.
     */
    private final List<ApplyStockInfo> stockInfos = new ArrayList<>();

    public static AutoApplyManager getInstance() {
        return INSTANCE;
    }

    /** The conditions from the last query; null when the query failed or none was made. */
    public synchronized void setConditions(List<Condition> list) {
        conditions = list;
        // An empty list still makes ready true, while null leaves it false so the pages query
        // again.
        ready = list != null;
    }

    public synchronized List<Condition> getConditions() {
        return conditions;
    }

    /** The conditions have been queried since the last refresh. */
    public synchronized boolean isReady() {
        return ready;
    }

    /** The broker offers condition orders, which auto-apply rests on. */
    public boolean isEnabled() {
        return ConditionOrderUtil.isSupported();
    }

    /** An auto-apply condition is set. */
    public synchronized boolean isAutoApplyMode() {
        return conditions != null && !conditions.isEmpty();
    }

    public boolean isAutoApplyOn() {
        return isAutoApplyMode();
    }

    public boolean isAutoApplyEnabled() {
        // Needs both broker support and a set condition: conditions present with condition orders
        // unsupported give false.
        return isEnabled() && isAutoApplyMode();
    }

    /** The apply time was changed: the conditions are queried again, the known ones are kept until then. */
    public synchronized void onApplyTimeModified() {
        // Unlike refresh, only the flag is cleared, so isAutoApplyMode and getSelectedCondition
        // keep answering from the old conditions until the new query arrives.
        ready = false;
    }

    /** Forgets the last query, so the pages query again. */
    public synchronized void refresh() {
        ready = false;
        conditions = null;
    }

    public synchronized List<ApplyStockInfo> getStockInfos() {
        // The copy is made under the lock, so a caller can iterate it while onSelectCommitSuccess
        // replaces the list.
        return new ArrayList<>(stockInfos);
    }

    public List<ApplyStockInfo> getApplyStockList() {
        return getStockInfos();
    }

    /** The stocks the user chose for auto-apply. */
    public synchronized List<ApplyStockInfo> getSelectedStocks() {
        return filterAppliedStocks(stockInfos);
    }

    /** The chosen stocks, for the entry's valid/invalid count. */
    public synchronized List<AutoApplyItem> getItems() {
        List<AutoApplyItem> items = new ArrayList<>();
        // Each chosen stock is wrapped in a new AutoApplyItem and unselected ones are left out, so
        // an empty result means nothing was chosen.
        for (ApplyStockInfo info : filterAppliedStocks(stockInfos)) {
            items.add(new AutoApplyItem(info));
        }
        return items;
    }

    /** The auto-apply condition (type 100103) among the queried ones; null when there is none. */
    public synchronized Condition getSelectedCondition() {
        if (conditions != null) {
            for (Condition condition : conditions) {
                // When several conditions have type 100103, the first in list order is returned.
                if (condition.getConditiontype() == 100103) {
                    return condition;
                }
            }
        }
        return null;
    }

    /**
     * Not synchronized itself; synchronized callers such as getSelectedStocks pass the live list.
     * A null list gives an empty result.
     */
    public List<ApplyStockInfo> filterAppliedStocks(List<ApplyStockInfo> infos) {
        List<ApplyStockInfo> out = new ArrayList<>();
        if (infos != null) {
            for (ApplyStockInfo info : infos) {
                if (info.isSelected()) {
                    out.add(info);
                }
            }
        }
        return out;
    }

    /**
     * The complement of filterAppliedStocks: the two results together hold each input stock
     * exactly once.
     */
    public List<ApplyStockInfo> filterSelectableStocks(List<ApplyStockInfo> infos) {
        List<ApplyStockInfo> out = new ArrayList<>();
        if (infos != null) {
            for (ApplyStockInfo info : infos) {
                if (!info.isSelected()) {
                    out.add(info);
                }
            }
        }
        return out;
    }

    /** The user's choice was committed: it becomes today's list. */
    public synchronized void onSelectCommitSuccess(List<ApplyStockInfo> list) {
        // Clearing first makes the committed list replace the old one entirely; a null list leaves
        // today's list empty.
        stockInfos.clear();
        if (list != null) {
            stockInfos.addAll(list);
        }
    }

    public synchronized void resetApplyState() {
        // Only unselects the shared ApplyStockInfo objects; the stocks stay in the list, so
        // getSelectedStocks afterwards returns an empty list.
        for (ApplyStockInfo info : stockInfos) {
            info.setSelected(false);
        }
    }

    /**
     * The picker currently open, kept so that a new picker replaces it and dismissTimeModifyDialog
     * can close it.
     */
    private android.app.Dialog timeDialog;

    /** The apply-time picker (hours 09-14), at the bottom of the current activity. */
    public void showTimeModifyDialog(String hour, String minute,
            com.evtanix.android.weituo.apply.autoApply.TimeModifyView.TimeModifyCallback callback) {
        android.app.Activity activity = com.evtanix.middleware.MiddlewareProxy.getCurrentActivity();
        // Without a live activity nothing is shown, and the callback is never attached to a view.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes any earlier picker first, so at most one is open.
        dismissTimeModifyDialog();
        com.evtanix.android.weituo.apply.autoApply.TimeModifyView view = (com.evtanix.android.weituo.apply.autoApply.TimeModifyView)
                android.view.LayoutInflater.from(activity).inflate(com.evtanix.plat.monitrade.R.layout.view_time_modify, null);
        view.setTimeModifyCallback(callback);
        // The hour and minute strings are passed on as given and shown as the current choice.
        view.setSelectedTime(hour, minute);
        timeDialog = new android.app.Dialog(activity);
        timeDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        timeDialog.setContentView(view);
        // Docks the dialog at the bottom at full width; the null check covers a dialog that has no
        // window.
        if (timeDialog.getWindow() != null) {
            timeDialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
            timeDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        timeDialog.show();
    }

    public void dismissTimeModifyDialog() {
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so no reference to a dialog of an old
        // activity is kept.
        timeDialog = null;
    }
}
