package unnamed;

import android.util.SparseBooleanArray;

import com.evtanix.android.view.LandCurvePageBottomBar;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Whether the current stock belongs to each self-stock group (group id to membership), as last
 * set. Registered listeners are told when new states are set. What fills the states (the group
 * editor's answer) is not shown in the code.
 */
public final class StockGroupState {
    public static final StockGroupState INSTANCE = new StockGroupState();

    /** Held weakly: the pages register themselves and are not always unregistered. */
    private final Set<LandCurvePageBottomBar.OnStockGroupUpdateListener> listeners =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    /**
     * Null until first set, so callers of getGroupStates must handle null.
     */
    private SparseBooleanArray groupStates;

    private StockGroupState() {
    }

    public void register(LandCurvePageBottomBar.OnStockGroupUpdateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregister(LandCurvePageBottomBar.OnStockGroupUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands out the stored array itself; changes to it change the kept states.
     */
    public SparseBooleanArray getGroupStates() {
        return groupStates;
    }

    /** Keeps the states; non-null states are told to the listeners (a null one only clears them). */
    public void setGroupStates(SparseBooleanArray states) {
        this.groupStates = states;
        if (states != null) {
            LandCurvePageBottomBar.OnStockGroupUpdateListener[] targets;
            // Iterating a synchronized set needs its lock. Copying under the lock lets listeners
            // run outside it, so a listener may unregister during the call.
            synchronized (listeners) {
                targets = listeners.toArray(new LandCurvePageBottomBar.OnStockGroupUpdateListener[0]);
            }
            for (LandCurvePageBottomBar.OnStockGroupUpdateListener listener : targets) {
                // The flag passed is always false.
                listener.onStockGroupUpdate(false);
            }
        }
    }
}
