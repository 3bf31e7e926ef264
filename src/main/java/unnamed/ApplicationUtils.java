/*
 * Keeps one process-wide Application reference in a static field that setApplication fills.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

public final class ApplicationUtils {
    @SuppressLint("StaticFieldLeak")
    public static Application application;

    public static void setApplication(Application app) {
        // A null argument is only logged and leaves the stored Application as it was; any non-null
        // argument ends up stored.
        if (app == null) {
            Log.e("Utils", "app is null.");
            return;
        }
        if (application == null) {
            application = app;
        } else if (application.equals(app)) {
            return;
        } else {
            application = app;
        }
    }
}
