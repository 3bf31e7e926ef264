package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The columns of the self-stock table: the shown head items, their measured widths and the column ids the
 * table subscribes to. update() rebuilds the ids from the shown heads and tells whether they changed.
 * Not known: whether only the columns scrolled into view were requested; all shown columns are.
 */
public class ColumnWidthManager {
    private final HangQingSelfcodeTableLandscape table;
    private int[] widths = new int[0];
    private int[] requestColumns = new int[0];

    public ColumnWidthManager(HangQingSelfcodeTableLandscape table) {
        this.table = table;
    }

    public void setWidths(int[] widths) {
        // Kept as a copy, so later writes to the caller's array don't reach it; null counts as no
        // widths.
        this.widths = widths == null ? new int[0] : widths.clone();
    }

    public int[] getWidths() {
        return widths.clone();
    }

    public List<SelfHeadItem> getColumns() {
        // Copies under the list's own lock; writers of mShowHeaders must lock the same list for
        // the copy to be whole.
        synchronized (table.mShowHeaders) {
            return new ArrayList<>(table.mShowHeaders);
        }
    }

    public boolean update() {
        List<SelfHeadItem> columns = getColumns();
        int[] ids = new int[columns.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = columns.get(i).getId();
        }
        // Order counts: the same ids in a new order are a change. An empty head list on the first
        // call is no change.
        boolean changed = !Arrays.equals(ids, requestColumns);
        requestColumns = ids;
        return changed;
    }

    public int[] getRequestColumns() {
        // A copy, so callers can't alter the stored ids.
        return requestColumns.clone();
    }
}
