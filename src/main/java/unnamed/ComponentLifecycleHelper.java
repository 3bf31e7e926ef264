package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the fold-screen first page's foreground and background on to the components that live
 * beside it (registered here), so they start and stop with the page.
 */
public final class ComponentLifecycleHelper {
    /**
     * Because the list is copy-on-write, a component can unregister during onForeground or
     * onBackground while the loop goes on over the old snapshot.
     */
    private static final List<PageLifecycle> COMPONENTS = new CopyOnWriteArrayList<>();

    private ComponentLifecycleHelper() {
    }

    public static void register(PageLifecycle component) {
        // Nulls and duplicates are ignored, so a component is called at most once per event.
        if (component != null && !COMPONENTS.contains(component)) {
            COMPONENTS.add(component);
        }
    }

    public static void unregister(PageLifecycle component) {
        COMPONENTS.remove(component);
    }

    public static void onForeground() {
        for (PageLifecycle component : COMPONENTS) {
            component.onForeground();
        }
    }

    public static void onBackground() {
        for (PageLifecycle component : COMPONENTS) {
            component.onBackground();
        }
    }
}
