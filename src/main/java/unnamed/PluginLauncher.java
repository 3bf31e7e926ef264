/*
 * Starts the activity named by an intent, first turning a DLIntent that has only a plug-in class
 * into an explicit intent. It reports success as a boolean instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.ryg.dynamicload.internal.DLIntent;

/**
 * Starts a plug-in's entry activity from its intent. The plug-ins are separate packages that the
 * plug-in host loads; where none is installed the start is logged and nothing opens.
 */
public final class PluginLauncher {
    private PluginLauncher() {
    }

    /** True when the activity was started. */
    public static boolean startPlugin(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // a plug-in built into this app (its activities are in the app's manifest) starts by its class name
        if (intent instanceof DLIntent && intent.getComponent() == null && ((DLIntent) intent).getPluginClass() != null) {
            // Applies only when no component is set; an explicit component is kept.
            intent.setClassName(context, ((DLIntent) intent).getPluginClass());
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error("PluginLauncher", "plug-in not available: " + intent, e);
            return false;
        }
    }

    public static boolean startPluginActivity(Activity activity, Intent intent) { return startPlugin(activity, intent); }
    /**
     * Same as startPlugin, as is startPluginActivity.
     */
    public static boolean launch(Context context, Intent intent) { return startPlugin(context, intent); }
}
