/*
 * Keeps a list of live activities in creation order, fed by the lifecycle callbacks: creation
 * appends, destruction removes. Lookups scan from the top so the newest activity with a page id
 * wins. The pop methods collect targets while holding the lock, then call finish outside it; a
 * finished activity stays listed until its destroy callback arrives.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, each under the page id its intent carries ("PAGE_ID"); the
 * navigator pops and finds pages through it. {@link #register} hooks it to the application.
 */
public final class NavRouter implements Application.ActivityLifecycleCallbacks {
    public static final String EXTRA_PAGE_ID = "PAGE_ID";
    private static final NavRouter INSTANCE = new NavRouter();
    private final List<Activity> stack = new ArrayList<>();

    public static NavRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Unregistering first keeps a repeated call from adding the callbacks twice, which would put
     * each activity on the list twice.
     */
    public void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public synchronized Activity findActivity(String id) {
        int i = indexOf(id);
        return i < 0 ? null : stack.get(i);
    }

    /** Closes the top page. */
    public void popPage(boolean animated) {
        popBack(1, animated);
    }

    /** Closes the pages above the one with this id. */
    public void popToPage(String id, boolean animated) {
        int i;
        synchronized (this) {
            i = indexOf(id);
        }
        if (i >= 0) {
            // Step is the count above the match: with five entries and the match at index 1, step
            // 3 closes indices 4, 3 and 2.
            popBack(stack.size() - 1 - i, animated);
        }
    }

    /** Closes the top {@code step} pages. */
    public void popBack(int step, boolean animated) {
        List<Activity> closing = new ArrayList<>();
        synchronized (this) {
            // Stops at the list's bottom, so a step larger than the list closes every activity and
            // zero or less closes none.
            for (int i = stack.size() - 1; i >= 0 && closing.size() < step; i--) {
                closing.add(stack.get(i));
            }
        }
        for (Activity a : closing) {
            a.finish();
            if (!animated) {
                // Called right after finish, this turns off the close animation.
                a.overridePendingTransition(0, 0);
            }
        }
    }

    private int indexOf(String id) {
        // A null or empty id matches nothing, nor does an activity whose intent lacks the extra.
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i);
            if (a.getIntent() != null && id.equals(a.getIntent().getStringExtra(EXTRA_PAGE_ID))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
