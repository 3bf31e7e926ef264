/*
 * Helpers that report whether an activity can still show things and that start activities from any
 * context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starting activities from any context, and whether an activity can still show things. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityInvalid(Activity a) {
        return a == null || a.isFinishing() || a.isDestroyed();
    }

    public static void startActivity(Context c, Intent intent) {
        // A context that is not an activity has no task to join, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start from it.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    public static void startActivity(Context c, Class<?> cls) {
        startActivity(c, new Intent(c, cls));
    }
}
