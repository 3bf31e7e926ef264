/*
 * Collects, for each tab of a pop-up, the outermost PageLifecycle views under its root and keeps
 * them per tab index. It then sends a numbered lifecycle event to each view in a tab's list.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

/** The dispatcher of a tabbed pop-up (LandPopTabContainer): the outermost PageLifecycle views of each tab. */
public class TabComponentEventDispatcher implements ComponentEventDispatcher {
    @Override
    public void collectComponents(ViewGroup viewGroup, int tabIndex, SparseArray<List<PageLifecycle>> lists) {
        List<PageLifecycle> list = new ArrayList<>();
        collect(viewGroup, list);
        // Replaces any list stored earlier for this tab.
        lists.put(tabIndex, list);
    }

    private static void collect(View view, List<PageLifecycle> out) {
        // The walk stops at a PageLifecycle, so PageLifecycle views nested inside one are never
        // collected.
        if (view instanceof PageLifecycle) {
            out.add((PageLifecycle) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Override
    public void dispatchEvent(int event, List<PageLifecycle> components) {
        if (components == null) {
            return;
        }
        // Iterates over a copy, so a callback that changes the list cannot break the loop.
        for (PageLifecycle c : new ArrayList<>(components)) {
            switch (event) {
                case 1: c.onBackground(); break;
                case 2: c.onForeground(); break;
                case 3: c.onRemove(); break;
                case 6:
                    // ParamComponent is tested first, so a view that is also a DataReceiver gets
                    // only one request.
                    if (c instanceof ParamComponent) {
                        ((ParamComponent) c).request();
                    } else if (c instanceof DataReceiver) {
                        ((DataReceiver) c).request();
                    }
                    break;
                default: break;
            }
        }
    }
}
