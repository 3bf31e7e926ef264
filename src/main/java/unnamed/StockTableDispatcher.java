package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each quote snapshot the headline receives on to the blocks that show parts of it. */
public class StockTableDispatcher {
    /** A block fed from the headline's snapshot. */
    public interface TableListener {
        void onTable(StuffTableStruct table);
    }

    private static final StockTableDispatcher INSTANCE = new StockTableDispatcher();
    /**
     * Copy-on-write lets a listener add or remove listeners, itself included, during dispatch
     * without breaking the loop. The change shows only from the next dispatch.
     */
    private final List<TableListener> listeners = new CopyOnWriteArrayList<>();

    public static StockTableDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(TableListener listener) {
        // Null and repeated listeners are ignored, so each gets a snapshot once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TableListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(StuffTableStruct table) {
        // Runs on the caller's thread, in order of adding.
        for (TableListener l : listeners) {
            l.onTable(table);
        }
    }
}
