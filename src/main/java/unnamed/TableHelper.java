package unnamed;

import com.evtanix.android.component.fenshitab.component.contribution.ContributionTable;

/** Readies the contribution table for a new label: its old client registration goes, so the next request registers anew. */
public final class TableHelper {
    private TableHelper() {}

    public static void prepareTable(ContributionTable table) {
        // A null table is ignored.
        if (table != null) {
            table.removeClient();
        }
    }
}
