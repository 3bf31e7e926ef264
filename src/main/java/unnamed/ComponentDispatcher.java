package unnamed;

import android.util.SparseArray;
import android.view.View;
import java.util.List;

/** Finds the components of a tab's view tree and hands them the tab's life-cycle events. */
public interface ComponentDispatcher {
    void registerComponents(View contentView, int position, SparseArray<List<PageComponent>> lists);

    void registerScrollListener(View contentView, int position, SparseArray<TabScrollListener> listeners);

    /** 1 background, 2 foreground, 3 remove, 6 request (refresh), 9 back to the page (activity). */
    void notifyComponents(int taskCode, List<PageComponent> components);

    /** The names the trade tab views (Rzrq, Zcfz) call these by; their lists hold PageComponents. */
    @SuppressWarnings("unchecked")
    default void dispatch(int taskCode, List<? extends PageLifecycle> components) {
        // This cast is unchecked. Elements that are not PageComponents fail with a
        // ClassCastException later, where an element is used as one.
        notifyComponents(taskCode, (List<PageComponent>) components);
    }

    /**
     * The alias names below forward to the same implementations, so both naming sets behave
     * identically.
     */
    default void dispatchEvent(int taskCode, List<? extends PageLifecycle> components) { dispatch(taskCode, components); }

    default void collectComponents(View contentView, int position, SparseArray<List<PageComponent>> lists) {
        registerComponents(contentView, position, lists);
    }

    default void collectScrollListeners(View contentView, int position, SparseArray<TabScrollListener> listeners) {
        registerScrollListener(contentView, position, listeners);
    }
}
