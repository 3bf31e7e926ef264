package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starts a service, logging instead of failing when the system refuses (app in the background). */
public final class IntentStarter {
    private IntentStarter() {
    }

    public static void startService(Context context, Intent intent) {
        try {
            // Android refuses background starts with IllegalStateException and protected services
            // with SecurityException; both are logged and dropped, so callers never see them.
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Logger2.error("IntentStarter", "startService refused: " + e.getMessage());
        }
    }
}
