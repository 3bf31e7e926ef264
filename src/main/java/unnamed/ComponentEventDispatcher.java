package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;
import java.util.List;

/** Finds the life-cycle components of a tab's views and hands them the tab's events. */
public interface ComponentEventDispatcher {
    /** Puts the components found under viewGroup into lists at tabIndex. */
    void collectComponents(ViewGroup viewGroup, int tabIndex, SparseArray<List<PageLifecycle>> lists);

    /** 1 background, 2 foreground, 3 remove, 6 request; a null list is ignored. */
    void dispatchEvent(int event, List<PageLifecycle> components);
}
