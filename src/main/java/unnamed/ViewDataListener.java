package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The request manager's data callback for an order-book view (held weakly, so a dropped view is not kept):
 * pushed rows go to the view's {@link PankouDataReceiver#onReceiveData}; the view hands them back with its
 * shown rows, and the merge keeps, for each side, the pushed rows when there are any (else the shown ones),
 * as count rows: the sell (upper) side keeps its last count rows (those nearest the price) and is padded
 * with empty rows in front, the buy (lower) side keeps its first count rows and is padded behind. The
 * result is shown with {@link PankouDataReceiver#updateViewWithNewData} (false: it came from a push, so no
 * new full-speed request is asked for).
 */
public class ViewDataListener implements PankouDataCallback {
    private WeakReference<PankouDataReceiver> receiver;

    public ViewDataListener(PankouDataReceiver receiver) {
        setReceiver(receiver);
    }

    public void setReceiver(PankouDataReceiver receiver) {
        this.receiver = new WeakReference<>(receiver);
    }

    public PankouDataReceiver getReceiver() {
        // This is null once the view has been collected, and also before any receiver is set.
        return receiver == null ? null : receiver.get();
    }

    @Override
    public void onPankouData(List<PankouRow> upper, List<PankouRow> lower) {
        PankouDataReceiver r = getReceiver();
        if (r != null) {
            r.onReceiveData(upper, lower);
        }
    }

    @Override
    public void onData(List<PankouRow> shownUpper, List<PankouRow> shownLower, List<PankouRow> newUpper,
                       List<PankouRow> newLower, int count, int emptyRowWidth) {
        PankouDataReceiver r = getReceiver();
        // The view is gone, so there is nothing to merge or show.
        if (r == null) {
            return;
        }
        List<PankouRow> upper = pick(newUpper, shownUpper);
        List<PankouRow> lower = pick(newLower, shownLower);
        r.updateViewWithNewData(fit(upper, count, emptyRowWidth, true), fit(lower, count, emptyRowWidth, false), false);
    }

    /**
     * An empty push counts as no push, so the shown rows stay. A null shown list becomes an empty
     * one.
     */
    private static List<PankouRow> pick(List<PankouRow> pushed, List<PankouRow> shown) {
        if (pushed != null && !pushed.isEmpty()) {
            return pushed;
        }
        return shown == null ? new ArrayList<PankouRow>() : shown;
    }

    /**
     * Example with count 5: sell rows [a,b,c] become [e,e,a,b,c] and buy rows [a,b,c] become
     * [a,b,c,e,e], where e is an empty row. Seven sell rows keep their last five. A count of 0 or
     * less returns a copy of all rows.
     */
    static List<PankouRow> fit(List<PankouRow> rows, int count, int emptyRowWidth, boolean upper) {
        // The result is always a new list, so neither the pushed list nor the view's shown list is
        // changed.
        List<PankouRow> out = new ArrayList<>();
        if (count <= 0) {
            out.addAll(rows);
            return out;
        }
        int n = rows.size();
        if (n >= count) {
            out.addAll(upper ? rows.subList(n - count, n) : rows.subList(0, count));
            return out;
        }
        if (upper) {
            for (int i = n; i < count; i++) {
                out.add(PankouDataUtils.createEmptyRow(emptyRowWidth));
            }
            out.addAll(rows);
        } else {
            out.addAll(rows);
            for (int i = n; i < count; i++) {
                out.add(PankouDataUtils.createEmptyRow(emptyRowWidth));
            }
        }
        return out;
    }
}
