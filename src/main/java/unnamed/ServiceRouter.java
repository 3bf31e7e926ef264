package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Services registered by interface and name, found again by the same pair. */
public final class ServiceRouter {
    private static final Map<String, Object> services = new HashMap<>();

    private ServiceRouter() {
    }

    public static synchronized <T> void register(Class<T> type, String name, T service) {
        // Registering again under the same type and name replaces the earlier service.
        services.put(type.getName() + "/" + name, service);
    }

    public static synchronized Object getService(Class<?> type, String name) {
        // Null when nothing is registered; the caller must cast.
        return services.get(type.getName() + "/" + name);
    }
}
