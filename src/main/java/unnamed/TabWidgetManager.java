package unnamed;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bottom tab bar's controls: those that apply to every tab and those of one tab (by index).
 * reset(tab, state) keeps the tab's state; the callers only ever reset it to 0. How a control
 * acts on the tab bar is not known from the callers.
 */
public final class TabWidgetManager {
    private static final TabWidgetManager INSTANCE = new TabWidgetManager();
    /**
     * Copy-on-write: adds and removes need no lock, and iteration works on a snapshot.
     */
    private final List<TabWidgetControl> controls = new CopyOnWriteArrayList<>();
    private final SparseArray<List<TabWidgetControl>> tabControls = new SparseArray<>();
    private final SparseArray<Integer> tabStates = new SparseArray<>();

    public static TabWidgetManager getInstance() {
        return INSTANCE;
    }

    public void addControl(TabWidgetControl control) {
        // A control already in the list is not added a second time.
        if (!controls.contains(control)) controls.add(control);
    }

    public void removeControl(TabWidgetControl control) {
        controls.remove(control);
    }

    /**
     * A tab's list is created on its first add; unlike the shared list, these methods lock the
     * manager.
     */
    public synchronized void addControl(int tab, TabWidgetControl control) {
        List<TabWidgetControl> list = tabControls.get(tab);
        if (list == null) tabControls.put(tab, list = new CopyOnWriteArrayList<>());
        if (!list.contains(control)) list.add(control);
    }

    public synchronized void removeControl(int tab, TabWidgetControl control) {
        List<TabWidgetControl> list = tabControls.get(tab);
        if (list != null) list.remove(control);
    }

    public synchronized void reset(int tab, int state) {
        tabStates.put(tab, state);
    }

    public synchronized int getState(int tab) {
        // A tab never reset reads 0, the same as one reset to 0.
        return tabStates.get(tab, 0);
    }
}
