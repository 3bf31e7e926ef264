/*
 * Walks a tab's view tree. registerComponents keeps the PageComponents it finds for each tab
 * position, and registerScrollListener keeps the first TabScrollListener it finds.
 * notifyComponents turns an event code into a lifecycle call on each stored component. Both walks
 * are depth-first over ViewGroup children.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

/** Collects the outermost PageComponents of a tab's views and forwards the event codes to them. */
public class DefaultComponentDispatcher implements ComponentDispatcher {
    @Override
    public void registerComponents(View contentView, int position, SparseArray<List<PageComponent>> lists) {
        List<PageComponent> list = new ArrayList<>();
        collect(contentView, list);
        // Replaces any earlier list for this position.
        lists.put(position, list);
    }

    private static void collect(View view, List<PageComponent> out) {
        // The walk stops at a component, so components nested inside it are not collected.
        if (view instanceof PageComponent) {
            out.add((PageComponent) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Override
    public void registerScrollListener(View contentView, int position, SparseArray<TabScrollListener> listeners) {
        TabScrollListener found = find(contentView);
        // When none is found, an earlier listener for the position stays.
        if (found != null) {
            listeners.put(position, found);
        }
    }

    private static TabScrollListener find(View view) {
        // The view itself is checked before its children, and the first match in tree order wins.
        if (view instanceof TabScrollListener) {
            return (TabScrollListener) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TabScrollListener l = find(group.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Override
    public void notifyComponents(int taskCode, List<PageComponent> components) {
        if (components == null) {
            return;
        }
        // Loops over a copy, so a callback that changes the list cannot break the loop.
        for (PageComponent c : new ArrayList<>(components)) {
            // Code 1 is background, 2 foreground, 3 remove, 6 a request for components that are
            // DataReceivers, and 9 activity; any other code does nothing.
            switch (taskCode) {
                case 1: c.onBackground(); break;
                case 2: c.onForeground(); break;
                case 3: c.onRemove(); break;
                case 6: if (c instanceof DataReceiver) { ((DataReceiver) c).request(); } break;
                case 9: c.onActivity(); break;
                default: break;
            }
        }
    }
}
