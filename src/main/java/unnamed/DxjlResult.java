package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed big-order tracking push: its rows, the server's status ("success" means the rows
 * replace the list, anything else means they are merged into it) and whether the rows are orders
 * (大单委托) rather than trades.
 */
public class DxjlResult {
    private final List<DxjlItem> items;
    private final String status;
    private final boolean dbwtData;

    public DxjlResult(List<DxjlItem> items, String status, boolean dbwtData) {
        // A null list becomes an empty one, so callers can iterate without a null check. A given
        // list is kept, not copied.
        this.items = items != null ? items : new ArrayList<DxjlItem>();
        this.status = status;
        this.dbwtData = dbwtData;
    }

    public List<DxjlItem> getItems() { return items; }
    public String getStatus() { return status; }
    public boolean isDbwtData() { return dbwtData; }
}
