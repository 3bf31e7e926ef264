/*
 * Maps a URI's scheme, host and path to an activity class name, and starts that activity with an
 * explicit intent. The single instance is built lazily under the class lock, and every RouteTable
 * that ServiceLoader finds fills it once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The router's URI registry: scheme, host and path lead to an activity class name. The route
 * tables registered with the service registry (RouteTable) fill it on first use.
 */
public class UriRegistry {
    private static UriRegistry instance;
    private final Map<String, String> routes = new HashMap<>();
    private final Map<String, Boolean> exported = new HashMap<>();

    public static synchronized UriRegistry getInstance() {
        if (instance == null) {
            // instance is set before the tables run, so a table that calls getInstance on this
            // thread gets this same object instead of starting a second build.
            instance = new UriRegistry();
            for (RouteTable table : ServiceLoader.getAllServices(RouteTable.class)) {
                table.init(instance);
            }
        }
        return instance;
    }

    private static String key(String scheme, String host, String path) {
        return (scheme == null ? "" : scheme) + "://" + (host == null ? "" : host) + (path == null ? "" : path);
    }

    /** Registers an activity (by class name) under scheme, host and path. */
    public void register(String scheme, String host, String path, String activityClassName, boolean isExported) {
        // A second registration for the same key replaces the first.
        routes.put(key(scheme, host, path), activityClassName);
        exported.put(key(scheme, host, path), isExported);
    }

    /** The activity class name for the path, or null. Routes registered with an empty scheme and host match any. */
    public String find(Uri uri) {
        String name = routes.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
        // An exact scheme and host match wins; only then is the path tried alone.
        return name != null ? name : routes.get(key("", "", uri.getPath()));
    }

    /** Starts the activity registered for the URI; false when there is none. */
    public boolean startUri(Context context, Uri uri) {
        String name = find(uri);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClassName(context, name);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
