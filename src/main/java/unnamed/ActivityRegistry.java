package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The account-opening plugin's live activities (also put on ActivityStack, where the pages look them up); clear() finishes them all when the plugin exits. */
public final class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    private static final String ACTIVITY_PACKAGE = "com.evtanix.plat.kaihu.activity.";
    /**
     * Copy-on-write, so finishAll, contains and popTo can iterate while other threads register or
     * unregister.
     */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity a) {
        activities.add(a);
        // Kept in step with ActivityStack: every add and remove here does the same there.
        ActivityStack.getInstance().pushActivity(a);
    }

    public void unregister(Activity a) {
        activities.remove(a);
        ActivityStack.getInstance().removeActivity(a);
    }

    public static void clear() {
        INSTANCE.finishAll();
    }

    /** Finishes every plugin activity. */
    public void finishAll() {
        // Activities that are already finishing are not finished a second time.
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        // The list is emptied at once, without waiting for each activity to unregister.
        activities.clear();
    }

    /** Whether an activity of this class (full name) is open. */
    public boolean contains(String className) {
        for (Activity a : activities) {
            if (a.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Finishes the activities opened after the last one of this class, which comes back to the top. */
    public void popTo(String className) {
        // Walks from the newest activity; when no activity of the class is open, every activity is
        // finished and removed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.getClass().getName().equals(className)) {
                return;
            }
            a.finish();
            activities.remove(i);
        }
    }

    /** The plugin activity with this simple name, or null. */
    public static Class<?> getActivityClass(String simpleName) {
        try {
            // Only classes in the plugin's activity package are looked up; an unknown name gives
            // null.
            return Class.forName(ACTIVITY_PACKAGE + simpleName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
