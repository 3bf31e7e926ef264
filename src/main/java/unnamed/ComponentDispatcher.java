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
}
