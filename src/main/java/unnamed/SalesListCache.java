package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The last sales-department (broker) list the list page parsed, kept for the app's lifetime. */
public final class SalesListCache {
    private static final SalesListCache INSTANCE = new SalesListCache();
    private List<BrokerInfo> salesList = new ArrayList<>();

    public static SalesListCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setSalesList(List<BrokerInfo> list) {
        // Stores a copy, so later changes to the caller's list don't show here; null becomes an
        // empty list.
        salesList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
