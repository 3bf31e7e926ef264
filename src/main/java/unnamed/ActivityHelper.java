package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts activities for the kaihu js tasks, and hands an activity to registered page-overlay handlers
 * (ActionsHelper.showPageOverlay). Not known: what overlay the original showed; process only tells the
 * handlers registered with addHandler.
 */
public final class ActivityHelper {
    public interface Handler {
        void process(Activity activity);
    }

    /**
     * Only read or changed under the class lock; process works on a copy.
     */
    private static final List<Handler> HANDLERS = new ArrayList<>();

    private ActivityHelper() {
    }

    public static synchronized void addHandler(Handler handler) {
        // Null and repeated handlers are ignored, so each handler runs once per process call.
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static synchronized void removeHandler(Handler handler) {
        HANDLERS.remove(handler);
    }

    public static void process(Activity activity) {
        List<Handler> copy;
        synchronized (ActivityHelper.class) {
            // Copying under the lock lets a handler add or remove handlers while it runs without a
            // ConcurrentModificationException, and handlers never run while the lock is held.
            copy = new ArrayList<>(HANDLERS);
        }
        for (Handler h : copy) {
            h.process(activity);
        }
    }

    public static void startActivity(Activity activity, Intent intent) {
        // A null activity or intent is skipped without an error.
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity != null && intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
