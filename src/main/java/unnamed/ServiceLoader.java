package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The router's service registry: the generated ServiceInit_* classes register each implementation
 * under its interface and a key; lookups create the implementation (once, when it is a singleton).
 * The generated classes are run on the first lookup.
 */
public final class ServiceLoader {
    private static final String TAG = "ServiceLoader";
    private static final String[] GENERATED = { "178d4fdcdd69e35a1839357cc2e1d420", "17e9c8079536d6ab3be5ea2f7a97056b",
            "1c2743ae340a18468244c0154d987869", "28095c12b4cd8909ea2dbe8c90453f77", "56e8f571616d7baa2f765db17c3d8ad9",
            "5914310dc19cfff963747a503fae23a0", "afd8f143b28a3aa4d0a8bcb683580f3", "ba25e8fd1b8ee72d26b34625d525b36d",
            "c95cf5a04857834e386034d051d762a1", "ef5fc36328a30c6e913cc4634302d603", "f1e3925c9cf9d3fcde2c42e9e64cc3a",
            "f25c26859b060d954d3345b0943317a5" };
    private static final Map<Class<?>, Map<String, Entry>> SERVICES = new LinkedHashMap<>();
    private static boolean initDone;

    private static final class Entry {
        final Class<?> impl;
        final boolean singleton;
        Object instance;

        Entry(Class<?> impl, boolean singleton) {
            this.impl = impl;
            this.singleton = singleton;
        }
    }

    private ServiceLoader() {
    }

    /** Registers {@code impl} under {@code iface} and {@code key}; a later registration of the key wins. */
    public static synchronized <T> void put(Class<T> iface, String key, Class<? extends T> impl, boolean singleton) {
        Map<String, Entry> map = SERVICES.get(iface);
        if (map == null) {
            map = new LinkedHashMap<>();
            SERVICES.put(iface, map);
        }
        map.put(key, new Entry(impl, singleton));
    }

    /** Runs the generated registrations that are part of this build, once. */
    public static synchronized void init() {
        if (initDone) {
            return;
        }
        initDone = true;
        for (String id : GENERATED) {
            try {
                Class.forName("com.sankuai.waimai.router.generated.service.ServiceInit_" + id).getMethod("init")
                        .invoke(null);
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "not in this build: ServiceInit_" + id);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "ServiceInit_" + id, e);
            }
        }
    }

    /** The implementation registered under the key, or null. */
    public static synchronized <T> T getService(Class<T> iface, String key) {
        init();
        Map<String, Entry> map = SERVICES.get(iface);
        Entry entry = map == null ? null : map.get(key);
        return entry == null ? null : iface.cast(create(entry));
    }

    /** Every implementation registered under the interface, in registration order. */
    public static synchronized <T> List<T> getAllServices(Class<T> iface) {
        init();
        List<T> list = new ArrayList<>();
        Map<String, Entry> map = SERVICES.get(iface);
        if (map != null) {
            for (Entry entry : map.values()) {
                Object service = create(entry);
                if (service != null) {
                    list.add(iface.cast(service));
                }
            }
        }
        return list;
    }

    private static Object create(Entry entry) {
        if (entry.instance != null) {
            return entry.instance;
        }
        try {
            Object service = entry.impl.getDeclaredConstructor().newInstance();
            if (entry.singleton) {
                entry.instance = service;
            }
            return service;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot create " + entry.impl.getName(), e);
            return null;
        }
    }
}
