/*
 * Holds the application context in static fields, filling them from the running process when init
 * was never called. It also keeps a main-thread handler, a header map and a name-to-object
 * registry for the whole app. getContext, get and getAppContext all return the same value, and
 * context and appContext are always set together.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** The application context for code that has no view or activity at hand. */
public final class AppContextHolder {
    public static Context context;
    public static Context appContext;
    private static Handler handler;
    private static final Map<String, String> requestHeaders = new HashMap<>();
    private static final Map<String, Object> businesses = new HashMap<>();

    private AppContextHolder() {
    }

    /** Set by the application on start; otherwise the running process's application is used. */
    public static void init(Context c) {
        // c must be non-null. Its application context is preferred so that a passed activity is
        // not held, and c itself is kept when it has none.
        context = appContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        if (context == null) {
            // Found by reflection on ActivityThread.currentApplication. If that fails, context
            // stays null and callers get null.
            Application app = currentApplication();
            if (app != null) {
                init(app);
            }
        }
        return context;
    }

    public static Context get() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            // Created on first use and bound to the main looper, so posted work runs on the UI
            // thread whichever thread asked first.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** The app's background scheduler (BackgroundExecutor's). */
    public static java.util.concurrent.ScheduledExecutorService getScheduler() {
        return BackgroundExecutor.getScheduler();
    }

    /** Headers that every HTTP request of the app carries. */
    public static Map<String, String> getRequestHeaders() {
        // The live map, not a copy: entries that one caller adds are seen by every later reader.
        return requestHeaders;
    }

    public static void register(String businessName, Object business) {
        // A second registration under the same name replaces the first.
        businesses.put(businessName, business);
    }

    public static void remove(String businessName) {
        businesses.remove(businessName);
    }

    static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
